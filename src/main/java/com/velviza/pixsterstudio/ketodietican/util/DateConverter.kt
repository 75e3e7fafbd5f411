package com.velviza.pixsterstudio.ketodietican.util

import com.google.firebase.Timestamp
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

/** Dates as the stored documents hold them. */
class DateConverter {
    /** The day key of tracked foods and macro ratios, e.g. "05-03-2024". */
    fun localDateToString(date: LocalDate): String = DateTimeFormatter.ofPattern("dd-MM-yyyy").format(date)

    /** Start of the day in the device's zone. */
    fun localDateToTimeStamp(date: LocalDate): Timestamp =
        Timestamp(Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant()))
}

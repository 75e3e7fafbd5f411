package com.velviza.pixsterstudio.ketodietican.util

import com.google.firebase.Timestamp
import java.time.LocalDate

/** Date conversions of DateUtil, as the diary and onboarding screens call them. */
class DateConverter {
    /** "dd-MM-yyyy", e.g. 2024-03-05 -> "05-03-2024". */
    fun localDateToString(date: LocalDate): String = DateUtil.localDateToString(date)

    /** The start of the day as a Firestore timestamp. */
    fun localDateToTimeStamp(date: LocalDate): Timestamp = DateUtil.convertLocalDateToTimestamp(date)
}

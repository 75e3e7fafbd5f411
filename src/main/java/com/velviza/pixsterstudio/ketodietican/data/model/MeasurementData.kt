package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp
import java.util.Date

/**
 * A body measurement of one day: the last value entered (last_value) and every value of that day
 * with its time (datetime_and_value), stored under the measurement's name.
 */
class MeasurementData(
    Date: Timestamp = Timestamp.now(),
    var datetime_and_value: ArrayList<DateTimeAndValue> = ArrayList(),
    user_property: String = ""
) {
    var date: Timestamp = Date
    var last_value: String = user_property
}

/** One value of a measurement and when it was taken. */
class DateTimeAndValue(Date: Timestamp, Value: String) {
    val date: Timestamp = Date
    val value: String = Value
}

/** A chart point: the day and its value. */
data class GraphData(val date: Date, val weight: Double)

/** A history row: its day, value and time. */
data class HistoryData(val date: String, val weight: Float, val time: String)

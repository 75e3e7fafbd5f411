package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp

/** The days (their start, local time) that hold tracked food, marked on the calendar. */
data class DateData(val dateArray: List<Timestamp> = emptyList())

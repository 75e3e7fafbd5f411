package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp

/** Water drunk on a day, in liters. */
data class WaterData(
    var date: Timestamp? = null,
    var water: Double = 0.0
)

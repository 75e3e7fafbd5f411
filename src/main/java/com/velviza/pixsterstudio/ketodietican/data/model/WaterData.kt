package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp

// One day's water intake.
data class WaterData(
    var date: Timestamp = Timestamp.now(),
    var water: Double = 0.0
)

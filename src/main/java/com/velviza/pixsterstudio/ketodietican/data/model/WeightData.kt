package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

/** One weigh-in of the user's Weight_data collection. */
data class WeightData(
    @get:PropertyName("Date") @set:PropertyName("Date") var date: Timestamp = Timestamp.now(),
    var weight_kg: Double = 0.0,
    var weight_lbs: Double = 0.0,
    var imgURL: String = "",
    var photoAdded: Boolean = false,
    var BMR: Double = 0.0
)

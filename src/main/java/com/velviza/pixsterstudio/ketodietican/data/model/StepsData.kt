package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp

/** Steps walked on a day, with the calories and distance (km) they stand for. */
data class StepsData(
    var steps: Int = 0,
    var date: Timestamp? = null,
    var id: String? = null,
    var kcal: Int = 0,
    var km: Double = 0.0
)

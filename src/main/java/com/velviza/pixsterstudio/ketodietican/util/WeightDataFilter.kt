package com.velviza.pixsterstudio.ketodietican.util

import com.google.firebase.Timestamp
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData

/**
 * A Weight_data document as a WeightData. Android entries are stored with Date, weight_kg,
 * weight_lbs; iOS ones with Date, weight_Kg, weight_Lb and BMR. Absent fields keep their defaults.
 */
fun Other.filterWeightData(map: Map<String, Any?>?): WeightData = WeightData().apply {
    ((map?.get("Date") ?: map?.get("date")) as? Timestamp)?.let { date = it }
    ((map?.get("weight_kg") ?: map?.get("weight_Kg")) as? Number)?.let { weight_kg = it.toDouble() }
    ((map?.get("weight_lbs") ?: map?.get("weight_Lb")) as? Number)?.let { weight_lbs = it.toDouble() }
    (map?.get("imgURL") as? String)?.let { imgURL = it }
    (map?.get("isPhotoAdded") as? Boolean)?.let { photoAdded = it }
    (map?.get("BMR") as? Number)?.let { BMR = it.toDouble() }
}

package com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi

/** One serving option of a food: its name, how many of it make the serving and its weight in grams. */
data class AltMeasure(
    val measure: String = "",
    val qty: Float = 1f,
    val seq: Int = 0,
    val serving_weight: Double = 0.0
)

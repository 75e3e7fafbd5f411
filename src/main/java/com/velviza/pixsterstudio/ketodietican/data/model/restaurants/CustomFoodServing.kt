package com.velviza.pixsterstudio.ketodietican.data.model.restaurants

/** A serving of a custom food: its name, the quantity and its weight. */
data class CustomFoodServing(
    var measure: String = "",
    var qty: Double = 0.0,
    var serving_weight: Double = 0.0
)

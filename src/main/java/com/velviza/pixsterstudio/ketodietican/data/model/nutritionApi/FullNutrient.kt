package com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi

/** A nutrient value of a food, keyed by the food service's attribute id (203 protein, 204 fat, ...). */
data class FullNutrient(
    val attr_id: Int = 0,
    val value: Double = 0.0
)

/** Value of one attribute in a full nutrient list, 0.0 when the food has none. */
fun List<FullNutrient>?.nutrient(attrId: Int): Double =
    this?.firstOrNull { it.attr_id == attrId }?.value ?: 0.0

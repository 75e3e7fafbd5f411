/*
 * Gives a common search hit's calories and macros as whole numbers from its full nutrient list,
 * with absent attributes read as 0.0.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi

import kotlin.math.roundToInt

/** A common (unbranded) food of a search result. */
data class Common(
    val food_name: String = "",
    val serving_unit: String = "",
    val serving_qty: Double = 1.0,
    val serving_weight_grams: Double? = null,
    val tag_id: String? = null,
    val locale: String? = null,
    val photo: Photo? = null,
    val full_nutrients: List<FullNutrient> = emptyList()
) {
    /**
     * Unlike Branded, there is no nf_calories fallback, so an empty nutrient list gives 0.
     */
    fun calories(): Int = full_nutrients.nutrient(208).roundToInt()
    fun protein(): Int = full_nutrients.nutrient(203).roundToInt()
    fun fat(): Int = full_nutrients.nutrient(204).roundToInt()
    fun carbs(): Int = full_nutrients.nutrient(205).roundToInt()
    /**
     * Floored at zero, so attribute 291 above 205 yields 0.
     */
    fun netCarbs(): Int = (full_nutrients.nutrient(205) - full_nutrients.nutrient(291)).coerceAtLeast(0.0).roundToInt()
}

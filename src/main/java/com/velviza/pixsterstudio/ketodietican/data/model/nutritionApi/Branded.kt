/*
 * Reads a branded search hit's calories and macros from its full nutrient list and rounds each to
 * a whole number. An attribute the list lacks counts as 0.0.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi

import kotlin.math.roundToInt

/** A branded food of a search result; its details are fetched by nix_item_id. */
data class Branded(
    val food_name: String = "",
    val brand_name: String = "",
    val brand_name_item_name: String = "",
    val serving_unit: String = "",
    val serving_qty: Double = 1.0,
    val serving_weight_grams: Double? = null,
    val nf_calories: Double = 0.0,
    val nix_brand_id: String = "",
    val nix_item_id: String = "",
    val locale: String? = null,
    val photo: Photo? = null,
    val full_nutrients: List<FullNutrient> = emptyList()
) {
    /**
     * nf_calories is used only when the list is empty. A non-empty list without attribute 208
     * gives 0.
     */
    fun calories(): Int = (if (full_nutrients.isEmpty()) nf_calories else full_nutrients.nutrient(208)).roundToInt()
    fun protein(): Int = full_nutrients.nutrient(203).roundToInt()
    fun fat(): Int = full_nutrients.nutrient(204).roundToInt()
    fun carbs(): Int = full_nutrients.nutrient(205).roundToInt()
    /**
     * Carbs (205) minus attribute 291, floored at zero before rounding: 12.4 − 4.0 = 8.4 gives 8,
     * and 3.0 − 5.0 gives 0.
     */
    fun netCarbs(): Int = (full_nutrients.nutrient(205) - full_nutrients.nutrient(291)).coerceAtLeast(0.0).roundToInt()
}

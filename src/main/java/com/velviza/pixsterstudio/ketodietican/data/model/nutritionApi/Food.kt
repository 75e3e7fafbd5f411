package com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi

import com.google.gson.annotations.SerializedName

/** One food of a nutrients, item or barcode answer, with its values for the given serving. */
data class Food(
    val food_name: String = "",
    val brand_name: String? = null,
    val serving_qty: Double = 1.0,
    val serving_unit: String = "",
    val serving_weight_grams: Double? = null,
    val nf_calories: Double? = null,
    val nf_total_fat: Double? = null,
    val nf_saturated_fat: Double? = null,
    val nf_cholesterol: Double? = null,
    val nf_sodium: Double? = null,
    val nf_total_carbohydrate: Double? = null,
    val nf_dietary_fiber: Double? = null,
    val nf_sugars: Double? = null,
    val nf_protein: Double? = null,
    val nf_potassium: Double? = null,
    val nix_item_id: String? = null,
    val nix_brand_id: String? = null,
    val upc: String? = null,
    val photo: Photo? = null,
    val full_nutrients: List<FullNutrient> = emptyList(),
    @SerializedName("alt_measures")
    val altMeasure: List<AltMeasure>? = null
) {
    fun nutrient(attrId: Int): Double = full_nutrients.nutrient(attrId)
}

/** Answer of the nutrients, item and barcode look-ups: the foods found. */
data class FoodItemResponse(
    val foods: List<Food> = emptyList()
) {
    /** Serving options of the first food found. */
    val altMeasure: List<AltMeasure>
        get() = foods.firstOrNull()?.altMeasure ?: emptyList()

    /** Total carbohydrate of the first food found. */
    fun carbs(): Double = foods.firstOrNull()?.let { it.nf_total_carbohydrate ?: it.nutrient(205) } ?: 0.0
}

/** One exercise of an exercise look-up. */
data class Exercise(
    val name: String = "",
    val user_input: String = "",
    val duration_min: Double = 0.0,
    val met: Double = 0.0,
    val nf_calories: Double = 0.0,
    val tag_id: Int = 0
)

data class ExerciseResponse(
    val exercises: List<Exercise> = emptyList()
)

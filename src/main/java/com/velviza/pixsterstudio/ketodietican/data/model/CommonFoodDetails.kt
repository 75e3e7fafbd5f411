/*
 * Carries one food's serving description, favourite flag, serving options and nutrient amounts as
 * mutable fields, and turns those amounts into the strings the food details screen shows. Calories
 * round to a whole number. Every other nutrient goes through the private oneDecimal helper: the
 * summary-card functions add a "g" unit and the nutrition-facts properties leave it off. The
 * strings are worked out on each read, so changing a field, for example after picking another
 * serving, changes what the next read returns.
 */
package com.velviza.pixsterstudio.ketodietican.data.model

import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.CustomFoodServing
import kotlin.math.roundToInt

/**
 * The food shown on the food details screen, whatever it came from (search, recent, custom food or
 * meal, recipe, restaurant, barcode). The _gram values are those of its serving (serving_qty
 * serving_unit, weighing serving_weight_gram grams); the text values are as the screen shows them.
 */
data class CommonFoodDetails(
    var id: String = "",
    var food_name: String = "",
    var food_id: String = "",
    var brand_name: String = "",
    var add_source: String = "",
    var emoji: String = "",
    var type: String = "",
    var serving_qty: Double = 1.0,
    var serving_unit: String = "",
    var serving_weight_gram: Double = 0.0,
    var serving_weight: Double = 0.0,
    var isFavorite: Boolean = false,
    var servingArray: List<CustomFoodServing> = emptyList(),
    var calories_gram: Double = 0.0,
    var fat_gram: Double = 0.0,
    var saturated_fat_gram: Double = 0.0,
    var polyunsaturated_fat_gram: Double = 0.0,
    var monounsaturated_fat_gram: Double = 0.0,
    var trans_fat_gram: Double = 0.0,
    var carbs_gram: Double = 0.0,
    var net_carb_gram: Double = 0.0,
    var diabetic_carb: Double = 0.0,
    var fiber_gram: Double = 0.0,
    var sugar_gram: Double = 0.0,
    var a_sugar_gram: Double = 0.0,
    var sugar_Alcohols: Double = 0.0,
    var protein_gram: Double = 0.0,
    var cholesterol_gram: Double = 0.0,
    var sodium_gram: Double = 0.0,
    var vitamina_gram: Double = 0.0,
    var vitamin_b1_gram: Double = 0.0,
    var vitamin_b2_gram: Double = 0.0,
    var vitamin_b3_gram: Double = 0.0,
    var vitamin_b6_gram: Double = 0.0,
    var vitamin_b12_gram: Double = 0.0,
    var vitaminc_gram: Double = 0.0,
    var vitamind_gram: Double = 0.0,
    var vitamine_gram: Double = 0.0,
    var vitamink_gram: Double = 0.0,
    var calcium_gram: Double = 0.0,
    var iron_gram: Double = 0.0,
    var potassium_gram: Double = 0.0,
    var zinc_gram: Double = 0.0,
    var copper_gram: Double = 0.0,
    var caffeine_gram: Double = 0.0,
    var caffeine: Double = 0.0,
    var folate_gram: Double = 0.0,
    var manganese_gram: Double = 0.0,
    var pantothenic_acid_gram: Double = 0.0,
    var phosphorus_gram: Double = 0.0,
    var selenium_gram: Double = 0.0,
    var alcohol_gram: Double = 0.0,
    var water_gram: Double = 0.0
) {
    // Rounds to one decimal by multiplying by ten, rounding to an Int and dividing back. For
    // example 2.346 gives 23.46, then 23, then "2.3", and 3.0 shows as "3.0". Ties round toward
    // positive infinity, so 7.25 gives "7.3". NaN makes roundToInt throw, and values outside the
    // Int range after scaling clamp to its limits.
    private fun oneDecimal(value: Double) = ((value * 10).roundToInt() / 10.0).toString()

    /** Total carbohydrate of the serving. */
    fun carbs(): Double = (carbs_gram * 10).roundToInt() / 10.0

    // Summary card values.
    fun foodCalories(): String = calories_gram.roundToInt().toString()
    // For example carbs_gram 12.345 becomes 123.45, rounds to 123 and reads "12.3g".
    fun foodCarbs(): String = oneDecimal(carbs_gram) + "g"
    fun foodNetCarbs(): String = oneDecimal(net_carb_gram) + "g"
    fun foodFat(): String = oneDecimal(fat_gram) + "g"
    fun foodProtein(): String = oneDecimal(protein_gram) + "g"

    // Nutrition facts rows; sugar alcohols read "--" until the food has some.
    val calories: String get() = calories_gram.roundToInt().toString()
    // These rows carry no unit, unlike the summary card strings above.
    val totalFat: String get() = oneDecimal(fat_gram)
    val saturatedFat: String get() = oneDecimal(saturated_fat_gram)
    val polyunsaturatedFat: String get() = oneDecimal(polyunsaturated_fat_gram)
    val monounsaturatedFat: String get() = oneDecimal(monounsaturated_fat_gram)
    val transFat: String get() = oneDecimal(trans_fat_gram)
    // Shows the stored net_carb_gram as it is; nothing here works it out from carbs and fiber.
    val netCarbs: String get() = oneDecimal(net_carb_gram)
    val diabeticCarbs: String get() = oneDecimal(diabetic_carb)
    val fiber: String get() = oneDecimal(fiber_gram)
    val sugar: String get() = oneDecimal(sugar_gram)
    val addedSugar_2: String get() = oneDecimal(a_sugar_gram)
    // The test is exact equality, so a small nonzero amount such as 0.04 shows "0.0" rather than
    // "--".
    val sugarAlcohols: String get() = if (sugar_Alcohols == 0.0) "--" else oneDecimal(sugar_Alcohols)
    val protein: String get() = oneDecimal(protein_gram)
    val cholesterol: String get() = oneDecimal(cholesterol_gram)
    // Like every row, this rounds the raw field value and does no unit conversion.
    val sodium: String get() = oneDecimal(sodium_gram)
    val vitaminA: String get() = oneDecimal(vitamina_gram)
    val vitaminB1: String get() = oneDecimal(vitamin_b1_gram)
    val vitaminB2: String get() = oneDecimal(vitamin_b2_gram)
    val vitaminB3: String get() = oneDecimal(vitamin_b3_gram)
    val vitaminB6: String get() = oneDecimal(vitamin_b6_gram)
    val vitaminB12: String get() = oneDecimal(vitamin_b12_gram)
    val vitaminC: String get() = oneDecimal(vitaminc_gram)
    val vitaminD: String get() = oneDecimal(vitamind_gram)
    val vitaminE: String get() = oneDecimal(vitamine_gram)
    val vitaminK: String get() = oneDecimal(vitamink_gram)
    val calcium: String get() = oneDecimal(calcium_gram)
    val iron: String get() = oneDecimal(iron_gram)
    val potassium: String get() = oneDecimal(potassium_gram)
    val zinc: String get() = oneDecimal(zinc_gram)
    val copper: String get() = oneDecimal(copper_gram)
    // Reads caffeine_gram; none of these strings reads the separate caffeine field.
    val caffeine_2: String get() = oneDecimal(caffeine_gram)
    val folate: String get() = oneDecimal(folate_gram)
    val manganese: String get() = oneDecimal(manganese_gram)
    val pantothenicAcid: String get() = oneDecimal(pantothenic_acid_gram)
    val phosphorus: String get() = oneDecimal(phosphorus_gram)
    val selenium: String get() = oneDecimal(selenium_gram)
    val alcohol: String get() = oneDecimal(alcohol_gram)
    val water: String get() = oneDecimal(water_gram)
}

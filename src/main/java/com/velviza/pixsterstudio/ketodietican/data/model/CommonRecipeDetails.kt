package com.velviza.pixsterstudio.ketodietican.data.model

/**
 * One recipe as the recipe details screen shows it, whether it came from the recipe search, the
 * favourites or the user's custom recipes. The texts are ready to show; the *_gram values are per
 * serving and are what tracking the recipe logs.
 */
data class CommonRecipeDetails(
    val id: String = "",
    val meal_name: String = "",
    val recipeURL: String = "",
    val photoURL: String = "",
    val uri: String = "",
    val serving: Double = 1.0,
    val recipeTime: String = "",
    val instructionsArray: List<String> = listOf(),
    val ingredientsArray: List<String> = listOf(),
    val totalTime: String = "",
    val servingWithEmoji: String = "",
    val caloriesWithEmoji: String = "",
    val carbs_percentage: Double = 0.0,
    val fat_percentage: Double = 0.0,
    val protein_percentage: Double = 0.0,
    val carbsPer: Float = 0f,
    val fatPer: Float = 0f,
    val proteinPer: Float = 0f,
    val netCarbs: String = "",
    val netCarbsPerServing: String = "",
    val carbsPerServing: String = "",
    val nutritionCalories: String = "",
    val nutritionTotalFat: String = "",
    val nutritionSaturatedFat: String = "",
    val nutritionPolyunsaturatedFat: String = "",
    val nutritionMonounsaturatedFat: String = "",
    val nutritionTransFat: String = "",
    val nutritionTotalCarbs: String = "",
    val nutritionNetCarbs: String = "",
    val nutritionFiber: String = "",
    val nutritionSugar: String = "",
    val nutritionProtein: String = "",
    val calories_gram: Double = 0.0,
    val fat_gram: Double = 0.0,
    val saturated_fat_gram: Double = 0.0,
    val carbs_gram: Double = 0.0,
    val net_carb_gram: Double = 0.0,
    val fiber_gram: Double = 0.0,
    val sugar_gram: Double = 0.0,
    val protein_gram: Double = 0.0
)

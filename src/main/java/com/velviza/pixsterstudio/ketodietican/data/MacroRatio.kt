package com.velviza.pixsterstudio.ketodietican.data

/** The user's calorie goal and its split between carbs, fat and protein (MacroRatio/CurrentRatio). */
data class MacroRatio(
    var maintainCalories: Double = 0.0,
    var caloriesGram: Double = 0.0,
    var carbPercentage: Double = 0.0,
    var fatPercentage: Double = 0.0,
    var proteinPercentage: Double = 0.0,
    var totalCalories: Double = 0.0
)

package com.velviza.pixsterstudio.ketodietican.data

/** The user's MacroRatio document: daily calories and the carb/fat/protein split in %. */
data class MacroRatio(
    var maintainCalories: Double = 0.0,
    var caloriesGram: Double = 0.0,
    var carbPercentage: Double = 0.0,
    var fatPercentage: Double = 0.0,
    var proteinPercentage: Double = 0.0,
    var totalCalories: Double = 0.0
)

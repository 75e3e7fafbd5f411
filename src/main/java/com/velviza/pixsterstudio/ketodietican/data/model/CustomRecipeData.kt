package com.velviza.pixsterstudio.ketodietican.data.model

import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

/**
 * A recipe the user made (Custom_recipe/{meal_name}): its name, servings, time, picture, web page,
 * ingredient lines and instructions, and the nutrients of one serving.
 */
class CustomRecipeData : Nutrients() {
    var id: String = ""
    var meal_name: String = ""
    var recipeTime: String = ""
    var serving: Double = 1.0
    var photoURL: String = ""
    var recipeURL: String = ""
    var ingredientsArray: List<String> = emptyList()
    var instructionsArray: List<String> = emptyList()

    val title: String get() = meal_name

    fun foodCarbs(): String = FormatConverter.twoDecimalStringWithExtension(carbs_gram, "g")
    fun foodNetCarbs(): String = FormatConverter.twoDecimalStringWithExtension(net_carb_gram, "g")
    fun foodFat(): String = FormatConverter.twoDecimalStringWithExtension(fat_gram, "g")
    fun foodProtein(): String = FormatConverter.twoDecimalStringWithExtension(protein_gram, "g")
}

/*
 * Turns a custom recipe into the Firestore field map: its own fields plus whatever the inherited
 * nutrientMap() supplies.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.upload

import com.velviza.pixsterstudio.ketodietican.data.model.Nutrients

/** A custom recipe as it is written to Custom_recipe/{meal_name}. */
class CustomRecipeUpload : Nutrients() {
    var meal_name: String = ""
    var serving: Double = 1.0
    var recipeTime: String = ""
    var photoURL: String = ""
    var recipeURL: String = ""
    var ingredientsArray: List<String> = emptyList()
    var instructionsArray: List<String> = emptyList()

    /**
     * The recipe keys go in first and nutrientMap() entries are put after them, so a nutrient key
     * with the same name would replace a recipe field.
     */
    fun toMap(): HashMap<String, Any?> = hashMapOf<String, Any?>(
        "meal_name" to meal_name, "serving" to serving, "recipeTime" to recipeTime, "photoURL" to photoURL,
        "recipeURL" to recipeURL, "ingredientsArray" to ingredientsArray, "instructionsArray" to instructionsArray
    ).apply { putAll(nutrientMap()) }
}

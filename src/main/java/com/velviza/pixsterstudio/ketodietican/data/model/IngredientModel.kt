/*
 * Adds an ingredient's identity, source, emoji and alternative measures to the shared Nutrients
 * fields.
 */
package com.velviza.pixsterstudio.ketodietican.data.model

import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.AltMeasure
import kotlin.math.roundToInt

/** One ingredient of a custom meal or recipe. */
class IngredientModel : Nutrients() {
    var id: String = ""
    var food_name: String = ""
    var food_id: String = ""
    var brand_name: String = ""
    var add_source: String = ""
    var emoji: String = ""
    var altMeasure: List<AltMeasure> = emptyList()

    /**
     * Rounds to the nearest Int with ties upward, so 152.5 gives 153.
     */
    fun calories(): Int = calories_gram.roundToInt()
}

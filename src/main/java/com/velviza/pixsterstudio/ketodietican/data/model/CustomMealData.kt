/*
 * Adds a custom meal's name, emoji, servings, count and ingredient names to Nutrients and writes
 * all of it out as one map.
 */
package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp
/** A meal the user put together from ingredients (Meal/{meal_name}). */
class CustomMealData : Nutrients() {
    var id: String? = null
    var meal_name: String = ""
    var emoji: String = ""
    var serving: Double = 1.0
    var count: Int = 0
    var ingrediant_name: List<String> = emptyList()
    var consumed_at: Timestamp? = null

    /**
     * putAll adds the serving and nutrient keys to the meal's own keys; a null id or consumed_at
     * stays in the map as a null entry.
     */
    fun toMap(): HashMap<String, Any?> = hashMapOf<String, Any?>(
        "meal_name" to meal_name, "emoji" to emoji, "serving" to serving, "count" to count,
        "ingrediant_name" to ingrediant_name, "consumed_at" to consumed_at, "id" to id
    ).apply { putAll(nutrientMap()) }
}

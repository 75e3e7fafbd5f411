/*
 * Gathers one food's details, meal flags and serving options, then flattens them together with the
 * inherited nutrient values into the map stored for a tracked or recent food.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.upload

import com.google.firebase.Timestamp
import com.velviza.pixsterstudio.ketodietican.data.model.Nutrients
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.CustomFoodServing

/** A food as it is written to Track_food and Recent_food. */
class MealUpload : Nutrients() {
    var food_name: String = ""
    var food_id: String = ""
    var brand_name: String = ""
    var add_source: String = ""
    var food_group: String = ""
    var food_thumburl: String = ""
    var food_upc_code: String = ""
    var emoji: String = ""
    var type: String = ""
    var date: String = ""
    /**
     * May stay null, in which case toMap stores a null value under consumed_at.
     */
    var consumed_at: Timestamp? = null
    var brekfast_recent: Boolean = false
    var lunch_recent: Boolean = false
    var dinner_recent: Boolean = false
    var snack_recent: Boolean = false
    /**
     * toMap turns each serving into a plain map of measure, qty and serving_weight, so the stored
     * value is a list of nested maps.
     */
    var servingArray: List<CustomFoodServing> = emptyList()
    /** Id of the tracked document this upload replaces (edit), empty for a new one. */
    var id: String = ""

    /**
     * english and spanish both copy food_name, and nutrientMap() entries are added last,
     * overriding any same-named key above. id is not in the map.
     */
    fun toMap(): HashMap<String, Any?> = hashMapOf<String, Any?>(
        "food_name" to food_name, "food_id" to food_id, "brand_name" to brand_name, "add_source" to add_source,
        "food_group" to food_group, "food_thumburl" to food_thumburl, "food_upc_code" to food_upc_code,
        "emoji" to emoji, "type" to type, "date" to date, "consumed_at" to consumed_at,
        "brekfast_recent" to brekfast_recent, "lunch_recent" to lunch_recent, "dinner_recent" to dinner_recent,
        "snack_recent" to snack_recent, "english" to food_name, "spanish" to food_name,
        "servingArray" to servingArray.map { hashMapOf("measure" to it.measure, "qty" to it.qty, "serving_weight" to it.serving_weight) }
    ).apply { putAll(nutrientMap()) }
}

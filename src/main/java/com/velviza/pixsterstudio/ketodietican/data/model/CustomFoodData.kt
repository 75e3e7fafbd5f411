/*
 * Adds a custom food's identity, labels, code, thumbnail, purchase units and serving options to
 * the shared Nutrients fields, so the copy, scale and map helpers there work on it.
 */
package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.CustomFoodServing

/** A food the user created (Custom_food). */
class CustomFoodData : Nutrients() {
    var id: String = ""
    var userFoodId: String? = null
    var userType: Int = 0
    var food_name: String = ""
    var brand_name: String = ""
    var base_serving_unit: String = ""
    var food_upc_code: String = ""
    var food_group: String = ""
    var food_thumburl: String = ""
    var emoji: String = ""
    /**
     * Nullable, unlike servingArray, which starts empty.
     */
    var purchase_units: List<String>? = null
    var servingArray: List<CustomFoodServing> = emptyList()
    var consumed_at: Timestamp? = null
}

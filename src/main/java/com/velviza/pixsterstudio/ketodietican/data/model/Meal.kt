package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.CustomFoodServing

/** A tracked (Track_food) or recent (Recent_food) food as it is read back. */
class Meal : Nutrients() {
    var id: String = ""
    var food_name: String = ""
    var food_id: String = ""
    var brand_name: String = ""
    var add_source: String = ""
    var food_group: String = ""
    var food_thumburl: String = ""
    var food_upc_code: String = ""
    var emoji: String = ""
    /** Meal of the day: "B", "L", "S" or "D". */
    var type: String = ""
    /** Day the food is tracked on, as DateConverter.localDateToString writes it. */
    var date: String = ""
    var consumed_at: Timestamp? = null
    var brekfast_recent: Boolean = false
    var lunch_recent: Boolean = false
    var dinner_recent: Boolean = false
    var snack_recent: Boolean = false
    var servingArray: List<CustomFoodServing> = emptyList()
    /** Food name as searched in English and in the other database language. */
    var english: String = ""
    var spanish: String = ""

    val mealType: String get() = type
}

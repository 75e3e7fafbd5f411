/*
 * Prepares the food-details screen to edit an existing meal: it chooses the food source, converts
 * the meal into a food item, sets the action to "update" and navigates.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.gson.JsonObject
import unnamed.Screen

class MealEditClick(
    private val nutritionViewModel: NutritionViewModel,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController
) : (Meal) -> Unit {
    override fun invoke(it: Meal) {
        // A common-food lookup by name runs only when the meal has no food_id and was not added
        // from "Restaurant", and that meal gets the source "common". Every other meal keeps its
        // own add_source.
        if (it.food_id == "") {
            if (it.add_source != "Restaurant") {
                //get common food details
                val body = JsonObject()
                body.addProperty("query", it.food_name)
                nutritionViewModel.getCommonFoodDetails(body)
                mealViewModel.foodSource.value = "common"
            } else {
                mealViewModel.foodSource.value = it.add_source
            }
        } else {
            mealViewModel.foodSource.value = it.add_source
        }
        val mealItem = Other().mealToCommonFoodDetails(it)
        // The action, meal type and food item are all set before navigating, so the details screen
        // opens in update mode.
        mealViewModel.action.value = "update"
        mealViewModel.mealType.value = "Lunch"
        mealViewModel.foodItem = mealItem
        navController.navigate(Screen.FoodDetails.route)
    }
}

/*
 * Sets up the shared meal view model to edit a dinner entry, then navigates to food details.
 * Entries with an empty food_id that are not from "Restaurant" request common-food details using
 * only the food name. Otherwise the entry's own source is kept, and every path stores the "update"
 * action and the "Dinner" type.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.gson.JsonObject
import unnamed.Screen

class EditDinnerMeal(
    private val nutritionViewModel: NutritionViewModel,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController
) : Function1<Meal, Unit> {
    override fun invoke(meal: Meal) {
        // An empty food_id with source "Restaurant" only copies that source, while any other
        // source sends the name query and sets "common".
        if (meal.food_id == "") {
            if (meal.add_source != "Restaurant") {
                val body = JsonObject()
                body.addProperty("query", meal.food_name)
                nutritionViewModel.getCommonFoodDetails(body)
                mealViewModel.foodSource.value = "common"
            } else {
                mealViewModel.foodSource.value = meal.add_source
            }
        } else {
            mealViewModel.foodSource.value = meal.add_source
        }

        // All four view model fields are set before navigate is called, so they are in place when
        // navigation starts.
        val foodDetails = Other().mealToCommonFoodDetails(meal)
        mealViewModel.action.value = "update"
        mealViewModel.mealType.value = "Dinner"
        mealViewModel.foodItem = foodDetails
        navController.navigate(Screen.FoodDetails.route)
    }
}

/*
 * Prepares the shared meal view model to edit an existing breakfast entry, then opens the food
 * details screen. An entry with an empty food_id and any source other than "Restaurant" starts a
 * common-food lookup by name. Every other entry keeps its own add_source. In every branch, the
 * converted meal, the "update" action and the "Breakfast" type are stored before navigation.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.gson.JsonObject
import unnamed.Screen

class EditBreakfastMeal(
    private val nutritionViewModel: NutritionViewModel,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val databaseLanguage: State<String>
) : Function1<Meal, Unit> {
    override fun invoke(meal: Meal) {
        // For example, an empty food_id with add_source "Restaurant" only copies "Restaurant". An
        // empty food_id with any other source sends a lookup and sets the source to "common".
        if (meal.food_id == "" ){
            if (meal.add_source != "Restaurant") {
                val language = databaseLanguage.value
                val body = JsonObject()
                body.addProperty("query", meal.food_name)
                // en_US is the default, so the locale is only sent for other languages
                if (language != "en_US") {
                    body.addProperty("locale", language)
                }
                nutritionViewModel.getCommonFoodDetails(body)
                mealViewModel.foodSource.value = "common"
            } else {
                mealViewModel.foodSource.value = meal.add_source
            }
        } else {
            mealViewModel.foodSource.value = meal.add_source
        }

        // The conversion and the view model writes run after any lookup request has been sent,
        // whichever branch was taken.
        val foodDetails = Other().mealToCommonFoodDetails(meal)
        mealViewModel.action.value = "update"
        mealViewModel.mealType.value = "Breakfast"
        mealViewModel.foodItem = foodDetails
        navController.navigate(Screen.FoodDetails.route)
    }
}

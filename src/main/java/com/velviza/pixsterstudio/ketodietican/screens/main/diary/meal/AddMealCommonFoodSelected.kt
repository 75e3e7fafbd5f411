/*
 * Handles a tap on a common food search result: sends a JSON detail request built from the food
 * name to the nutrition view model, then stores the item, converted and tagged with the current
 * meal type, plus tracking context in the meal view model and opens the food details screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.Common
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.gson.JsonObject
import unnamed.Screen

class AddMealCommonFoodSelected(
    private val nutritionViewModel: NutritionViewModel,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val databaseLanguage: State<String>,
    private val mealType: State<String>,
) : (Common) -> Unit {
    override fun invoke(it: Common) {
        val set = JsonObject()
        set.addProperty("query", it.food_name)
        // For "en_US" the request holds only query; any other language, such as "de_DE", also adds
        // a locale property.
        if (databaseLanguage.value != "en_US") {
            set.addProperty("locale", databaseLanguage.value)
        }
        nutritionViewModel.getCommonFoodDetails(set)


        val commonFoodDetails = Other().commonToCommonFoodDetails(it)
        commonFoodDetails.type = mealType.value

        mealViewModel.setFoodItem(commonFoodDetails)
        mealViewModel.setScreenValue("AddMealScreen")
        mealViewModel.setAction("track")
        mealViewModel.setFoodSource("common")
        navController.navigate(Screen.FoodDetails.route)
    }
}

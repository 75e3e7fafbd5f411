/*
 * Handles a tap on a branded search result: requests the item's details by nix_item_id, converts
 * the item to a common food-details object tagged with the current meal type, records it with
 * screen, action and source in the meal view model, then opens the food details screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.Branded
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import unnamed.Screen

class AddMealBrandedFoodSelected(
    private val nutritionViewModel: NutritionViewModel,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val mealType: State<String>,
) : (Branded) -> Unit {
    override fun invoke(it: Branded) {
            nutritionViewModel.getBrandedFoodDetails(it.nix_item_id)


        val commonFoodDetails = Other().brandedToCommonFoodDetails(it)
        // mealType is read at each tap, so the tag follows the selection current at that moment.
        commonFoodDetails.type = mealType.value

        mealViewModel.setFoodItem(commonFoodDetails)
        mealViewModel.setScreenValue("AddMealScreen")
        mealViewModel.setAction("track")
        mealViewModel.setFoodSource("branded")
        navController.navigate(Screen.FoodDetails.route)
    }
}

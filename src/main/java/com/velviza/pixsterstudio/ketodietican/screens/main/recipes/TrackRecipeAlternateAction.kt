/*
 * Zero-argument action with the same steps as TrackRecipeAction: it converts the current recipe to
 * food details with the current meal type, sets them, screenValue as the recipe details route and
 * the "track" action on the meal view model, then navigates to food details.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.CommonFoodDetails
import com.velviza.pixsterstudio.ketodietican.data.model.CommonRecipeDetails
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import unnamed.Screen

class TrackRecipeAlternateAction(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val recipeItemState: State<CommonRecipeDetails>,
    private val mealTypeState: State<String>
): () -> Unit {
    override fun invoke() {
        // Navigate to Food Details Screen to track this as food.
        val foodDetails: CommonFoodDetails = Other().commonRecipeDetailsToCommonFoodDetails(
            recipeItemState.value
        )
        foodDetails.type = mealTypeState.value
        mealViewModel.foodItem = foodDetails
        // The recipe details route is stored in screenValue even though navigation goes to the
        // food details screen.
        mealViewModel.screenValue.value = Screen.RecipeDetails.route
        mealViewModel.action.value = "track"
        navController.navigate(Screen.FoodDetails.route)
    }
}

/*
 * On click, sends premium users to the recipe-details screen after storing the recipe, and
 * everyone else to the premium screen. For premium users it marks both the food source and the
 * recipe source as "recipe", converts the recipe into common details for the recipe view model,
 * sets the meal action to "track", and only then navigates.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.recipe.Recipe
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

import unnamed.Screen

class RecipeTrackClick(
    private val mealViewModel: MealViewModel,
    private val recipeItem: Recipe,
    private val recipeViewModel: RecipeViewModel,
    private val navController: NavHostController,
    private val premiumState: State<Boolean>,
) : () -> Unit {

    override fun invoke() {

        // Read at click time, so a premium change applies without recreating the handler.
        if (premiumState.value) {

            mealViewModel.setFoodSource("recipe")

            val commonRecipeDetails =
                Other().recipeToCommonRecipeDetails(recipeItem)

            recipeViewModel.setRecipeSource("recipe")

            recipeViewModel.setRecipeItem(commonRecipeDetails)

            mealViewModel.setAction("track")

            navController.navigate(Screen.RecipeDetails.route)

        } else {

            navController.navigate(Screen.Premium.route)
        }
    }
}

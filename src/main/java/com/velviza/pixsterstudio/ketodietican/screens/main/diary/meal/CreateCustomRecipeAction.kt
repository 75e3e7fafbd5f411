/*
 * For premium users, clears the custom recipe dialog flag, sets the meal view model's action to
 * "addIngredient" and opens the custom recipe route; others go to the premium route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import unnamed.Screen

class CreateCustomRecipeAction(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val premium: State<Boolean>,
    private val customRecipeDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (premium.value) {
            customRecipeDialog.value = false
            // Set before navigating, so the value is in place once the route changes.
            mealViewModel.action.value = "addIngredient"
            navController.navigate(Screen.CreateCustomRecipe.route)
        } else {
            navController.navigate(Screen.Premium.route)
        }

    }

}

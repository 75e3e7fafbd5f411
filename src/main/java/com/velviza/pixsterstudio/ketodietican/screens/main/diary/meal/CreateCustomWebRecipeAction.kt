/*
 * For premium users, clears the custom recipe dialog flag, sets the meal view model's action to
 * "addIngredient" and opens the web recipe route; others reach the premium route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import unnamed.Screen

class CreateCustomWebRecipeAction(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val premium: State<Boolean>,
    private val customRecipeDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (premium.value) {
            customRecipeDialog.value = false
            // Written before navigate, so the action is already set when the route changes.
            mealViewModel.action.value = "addIngredient"
            navController.navigate(Screen.CreateCustomWebRecipe.route)
        } else {
            navController.navigate(Screen.Premium.route)
        }

    }

}

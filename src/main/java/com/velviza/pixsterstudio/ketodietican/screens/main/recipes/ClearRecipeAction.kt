/*
 * Builds the leave handler for the recipe screen. An invalid recipe has its draft state wiped
 * before navigating back, while a valid one keeps it.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

fun ClearRecipeAction(
    recipeViewModel: RecipeViewModel,
    recipeImage: MutableState<Bitmap?>,
    mealViewModel: MealViewModel,
    navController: NavHostController,
    isRecipeValidState: MutableState<Boolean>,
): () -> Unit {
    return {
        // Only the invalid case resets anything: the completion flag goes false and the image,
        // ingredients and instructions are cleared before popping.
        if (!isRecipeValidState.value) {
            recipeViewModel.setComplete(false)
            recipeImage.value = null
            mealViewModel.recipeIngredients.clear()
            recipeViewModel.recipeInstructionList.clear()
            navController.popBackStack()
        } else {
            navController.popBackStack()
        }
    }
}

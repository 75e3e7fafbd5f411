/*
 * Implements the confirm action of the recipe delete dialog as a function object. Calling it
 * closes the dialog, asks the meal view model to delete the custom recipe by its meal name, and
 * then pops the back stack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.CommonRecipeDetails
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

internal class RecipeDeleteConfirmAction(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    deleteAlertDialogState: MutableState<Boolean>,
    recipeItemState: State<CommonRecipeDetails>
) : () -> Unit {
    private var deleteAlertDialog by deleteAlertDialogState
    /**
     * Read through a delegate, so invoke uses the recipe current at call time rather than the one
     * at construction.
     */
    private val recipeItem by recipeItemState

    override fun invoke() {
        deleteAlertDialog = false
        mealViewModel.deleteCustomRecipe(recipeItem.meal_name)
        navController.popBackStack()
    }
}

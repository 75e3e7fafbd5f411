/*
 * Draws the more-options icon and its exposed dropdown menu for a recipe screen. Menu expansion
 * and the delete dialog are shared MutableState values that the long-press, confirm and dismiss
 * actions also write, so each handler here closes the menu before it acts. Edit copies the current
 * recipe into the recipe view model and marks the meal view model for an update. Delete only opens
 * the confirmation dialog, which the confirm or dismiss action later closes.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.CommonRecipeDetails
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

@OptIn(ExperimentalMaterialApi::class)
internal class RecipeDropdownMenuBoxContent(
    private val optionListExpandedState: MutableState<Boolean>,
    private val deleteAlertDialogState: MutableState<Boolean>,
    private val recipeViewModel: RecipeViewModel,
    private val mealViewModel: MealViewModel,
    recipeItemState: State<CommonRecipeDetails>
) {
    private var optionListExpanded by optionListExpandedState
    private var deleteAlertDialog by deleteAlertDialogState
    private val recipeItem by recipeItemState

    @Composable
    operator fun invoke(boxScope: ExposedDropdownMenuBoxScope) {
        Icon(
            painter = painterResource(R.drawable.ic_more_vert_blue_24dp),
            contentDescription = "More Option",
            tint = Color.White
        )
        // Reading the delegate inside the composable subscribes this scope to the state, so
        // toggling it recomposes the menu.
        val expanded = optionListExpanded
        // Keyed on the state object, so the same lambda is reused across recompositions while that
        // state holder stays the same.
        val onDismiss: () -> Unit = remember(optionListExpandedState) {
            { optionListExpanded = false }
        }
        // fillMaxWidth(0.6f) makes the menu 60 percent of the incoming maximum width.
        boxScope.ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismiss,
            modifier = Modifier.fillMaxWidth(0.6f)
        ) {
            // Prefills the recipe editor with the current recipe
            val onEdit: () -> Unit = {
                optionListExpanded = false
                val customRecipeData = Other().commonRecipeDetailsToCustomRecipeData(recipeItem)
                recipeViewModel.customRecipe = customRecipeData
                mealViewModel.action.value = "updateRecipe"
                mealViewModel.updateRecipeMealName.value = recipeItem.meal_name
                mealViewModel.getCustomRecipeIngredients(recipeItem.meal_name)
                recipeViewModel.recipeInstructionList.addAll(customRecipeData.instructionsArray)
            }
            // Nothing is removed here; the handler only hands off to the dialog, and it is keyed
            // on both states it writes.
            val onDelete: () -> Unit = remember(optionListExpandedState, deleteAlertDialogState) {
                {
                    optionListExpanded = false
                    deleteAlertDialog = true
                }
            }
            RecipeMoreOptionItem(onEdit, onDelete)
        }
    }
}

/*
 * Zero-argument action that removes the current recipe from favourites when its meal name is in
 * the name list, and otherwise adds it. Both branches convert the recipe with Other and pass the
 * result to the view model.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.util.Log

import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.data.model.CommonRecipeDetails
import com.velviza.pixsterstudio.ketodietican.database.model.FavouriteRecipe
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

class ToggleFavouriteRecipeAction(
    private val favRecipeNameList: List<String>,
    private val recipeViewModel: RecipeViewModel,
    private val recipeItemState: State<CommonRecipeDetails>,
    private val favRecipeState: State<List<FavouriteRecipe>>
) : () -> Unit {
    override fun invoke() {
        Log.wtf("Liked", "OUTSIDE")
        if (favRecipeNameList.contains(recipeItemState.value.meal_name)) {
            // Remove from database
            val removeID = favRecipeNameList.indexOf(recipeItemState.value.meal_name)
            val removeItem =
                Other().commonRecipeDetailsToFavouriteRecipe(
                    recipeItemState.value,
                    favRecipeState.value[removeID].ID
                )
            recipeViewModel.removeFavRecipe(removeItem)
        } else {
            // Add to database
            val addItem = Other().commonRecipeDetailsToFavouriteRecipe(
                recipeItemState.value,
                0
            )
            recipeViewModel.addFavRecipe(addItem)
        }
    }
}

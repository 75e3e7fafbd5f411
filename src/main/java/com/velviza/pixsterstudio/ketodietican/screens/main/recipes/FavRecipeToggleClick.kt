/*
 * Toggles a recipe's favourite status: a label already in the favourite-name list gets removed
 * through the view model, otherwise the recipe is converted and added.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.data.model.recipe.Recipe
import com.velviza.pixsterstudio.ketodietican.database.model.FavouriteRecipe
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

class FavRecipeToggleClick(
    private val favRecipeNameList: List<String?>,
    private val recipeItem: Recipe,
    private val recipeViewModel: RecipeViewModel,
    private val favRecipeState: State<List<FavouriteRecipe>>,
) : () -> Unit {

    override fun invoke() {

        if (favRecipeNameList.contains(recipeItem.label)) {

            val pos: Int = favRecipeNameList.indexOf(recipeItem.label)

            // The stored ID is found by the label's position, so the name list must share index
            // order with favRecipeState.value.
            val favId : Int = favRecipeState.value[pos].ID

            val favRecipe = Other().recipeToFavouriteRecipe(recipeItem, favId)

            recipeViewModel.removeFavRecipe(favRecipe)

        } else {

            // A new favourite is built with ID 0.
            val favRecipe = Other().recipeToFavouriteRecipe(recipeItem, 0)

            recipeViewModel.addFavRecipe(favRecipe)
        }
    }
}

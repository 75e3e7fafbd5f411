/*
 * Renders one recipe row by reading the hit at index, choosing which carbohydrate figure to show
 * from the carb-type setting, and wiring the favourite and track click handlers. The favourite
 * flag comes from matching the recipe label against favRecipeNameList, and the same list plus
 * favRecipe state go to the toggle handler.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.recipe.RecipeResponse
import com.velviza.pixsterstudio.ketodietican.database.model.FavouriteRecipe
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

@Composable
fun RecipeListScreenItem(
    index: Int,
    favRecipeNameList: List<String?>,
    recipeResponse: State<RecipeResponse>,
    carbType: State<String>,
    mealViewModel: MealViewModel,
    recipeViewModel: RecipeViewModel,
    navController: NavHostController,
    premium: State<Boolean>,
    favRecipe: State<List<FavouriteRecipe>>,
) {

        // index must lie within hits, otherwise the list lookup throws.
        val item = recipeResponse.value.hits[index].recipe

        RecipeItem(
            title = item.label,
            mealType = item.mealType.joinToString("/"),
            carbsPerServing = if (carbType.value == "NC" || carbType.value == "Net Carb"){
                item.getNetCarbsPerServing()
            } else {
                item.getCarbsPerServing()
            },
            image = item.image,
            isFavVisible = true,
            isFav = favRecipeNameList.contains(item.label),
            onFavClick = FavRecipeToggleClick(
                favRecipeNameList,
                item,
                recipeViewModel,
                favRecipe
            ),
            onClick = RecipeTrackClick(
                mealViewModel,
                item,
                recipeViewModel,
                navController,
                premium
            )
        )
    }

package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.recipe.RecipeResponse
import com.velviza.pixsterstudio.ketodietican.database.model.FavouriteRecipe
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

/**
 * Builds one recipe row of a lazy list from the current search response, wiring favourite toggling
 * and tracking clicks.
 */
class RecipeItemContent(
    private val favRecipeNameList: List<String?>,
    private val recipeResponse: State<RecipeResponse>,
    private val carbType: State<String>,
    private val mealViewModel: MealViewModel,
    private val recipeViewModel: RecipeViewModel,
    private val navController: NavHostController,
    private val premium: State<Boolean>,
    private val favRecipe: State<List<FavouriteRecipe>>,
)
{

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        // The index must be within hits, or this throws.
        val item = recipeResponse.value.hits[index].recipe

        // Meal types are joined with "/", so ["lunch", "dinner"] shows as "lunch/dinner".
        RecipeItem(
            name = item.label,
            mealType = item.mealType.joinToString("/"),
            carbLabelValue = if (carbType.value == "NC" || carbType.value == "Net Carb"){
                // Both "NC" and "Net Carb" select net carbs; any other carb type shows total carbs
                // per serving.
                item.netCarbsPerServing
            } else {
                item.carbsPerServing
            },
            image = item.image,
            showEditIcon = true,
            isFav = favRecipeNameList.contains(item.label),
            toggleFav = FavRecipeToggleClick(
                favRecipeNameList,
                item,
                recipeViewModel,
                favRecipe
            ),
            onItemClick = RecipeTrackClick(
                mealViewModel,
                item,
                recipeViewModel,
                navController,
                premium
            )
        )
    }
}

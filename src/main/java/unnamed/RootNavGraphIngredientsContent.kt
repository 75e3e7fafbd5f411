/*
 * Forwards the navigation controller and the recipe, meal and nutrition view models to one
 * composable screen without holding state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

@Composable
internal fun ingredientsContent(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    nutritionViewModel: NutritionViewModel
) {
    // The parameters are passed in the order they are declared above, matching the screen's
    // positional signature.
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.IngredientsScreen(navController, recipeViewModel, mealViewModel, nutritionViewModel)
}

/*
 * Forwards the navigation controller and five view models, including the web service one, to one
 * composable screen; it holds no state, so the caller decides which instances are shared.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.PixsterWebServiceViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

@Composable
internal fun createCustomWebRecipeContent(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    nutritionViewModel: NutritionViewModel,
    mealViewModel: MealViewModel,
    webServiceViewModel: PixsterWebServiceViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // The six positional arguments have distinct types; their order must track the screen's
    // parameter list or compilation fails.
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.CreateCustomWebRecipe(navController, recipeViewModel, nutritionViewModel, mealViewModel, webServiceViewModel, dataStoreViewModel)
}

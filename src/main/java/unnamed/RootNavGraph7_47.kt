package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.PixsterWebServiceViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

/**
 * Route adapter for building a custom recipe from web data; it carries six dependencies, including
 * the web service view model, that the screen needs.
 */
internal class RootNavGraph7_47(
    private val navController: NavHostController,
    private val recipeViewModel: RecipeViewModel,
    private val nutritionViewModel: NutritionViewModel,
    private val mealViewModel: MealViewModel,
    private val webServiceViewModel: PixsterWebServiceViewModel,
    private val dataStoreViewModel: DataStoreViewModel
) {
  @Composable
  public operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // Argument order here is recipe, nutrition, meal, web service, data store, which differs from
    // the constructor order; keep the call aligned with the screen's parameter list.
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.CreateCustomWebRecipe(navController, recipeViewModel, nutritionViewModel, mealViewModel, webServiceViewModel, dataStoreViewModel)
  }
}

package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

/**
 * Route adapter for the ingredients screen, giving it recipe, meal and nutrition view models
 * together.
 */
internal class RootNavGraph7_49(
    private val navController: NavHostController,
    private val recipeViewModel: RecipeViewModel,
    private val mealViewModel: MealViewModel,
    private val nutritionViewModel: NutritionViewModel
) {
  @Composable
  public operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // The entry and animation scope are ignored; ingredient data comes only from the shared view
    // models.
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.IngredientsScreen(navController, recipeViewModel, mealViewModel, nutritionViewModel)
  }
}

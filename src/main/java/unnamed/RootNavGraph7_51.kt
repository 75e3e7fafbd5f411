package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

/**
 * Route adapter for bulk import into a meal, using the nutrition and meal view models only.
 */
internal class RootNavGraph7_51(
    private val navController: NavHostController,
    private val nutritionViewModel: NutritionViewModel,
    private val mealViewModel: MealViewModel
) {
  @Composable
  public operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // Imported items reach the screen through the shared view models, not through route arguments.
    com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BulkImportScreen(navController, nutritionViewModel, mealViewModel)
  }
}

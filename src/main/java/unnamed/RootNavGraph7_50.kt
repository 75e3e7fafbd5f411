package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

/**
 * Route adapter for adding ingredients to a diary meal, with nutrition, meal and stored-preference
 * view models.
 */
internal class RootNavGraph7_50(
    private val navController: NavHostController,
    private val nutritionViewModel: NutritionViewModel,
    private val mealViewModel: MealViewModel,
    private val dataStoreViewModel: DataStoreViewModel
) {
  @Composable
  public operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // The call passes nutrition before meal, matching the constructor order; the entry carries no
    // arguments.
    com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.AddIngredientsScreen(navController, nutritionViewModel, mealViewModel, dataStoreViewModel)
  }
}

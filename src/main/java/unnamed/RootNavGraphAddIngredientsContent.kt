/*
 * Forwards a navigation controller and three view models unchanged to one composable screen,
 * giving callers a single internal entry point.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

@Composable
internal fun addIngredientsContent(
    navController: NavHostController,
    nutritionViewModel: NutritionViewModel,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // The arguments are positional and each has a distinct type, so any reordering breaks
    // compilation.
    com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.AddIngredientsScreen(navController, nutritionViewModel, mealViewModel, dataStoreViewModel)
}

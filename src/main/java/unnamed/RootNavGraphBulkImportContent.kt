/*
 * Hands a navigation controller plus the nutrition and meal view models, unchanged, to one
 * composable screen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

@Composable
internal fun bulkImportContent(
    navController: NavHostController,
    nutritionViewModel: NutritionViewModel,
    mealViewModel: MealViewModel
) {
    // The argument order follows the screen's parameter list, and no state is created here.
    com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BulkImportScreen(navController, nutritionViewModel, mealViewModel)
}

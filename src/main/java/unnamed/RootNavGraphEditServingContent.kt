/*
 * Passes the navigation controller, meal view model and nutrition view model unchanged to
 * EditServingScreen, which works on the caller's instances.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.EditServingScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

@Composable
internal fun editServingContent(
    navController: NavHostController,
    mealViewModel: MealViewModel,
    nutritionViewModel: NutritionViewModel
) {
    EditServingScreen(navController, mealViewModel,nutritionViewModel)
}

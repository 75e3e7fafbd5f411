/*
 * Hands the navigation controller and meal view model directly to
 * BarcodeNutritionInformationScreen, without reading route arguments or holding state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BarcodeNutritionInformationScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

@Composable
internal fun barcodeNutritionInformationScreenContent(
    navController: NavHostController,
    mealViewModel: MealViewModel
) {
    BarcodeNutritionInformationScreen(navController, mealViewModel)
}

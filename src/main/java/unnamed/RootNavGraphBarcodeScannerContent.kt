/*
 * Passes the navigation controller and the nutrition, meal and data store view models to
 * BarcodeScannerScreen, which works on the caller's instances.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BarcodeScannerScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

@Composable
internal fun barcodeScannerContent(
    navController: NavHostController,
    nutritionViewModel: NutritionViewModel,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // The arguments are positional, so the nutrition view model must stay before the meal view
    // model here.
    BarcodeScannerScreen(navController, nutritionViewModel, mealViewModel,dataStoreViewModel)
}

/*
 * Hands the navigation controller and meal view model straight to BarcodeCustomFoodScreen, which
 * works on the caller's MealViewModel instance.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BarcodeCustomFoodScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

@Composable
internal fun barcodeCustomFoodScreenContent(
    navController: NavHostController,
    mealViewModel: MealViewModel
) {
    BarcodeCustomFoodScreen(navController, mealViewModel)
}

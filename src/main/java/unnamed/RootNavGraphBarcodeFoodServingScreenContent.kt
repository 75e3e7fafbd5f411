/*
 * Reads the "from" argument of a back-stack entry and passes it, with the controller and meal view
 * model, to BarcodeFoodServingScreen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BarcodeFoodServingScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

@Composable
internal fun barcodeFoodServingScreenContent(
    navController: NavHostController,
    mealViewModel: MealViewModel,
    entry: NavBackStackEntry
) {
    // This is null when the entry has no arguments or no "from" key, and that null is passed on
    // unchanged.
    val from=entry.arguments?.getString("from")
    BarcodeFoodServingScreen(navController, mealViewModel, from)
}

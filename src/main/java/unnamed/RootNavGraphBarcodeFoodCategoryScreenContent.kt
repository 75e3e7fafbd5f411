/*
 * Reads the "from" argument of a back-stack entry and passes it, with the controller and meal view
 * model, to BarcodeFoodCategoryScreen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BarcodeFoodCategoryScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

@Composable
internal fun barcodeFoodCategoryScreenContent(
    navController: NavHostController,
    mealViewModel: MealViewModel,
    entry: NavBackStackEntry
) {
    // This is null when the entry has no arguments or no "from" key, and that null is passed on
    // unchanged.
    val from=entry.arguments?.getString("from")
    BarcodeFoodCategoryScreen(navController, mealViewModel, from)
}

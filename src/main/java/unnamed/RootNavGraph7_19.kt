package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BarcodeCustomFoodScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

/**
 * Destination wrapper for the barcode custom food screen, holding only the navigation controller
 * and the meal view model.
 */
private class RootNavGraph7_19(private val navController: NavHostController, private val mealViewModel: MealViewModel) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // The back stack entry is unused; no route arguments reach this screen.
        BarcodeCustomFoodScreen(navController, mealViewModel)
    }
}

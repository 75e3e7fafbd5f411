package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BarcodeFoodCategoryScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

private class RootNavGraph7_20(private val navController: NavHostController, private val mealViewModel: MealViewModel) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Null when the route carries no "from" argument or the entry has no arguments bundle; the
        // screen must accept null.
        val from=entry.arguments?.getString("from")
        // The optional "from" value is passed through unchanged for the screen to interpret.
        BarcodeFoodCategoryScreen(navController, mealViewModel, from)
    }
}

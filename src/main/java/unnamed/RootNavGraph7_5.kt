package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

/**
 * Route adapter for the diary analysis view, which needs only navigation and meal data.
 */
internal class RootNavGraph7_5(
    private val navController: NavHostController,
    private val mealViewModel: MealViewModel
) {
  @Composable
  public operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // The back stack entry is never read, so analysis shows whatever the shared meal view model
    // currently holds.
    com.velviza.pixsterstudio.ketodietican.screens.main.diary.Analysis(navController, mealViewModel)
  }
}

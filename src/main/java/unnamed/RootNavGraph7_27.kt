package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.FitnessTrackerScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

/**
 * Destination body for the fitness tracker screen, built once with its navigation controller and
 * data store view model.
 */
internal class RootNavGraph7_27(
    private val navController: NavHostController,
    private val dataStoreViewModel: DataStoreViewModel
) {
  @Composable
  operator fun invoke(
   scope: AnimatedContentScope,
   it: NavBackStackEntry
  ) {
    // Arguments are positional, so their order must match the screen's parameter list.
    FitnessTrackerScreen(navController, dataStoreViewModel)
  }
}

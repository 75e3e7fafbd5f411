package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.WeightTrackerScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel

/**
 * Destination body for the weight tracker screen, built with the navigation controller, weight
 * data view model and data store view model.
 */
internal class RootNavGraph7_31(
    private val navController: NavHostController,
    private val weightDataViewModel: WeightDataViewModel,
    private val dataStoreViewModel: DataStoreViewModel
) {
  @Composable
  operator fun invoke(
   scope: AnimatedContentScope,
   it: NavBackStackEntry
  ) {
    // Arguments are positional; the weight data view model must come before the data store view
    // model to match the screen.
    WeightTrackerScreen(navController, weightDataViewModel, dataStoreViewModel)
  }
}

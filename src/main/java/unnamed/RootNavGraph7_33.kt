package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MeasurementListScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel

/**
 * Destination body for the measurement list screen, built with the navigation controller, data
 * store view model and KnowItViewModel.
 */
internal class RootNavGraph7_33(
    private val navController: NavHostController,
    private val dataStoreViewModel: DataStoreViewModel,
    private val knowItViewModel: KnowItViewModel
) {
  @Composable
  operator fun invoke(
   scope: AnimatedContentScope,
   it: NavBackStackEntry
  ) {
    // Arguments are positional; the data store view model comes before KnowItViewModel here.
    MeasurementListScreen(navController, dataStoreViewModel, knowItViewModel)
  }
}

/*
 * Renders the fitness tracker destination by passing the navigation controller and the data store
 * view model, in that order, to FitnessTrackerScreen, keeping no state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.FitnessTrackerScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

@Composable
internal fun fitnessTrackerContent(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel
) {
    FitnessTrackerScreen(navController, dataStoreViewModel)
}

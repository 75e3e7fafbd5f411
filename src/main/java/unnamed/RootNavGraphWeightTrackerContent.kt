/*
 * Renders the weight tracker destination by passing the navigation controller, the weight data
 * view model and the data store view model to WeightTrackerScreen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.WeightTrackerScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel

@Composable
internal fun weightTrackerContent(
    navController: NavHostController,
    weightDataViewModel: WeightDataViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // Arguments are positional, so they must follow WeightTrackerScreen's parameter order.
    WeightTrackerScreen(navController, weightDataViewModel, dataStoreViewModel)
}

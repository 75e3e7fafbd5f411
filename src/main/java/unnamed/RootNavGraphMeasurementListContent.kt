/*
 * Renders the measurement list destination by passing the navigation controller, the data store
 * view model and the know-it view model to MeasurementListScreen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MeasurementListScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel

@Composable
internal fun measurementListContent(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    knowItViewModel: KnowItViewModel
) {
    // Arguments are positional, so their order must match MeasurementListScreen's parameters.
    MeasurementListScreen(navController, dataStoreViewModel, knowItViewModel)
}

/*
 * Renders the steps destination by passing the navigation controller, the steps and data store
 * view models and the picked date to StepsScreen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.StepsScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel

import java.time.LocalDate

@Composable
internal fun stepsContent(
    navController: NavHostController,
    stepsViewModel: StepsViewModel,
    dataStoreViewModel: DataStoreViewModel,
    pickedDate: LocalDate
) {
    // Named arguments make this call independent of StepsScreen's parameter order, and pickedDate
    // is passed through unchanged.
    StepsScreen(
        navController = navController,
        stepsViewModel = stepsViewModel,
        dataStoreViewModel = dataStoreViewModel,
        pickedDate = pickedDate
    )
}

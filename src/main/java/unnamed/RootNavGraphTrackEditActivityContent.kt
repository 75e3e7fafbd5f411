/*
 * Passes a LocalDate chosen by the caller, along with the controller and the exercise and data
 * store view models, to TrackEditActivityScreen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity.TrackEditActivityScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import java.time.LocalDate

@Composable
internal fun trackEditActivityContent(
    navController: NavHostController,
    exerciseViewModel: ExerciseViewModel,
    pickedDate: LocalDate,
    dataStoreViewModel: DataStoreViewModel
) {
    // LocalDate is immutable, so the screen cannot change the caller's date through this argument.
    TrackEditActivityScreen(navController,exerciseViewModel,pickedDate,dataStoreViewModel)
}

/*
 * Wraps the diary summary destination by handing the screen pickedDate, the summary, data store,
 * meal and exercise view models, the navigation controller and a loader flag, all unchanged.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.DiarySummaryScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.SummaryViewModel
import java.time.LocalDate

@Composable
internal fun diarySummaryContent(pickedDate: LocalDate, summaryViewModel: SummaryViewModel, dataStoreViewModel: DataStoreViewModel,
                                 mealViewModel: MealViewModel, exerciseViewModel: ExerciseViewModel,
                                 navController: NavHostController, loader: MutableState<Boolean>) {
    // loader is a MutableState owned by the caller, so a value the screen writes into it is seen
    // by the caller on its next read.
    DiarySummaryScreen(pickedDate, summaryViewModel, dataStoreViewModel, mealViewModel, exerciseViewModel, navController, loader)
}

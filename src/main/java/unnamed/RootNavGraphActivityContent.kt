/*
 * Passes the navigation controller and three view models unchanged to ActivityScreen, so this
 * destination builds no state of its own.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity.ActivityScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

@Composable
internal fun activityContent(
    navController: NavHostController,
    exerciseViewModel: ExerciseViewModel,
    nutritionViewModel: NutritionViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // The arguments are positional, so their order must match ActivityScreen: controller, then
    // exercise, nutrition and data store view models.
    ActivityScreen(navController,exerciseViewModel,nutritionViewModel,dataStoreViewModel)
}

package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity.ActivityScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

/**
 * The activity screen gets the exercise, nutrition and data store view models together, so
 * activity changes share state with nutrition and stored settings.
 */
private class RootNavGraph7_23(private val navController: NavHostController, private val exerciseViewModel: ExerciseViewModel, private val nutritionViewModel: NutritionViewModel, private val dataStoreViewModel: DataStoreViewModel) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Argument order must follow the screen's signature: controller, exercise, nutrition, then
        // data store view model.
        ActivityScreen(navController,exerciseViewModel,nutritionViewModel,dataStoreViewModel)
    }
}

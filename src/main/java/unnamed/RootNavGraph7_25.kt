package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity.TrackEditActivityScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import java.time.LocalDate

/**
 * The picked date is fixed when this wrapper is built; a later date change reaches this screen
 * only if the wrapper is rebuilt.
 */
private class RootNavGraph7_25(
        private val navController: NavHostController,
        private val exerciseViewModel: ExerciseViewModel,
        private val pickedDate: LocalDate,
        private val dataStoreViewModel: DataStoreViewModel
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // The date comes from the constructor, not from route arguments, so navigating with a date
        // in the route has no effect here.
        TrackEditActivityScreen(navController,exerciseViewModel,pickedDate,dataStoreViewModel)
    }
}

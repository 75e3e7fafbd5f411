package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity.CreateCustomActivityScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel

/**
 * Destination wrapper for creating a custom activity; only the exercise view model is captured.
 */
private class RootNavGraph7_24(private val navController: NavHostController, private val exerciseViewModel: ExerciseViewModel) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // The entry is unused; the new activity goes through the shared exercise view model.
        CreateCustomActivityScreen(navController,exerciseViewModel)
    }
}

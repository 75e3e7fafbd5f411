/*
 * Gives CreateCustomActivityScreen the navigation controller and exercise view model unchanged,
 * without reading route arguments or holding state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity.CreateCustomActivityScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel

@Composable
internal fun createCustomActivityContent(
    navController: NavHostController,
    exerciseViewModel: ExerciseViewModel
) {
    CreateCustomActivityScreen(navController,exerciseViewModel)
}

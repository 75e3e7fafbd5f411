/*
 * Passes the navigation controller and the meal view model straight through to one composable
 * screen; nothing else happens here.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

@Composable
internal fun analysisContent(
    navController: NavHostController,
    mealViewModel: MealViewModel
) {
    com.velviza.pixsterstudio.ketodietican.screens.main.diary.Analysis(navController, mealViewModel)
}

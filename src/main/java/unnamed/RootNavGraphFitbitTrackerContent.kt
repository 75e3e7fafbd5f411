/*
 * Shows the Fitbit destination by passing only the navigation controller to FitbitScreen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.FitbitScreen

@Composable
internal fun fitbitTrackerContent(
    navController: NavHostController
) {
    FitbitScreen(navController)
}

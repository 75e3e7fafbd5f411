/*
 * Renders GoogleFitScreen for this destination, passing only the navigation controller and keeping
 * no state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.GoogleFitScreen

@Composable
internal fun healthConnectContent(
    navController: NavHostController
) {
    GoogleFitScreen(navController)
}

package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.GoogleFitScreen

/**
 * Destination body for the Google Fit screen; it needs only the navigation controller.
 */
internal class RootNavGraph7_28(
    private val navController: NavHostController
) {
  @Composable
  operator fun invoke(
   scope: AnimatedContentScope,
   it: NavBackStackEntry
  ) {
    // The animation scope and back stack entry are not passed on.
    GoogleFitScreen(navController)
  }
}

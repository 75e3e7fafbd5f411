package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.WaterSettingScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

/**
 * Destination body for the water setting screen, built with the navigation controller, user
 * profile view model and data store view model.
 */
internal class RootNavGraph7_30(
    private val navController: NavHostController,
    private val userProfileViewModel: UserProfileViewModel,
    private val dataStoreViewModel: DataStoreViewModel
) {
  @Composable
  operator fun invoke(
   scope: AnimatedContentScope,
   it: NavBackStackEntry
  ) {
    // Arguments are positional; the profile view model must come before the data store view model
    // to match the screen's parameters.
    WaterSettingScreen(navController, userProfileViewModel, dataStoreViewModel)
  }
}

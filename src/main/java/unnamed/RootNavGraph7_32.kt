package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.AddWeightScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel

/**
 * Destination body for the add weight screen; it needs the weight, data store and user profile
 * view models along with navigation.
 */
internal class RootNavGraph7_32(
    private val navController: NavHostController,
    private val weightDataViewModel: WeightDataViewModel,
    private val dataStoreViewModel: DataStoreViewModel,
    private val userProfileViewModel: UserProfileViewModel
) {
  @Composable
  operator fun invoke(
   scope: AnimatedContentScope,
   it: NavBackStackEntry
  ) {
    // Arguments are positional, so this order of weight, data store, then profile view model must
    // match the screen's parameter list.
    AddWeightScreen(navController, weightDataViewModel, dataStoreViewModel, userProfileViewModel)
  }
}

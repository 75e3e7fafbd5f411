/*
 * Renders the water settings destination by passing the navigation controller, the user profile
 * view model and the data store view model to WaterSettingScreen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.WaterSettingScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

@Composable
internal fun waterSettingsContent(
    navController: NavHostController,
    userProfileViewModel: UserProfileViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // Arguments are positional, so they must follow WaterSettingScreen's parameter order.
    WaterSettingScreen(navController, userProfileViewModel, dataStoreViewModel)
}

/*
 * Renders the add-weight destination by passing the navigation controller and three shared view
 * models straight to AddWeightScreen, keeping no state of its own.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.AddWeightScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel

@Composable
internal fun addWeightContent(
    navController: NavHostController,
    weightDataViewModel: WeightDataViewModel,
    dataStoreViewModel: DataStoreViewModel,
    userProfileViewModel: UserProfileViewModel
) {
    // Arguments are positional, so their order must match AddWeightScreen's parameter list.
    AddWeightScreen(navController, weightDataViewModel, dataStoreViewModel, userProfileViewModel)
}

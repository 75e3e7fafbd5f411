/*
 * Unwraps the PurchaseHelper held in a MutableState and passes it, with the controller and data
 * store view model, to TimerPremiumScreen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.premium.TimerPremiumScreen
import com.velviza.pixsterstudio.ketodietican.util.PurchaseHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

@Composable
internal fun timerPremiumContent(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    purchaseHelperState: MutableState<PurchaseHelper>
) {
    // Reading value during composition means that setting a new PurchaseHelper into the state
    // recomposes this call with it.
    TimerPremiumScreen(navController,purchaseHelperState.value,dataStoreViewModel)
}

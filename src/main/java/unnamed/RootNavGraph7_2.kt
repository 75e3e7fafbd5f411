package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.premium.TimerPremiumScreen
import com.velviza.pixsterstudio.ketodietican.util.PurchaseHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

/**
 * The purchase helper is kept as a MutableState, not a plain value, so a replaced helper reaches
 * this screen.
 */
private class RootNavGraph7_2(private val navController: NavHostController, private val dataStoreViewModel: DataStoreViewModel, private val purchaseHelperState: MutableState<PurchaseHelper>) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Reading value during composition means replacing the helper recomposes this destination
        // with the new one.
        TimerPremiumScreen(navController,purchaseHelperState.value,dataStoreViewModel)
    }
}

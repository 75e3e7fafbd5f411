package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.StepsScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel

import java.time.LocalDate

/**
 * Holds the dependencies for the steps destination so the composable body can stay a plain call;
 * pickedDate is fixed at construction, so a new date needs a new instance.
 */
internal class RootNavGraph7_26(
    private val navController: NavHostController,
    private val stepsViewModel: StepsViewModel,
    private val dataStoreViewModel: DataStoreViewModel,
    private val pickedDate: LocalDate
) {
  @Composable
  operator fun invoke(
   scope: AnimatedContentScope,
   it: NavBackStackEntry
  ) {
    // The scope and back stack entry are ignored; the screen gets the date from the constructor,
    // not from route arguments.
    StepsScreen(
        navController = navController,
        stepsViewModel = stepsViewModel,
        dataStoreViewModel = dataStoreViewModel,
        pickedDate = pickedDate
    )
  }
}

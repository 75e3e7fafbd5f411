/*
 * Passes the meal and summary view models and the navigation controller straight to the
 * more-nutritions screen, and reads no route argument.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MoreNutritions
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.SummaryViewModel

@Composable
internal fun moreNutritionsContent(mealViewModel: MealViewModel, summaryViewModel: SummaryViewModel, navController: NavHostController) {
    // The call keeps the wrapper's own parameter order, with the controller last.
    MoreNutritions(mealViewModel, summaryViewModel, navController)
}

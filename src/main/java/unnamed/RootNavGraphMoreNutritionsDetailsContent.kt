/*
 * Passes the meal and summary view models and the navigation controller straight to the nutrition
 * details screen, and reads nothing from the route.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MoreNutritionsDetails
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.SummaryViewModel

@Composable
internal fun moreNutritionsDetailsContent(mealViewModel: MealViewModel, summaryViewModel: SummaryViewModel, navController: NavHostController) {
    // The controller goes last here, unlike most of the other wrappers.
    MoreNutritionsDetails(mealViewModel, summaryViewModel, navController)
}

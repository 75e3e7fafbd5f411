/*
 * Passes the navigation controller, meal view model and data store view model unchanged to
 * CustomFoodMealList, which works on the caller's instances.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.CustomFoodMealList
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

@Composable
internal fun customFoodMealListContent(
    navController: NavHostController,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    CustomFoodMealList(navController, mealViewModel,dataStoreViewModel)
}

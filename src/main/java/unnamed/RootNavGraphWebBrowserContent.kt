/*
 * Forwards the web service, recipe, meal, nutrition and data store view models, with the
 * navigation controller, to the in-app browser screen. No URL or other route argument is read
 * here.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.WebBrowserScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.PixsterWebServiceViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

@Composable
internal fun webBrowserContent(navController: NavHostController, webServiceViewModel: PixsterWebServiceViewModel,
                               recipeViewModel: RecipeViewModel, mealViewModel: MealViewModel,
                               nutritionViewModel: NutritionViewModel, dataStoreViewModel: DataStoreViewModel) {
    // The arguments are positional and follow the wrapper's parameter order, with the web service
    // view model right after the controller.
    WebBrowserScreen(navController, webServiceViewModel, recipeViewModel, mealViewModel, nutritionViewModel, dataStoreViewModel)
}

/*
 * Hands recipe, meal, data store and KnowIt state to the recipes pages. No route argument reaches
 * them, so the pages read whatever those shared view models already hold.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.RecipesScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

// The recipes pages opened from the diary's sheet, outside the tab bar.
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun recipeContent(navController: NavHostController, recipeViewModel: RecipeViewModel, mealViewModel: MealViewModel,
                           dataStoreViewModel: DataStoreViewModel, knowItViewModel: KnowItViewModel) {
    // The call is positional, and its five arguments keep the wrapper's own parameter order, so
    // reordering the parameters means reordering here too.
    RecipesScreen(navController, recipeViewModel, mealViewModel, dataStoreViewModel, knowItViewModel)
}

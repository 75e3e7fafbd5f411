/*
 * Forwards the navigation controller and four view models to one composable screen; it holds no
 * state, so the caller owns each instance.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

@Composable
internal fun createCustomRecipeContent(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel,
    knowItViewModel: KnowItViewModel
) {
    // All five arguments have distinct types, so a reordered screen signature will not compile.
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.CreateCustomRecipeScreen(navController, recipeViewModel, mealViewModel, dataStoreViewModel, knowItViewModel)
}

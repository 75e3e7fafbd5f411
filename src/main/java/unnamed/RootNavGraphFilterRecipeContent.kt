/*
 * Passes the navigation controller with the recipe and data store view models to one composable
 * screen; the caller owns and shares those instances.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

@Composable
internal fun filterRecipeContent(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.FilterRecipeScreen(navController, recipeViewModel, dataStoreViewModel)
}

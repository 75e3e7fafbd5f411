/*
 * Passes the navigation controller with the recipe and data store view models unchanged to one
 * composable screen, keeping no state of its own.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

@Composable
internal fun customRecipeDetailsContent(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.CustomRecipeDetailsScreen(navController, recipeViewModel, dataStoreViewModel)
}

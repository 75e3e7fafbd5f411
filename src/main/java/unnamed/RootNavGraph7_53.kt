package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

/**
 * Route adapter for showing one custom recipe's details along with stored preferences.
 */
internal class RootNavGraph7_53(
    private val navController: NavHostController,
    private val recipeViewModel: RecipeViewModel,
    private val dataStoreViewModel: DataStoreViewModel
) {
  @Composable
  public operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // The selected recipe is not taken from the entry and must already be set in the recipe view
    // model.
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.CustomRecipeDetailsScreen(navController, recipeViewModel, dataStoreViewModel)
  }
}

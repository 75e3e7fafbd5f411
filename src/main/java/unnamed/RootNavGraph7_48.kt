package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

/**
 * Route adapter for the recipe filter screen, which receives only navigation, recipe state and
 * stored preferences.
 */
internal class RootNavGraph7_48(
    private val navController: NavHostController,
    private val recipeViewModel: RecipeViewModel,
    private val dataStoreViewModel: DataStoreViewModel
) {
  @Composable
  public operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // No route arguments are read from the entry, so filter state must live in the passed view
    // models.
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.FilterRecipeScreen(navController, recipeViewModel, dataStoreViewModel)
  }
}

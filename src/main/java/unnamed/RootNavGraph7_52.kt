package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

/**
 * Route adapter for the instruction screen, sharing the recipe view model with the other recipe
 * routes.
 */
internal class RootNavGraph7_52(
    private val navController: NavHostController,
    private val recipeViewModel: RecipeViewModel
) {
  @Composable
  public operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // Nothing is read from the entry, so instructions come from the recipe view model's current
    // state.
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.InstructionScreen(navController, recipeViewModel)
  }
}

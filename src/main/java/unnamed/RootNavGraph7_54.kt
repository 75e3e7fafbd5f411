package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

/**
 * Route adapter for the recipe instruction screen, taking only navigation and the recipe view
 * model.
 */
internal class RootNavGraph7_54(
    private val navController: NavHostController,
    private val recipeViewModel: RecipeViewModel
) {
  @Composable
  public operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // The scope and entry go unused; the screen reads its content from the shared recipe view
    // model.
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.RecipeInstructionScreen(navController, recipeViewModel)
  }
}

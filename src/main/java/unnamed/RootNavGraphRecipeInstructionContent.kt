/*
 * Forwards the navigation controller and the recipe view model unchanged to one composable screen,
 * adding no state or logic.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

@Composable
internal fun recipeInstructionContent(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel
) {
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.RecipeInstructionScreen(navController, recipeViewModel)
}

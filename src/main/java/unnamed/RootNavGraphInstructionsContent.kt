/*
 * Passes the navigation controller and the recipe view model straight through to one composable
 * screen; it adds no state or logic.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

@Composable
internal fun instructionsContent(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel
) {
    com.velviza.pixsterstudio.ketodietican.screens.main.recipes.InstructionScreen(navController, recipeViewModel)
}

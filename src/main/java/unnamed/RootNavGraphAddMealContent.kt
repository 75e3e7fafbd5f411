/*
 * Wraps the add-meal destination by calling the screen with the nutrition, meal, recipe, data
 * store and KnowIt view models handed in by the caller.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.AddMealScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

@Composable
internal fun addMealContent(navController: NavHostController, nutritionViewModel: NutritionViewModel, mealViewModel: MealViewModel,
                            recipeViewModel: RecipeViewModel, dataStoreViewModel: DataStoreViewModel, knowItViewModel: KnowItViewModel) {
    // All five view models pass through unchanged, and no route arguments are read, so the screen
    // works on the caller's instances.
    AddMealScreen(navController, nutritionViewModel, mealViewModel, recipeViewModel, dataStoreViewModel, knowItViewModel)
}

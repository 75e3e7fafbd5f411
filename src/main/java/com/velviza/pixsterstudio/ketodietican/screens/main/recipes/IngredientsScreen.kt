/*
 * Lists the ingredients in mealViewModel.recipeIngredients, one IngredientListItem row per index,
 * with a button that goes to the add-ingredient route. Next writes per-serving nutrients and
 * ingredient text lines into recipeViewModel.customRecipe, and only then navigates to the
 * instructions. The action and updateRecipeMealName states are collected once here and handed to
 * every row.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.RecentFoodTab
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import unnamed.Screen

/**
 * The ingredients of the custom recipe being made or edited: add one through the food search,
 * swipe one to edit or delete it, then go on to the instructions. The recipe's nutrients are the
 * ingredients' sum divided by its servings.
 */
@Composable
fun IngredientsScreen(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    nutritionViewModel: NutritionViewModel
) {
    val ingredientList = mealViewModel.recipeIngredients
    // Collected here as State so each row reads the current value without starting its own
    // collection.
    val action = mealViewModel.action.collectAsState()
    val updateRecipeMealName = mealViewModel.updateRecipeMealName.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
    ) {
        ScreenHeader(title = stringResource(R.string.ingredients), onIconClick = IngredientsScreenNoOp) {
            navController.popBackStack()
        }
        RecentFoodTab(R.drawable.ic_add_white, stringResource(R.string.add_ingredients)) {
            navController.navigate(Screen.AddIngredients.route)
        }
        // weight(1f) gives the list the height left between the header and the Next button, which
        // keeps the button at the bottom.
        LazyColumn(modifier = Modifier.weight(1f)) {
            // Items are keyed by count only, and each row gets the whole list plus its index.
            items(ingredientList.size) { index ->
                IngredientListItem(
                    ingredientList, nutritionViewModel, mealViewModel, navController, action, updateRecipeMealName
                )(this, index)
            }
        }
        BasicButton(text = stringResource(R.string.next)) {
            recipeViewModel.customRecipe.apply {
                // setNutrients must come before scaleNutrients, since the scaling is applied to
                // the totals just set.
                setNutrients(Other().ingredientModelAddition(ingredientList))
                // Example: totals of 800 kcal with serving 4.0 give a factor of 0.25, so 200 kcal
                // per serving. A serving of zero or less uses 1.0, which keeps the totals unscaled
                // and avoids dividing by zero.
                scaleNutrients(1 / (if (serving > 0) serving else 1.0))
                // Each ingredient becomes one line of quantity, unit and food name separated by
                // spaces, in list order.
                ingredientsArray = ingredientList.map { "${it.serving_q} ${it.serving_unit} ${it.food_name}" }
            }
            navController.navigate(Screen.Instructions.route)
        }
    }
}

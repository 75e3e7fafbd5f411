/*
 * Draws one ingredient row of a recipe's ingredient list inside a swipe control that offers edit
 * and delete. Edit sets the meal view model's foodSource, customMealRecipeIngredientIndex and
 * foodItem before it navigates to the food details screen. Delete depends on the action state:
 * when it is "updateRecipe", the ingredient is deleted by recipe meal name and id, otherwise it is
 * removed from the recipe being built. A divider follows each row except the last.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.IngredientModel
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.IngredientItem
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.SwipeEditDelete
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.gson.JsonObject
import unnamed.Screen

class IngredientListItem(
    private val ingredientList: SnapshotStateList<IngredientModel>,
    private val nutritionViewModel: NutritionViewModel,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val actionState: State<String>,
    private val updateRecipeMealNameState: State<String>
) {
    @Composable
    operator fun invoke(
        parent: LazyItemScope,
        index: Int
    ) {
        // The index must lie within ingredientList; the row reads its ingredient from there.
        val ingredient = ingredientList[index]
        Box(
            modifier = Modifier.padding(horizontal = 17.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            SwipeEditDelete(
                onEdit = {

                    if (ingredient.food_id == "") {
                        // This is reached only when food_id is empty. Restaurant entries keep
                        // their own source, and any other source is looked up again by food name.
                        if (ingredient.add_source != "Restaurant") {
                            val jsonObject = JsonObject().apply {
                                addProperty("query", ingredient.food_name)
                            }
                            // The request body is a JSON object with a single "query" property
                            // holding the food name.
                            nutritionViewModel.getCommonFoodDetails(jsonObject)
                            mealViewModel.foodSource.value = "common"
                        } else {
                            mealViewModel.foodSource.value = ingredient.add_source
                        }
                    } else {
                        // An ingredient that already has a food_id keeps its recorded source.
                        mealViewModel.foodSource.value = ingredient.add_source
                    }
                    val foodModel =
                        Other().ingredientModelToCommonFoodDetail(ingredient)
                    mealViewModel.customMealRecipeIngredientIndex.value = index
                    mealViewModel.foodItem = foodModel
                    navController.navigate(Screen.FoodDetails.route)

                },
                onDelete = {
                    if (actionState.value == "updateRecipe") {
                        // When the recipe is being updated, the delete call needs the recipe's
                        // meal name together with the ingredient's id.
                        mealViewModel.deleteRecipeIngredient(
                            updateRecipeMealNameState.value, ingredient.id
                        )
                    } else {
                        // Otherwise the ingredient object itself is passed, for a recipe that is
                        // still being built.
                        mealViewModel.removeRecipeIngredient(ingredient)
                    }

                }
            ) {
                IngredientItem(ingredient)
            }

        }
        // The ingredient is compared with the last one using equals, so an earlier entry that
        // equals the last one also gets no divider.
        if (ingredient != ingredientList.last()) {
            BasicDivider(
                modifier =
                Modifier.padding(
                    horizontal = 10.dp,
                    vertical = 6.dp
                )
            )
        }
    }
}

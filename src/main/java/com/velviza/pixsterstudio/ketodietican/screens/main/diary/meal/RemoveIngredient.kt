/*
 * Delete handler for an ingredient row that chooses between a view-model delete and a local list
 * removal, depending on the action state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.State
import com.velviza.pixsterstudio.ketodietican.data.model.CustomMealData
import com.velviza.pixsterstudio.ketodietican.data.model.IngredientModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

class RemoveIngredient(
    private val mealViewModel: MealViewModel,
    private val customMealData: CustomMealData,
    private val ingredient: IngredientModel,
    private val action: State<String>
) : () -> Unit {
    override fun invoke() {
        if (action.value == "updateCustomMeal") {
            // delete ingredient from custom meal
            mealViewModel.deleteCustomMealIngredient(
                customMealData.meal_name,
                ingredient.id
            )
        } else {
            // Any other action value only edits the in-memory ingredient list, removing this
            // ingredient object instead of calling deleteCustomMealIngredient.
            mealViewModel.customMealIngredients.remove(ingredient)
        }
    }
}

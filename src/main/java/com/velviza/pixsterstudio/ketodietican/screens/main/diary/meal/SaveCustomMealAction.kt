/*
 * Click handler that saves a custom meal from an ingredient model and several Compose input
 * states. When the form is valid and the list holds at least one ingredient, it builds meal data
 * from the model via Other, sets name, emoji, serving and ingredient names, then passes it to the
 * view model. Otherwise it shows a toast naming what is missing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.velviza.pixsterstudio.ketodietican.data.model.IngredientModel
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

class SaveCustomMealAction(
    private val ingredientList: SnapshotStateList<IngredientModel>,
    private val ingredientModel: IngredientModel,
    private val mealViewModel: MealViewModel,
    private val context: Context,
    private val isValidState: MutableState<Boolean>,
    private val mealNameInputState: MutableState<String>,
    private val emojiSelectedState: MutableState<String>,
    private val servingInputState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (isValidState.value && ingredientList.isNotEmpty()) {
            val customMeal = Other().ingredientModelToCustomMealData(ingredientModel).apply {
                meal_name = mealNameInputState.value
                emoji = emojiSelectedState.value
                // Zero-like inputs "0", "0.0" or "." become a serving of 1.0, while "2.5" parses
                // to 2.5.
                serving = if (servingInputState.value == "0" || servingInputState.value == "0.0" || servingInputState.value == ".") 1.0 else servingInputState.value.toDouble()
                ingrediant_name = ingredientList.map { it.food_name }
                // The meal name doubles as its id, so two meals with the same name share one id.
                id = mealNameInputState.value
            }
            mealViewModel.createCustomMeal(customMeal, mealNameInputState.value)
        } else if (ingredientList.isEmpty() && isValidState.value) {
            Toast.makeText(context, "Add some Items", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "Fill all required fields", Toast.LENGTH_SHORT).show()
        }
    }
}

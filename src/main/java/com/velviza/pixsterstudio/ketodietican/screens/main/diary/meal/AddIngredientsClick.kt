/*
 * Click handler that checks the meal name and serving fields; if either is empty it shows a short
 * toast, otherwise it resets the ingredient index and opens the add-ingredients screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import unnamed.Screen

class AddIngredientsClick(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val context: Context,
    private val mealNameInput: MutableState<String>,
    private val servingInput: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (mealNameInput.value == "" || servingInput.value == "") {
            Toast.makeText(
                context,
                "Please fill all the required fields",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The index is reset to -1 before navigating, whereas OpenIngredientDetails stores the
            // tapped ingredient's index here.
            mealViewModel.customMealRecipeIngredientIndex.value = -1
            navController.navigate(Screen.AddIngredients.route)
        }
    }
}

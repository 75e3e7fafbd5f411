/*
 * Handles a back press on the add-meal screen as a no-argument function. If the search field has
 * any text, the press resets the search: it clears the field, both nutrition results and focus,
 * and stays on the screen. Only with an empty field does it log an event and pop the back stack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

class AddMealBackHandler(
    private val nutritionViewModel: NutritionViewModel,
    private val focusManager: FocusManager,
    private val navController: NavHostController,
    private val searchInputState: MutableState<TextFieldValue>,
    private val mealTypeState: androidx.compose.runtime.State<String>,
) : (() -> Unit) {
    override fun invoke() {
        if (searchInputState.value.text!="") {
            searchInputState.value= TextFieldValue()
            nutritionViewModel.clearDataFlow()
            nutritionViewModel.clearFoodResponse()
            focusManager.clearFocus()
        }
        else
        {
            // A meal type of "Lunch" gives the event home_diary_lunch_back.
            EventsHelper.analytics("home_diary_${mealTypeState.value.lowercase()}_back")
            navController.popBackStack()
        }
    }
}

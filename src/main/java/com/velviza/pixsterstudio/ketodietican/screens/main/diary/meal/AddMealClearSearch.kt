/*
 * Resets the search field to an empty value and clears the nutrition food response. Unlike the
 * back handler, it leaves focus and the data flow as they are.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

class AddMealClearSearch(
    private val nutritionViewModel: NutritionViewModel,
    private val searchInputState: MutableState<TextFieldValue>,
) : (() -> Unit) {
    override fun invoke() {
        searchInputState.value= TextFieldValue()
        nutritionViewModel.clearFoodResponse()
    }
}

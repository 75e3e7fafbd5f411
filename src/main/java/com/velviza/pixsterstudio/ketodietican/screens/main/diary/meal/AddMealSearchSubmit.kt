/*
 * Submits the search field text as a nutrition search. It first clears focus, shows the loader,
 * resets the not-found flag and clears earlier results. It then builds a JSON request for branded,
 * common and detailed matches and passes it to the view model with the argument 1.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue

import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.gson.JsonObject

class AddMealSearchSubmit(
    private val focusManager: FocusManager,
    private val foodNotFoundState: MutableState<Boolean>,
    private val nutritionViewModel: NutritionViewModel,
    private val showLoaderState: MutableState<Boolean>,
    private val searchInputState: MutableState<TextFieldValue>,
    private val databaseLanguageState: androidx.compose.runtime.State<String>,
) : (() -> Unit) {
    override fun invoke() {
        focusManager.clearFocus()
        showLoaderState.value = true
        foodNotFoundState.value = false
        nutritionViewModel.clearFoodResponse()

        val searchObj = JsonObject().apply {
            addProperty("query", searchInputState.value.text)
            addProperty("branded", true)
            addProperty("common", true)
            addProperty("detailed", true)
            // The locale is sent only when the database language is not en_US; with "de_DE" the
            // request gains locale de_DE.
            if (databaseLanguageState.value != "en_US")
                addProperty("locale", databaseLanguageState.value)
        }
        nutritionViewModel.getSearchResult(searchObj, 1)
    }
}

/*
 * Text-field change callback that stores each new value, with its selection and composition, into
 * the shared search state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class AddMealSearchInputChange(
    private val searchInputState: MutableState<TextFieldValue>,
) : ((TextFieldValue) -> Unit) {
    override fun invoke(value: TextFieldValue) {
        searchInputState.value=value
    }
}

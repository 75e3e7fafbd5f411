/*
 * Supplies initial state for the meal search input: each call returns a new MutableState holding
 * an empty TextFieldValue, so callers never share state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

object AddMealSearchInputInit : () -> MutableState<TextFieldValue> {
    override fun invoke(): MutableState<TextFieldValue> = mutableStateOf(TextFieldValue())

}

/*
 * Text-change callback for the intensity field that keeps the edited value in shared state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class IntensityInputChanged(
    private val intensityInputValue: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
        // The whole TextFieldValue is stored, so the cursor and selection are kept along with the
        // text.
        intensityInputValue.value = it
    }
}

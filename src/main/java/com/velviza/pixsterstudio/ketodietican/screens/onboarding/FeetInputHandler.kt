/*
 * Handles text changes for the feet field by storing input of at most one character after
 * FormatConverter.noDecimalInput, then moving focus to the inches field.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

private class FeetInputHandler(
    private val inFocusRequester: FocusRequester,
    private val ftInputValueState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it.length <= 1) {
            ftInputValueState.value = FormatConverter.noDecimalInput(it)
        }
        // Move on to the inches field once feet are entered
        if (ftInputValueState.value.isNotEmpty()) {
            inFocusRequester.requestFocus()
        }
    }
}

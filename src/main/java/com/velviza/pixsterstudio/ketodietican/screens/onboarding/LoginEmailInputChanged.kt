/*
 * Text-change callback that stores each new TextFieldValue, with its text and selection together,
 * into the shared email state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private class LoginEmailInputChanged(private val emailInputValue: MutableState<TextFieldValue>): (TextFieldValue) -> Unit {
    override fun invoke(p1: TextFieldValue) {
        emailInputValue.value = p1
    }
}

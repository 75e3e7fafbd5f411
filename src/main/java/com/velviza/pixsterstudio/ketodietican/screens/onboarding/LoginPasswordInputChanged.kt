/*
 * Text-change callback that writes every new TextFieldValue into the shared password state,
 * replacing the previous value whole.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private class LoginPasswordInputChanged(private val passwordInputValue: MutableState<TextFieldValue>): (TextFieldValue) -> Unit {
    override fun invoke(p1: TextFieldValue) {
        passwordInputValue.value = p1
    }
}

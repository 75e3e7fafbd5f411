/*
 * Focus listener that shows the software keyboard when the field gains focus; losing focus does
 * nothing, and a null controller is skipped.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class WeightScreenFocusKeyboard(
    private val keyboardController: SoftwareKeyboardController?,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            keyboardController?.show()
        }
    }
}

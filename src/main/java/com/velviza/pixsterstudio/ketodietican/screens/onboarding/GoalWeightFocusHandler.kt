/*
 * Focus callback that shows the software keyboard when focus is gained; losing focus, or a null
 * controller, does nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

class GoalWeightFocusHandler(
    private val keyboardController: SoftwareKeyboardController?
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            keyboardController?.show()
        }
    }
}

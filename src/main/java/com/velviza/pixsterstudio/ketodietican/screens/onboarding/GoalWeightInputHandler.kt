/*
 * Text-change callback storing normalized input into the shared state only when it has at most
 * three characters; longer input leaves the previous value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

class GoalWeightInputHandler(
    private val inputValue: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        if (FormatConverter.noDecimalInput(newValue).length <= 3) {
            inputValue.value = FormatConverter.noDecimalInput(newValue)
        }
    }
}

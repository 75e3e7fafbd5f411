/*
 * Value-change handler that stores the FormatConverter.noDecimalInput form of the new text only
 * when it has at most three characters; longer results are dropped and the old value stays.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

internal class WeightScreenNoDecimalInput(
    private val inputValue : MutableState<String>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        if (FormatConverter.noDecimalInput(newValue).length <= 3) {
            setInputValue(inputValue, FormatConverter.noDecimalInput( newValue))
        }
    }
}

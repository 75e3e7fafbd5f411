/*
 * Filters text changes for the inches field: input of up to two characters is stored after
 * FormatConverter.noDecimalInput, and longer input is ignored.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

private class InchesInputHandler(
    private val inInputValueState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it.length <= 2) {
            inInputValueState.value = FormatConverter.noDecimalInput(it)
        }
    }
}

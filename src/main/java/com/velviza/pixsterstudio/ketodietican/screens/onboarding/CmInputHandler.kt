/*
 * Filters text changes for the cm field: input of up to three characters is stored after
 * FormatConverter.noDecimalInput, and longer input is ignored.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

private class CmInputHandler(
    private val cmInputValueState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it.length <= 3) {
            cmInputValueState.value = FormatConverter.noDecimalInput(it)
        }
    }
}

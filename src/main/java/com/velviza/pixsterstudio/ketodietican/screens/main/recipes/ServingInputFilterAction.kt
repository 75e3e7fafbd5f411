/*
 * Screens each serving edit and stores it only when it has at most 5 characters, contains only
 * digits and dots, and has fewer than two dots. Any other edit is dropped, so the field keeps its
 * previous value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

class ServingInputFilterAction(private val servingInputValue: MutableState<String>): (String) -> Unit {
    override fun invoke(input: String) {
        // Accepts at most 5 characters of digits with a single decimal point
        if (input.length <= 5 && input.filter { it == '.' }.count() < 2 && input.matches(Regex("^[0-9.]*$"))) {
            setServingValue(
                servingInputValue,
                if (servingValue(servingInputValue) == "") FormatConverter.noDecimalInput(input) else input,
            )
        }
    }
}

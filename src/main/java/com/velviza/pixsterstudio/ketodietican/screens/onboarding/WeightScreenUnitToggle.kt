/*
 * Click handler for a unit option: it records the chosen unit, then rescales any entered value
 * into that unit and stores it with one decimal place.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

internal class WeightScreenUnitToggle(
    private val selectedUnit: String,
    private val context: Context,
    private val unitSelected: MutableState<String>,
    private val inputValue: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        setUnitSelected(unitSelected, selectedUnit)
        // Empty input stays empty; only the selection changes.
        if (inputValue.value.isNotEmpty()) {
            // convert the entered value into the newly selected unit
            if (selectedUnit.lowercase() == context.getString(R.string.lb).lowercase()) {
                // A match with the lb string, ignoring case, multiplies by 2.2046, so a parsed 70
                // becomes "154.3" (default-locale formatting).
                setInputValue(inputValue, String.format(
                    "" + String.format("%.1f",
                    FormatConverter.convert_input_string(inputValue.value) * 2.2046)

                ))
            } else {
                // Any other unit multiplies by 0.453592, so a parsed 154.3 becomes "70.0".
                setInputValue(inputValue, String.format(
                    "" + String.format("%.1f",
                    FormatConverter.convert_input_string(inputValue.value) * 0.453592)

                ))
            }
        }
    }
}

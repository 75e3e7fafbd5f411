/*
 * Unit-toggle callback that records a newly chosen unit and, if a weight was entered, rescales it
 * into that unit with one decimal place. The option is matched case-insensitively against the
 * localized lb string; any other option is converted as kilograms.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

class GoalWeightUnitSelected(
    private val option: String,
    private val context: Context,
    private val unitSelected: MutableState<String>,
    private val inputValue: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Returning early keeps a repeat tap on the current unit from scaling the value twice.
        if (unitSelected.value == option) return
        unitSelected.value = option
        // Convert the entered weight into the newly selected unit
        if (inputValue.value.isNotEmpty()) {
            val isLb = option.lowercase() == context.getString(R.string.lb).lowercase()
            inputValue.value = if (isLb) {
                val converted =
                    String.format("%.1f", (FormatConverter.convert_input_string(inputValue.value) * 2.2046))
                String.format("" + converted)
            } else {
                val converted =
                    String.format("%.1f", (FormatConverter.convert_input_string(inputValue.value) * 0.453592))
                String.format("" + converted)
            }
        }
    }
}

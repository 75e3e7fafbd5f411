/*
 * Builds the click action for a height unit option, which records the chosen unit and carries the
 * entered height across units. Picking the unit equal to R.string.ft turns a cm value into feet
 * and inches, or, when cm is empty, fills cm from feet and inches. Any other unit fills cm from
 * feet and inches. All values are read from and written to the caller's MutableState strings.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

private class UnitConversionAction(
    private val unit: String,
    private val context: Context,
    private val unitSelectedState: MutableState<String>,
    private val cmInputValueState: MutableState<String>,
    private val ftInputValueState: MutableState<String>,
    private val inInputValueState: MutableState<String>
) : () -> Unit {
    // Switches the selected unit and carries the entered height over to it
    override fun invoke() {
        unitSelectedState.value = unit
        // The comparison is against the localized ft string, so unit must be exactly that resource
        // text for the feet branch to run.
        if (unit == context.getString(R.string.ft)) {
            if (cmInputValueState.value.isNotEmpty()) {
                val cm = FormatConverter.decimalSeparatorFormat(cmInputValueState.value).toInt()
                val inTotal = (cm * 0.3937).toFloat()
                var ft = (inTotal / 12).toInt()
                // For example, 180 cm gives 70.866 in, which is 5 ft, and 10.866 rounds to 11 in.
                var inch = Math.round(inTotal % 12)
                // Rounding can reach 12. For example, 182 cm gives 71.65 in, and 11.65 rounds to
                // 12, which carries into 6 ft 0 in.
                if (inch == 12) {
                    ft++
                    inch = 0
                }
                ftInputValueState.value = ft.toString()
                inInputValueState.value = inch.toString()
            } else if (ftInputValueState.value.isNotEmpty() && inInputValueState.value.isNotEmpty()) {
                val ft = FormatConverter.decimalSeparatorFormat(ftInputValueState.value).toInt()
                val inch = FormatConverter.decimalSeparatorFormat(inInputValueState.value).toInt()
                // The cm value is truncated, not rounded: 5 ft 11 in gives 152.4 + 27.94 = 180.34,
                // which is stored as 180.
                val cm = ft * 30.48 + inch * 2.54
                cmInputValueState.value = cm.toInt().toString()
            }
        } else {
            // Both fields must be non-empty; otherwise cm keeps its current value.
            if (ftInputValueState.value.isNotEmpty() && inInputValueState.value.isNotEmpty()) {
                val ft = FormatConverter.decimalSeparatorFormat(ftInputValueState.value).toInt()
                val inch = FormatConverter.decimalSeparatorFormat(inInputValueState.value).toInt()
                val cm = ft * 30.48 + inch * 2.54
                cmInputValueState.value = cm.toInt().toString()
            }
        }
    }
}

// Click handler of one height unit option.
internal fun heightScreenUnitClick(
    unit: String,
    context: Context,
    unitSelectedState: MutableState<String>,
    cmInputValueState: MutableState<String>,
    ftInputValueState: MutableState<String>,
    inInputValueState: MutableState<String>
): () -> Unit = UnitConversionAction(
    unit, context, unitSelectedState, cmInputValueState, ftInputValueState, inInputValueState
)

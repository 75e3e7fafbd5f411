/*
 * Handler for one intensity choice in the dialog. It writes the label into the intensity field,
 * derives a numeric level from it, recomputes calories from the BMR state, and closes the dialog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import android.content.Context
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.Other

/** Sets intensity label and calculates calories burned based on selected level. */
internal class SetIntensityFromDialog(
    private val intensity: String,
    private val context: Context,
    private val intensityInputValue: MutableState<TextFieldValue>,
    private val intensityLevel: MutableDoubleState,
    private val bmrValue: State<Double>,
    private val caloriesBurned: MutableIntState,
    private val intensityDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        intensityInputValue.value = TextFieldValue(intensity)
        // The level is read from the text just written, so this must run after the assignment
        // above. The localized labels map to 9.5 for high, 4.5 for medium and 1.5 for low; any
        // other text gives 0.0.
        intensityLevel.doubleValue =
            when (intensityInputValue.value.text) {
                context.getString(R.string.high) -> 9.5
                context.getString(R.string.medium) -> 4.5
                context.getString(R.string.low) -> 1.5
                else -> 0.0
            }

        // The current BMR, the level as a Float and 60 go to activityCalories, and its result
        // replaces caloriesBurned.
        caloriesBurned.intValue = Other().activityCalories(bmrValue.value, intensityLevel.doubleValue.toFloat(), 60)
        intensityDialog.value = false
    }
}

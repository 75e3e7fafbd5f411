/*
 * Save callback for a custom exercise. It reads the shared title, intensity, emoji, level and
 * calorie states and, if both text fields are non-empty, passes one CustomExercise to
 * ExerciseViewModel.addCustomExercise.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import android.content.Context
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.CustomExercise
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel

/** Saves the custom exercise when both title and intensity are filled in. */
internal class SaveCustomExerciseAction(
    private val exerciseViewModel: ExerciseViewModel,
    private val context: Context,
    private val titleInputValue: MutableState<TextFieldValue>,
    private val intensityInputValue: MutableState<TextFieldValue>,
    private val emojiSelected: MutableState<String>,
    private val intensityLevel: MutableDoubleState,
    private val caloriesBurned: MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        // Both fields must be non-empty. Otherwise invoke returns without saving.
        if (titleInputValue.value.text != "" && intensityInputValue.value.text != "") {
            // The level and the calories are passed as strings. For example, a level of 4.5
            // becomes "4.5" and 120 calories becomes "120".
            exerciseViewModel.addCustomExercise(
                CustomExercise(
                    titleInputValue.value.text,
                    emojiSelected.value,
                    intensityLevel.doubleValue.toString(),
                    when (intensityInputValue.value.text) {
                        // The displayed label is matched against localized strings and mapped to a
                        // fixed English key. For example, the R.string.medium text gives "Medium".
                        // Any other text, including the low label, falls through to "Low".
                        context.getString(R.string.high) -> "High"
                        context.getString(R.string.medium) -> "Medium"
                        else -> "Low"
                    },
                    caloriesBurned.intValue.toString()
                )
            )
        }
    }
}

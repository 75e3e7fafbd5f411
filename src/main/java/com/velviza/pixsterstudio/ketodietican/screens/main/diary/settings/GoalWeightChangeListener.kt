/*
 * Receives goal weight readings from the ruler, keeps the raw reading in the screen's double
 * state, and writes both the kg and lb goal fields on the profile through
 * FormatConverter.twoDecimalDouble. The unit state decides which field takes the raw reading and
 * which one takes the converted value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter


internal class GoalWeightChangeListener(
    private val userGoalWeightState: MutableDoubleState,
    private val weightUnitState: MutableState<String>,
    private val userProfileState: State<UserProfile>
) : Function1<Float, Unit> {
    override fun invoke(score: Float) {
        userGoalWeightState.doubleValue = score.toDouble()
        // Keep both kg and lb goal values in sync with the edited one
        if (weightUnitState.value == "kg") {
            userProfileState.value.goalWeightInKg = FormatConverter.twoDecimalDouble(userGoalWeightState.doubleValue)
            // Example: 70 in kg mode stores 70 as kg and 70 * 2.20460 = 154.322 as lb, each passed
            // through twoDecimalDouble.
            userProfileState.value.goalWeightInLb = FormatConverter.twoDecimalDouble(userGoalWeightState.doubleValue * 2.20460)
        } else {
            // Any unit other than exactly "kg" lands here and is treated as pounds; for example,
            // 150 gives 150 * 0.453592 = 68.0388 kg.
            userProfileState.value.goalWeightInKg = FormatConverter.twoDecimalDouble(userGoalWeightState.doubleValue * 0.453592)
            userProfileState.value.goalWeightInLb = FormatConverter.twoDecimalDouble(userGoalWeightState.doubleValue)
        }
    }
}

/*
 * Receives current weight readings from the ruler and stores the raw reading in the screen's
 * double state. It then writes both currentWeightInKg and currentWeightInLb through
 * FormatConverter.twoDecimalDouble, so a later unit switch can show the other unit without
 * converting.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter


internal class UserWeightChangeListener(
    private val userWeightState: MutableDoubleState,
    private val weightUnitState: MutableState<String>,
    private val userProfileState: State<UserProfile>
) : Function1<Float, Unit> {
    override fun invoke(score: Float) {
        userWeightState.doubleValue = score.toDouble()
        // Keep both kg and lb values in sync with the edited one
        if (weightUnitState.value == "kg") {
            userProfileState.value.currentWeightInKg = FormatConverter.twoDecimalDouble(userWeightState.doubleValue)
            // Example: 80 in kg mode stores 80 as kg and 80 * 2.20460 = 176.368 as lb.
            userProfileState.value.currentWeightInLb = FormatConverter.twoDecimalDouble(userWeightState.doubleValue * 2.20460)
        } else {
            // Every unit string except exactly "kg" is treated as pounds; for example, 200 gives
            // 200 * 0.453592 = 90.7184 kg.
            userProfileState.value.currentWeightInKg = FormatConverter.twoDecimalDouble(userWeightState.doubleValue * 0.453592)
            userProfileState.value.currentWeightInLb = FormatConverter.twoDecimalDouble(userWeightState.doubleValue)
        }
    }
}

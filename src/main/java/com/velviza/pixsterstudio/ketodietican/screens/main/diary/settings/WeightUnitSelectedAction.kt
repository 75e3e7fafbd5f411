/*
 * Switches the weight unit: it saves the chosen unit on the profile, then reloads both the current
 * and goal weight states from the profile fields stored for that unit. The steps are the same as
 * in GoalWeightUnitSelectedAction, and neither class converts numbers; both only pick between
 * paired kg and lb fields.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile


internal class WeightUnitSelectedAction(
    private val unit: String,
    private val weightUnitState: MutableState<String>,
    private val userProfileState: State<UserProfile>,
    private val userWeightState: MutableDoubleState,
    private val userGoalWeightState: MutableDoubleState
) : Function0<Unit> {
    override fun invoke() {
        weightUnitState.value = unit
        userProfileState.value.weightUnit = weightUnitState.value
        userWeightState.doubleValue =
            if (weightUnitState.value == "kg") userProfileState.value.currentWeightInKg else userProfileState.value.currentWeightInLb
        // The goal weight is reloaded too, so both rulers show the new unit after a single tap.
        userGoalWeightState.doubleValue =
            if (weightUnitState.value == "kg") userProfileState.value.goalWeightInKg else userProfileState.value.goalWeightInLb
    }
}

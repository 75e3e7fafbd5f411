/*
 * Maps a height unit label chosen in the picker onto the unit code stored on the shared profile.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile


internal class HeightUnitSelectedAction(
    private val unit: String,
    private val heightUnitState: MutableState<String>,
    private val userProfileState: State<UserProfile>
) : Function0<Unit> {
    override fun invoke() {
        heightUnitState.value = unit
        // Only "cm" and "ft / in" are handled; any other label updates heightUnitState but leaves
        // the profile's unit as it was.
        when {
            heightUnitState.value == "cm" -> {
                // Profiles from iOS keep the metric unit as "m"
                if (userProfileState.value.platform == "iOS") userProfileState.value.heightUnit = "m"
                else userProfileState.value.heightUnit = "cm"
            }
            // The display label "ft / in" is stored on the profile as "ft".
            heightUnitState.value == "ft / in" -> userProfileState.value.heightUnit = "ft"
        }
    }
}

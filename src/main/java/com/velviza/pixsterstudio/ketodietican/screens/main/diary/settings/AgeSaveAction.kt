/*
 * Commits an age chosen in the dialog: it reports a save event, stores the age in the screen's int
 * state, copies that into the shared UserProfile, then closes the dialog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper


internal class AgeSaveAction(
    private val ageDialog: MutableState<Boolean>,
    private val userAgeState: MutableIntState,
    private val userProfileState: State<UserProfile>
) : Function1<Int, Unit> {
    override fun invoke(age: Int) {
        EventsHelper.analytics("profile_age_save")
        userAgeState.intValue = age
        // Sets the field on the UserProfile instance in place; userProfileState itself is never
        // reassigned.
        userProfileState.value.age = userAgeState.intValue
        ageDialog.value = false
    }
}

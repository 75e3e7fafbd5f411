/*
 * Applies a gender choice from the settings list: it stores the shown label, maps it to a fixed
 * profile value, and flips the card flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile


internal class GenderSelectedAction(
    private val gender: String,
    private val context: Context,
    private val genderCard: MutableState<Boolean>,
    private val genderSelectedState: MutableState<String>,
    private val userProfileState: State<UserProfile>
) : Function0<Unit> {
    override fun invoke() {
        genderSelectedState.value = gender
        // Matching against string resources stores "Male" or "Female" whatever the locale; a label
        // matching neither leaves the profile's gender unchanged while genderSelectedState still
        // shows the new label.
        if (gender == context.getString(R.string.male)) userProfileState.value.gender = "Male"
        else if (gender == context.getString(R.string.female)) userProfileState.value.gender = "Female"
        // Flips rather than sets, so one tap both records the choice and toggles the card.
        genderCard.value = !genderCard.value
    }
}

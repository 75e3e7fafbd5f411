/*
 * Handles a tap on one goal option in the profile settings screen. It records the choice in shared
 * Compose state, toggles the goal card, logs an analytics event and writes a goal label into the
 * current user profile.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

internal class ProfileSettingScreenGoalClick(
    private val goal: String,
    private val context: Context,
    private val goalCard: MutableState<Boolean>,
    private val goalSelectedDelegate: MutableState<String>,
    private val userProfileDelegate: State<UserProfile>,
) : () -> Unit {
    override fun invoke(): Unit {
        // Compared before the selection is overwritten below, so the toast appears only when the
        // goal actually changes.
        if (goal != goalSelectedDelegate.value) {
            Toast.makeText(context, "Please update your calorie goal", Toast.LENGTH_SHORT).show()
        }
        goalSelectedDelegate.value = goal
        // Flips on every tap, even when the same goal is tapped again.
        goalCard.value = !goalCard.value
        // Matches against localized strings but stores fixed English labels; a goal matching none
        // of them changes nothing here.
        when (goal) {
            context.getString(R.string.lose_weight) -> {
                EventsHelper.analytics("profile_goal_loseweight")
                // Sets a property on the current profile object rather than assigning a new value
                // to the State.
                userProfileDelegate.value.goal = "Lose Weight"
            }

            context.getString(R.string.maintain_weight) -> {
                EventsHelper.analytics("profile_goal_maintainweight")
                userProfileDelegate.value.goal = "Maintain Weight"
            }

            context.getString(R.string.build_muscle) -> {
                EventsHelper.analytics("profile_goal_buildmuscle")
                userProfileDelegate.value.goal = "Build muscle"
            }
        }
    }
}

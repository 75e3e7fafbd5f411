/*
 * A no-argument callback that logs the ob5_next event and starts hiding the view, with no moveBack
 * flag to set.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

internal class GoalWeightNextAction(private val isViewVisible: MutableTransitionState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        EventsHelper.analytics("ob5_next")
        isViewVisible.targetState = false
    }
}

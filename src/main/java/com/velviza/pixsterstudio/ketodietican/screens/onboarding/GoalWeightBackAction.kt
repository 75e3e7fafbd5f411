/*
 * A no-argument callback that logs the ob5_back event, starts hiding the view and sets moveBack to
 * true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

internal class GoalWeightBackAction(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val moveBack: MutableState<Boolean>
) :
    () -> Unit {
    override operator fun invoke() {
        EventsHelper.analytics("ob5_back")
        // Only the target changes here; currentState follows as the transition runs.
        isViewVisible.targetState = false
        moveBack.value = true
    }
}

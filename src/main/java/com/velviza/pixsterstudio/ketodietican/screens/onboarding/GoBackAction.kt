/*
 * Back handler for onboarding. It logs "ob2_back", sets the visibility target to false, then flags
 * a backward move through setMoveBack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

class GoBackAction(
    private val isViewVisible : MutableTransitionState<Boolean>,
    private val moveBack : MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("ob2_back")
        // The hide starts before the back flag is raised.
        isViewVisible.targetState = false
        setMoveBack(moveBack, true)
    }
}

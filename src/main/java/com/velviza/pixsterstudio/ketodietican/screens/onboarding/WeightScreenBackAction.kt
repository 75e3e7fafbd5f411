/*
 * Back handler: logs an analytics event, starts hiding the view by setting its transition target
 * to false, then passes true to setMoveBack for moveBack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

internal class WeightScreenBackAction(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val moveBack : MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("ob4_back")
        isViewVisible.targetState = false
        setMoveBack(moveBack, true)
    }
}

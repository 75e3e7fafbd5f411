/*
 * Back handler for the height step. Each invocation logs the ob6_back analytics event, sets the
 * visibility transition's target to false, then sets moveBack to true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

internal class HeightBackClick(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val moveBack: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        EventsHelper.analytics("ob6_back")
        isViewVisible.targetState = false
        moveBack.value = true
    }
}

/**
 * Each call returns a new handler holding references to both caller-owned states, so writes land
 * in those states.
 */
internal fun topBarBack(isViewVisible: MutableTransitionState<Boolean>, moveBack: MutableState<Boolean>): () -> Unit =
    HeightBackClick(isViewVisible, moveBack)

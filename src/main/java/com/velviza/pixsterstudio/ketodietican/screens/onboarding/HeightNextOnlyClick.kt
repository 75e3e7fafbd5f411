/*
 * Next handler that logs ob6_next and sets the visibility target to false, leaving the keyboard
 * untouched.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

internal class HeightNextOnlyClick(
    private val isViewVisible: MutableTransitionState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        EventsHelper.analytics("ob6_next")
        isViewVisible.targetState = false
    }
}

/**
 * Returns a fresh handler per call, typed as a plain () -> Unit.
 */
internal fun topBarNext(isViewVisible: MutableTransitionState<Boolean>): () -> Unit =
    HeightNextOnlyClick(isViewVisible)

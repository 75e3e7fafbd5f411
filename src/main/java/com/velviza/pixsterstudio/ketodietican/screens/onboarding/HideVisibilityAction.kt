/*
 * No-argument callable that only sets the transition target to false. It logs nothing and touches
 * no other state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState

class HideVisibilityAction(
    private val isViewVisible : MutableTransitionState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isViewVisible.targetState = false
    }
}

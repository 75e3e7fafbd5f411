/*
 * Click handler for the next button that logs the ob5_next analytics event, starts the hide
 * transition by setting the visibility target to false, and hides the keyboard if a controller
 * exists.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

class GoalWeightNextClick(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("ob5_next")
        isViewVisible.targetState = false
        keyboardController?.hide()
    }
}

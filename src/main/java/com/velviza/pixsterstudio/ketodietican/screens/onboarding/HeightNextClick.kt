/*
 * Next handler for the height step: logs ob6_next, sets the visibility target to false, then asks
 * the soft keyboard to hide.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

internal class HeightNextClick(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
) : () -> Unit {
    override operator fun invoke() {
        EventsHelper.analytics("ob6_next")
        isViewVisible.targetState = false
        // With a null controller this step is skipped; logging and the visibility change still
        // happen.
        keyboardController?.hide()
    }
}

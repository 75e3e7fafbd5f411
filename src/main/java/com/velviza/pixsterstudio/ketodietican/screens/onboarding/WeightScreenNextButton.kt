package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

/**
 * Next button: logs the event, starts the exit animation and hides the keyboard.
 */
internal class WeightScreenNextButton(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        // The keyboard controller may be null, so hiding it is skipped then; the exit animation
        // still starts.
        BasicButton(text = stringResource(id = R.string.next), onClick = {
            EventsHelper.analytics("ob4_next")
            isViewVisible.targetState = false
            keyboardController?.hide()
        })
    }
}

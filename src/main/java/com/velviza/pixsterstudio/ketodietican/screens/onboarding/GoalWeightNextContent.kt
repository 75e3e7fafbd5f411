/*
 * Composable content for an animated-visibility block that draws the next button with the
 * localized label. The scope argument is unused; the click handler shares the same visibility
 * state and keyboard controller passed in here.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton

class GoalWeightNextContent(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        BasicButton(
            stringResource(R.string.next),
            onClick = GoalWeightNextClick(
                isViewVisible,
                keyboardController
            )
        )
    }
}

package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton

/**
 * Content lambda for an AnimatedVisibility scope. The scope parameter is unused, and a new
 * HeightNextClick is built on each recomposition.
 */
internal class HeightNextButton(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(
        p1: AnimatedVisibilityScope,
    ) = BasicButton(
        textId = stringResource(R.string.next),
        onClick = HeightNextClick(
            isViewVisible,
            keyboardController,
        ),
    )
}

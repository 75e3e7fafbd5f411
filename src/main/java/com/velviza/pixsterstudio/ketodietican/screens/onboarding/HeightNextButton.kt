package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton

/**
 * Next button for an AnimatedVisibility scope. The scope is unused, and a new HeightNextClick is
 * built on each recomposition.
 */
@Composable
internal fun AnimatedVisibilityScope.heightScreenNextButton(
    isViewVisible: MutableTransitionState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
) = BasicButton(
    text = stringResource(R.string.next),
    onClick = HeightNextClick(
        isViewVisible,
        keyboardController,
    ),
)

package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

/**
 * Next button: logs the event, runs onNext (which starts the exit animation) and hides the
 * keyboard. The AnimatedVisibility scope is unused.
 */
@Composable
internal fun AnimatedVisibilityScope.weightNextButton(
    keyboardController: SoftwareKeyboardController?,
    onNext: () -> Unit,
) {
    // The keyboard controller may be null, so hiding it is skipped then; the exit animation
    // still starts.
    BasicButton(text = stringResource(id = R.string.next), onClick = {
        EventsHelper.analytics("ob4_next")
        onNext()
        keyboardController?.hide()
    })
}

/*
 * Dialog-close handler usable as a plain () -> Unit. Clearing targetState starts the hide
 * transition at once, and the dismiss callback runs in a launched coroutine 300 ms later.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CommunityShareDialogDismissClick(
    val visibleState: MutableTransitionState<Boolean>,
    val coroutineScope: CoroutineScope,
    val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        visibleState.targetState = false
        coroutineScope.launch {
            communityShareDialogDelayedDismiss(onDismissRequest)
        }
    }
}

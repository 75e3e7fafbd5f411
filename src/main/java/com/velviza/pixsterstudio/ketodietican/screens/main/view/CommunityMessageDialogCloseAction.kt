/*
 * Closes a dialog in two steps: it sets the transition target to false at once, then calls dismiss
 * after a delay in a launched coroutine.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CommunityMessageDialogCloseAction(
    private val state: MutableTransitionState<Boolean>,
    private val scope: CoroutineScope,
    private val dismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        state.targetState = false
        scope.launch {
            // The 300 ms wait lets the exit transition play before dismiss runs.
            delay(300)
            dismiss()
        }
    }
}

/*
 * Closes the private group dialog in two steps. Setting the transition target to false starts the
 * hide, then a coroutine calls dismiss 300 ms later.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PrivateGroupDialogDismissClick(
    private val state: MutableTransitionState<Boolean>,
    private val scope: CoroutineScope,
    private val dismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        state.targetState = false
        // Launched so the click returns at once, and the delayed dismiss lives only as long as the
        // scope.
        scope.launch {
            dismissPrivateGroupDialogAfterHide(dismiss)
        }
    }
}

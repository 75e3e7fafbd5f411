/*
 * Hides an alert by setting its transition target to false. In a new coroutine on the given scope,
 * it then runs leave and, 100 milliseconds later, dismiss.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class LeaveOrDeleteAlertAction(
    val state: MutableTransitionState<Boolean>,
    val scope: CoroutineScope,
    val leave: () -> Unit,
    val dismiss: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        state.targetState = false
        scope.launch {
            leave()
            delay(100)
            dismiss()
        }
    }
}

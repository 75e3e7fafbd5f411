package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Returns a lambda that hides the block dialog and dismisses after exit animation. */
fun communityBlockDismissAction(
    state: MutableTransitionState<Boolean>,
    scope: CoroutineScope,
    dismiss: () -> Unit
): () -> Unit = {
    state.targetState = false
    scope.launch { dismissAfterDelay100(dismiss) }
}

package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Returns a lambda that hides the block dialog, runs [block], then dismisses after delay. */
fun communityBlockDismissWithBlockAction(
    state: MutableTransitionState<Boolean>,
    scope: CoroutineScope,
    block: () -> Unit,
    dismiss: () -> Unit
): () -> Unit = {
    state.targetState = false
    scope.launch { blockThenDismiss(block, dismiss) }
}

package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Returns a lambda that hides the dialog and dismisses after exit animation; shared by leave and delete dialogs. */
fun leaveOrDeleteDismissAction(
    state: MutableTransitionState<Boolean>,
    scope: CoroutineScope,
    dismiss: () -> Unit
): () -> Unit = {
    state.targetState = false
    scope.launch { leaveOrDeleteDismissAfterDelay100(dismiss) }
}

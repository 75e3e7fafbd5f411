/*
 * Builds a handler that closes the option sheet by launching its suspending hide in the given
 * scope.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun DismissOptionSheetAction(
    coroutineScope: CoroutineScope,
    optionBottomSheetState: ModalBottomSheetState
): () -> Unit {
    return {
        coroutineScope.launch {
            optionBottomSheetState.hide()
        }
    }
}

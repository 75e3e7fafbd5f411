/*
 * A callback that closes the modal option sheet from plain, non-suspending code, using the given
 * coroutine scope.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// region Hide Option Sheet Action
internal class HideOptionSheetAction(
    private val coroutineScope: CoroutineScope,
    private val optionBottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // hide() is a suspending animation call, so it cannot run directly inside invoke.
        coroutineScope.launch {
            optionBottomSheetState.hide()
        }
    }
}
// endregion

/*
 * Turns sheet hiding into a plain callback by launching hideBottomSheet on the given scope. invoke
 * returns at once, and cancelling the scope stops the hide.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideBottomSheetAction(
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            hideBottomSheet(bottomSheetState)
        }
    }
}

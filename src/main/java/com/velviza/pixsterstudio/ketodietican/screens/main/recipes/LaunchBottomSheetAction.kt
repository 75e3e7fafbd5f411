/*
 * Zero-argument action that opens a modal bottom sheet, launching the suspending show() call in
 * the given coroutine scope so invoke returns immediately.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchBottomSheetAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
)  : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            bottomSheetState.show()
        }
    }
}

/*
 * Click callback that hides the modal bottom sheet in a launched coroutine, because hide()
 * suspends. It returns before the sheet finishes hiding.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DismissSheetClick(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            bottomSheetState.hide()
        }
    }
}

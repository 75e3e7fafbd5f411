/*
 * A plain callback that launches a coroutine to hide the filter sheet, since hide() suspends and
 * cannot run directly from a non-suspending handler.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchHideFilterSheet(
    private val coroutineScope: CoroutineScope,
    private val filterBottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            filterBottomSheetState.hide()
        }
    }
}

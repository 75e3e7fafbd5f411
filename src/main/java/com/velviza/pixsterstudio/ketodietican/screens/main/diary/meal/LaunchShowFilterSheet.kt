/*
 * A plain callback that launches a coroutine to show the filter sheet, since show() suspends and
 * cannot run directly from a non-suspending handler.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchShowFilterSheet(
    private val coroutineScope: CoroutineScope,
    private val filterBottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            filterBottomSheetState.show()
        }
    }
}

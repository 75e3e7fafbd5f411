/*
 * Closes the activity filter sheet from a plain callback by starting the suspending hide in the
 * given coroutine scope, without changing any filter state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class DismissFilterSheet(
    private val scope: CoroutineScope,
    private val activityFilterBottomSheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // The callback returns at once, and the sheet finishes hiding in the scope's coroutine.
        scope.launch {
            activityFilterBottomSheetState.hide()
        }
    }
}

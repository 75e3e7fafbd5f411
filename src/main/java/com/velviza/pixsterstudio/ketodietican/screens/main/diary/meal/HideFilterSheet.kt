/*
 * A suspending lambda with a CoroutineScope receiver that hides the filter bottom sheet. The scope
 * argument is ignored.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class HideFilterSheet(
    private val filterBottomSheetState: ModalBottomSheetState
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        filterBottomSheetState.hide()
    }
}

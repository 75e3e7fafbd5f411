/*
 * Wraps the suspending hide of the activity filter sheet, so it can only run inside a coroutine
 * that the caller provides.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal class HideFilterSheet(
    private val activityFilterBottomSheetState: ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        activityFilterBottomSheetState.hide()
    }
}

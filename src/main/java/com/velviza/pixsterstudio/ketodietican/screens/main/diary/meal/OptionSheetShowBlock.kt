/*
 * Wraps the suspending show call of a modal bottom sheet so callers can run it from their own
 * coroutine, as ClearFocusAndShowOptions does.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

internal class OptionSheetShowBlock(private val optionBottomSheetState: ModalBottomSheetState) {
    @OptIn(ExperimentalMaterialApi::class)
    public suspend fun run() {
        optionBottomSheetState.show()
    }
}

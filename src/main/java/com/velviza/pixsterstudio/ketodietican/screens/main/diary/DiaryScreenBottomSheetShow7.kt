/*
 * Wraps a ModalBottomSheetState so that calling run suspends while the sheet animates open.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.material.ModalBottomSheetState

internal class DiaryScreenBottomSheetShow7(
    private val bottomSheetState: ModalBottomSheetState
) {
    suspend fun run() {
        bottomSheetState.show()
    }
}

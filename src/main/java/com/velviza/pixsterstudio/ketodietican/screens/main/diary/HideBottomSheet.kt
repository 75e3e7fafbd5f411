/*
 * Suspends until the modal sheet's hide animation finishes, so it must be called from a coroutine.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.material.ModalBottomSheetState

suspend fun hideBottomSheet(bottomSheetState: ModalBottomSheetState) {
    bottomSheetState.hide()
}

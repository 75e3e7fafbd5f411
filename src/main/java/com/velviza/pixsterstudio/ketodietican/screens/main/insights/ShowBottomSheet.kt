/*
 * Suspends until the modal bottom sheet is shown, so it needs a coroutine to call it.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import androidx.compose.material.ModalBottomSheetState

private suspend fun showBottomSheet(bottomSheetState: ModalBottomSheetState) {
    bottomSheetState.show()
}

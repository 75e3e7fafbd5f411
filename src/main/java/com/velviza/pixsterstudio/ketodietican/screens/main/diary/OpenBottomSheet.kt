/*
 * Suspends until the modal sheet's show animation finishes; it has the same body as
 * showBottomSheet.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.material.ModalBottomSheetState

suspend fun openBottomSheet(bottomSheetState: ModalBottomSheetState) {
    bottomSheetState.show()
}

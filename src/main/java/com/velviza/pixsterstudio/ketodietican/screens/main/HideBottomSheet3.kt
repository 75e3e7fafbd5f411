/*
 * Suspends its caller until the given bottom sheet has finished hiding.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main

import androidx.compose.material.ModalBottomSheetState

private suspend fun hideBottomSheet3(state: ModalBottomSheetState) {
    state.hide()
}

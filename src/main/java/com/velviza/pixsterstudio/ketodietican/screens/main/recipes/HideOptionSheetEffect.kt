/*
 * Wraps the option sheet's state so callers can hide it with one suspending call.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.material.ModalBottomSheetState

class HideOptionSheetEffect(
    private val optionBottomSheetState: ModalBottomSheetState
) {
    suspend operator fun invoke() {
        optionBottomSheetState.hide()
    }
}

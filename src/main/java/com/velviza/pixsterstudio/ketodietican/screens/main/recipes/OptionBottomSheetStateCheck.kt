package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.material.ModalBottomSheetValue

// Keeps the option sheet from reaching the fully expanded state
object OptionBottomSheetStateCheck: (ModalBottomSheetValue) -> Boolean {
    /**
     * Used as the sheet's confirm-state check, so only Hidden and HalfExpanded are allowed.
     */
    override fun invoke(value: ModalBottomSheetValue): Boolean {
        return value != ModalBottomSheetValue.Expanded
    }
}

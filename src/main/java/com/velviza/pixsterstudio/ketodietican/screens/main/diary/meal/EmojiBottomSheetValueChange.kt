/*
 * Callback for bottom-sheet value changes; returns false for every new value, declining each
 * requested transition.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetValue

object EmojiBottomSheetValueChange : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(newValue: ModalBottomSheetValue): Boolean {
        return false
    }
}

/*
 * Predicate on a modal bottom sheet value, true for every value except Expanded.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetValue

internal object BottomSheetNotExpanded : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean = it != ModalBottomSheetValue.Expanded
}

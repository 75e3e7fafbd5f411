/*
 * Predicate that is true for any sheet value except Expanded, such as hidden or half-expanded.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.material.ModalBottomSheetValue

object NotExpandedSheet : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean =
        it != ModalBottomSheetValue.Expanded
}

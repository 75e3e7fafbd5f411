/*
 * Function object reporting true for any bottom-sheet value except Expanded, so both Hidden and
 * HalfExpanded count as not expanded.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.material.ModalBottomSheetValue

object IsBottomSheetNotExpanded : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(visibilityStatus: ModalBottomSheetValue) = when (visibilityStatus) {
        ModalBottomSheetValue.Expanded -> false
        else -> true
    }
}

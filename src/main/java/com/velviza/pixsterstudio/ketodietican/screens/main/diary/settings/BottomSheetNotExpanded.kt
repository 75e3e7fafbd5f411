/*
 * Predicate for a modal bottom sheet that returns true for every state except Expanded.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.material.ModalBottomSheetValue

object BottomSheetNotExpanded : (ModalBottomSheetValue) -> Boolean {

    override fun invoke(value: ModalBottomSheetValue) = value != ModalBottomSheetValue.Expanded
}

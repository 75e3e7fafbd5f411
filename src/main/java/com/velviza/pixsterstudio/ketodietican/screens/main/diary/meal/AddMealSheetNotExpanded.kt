/*
 * Predicate on the bottom sheet's value that is true for every state except Expanded, so Hidden
 * and HalfExpanded both count as not expanded.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
object AddMealSheetNotExpanded : (ModalBottomSheetValue) -> Boolean {

    override fun invoke(it: ModalBottomSheetValue): Boolean = it != ModalBottomSheetValue.Expanded
}

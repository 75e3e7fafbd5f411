/*
 * Filters bottom sheet states by value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
private object BarcodeNutritionOptionSheetFilter : Function1<ModalBottomSheetValue, Boolean> {
    /**
     * Returns false only for Expanded, so Hidden and HalfExpanded both pass.
     */
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        return it != ModalBottomSheetValue.Expanded
    }
}

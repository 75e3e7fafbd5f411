/*
 * Dismiss callback that passes its held Boolean state and false to setNutritionInfoDialog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState

internal class NutritionInfoDialogDismiss(
    private val nutritionInfoDialogDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setNutritionInfoDialog(nutritionInfoDialogDelegate, false)
    }
}

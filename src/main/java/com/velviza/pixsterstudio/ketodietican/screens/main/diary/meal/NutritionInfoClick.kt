/*
 * Info-click callback that stores the given text, then sets the dialog flag, so the text is
 * already in place when the flag turns true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState

class NutritionInfoClick(
    private val nutritionInfo: MutableState<String>,
    private val nutritionInfoDialog: MutableState<Boolean>
): (String) -> Unit{
    override fun invoke(info: String) {
        nutritionInfo.value = info
        nutritionInfoDialog.value = true
    }
}

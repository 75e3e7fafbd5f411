package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.data.model.CommonFoodDetails

internal class SugarAlcoholConfirm(
    private val foodItemDelegate: State<CommonFoodDetails>,
    private val sugarAlcoholDialogDelegate: MutableState<Boolean>,
) : (String) -> Unit {
    /**
     * Does nothing if the text is not a number, so the dialog stays open.
     */
    override fun invoke(it: String) {
        val value = it.toDoubleOrNull() ?: return
        foodItemValue(foodItemDelegate).sugar_Alcohols = value
        setSugarAlcoholDialog(sugarAlcoholDialogDelegate, false)
    }
}

/*
 * One editable nutrition entry: title, numeric value and flags, plus a Compose text state seeded
 * from the value's plain decimal text, so 12.3456 starts as "12.34".
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class EditNutrition(
    val title: String = "",
    val value: Double = 0.0,
    val fieldValue : String = "",
    // Long values are cut to their first five characters for display
    var inputValue: MutableState<String> = mutableStateOf(
        if (value.toString().length > 5) value.toBigDecimal().toPlainString()
            .substring(0, 5) else value.toBigDecimal().toPlainString()
    ),
    val isBold: Boolean = false,
    val isTextFieldAvailable: Boolean = true
)

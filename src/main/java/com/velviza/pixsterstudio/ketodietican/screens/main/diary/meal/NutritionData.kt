/*
 * Immutable value holding title, placeholder and field name strings.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

data class NutritionData(
    val title: String = "",
    val placeHolder: String = "",
    val fieldName: String = "",
)

/*
 * Text-change callback that keeps only the letters and digits of the meal name, so "My Salad 2" is
 * stored as "MySalad2".
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState

class MealNameFilter(
    private val mealNameInput: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        mealNameInput.value = it.filter { it.isLetterOrDigit() }
    }
}

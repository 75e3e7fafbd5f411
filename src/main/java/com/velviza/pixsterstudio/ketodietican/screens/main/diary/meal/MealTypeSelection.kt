/*
 * Callback that writes its fixed meal type into the shared selection state whenever it is invoked.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState

class MealTypeSelection(
    private val mealType: String,
    private val mealTypeSelected: MutableState<String>
): () -> Unit {
    override fun invoke() {
        mealTypeSelected.value = mealType
    }
}

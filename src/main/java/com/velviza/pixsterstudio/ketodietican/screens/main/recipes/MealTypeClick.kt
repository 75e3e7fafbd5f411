/*
 * Returns a lambda instead of running it. Only calling that lambda writes mealType into the shared
 * state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.MutableState

fun mealTypeClick(mealType: String, mealTypeSelected: MutableState<String>) = {
    mealTypeSelected.value = mealType
}

/*
 * Thin wrappers over Compose state holders: the caller passes the state object and the new value,
 * and each setter replaces the whole value, so every composable that read it recomposes. An int
 * picker position goes through a MutableIntState, which keeps an unboxed Int.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import com.velviza.pixsterstudio.ketodietican.data.model.CommonFoodDetails

// Reads and writes of the meal screens' state holders, as their click handlers call them.

fun setMealSelected(state: MutableState<String>, mealSelected: String) {
    state.value = mealSelected
}

fun setSortSelected(state: MutableState<String>, sortSelected: String) {
    state.value = sortSelected
}

fun setFilterSelected(state: MutableState<String>, selected: String) {
    state.value = selected
}

fun setSearchInputValue(state: MutableState<TextFieldValue>, it: TextFieldValue) {
    state.value = it
}

fun setNutritionInfoDialog(state: MutableState<Boolean>, show: Boolean) {
    state.value = show
}

fun setSugarAlcoholDialog(state: MutableState<Boolean>, show: Boolean) {
    state.value = show
}

fun setPickerPosition(state: MutableIntState, position: Int) {
    // intValue writes the primitive slot, so no boxed Integer is made for each position change.
    state.intValue = position
}

/**
 * Reading .value from inside a composable subscribes that composable, so it recomposes when the
 * food item is replaced.
 */
fun foodItemValue(state: State<CommonFoodDetails>): CommonFoodDetails = state.value

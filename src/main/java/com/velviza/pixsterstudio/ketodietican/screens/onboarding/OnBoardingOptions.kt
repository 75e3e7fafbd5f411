package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// One answer row of a question step, with the timings (ms) and slide offset (px) of its animation.
data class OnBoardingOption(
    val title: String,
    val enterDuration: Int,
    val enterDelay: Int,
    val offset: Int,
    val exitDuration: Int,
    val exitDelay: Int
)

// One gender card.
data class Gender(val icon: Int, val gender: String)

// One meal preference: its icon, title, kind ("normal", "vegan", "veg", "allergy") and slide offset.
data class MealPreferenceOption(
    val icon: Int,
    val title: String,
    val type: String,
    val offset: Int,
    val isOptionSelected: MutableState<Boolean> = mutableStateOf(false)
)

// Readers and writers of the question steps' remembered state holders.

fun selectedGoal(state: MutableState<String>): String = state.value

fun setOptionSelected(state: MutableState<String>, value: String) {
    state.value = value
}

fun setMoveBack(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setConfusedDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setInputValue(state: MutableState<String>, value: String) {
    state.value = value
}

fun setUnitSelected(state: MutableState<String>, value: String) {
    state.value = value
}

fun getChoiceSelected(state: MutableState<String>): String = state.value

fun setChoiceSelected(state: MutableState<String>, value: String) {
    state.value = value
}

fun setMessage(state: MutableState<String>, value: String) {
    state.value = value
}

fun setIncorrectMessageDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

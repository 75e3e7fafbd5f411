package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** An emoji to pick (custom meals, activities, notes), with its mood name for notes. */
data class EmojiList(
    val icon: String,
    val title: String = "",
    val isSelected: MutableState<Boolean> = mutableStateOf(false)
)

/*
 * Describes one activity intensity option: its label, display color and a selection flag that
 * Compose observes.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Each instance starts unselected with its own state object, so setting isSelected.value redraws
 * only the Compose code that reads it.
 */
data class ActivityIntensity(val intensity:String, val intensityColor:Color, var isSelected:MutableState<Boolean> = mutableStateOf(false))

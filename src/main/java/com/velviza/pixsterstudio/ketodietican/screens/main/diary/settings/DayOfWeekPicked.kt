/*
 * Day-of-week picker callback: stores the chosen day, then closes the dialog by clearing its
 * visibility flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.runtime.MutableState

private class DayOfWeekPicked(
    private val selectedDay: MutableState<String>,
    private val dayOfWeekDialog: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        selectedDay.value = it
        dayOfWeekDialog.value = false
    }
}

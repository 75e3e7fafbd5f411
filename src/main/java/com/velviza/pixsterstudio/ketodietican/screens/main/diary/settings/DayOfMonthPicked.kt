/*
 * Day-of-month picker callback: stores the chosen value, then closes the dialog by clearing its
 * visibility flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.runtime.MutableState

private class DayOfMonthPicked(
    private val selectedDate: MutableState<String>,
    private val dayOfMonthDialog: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        selectedDate.value = it
        dayOfMonthDialog.value = false
    }
}

/*
 * Passes the picker's current value and the held MutableIntState to setDaysOfWeekPosition on every
 * change, ignoring the oldVal and newVal arguments.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.widget.NumberPicker

import androidx.compose.runtime.MutableIntState

class DaysOfWeekPickerListener(private val selectedPosition: MutableIntState) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        setDaysOfWeekPosition(selectedPosition, picker.value)
    }
}

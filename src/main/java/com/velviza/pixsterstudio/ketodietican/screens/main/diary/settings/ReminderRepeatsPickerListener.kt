/*
 * Passes newVal and the held MutableIntState to setReminderRepeatPosition on every picker change;
 * unlike the day pickers, it reads newVal, not picker.value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.widget.NumberPicker

import androidx.compose.runtime.MutableIntState

class ReminderRepeatsPickerListener(private val selectedPosition: MutableIntState) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        setReminderRepeatPosition(selectedPosition, newVal)
    }
}

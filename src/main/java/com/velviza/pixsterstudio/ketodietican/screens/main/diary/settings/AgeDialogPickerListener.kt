/*
 * Copies the NumberPicker's current value into a Compose int state on every value change the
 * picker reports, so the picker and state stay matched.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.widget.NumberPicker

import androidx.compose.runtime.MutableIntState

private class AgeDialogPickerListener(private val ageState: MutableIntState) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        ageState.value = picker.value
    }
}

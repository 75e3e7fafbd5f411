/*
 * Picker change listener that ignores oldVal and newVal and passes the picker's current value,
 * with the held int state, to setPickerPosition.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.widget.NumberPicker

import androidx.compose.runtime.MutableIntState

internal class ServingPickerValueListener(
    private val pickerPositionDelegate: MutableIntState,
) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(
        picker: NumberPicker,
        oldVal: Int,
        newVal: Int,
    ) {
        setPickerPosition(pickerPositionDelegate, picker.value)
    }
}

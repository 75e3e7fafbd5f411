package com.velviza.pixsterstudio.ketodietican.oldcode.util

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/** The wheel picker of the serving and reminder dialogs. */
class KetoNumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs) {
    init {
        wrapSelectorWheel = false
    }
}

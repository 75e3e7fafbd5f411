/*
 * View callback that looks up the child with id serving as a KetoNumberPicker and returns nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.view.View

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.oldcode.util.KetoNumberPicker

internal object ServingPickerViewLookup : (View) -> Unit {
    override fun invoke(view: View) {
        view.findViewById<KetoNumberPicker>(R.id.serving)
    }
}

package com.velviza.pixsterstudio.ketodietican.dialog

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

class OkAction(
    private val context: Context,
    private val onOk: () -> Unit,
    private val from: MutableState<String>,
    private val to: MutableState<String>
) :
    Function0<Unit> {
    override fun invoke() {
        // The untouched labels are "FROM" and "TO"; a picked range makes them longer
        if (from.value.length != 4 && to.value.length != 2)
            onOk()
        else
            Toast.makeText(context, "Select range first!", Toast.LENGTH_SHORT).show()
    }
}

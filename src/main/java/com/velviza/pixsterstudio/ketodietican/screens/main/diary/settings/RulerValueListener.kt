/*
 * Adapts RuleView's value callback to a Kotlin lambda and passes each reported Float through
 * unchanged.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import com.velviza.pixsterstudio.ketodietican.util.RuleView

class RulerValueListener(private val onValueChange: (Float) -> Unit) : RuleView.OnValueChangedListener {
    override fun onValueChanged(value: Float) { onValueChange(value) }
}

/*
 * Wraps the Android RuleView for Compose and adds a themed divider. CustomRuler pushes the range,
 * current value, unit and perCount into the view and reports each finished pick through
 * onValueChange.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.velviza.pixsterstudio.ketodietican.ui.theme.lineBreakColor
import com.velviza.pixsterstudio.ketodietican.util.RuleView

@Composable
fun CustomRuler(minValue: Float, maxValue: Float, curValue: Float, unit: Float, perCount: Int, onValueChange: (Float)->Unit) {
    // The factory builds the view once; update runs after it and again on recompositions.
    AndroidView(
        factory = { context -> RuleView(context).apply { setValue(minValue, maxValue, curValue, unit, perCount) } },
        modifier = Modifier.fillMaxWidth(),
        update = { view ->
            // Attach the listener once the view shows the current value; otherwise re-sync the view first.
            if(view.currentValue == curValue) {
                val listener = object : RuleView.OnValueChangedListener {
                    // If the caller does not feed this value back as curValue, the next update
                    // sees a mismatch and resets the ruler to the old value.
                    override fun onChangeComplete(value: Float) {
                        onValueChange.invoke(value)
                    }
                }
                // A new listener object replaces the previous one on each matching update.
                view.setOnValueChangedListener(listener)
            } else view.setValue(minValue, maxValue, curValue, unit, perCount)
        }
    )
}

@Composable
fun BasicDivider(modifier: Modifier = Modifier, thickness: Dp = 0.5.dp, color: Color = lineBreakColor) {
    Divider(modifier = modifier, thickness = thickness, color = color)
}

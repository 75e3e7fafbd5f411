/*
 * Builds a PieChart that fills its parent and shows no description or legend, and can be passed
 * wherever a (Context) -> PieChart factory is expected.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend

internal object DiaryScreenPieChartFactory: (Context) -> PieChart {
    override fun invoke(context: Context): PieChart {
        return PieChart(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            description.isEnabled = false
            // Hole drawing is enabled but both radii are zero, so the pie draws solid.
            isDrawHoleEnabled = true
            setTransparentCircleRadius(0f)
            this.holeRadius = 0f
            legend.isEnabled = false
            // This legend styling shows only if the legend is enabled again later.
            legend.textSize = 14f
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        }
    }
}

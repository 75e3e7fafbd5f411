/*
 * Draws the user's weight history as a smoothed line chart inside a rounded white card. The
 * composable creates one LineChart through AndroidView and sets its fixed styling once. On each
 * update it passes the reversed weight list and the chosen unit to updateLineChartForWeight, which
 * rebuilds the entries, the day labels and the data set. Points sit at x = 0, 1, 2 … and the axis
 * formatter maps each index back to its day string, so entries and labels must be built in the
 * same loop order.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.ArrayList

private const val COLOR_1_CODE = 0xFFA485E0L

private const val PERSISTENT_MARKER_X = 10f

private val color1 = Color(COLOR_1_CODE)

private val chartColors: List<Color> = listOf(color1)

/**
 * Hosts the chart in a card with a fixed 250dp height. The list is reversed before plotting, so
 * the input's last element becomes x = 0.
 */
@Composable
fun WeightTrackerChart(userWeightData: List<WeightData>,userWeightUnit:String) {
    // Captured from the composition so the update callback can resolve colors and drawables.
    val context = LocalContext.current
    val modifier=Modifier
        .wrapContentHeight()
        .fillMaxWidth().height(250.dp)
    // The outer 15dp padding spaces the card from the screen edges. The inner 15dp padding,
    // applied after clip and background, insets the chart inside the white area.
    Box(
        modifier = modifier
            .padding(
                horizontal = 15.dp
            )
            .clip(RoundedCornerShape(20.dp))
            .background(
                Color.White
            )
            .padding(15.dp),
        contentAlignment = Alignment.TopStart
    )
    {
        // The factory runs once to build and style the view. The update block runs after it and
        // again on recomposition, replacing the data each time.
        AndroidView(
            factory = {
                LineChart(it).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    description.isEnabled = false
                    setScaleEnabled(false)
                    legend.isEnabled = true
                    legend.textSize = 10f
                    legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
                    // Forces exactly 7 evenly spaced labels on the left axis, which starts at
                    // zero.
                    axisLeft.setLabelCount(7, true)
                    axisLeft.axisMinimum = 0f
                    xAxis.position =  XAxis.XAxisPosition.BOTTOM
                    xAxis.setDrawGridLines(false)
                    xAxis.position =  XAxis.XAxisPosition.BOTTOM
                    xAxis.gridColor = ContextCompat.getColor(it, R.color.athens_gray_one)
                    axisRight.run {
                        isEnabled = false
                        gridColor = ContextCompat.getColor(it, R.color.athens_gray_one)
                    }
                    // Runs inside the factory, so the 500 ms vertical animation plays when the
                    // view is created, not on later data updates.
                    animateY(500)
                    xAxis.typeface = Utils.setBoldFont(it)
                    axisLeft.typeface = Utils.setBoldFont(it)
                    axisLeft.gridColor = ContextCompat.getColor(it, R.color.athens_gray_one)
                    axisRight.isEnabled = false
                }
            },
            update = {
                updateLineChartForWeight(
                    it,
                    userWeightData.reversed(),
                    context = context,
                    userWeightUnit = userWeightUnit
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight().clipToBounds()
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 16.dp,
                    bottom = 18.dp
                )
        )
    }
}

/**
 * Rebuilds the chart from scratch for a non-empty list, one point per record. The list index
 * becomes the x value, and days[i] holds that record's label. An empty list clears the chart
 * instead.
 */
fun updateLineChartForWeight(chart: LineChart, userWeightData: List<WeightData>, context: Context, userWeightUnit:String) {
    if(userWeightData.isNotEmpty()) {
        val days = ArrayList<String>()
        val weightEntries = ArrayList<Entry>()
        for (i in userWeightData.indices) {
            val date = userWeightData[i].date.toDate()
            days.add(DateUtil.convertDateToddMMM(DateUtil.convertDateToLocalDate(date)))

            // Any unit spelled "kg" in any letter case plots weight_kg. Every other unit string
            // plots weight_lbs.
            val barEntry = Entry(i.toFloat(), if(userWeightUnit.lowercase() == "kg") userWeightData[i].weight_kg.toFloat() else userWeightData[i].weight_lbs.toFloat())
            weightEntries.add(barEntry)
        }
        val set1: LineDataSet
        // The label is empty, so the enabled legend shows a swatch with no text.
        set1 = LineDataSet(weightEntries, "")
        set1.valueTextSize = 10f
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.color = android.graphics.Color.parseColor("#6A72EA")
        set1.circleColor = android.graphics.Color.parseColor("#6A72EA")
        // CUBIC_BEZIER mode uses this intensity to control how far the line bends between points.
        set1.cubicIntensity = 0.2f
        set1.setDrawFilled(true)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // This is the chart's info paint, which the library uses for its no-data message.
        val p : Paint = chart.getPaint(Chart.PAINT_INFO)
        p.setColor(ContextCompat.getColor(context, R.color.ios_app_color))
        // Granularity 1 keeps x labels on whole indices, so each label lines up with a days entry.
        chart.xAxis.granularity = 1f
        // With 3 records the axis spans 0 to 2. With a single record both ends are 0.
        chart.xAxis.axisMaximum = (userWeightData.size -1).toFloat()
        chart.xAxis.axisMinimum = 0f
        chart.xAxis.valueFormatter =  IndexAxisValueFormatter(days)

        chart.setPinchZoom(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setScaleXEnabled(false)
        chart.setScaleYEnabled(false)
        // On API 18 and above the area under the line is filled with the gradient drawable. Below
        // that, a plain black fill is used.
        if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.graph_gradient)
            set1.fillDrawable = drawable
        } else {
            set1.fillColor = android.graphics.Color.BLACK
        }

        // disable grid lines
        chart.xAxis.setDrawGridLines(false)
        chart.axisLeft.setDrawGridLines(false)
        chart.axisRight.setDrawGridLines(false)

        // indices past the end show the last label, negative ones the first
        chart.xAxis.valueFormatter = object : ValueFormatter() {

            // Example with 4 days: 5.0 becomes 5, which is at least the size, so it returns
            // days[3]. For -0.5, toInt truncates to 0 and returns days[0]. For -1.5, toInt gives
            // -1, the lookup throws, and the catch returns days[0].
            override fun getFormattedValue(value: Float): String {
                try {
                    return if (value.toInt() >= days.size) {
                        if(days.size==0) (days[value.toInt()]) else (days[days.size - 1])
                    } else {
                        (days[value.toInt()])
                    }
                } catch (ex: Exception) {
                    return if (value < 0) {
                        (days[0])
                    } else {
                        (days[value.toInt()])
                    }
                }
            }
        }
        // An empty description ensures no description text is drawn, matching the factory setting.
        val description = Description()
        description.text = ""
        chart.description = description
        val data = LineData(set1)
        chart.data = data
        // The chart is told the data changed before invalidate so that axis ranges are recomputed
        // before the visible range is limited and the chart redrawn.
        chart.notifyDataSetChanged()
        // At most 6 indices are visible at once, so a longer history has to be scrolled
        // horizontally. Zooming is turned off above. The limit is worked out from the axis range,
        // so it is set only once the new data has given the axis its range.
        chart.setVisibleXRangeMaximum(6f)
        // Triggers the redraw with the new data and limits applied.
        chart.invalidate()
    } else
    {
        // Removes any previously plotted data when the history is empty.
        chart.clear()
    }
}

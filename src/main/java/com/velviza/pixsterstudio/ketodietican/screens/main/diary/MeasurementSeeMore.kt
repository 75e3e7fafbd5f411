/*
 * Shows a full-screen history of measurements: a header with back and chart-type buttons, a
 * three-way Daily/Weekly/Monthly tab strip, and a chart of the data for the chosen tab. The
 * selected tab label is the one piece of state that drives the tab highlight, the tab text
 * styling, and the list that fillListBySelectedTab returns. That list feeds either an
 * MPAndroidChart BarChart or LineChart hosted through AndroidView, and isBarChart, flipped from
 * the header, decides which one is composed. When measurementListFormat1 is empty, a looping
 * Lottie animation takes the chart's place.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.widget.LinearLayout
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.app_background_color_one_dark
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils
import com.velviza.pixsterstudio.ketodietican.viewmodel.MeasurementViewModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * selectedTab must equal one of the three localized tab labels exactly for a tab to show as
 * selected; any other text leaves every tab unstyled and the highlight parked at the left.
 */
@Composable
fun MeasurementSeeMore(
    measurementViewModel: MeasurementViewModel,
    navController: NavHostController,
    optionTitle: String,
    selectedTab: String
) {
    val context = LocalContext.current
    // The order of this list sets the tab order left to right, and barPosition relies on indices
    // 0, 1 and 2 being the left, centre and right thirds.
    val list = listOf(
        stringResource(R.string.daily),
        stringResource(R.string.weekly),
        stringResource(R.string.monthly)
    )
    // Starts false, so the line chart is shown first; remember keeps the choice across
    // recompositions but not across a configuration change.
    val isBarChart = remember {
        mutableStateOf(false)
    }

    // Starts at the Daily label, so the first frame renders Daily until the LaunchedEffect below
    // applies selectedTab.
    val optionSelected = remember { mutableStateOf(context.getString(R.string.daily)) }
    val scrollState = rememberScrollState()

    // Keyed on Unit, this runs once when the screen enters composition; later changes to the
    // selectedTab argument are not applied, and it never overwrites a tab the user has since
    // tapped.
    LaunchedEffect(Unit) {
        optionSelected.value = selectedTab
    }

    // Read once per composition so the highlight, the text styles and the chart data all use the
    // same tab.
    val selected = optionSelected.value

    // Horizontal bias of the highlight behind the selected tab
    var barPosition = animateFloatAsState(
        targetValue =
        if (selected == list[0])
            -1f
        else if (selected == list[1])
            0f
        else if (selected == list[2]) {
            // A bias of -1, 0 or 1 on a box one third wide lines it up exactly with the left,
            // middle or right tab; for example, choosing Weekly animates the value from -1f to 0f
            // and slides the highlight to the centre.
            1f
        } else -1f,
        label = ""
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the two callbacks are interpreted here: the first pops the navigation back stack,
        // and the last flips isBarChart, which swaps the chart branch composed below.
        ScreenHeader(title = optionTitle,
            icon = R.drawable.ic_bar_line,
            showIcon = true,
            onBackClick = { navController.popBackStack() },
            onIconClick = {
                // The two charts are separate AndroidView calls in different branches, so each
                // toggle creates a new chart view and reruns its factory setup and Y animation.
                isBarChart.value =
                    !isBarChart.value
            })
        Spacer(modifier = Modifier.height(10.dp))

        // IntrinsicSize.Max lets the tab row decide this box's height, so the highlight's
        // fillMaxHeight matches the row instead of stretching.
        Box(
            modifier = Modifier
                .padding(horizontal = 17.dp, vertical = 5.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .clip(RoundedCornerShape(5.dp))
                .background(app_background_color_one_dark)
        ) {
            // Drawn before the row, so the coloured highlight sits beneath the tab labels.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(1 / 3f)
                    .align(BiasAlignment(barPosition.value, 0f))
                    .clip(RoundedCornerShape(5.dp))
                    .background(basicColor)
            )
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Each tab gets weight 1f, which makes it exactly one third wide, the same width
                // as the highlight.
                list.forEach {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RectangleShape)
                            .background(Color.Transparent)
                            .noRippleClickable {
                                // Storing the tapped label changes the highlight target, the text
                                // styles and the chart data on the next recomposition.
                                optionSelected.value = it
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The selected tab uses white Gotham Bold on the coloured highlight; the
                        // other tabs use black Gotham Book.
                        Text(
                            text = it,
                            color = if (selected == it) {
                                Color.White
                            } else
                                Color.Black,
                            modifier = Modifier
                                .padding(vertical = 9.dp),
                            fontSize = 12.sp,
                            fontFamily = FontFamily(
                                Font(if (selected == it) R.font.gotham_bold else R.font.gotham_book)
                            ),
                        )
                    }
                }
            }
        }
        // weight(1f) gives the chart area whatever height the header and tabs leave in the column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {

            // This checks the view model's full list, not the per-tab list, so a tab with no
            // points still reaches the chart branch, where clear() handles it.
            if (measurementViewModel.measurementListFormat1.isEmpty()) {
                val composition =
                    rememberLottieComposition(spec = LottieCompositionSpec.RawRes(
                        R.raw.new_empty_chart_one
                    ))
                // The composition loads asynchronously, so composition.value can be null for the
                // first frames before the animation appears.
                LottieAnimation(
                    composition = composition.value,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 20.dp),
                    iterations = LottieConstants.IterateForever
                )
            } else {
                // Recomputed on every recomposition from the current tab; each element supplies an
                // xValue used as the axis label and a yValue used as the point height.
                val chartList = fillListBySelectedTab(context, selected, measurementViewModel)
                if (isBarChart.value) {
                    // These lists are not remembered, so each composition starts with new empty
                    // lists that are shared by that composition's factory and update lambdas.
                    val labels = ArrayList<String>()

                    // Bar entries indexed by their position in the chart list
                    val entries = ArrayList<BarEntry>()
                    AndroidView(
                        factory = { context ->
                            BarChart(context).apply {

                                // The factory runs only when the BarChart is created. Any
                                // exception during setup is caught by the empty handler at the
                                // end, so the chart keeps whatever configuration was applied
                                // before the throw.
                                try {
                                    for (i in 0..chartList.size - 1) {
                                        // Using the index as x keeps bar i and label i paired;
                                        // three items give bars at x = 0, 1 and 2 with labels[0]
                                        // to labels[2].
                                        entries.add(BarEntry(i.toFloat(), chartList[i].yValue))
                                        labels.add(chartList[i].xValue.toString())
                                    }

                                    xAxis.setDrawGridLines(false)
                                    axisLeft.setDrawGridLines(false);
                                    axisRight.setDrawGridLines(false);

                                    xAxis.position = XAxis.XAxisPosition.BOTTOM

                                    setScaleMinima(1f, 1f)
                                    zoom(-10f, 0f, 0f, 0f)
                                    // The x range runs from -0.5 to size - 0.5, so each bar,
                                    // including the first and last, is fully inside the axis.
                                    xAxis.axisMaximum = chartList.size - 0.5f
                                    xAxis.axisMinimum = -0.5f

                                    // Whenever chartList has items, this is replaced below by the
                                    // fallback formatter; the update lambda later installs an
                                    // IndexAxisValueFormatter again.
                                    this.xAxis.valueFormatter = IndexAxisValueFormatter(labels)

                                    // one label per bar index
                                    xAxis.granularity = 1f

                                    // An empty description text hides the library's corner
                                    // description label.
                                    val description = Description()
                                    description.text = ""
                                    setDescription(description)

                                    getAxisRight().setEnabled(false)


                                    val xAxis: XAxis = xAxis
                                    if (chartList.isNotEmpty()) {
                                        // Label formatter that falls back to the last label for out-of-range indices
                                        xAxis.valueFormatter = object : ValueFormatter() {
                                            override fun getFormattedValue(value: Float): String {
                                                val index = value.toInt()
                                                return try {
                                                    if (index >= labels.size) {
                                                        if (labels.size == 0) labels[index] else labels[labels.size - 1]
                                                    } else {
                                                        labels[index]
                                                    }
                                                } catch (e: Exception) {
                                                    // Kotlin's toInt truncates toward zero, so -0.5
                                                    // becomes index 0 and never reaches here, while -1.5
                                                    // becomes -1, throws on access, and lands here,
                                                    // returning labels[0].
                                                    if (value < 0) {
                                                        labels[0]
                                                    } else {
                                                        labels[index]
                                                    }
                                                }
                                            }
                                        }

                                        // The left axis starts at zero with steps of at least 10
                                        // units, so bars rise from a zero baseline.
                                        this.axisLeft.granularity = 10f
                                        this.axisLeft.axisMinimum = 0f

                                        // Animates the bars growing upward over 500 milliseconds.
                                        animateY(500)

                                        val dataSet = BarDataSet(entries, "")
                                        val barData = BarData(dataSet)

                                        dataSet.color =
                                            context.resources.getColor(R.color.colorPrimary, null)

                                        // set data to bar chart
                                        setData(barData)

                                        // refresh chart
                                        notifyDataSetChanged()
                                        // notifyDataSetChanged makes the chart recompute its value
                                        // range from the new data, and invalidate schedules a
                                        // redraw.
                                        invalidate()
                                    } else {
                                        // Clearing the data makes the chart show its no-data text
                                        // instead of bars.
                                        clear()
                                    }
                                } catch (e: Exception) {

                                }
                            }
                        }, modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .clipToBounds()
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 18.dp),
                        update = { chart ->

                            if (chartList.isNotEmpty()) {

                                // The update lambda runs after the factory and on every later
                                // recomposition. It refills this composition's lists from the
                                // current chartList and resets the axis range and data.
                                entries.clear()
                                labels.clear()
                                for (i in 0..chartList.size - 1) {
                                    entries.add(BarEntry(i.toFloat(), chartList[i].yValue))
                                    labels.add(chartList[i].xValue.toString())
                                }

                                chart.xAxis.axisMaximum = chartList.size - 0.5f
                                chart.xAxis.axisMinimum = -0.5f

                                // This installs a plain index formatter over the fallback
                                // formatter the factory set, so the last-label fallback only holds
                                // until the first update.
                                chart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)

                                if (chartList.isNotEmpty()) {

                                    val dataSet = BarDataSet(entries, "")
                                    val barData = BarData(dataSet)

                                    dataSet.color =
                                        context.resources.getColor(R.color.colorPrimary, null)

                                    // set data to bar chart
                                    chart.setData(barData)

                                    // refresh chart
                                    chart.notifyDataSetChanged()
                                    chart.invalidate()
                                }
                            } else {
                                // An empty tab list leaves the chart with no data, so it shows the
                                // library's no-data text.
                                chart.clear()
                            }
                        })
                } else {
                    // The factory only styles the line chart; all data is applied by
                    // updateLineChart in the update lambda, which runs after creation and on every
                    // recomposition with the current chartList.
                    AndroidView(
                        factory = { context ->
                            LineChart(context).apply {
                                // MATCH_PARENT lets the chart view fill the space the Compose
                                // modifier gives it.
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT
                                )

                                // Hides the corner description and turns off pinch and axis
                                // scaling, so the chart stays at its fitted zoom.
                                description.isEnabled = false
                                isScaleEnabled = false

                                legend.apply {
                                    isEnabled = true // Enable the legend
                                    textSize = 10f
                                    horizontalAlignment =
                                        Legend.LegendHorizontalAlignment.LEFT
                                }
                                // Forces exactly seven evenly spaced labels on the left axis,
                                // starting at zero.
                                axisLeft.setLabelCount(7, true)
                                axisLeft.axisMinimum = 0f
                                xAxis.position = XAxis.XAxisPosition.BOTTOM
                                xAxis.setDrawGridLines(false)
                                xAxis.position = XAxis.XAxisPosition.BOTTOM
                                xAxis.gridColor = ContextCompat.getColor(context,
                                    R.color.athens_gray_one
                                )
                                axisRight.apply {
                                    isEnabled = false
                                    gridColor = ContextCompat.getColor(context,
                                        R.color.athens_gray_one
                                    )
                                }
                                animateY(500)
                                // Utils.setBoldFont supplies the typeface for both the x-axis
                                // labels and the left-axis labels.
                                xAxis.typeface =
                                    Utils.setBoldFont(context)
                                axisLeft.typeface =
                                    Utils.setBoldFont(context)
                                axisLeft.gridColor = ContextCompat.getColor(context,
                                    R.color.athens_gray_one
                                )
                                axisRight.isEnabled = false
                            }
                        }, modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .clipToBounds()
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 18.dp),
                        update = { lineChart ->
                            updateLineChart(lineChart, chartList, context)
                        }
                    )
                }
            }
        }
    }
}

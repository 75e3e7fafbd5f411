/*
 * Shows the detail screen for one body measurement. It asks MeasurementViewModel to load the
 * stored records for a key, parses the returned documents into the view model's lists, and draws a
 * header, an icon card, an entry field, a line chart and a history card from them. Parsed data
 * flows from documents into measurementListFormat1, then into graphList (one point per record) and
 * history (one point per stored reading), both sorted by date. The Daily, Weekly or Monthly tab
 * decides how fillListBySelectedTab builds chart points and how historyList builds rows.
 * updateLineChart pushes those points into an MPAndroidChart LineChart hosted through AndroidView.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.data.model.DateTimeAndValue
import com.velviza.pixsterstudio.ketodietican.data.model.GraphData
import com.velviza.pixsterstudio.ketodietican.data.model.HistoryData
import com.velviza.pixsterstudio.ketodietican.data.model.MeasurementData
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithTextField
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.getBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.getFontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.getGray_active_icon
import com.velviza.pixsterstudio.ketodietican.ui.theme.getMainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.util.getGothamBold
import com.velviza.pixsterstudio.ketodietican.util.getGothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.MeasurementViewModel
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.google.firebase.Timestamp
import com.lormevo.charty.bar.model.BarData
import com.velviza.pixsterstudio.ketodietican.R
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import unnamed.Screen

/**
 * firebaseTitle is the key sent to the view model and to the add screen. optionTitle, optionIcon
 * and optionUnit only feed the visible text, the analytics choice and the navigation arguments.
 */
@Composable
fun MeasurementDetailsScreen(
    measurementViewModel: MeasurementViewModel, navController: NavHostController,
    firebaseTitle: String,
    optionTitle: String,
    optionIcon: String,
    optionUnit: String
) {
    // Collected as Compose state, so each new Resource the view model emits recomposes this screen
    // and re-enters the when below.
    val dataGet = measurementViewModel.dataGet.collectAsState()
    val context = LocalContext.current

    // Drives the overlay loader. It is set true while the result is Loading and false once a
    // Success or Failure arrives.
    var loader by remember { mutableStateOf(false) }
    if (loader) {
        LoaderComposable()
    }
    // Keyed on Unit, so the fetch starts once when the screen enters composition and is not
    // repeated on recomposition or on tab changes.
    LaunchedEffect(Unit) {
        measurementViewModel.getMeasurementData(firebaseTitle)
    }
    // The Success and Failure work sits inside LaunchedEffect, so it runs once each time that
    // branch enters composition rather than on every recomposition. Success is keyed on the
    // result: the view model may still hold the last type's when this screen opens, and this
    // type's, which replaces it, is read in its place. Loading only assigns the flag during
    // composition, and the value stays true while loading lasts.
    when (val it = dataGet.value) {
        is Resource.Failure -> LaunchedEffect(Unit) {
            loader = false
            // Shows the exception's message as a short toast.
            Toast.makeText(context, it.exception.message, Toast.LENGTH_SHORT).show()
        }
        Resource.Loading -> loader = true
        is Resource.Success -> LaunchedEffect(it) {
            loader = false
            // The three view-model lists are cleared first so that a repeated Success does not
            // append the same records a second time.
            measurementViewModel.measurementListFormat1.clear()
            measurementViewModel.graphList.clear()
            measurementViewModel.history.clear()
            // Each document is one record. data!! assumes every document has data, and the "date"
            // field must be a Timestamp or the cast throws.
            it.result.documents.forEach { document ->
                val measurementData = MeasurementData()
                measurementData.date = document.data!!["date"] as Timestamp
                if (document.data!!.containsKey("last_value")) {
                    measurementData.last_value = document.data!!["last_value"].toString()
                } else {
                    measurementData.last_value =
                        document.data!!["last_Value"].toString()
                }
                // Stored readings are a list of maps, each with "date" (a Timestamp) and "value".
                // Only maps that hold both keys become DateTimeAndValue; other maps are skipped
                // without notice. If neither list key exists, the record keeps an empty reading
                // list.
                if (document.data!!.keys.contains("datetime_and_value")) {
                    val valueList = document.data!!["datetime_and_value"] as ArrayList<*>
                    var map: HashMap<*, *>
                    for (i in 0 until valueList.size) {
                        map = valueList[i] as HashMap<*, *>
                        if (map.containsKey("date") && map.containsKey("value")) {
                            measurementData.datetime_and_value.add(
                                DateTimeAndValue(
                                    map["date"] as Timestamp,
                                    map["value"].toString()
                                )
                            )
                        }
                    }
                } else if (document.data!!.keys.contains("Array")) {
                    // Reached only when "datetime_and_value" is absent, so a record that has both
                    // keys reads only that one.
                    val valueList = document.data!!["Array"] as ArrayList<*>
                    var map: HashMap<*, *>
                    for (i in 0 until valueList.size) {
                        map = valueList[i] as HashMap<*, *>
                        if (map.containsKey("date") && map.containsKey("value")) {
                            measurementData.datetime_and_value.add(
                                DateTimeAndValue(
                                    map["date"] as Timestamp,
                                    map["value"].toString()
                                )
                            )
                        }
                    }
                }
                // Records are appended in document order; sorting by date happens after the chart
                // lists are built.
                measurementViewModel.measurementListFormat1.add(measurementData)

            }
            measurementViewModel.measurementListFormat1.forEach { measurement ->
                measurementViewModel.graphList.add(
                    GraphData(
                        measurement.date.toDate(),
                        measurement.last_value.toDouble()
                    )
                )
                measurement.datetime_and_value.forEach { history ->
                    measurementViewModel.history.add(
                        GraphData(
                            history.date.toDate(),
                            history.value.toDouble()
                        )
                    )
                }

            }
            // Both lists are sorted ascending by date. The tab helpers append in iteration order,
            // so chart points and history rows come out oldest first. The size check only skips
            // lists with 0 or 1 item.
            if (measurementViewModel.graphList.size > 1)
                measurementViewModel.graphList.sortBy { it.date }
            if (measurementViewModel.history.size > 1)
                measurementViewModel.history.sortBy { it.date }
        }

        else -> {}
    }

    // UI state variables
    var optionSelectedState by remember { mutableStateOf(TextFieldValue()) }
    // The tab labels come from resources. Their order matters because the selector bias and the
    // branch checks below index into this list.
    val myListOptions = listOf(
        stringResource(R.string.daily),
        stringResource(R.string.weekly),
        stringResource(R.string.monthly)
    )
    // Starts on the daily label read through context, so it equals myListOptions[0]. The selection
    // is tracked as a localized string, not as an index.
    var optionSelected by remember {
        mutableStateOf(
            context.getString(R.string.daily)
        )
    }
    // Recomputed on every recomposition from the current view-model lists and the selected tab.
    val historyList = historyList(context, optionSelected, measurementViewModel)

    // Animate selected index
    val selectedIndexFloat: Float by animateFloatAsState(
        if (optionSelected == myListOptions[0]) {
            -1f
        } else if (optionSelected == myListOptions[1]) {
            // This value is the horizontal bias for BiasAlignment. -1 puts the one-third-wide
            // selector at the left, over Daily. 0 centres it over Weekly, and 1 puts it at the
            // right, over Monthly. animateFloatAsState slides the selector between these
            // positions, and an unknown label falls back to -1.
            0f
        } else if (optionSelected == myListOptions[2]) {
            1f
        } else {
            -1f
        },
        label = ""
    )
    // Main content
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getMainBackGroundColor())
            .systemBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // Header
        MeasurementScreenHeader(
            title = optionTitle,
            onBackClick = {
                when(optionTitle){
                    "Thighs"->{
                        // Back clicks log an analytics event only for these four display titles,
                        // matched on the exact string. Any other title just pops the back stack.
                        EventsHelper.analytics("home_diary_measurement_thighs_back")
                    }
                    "BMI"->{
                        EventsHelper.analytics("home_diary_measurement_bmi_back")
                    }
                    "Upper Arms"->{
                        EventsHelper.analytics("home_diary_measurement_upperarms_back")
                    }
                    "Body Fat"->{
                        EventsHelper.analytics("home_diary_measurement_bodyfat_back")
                    }
                }
                navController.popBackStack()
            }
        )
        // The card draws optionIcon as 50sp text, not as an image resource.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
                .padding(vertical = 58.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = optionIcon,
                fontSize = 50.sp
            )
        }

        // The typed value stays in local state only. A click navigates to the add-measurement
        // route with firebaseTitle, optionTitle and optionUnit; the typed text is not passed.
        TitleWithTextField(
            title = optionTitle,
            value = optionSelectedState,
            onValueChange = {
                optionSelectedState = it
            },
            onClick = {
                navController.navigate(Screen.AddMeasurement.passMeasurementOption(firebaseTitle,optionTitle,optionUnit))
            },
            placeHolder = stringResource(R.string.enter)
        )

        // Chart and controls
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(350.dp)
                .padding(horizontal = 17.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The chart is shown whenever at least one record was parsed; otherwise a looping
            // Lottie animation fills the card. The check uses measurementListFormat1, not the
            // tab's filtered points. A tab with no points in range therefore still shows the
            // chart, and updateLineChart clears it.
            if(measurementViewModel.measurementListFormat1.isNotEmpty()){
                // Built during composition for the current tab and handed to the AndroidView
                // update block below.
                val listData = fillListBySelectedTab(context, optionSelected, measurementViewModel)
                // Tab bar
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max)
                        .clip(RoundedCornerShape(7.dp))
                        .background(getMainBackGroundColor()),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Animated selector box
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(1f / 3)
                            .align(BiasAlignment(selectedIndexFloat, 0f))
                            .padding(2.dp)
                            .clip(RoundedCornerShape(7.dp))
                            .background(getBasicColor())
                    )

                    // Tab items
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each tab takes an equal third through weight(1f), matching the
                        // selector's width. Tapping a tab only changes optionSelected, which
                        // recomputes the chart points, the history rows and the selector bias.
                        myListOptions.forEach { item ->
                            // Make sure clickable area is properly set up
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .background(Color.Transparent)
                                    .noRippleClickable { optionSelected = item },
                                contentAlignment = Alignment.Center
                            ) {
                                // Text inside the Box
                                Text(
                                    text = item,
                                    color = if (optionSelected == item) Color.White else Color.Black,
                                    fontSize = 12.sp,
                                    fontFamily = FontFamily(Font(if (optionSelected == item) R.font.gotham_bold else R.font.gotham_book)),
                                    modifier = Modifier.padding(vertical = 9.dp)
                                )
                            }
                        }
                    }

                }
                Text(
                    text = stringResource(R.string.see_more),
                    color = getBasicColor(),
                    fontSize = 10.sp,
                    fontFamily = getGothamBold(),
                    modifier = Modifier
                        .padding(top = 15.dp)
                        .noRippleClickable {
                            // Passes the label with optionTitle to the see-more route.
                            navController.navigate(Screen.MeasurementSeeMore.passMeasurementOption(optionTitle,optionSelected))
                        })

                // The factory creates the LineChart once for this slot. The update block reruns
                // when listData changes, and it rebuilds the chart's data from scratch each time.
                AndroidView(
                    factory = { context ->
                        LineChart(context)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .clipToBounds()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 18.dp),
                    update = {
                        updateLineChart(
                            chart = it,
                            data = listData,
                            context = context
                        )
                    }
                )
            }
            else{
                // Empty-state animation, loaded from a raw resource and looped forever.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.new_empty_chart_one))
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    isPlaying = true,
                    restartOnPlay = true,
                    iterations = LottieConstants.IterateForever
                )

            }
        }
        // History section
        if(historyList.isNotEmpty()){
            // The heading and the card appear only when the selected tab produced at least one
            // row.
            Text(
                text = stringResource(R.string.history),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                modifier = Modifier.padding(start = 30.dp)
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color.White)
                    .padding(vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows are shown in the order historyList returns them, which follows the
                // date-sorted lists.
                historyList.forEach { data ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column {
                                Text(
                                    text = data.date,
                                    color = getFontBlack(),
                                    fontSize = 15.sp,
                                    fontFamily = getGothamBold()

                                )
                                // Only daily rows carry a time. Weekly and monthly rows are
                                // averages built with an empty time, so a fixed label takes its
                                // place.
                                Text(
                                    text = if (optionSelected == stringResource(R.string.daily)) data.time else "Daily Average",
                                    color = getGray_active_icon(),
                                    fontSize = 11.sp,
                                    fontFamily = getGothamMedium()
                                )
                            }
                            Text(
                                text = data.weight.toString(),
                                color = getBasicColor(),
                                fontSize = 15.sp,
                                fontFamily = getGothamBold()
                            )
                        }
                    }
                    // Puts a divider between rows, leaving none after the row equal to the list's
                    // last element.
                    if (data != historyList.last()) {
                        BasicDivider()
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}


/**
 * Rebuilds the whole chart from the points. Each point's x is its index, and its xValue string
 * becomes the axis label at that index. For example, points labelled A, B and C sit at x = 0, 1
 * and 2, evenly spaced no matter how far apart their dates are. Empty input clears the chart
 * instead.
 */
fun updateLineChart(chart: LineChart, data: List<BarData>, context: Context) {
    if (data.isNotEmpty()) {
        val xAxisValues = ArrayList<String>()
        val values = ArrayList<Entry>()

        for (i in data.indices) {
            xAxisValues.add(data[i].xValue.toString())
            values.add(Entry(i.toFloat(), data[i].yValue))
        }

        val set1 = LineDataSet(values, "")
        set1.valueTextSize = 10f
        // The line is drawn as a cubic curve at intensity 0.2, with the area under it filled.
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.color = android.graphics.Color.parseColor("#6A72EA")
        set1.setCircleColor(android.graphics.Color.parseColor("#6A72EA"))
        set1.cubicIntensity = 0.2f
        set1.setDrawFilled(true)

        // Adapter to set X-axis values
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // PAINT_INFO is the paint the chart uses for its no-data message, so this colour applies
        // to that text.
        val mTfLight = chart.getPaint(Chart.PAINT_INFO)
        mTfLight.color = ContextCompat.getColor(context,R.color.ios_app_color)
        // Granularity 1, with the axis running from 0 to size − 1, keeps ticks on whole indices
        // inside the data. For example, four points give ticks at 0 through 3, and each tick maps
        // to a label.
        xAxis.granularity = 1f
        xAxis.axisMaximum = (data.size - 1).toFloat()
        xAxis.axisMinimum = 0f
        // This formatter is replaced by the custom formatter assigned further down, and that later
        // one is what the chart uses.
        xAxis.valueFormatter = IndexAxisValueFormatter(xAxisValues)
        // All zoom and scale gestures are off, so the axis range set above stays fixed.
        chart.setPinchZoom(false)
        chart.isDoubleTapToZoomEnabled = false
        chart.isScaleXEnabled = false
        chart.isScaleYEnabled = false
        // On SDK 18 and above the fill uses the gradient drawable; below that it is solid black.
        if (Utils.getSDKInt() >= 18) {
            set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.graph_gradient)
        } else {
            set1.fillColor = android.graphics.Color.BLACK
        }
        chart.xAxis.setDrawGridLines(false)
        chart.axisLeft.setDrawGridLines(false)
        chart.axisRight.setDrawGridLines(false)
        // Turns a tick value into a label by truncating it to Int. Values past the end show the
        // last label; for example, 3.0 with three labels shows the third. A value such as -1.2
        // truncates to -1, the lookup throws, and the catch returns the first label.
        chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return try {
                    val convertValue = value.toInt()
                    if(convertValue >= xAxisValues.size){
                        if (xAxisValues.size == 0) {
                            xAxisValues[convertValue]
                        } else {
                            xAxisValues[xAxisValues.size-1]
                        }
                    }else{
                        xAxisValues[convertValue]
                    }
                } catch (e: Exception) {
                    if (value < 0) {
                        xAxisValues[0]
                    }else{
                        xAxisValues[value.toInt()]
                    }
                }
            }
        }

        // Remove description and set the chart data
        val description = Description()
        // An empty description text hides the chart's description label.
        description.text = ""
        chart.description = description
        chart.data = LineData(set1 as ILineDataSet?)
        // notifyDataSetChanged recomputes the chart's bounds for the new set, and invalidate
        // redraws it.
        chart.notifyDataSetChanged()
        chart.invalidate()
    } else {
        // Removes the data, so the chart falls back to its no-data message.
        chart.clear()
    }

}
// Chart entries for the selected tab
fun fillListBySelectedTab(
    context: Context,
    optionSelected: String,
    viewModel: MeasurementViewModel,

): List<BarData> {
    // Each branch appends in graphList order, so the points come out oldest first.
    val outputList = ArrayList<BarData>()
    // In daily mode, a point is kept when its date, formatted as dd-MM-yyyy, equals one of
    // dailyList's 30 strings. Its label comes from convertDateToddMMM. The day strings are
    // distinct, so each point is added at most once. Several records on the same day give several
    // points, and points outside the window are dropped.
    if (optionSelected == context.getString(R.string.daily)) {
        val lst = dailyList()
        viewModel.graphList.forEach {
            val date = DateUtil.convertDateToddMMM(DateUtil.convertDateToLocalDate(it.date))
            for (i in lst.indices) {
                val formatter = SimpleDateFormat("dd-MM-yyyy")
                val value_ = formatter.format(it.date)
                if (lst[i] == value_) {
                    outputList.add(
                        BarData(
                            date,
                            it.weight.toFloat()
                        )
                    )
                }
            }

        }
    } else if (optionSelected == context.getString(R.string.weekly)) {
        // In weekly mode, each calendar week is averaged once. The week containing a point is
        // labelled by its first day. If that label is already in the output, the week was handled
        // and the point is skipped.
        val outputListWeek = weeklist()
        viewModel.graphList.forEach {
            val week = DateUtil.getFullWeekFromDate(DateUtil.convertDateToLocalDate(it.date))
            if (outputList.any { model -> model.xValue == DateUtil.convertDateToddMM(week[0]) }) {

            } else {
                // For each day of the week, only the first graphList point on that day is counted.
                // For example, readings of Mon 70, Mon 71 and Thu 72 give entries 70 and 72, an
                // average of 71.
                val entries = mutableListOf<GraphData>()
                for(date in week){
                    viewModel.graphList.firstOrNull{ model-> DateUtil.convertDateToLocalDate(model.date) == date}
                        ?.let { entries.add(it) }
                }
                var weekAvg = 0.0
                entries.forEach { model ->
                    weekAvg += model.weight
                }
                weekAvg /= entries.size
                // A zero average is dropped. The week is added only when it equals one of
                // weeklist's weeks, so weeks outside that set never appear.
                if (weekAvg != 0.0) {
                    for (i in outputListWeek.indices) {
                        if (outputListWeek[i].isNotEmpty() && week.isNotEmpty() && outputListWeek[i] == week) {
                            outputList.add(BarData(
                                DateUtil.convertDateToddMM(week[0]),
                                weekAvg.toFloat()
                            ))

                        }
                    }

                }
            }

        }
    } else {
        // In monthly mode, previous is set to two years before now. today is reused to hold each
        // point's date, so a month is added only when the point that reaches it falls after that
        // cutoff.
        val today = Calendar.getInstance()
        val previous = Calendar.getInstance()
        previous.add(Calendar.YEAR, -2)
        viewModel.graphList.forEach {
            val month = DateUtil.getFullMonthFromDate(DateUtil.convertDateToLocalDate(it.date))
            today.time = it.date
            // Uses the same skip-if-present check as weekly mode, keyed on the MMyyyy label of the
            // month's first day.
            if (outputList.any { model -> model.xValue == DateUtil.convertDateToMMyyyy(month[0]) }) {

            } else {
                val entries = mutableListOf<GraphData>()

                for(date in month){
                    viewModel.graphList.firstOrNull{ model-> DateUtil.convertDateToLocalDate(model.date) == date}
                        ?.let { entries.add(it) }
                }
                var monthAvg = 0.0
                entries.forEach { model ->
                    monthAvg += model.weight
                }
                // Float division. For example, 80 and 82 on different days of the month give 81.
                val monthAverage = monthAvg.toFloat() / entries.size
                if (today.after(previous) && monthAverage != 0f) {
                    outputList.add(BarData(
                        DateUtil.convertDateToMMyyyy(month[0]),
                        monthAverage
                    ))
                }
            }
        }
    }
    return outputList
}
// Last 30 days as dd-MM-yyyy, oldest first
fun dailyList(): java.util.ArrayList<String> {
    try {
        val c = Calendar.getInstance()
        val formatter = SimpleDateFormat("dd-MM-yyyy")
        val lst = java.util.ArrayList<String>()
        // Today goes in first, followed by 29 earlier days stepping back one day at a time, for 30
        // strings in all. The reverse puts today last. For example, if today is the 30th, the list
        // runs from the 1st to the 30th.
        var formattedDate = formatter.format(Date())
        lst.add(formattedDate)
        for (i in 0..28) {
            c.add(Calendar.DAY_OF_YEAR, -1)
            val monthDate = c.time
            formattedDate = SimpleDateFormat("dd-MM-yyyy").format(monthDate)
            lst.add(formattedDate)
        }
        Collections.reverse(lst)
        return lst
    } catch (e: java.lang.Exception) {
    }
    // Any exception yields an empty list, and then daily mode keeps no points.
    return ArrayList()
}
/**
 * Builds the weeks that weekly chart points and history rows must equal. It starts from the week
 * of this week's Sunday and walks backward. The number of extra steps is the count of whole 7-day
 * spans between the first day of the month six months back and now.
 */
fun weeklist(): java.util.ArrayList<List<LocalDate>> {
    try {
        val c = Calendar.getInstance()
        val d = Calendar.getInstance()
        d.add(Calendar.MONTH, -6)
        d.set(Calendar.DAY_OF_MONTH, 1)
        val lastDate = c.time
        val firstDate = d.time
        // Day count between those two dates. For example, 185 days gives 26 extra steps.
        val differenceDays = printDifference(firstDate, lastDate)

        //calendar to find current week
        val weekListText = java.util.ArrayList<List<LocalDate>>()
        val weekDateCalendar = Calendar.getInstance()
        // Setting firstDayOfWeek to Sunday and then DAY_OF_WEEK to Sunday moves the calendar to
        // the Sunday that opens the current week.
        weekDateCalendar.firstDayOfWeek = Calendar.SUNDAY
        weekDateCalendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        var startDate = weekDateCalendar.time
        weekListText.add(DateUtil.getFullWeekFromDate(DateUtil.convertDateToLocalDate(startDate)))
        val weeks = differenceDays / 7
        for (i in 0 until weeks) {
            // Each step moves back 7 days before taking that date's week, so successive entries
            // are consecutive weeks.
            weekDateCalendar.add(Calendar.DATE, -7)
            startDate = weekDateCalendar.time
            weekListText.add(DateUtil.getFullWeekFromDate(DateUtil.convertDateToLocalDate(startDate)))
        }
        // Reversed so the oldest week comes first. Callers match by equality on the whole date
        // list.
        weekListText.reverse()
        return weekListText
    } catch (e: java.lang.Exception) {
    }
    return ArrayList()
}


// Whole days between two dates

fun printDifference(startDate: Date, endDate: Date): Int {

    //milliseconds
    val different = endDate.time - startDate.time

    // minutesInMilli is 60 and is used twice, so the divisor is 1000 × 60 × 60 × 24 = 86,400,000
    // ms, one day. Integer division truncates, so 47 hours gives 1. A start after the end gives a
    // negative count.
    val minutesInMilli = 60
    val days = different / (1000*minutesInMilli * minutesInMilli * 24)
        return days.toInt()
}
/**
 * Builds the rows for the history card. Daily rows come from history, meaning every stored
 * reading, kept to the 30-day window and shown with a formatted date and time. Weekly and monthly
 * rows come from graphList, one point per record, and are averaged the same way
 * fillListBySelectedTab does, with an empty time.
 */
fun historyList(context: Context,
                        optionSelected: String,
                        viewModel: MeasurementViewModel,
): List<HistoryData> {
    val outputList = java.util.ArrayList<HistoryData>()
    if (optionSelected == context.getString(R.string.daily)) {
        val lst = dailyList()
        // toList iterates over a snapshot copy rather than the view model's list itself.
        viewModel.history.toList().forEach {
            for (i in lst.indices) {
                val formatter = SimpleDateFormat("dd-MM-yyyy")
                val value_ = formatter.format(it.date)
                if (lst[i] == value_) {
                    outputList.add(HistoryData(DateUtil.convertDatetoddMMMyyyy(DateUtil.convertDateToLocalDate(it.date)),it.weight.toFloat(), DateUtil.convertDatetohhmmssa(it.date)))
                }
            }
        }
    } else if (optionSelected == context.getString(R.string.weekly)) {
        val outputListWeek = weeklist()


        viewModel.graphList.forEach {
            val week = DateUtil.getFullWeekFromDate(DateUtil.convertDateToLocalDate(it.date))
            // Week rows are keyed on a "first day - seventh day" label. That label reads week[6],
            // so the week list must have at least seven days here.
            if (outputList.any { model -> model.date == DateUtil.convertDatetoddMMMyyyy(week[0]) + " - " + DateUtil.convertDatetoddMMMyyyy(week[6]) }) {

            } else {
                val entries = mutableListOf<GraphData>()
                for(date in week){
                    viewModel.graphList.firstOrNull{ model-> DateUtil.convertDateToLocalDate(model.date) == date}
                        ?.let { entries.add(it) }
                }
                var weekAvg = 0.0
                entries.forEach { model ->
                    weekAvg += model.weight
                }
                val weekAverage = weekAvg.toFloat() / entries.size
                // A zero average is dropped. Only weeks equal to an entry of weeklist are added.
                if (weekAverage != 0f) {
                    for (i in outputListWeek.indices) {
                        if (outputListWeek[i].isNotEmpty() && week.isNotEmpty() && outputListWeek[i] == week) {
                            outputList.add(HistoryData(
                                (DateUtil.convertDatetoddMMMyyyy(week[0]) + " - " + DateUtil.convertDatetoddMMMyyyy(week[6])), weekAverage, "")
                            )

                        }
                    }

                }
            }

        }
    } else {
        val today = Calendar.getInstance()
        val previous = Calendar.getInstance()
        previous.add(Calendar.YEAR, -2)
        viewModel.graphList.forEach {
            val month = DateUtil.getFullMonthFromDate(DateUtil.convertDateToLocalDate(it.date))
            today.time = it.date
            // The MMyyyy label of the month's first day serves as both the skip key and the row's
            // displayed date.
            if (outputList.any { model -> model.date == DateUtil.convertDateToMMyyyy(month[0]) }) {

            } else {
                val entries = mutableListOf<GraphData>()

                for(date in month){
                    viewModel.graphList.firstOrNull{ model-> DateUtil.convertDateToLocalDate(model.date) == date}
                        ?.let { entries.add(it) }
                }
                var monthAvg = 0.0
                entries.forEach { model ->
                    monthAvg += model.weight
                }
                val monthAverage = monthAvg.toFloat() / entries.size
                // Uses the same two-year cutoff as the chart's monthly mode, measured against the
                // date of the point that reaches this month.
                if (today.after(previous) && monthAverage != 0f) {
                    outputList.add(HistoryData(DateUtil.convertDateToMMyyyy(month[0]), monthAverage,""))
                }
            }
        }
    }
    return outputList
}
/**
 * Draws a header row: a back arrow, a title that takes the remaining width through weight(1f) and
 * scrolls with basicMarquee when it overflows, and a trailing icon. The trailing icon is always
 * laid out at iconSize and hidden only with alpha 0. Because it always keeps its space, the
 * title's width stays the same whether or not the icon is visible. basicMarquee requires the
 * experimental foundation opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MeasurementScreenHeader(
    title: String,
    background: Color = getMainBackGroundColor(),
    icon: Int = R.drawable.ic_check_black,
    isIconVisible: Boolean = false,
    iconSize: Dp = 25.dp,
    onBackClick: () -> Unit,
    isIconClickEnabled: Boolean = true,
    onIconClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .padding(horizontal = 20.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Back button
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Back Icon",
            modifier = Modifier
                .padding(end = 3.dp)
                .noRippleClickable { onBackClick() }
        )

        // Title
        Text(
            text = title,
            modifier = Modifier
                .basicMarquee()
                .weight(1f),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )

        // Optional icon
        Icon(
            painter = painterResource(icon),
            contentDescription = "Icon",
            modifier = Modifier
                .size(iconSize)
                .alpha(if (isIconVisible) 1f else 0f)
                .noRippleClickable(isIconClickEnabled) { onIconClick() },
            tint = Color.Unspecified
        )
    }
}

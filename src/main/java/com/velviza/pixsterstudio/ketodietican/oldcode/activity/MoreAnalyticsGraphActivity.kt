/*
 * Draws a line chart of one food value over time and a pie chart that splits the same value across
 * breakfast, lunch, snack and dinner, using food entries held by the application object. On
 * creation, findViews merges the four meal lists into allFoodData, builds the date windows (the
 * last thirty days, weeks back to six months ago, and the months of three calendar years) and
 * draws both charts for the daily view. line_graph and pie_graph take a view type (1 daily, 2
 * weekly, 3 monthly, anything else custom) and call testDaily, test, yearData or customData. Those
 * builders refill shared lists and the four per-meal totals that the drawing code then reads, so
 * each builder has to run just before its chart is drawn. getValue picks the value by intent_type,
 * which comes from the launch intent, and openCustomDialog fills customDateList for the custom
 * view.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.velviza.pixsterstudio.ketodietican.KetoManagerApp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.DateValuePair
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.analytics_util
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.ScrollableGraphActivity
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.MyMarkerView
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Screen that holds both charts and the custom range dialog, and acts as the line chart's
 * value-selection listener. Most work runs inside try blocks with empty catches, so a failure
 * partway leaves the chart with whatever was set before it.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MoreAnalyticsGraphActivity : Hilt_MoreAnalyticsGraphActivity(), OnChartValueSelectedListener {

    /**
     * Hosts the Compose content set in onCreate. This and the other lateinit views are assigned in
     * findViews, which must run before any chart method touches them.
     */
    lateinit var composeView: ComposeView
    lateinit var lineChart: LineChart
    lateinit var pieChart: PieChart
    /**
     * Opens ScrollableGraphActivity. line_graph hides it whenever there is nothing to plot.
     */
    lateinit var tv_see_more: TextView

    lateinit var current_year: String
    lateinit var date_is: String
    lateinit var previous_date: String
    lateinit var last_date: String
    /**
     * Holds today for toDayDate and lastSixMonthsDate. getCurrentWeek and getPreviousWeek then
     * reuse it as a moving cursor, so after weeklist it no longer points at today.
     */
    lateinit var myCalendar: Calendar
    /**
     * Starts at the moment findViews runs. dailyList steps it back one day at a time, so dailyList
     * must run only once per activity.
     */
    lateinit var cal: Calendar
    /**
     * Together with calendar_to, this holds the custom range chosen in openCustomDialog. Both
     * start at the current time, so an untouched picker opens on today.
     */
    lateinit var calendar_from: Calendar
    lateinit var calendar_to: Calendar

    lateinit var from_date: OnDateSetListener
    lateinit var to_date: OnDateSetListener
    lateinit var selected_font: Typeface
    lateinit var unselected_font: Typeface

    /**
     * These four totals collect the selected value per meal, filled through getCarb. Each builder
     * zeroes them on entry and pie_graph reads them afterwards, so the builder call and the pie
     * maths must stay paired.
     */
    private var carb_breakfast = 0.0
    private var carb_lunch = 0.0
    private var carb_snack = 0.0
    private var carb_dinner = 0.0
    /**
     * Set to 3 when a custom range is confirmed, and reset to return_type when the dialog is
     * cancelled.
     */
    private var selection_tag = 0
    lateinit var ketoManagerApp: KetoManagerApp
    lateinit var macro_name:String
    /**
     * Chooses which getter getValue reads, from 1 to 32. Any other number, including the default 0
     * when the "type" extra is missing, makes every value 0.0, so nothing is plotted.
     */
    private var intent_type = 0
    /**
     * Whole days from the first day of the month six months ago up to today. weeklist divides it
     * by 7 to decide how many past weeks to list.
     */
    private var date_different = 0
    private var return_type = 0
    /**
     * Each element is Arrays.toString of seven "dd-MM-yyyy" dates from Sunday to Saturday, oldest
     * week first once weeklist has run. test() splits these strings back into dates.
     */
    private val lastSixMonthsWeekList: MutableList<String> = ArrayList<String>()
    /**
     * Today and the 29 days before it as "dd-MM-yyyy" strings. dailyList reverses it in place, so
     * it ends up oldest first.
     */
    private var lastThirtyDayList: MutableList<String> = ArrayList()
    /**
     * The subset of lastThirtyDayList that has a non-zero total, index-aligned with
     * dailyValueList, so label i matches point i.
     */
    private var lastThirtyDayList1: MutableList<String> = ArrayList()
    /**
     * Refers to the same list object as lastThirtyDayList after dailyList, not to a copy.
     */
    private var lastThirtyDayList_scroll: MutableList<String> = ArrayList()
    /**
     * "MM-yyyy" labels for months with data, index-aligned with monthValueList.
     */
    private var lastTwoYearList: MutableList<String> = ArrayList<String>()
    /**
     * Weekly averages, one per week that has data, in the order of lastSixMonthsWeekList.
     */
    private var weekValueList: MutableList<Float> =
        ArrayList<Float>()
    private var dailyValueList: MutableList<Float> =
        ArrayList<Float>()
    /**
     * Monthly averages per logged day, filled newest year first and months January to December
     * within each year.
     */
    private var monthValueList: MutableList<Float> = ArrayList<Float>()
    /**
     * Every food entry from all four meals. getValue and getCarb address it by index, so its order
     * must not change after findViews.
     */
    private var allFoodData: MutableList<Datamodel_Firebase> =
        ArrayList<Datamodel_Firebase>()
    /**
     * Every date of the confirmed custom range as "dd-MM-yyyy", newest first, built by the
     * dialog's OK handler.
     */
    private var customDateList: MutableList<String> = ArrayList()
    private var newCustomDateList: MutableList<String> = ArrayList()
    private var customValueList: MutableList<Datamodel_Firebase> =
        ArrayList()
    /**
     * Dates in the custom range that have a non-zero total, in chronological order and aligned
     * with finalCustomValueList.
     */
    private var finalCustomDateList: MutableList<String> = ArrayList<String>()
    private var finalCustomValueList: MutableList<Float> = mutableListOf()
    /**
     * Date and value pairs for the current line chart, handed to MyMarkerView. line_graph resets
     * it, and the matching builder then appends to it.
     */
    private var dateVAluePairList: MutableList<DateValuePair> = ArrayList<DateValuePair>()
    /**
     * Week strings that ever had a weekly value. It is never cleared, so repeated weekly draws add
     * no duplicates, and its size sets how many "WeekN" labels appear.
     */
    private val newWeekList: MutableList<String> = ArrayList<String>()

    /**
     * Provided through viewModels(), so it is tied to this activity's lifecycle.
     */
    val dataStoreViewModel : DataStoreViewModel by viewModels()

    /**
     * Collection starts before the layout is set, then findViews loads everything and draws the
     * daily charts before the click handler is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each emitted app language is passed to MoreAnalyticsGraphActivityLocaleCollector. The
        // collection lasts as long as lifecycleScope, which ends when the activity is destroyed.
        lifecycleScope.launch {
            dataStoreViewModel.appLanguage.collect(MoreAnalyticsGraphActivityLocaleCollector(this@MoreAnalyticsGraphActivity))
        }
        setContentView(R.layout.activity_more_analytics_graph)
        findViews()

        // The Compose part is wrapped in MaterialTheme so its material components get theme
        // values.
        composeView.setContent {
            MaterialTheme {
                MealSelectorScreen(this).Content()
            }
        }

        // Colours the chart's info paint, which MPAndroidChart uses for text such as its no-data
        // message. Any failure is ignored.
        try {
            val paint = lineChart.getPaint(Chart.PAINT_INFO)
            paint.setColor(ContextCompat.getColor(this, R.color.ios_app_color))
        } catch (e: Exception) {
        }

        tv_see_more.setOnClickListener {
            val intent = Intent(this, ScrollableGraphActivity::class.java)
            // macro_name came from getStringExtra(...).toString(), so a missing extra arrives here
            // as the text "null" rather than a Kotlin null. "carb" is sent only when
            // Utils.check_null_string rejects the value.
            if (Utils.check_null_string(macro_name)) {
                intent.putExtra("micro_name", macro_name)
                intent.putExtra("type", intent_type)
            } else {
                intent.putExtra("micro_name", "carb")
                intent.putExtra("type", intent_type)
            }
            startActivity(intent)
        }
    }


    /**
     * Shows the range dialog. OK turns the chosen from and to dates into customDateList and
     * redraws both charts in custom mode; Cancel calls onCancel. The listeners read calendar_from
     * and calendar_to, which persist across openings, so a second opening starts from the previous
     * choice.
     */
    fun openCustomDialog(onCancel:()->Unit){

        val dialog = Dialog(this@MoreAnalyticsGraphActivity)
        dialog.setContentView(R.layout.layout_custom_date_select)
        // The dialog cannot be cancelled, so it closes only through the OK or Cancel handlers
        // below.
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layout_from: RelativeLayout
        val layout_to: RelativeLayout
        val layout_ok: RelativeLayout
        val layout_cancel: RelativeLayout
        val tv_from: TextView
        val tv_to: TextView
        layout_from = dialog.findViewById<RelativeLayout>(R.id.layout_from)!!
        layout_to = dialog.findViewById<RelativeLayout>(R.id.layout_to)!!
        layout_ok = dialog.findViewById<RelativeLayout>(R.id.layout_ok)!!
        layout_cancel = dialog.findViewById<RelativeLayout>(R.id.layout_cancel)!!
        tv_from = dialog.findViewById<TextView>(R.id.tv_from)!!
        tv_to = dialog.findViewById<TextView>(R.id.tv_to)!!

        // The picker opens on calendar_from's current day. Its result goes to from_date, which is
        // read when the click happens, not when this handler is created.
        layout_from.setOnClickListener {
            try {
                DatePickerDialog(
                    this@MoreAnalyticsGraphActivity,
                    from_date,
                    calendar_from[Calendar.YEAR],
                    calendar_from[Calendar.MONTH],
                    calendar_from[Calendar.DAY_OF_MONTH]
                ).show()
            } catch (e: Exception) {
            }
        }

        // The listener is assigned after the click handler that uses it. That works because it is
        // only read when the picker opens. A from-date later than an already chosen to-date is
        // rejected with a toast, and the label and the calendar are left unchanged.
        from_date = OnDateSetListener {
            view, year, monthOfYear, dayOfMonth ->

            try {
                val previous_from = calendar_from.getTime()
                calendar_from[Calendar.YEAR] = year
                calendar_from[Calendar.MONTH] = monthOfYear
                calendar_from[Calendar.DATE] = dayOfMonth
                if (Utils.check_null_string(tv_to.getText().toString())) {
                    if (calendar_from.getTime().after(calendar_to.getTime())) {
                        calendar_from.setTime(previous_from)
                        Toast.makeText(ketoManagerApp, "not allowed", Toast.LENGTH_SHORT).show()
                    } else {
                        tv_from.setText(
                            "From : " + SimpleDateFormat("dd-MM-yyy").format(calendar_from.time
                            )
                        )
                    }
                } else {
                    tv_from.setText(
                        "From : " + SimpleDateFormat("dd-MM-yyy").format(calendar_from.time
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }


        layout_to.setOnClickListener {
            try {
                DatePickerDialog(
                    this@MoreAnalyticsGraphActivity,
                    to_date,
                    calendar_to[Calendar.YEAR],
                    calendar_to[Calendar.MONTH],
                    calendar_to[Calendar.DAY_OF_MONTH]
                ).show()
            } catch (e: Exception) {
            }
        }


        // Mirrors from_date: a to-date before an already chosen from-date is rejected, and
        // previous_to is put back so calendar_to stays unchanged. An empty from label skips that
        // check.
        to_date = OnDateSetListener {
            view, year, monthOfYear, dayOfMonth ->

            try {
                val previous_to = calendar_to.getTime()
                calendar_to[Calendar.YEAR] = year
                calendar_to[Calendar.MONTH] = monthOfYear
                calendar_to[Calendar.DATE] = dayOfMonth
                if (Utils.check_null_string(tv_from.getText().toString())) {
                    if (calendar_to.getTime().before(calendar_from.getTime())) {
                        calendar_to.setTime(previous_to)
                        Toast.makeText(ketoManagerApp, "not allowed", Toast.LENGTH_SHORT).show()
                    } else {
                        tv_to.setText(
                            "To : " + SimpleDateFormat("dd-MM-yyy").format(calendar_to.time
                            )
                        )
                    }
                } else {
                    tv_to.setText(
                        "To : " + SimpleDateFormat("dd-MM-yyy").format(calendar_to.time
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }

        // Both labels must be set, which the date listeners do only after accepting a date.
        // Otherwise a toast asks for a range and the dialog stays open.
        layout_ok.setOnClickListener {
            try {
                if (Utils.check_null_string(tv_from.getText()
                        .toString()) && Utils.check_null_string(tv_to.getText().toString())
                ) {
                    // Day count from analytics_util.printDifference. The loop below uses it as the
                    // number of days to add before the to-date.
                    val difference_day = analytics_util.printDifference(
                        calendar_from.time,
                        calendar_to.time
                    )
                    // A fresh list replaces any earlier range, so customData never mixes two
                    // ranges.
                    customDateList = ArrayList()
                    val c_to = Calendar.getInstance()
                    c_to.setTime(calendar_to.getTime())
                    // SimpleDateFormat prints "yyy" as the full year, so these strings equal the
                    // "dd-MM-yyyy" text that customData builds from entry dates and compares
                    // against.
                    customDateList.add(
                        SimpleDateFormat(
                            "dd-MM-yyy"
                        ).format(calendar_to.time)
                    )
                    var c = 0
                    // c_to is a separate copy of the to-date, so stepping it back one day per pass
                    // leaves calendar_to intact. The list ends up holding the to-date plus
                    // difference_day earlier days.
                    while (c < difference_day) {
                        c_to.add(Calendar.DATE, -1)
                        customDateList.add(
                            SimpleDateFormat(
                                "dd-MM-yyy"
                            ).format(c_to.time)
                        )
                        c++
                    }
                    // The line chart is cleared before redrawing so an empty custom range does not
                    // leave the previous view's line on screen.
                    dialog.dismiss()
                    lineChart.clear()
                    selection_tag = 3
                    // Type 4 falls into the else branch of both line_graph and pie_graph, which
                    // read customDateList.
                    line_graph(4)
                    pie_graph(4)
                } else {
                    Toast.makeText(ketoManagerApp, "select range first!", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
            }
        }

        // selection_tag is restored from return_type and onCancel runs, so the caller can put back
        // its own selection.
        layout_cancel.setOnClickListener {
            dialog.dismiss()
            onCancel()
            selection_tag = return_type
        }

        // Showing a dialog for a finishing activity can throw, so it is skipped then.
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * Binds views and fonts, reads the intent extras, gathers food data, then builds the date
     * windows and draws the daily charts. The call order matters: toDayDate sets current_year,
     * date_is and myCalendar, which yearData, lastSixMonthsDate and dailyList read;
     * lastSixMonthsDate sets date_different before weeklist uses it; dailyList fills
     * lastThirtyDayList before line_graph(1).
     */
    private fun findViews() {

        composeView = findViewById<ComposeView>(R.id.composeView)!!
        lineChart = findViewById<LineChart>(R.id.lineChart)!!
        pieChart = findViewById<PieChart>(R.id.pieChart)!!
        tv_see_more = findViewById<TextView>(R.id.tv_see_more)!!
        tv_see_more.setVisibility(View.VISIBLE)
        selected_font = ResourcesCompat.getFont(
            this@MoreAnalyticsGraphActivity,
            R.font.gotham_bold
        )!!
        unselected_font = ResourcesCompat.getFont(
            this@MoreAnalyticsGraphActivity,
            R.font.gotham_book
        )!!

        try {
            myCalendar = Calendar.getInstance()
            cal = Calendar.getInstance()
            allFoodData = ArrayList()
            calendar_from = Calendar.getInstance()
            calendar_to = Calendar.getInstance()
            ketoManagerApp = applicationContext as KetoManagerApp
            // Kotlin's toString on a null String? gives the text "null", so macro_name is always
            // initialised.
            macro_name = intent.getStringExtra("micro_name").toString()
            // The extra is read as a String and parsed. Text that does not parse throws
            // NumberFormatException, which the NullPointerException catch below does not handle.
            intent_type =
                if (intent.getStringExtra("type") != null) Integer.parseInt(intent.getStringExtra("type")) else 0
            // Each meal list is added under its own try, so one failing list does not stop the
            // others. Entries stay grouped: breakfast, then lunch, snack and dinner.
            try {
                allFoodData.addAll(ketoManagerApp.analyticsBreakFastList)
            } catch (e: Exception) {
            }
            try {
                allFoodData.addAll(ketoManagerApp.analyticsLunchList)
            } catch (e: Exception) {
            }
            try {
                allFoodData.addAll(ketoManagerApp.analyticsSnackList)
            } catch (e: Exception) {
            }
            try {
                allFoodData.addAll(ketoManagerApp.analyticsDinnerList)
            } catch (e: Exception) {
            }
        } catch (e: NullPointerException) {
        }
        // Keep this order; see the comment on findViews.
        toDayDate()
        yearData(1)
        lastTwoYearsDate()
        lastSixMonthsDate()
        weeklist()
        dailyList()
        line_graph(1)
        pie_graph(1)
    }

    /**
     * Fills the line chart for one view type: 1 for the last thirty days, 2 for weekly averages, 3
     * for monthly averages, and anything else for the custom range. Each branch runs its builder
     * with type 1 to get values, builds labels and points, and installs a marker that shares
     * dateVAluePairList. If there are no food entries, or no labels or points, nothing is drawn
     * and the see-more link is hidden.
     */
    fun line_graph(type:Int) {
        try {
            if (allFoodData.size > 0) {
                val timepoints = ArrayList<String>()
                val values = ArrayList<Entry>()
                // Reset before the builder runs so the marker only sees pairs from this view.
                // test() and yearData also reset it themselves.
                dateVAluePairList = ArrayList()
                when (type) {
                    // Labels come from lastThirtyDayList1 and points from dailyValueList.
                    // testDaily fills both only for days with a non-zero total, so they stay
                    // index-aligned.
                    1 -> {
                        testDaily(1)
                        for (i in lastThirtyDayList1.indices) {
                            if (Utils.check_null_string(lastThirtyDayList1[i])) {
                                val date1 =
                                    SimpleDateFormat(
                                        "dd-MM-yyyy"
                                    ).parse(lastThirtyDayList1[i])
                                val strDate1 =
                                    SimpleDateFormat(
                                        "dd-MMM"
                                    ).format(date1)
                                // "dd-MMM" output such as "05-Mar" is split on "-", and the raw
                                // string plus trimIndent joins the two parts with a newline,
                                // giving a two-line label of "05" above "Mar". The month text
                                // follows the default locale.
                                val ssD = strDate1.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                                timepoints.add(
                                    """
                                        ${ssD[0]}
                                        ${ssD[1]}
                                        """.trimIndent()
                                )
                            }
                        }
                        // The x value is the list index, which IndexAxisValueFormatter maps back
                        // to timepoints[i].
                        for (i in dailyValueList.indices) {
                            values.add(Entry(i.toFloat(), dailyValueList[i]))
                        }
                        // The "daily" key is passed to MyMarkerView together with the pairs list.
                        var customMarkerView2 = MyMarkerView(
                            this,
                            R.layout.custom_marker_view, dateVAluePairList, "daily"
                        )
                        customMarkerView2.setChartView(lineChart)
                        lineChart.marker = customMarkerView2
                    }

                    // Weeks are labelled "Week1", "Week2" and so on in newWeekList order, not with
                    // dates.
                    2 -> {
                        test(1)
                        var weekName = 0
                        // The pre-increment makes the first label "Week1".
                        for (i in newWeekList.indices) {
                            timepoints.add("Week" + ++weekName)
                        }
                        for (i in weekValueList.indices) {
                            values.add(Entry(i.toFloat(), weekValueList[i]))
                        }
                        val customMarkerView = MyMarkerView(
                            this,
                            R.layout.custom_marker_view, dateVAluePairList, "weekly"
                        )
                        customMarkerView.setChartView(lineChart)
                        lineChart.marker = customMarkerView
                    }

                    // yearData(1) refills lastTwoYearList and monthValueList, which arrive newest
                    // year first.
                    3 -> {
                        yearData(1)
                        for (i in lastTwoYearList.indices) {
                            timepoints.add(lastTwoYearList[i])
                        }
                        // Values here and labels at 423 are both reversed, so label i still
                        // matches point i.
                        monthValueList.reverse()
                        for (i in monthValueList.indices) {
                            values.add(Entry(i.toFloat(), monthValueList[i]))
                        }
                        // Reversed after being copied from lastTwoYearList, so the field keeps
                        // yearData's order.
                        timepoints.reverse()
                        val customMarkerView1 = MyMarkerView(
                            this,
                            R.layout.custom_marker_view, dateVAluePairList, "monthly"
                        )
                        customMarkerView1.setChartView(lineChart)
                        lineChart.marker = customMarkerView1
                    }

                    else -> {
                        // customData(1) supplies chronologically sorted dates and matching sums
                        // from the range chosen in openCustomDialog.
                        customData(1)
                        for (i in finalCustomDateList.indices) {
                            timepoints.add(finalCustomDateList[i])
                        }
                        for (i in finalCustomValueList.indices) {
                            values.add(Entry(i.toFloat(), finalCustomValueList[i]))
                        }
                        val customMarkerView3 = MyMarkerView(
                            this,
                            R.layout.custom_marker_view, dateVAluePairList, "custom"
                        )
                        customMarkerView3.setChartView(lineChart)
                        lineChart.marker = customMarkerView3
                    }
                }
                // Both lists must be non-empty. LineDataSet is only built when there is at least
                // one point.
                if (timepoints.size > 0 && values.size > 0) {
                    val set1: LineDataSet = LineDataSet(values, "")
                    set1.setColor(Color.parseColor("#6a72ea"))
                    set1.setCircleColor(Color.parseColor("#6a72ea"))
                    set1.setFillColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                    set1.setCubicIntensity(0.2f)
                    set1.setDrawFilled(true)
                    set1.setHighLightColor(
                        ContextCompat.getColor(
                            this,
                            R.color.chart_highlight
                        )
                    )
                    lineChart.getXAxis().setDrawGridLines(true)
                    lineChart.getAxisLeft().setDrawGridLines(true)
                    lineChart.getAxisRight().setDrawGridLines(true)
                    lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
                    lineChart.setPinchZoom(false)
                    lineChart.setDoubleTapToZoomEnabled(false)
                    lineChart.setScaleXEnabled(false)
                    lineChart.setScaleYEnabled(false)
                    lineChart.getXAxis().setGridColor(
                        ContextCompat.getColor(
                            this@MoreAnalyticsGraphActivity,
                            R.color.athens_gray_one
                        )
                    )
                    // Each x index i shows timepoints[i]. Granularity 1 below keeps labels on
                    // whole indexes, so none are repeated or placed between points.
                    lineChart.xAxis.valueFormatter = (IndexAxisValueFormatter(timepoints))
                    // Both branches call setextravalueinchart and set the same granularity.
                    if (timepoints.size < 4) {
                        setextravalueinchart(lineChart, true)
                        lineChart.getXAxis().setGranularity(1f)
                    } else {
                        setextravalueinchart(lineChart, false)
                        lineChart.getXAxis().setGranularity(1f)
                    }
                    // This activity receives value selections. Its handlers at the end of the
                    // class are empty.
                    lineChart.setOnChartValueSelectedListener(this@MoreAnalyticsGraphActivity)
                    val yAxis = lineChart.getAxisRight()
                    yAxis.setEnabled(false)
                    lineChart.getXAxis()
                        .setTypeface(Utils.setBoldFont(this@MoreAnalyticsGraphActivity))
                    lineChart.getAxisLeft()
                        .setTypeface(Utils.setBoldFont(this@MoreAnalyticsGraphActivity))
                    lineChart.getAxisLeft().setGridColor(
                        ContextCompat.getColor(
                            this@MoreAnalyticsGraphActivity,
                            R.color.athens_gray_one
                        )
                    )
                    yAxis.setGridColor(
                        ContextCompat.getColor(
                            this@MoreAnalyticsGraphActivity,
                            R.color.athens_gray_one
                        )
                    )
                    // Gradient fill drawables need API 18 or higher, so older devices get a plain
                    // black fill.
                    if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
                        set1.setFillDrawable(
                            ContextCompat.getDrawable(
                                this,
                                R.drawable.graph_gradient
                            )
                        )
                    } else {
                        set1.setFillColor(Color.BLACK)
                    }
                    val desc = Description()
                    desc.setText("")
                    lineChart.setDescription(desc)
                    val dataSets =
                        ArrayList<ILineDataSet>()
                    dataSets.add(set1)
                    val data: LineData = LineData(dataSets)
                    lineChart.setData(data)
                    lineChart.notifyDataSetChanged()
                    lineChart.invalidate()
                } else {
                    // There are food entries but none that fall in this view's window with a
                    // non-zero value.
                    tv_see_more.setVisibility(View.GONE)
                }
            } else {
                // No food entries were loaded at all.
                tv_see_more.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Fills the pie chart with each meal's share of the selected value for one view type. The
     * builder runs with type 2, so it only fills the carb_* totals. Shares are percentages
     * truncated to whole numbers, and any meal whose share truncates to 0 is left out.
     */
    fun pie_graph(type:Int) {
        try {
            pieChart.clear()
            // Same type mapping as line_graph: 1 daily, 2 weekly, 3 monthly, else custom.
            when (type) {
                1 -> testDaily(2)
                2 -> test(2)
                3 -> yearData(2)
                else -> customData(2)
            }
            // Example: totals of 30, 45, 5 and 20 give 30, 45, 5 and 20 per cent. If all four are
            // 0, each result is 0/0 = NaN, which toInt turns into 0, so no slices are added.
            var xValue1 =
                100 * carb_breakfast / (carb_breakfast + carb_lunch + carb_snack + carb_dinner)
            var xValue2 =
                100 * carb_lunch / (carb_breakfast + carb_lunch + carb_snack + carb_dinner)
            var xValue3 = 100 * carb_snack / (carb_breakfast + carb_lunch + carb_snack + carb_dinner)
            var xValue4 =
                100 * carb_dinner / (carb_breakfast + carb_lunch + carb_snack + carb_dinner)
            // Truncation means slices may not add up to 100. Three equal meals give 33 each.
            var y1Value: Int = xValue1.toInt()
            var y2Value: Int = xValue2.toInt()
            var y3Value: Int = xValue3.toInt()
            var y4Value: Int = xValue4.toInt()

            val values = ArrayList<PieEntry>()
            val xAxislabel = ArrayList<String>()

            // The second PieEntry argument is stored as the entry's data: 0 for breakfast through
            // 3 for dinner. The colour loop below reads it back.
            if (y1Value != 0) {
                values.add(PieEntry(y1Value.toFloat(), 0))
                xAxislabel.add(resources.getString(R.string.breakfast))
            }
            if (y2Value != 0) {
                values.add(PieEntry(y2Value.toFloat(), 1))
                xAxislabel.add(resources.getString(R.string.lunch))
            }

            if (y3Value != 0) {
                values.add(PieEntry(y3Value.toFloat(), 2))
                xAxislabel.add(resources.getString(R.string.snack))
            }

            if (y4Value != 0) {
                values.add(PieEntry(y4Value.toFloat(), 3))
                xAxislabel.add(resources.getString(R.string.dinner))
            }

            // The label is empty and the legend is disabled below, so meal names appear only
            // through xAxislabel. That list is not passed to the chart here.
            val dataSet = PieDataSet(values, "")
            val pieData = PieData(dataSet)
            pieData.setValueFormatter(PercentFormatter())
            if (!pieData.equals("")) {
                pieChart.setData(pieData)
            }
            pieChart.getDescription().setEnabled(false)
            pieChart.getLegend().setEnabled(false)
            pieChart.setDrawHoleEnabled(true)
            pieChart.setTransparentCircleRadius(58f)
            pieChart.setEntryLabelColor(Color.DKGRAY)
            pieChart.setHoleRadius(70f)
            val colors = intArrayOf(
                Color.rgb(228, 124, 87),
                Color.rgb(173, 100, 255),
                Color.rgb(109, 151, 251),
                Color.rgb(228, 87, 173)
            )

            var pos_colors: MutableList<Int?> = ArrayList()
            // Each slice takes its meal's colour from the index stored in the entry, so a left-out
            // meal does not shift the others' colours.
            for (i in values.indices) {
                // The cast to Int matches the Int index stored in each PieEntry above.
                pos_colors.add(colors[values[i].data as Int])
            }

            dataSet.setColors(pos_colors)
            pieData.setValueTextSize(13f)
            pieData.setValueTextColor(ContextCompat.getColor(this, R.color.white))
            pieChart.isClickable = true
            pieChart.notifyDataSetChanged()
            pieChart.invalidate()
        } catch (e: Exception) {
        }
    }

    /**
     * Moves a calendar back six months to the 1st of that month and stores in date_different how
     * many whole days lie between then and today (myCalendar). The month name goes into last_date.
     * With 184 days, weeklist lists 184 / 7 = 26 past weeks.
     */
    private fun lastSixMonthsDate(): String? {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -6)
        calendar[Calendar.DATE] = 1
        val date = calendar.time
        val Month_Last_Date = calendar.getTime()
        // myCalendar must still be today here, so this must run before weeklist moves it.
        date_different = printDifference(Month_Last_Date, myCalendar.getTime())
        last_date = SimpleDateFormat("MMMM").format(date)
        val format = SimpleDateFormat(
            "dd-MM-yyyy"
        )
        return format.format(date)
    }


    /**
     * Returns the year two years back as "yyyy". yearData subtracts it from current_year, which
     * gives 2 and so three years in total.
     */
    private fun lastTwoYearsDate(): String? {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -2)
        val date = calendar.time
        val format = SimpleDateFormat("yyyy")
        return format.format(date)
    }

    /**
     * Whole days between two dates. Long division drops any part day: 47 hours gives 1. If endDate
     * is earlier the result is negative.
     */
    fun printDifference(startDate: Date, endDate: Date): Int {
        val different = endDate.time - startDate.time
        val secondsInMilli = 1000.toLong()
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60
        val daysInMilli = hoursInMilli * 24
        val elapsedDays = different / daysInMilli
        return elapsedDays.toInt()
    }

    /**
     * Stores the current year and today's date as "dd-MM-yyyy". date_is becomes the first entry of
     * the thirty-day list, so its format must match the one the builders use to compare dates.
     */
    private fun toDayDate() {
        try {
            myCalendar = Calendar.getInstance()
            myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR))
            myCalendar.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH))
            myCalendar.set(Calendar.DATE, myCalendar.get(Calendar.DATE))
            val format = SimpleDateFormat("yyyy")
            current_year = format.format(myCalendar.getTime())
            val dfDate_day_ = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            val dfDate_year_ = SimpleDateFormat("yyyy", Locale.US)
            date_is = dfDate_day_.format(myCalendar.getTime())
        } catch (e: Exception) {
        }
    }

    /**
     * Moves myCalendar to the Sunday of the current week, with Sunday as first weekday, and
     * returns that Sunday-to-Saturday week. myCalendar is left on the following Sunday.
     */
    fun getCurrentWeek(): Array<String>? {
        myCalendar = Calendar.getInstance()
        myCalendar.setFirstDayOfWeek(Calendar.SUNDAY)
        myCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        return getNextWeek()
    }

    /**
     * Formats seven consecutive days starting at myCalendar and leaves it one day past the last.
     * getPreviousWeek relies on that end position.
     */
    fun getNextWeek(): Array<String>? {
        val days = Array(7) { "" }
        val dft = SimpleDateFormat("dd-MM-yyyy")
        for (i in 0..6) {
            days[i] = dft.format(myCalendar.getTime())
            days[i] = days[i].trim { it <= ' ' }
            myCalendar.add(Calendar.DATE, 1)
        }
        return days
    }

    /**
     * Starting from the Sunday after the last listed week, going back 14 days lands on the Sunday
     * of the week before it. Example: the current week starts on day S and the cursor ends on S+7;
     * S+7-14 = S-7, so the next week listed is the one before.
     */
    fun getPreviousWeek(): Array<String>? {
        myCalendar.add(Calendar.DATE, -14)
        return getNextWeek()
    }

    /**
     * Lists the current week, then date_different / 7 earlier weeks, each as Arrays.toString text.
     * Calling it again would add the weeks a second time, because the list is only appended to.
     */
    fun weeklist() {
        try {
            val currentWeek = Arrays.toString(getCurrentWeek())
            lastSixMonthsWeekList.add(currentWeek)
            // Example: date_different 184 gives 26 earlier weeks plus the current one, 27 strings
            // in all.
            val week = date_different / 7
            for (i in 0 until week) {
                val current = Arrays.toString(getPreviousWeek())
                lastSixMonthsWeekList.add(current)
            }
            // Reversed so the oldest week comes first, which the weekly chart and newWeekList then
            // follow.
            lastSixMonthsWeekList.reverse()

        } catch (e: Exception) {
        }
    }

    /**
     * For each day in lastThirtyDayList, compares every entry's date as "dd-MM-yyyy". With type 1
     * it sums the selected value per day. With any other type it only sends each matching entry to
     * getCarb, so the per-meal totals cover all thirty days and no daily values are produced.
     */
    fun testDaily(type:Int) {
        try {
            carb_breakfast = 0.0
            carb_lunch = 0.0
            carb_snack = 0.0
            carb_dinner = 0.0
            dailyValueList = ArrayList()
            lastThirtyDayList1 = ArrayList()
            // lastThirtyDayList is oldest first after dailyList, so the daily points run left to
            // right in time.
            for (i in lastThirtyDayList.indices) {
                var check_value = 0f
                for (k in allFoodData.indices) {
                    if (lastThirtyDayList[i] == SimpleDateFormat("dd-MM-yyyy").format(
                            allFoodData[k].getDate()
                        )
                    ) {
                        // getValue returns a Double; it passes through toString and toFloat to add
                        // to the Float sum.
                        if (type == 1) {
                            check_value = check_value + getValue(k, intent_type).toString().toFloat()
                        } else {
                            getCarb(k)
                        }
                    }
                }
                // Days whose sum is exactly 0 are skipped, so they have no label, no point and no
                // marker pair. The chart only shows days with data.
                if (check_value.toDouble() != 0.0) {
                    lastThirtyDayList1.add(lastThirtyDayList[i])
                    dailyValueList.add(check_value)

                    // graph Values Pair
                    val dateVAluePair = DateValuePair(lastThirtyDayList[i], check_value)
                    dateVAluePairList.add(dateVAluePair)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Weekly builder. With type 1 it averages the selected value over the days of each week that
     * have entries, giving one point per week with data. With any other type it works out per-meal
     * daily averages for each week and then adds those averages across weeks into the carb_*
     * totals for the pie.
     */
    private fun test(type:Int) {
        try {
            carb_breakfast = 0.0
            carb_lunch = 0.0
            carb_snack = 0.0
            carb_dinner = 0.0
            val tempbreakfast: MutableList<Double?> =
                ArrayList()
            val templunch: MutableList<Double?> = ArrayList()
            val templsnack: MutableList<Double?> = ArrayList()
            val tempdinner: MutableList<Double?> = ArrayList()
            weekValueList = ArrayList()
            dateVAluePairList = ArrayList()
            for (i in lastSixMonthsWeekList.indices) {
                var dateCount = 0
                var check_value = 0f
                var carbTotalValue = 0f
                // Turns "[d1, d2, ...]" back into dates: spaces and brackets become commas, and
                // the split keeps empty pieces except trailing ones. For example "[a, b]" becomes
                // ",a,,b," and splits into "", "a", "", "b".
                val date = lastSixMonthsWeekList[i].replace(" ", ",").replace("[", ",")
                    .replace("]", ",")
                val dateList =
                    date.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (j in dateList.indices) {
                    // Skips the empty pieces left by the split.
                    if (dateList[j] != "") {
                        var isCount = true
                        for (k in allFoodData.indices) {
                            if (dateList[j] == SimpleDateFormat("dd-MM-yyyy").format(
                                    allFoodData[k].getDate()
                                )
                            ) {
                                // isCount is reset for each date, so dateCount counts the days of
                                // the week that have at least one entry, not the entries. Example:
                                // three entries on one day and one on another give dateCount 2.
                                if (isCount) {
                                    dateCount++
                                    isCount = false
                                }
                                if (type == 1) {
                                    check_value =
                                        (check_value + getValue(k, intent_type).toString().toFloat())
                                } else {
                                    // carbTotalValue only decides below whether this week had any
                                    // data. The per-meal split itself comes from getCarb.
                                    carbTotalValue += (getValue(
                                        k,
                                        intent_type
                                    ).toString().toFloat())
                                    getCarb(k)
                                }
                            }
                        }
                    }
                }
                // Example: a week with entries on 2 days totalling 50 gives a weekly value of 25.
                if (check_value.toDouble() != 0.0) {
                    // averaged over the days of the week that have entries
                    check_value = check_value / dateCount
                    weekValueList.add(check_value)

                    // graph Values Pair
                    val dateVAluePair = DateValuePair(lastSixMonthsWeekList[i], check_value)
                    dateVAluePairList.add(dateVAluePair)
                    // Adds each week with data once, in first-seen order, so the "WeekN" labels
                    // stay in step with weekValueList.
                    if (!newWeekList.contains(lastSixMonthsWeekList[i])) {
                        newWeekList.add(lastSixMonthsWeekList[i])
                    }
                } else if (carbTotalValue.toDouble() != 0.0) {
                    carb_breakfast /= dateCount.toDouble()
                    carb_snack /= dateCount.toDouble()
                    carb_lunch /= dateCount.toDouble()
                    carb_dinner /= dateCount.toDouble()
                    tempbreakfast.add(carb_breakfast)
                    templunch.add(carb_lunch)
                    templsnack.add(carb_snack)
                    tempdinner.add(carb_dinner)
                    carb_breakfast = 0.0
                    carb_lunch = 0.0
                    carb_snack = 0.0
                    carb_dinner = 0.0
                }
            }
            // Only in the pie path: the weekly averages are summed per meal. pie_graph then
            // converts the sums to percentages, so only their ratios matter.
            if (type != 1) {
                carb_breakfast = 0.0
                carb_lunch = 0.0
                carb_snack = 0.0
                carb_dinner = 0.0
                if (!tempbreakfast.isEmpty()) {
                    for (k in tempbreakfast.indices) {
                        carb_breakfast += tempbreakfast[k]!!
                    }
                }
                if (!templunch.isEmpty()) {
                    for (k in templunch.indices) {
                        carb_lunch += templunch[k]!!
                    }
                }
                if (!templsnack.isEmpty()) {
                    for (k in templsnack.indices) {
                        carb_snack += templsnack[k]!!
                    }
                }
                if (!tempdinner.isEmpty()) {
                    for (k in tempdinner.indices) {
                        carb_dinner += tempdinner[k]!!
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Builds the thirty-day window, today first and then 29 earlier days (30 in all), reverses it
     * to oldest first, and shares it with the application object.
     */
    private fun dailyList() {
        try {
            lastThirtyDayList = ArrayList()
            lastThirtyDayList_scroll = ArrayList()
            // date_is must already be set by toDayDate.
            lastThirtyDayList.add(date_is)
            var i = 0
            // cal was created in findViews and is moved back one day per pass, so calling this
            // again would continue from 29 days ago.
            while (i < 29) {
                cal.add(Calendar.DAY_OF_YEAR, -1)
                val date = cal.getTime()
                previous_date = SimpleDateFormat("dd-MM-yyyy").format(date)
                lastThirtyDayList.add(previous_date)
                i++
            }
            // Plain assignment, so the reverse below also reorders lastThirtyDayList. Both names
            // then hold the oldest-first list that testDaily walks.
            lastThirtyDayList_scroll = lastThirtyDayList
            lastThirtyDayList_scroll.reverse()
            // The same list object is handed to ketoManagerApp.
            ketoManagerApp.setLastThirtyDaysList(lastThirtyDayList_scroll)
        } catch (e: Exception) {
        }
    }

    /**
     * Monthly builder over the current year and the two before it. For each month with data it
     * finds the number of distinct days with entries. With type 1 it stores the month's total
     * divided by that count. With any other type it stores per-meal daily averages for each month
     * and sums them across months for the pie, the same way as test().
     */
    private fun yearData(type:Int) {
        try {

            carb_breakfast = 0.0
            carb_lunch = 0.0
            carb_snack = 0.0
            carb_dinner = 0.0
            val tempbreakfast: MutableList<Double?> =
                ArrayList()
            val templunch: MutableList<Double?> = ArrayList()
            val templsnack: MutableList<Double?> = ArrayList()
            val tempdinner: MutableList<Double?> = ArrayList()
            val yearList: MutableList<String> = ArrayList()
            val monthList: MutableList<String> = ArrayList()
            monthValueList = ArrayList()
            lastTwoYearList = ArrayList()
            dateVAluePairList = ArrayList()
            monthList.add("01")
            monthList.add("02")
            monthList.add("03")
            monthList.add("04")
            monthList.add("05")
            monthList.add("06")
            monthList.add("07")
            monthList.add("08")
            monthList.add("09")
            monthList.add("10")
            monthList.add("11")
            monthList.add("12")
            // current_year comes from toDayDate, so that must have run first. The difference is
            // normally 2.
            val year_diff =
                Integer.parseInt(current_year) - Integer.parseInt(lastTwoYearsDate())
            var last_year = Integer.parseInt(current_year)
            for (k in 0..year_diff) {
                yearList.add(last_year.toString())
                last_year--
            }
            // Years run newest first and months 01 to 12 inside each year. line_graph reverses the
            // resulting lists together.
            for (k in yearList.indices) {
                for (j in monthList.indices) {
                    val dayList: MutableList<String> = ArrayList()
                    dayList.add("01")
                    dayList.add("02")
                    dayList.add("03")
                    dayList.add("04")
                    dayList.add("05")
                    dayList.add("06")
                    dayList.add("07")
                    dayList.add("08")
                    dayList.add("09")
                    dayList.add("10")
                    dayList.add("11")
                    dayList.add("12")
                    dayList.add("13")
                    dayList.add("14")
                    dayList.add("15")
                    dayList.add("16")
                    dayList.add("17")
                    dayList.add("18")
                    dayList.add("19")
                    dayList.add("20")
                    dayList.add("21")
                    dayList.add("22")
                    dayList.add("23")
                    dayList.add("24")
                    dayList.add("25")
                    dayList.add("26")
                    dayList.add("27")
                    dayList.add("28")
                    dayList.add("29")
                    dayList.add("30")
                    // Only these seven months get day "31". February keeps 30 entries, which does
                    // no harm because an entry's day must match one of them.
                    if (monthList[j] == "01" || monthList[j] == "03"
                        || monthList[j] == "05" || monthList[j] == "07"
                        || monthList[j] == "08" || monthList[j] == "10"
                        || monthList[j] == "12"
                    ) {
                        dayList.add("31")
                    }
                    // Reset for each month, so the average below only counts days in that month.
                    var dateCount = 0
                    val countedDays: MutableList<String> = ArrayList()
                    var carbTotalValue = 0f
                    var check_value = 0f
                    for (i in allFoodData.indices) {
                        val date =
                            SimpleDateFormat("dd-MM-yyyy").format(allFoodData[i].getDate())
                                .split("-".toRegex())
                                .dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Splitting "dd-MM-yyyy" on "-" gives day, month and year. The comparison
                        // text is "MM-yyyy", for example "03" and the year.
                        val dateCompare = date[1] + "-" + date[2]
                        if (monthList[j] + "-" + yearList[k] == dateCompare) {
                            var isCount = true
                            for (l in dayList.indices) {
                                val selected_date =
                                    SimpleDateFormat("dd-MM-yyyy").format(allFoodData[i].getDate())
                                        .split("-".toRegex())
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                                if (dayList[l] == selected_date[0]) {
                                    // countedDays keeps a day from being counted twice when it has
                                    // several entries. Example: two entries on day 03 and one on
                                    // day 05 give dateCount 2.
                                    if (isCount && !countedDays.contains(selected_date[0])) {
                                        countedDays.add(selected_date[0])
                                        dateCount++
                                        isCount = false
                                    }
                                    if (type == 1) {
                                        check_value =
                                            (check_value + getValue(
                                                i,
                                                intent_type
                                            ).toString().toFloat())
                                    } else {
                                        carbTotalValue += getValue(
                                            i,
                                            intent_type
                                        ).toString().toFloat()
                                        getCarb(i)
                                    }
                                }
                            }
                        }
                    }
                    // Example: 10 and 20 on day 03 plus 30 on day 05 give a total of 60, and 60 /
                    // 2 = 30 for that month.
                    if (check_value.toDouble() != 0.0) {
                        check_value = check_value / dateCount
                        monthValueList.add(check_value)
                        lastTwoYearList.add(monthList[j] + "-" + yearList[k])

                        // graph Values Pair
                        val dateVAluePair =
                            DateValuePair(monthList[j] + "-" + yearList[k], check_value)
                        dateVAluePairList.add(dateVAluePair)
                    } else if (carbTotalValue.toDouble() != 0.0) {
                        // dateCount is at least 1 here, because reaching this branch needs a
                        // matching entry, and that entry is counted.
                        carb_breakfast /= dateCount.toDouble()
                        carb_snack /= dateCount.toDouble()
                        carb_lunch /= dateCount.toDouble()
                        carb_dinner /= dateCount.toDouble()
                        tempbreakfast.add(carb_breakfast)
                        templunch.add(carb_lunch)
                        templsnack.add(carb_snack)
                        tempdinner.add(carb_dinner)
                        carb_breakfast = 0.0
                        carb_lunch = 0.0
                        carb_snack = 0.0
                        carb_dinner = 0.0
                    }
                }
            }
            // Pie path only: per-meal monthly averages are summed, and pie_graph turns the sums
            // into percentages.
            if (type != 1) {
                carb_breakfast = 0.0
                carb_lunch = 0.0
                carb_snack = 0.0
                carb_dinner = 0.0
                if (!tempbreakfast.isEmpty()) {
                    for (k in tempbreakfast.indices) {
                        carb_breakfast += tempbreakfast[k]!!
                    }
                }
                if (!templunch.isEmpty()) {
                    for (k in templunch.indices) {
                        carb_lunch += templunch[k]!!
                    }
                }
                if (!templsnack.isEmpty()) {
                    for (k in templsnack.indices) {
                        carb_snack += templsnack[k]!!
                    }
                }
                if (!tempdinner.isEmpty()) {
                    for (k in tempdinner.indices) {
                        carb_dinner += tempdinner[k]!!
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Adds the selected value (getValue with intent_type) of entry position to its meal's total,
     * whatever that value measures.
     */
    fun getCarb(position: Int) {
        try {
            val type = allFoodData[position].getType()
            // Both the short codes and the full words are accepted. Any other type, including null
            // or unknown text, is counted as dinner.
            when (type) {
                "B", "Breakfast" -> carb_breakfast += getValue(position, intent_type)
                "L", "Lunch" -> carb_lunch += getValue(position, intent_type)
                "S", "Snack" -> carb_snack += getValue(position, intent_type)
                else -> carb_dinner += getValue(position, intent_type)
            }
        } catch (e: Exception) {
        }
    }



    /**
     * Custom-range builder over customDateList. With type 1 it sums the selected value per date
     * that has entries and keeps only non-zero dates in chronological order. With any other type
     * it sends every matching entry to getCarb, so the pie uses plain totals over the range, not
     * averages.
     */
    private fun customData(type:Int) {
        try {
            carb_breakfast = 0.0
            carb_lunch = 0.0
            carb_snack = 0.0
            carb_dinner = 0.0
            customValueList = ArrayList()
            newCustomDateList = ArrayList()
            finalCustomDateList = ArrayList()
            finalCustomValueList = ArrayList()
            // Collects the entries whose date is in the range and the distinct dates they fall on.
            for (i in allFoodData.indices) {
                if (customDateList.contains(
                        SimpleDateFormat("dd-MM-yyyy").format(
                            allFoodData[i].getDate()
                        )
                    )
                ) {
                    customValueList.add(allFoodData[i])
                    if (!newCustomDateList.contains(
                            SimpleDateFormat("dd-MM-yyyy").format(
                                allFoodData[i].getDate()
                            )
                        )
                    ) {
                        newCustomDateList.add(
                            SimpleDateFormat("dd-MM-yyyy").format(
                                allFoodData[i].getDate()
                            )
                        )
                    }
                }
            }
            // chronological order of the "dd-MM-yyyy" dates
            Collections.sort(newCustomDateList) { o1, o2 ->
                val format = SimpleDateFormat("dd-MM-yyyy")
                format.parse(o1).compareTo(format.parse(o2))
            }
            // dateVAluePairList is not reset here; line_graph resets it just before this call.
            if (type == 1) {
                for (i in newCustomDateList.indices) {
                    var check_value = 0f
                    for (j in customValueList.indices) {
                        if (newCustomDateList[i] == SimpleDateFormat("dd-MM-yyyy").format(
                                customValueList[j].getDate()
                            )
                        ) {
                            // getValue reads by index, so the entry is found again with indexOf,
                            // which returns the first element equal to it.
                            check_value =
                                check_value + getValue(allFoodData.indexOf(customValueList[j]), intent_type).toString().toFloat()
                        }
                    }
                    if (check_value.toDouble() != 0.0) {
                        finalCustomDateList.add(newCustomDateList[i])
                        finalCustomValueList.add(check_value)

                        // graph Values Pair
                        val dateVAluePair = DateValuePair(newCustomDateList[i], check_value)
                        dateVAluePairList.add(dateVAluePair)
                    }
                }
            } else {
                // Walks the range day by day. Each entry matches one date at most, so it is
                // counted once.
                for (j in customDateList.indices) {
                    for (i in allFoodData.indices) {
                        if (customDateList[j] == SimpleDateFormat("dd-MM-yyyy").format(
                                allFoodData[i].getDate()
                            )
                        ) {
                            getCarb(i)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Maps intent_type to one value getter of entry position. Types 1 to 32 each select a
     * different field; any other type, and any exception from the lookup or getter, gives 0.0, and
     * callers treat that the same as no data.
     */
    private fun getValue(
        position: Int,
        type: Int
    ): Double = try {
        // The numbers match whatever the launching screen sends in the "type" extra, so changing
        // this mapping changes which value each caller sees.
        when (type) {
            1 -> allFoodData[position].getSaturated_fat_gram()
            2 -> allFoodData[position].getPolyunsaturated_fat_gram()
            3 -> allFoodData[position].getMonounsaturated_fat_gram()
            4 -> allFoodData[position].getTrans_fat_gram()
            5 -> allFoodData[position].getVitamina_gram()
            6 -> allFoodData[position].getVitamin_b1_gram()
            7 -> allFoodData[position].getVitamin_b2_gram()
            8 -> allFoodData[position].getVitamin_b3_gram()
            9 -> allFoodData[position].getVitamin_b6_gram()
            10 -> allFoodData[position].getVitamin_b12_gram()
            11 -> allFoodData[position].getVitaminc_gram()
            12 -> allFoodData[position].getVitamind_gram()
            13 -> allFoodData[position].getVitamine_gram()
            14 -> allFoodData[position].getVitamink_gram()
            15 -> allFoodData[position].getCalcium_gram()
            16 -> allFoodData[position].getIron_gram()
            17 -> allFoodData[position].getPotassium_gram()
            18 -> allFoodData[position].getZinc_gram()
            19 -> allFoodData[position].getCholesterol_gram()
            20 -> allFoodData[position].getSodium_gram()
            21 -> allFoodData[position].getCopper_gram()
            22 -> allFoodData[position].getCaffeine_gram()
            23 -> allFoodData[position].getFolate_gram()
            24 -> allFoodData[position].getManganese_gram()
            25 -> allFoodData[position].getPantothenic_acid_gram()
            26 -> allFoodData[position].getPhosphorus_gram()
            27 -> allFoodData[position].getSelenium_gram()
            28 -> allFoodData[position].getSugar_Alcohols()
            29 -> allFoodData[position].getWater_gram()
            30 -> allFoodData[position].getNet_carb_gram()
            31 -> allFoodData[position].getFiber_gram()
            32 -> allFoodData[position].getSugar_gram()
            else -> 0.0
        }
    } catch (e: java.lang.Exception) {
        0.0
    }

    /**
     * Turns off pinch zoom, double-tap zoom and X and Y scaling on the given chart.
     */
    private fun setextravalueinchart(
        chart_upper: LineChart,
        iszoomable: Boolean
    ) {
        chart_upper.setPinchZoom(false)
        chart_upper.setDoubleTapToZoomEnabled(false)
        chart_upper.setScaleXEnabled(false)
        chart_upper.setScaleYEnabled(false)
    }

    /**
     * Required by OnChartValueSelectedListener, which line_graph registers. Selecting a point runs
     * no code here.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    /**
     * Called when a selection is cleared. It also does nothing.
     */
    override fun onNothingSelected() {
    }

}

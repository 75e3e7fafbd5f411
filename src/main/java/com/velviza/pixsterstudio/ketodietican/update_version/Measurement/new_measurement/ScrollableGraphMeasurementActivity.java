/*
 * Shows the history of one body or blood measurement as a scrollable line chart or bar chart, with
 * Daily, Weekly and Monthly views picked by a segmented control. The readings and the list of days
 * come from the application object. onCreate builds the date buckets in a fixed order and then
 * draws both charts for the view stored in preferences. Each view rebuilds the shared
 * dateVAluePairList: daily keeps one reading per day, while weekly and monthly average the
 * readings in each week or month. Both charts place each value at its bucket's index on the x
 * axis, and an icon swaps which chart is visible.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Measurement.new_measurement;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import co.ceryle.segmentedbutton.SegmentedButton;
import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Measurement.Graph.measurementValuesOnPerticularDateModel;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.DateValuePair;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.MyMarkerView;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Most fields are scratch state shared between the bucket builders and the two chart drawers. A
 * builder has to run before the drawer that reads its list, and each builder replaces its lists
 * with new ones rather than clearing them.
 */
public class ScrollableGraphMeasurementActivity extends AppCompatActivity {
    private String date_is,data;
    private Calendar calendar_from, calendar_to, myCalendar, cal;
    private ImageView iv_back,iv_line_bar;
    private TextView tv_macro_name;
    private App mApp;
    private CustomSharedPreference Pref;
    /**
     * graph is 1 while the line chart is visible and 2 while the bar chart is visible. The toggle
     * in onCreate flips between the two values.
     */
    private int graph = 1,intent_type = 1;
    private LineChart lineChart;
    private BarChart barChart;
    /**
     * Day strings from the application object, in the dd-MM-yyyy form that line_graph parses.
     * Their order fixes the daily x positions, so index i on the axis is the i-th day here.
     */
    private List<String> lastThirtyDaysList = new ArrayList<>();
    private List<Datamodel_Firebase> allFoodData = new ArrayList<>();
    /**
     * Each entry is Arrays.toString of seven consecutive days, Sunday to Saturday, oldest week
     * first after weeklist. The whole bracketed string is the week's key, and test() and both
     * drawers match on it exactly.
     */
    private List<String> lastSixMonthsWeekList = new ArrayList<>();
    private List<String> lastThirtyDayList1 = new ArrayList<>();
    /**
     * "MM-yyyy" labels, filled by yearData only for months that hold readings, so the monthly axis
     * has no empty slots.
     */
    private List<String> lastTwoYearList = new ArrayList<>();
    private String macro_name, last_date,current_year;
    private double carb_breakfast, carb_lunch, carb_snack, carb_dinner;
    private SegmentedButtonGroup segmentedButtonGroup;
    private SegmentedButton button_daily, button_monthly, button_weekly;
    private Typeface selected_font,unselected_font;
    private List<Float> weekValueList = new ArrayList<>();
    private List<Float> dailyValueList = new ArrayList<>();
    /**
     * Monthly averages from yearData, index-aligned with lastTwoYearList. bar_graph plots them
     * directly by position.
     */
    private List<Float> monthValueList = new ArrayList<>();
    private List<String> customDateList = new ArrayList<>();
    private List<String> newCustomDateList = new ArrayList<>();
    private List<Datamodel_Firebase> customValueList = new ArrayList<>();
    private List<String> finalCustomDateList = new ArrayList<>();
    private List<Float> finalCustomValueList = new ArrayList<>();
    /**
     * Date-keyed values that the chart entries and markers read. testDaily, test, yearData and
     * customData each assign a fresh list here, so whichever ran last decides the contents. A
     * MyMarkerView handed the earlier list object keeps that object.
     */
    private List<DateValuePair> dateVAluePairList = new ArrayList<>();
    /**
     * Measurement readings. Each reading's date is split on "-" as day, month and year, and its
     * last value goes through Float.valueOf in every builder.
     */
    private List<measurementValuesOnPerticularDateModel> upperArmsModelList=new ArrayList<>();
    /**
     * date_different is the whole-day count from the first of the month six months back up to
     * today. lastSixMonthsDate sets it and weeklist reads it. selection_tag 0, 1 or 2 selects
     * daily, weekly or monthly.
     */
    private int date_different,selection_tag=0;
    private DatePickerDialog.OnDateSetListener from_date, to_date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        // The stored language is applied before setContentView, because string resources in the
        // layout are resolved when it is inflated.
        String lang = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(lang, this);
        setContentView(R.layout.activity_scrollable_graph_measurement);
        // Any exception in the setup below is swallowed, so a failure partway through leaves the
        // screen with whatever was set up before it.
        try {
            findViews();
            // PAINT_INFO is the paint for the chart's no-data message. The inner try keeps a
            // failure here from skipping the date setup that follows.
            try {
                lineChart.getPaint(Chart.PAINT_INFO).setColor(ContextCompat.getColor(this, R.color.ios_app_color));
            } catch (Exception e) {
            }

            myCalendar = Calendar.getInstance();
            cal = Calendar.getInstance();

            // The order matters. toDayDate sets current_year, which yearData parses.
            // lastSixMonthsDate sets date_different, which weeklist divides into a number of
            // earlier weeks. If weeklist ran first, only the current week would be listed.
            toDayDate();
            yearData();
            lastTwoYearsDate();
            lastSixMonthsDate();
            weeklist();
            // The line chart starts visible. Both charts are still filled below, so the toggle
            // only has to swap visibility.
            graph = 1;
            barChart.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);

            // selection_tag was read from preferences in findViews. A stored value outside 0 to 2
            // matches no case, so nothing is drawn until a button is clicked.
            switch (selection_tag){
                case 0:
                    change_font(0);
                    line_graph("daily");
                    bar_graph("daily");

                    break;
                case 1 :
                    change_font(1);
                    line_graph("weekly");
                    bar_graph("weekly");

                    break;
                case 2 :
                    change_font(2);
                    line_graph("monthly");
                    bar_graph("monthly");
                    break;
            }

            // Each click redraws both charts for the chosen period. The buckets and averages are
            // recomputed from the readings every time, because each drawer calls its builder.
            segmentedButtonGroup.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
                @Override
                public void onClickedButton(int position) {
                    switch (position) {
                        case 0:
                            try {
                                change_font(0);
                                line_graph("daily");
                                bar_graph("daily");
                            } catch (Exception e) {
                            }
                            break;

                        case 1:
                            try {
                                change_font(1);
                                line_graph("weekly");
                                bar_graph("weekly");
                            } catch (Exception e) {
                            }
                            break;

                        case 2:
                            try {
                                change_font(2);
                                line_graph("monthly");
                                bar_graph("monthly");
                            } catch (Exception e) {
                            }
                            break;

                    }
                }
            });


            // Only visibility changes here. Both charts keep the data from the last period drawn.
            iv_line_bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (graph == 1) {
                            graph = 2;
                            barChart.setVisibility(View.VISIBLE);
                            lineChart.setVisibility(View.GONE);
                        } else {
                            graph = 1;
                            barChart.setVisibility(View.GONE);
                            lineChart.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

        }
        catch (Exception e){
        }
    }

    /**
     * Turns the English category key into the matching translated string resource. A key that
     * matches no case leaves the title as findViews set it from the "micro_name" extra.
     */
    private void change_language(String macro_name) {

        switch (macro_name) {
            case "Ketones":
                tv_macro_name.setText(getResources().getString(R.string.ketones));
                break;

            case "Insulin":
                tv_macro_name.setText(getResources().getString(R.string.insulin));
                break;

            case "Body Fat":
                tv_macro_name.setText(getResources().getString(R.string.body_fat));
                break;

            case "Muscle Mass":
                tv_macro_name.setText(getResources().getString(R.string.muscle_mass));
                break;

            case "Lean Body Mass":
                tv_macro_name.setText(getResources().getString(R.string.lean_body_mass));
                break;

            case "HDL Cholesterol":
                tv_macro_name.setText(getResources().getString(R.string.hdl_cholesterol));
                break;

            case "LDL Cholesterol":
                tv_macro_name.setText(getResources().getString(R.string.ldl_cholesterol));
                break;

            case "Total Serum Cholesterol":
                tv_macro_name.setText(getResources().getString(R.string.total_serum_cholesterol));
                break;

            case "Serum Triglycerides":
                tv_macro_name.setText(getResources().getString(R.string.serum_triglycerides));
                break;

            case "Glucose Ketone Index":
                tv_macro_name.setText(getResources().getString(R.string.glucose_ketone_index));
                break;

            case "Blood Glucose":
                tv_macro_name.setText(getResources().getString(R.string.blood_glucose));
                break;

            case "Blood Glucose(Before Meals)":
                tv_macro_name.setText(getResources().getString(R.string.blood_glucose_before_meals));
                break;

            case "Blood Glucose(After Meals)":
                tv_macro_name.setText(getResources().getString(R.string.blood_glucose_after_meals));
                break;

            case "Blood Glucose(Fasting)":
                tv_macro_name.setText(getResources().getString(R.string.blood_glucose_fasting));
                break;


            case "Neck":
                tv_macro_name.setText(getResources().getString(R.string.neck));
                break;

            case "Chest":
                tv_macro_name.setText(getResources().getString(R.string.chest));
                break;


            case "Upper Arms":
                tv_macro_name.setText(getResources().getString(R.string.upper_arms));
                break;

            case "Forearm":
                tv_macro_name.setText(getResources().getString(R.string.fore_arm));
                break;


            case "Waist":
                tv_macro_name.setText(getResources().getString(R.string.waist));
                break;

            case "Hips":
                tv_macro_name.setText(getResources().getString(R.string.hips));
                break;


            case "Thigh":
                tv_macro_name.setText(getResources().getString(R.string.thigh));
                break;

            case "Calf":
                tv_macro_name.setText(getResources().getString(R.string.calf));
                break;

            case "Thighs":
                tv_macro_name.setText(getResources().getString(R.string.thighs));
                break;



            case "BMI":
                tv_macro_name.setText(getResources().getString(R.string.bmi));
                break;

            case "Heart Rate":
                tv_macro_name.setText(getResources().getString(R.string.heart_rate));
                break;

            case "Blood Pressure(Dia)":
                tv_macro_name.setText(getResources().getString(R.string.blood_pressure_dia));
                break;

            case "Blood Pressure(Sys)":
                tv_macro_name.setText(getResources().getString(R.string.blood_pressure_sys));
                break;
        }
    }

    /**
     * Binds the views and loads the state the drawers need: the day list and readings from the
     * application object, the measurement name and the stored selection. It must run before any
     * drawing. If a step throws, the steps after it are skipped.
     */
    private void findViews() {
        lineChart = findViewById(R.id.lineChart);
        barChart = findViewById(R.id.barChart);
        segmentedButtonGroup = findViewById(R.id.segmentedButtonGroup);
        tv_macro_name = findViewById(R.id.tv_macro_name);
        iv_line_bar = findViewById(R.id.iv_line_bar);
        button_daily = findViewById(R.id.button_daily);
        button_monthly = findViewById(R.id.button_monthly);
        button_weekly = findViewById(R.id.button_weekly);
        iv_back = findViewById(R.id.iv_back);

        try {
            Pref = new CustomSharedPreference(this);
            mApp = (App) getApplicationContext();
            upperArmsModelList=new ArrayList<>();
            lastThirtyDaysList=new ArrayList<>();
            // The empty lists created just above are replaced straight away by what the
            // application object returns. The drawers use these lists as they are.
            lastThirtyDaysList = mApp.getLastThirtyDaysList();
            upperArmsModelList=mApp.getUpperArmsModelList();
            // The "micro_name" extra supplies both the title and macro_name. customData compares
            // macro_name with "carb", "fat", "calories" and "protein".
            intent_type = getIntent().getIntExtra("type", 1);
            calendar_from = Calendar.getInstance();
            calendar_to = Calendar.getInstance();
            macro_name = getIntent().getStringExtra("micro_name");
            tv_macro_name.setText(macro_name);

            // Only for French, German and Spanish is the title replaced by a translated name
            // looked up from the "category" extra. For any other language the "micro_name" extra
            // is shown unchanged.
            if (Pref.getkeyvalue("language").equals("fr")) {
                String macroname = getIntent().getStringExtra("category");
                change_language(macroname);

            } else if (Pref.getkeyvalue("language").equals("de")) {
                String macroname = getIntent().getStringExtra("category");
                change_language(macroname);
            } else if (Pref.getkeyvalue("language").equals("es")) {
                String macroname = getIntent().getStringExtra("category");
                change_language(macroname);
            }

            // The segmented control is moved to the stored position. The fonts must be loaded
            // before change_font can use them. change_font(0) bolds Daily here, and onCreate then
            // calls change_font again with the stored tag.
            selection_tag=Pref.getintkeyvalue("selection_tag");
            segmentedButtonGroup.setPosition(selection_tag,true);
            selected_font = ResourcesCompat.getFont(this, R.font.gothambold);
            unselected_font = ResourcesCompat.getFont(this, R.font.gothambook);
            change_font(0);
        } catch (Exception e) {
        }
    }

    /**
     * Bolds the button for tag 0 (Daily), 1 (Weekly) or 2 (Monthly) and sets the other two in the
     * book weight. Any other tag leaves all fonts as they were.
     */
    private void change_font(int tag) {
        try {
            switch (tag) {
                case 0:
                    button_daily.setTypeface(selected_font);
                    button_weekly.setTypeface(unselected_font);
                    button_monthly.setTypeface(unselected_font);
                    break;

                case 1:
                    button_daily.setTypeface(unselected_font);
                    button_weekly.setTypeface(selected_font);
                    button_monthly.setTypeface(unselected_font);
                    break;

                case 2:
                    button_daily.setTypeface(unselected_font);
                    button_weekly.setTypeface(unselected_font);
                    button_monthly.setTypeface(selected_font);
                    break;

            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills xLabel with one label per bucket and yValues with entries whose x is that bucket's
     * index, so IndexAxisValueFormatter can map x back to its label. Nothing happens when there
     * are no readings. tag ends as the index of the newest bucket with data, and the chart is
     * scrolled there.
     */
    private void line_graph(String mode) {
        try {

            int tag = 0;
            if (upperArmsModelList.size() > 0) {

                ArrayList<String> xLabel = new ArrayList<>();
                ArrayList<Entry> yValues = new ArrayList<>();

                switch (mode) {

                    case "daily":
                        try {
                            // testDaily runs first, so dateVAluePairList holds at most one value
                            // per listed day, in day-list order.
                            testDaily();
                            for (int i = 0; i < lastThirtyDaysList.size(); i++) {
                                if (Utils.check_null_string(lastThirtyDaysList.get(i))) {
                                    String thirty_days_week12;
                                    // Each dd-MM-yyyy day is reformatted to "dd-MMM", giving the
                                    // day number, a line break and the short month name in the
                                    // default locale. A day that fails to parse throws into the
                                    // catch below, ending this view's labels and entries.
                                    Date strDate = new SimpleDateFormat("dd-MM-yyyy").parse(lastThirtyDaysList.get(i));
                                    thirty_days_week12 = new SimpleDateFormat("dd-MMM").format(strDate);
                                    String value_week[] = thirty_days_week12.split("-");
                                    String value_is = value_week[0];
                                    String month_is = value_week[1];
                                    xLabel.add(value_is + "\n" + month_is);
                                }
                            }

                            // Every day is checked against every pair. A match becomes an entry at
                            // the day's own index, so days without readings leave gaps instead of
                            // shifting later points. For example, pairs on the 4th and 11th listed
                            // days give entries at x=3 and x=10.
                            for (int i = 0; i < lastThirtyDaysList.size(); i++) {

                                for (int j = 0; j < dateVAluePairList.size(); j++) {
                                    if (lastThirtyDaysList.get(i).equals(dateVAluePairList.get(j).getDate())) {
                                        yValues.add(new Entry(i, dateVAluePairList.get(j).getValue()));
                                        // The pairs follow the day order, so the day matching the
                                        // last pair is the most recent day with a reading.
                                        // moveViewToX later scrolls to that index.
                                        if ((dateVAluePairList.size() - 1) == j) {
                                            tag = i;
                                        }
                                    }
                                }
                            }

                            // The marker is given the pair list just built, with the mode string
                            // "1" for daily, "2" for weekly and "3" for monthly.
                            MyMarkerView mv2 = new MyMarkerView(this, R.layout.custom_marker_view, dateVAluePairList, "1");
                            mv2.setChartView(lineChart);
                            lineChart.setMarker(mv2);
                        } catch (Exception e) {
                        }

                        Log.d("keto_measurement", "line_graph: ");
                        break;

                    case "weekly":
                        try {
                            // The label for each week is "dd-MM" taken from its first day, the
                            // Sunday. If that day string has no "-", the raw string is used as the
                            // label.
                            for (int i = 0; i < lastSixMonthsWeekList.size(); i++) {
                                String[] last_six_moths = lastSixMonthsWeekList.get(i).replace(" ", ",").replace("[", ",")
                                        .replace("]", ",").split(",");

                                String date_graph = lastSixMonthsWeekList.get(i).replace("[", "").replace("]", "");
                                List<String> thirty_days_week = new ArrayList<>(Arrays.asList(date_graph.replace("\\s+", "").split(",")));

                                String value_week1[] = thirty_days_week.get(0).split("-");

                                if (value_week1.length > 1) {
                                    String value_is = value_week1[0];
                                    String month_is = value_week1[1];
                                    xLabel.add(String.valueOf(value_is + "-" + month_is));
                                } else {
                                    xLabel.add(thirty_days_week.get(0).toString());
                                }


                            }

                            // test() runs after the labels are built and keys each average by the
                            // full bracketed week string. The loop below therefore compares whole
                            // week strings and places week i at x=i.
                            test();

                            for (int i = 0; i < lastSixMonthsWeekList.size(); i++) {
                                for (int j = 0; j < dateVAluePairList.size(); j++) {
                                    if (lastSixMonthsWeekList.get(i).equals(dateVAluePairList.get(j).getDate())) {
                                        yValues.add(new Entry(i, dateVAluePairList.get(j).getValue()));
                                        if ((dateVAluePairList.size() - 1) == j) {
                                            tag = i;

                                        }
                                    }
                                }
                            }

                            MyMarkerView mv3 = new MyMarkerView(this, R.layout.custom_marker_view, dateVAluePairList, "2");
                            mv3.setChartView(lineChart);
                            lineChart.setMarker(mv3);
                        } catch (Exception e) {
                        }
                        break;

                    case "monthly":
                        try {
                            // yearData recomputes the month buckets so they match the current
                            // readings. Every label it produces has a pair, so the monthly entries
                            // sit at consecutive x positions even across empty months.
                            yearData();

                            int size_year = lastTwoYearList.size();
                            for (int i = 0; i < lastTwoYearList.size(); i++) {
                                xLabel.add(lastTwoYearList.get(i));
                            }

                            for (int i = 0; i < lastTwoYearList.size(); i++) {
                                for (int j = 0; j < dateVAluePairList.size(); j++) {
                                    if (lastTwoYearList.get(i).equals(dateVAluePairList.get(j).getDate())) {
                                        yValues.add(new Entry(i, dateVAluePairList.get(j).getValue()));
                                        if ((dateVAluePairList.size() - 1) == j) {
                                            tag = i;

                                        }
                                    }
                                }
                            }


                            MyMarkerView mv4 = new MyMarkerView(this, R.layout.custom_marker_view, dateVAluePairList, "3");
                            mv4.setChartView(lineChart);
                            lineChart.setMarker(mv4);
                        } catch (Exception e) {
                        }
                        break;
                }

                // The chart is styled and given data only when there are labels and at least one
                // entry. Otherwise setData is not called, and the chart keeps what it showed
                // before.
                if (xLabel.size() > 0) {
                    if (yValues.size() > 0) {
                        LineDataSet set1;
                        set1 = new LineDataSet(yValues, "");
                        set1.setDrawIcons(false);
                        set1.enableDashedLine(0f, 1f, 0f);
                        set1.setLineWidth(1f);
                        set1.setColor(Color.parseColor("#6a72ea"));
                        set1.setCircleColor(Color.parseColor("#6a72ea"));
                        set1.setCircleRadius(3f);
                        set1.setDrawCircleHole(false);
                        set1.setFormSize(15f);
                        set1.setValueTextSize(9f);
                        set1.setFillColor(ContextCompat.getColor(ScrollableGraphMeasurementActivity.this, R.color.colorPrimary));
                        // The curve is smoothed with cubic Bezier segments at 0.2 intensity and
                        // filled below the line.
                        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        set1.setCubicIntensity(0.2f);
                        set1.setDrawFilled(true);
                        set1.setHighLightColor(ContextCompat.getColor(this, R.color.chart_highlight));
                        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                        lineChart.getXAxis().setGridColor(ContextCompat.getColor(this, R.color.athens_gray_one));
                        // With granularity 1, the index formatter shows label i exactly at x=i and
                        // never at a fraction between two buckets.
                        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xLabel));
                        lineChart.getXAxis().setGranularity(1);

                        YAxis rightYAxis = lineChart.getAxisRight();
                        rightYAxis.setEnabled(false);

                        lineChart.getXAxis().setTypeface(Utils.setBoldFont(this));
                        lineChart.getAxisLeft().setTypeface(Utils.setBoldFont(this));

                        lineChart.getAxisLeft().setGridColor(ContextCompat.getColor(this, R.color.athens_gray_one));
                        rightYAxis.setGridColor(ContextCompat.getColor(this, R.color.athens_gray_one));

                        // On API 18 or higher, the fill uses the gradient drawable. Below that, a
                        // plain black fill is used instead.
                        if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
                            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.graph_gradient);
                            set1.setFillDrawable(drawable);
                        } else {
                            set1.setFillColor(Color.BLACK);
                        }

                        // The x range runs from 0 to the number of labels minus 1, so each bucket
                        // has a slot. The 1.5 horizontal minimum scale keeps the chart zoomed in,
                        // so it opens scrollable rather than fitting every bucket.
                        lineChart.getXAxis().setAxisMaximum((float) (xLabel.size() - 1));
                        lineChart.getXAxis().setAxisMinimum(0);
                        lineChart.setScaleMinima(1.5f, 1f);
                        lineChart.zoom(-10f, 0f, 0f, 0f);

                        Description description = new Description();
                        description.setText("");
                        lineChart.setDescription(description);
                        lineChart.moveViewToX(tag);

                        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                        dataSets.add(set1);
                        LineData data = new LineData(dataSets);
                        lineChart.setData(data);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the bar chart for the same buckets as line_graph, with a few differences. Daily
     * labels are the raw dd-MM-yyyy strings. Monthly bars come straight from monthValueList. A
     * default branch charts per-day food totals for customDateList. The axis setup always runs,
     * but data is set only when there are labels and entries.
     */
    private void bar_graph(String mode) {
        try {

            if (upperArmsModelList.size() > 0) {

                ArrayList<String> xLabel = new ArrayList<>();
                ArrayList<BarEntry> yValues = new ArrayList<>();

                switch (mode) {

                    case "daily":
                        try {
                            // The daily pairs are rebuilt here as well, so this method does not
                            // depend on line_graph having run first.
                            testDaily();
                            for (int i = 0; i < lastThirtyDaysList.size(); i++) {
                                xLabel.add(lastThirtyDaysList.get(i));
                            }
                            for (int i = 0; i < lastThirtyDaysList.size(); i++) {
                                for (int j = 0; j < dateVAluePairList.size(); j++) {
                                    if (lastThirtyDaysList.get(i).equals(dateVAluePairList.get(j).getDate())) {
                                        yValues.add(new BarEntry(i, dateVAluePairList.get(j).getValue()));
                                        int last_value = (dateVAluePairList.size() - 1);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        Log.d("keto_measurement", "line_graph: ");
                        break;

                    case "weekly":
                        try {
                            int size_days = lastSixMonthsWeekList.size();
                            for (int i = 0; i < lastSixMonthsWeekList.size(); i++) {
                                String[] last_six_moths = lastSixMonthsWeekList.get(i).replace(" ", ",").replace("[", ",")
                                        .replace("]", ",").split(",");

                                String date_graph = lastSixMonthsWeekList.get(i).replace("[", "").replace("]", "");
                                List<String> thirty_days_week = new ArrayList<>(Arrays.asList(date_graph.replace("\\s+", "").split(",")));

                                String value_week1[] = thirty_days_week.get(0).split("-");

                                if (value_week1.length > 1) {
                                    String value_is = value_week1[0];
                                    String month_is = value_week1[1];
                                    xLabel.add(String.valueOf(value_is + "-" + month_is));
                                } else {
                                    xLabel.add(thirty_days_week.get(0).toString());
                                }

                            }

                            // The weekly averages are rebuilt, keyed by the full week string,
                            // before matching bars to week indexes.
                            test();

                            for (int i = 0; i < lastSixMonthsWeekList.size(); i++) {
                                for (int j = 0; j < dateVAluePairList.size(); j++) {
                                    if (lastSixMonthsWeekList.get(i).equals(dateVAluePairList.get(j).getDate())) {
                                        yValues.add(new BarEntry(i, dateVAluePairList.get(j).getValue()));
                                        int last_value = (dateVAluePairList.size() - 1);

                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        break;


                    case "monthly":
                        try {
                            // yearData refills lastTwoYearList and monthValueList together, so
                            // label i and bar i describe the same month.
                            yearData();

                            int size_year = lastTwoYearList.size();
                            for (int i = 0; i < lastTwoYearList.size(); i++) {
                                xLabel.add(lastTwoYearList.get(i));
                            }

                            // Bars are placed by position, not matched by key. If readings exist
                            // in only two months, there are two labels and bars at x=0 and x=1.
                            for (int i = 0; i < monthValueList.size(); i++) {
                                yValues.add(new BarEntry(i, monthValueList.get(i).floatValue()));
                            }
                        } catch (Exception e) {
                        }
                        break;

                    // Runs for any mode other than the three names. customData(1) sums a food-log
                    // nutrient per custom day. This catch handles only NullPointerException, so
                    // any other exception reaches the outer catch and skips the chart setup below.
                    default:
                        customData(1);

                        try {
                            int size_custom = customDateList.size();
                            for (int i = 0; i < customDateList.size(); i++) {
                                xLabel.add(customDateList.get(i));
                            }

                            for (int i = 0; i < customDateList.size(); i++) {
                                for (int j = 0; j < dateVAluePairList.size(); j++) {
                                    if (customDateList.get(i).equals(dateVAluePairList.get(j).getDate())) {
                                        yValues.add(new BarEntry(i, dateVAluePairList.get(j).getValue()));
                                        int last_value = (dateVAluePairList.size() - 1);
                                    }
                                }
                            }
                        } catch (NullPointerException e) {
                        }
                        break;
                }

                // This axis setup runs even when no entries were found, so the axes change even if
                // no new data is set.
                barChart.getXAxis().setDrawGridLines(false);
                barChart.getAxisLeft().setDrawGridLines(false);
                barChart.getAxisRight().setDrawGridLines(false);
                barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                barChart.setScaleMinima(1.5f, 1f);
                barChart.zoom(-10f, 0f, 0f, 0f);

                barChart.getXAxis().setAxisMaximum((float) (xLabel.size() - 1));
                barChart.getXAxis().setAxisMinimum(0);

                barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xLabel));
                barChart.getXAxis().setGranularity(1);

                Description description = new Description();
                description.setText("");
                barChart.setDescription(description);

                barChart.getAxisRight().setEnabled(false);
                // This formatter replaces the index formatter set just above. An index past the
                // end shows the last label. For example, 10 labels and a value of 12.0 give label
                // 9. A negative index such as -1 (from -1.2) makes get throw, and the catch then
                // shows the first label.
                barChart.getXAxis().setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        int index = (int) value;
                        String label = "";
                        try {
                            if (index >= xLabel.size()) {
                                if (xLabel.size() == 0) {
                                    label = xLabel.get(index);
                                } else {
                                    label = xLabel.get(xLabel.size() - 1);
                                }
                            } else
                                label = xLabel.get(index);
                        } catch (Exception e) {
                            if (value < 0.0)
                                label = xLabel.get(0);
                            else
                                label = xLabel.get(index);
                        }
                        return label;

                    }
                });

                // The left axis starts at 0 so bars rise from zero, and granularity 10 keeps its
                // labels at least 10 units apart.
                YAxis leftYAxis = barChart.getAxisLeft();
                leftYAxis.setGranularity(10f);
                leftYAxis.setAxisMinimum(0f);


                if (xLabel.size() > 0) {
                    if (yValues.size() > 0) {
                        BarDataSet barDataSet = new BarDataSet(yValues, "");
                        barDataSet.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        BarData bar_data = new BarData(barDataSet);

                        // Bar widths are fractions of one x unit: 0.70 for weekly and 0.30 for
                        // monthly. Daily keeps the library default.
                        switch (mode) {
                            case "daily":
                                break;
                            case "weekly":
                                bar_data.setBarWidth(0.70f);
                                break;
                            case "monthly":
                                bar_data.setBarWidth(0.30f);
                                break;
                            default:
                                break;
                        }
                        barChart.setData(bar_data);
                        // The bars grow upward over 5000 ms each time data is set, including on
                        // every period click.
                        barChart.animateY(5000);

                    }
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * Pairs each listed day with the first reading whose date equals it, in day-list order. The
     * break ignores later readings on the same day, so readings of 5 then 7 on one day give 5.
     */
    private void testDaily() {
        try {
            dailyValueList = new ArrayList<>();
            lastThirtyDayList1 = new ArrayList<>();
            dateVAluePairList = new ArrayList<>();

            for (int i = 0; i < lastThirtyDaysList.size(); i++) {
                if (upperArmsModelList != null) {

                    for (int j = 0; j < upperArmsModelList.size(); j++) {
                        if (lastThirtyDaysList.get(i).equals(upperArmsModelList.get(j).getDate())) {


                            // If a reading's last value is not a float, Float.valueOf throws and
                            // the catch keeps only the pairs built so far.
                            DateValuePair dateValuePair = new DateValuePair(lastThirtyDaysList.get(i), Float.valueOf(upperArmsModelList.get(j).getLast_value()));
                            dateVAluePairList.add(dateValuePair);
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Averages the readings that fall inside each week of lastSixMonthsWeekList and keys each
     * average by the full week string. For example, a week with readings 4 and 6 gets the value 5.
     */
    private void test() {
        try {
            float sumOfList;
            weekValueList = new ArrayList<>();
            dateVAluePairList = new ArrayList<>();

            for (int i = 0; i < lastSixMonthsWeekList.size(); i++) {

                // Spaces and brackets become commas, so the split yields the seven day strings
                // plus empty strings. contains() then tests whether a reading's date is one of the
                // week's days.
                String[] last_six_moths = lastSixMonthsWeekList.get(i).replace(" ", ",").replace("[", ",")
                        .replace("]", ",").split(",");

                List<String> listOfValues = new ArrayList<String>(Arrays.asList(last_six_moths));
                sumOfList = 0.0f;
                int size_of_result = 0;
                if (upperArmsModelList != null) {
                    for (int j = 0; j < upperArmsModelList.size(); j++) {
                        if (listOfValues.contains(upperArmsModelList.get(j).getDate())) {
                            size_of_result++;
                            sumOfList = sumOfList + Float.valueOf(upperArmsModelList.get(j).getLast_value());
                        }
                    }
                }
                // Weeks whose readings sum to 0 get no pair, whether they have no readings or only
                // zeros. A non-zero sum means at least one match, so size_of_result is never 0 in
                // the division.
                if (sumOfList != 0.0f) {
                    float average = sumOfList / size_of_result;
                    weekValueList.add(average);

                    DateValuePair dateValuePair = new DateValuePair(lastSixMonthsWeekList.get(i), average);
                    dateVAluePairList.add(dateValuePair);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the month buckets across the current year and the two years before it. For each
     * month it averages the readings whose "MM-yyyy" part matches, and it fills lastTwoYearList,
     * monthValueList and dateVAluePairList together.
     */
    private void yearData() {
        try {
            List<String> lastTwoYear = new ArrayList<>();
            List<String> month = new ArrayList<>();
            monthValueList = new ArrayList<>();
            lastTwoYearList = new ArrayList<>();
            dateVAluePairList = new ArrayList<>();
            month.add("01");
            month.add("02");
            month.add("03");
            month.add("04");
            month.add("05");
            month.add("06");
            month.add("07");
            month.add("08");
            month.add("09");
            month.add("10");
            month.add("11");
            month.add("12");
            // The span runs from the current year back to the year two years earlier, inclusive.
            // For example, 2 years of difference gives three years, oldest first. current_year
            // must already be set by toDayDate() or parseInt throws and the whole method is
            // abandoned by the catch.
            int differeneceBetweenNoOfDays = Integer.parseInt(current_year) - Integer.parseInt(lastTwoYearsDate());
            int nYear = Integer.parseInt(current_year) - differeneceBetweenNoOfDays;
            for (int i = 0; i <= differeneceBetweenNoOfDays; i++) {
                lastTwoYear.add(String.valueOf(nYear));
                nYear = nYear + 1;
            }

            float sumOfList;
            for (int k = 0; k < lastTwoYear.size(); k++) {
                for (int l = 0; l < month.size(); l++) {
                    sumOfList = 0.0f;
                    int size_of_result = 0;
                    if (upperArmsModelList != null) {
                        for (int i = 0; i < upperArmsModelList.size(); i++) {
                            // A reading's dd-MM-yyyy date is cut to "MM-yyyy" for the comparison.
                            // A date with fewer than two dashes throws, and the catch abandons the
                            // whole rebuild.
                            String[] threeDigit = upperArmsModelList.get(i).getDate().split("-");
                            String sender = threeDigit[1] + "-" + threeDigit[2];
                            if (month.get(l).concat("-").concat(lastTwoYear.get(k)).equals(sender)) {
                                size_of_result++;
                                sumOfList = sumOfList + Float.valueOf(upperArmsModelList.get(i).getLast_value());
                            }
                        }
                    }
                    // Only months whose readings sum to non-zero get a label, a bar value and a
                    // pair. So lastTwoYearList, monthValueList and dateVAluePairList stay
                    // index-aligned, oldest year first and January to December within a year.
                    // Months with no data leave no gap on the axis.
                    if (sumOfList != 0.0f) {
                        float average = sumOfList / size_of_result;
                        monthValueList.add(average);
                        lastTwoYearList.add(month.get(l).concat("-").concat(lastTwoYear.get(k)));

                        DateValuePair dateValuePair = new DateValuePair(month.get(l).concat("-").concat(lastTwoYear.get(k)), average);
                        dateVAluePairList.add(dateValuePair);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * For each day in customDateList, sums one food-log nutrient over the allFoodData entries
     * logged that day. macro_name picks carbs, fat, calories or protein. Any other name, or a mode
     * other than 1, yields no pairs. Each call resets the carb_* fields and all the custom lists.
     */
    private void customData(int mode) {
        try {
            float sumOfList;
            carb_breakfast = 0.0;
            carb_lunch = 0.0;
            carb_snack = 0.0;
            carb_dinner = 0.0;
            customValueList = new ArrayList<>();
            newCustomDateList = new ArrayList<>();
            finalCustomDateList = new ArrayList<>();
            finalCustomValueList = new ArrayList<>();
            dateVAluePairList = new ArrayList<>();
            // Gathers the entries whose formatted date is in customDateList. Their distinct days
            // go into newCustomDateList in the order first seen.
            for (int i = 0; i < allFoodData.size(); i++) {
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                if (customDateList.contains(dateFormat.format(allFoodData.get(i).getDate()))) {
                    customValueList.add(allFoodData.get(i));
                    DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
                    if (!newCustomDateList.contains(dateFormat1.format(allFoodData.get(i).getDate())))
                        newCustomDateList.add(dateFormat1.format(allFoodData.get(i).getDate()));
                }
            }

            // Each nutrient value goes through String.valueOf and then Float.valueOf before it is
            // added. For example, carbs of 12.5 and 7.5 on one day sum to 20.0.
            for (int i = 0; i < customDateList.size(); i++) {
                sumOfList = 0.0f;
                for (int j = 0; j < customValueList.size(); j++) {
                    DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");

                    if (customDateList.get(i).equals(dateFormat2.format(customValueList.get(j).getDate()))) {
                        Log.d("keto_measurement", "testDaily: " + customDateList.get(i));
                        if (mode == 1) {
                            if (macro_name.equals("carb")) {
                                sumOfList = sumOfList + Float.valueOf(String.valueOf(customValueList.get(j).getCarbs_gram()));
                            } else if (macro_name.equals("fat")) {
                                sumOfList = sumOfList + Float.valueOf(String.valueOf(customValueList.get(j).getFat_gram()));
                            } else if (macro_name.equals("calories")) {
                                sumOfList = sumOfList + Float.valueOf(String.valueOf(customValueList.get(j).getCalories_gram()));
                            } else if (macro_name.equals("protein")) {
                                sumOfList = sumOfList + Float.valueOf(String.valueOf(customValueList.get(j).getProtein_gram()));
                            }
                        }
                    }
                }

                // Days with a zero total get no pair. The four branches build the same pair and
                // differ only in which macro_name they accept.
                if (sumOfList != 0.0f) {
                    if (macro_name.equals("carb")) {
                        DateValuePair dateValuePair = new DateValuePair(customDateList.get(i), sumOfList);
                        dateVAluePairList.add(dateValuePair);
                    } else if (macro_name.equals("fat")) {
                        DateValuePair dateValuePair = new DateValuePair(customDateList.get(i), sumOfList);
                        dateVAluePairList.add(dateValuePair);
                    } else if (macro_name.equals("calories")) {
                        DateValuePair dateValuePair = new DateValuePair(customDateList.get(i), sumOfList);
                        dateVAluePairList.add(dateValuePair);
                    } else if (macro_name.equals("protein")) {
                        DateValuePair dateValuePair = new DateValuePair(customDateList.get(i), sumOfList);
                        dateVAluePairList.add(dateValuePair);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Goes back six months, moves to day 1 of that month, and returns that day as dd-MM-yyyy. As
     * side effects it sets date_different to the whole days from then until myCalendar, and
     * last_date to the full month name in the default locale. myCalendar must hold today, so
     * toDayDate runs first.
     */
    public String lastSixMonthsDate() {
        Calendar aCalendar = Calendar.getInstance();
        // go back six months
        aCalendar.add(Calendar.MONTH, -6);
        // set DATE to 1, so first date of that month
        aCalendar.set(Calendar.DATE, 1);
        Date firstDateOfPreviousMonth = aCalendar.getTime();
        date_different = printDifference(aCalendar.getTime(), myCalendar.getTime());
        last_date = new SimpleDateFormat("MMMM").format(firstDateOfPreviousMonth);
        return new SimpleDateFormat("dd-MM-yyyy").format(firstDateOfPreviousMonth);

    }

    /**
     * Returns the year two years before now as "yyyy". yearData subtracts it from current_year to
     * get the number of earlier years to cover.
     */
    public String lastTwoYearsDate() {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.add(Calendar.YEAR, -2);
        Date firstDateOfPreviousYear = aCalendar.getTime();
        return new SimpleDateFormat("yyyy").format(firstDateOfPreviousYear);
    }

    /**
     * Returns the whole days between the two dates, truncated toward zero by long division. For
     * example, 36 hours gives 1, and an end 36 hours before the start gives -1.
     */
    public int printDifference(Date startDate, Date endDate) {
        long different = endDate.getTime() - startDate.getTime();
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        return (int) elapsedDays;
    }

    /**
     * Sets myCalendar to the current moment, and sets current_year and date_is from it. yearData
     * parses current_year, so this must run before yearData.
     */
    public void toDayDate() {
        try {
            myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR));
            myCalendar.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH));
            myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));
            // current_year uses the default locale, while date_is is formatted with Locale.US as
            // dd-MM-yyyy.
            current_year = new SimpleDateFormat("yyyy").format(myCalendar.getTime());
            String myFormat = "dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            String myFormat1 = "yyyy";
            SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);
            date_is = sdf.format(myCalendar.getTime());

        } catch (Exception e) {
        }
    }

    /**
     * Makes Sunday the first day of the week and moves myCalendar to this week's Sunday.
     * getNextWeek then returns Sunday to Saturday and leaves myCalendar on the following Sunday.
     */
    public String[] getCurrentWeek() {

        myCalendar = Calendar.getInstance();
        myCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        myCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    /**
     * Formats seven consecutive days starting at myCalendar and advances it by seven days. Each
     * call therefore continues where the previous one stopped.
     */
    public String[] getNextWeek() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String week[] = new String[7];
        for (int i = 0; i < 7; i++) {
            week[i] = dateFormat.format(myCalendar.getTime());
            week[i] = week[i].trim();
            myCalendar.add(Calendar.DATE, 1);


        }
        return week;
    }

    public String[] getPreviousWeek() {

        // After getNextWeek, the cursor sits one day past the week just returned. If that week
        // started on day S, the cursor is at S+7, and going back 14 days lands on S-7, the Sunday
        // of the week before.
        myCalendar.add(Calendar.DATE, -14);
        return getNextWeek();
    }

    /**
     * Lists the current week plus date_different/7 earlier weeks. For example, 190 days gives 27
     * earlier weeks and 28 entries. The list is reversed so the oldest week is first, matching the
     * left-to-right axis. It appends without clearing, so a second call would add the weeks again.
     */
    public void weeklist() {
        try {
            lastSixMonthsWeekList.add(Arrays.toString(getCurrentWeek()));   //current week

            // Integer division drops the leftover days, so a partial week at the start of the span
            // is not listed.
            int date_different_is = date_different / 7;
            for (int i = 0; i < date_different_is; i++) {
                lastSixMonthsWeekList.add(Arrays.toString(getPreviousWeek()));
            }
            Collections.reverse(lastSixMonthsWeekList);
        } catch (Exception e) {
        }
    }

    /**
     * Returns one nutrient of the allFoodData entry at position, chosen by selected_value from 1
     * to 32. An unknown selector, or any exception such as a position out of range, leaves the
     * result at 0.0.
     */
    private Double getValue(int position, int selected_value) {
        Double value = 0.0;
        switch (selected_value) {
            case 1:
                try {
                    value = allFoodData.get(position).getSaturated_fat_gram();
                } catch (Exception e) {
                }
                break;

            case 2:
                try {
                    value = allFoodData.get(position).getPolyunsaturated_fat_gram();
                } catch (Exception e) {

                }
                break;
            case 3:
                try {
                    value = allFoodData.get(position).getMonounsaturated_fat_gram();
                } catch (Exception e) {

                }
                break;
            case 4:
                try {
                    value = allFoodData.get(position).getTrans_fat_gram();
                } catch (Exception e) {

                }
                break;
            case 5:
                try {
                    value = allFoodData.get(position).getVitamina_gram();
                } catch (Exception e) {

                }
                break;
            case 6:
                try {
                    value = allFoodData.get(position).getVitamin_b1_gram();
                } catch (Exception e) {

                }
                break;
            case 7:
                try {
                    value = allFoodData.get(position).getVitamin_b2_gram();
                } catch (Exception e) {

                }
                break;
            case 8:
                try {
                    value = allFoodData.get(position).getVitamin_b3_gram();
                } catch (Exception e) {

                }
                break;
            case 9:
                try {
                    value = allFoodData.get(position).getVitamin_b6_gram();
                } catch (Exception e) {

                }
                break;
            case 10:
                try {
                    value = allFoodData.get(position).getVitamin_b12_gram();
                } catch (Exception e) {

                }
                break;
            case 11:
                try {
                    value = allFoodData.get(position).getVitaminc_gram();
                } catch (Exception e) {

                }
                break;
            case 12:
                try {
                    value = allFoodData.get(position).getVitamind_gram();
                } catch (Exception e) {

                }
                break;
            case 13:
                try {
                    value = allFoodData.get(position).getVitamine_gram();
                } catch (Exception e) {

                }
                break;
            case 14:
                try {
                    value = allFoodData.get(position).getVitamink_gram();
                } catch (Exception e) {

                }
                break;
            case 15:
                try {
                    value = allFoodData.get(position).getCalcium_gram();
                } catch (Exception e) {

                }
                break;
            case 16:
                try {
                    value = allFoodData.get(position).getIron_gram();
                } catch (Exception e) {

                }
                break;
            case 17:
                try {
                    value = allFoodData.get(position).getPotassium_gram();
                } catch (Exception e) {

                }
                break;
            case 18:
                try {
                    value = allFoodData.get(position).getZinc_gram();
                } catch (Exception e) {

                }
                break;
            case 19:
                try {
                    value = allFoodData.get(position).getCholesterol_gram();
                } catch (Exception e) {

                }
                break;
            case 20:
                try {
                    value = allFoodData.get(position).getSodium_gram();
                } catch (Exception e) {

                }
                break;
            case 21:
                try {
                    value = allFoodData.get(position).getCopper_gram();
                } catch (Exception e) {

                }
                break;
            case 22:
                try {
                    value = allFoodData.get(position).getCaffeine_gram();
                } catch (Exception e) {

                }
                break;
            case 23:
                try {
                    value = allFoodData.get(position).getFolate_gram();
                } catch (Exception e) {

                }
                break;
            case 24:
                try {
                    value = allFoodData.get(position).getManganese_gram();
                } catch (Exception e) {

                }
                break;
            case 25:
                try {
                    value = allFoodData.get(position).getPantothenic_acid_gram();
                } catch (Exception e) {

                }
                break;
            case 26:
                try {
                    value = allFoodData.get(position).getPhosphorus_gram();
                } catch (Exception e) {

                }
                break;
            case 27:
                try {
                    value = allFoodData.get(position).getSelenium_gram();
                } catch (Exception e) {

                }
                break;
            case 28:
                try {
                    value = allFoodData.get(position).getSugar_Alcohols();
                } catch (Exception e) {

                }
                break;
            case 29:
                try {
                    value = allFoodData.get(position).getWater_gram();
                } catch (Exception e) {

                }
                break;
            case 30:
                try {
                    value = allFoodData.get(position).getNet_carb_gram();
                } catch (Exception e) {

                }
                break;
            case 31:
                try {
                    value = allFoodData.get(position).getFiber_gram();
                } catch (Exception e) {

                }
                break;
            case 32:
                try {
                    value = allFoodData.get(position).getSugar_gram();
                } catch (Exception e) {

                }
                break;

        }
        return value;
    }

}

/*
 * Charts one nutrient, chosen by the integer in the "type" extra, from the food entries of App's
 * breakfast, lunch, snack and dinner lists: a line chart of its amount over time and a pie chart
 * of its percentage split between meal types. findViews reads the intent, merges the entries into
 * allFoodData, builds the daily, weekly and monthly date lists and draws the daily view. The
 * segmented buttons and the custom range dialog then redraw both charts for another period. Each
 * period has an aggregation method that line_graph calls with 1 to fill label and value lists and
 * dateVAluePairList for the marker view. pie_graph calls the same method with 2, which fills the
 * four shared meal totals through getCarb.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import co.ceryle.segmentedbutton.SegmentedButton;
import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Registers itself in line_graph as the line chart's selection listener; both callbacks at the end
 * are empty, so a tap on a point only highlights it and shows the marker view set on the chart.
 */
public class MoreAnalyticsGraphActivity extends AppCompatActivity implements OnChartValueSelectedListener{

    private LineChart lineChart;
    private TextView tv_macro_name,tv_see_more;
    /**
     * date_is and current_year are today's date as dd-MM-yyyy and as yyyy, set by toDayDate;
     * previous_date and last_date are by-products of the date-list builders; macro_name is the
     * title read from the "micro_name" extra.
     */
    private String previous_date,date_is,last_date,current_year,macro_name;
    /**
     * myCalendar is moved around by the week helpers and cal is stepped back a day at a time by
     * dailyList. calendar_from and calendar_to keep the custom dialog's picks between openings, so
     * a reopened picker starts at the last chosen date.
     */
    private Calendar myCalendar,cal,calendar_from,calendar_to;
    /**
     * Assigned inside openCustomDialog and read by the From and To row handlers only when a row is
     * tapped, which is after the assignment has run.
     */
    private DatePickerDialog.OnDateSetListener from_date,to_date;

    /**
     * Every week as the Arrays.toString text of its seven dd-MM-yyyy dates, Sunday first, such as
     * "[d1, d2, ..., d7]"; weeklist fills it once, oldest week first, and test parses the text
     * back into dates.
     */
    private List<String> lastSixMonthsWeekList = new ArrayList<>();
    /**
     * The 30 days ending today as dd-MM-yyyy strings, oldest first, built by dailyList and matched
     * against entry dates by testDaily.
     */
    private List<String> lastThirtyDayList = new ArrayList<>();
    /**
     * The days of lastThirtyDayList whose total is nonzero, kept index-aligned with dailyValueList
     * so each x label in daily mode matches its point.
     */
    private List<String> lastThirtyDayList1 = new ArrayList<>();
    private List<String> lastThirtyDayList_scroll = new ArrayList<>();
    /**
     * "MM-yyyy" labels of the months that have a nonzero average, in the order yearData visits
     * them (newest first), aligned with monthValueList until line_graph reverses both.
     */
    private List<String> lastTwoYearList =  new ArrayList<>();

    /**
     * date_different is the day count that weeklist divides by 7; intent_type is the nutrient code
     * getValue switches on; return_type is the last fixed mode (0 daily, 1 weekly, 2 monthly) that
     * Cancel in the custom dialog returns to; selection_tag is the current mode, 3 for custom,
     * mirrored into preferences.
     */
    private int date_different,intent_type,return_type = 0,selection_tag = 0;
    /**
     * Per-week averages from test, index-aligned with newWeekList and the Week labels.
     */
    private List<Float> weekValueList = new ArrayList<>();
    private List<Float> dailyValueList = new ArrayList<>();
    /**
     * Per-month averages from yearData, index-aligned with lastTwoYearList.
     */
    private List<Float> monthValueList = new ArrayList<>();
    /**
     * Entries from all four meal lists; the aggregation loops pass positions in this list to
     * getValue and getCarb, so its order must stay the same between those calls.
     */
    private List<Datamodel_Firebase> allFoodData = new ArrayList<>();
    /**
     * Dates of the chosen custom range, newest first, rebuilt each time OK is pressed with both
     * ends set.
     */
    private List<String> customDateList = new ArrayList<>();
    /**
     * Distinct dates inside the custom range that have entries, sorted oldest first by customData.
     */
    private List<String> newCustomDateList = new ArrayList<>();
    /**
     * The entries whose date falls in the custom range, gathered by customData.
     */
    private List<Datamodel_Firebase> customValueList = new ArrayList<>();
    /**
     * Dates with a nonzero custom-range total and, in the next list, those totals; both are
     * index-aligned and feed the custom line chart.
     */
    private List<String> finalCustomDateList = new ArrayList<>();
    private List<Float> finalCustomValueList = new ArrayList<>();
    /**
     * Running per-meal sums of the chosen nutrient. Each aggregation zeroes them at its start,
     * getCarb adds to them entry by entry, and pie_graph turns them into percentages.
     */
    private double carb_breakfast,carb_snack,carb_lunch,carb_dinner;
    private App mApp;
    private CustomSharedPreference Pref;
    private SegmentedButton button_daily,button_weekly,button_monthly,button_custom;
    private SegmentedButtonGroup segmentedButtonGroup;
    private Typeface selected_font,unselected_font;
    /**
     * Labels and values of the points being charted, handed to the marker view. test and yearData
     * replace it themselves, while testDaily and customData only append, which is why line_graph
     * resets it first.
     */
    private  List<DateValuePair> dateVAluePairList = new ArrayList<>();
    /**
     * Weeks that have produced a nonzero average, each at most once; line_graph numbers its x
     * labels Week1, Week2 and so on from this list's size.
     */
    private List<String> newWeekList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Requests dark status bar icons so they stay visible on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        // The saved language is passed to Utils.setAppLocale before setContentView, so any locale
        // it sets is already in place when the layout and its strings are inflated.
        String language = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language,MoreAnalyticsGraphActivity.this);
        setContentView(R.layout.activity_more_analytics_graph);
        // findViews does the whole setup and draws the first daily charts, so the listeners below
        // attach to a screen that already has data.
        findViews();

        // The info paint draws the text the chart shows when it has no data; a failure while
        // recoloring it is ignored.
        try{
            //color of the chart's info text
            lineChart.getPaint(Chart.PAINT_INFO).setColor(ContextCompat.getColor(this,R.color.ios_app_color));
        }catch(Exception e){}

        // Positions 0 to 2 map to line_graph and pie_graph modes 1 to 3. Each clears the old line
        // data first, records the mode in return_type so a cancelled custom dialog can come back
        // to it, and stores selection_tag under "selection_tag" in preferences.
        segmentedButtonGroup.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener(){
            @Override
            public void onClickedButton(int position){
                switch(position){
                    case 0:
                        return_type = 0;
                        selection_tag = 0;
                        Pref.setintkeyvalue("selection_tag",selection_tag);
                        lineChart.clear();
                        line_graph(1);
                        pie_graph(1);
                        change_font(0);
                        break;
                    case 1:
                        return_type = 1;
                        selection_tag = 1;
                        Pref.setintkeyvalue("selection_tag",selection_tag);
                        lineChart.clear();
                        line_graph(2);
                        pie_graph(2);
                        change_font(1);
                        break;
                    case 2:
                        return_type = 2;
                        selection_tag = 2;
                        Pref.setintkeyvalue("selection_tag",selection_tag);
                        lineChart.clear();
                        line_graph(3);
                        pie_graph(3);
                        change_font(2);
                        break;
                    // Custom only opens the dialog here; the charts and selection_tag change
                    // later, when OK is pressed with a valid range.
                    case 3:
                        openCustomDialog();
                        change_font(3);
                        break;
                }
            }
        });

        // Opens ScrollableGraphActivity for the same nutrient code, sending "carb" as the name
        // when macro_name fails Utils.check_null_string.
        tv_see_more.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent_more = new Intent(MoreAnalyticsGraphActivity.this,ScrollableGraphActivity.class);
                if(Utils.check_null_string(macro_name)){
                    intent_more.putExtra("micro_name",macro_name);
                    intent_more.putExtra("type",intent_type);
                }else {
                    intent_more.putExtra("micro_name","carb");
                    intent_more.putExtra("type",intent_type);
                }
                startActivity(intent_more);
            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();
        /********************************FIREBASE ANALYTICS******************************************/
        Utils.analytics(MoreAnalyticsGraphActivity.this,"NutritionAnalysisAppear","NutritionAnalysisAppear","");
    }

    /**
     * The dialog is rebuilt on every opening, so the From and To labels start from the layout's
     * text, while calendar_from and calendar_to still hold earlier picks.
     */
    private void openCustomDialog(){
        final Dialog dialogg = new Dialog(MoreAnalyticsGraphActivity.this);
        dialogg.setContentView(R.layout.layout_custom_date_select);
        // Not cancelable, so back presses and outside taps cannot close it; only Cancel, which
        // restores the previous mode and segment, or a successful OK closes it.
        dialogg.setCancelable(false);
        // Transparent window background, so only the layout's own background is drawn around the
        // content.
        Objects.requireNonNull(dialogg.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        /*************************INITIALIZE THE VIEWS*************************************/
        final RelativeLayout layout_from = dialogg.findViewById(R.id.layout_from);
        final RelativeLayout layout_to = dialogg.findViewById(R.id.layout_to);
        final RelativeLayout layout_ok = dialogg.findViewById(R.id.layout_ok);
        final RelativeLayout layout_cancel = dialogg.findViewById(R.id.layout_cancel);

        final TextView tv_from = dialogg.findViewById(R.id.tv_from);
        final TextView tv_to = dialogg.findViewById(R.id.tv_to);

        /************************************INIT AND CHECKS**********************************/
        layout_from.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                try{
                    new DatePickerDialog(MoreAnalyticsGraphActivity.this,from_date,calendar_from.get(Calendar.YEAR),
                            calendar_from.get(Calendar.MONTH),calendar_from.get(Calendar.DAY_OF_MONTH)).show();
                }catch(Exception a){}
            }
        });

        // Applies a picked From date. If the To label already passes the null check and the new
        // From date falls after calendar_to, the previous date is restored and a toast is shown
        // instead.
        from_date = new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfyear, int dayOfMonth){
                try{
                    // Kept so a rejected pick can be undone, because calendar_from is changed in
                    // place before the order check runs.
                    Date previous_from = calendar_from.getTime();
                    calendar_from.set(Calendar.YEAR,year);
                    calendar_from.set(Calendar.MONTH,monthOfyear);
                    calendar_from.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                    //CHECK IF THE TO IS NULL OR NOT
                    boolean string_check_is_null = Utils.check_null_string(tv_to.getText().toString());
                    if(string_check_is_null){
                        if(calendar_from.getTime().after(calendar_to.getTime())){
                            calendar_from.setTime(previous_from);
                            Toast.makeText(mApp,"not allowed",Toast.LENGTH_SHORT).show();
                        }else{
                            // With "yyy", SimpleDateFormat still prints every digit of a
                            // four-digit year, so these labels, like customDateList entries, read
                            // the same as dd-MM-yyyy text.
                            SimpleDateFormat data_format = new SimpleDateFormat("dd-MM-yyy");
                            tv_from.setText("From : " + data_format.format(calendar_from.getTime()));
                        }
                    }else{
                        SimpleDateFormat data_format = new SimpleDateFormat("dd-MM-yyy");
                        tv_from.setText("From : " + data_format.format(calendar_from.getTime()));
                    }
                }catch(Exception e){}

            }
        };

        layout_to.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                try{
                    new DatePickerDialog(MoreAnalyticsGraphActivity.this,to_date,calendar_to.get(Calendar.YEAR),
                            calendar_to.get(Calendar.MONTH),calendar_to.get(Calendar.DAY_OF_MONTH)).show();
                }catch(Exception b){}
            }
        });

        // Mirrors from_date: a To date before an already shown From date is undone with a toast,
        // and otherwise the To label is updated.
        to_date= new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfyear, int dayOfMonth){
                try{
                    Date previous_to = calendar_to.getTime();
                    calendar_to.set(Calendar.YEAR,year);
                    calendar_to.set(Calendar.MONTH,monthOfyear);
                    calendar_to.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                    //CHECK IF THE FROM IS NULL OR NOT
                    boolean string_check_is_null = Utils.check_null_string(tv_from.getText().toString());
                    if(string_check_is_null){
                        Log.d("keto_measurement","onDateSet: "+calendar_to.getTime()+"   "+calendar_from.getTime());
                        if(calendar_to.getTime().before(calendar_from.getTime())){
                            calendar_to.setTime(previous_to);
                            Toast.makeText(mApp,"not allowed",Toast.LENGTH_SHORT).show();
                        }else{
                            SimpleDateFormat data_format = new SimpleDateFormat("dd-MM-yyy");
                            tv_to.setText("To : " + data_format.format(calendar_to.getTime()));
                        }
                    }else{
                        SimpleDateFormat data_format = new SimpleDateFormat("dd-MM-yyy");
                        tv_to.setText("To : " + data_format.format(calendar_to.getTime()));
                    }
                }catch(Exception e){}
            }
        };

        // OK needs both labels filled. It then lists the range's days into customDateList, closes
        // the dialog and redraws both charts in custom mode.
        layout_ok.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                try{
                    //GET FROM DATE CHECK
                    boolean string_check_is_null = Utils.check_null_string(tv_from.getText().toString());
                    //GET TO DATE CHECK
                    boolean string_check_is_null_to = Utils.check_null_string(tv_to.getText().toString());
                    if(!string_check_is_null || !string_check_is_null_to){
                        Toast.makeText(mApp,"select range first!",Toast.LENGTH_SHORT).show();
                    }else{
                        // total_days from analytics_util.printDifference sets how many days before
                        // the To date are added to the list.
                        int total_days =  analytics_util.printDifference(calendar_from.getTime(),calendar_to.getTime());
                        customDateList = new ArrayList<>();

                        Calendar cal = Calendar.getInstance();
                        // A separate calendar is stepped back, so calendar_to keeps the picked
                        // date for the next opening.
                        cal.setTime(calendar_to.getTime());
                        //ADD TO-CAL first
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyy");
                        String formattedDate = sdf.format(calendar_to.getTime());
                        // The To date goes in first, then one earlier day per loop pass, so the
                        // list runs newest to oldest; a total_days of 3 gives four dates, from To
                        // back to three days before it.
                        customDateList.add(formattedDate);
                        for(int i = 0; i < total_days; i++){
                            cal.add(Calendar.DATE,-1);
                            sdf = new SimpleDateFormat("dd-MM-yyy");
                            formattedDate = sdf.format(cal.getTime());
                            customDateList.add(formattedDate);
                        }
                        Log.d("keto_measurement","onClick: "+ sdf.format(cal.getTime()));
                        dialogg.dismiss();
                        lineChart.clear();

                        // return_type is left at the last fixed mode, so cancelling a later custom
                        // dialog still falls back to daily, weekly or monthly.
                        selection_tag = 3;
                        Pref.setintkeyvalue("selection_tag",selection_tag);
                        line_graph(4);
                        pie_graph(4);
                    }
                }catch(Exception e){}
            }
        });

        // Restores the mode that was active before Custom was tapped: its font, selection_tag, the
        // stored preference, and the selected segment, moved with animation.
        layout_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                dialogg.dismiss();
                change_font(return_type);
                selection_tag = return_type;
                Pref.setintkeyvalue("selection_tag",selection_tag);
                segmentedButtonGroup.setPosition(return_type,true);
            }
        });
        // Skips showing the dialog once the activity is finishing, when Android may no longer
        // accept a new window for it.
        if(!isFinishing()) dialogg.show();
    }

    /**
     * Besides binding views, this runs the first-time setup in a fixed order: calendars, App and
     * intent data, merged entries, then today's dates, monthly data, the six-month span, weeks,
     * the 30 days, and finally the daily charts. Later steps read fields the earlier ones set.
     */
    private void findViews(){
        lineChart = findViewById(R.id.lineChart);
        pieChart = findViewById(R.id.pieChart);
        tv_see_more = findViewById(R.id.tv_see_more);
        tv_see_more.setVisibility(View.VISIBLE);
        tv_macro_name = findViewById(R.id.tv_macro_name);
        segmentedButtonGroup = findViewById(R.id.segmentedButtonGroup);
        button_daily = findViewById(R.id.button_daily);
        button_monthly = findViewById(R.id.button_monthly);
        button_weekly = findViewById(R.id.button_weekly);
        button_custom = findViewById(R.id.button_custom);

        selected_font= ResourcesCompat.getFont(MoreAnalyticsGraphActivity.this,R.font.gothambold);
        unselected_font= ResourcesCompat.getFont(MoreAnalyticsGraphActivity.this,R.font.gothambook);
        // Daily is the starting mode, matching the line_graph(1) and pie_graph(1) calls at the end
        // of this method.
        change_font(0);

        try{
            /********************INITIALIZETHE VARIABLES***********************************/
            Pref = new CustomSharedPreference(this);
            myCalendar = Calendar.getInstance();
            cal = Calendar.getInstance();
            allFoodData = new ArrayList<>();
            calendar_from = Calendar.getInstance();
            calendar_to = Calendar.getInstance();
            mApp = (App)getApplicationContext();

            /**************************CHECK FROM-INTENT****************************************/
            macro_name = getIntent().getStringExtra("micro_name");
            // The nutrient code arrives as a string extra and is parsed into the int that getValue
            // switches on.
            intent_type = Integer.parseInt(getIntent().getStringExtra("type"));

            //GET ALL DATA OF MACROS
            try{allFoodData.addAll(mApp.getAnalyticsBreakFastList()); }catch(Exception e){ }
            try{allFoodData.addAll(mApp.getAnalyticsLunchList()); }catch(Exception e){ }
            try{allFoodData.addAll(mApp.getAnalyticsSnackList()); }catch(Exception e){ }
            try{allFoodData.addAll(mApp.getAnalyticsDinnerList()); }catch(Exception e){ }

            tv_macro_name.setText(macro_name);
            Pref.setintkeyvalue("selection_tag",selection_tag);
        }catch(NullPointerException e){}

        // toDayDate must come first: yearData needs current_year, lastSixMonthsDate measures from
        // myCalendar, and dailyList starts from date_is.
        toDayDate();
        yearData(1);
        lastTwoYearsDate();
        lastSixMonthsDate();
        // weeklist needs date_different from lastSixMonthsDate and leaves myCalendar away from
        // today, so nothing after it relies on myCalendar.
        weeklist();
        dailyList();
        line_graph(1);
        pie_graph(1);
    }

    /**
     * Gives the selected segment the bold font and the other three the book font; positions match
     * the segment order, and any other value changes nothing.
     */
    private void change_font(int position){
        switch(position){
            case 0:
                button_daily.setTypeface(selected_font);
                button_weekly.setTypeface(unselected_font);
                button_monthly.setTypeface(unselected_font);
                button_custom.setTypeface(unselected_font);
                break;
            case 1:
                button_daily.setTypeface(unselected_font);
                button_weekly.setTypeface(selected_font);
                button_monthly.setTypeface(unselected_font);
                button_custom.setTypeface(unselected_font);
                break;
            case 2:
                button_daily.setTypeface(unselected_font);
                button_weekly.setTypeface(unselected_font);
                button_monthly.setTypeface(selected_font);
                button_custom.setTypeface(unselected_font);
                break;
            case 3:
                button_daily.setTypeface(unselected_font);
                button_weekly.setTypeface(unselected_font);
                button_monthly.setTypeface(unselected_font);
                button_custom.setTypeface(selected_font);
                break;
        }
    }

    /**
     * Fills x labels and points for one mode (1 daily, 2 weekly, 3 monthly, anything else custom),
     * attaches a marker view over dateVAluePairList, logs an analytics event, then styles the
     * chart and sets the data. With no entries, or a mode that yields no labels or points, no data
     * is set and the See more link is hidden.
     */
    private void line_graph(int loop_no){
        try{
            if(allFoodData.size() > 0){
                ArrayList<String> xAxis = new ArrayList<>();
                ArrayList<Entry> yAxisValue = new ArrayList<>();
                // Reset here because testDaily and customData only append pairs and never clear
                // the list.
                dateVAluePairList = new ArrayList<>();

                if(loop_no == 1){
                    testDaily(1);
                    for(int i =0; i < lastThirtyDayList1.size();i++){
                        // Each kept day is parsed from dd-MM-yyyy, reformatted as dd-MMM and split
                        // at the dash, so the label shows the day number over the month
                        // abbreviation of the default locale.
                        if(Utils.check_null_string(lastThirtyDayList1.get(i))){
                            SimpleDateFormat df = new SimpleDateFormat("dd-MMM");
                            Date date = new SimpleDateFormat("dd-MM-yyyy").parse(lastThirtyDayList1.get(i));
                            String str[] = df.format(date).split("-");
                            //set new date list
                            xAxis.add(str[0]+"\n"+str[1]);
                        }
                    }

                    // Point j pairs with label j because testDaily adds to lastThirtyDayList1 and
                    // dailyValueList together.
                    for(int j =0; j <dailyValueList.size(); j++){ yAxisValue.add(new Entry(j,dailyValueList.get(j))); }
                    //SET MARKER
                    MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, dateVAluePairList,"daily");
                    mv.setChartView(lineChart);
                    lineChart.setMarker(mv);

                    Utils.analytics(MoreAnalyticsGraphActivity.this,"NutritionAnalysisDaily","NutritionAnalysisDaily","");

                }else if(loop_no ==2){
                    test(1);
                    // Labels only number the weeks in order; the dates of each week reach the user
                    // through the marker's pairs.
                    int add = 0;
                    for(int i =0; i < newWeekList.size();i++){
                        add++;
                        xAxis.add("Week"+(add));
                    }
                    for(int k=0; k < weekValueList.size(); k++){ yAxisValue.add(new Entry(k,weekValueList.get(k))); }
                    MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, dateVAluePairList,"weekly");
                    mv.setChartView(lineChart);
                    lineChart.setMarker(mv);
                    Utils.analytics(MoreAnalyticsGraphActivity.this,"NutritionAnalysisWeekly","NutritionAnalysisWeekly","");
                }else if(loop_no == 3){
                    // yearData walks months newest first, so the values, labels and pairs are all
                    // reversed here to plot oldest to newest; all three must be flipped together
                    // to stay aligned.
                    yearData(1);
                    int count = lastTwoYearList.size();
                    for(int i=0;i< lastTwoYearList.size();i++){xAxis.add(lastTwoYearList.get(i)); }
                    Collections.reverse(monthValueList);
                    for(int j =0; j <monthValueList.size(); j++){ yAxisValue.add(new Entry(j,monthValueList.get(j))); }
                    Collections.reverse(xAxis);
                    Collections.reverse(dateVAluePairList);

                    MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, dateVAluePairList,"monthly");
                    mv.setChartView(lineChart);
                    lineChart.setMarker(mv);

                    Utils.analytics(MoreAnalyticsGraphActivity.this,"NutritionAnalysisMonthly","NutritionAnalysisMonthly","");
                }else{
                    // Uses customDateList as built by the dialog's OK handler just before this
                    // call.
                    customData(1);
                    for(int i=0; i < finalCustomDateList.size(); i++){ xAxis.add(finalCustomDateList.get(i)); }
                    for(int i=0; i < finalCustomValueList.size(); i++){ yAxisValue.add(new Entry(i,finalCustomValueList.get(i)));}

                    //SET MARKER
                    MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, dateVAluePairList,"custom");
                    mv.setChartView(lineChart);
                    lineChart.setMarker(mv);

                    Utils.analytics(MoreAnalyticsGraphActivity.this,"NutritionAnalysisCustom","NutritionAnalysisCustom","");
                }
                // Chart styling and data only apply when both labels and points exist.
                if(xAxis.size() > 0 && yAxisValue.size() > 0){
                    LineDataSet set1;
                    set1 = new LineDataSet(yAxisValue,"");
                    set1.setColor(Color.parseColor("#6a72ea"));
                    set1.setCircleColor(Color.parseColor("#6a72ea"));
                    set1.setFillColor(ContextCompat.getColor(this,R.color.colorPrimary));
                    // Cubic Bezier mode with intensity 0.2 gives a gently curved line through the
                    // points.
                    set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    set1.setCubicIntensity(0.2f)   ;
                    set1.setDrawFilled(true);
                    set1.setHighLightColor(ContextCompat.getColor(this,R.color.chart_highlight));
                    lineChart.getXAxis().setDrawGridLines(true);
                    lineChart.getAxisLeft().setDrawGridLines(true);
                    lineChart.getAxisRight().setDrawGridLines(true);
                    lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

                    lineChart.setPinchZoom(false);
                    lineChart.setDoubleTapToZoomEnabled(false);
                    lineChart.setScaleXEnabled(false);
                    lineChart.setScaleYEnabled(false);

                    //SET THE X-AXIS VALUES
                    lineChart.getXAxis().setGridColor(ContextCompat.getColor(this,R.color.athens_gray_one));
                    // IndexAxisValueFormatter prints xAxis.get(i) at x index i, which is why every
                    // point above uses a 0-based index as its x value.
                    lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAxis));
                    // Granularity 1 keeps axis labels on whole indexes, so the index formatter
                    // never places a label between two points.
                    if(xAxis.size() < 4){
                        setextravalueinchart(lineChart,true);
                        lineChart.getXAxis().setGranularity(1f);
                    }else{
                        setextravalueinchart(lineChart,false);
                        lineChart.getXAxis().setGranularity(1f);
                    }

                    lineChart.setOnChartValueSelectedListener((OnChartValueSelectedListener)MoreAnalyticsGraphActivity.this);
                    YAxis rightAxis = lineChart.getAxisRight();
                    rightAxis.setEnabled(false);
                    lineChart.getXAxis().setTypeface(Utils.setBoldFont(MoreAnalyticsGraphActivity.this));
                    lineChart.getAxisLeft().setTypeface(Utils.setBoldFont(MoreAnalyticsGraphActivity.this));
                    lineChart.getAxisLeft().setGridColor(ContextCompat.getColor(this,R.color.athens_gray_one));
                    rightAxis.setGridColor(ContextCompat.getColor(this,R.color.athens_gray_one));
                    // Uses MPAndroidChart's Utils here, not the app's. On API 18 and up the area
                    // under the line is filled with the gradient drawable; older devices get a
                    // solid black fill.
                    if(com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18){
                        Drawable drawable = ContextCompat.getDrawable(MoreAnalyticsGraphActivity.this,R.drawable.graph_gradient);
                        set1.setFillDrawable(drawable);
                    }else{
                        set1.setFillColor(android.graphics.Color.BLACK);
                    }
                    // An empty description removes the chart's default corner text.
                    Description description = new Description();
                    description.setText("");
                    lineChart.setDescription(description);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    dataSets.add(set1);
                    LineData data = new LineData(dataSets);

                    lineChart.setData(data);
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();

                }else{
                    tv_see_more.setVisibility(View.GONE);
                }
            }else{
                tv_see_more.setVisibility(View.GONE);
            }
        }catch(Exception e){ }
    }

    /**
     * Assigned in findViews together with the other views.
     */
    private PieChart pieChart;
    /**
     * The mode's aggregation, called with 2, resets and refills the four meal totals. They are
     * then turned into whole-number percentages and drawn as a donut with one slice for each meal
     * above 0%.
     */
    private void pie_graph(int loop_no){
        try{
            pieChart.clear();
            if(loop_no == 1){
                testDaily(2);
            }else if(loop_no == 2){
                test(2);
            }else if(loop_no == 3){
                yearData(2);
            }else{
                customData(2);
            }

            //SUM ALL
            double all_sum = carb_breakfast+carb_lunch+carb_snack+carb_dinner;
            // Percentages are truncated toward zero, so they can add up to less than 100; totals
            // of 1, 1 and 1 give 33 each. If all four totals are 0, the division yields NaN, the
            // int cast makes it 0, and no slice is added.
            int percentage_breakfast = (int) ((carb_breakfast *100)/all_sum);
            int percentage_lunch = (int) ((carb_lunch *100)/all_sum);
            int percentage_snack = (int) ((carb_snack *100)/all_sum);
            int percentage_dinner = (int) ((carb_dinner *100)/all_sum);

            List<PieEntry> entries = new ArrayList<>();
            List<String> piLabel = new ArrayList<>();
            // Each entry's data holds its meal index from 0 to 3, used below to pick the same
            // color for a meal whichever slices are left out.
            if(percentage_breakfast != 0){
                entries.add(new PieEntry(percentage_breakfast,getResources().getString(R.string.breakfast),0));
                piLabel.add(getResources().getString(R.string.breakfast));
            }
            if(percentage_lunch != 0){
                entries.add(new PieEntry(percentage_lunch,getResources().getString(R.string.lunch),1));
                piLabel.add(getResources().getString(R.string.lunch));
            }
            if(percentage_snack != 0){
                entries.add(new PieEntry(percentage_snack,getResources().getString(R.string.snack),2));
                piLabel.add(getResources().getString(R.string.snack));
            }
            if(percentage_dinner != 0){
                entries.add(new PieEntry(percentage_dinner,getResources().getString(R.string.dinner),3));
                piLabel.add(getResources().getString(R.string.dinner));
            }

            PieDataSet set = new PieDataSet(entries,"");
            PieData data = new PieData(set);
            // PercentFormatter shows each value with a percent sign; the values are already
            // whole-number percentages.
            data.setValueFormatter(new PercentFormatter());

            if(!data.equals("")){
                pieChart.setData(data);
            }

            pieChart.getDescription().setEnabled(false);
            pieChart.getLegend().setEnabled(false);
            pieChart.setDrawHoleEnabled(true);
            pieChart.setTransparentCircleRadius(58f);
            pieChart.setEntryLabelColor(Color.DKGRAY);
            pieChart.setHoleRadius(58f);
            // Colors in meal order: breakfast, lunch, snack, dinner, indexed by each entry's data.
            int [] colorSet = new int[]{Color.rgb(228, 124, 87), Color.rgb(173, 100, 255), Color.rgb(109, 151, 251), Color.rgb(228, 87, 173)};
            List<Integer> colors = new ArrayList<>();
            for(int i = 0; i < entries.size(); i++){
                colors.add(colorSet[(Integer) entries.get(i).getData()]);
            }
            set.setColors(colors);
            data.setValueTextSize(13f);
            data.setValueTextColor(ContextCompat.getColor(this,R.color.white));
            pieChart.setClickable(true);
            pieChart.notifyDataSetChanged();
            pieChart.invalidate();
        }catch(Exception e){}

    }

    /**
     * Finds the first day of the month six months back and stores its month name in last_date. It
     * also stores the whole days from then to myCalendar in date_different and returns that first
     * day as dd-MM-yyyy. The span is six months plus the days already passed in the current month.
     */
    private String lastSixMonthsDate(){
        Calendar lasSixMonths = Calendar.getInstance();
        lasSixMonths.add(Calendar.MONTH, -6);
        lasSixMonths.set(Calendar.DAY_OF_MONTH, 1);
        Date date;
        date = lasSixMonths.getTime();
        //days between then and today
        date_different = printDifference(lasSixMonths.getTime(),myCalendar.getTime());

        SimpleDateFormat format = new SimpleDateFormat("MMMM"); // Just the month with a capital M
        last_date = format.format(date);

        /*converting date into string*/
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        return dateFormat.format(date);
    }

    /**
     * Returns the year two years before now as yyyy, so a current year Y gives Y - 2; yearData
     * uses it to count how many years to cover.
     */
    private String lastTwoYearsDate(){
        Calendar lasSixMonths = Calendar.getInstance();
        lasSixMonths.add(Calendar.YEAR, -2);
        Date date;
        date = lasSixMonths.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String date_ = format.format(date);
        /*converting date into string*/
        return date_;
    }

    // This method finds the difference between two specified dates
    public int printDifference(Date d1, Date d2) {
        // total duration in milliseconds
        long diff = d2.getTime() - d1.getTime();
        // making day number from milliseconds (24 x 60 x 60 x 1000)
        long diffDays = diff / (24 * 60 * 60 * 1000);
        // 1 day = 24*60*60*1000 milliseconds
        diff = diff % (24 * 60 * 60 * 1000);
        // The result is whole days truncated toward zero: 1 day and 23 hours gives 1, and a d2
        // earlier than d1 gives a negative count.
        return (int) diffDays;
    }


    /**
     * Resets myCalendar to now and records today as date_is (dd-MM-yyyy) and current_year (yyyy).
     */
    private void toDayDate(){
        try{
            myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR));
            myCalendar.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH));
            myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));

            SimpleDateFormat year = new SimpleDateFormat("yyyy");
            current_year = year.format(myCalendar.getTime());

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);

            date_is = dateFormat.format(myCalendar.getTime());
        }catch (Exception e){ }
    }

    //Get the current week dates
    public String[] getCurrentWeek() {
        // Moves myCalendar to the Sunday of the current week, with Sunday as the first weekday,
        // then lets getNextWeek list seven dates from there.
        myCalendar = Calendar.getInstance();
        myCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        myCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    //Get the next week dates
    public String[] getNextWeek() {
        // Formats seven consecutive dates from myCalendar and leaves it one day after the last, on
        // the next week's Sunday; getPreviousWeek depends on that position.
        final String DATE_FORMAT = "dd-MM-yyyy";
        DateFormat dateFormater = new SimpleDateFormat(DATE_FORMAT);
        String[] days = new String[7];
        for (int i = 0; i < 7; i++) {
            days[i]= dateFormater.format(myCalendar.getTime());
            days[i] = days[i].trim();
            myCalendar.add(Calendar.DATE, 1);
        }
        return days;
    }

    //Get the previous week dates
    public String[] getPreviousWeek() {
        // getNextWeek left myCalendar on the Sunday after the week it listed, so going back 14
        // days lands on the Sunday before that week; each call therefore yields the next older
        // week.
        myCalendar.add(Calendar.DATE, -14);
        return getNextWeek();
    }

    //CALL THIS METHOD TO GET ALL WEEKS
    public void weeklist(){
        // Collects the current week, then date_different/7 older weeks; a date_different of 190
        // gives 27 more, 28 in all. Reversing puts the oldest week first. The list is appended to
        // without being cleared, and only findViews calls this.
        try{
            lastSixMonthsWeekList.add(Arrays.toString(getCurrentWeek()));
            for(int i = 0; i < date_different/7; i++){
                lastSixMonthsWeekList.add(Arrays.toString(getPreviousWeek()));
            }
            Collections.reverse(lastSixMonthsWeekList);

        }catch(Exception e){}
    }

    /**
     * Mode 1 sums the nutrient over every entry of each of the 30 days and keeps days with a
     * nonzero sum as labels, values and pairs. Any other mode sends each matching entry to
     * getCarb, so the meal totals become 30-day sums; total_value then stays 0 and the lists stay
     * empty.
     */
    public void testDaily(int loop_no){
        try{
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            dailyValueList = new ArrayList<>();
            lastThirtyDayList1 = new ArrayList<>();
            for(int i =0; i < lastThirtyDayList.size(); i++){
                float total_value = 0;
                for(int j = 0; j < allFoodData.size(); j++){
                    // Dates are compared as dd-MM-yyyy text, so entries logged at any time of the
                    // same day match.
                    if(lastThirtyDayList.get(i).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate()))){
                        if(loop_no == 1){
                            // A day whose values add up to exactly 0 is left off the chart, even
                            // when it has entries.
                            String value = String.valueOf(getValue(j,intent_type));
                            total_value = total_value+Float.valueOf(value);
                        }else{
                            getCarb(j);
                        }
                    }
                }
                if(total_value != 0){
                    lastThirtyDayList1.add(lastThirtyDayList.get(i));
                    dailyValueList.add(total_value);
                    //CLASS
                    DateValuePair dateValuePair = new DateValuePair(lastThirtyDayList.get(i),total_value);
                    dateVAluePairList.add(dateValuePair);
                }
            }
        }catch(Exception e){}
    }

    /**
     * Weekly aggregation. Mode 1 gives each week its total divided by the number of its days that
     * have entries, so 90 over three logged days plots 30. Other modes build the same per-day
     * average for each meal in every week and add those weekly averages into the four meal totals.
     */
    private void test(int loop_no){
        try{
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            List<Double> carb_breakfast1 = new ArrayList<>();
            List<Double> carb_lunch1 = new ArrayList<>();
            List<Double> carb_snack1 = new ArrayList<>();
            List<Double> carb_dinner1 = new ArrayList<>();
            weekValueList = new ArrayList<>();

            dateVAluePairList = new ArrayList<>();

            for(int i =0; i < lastSixMonthsWeekList.size(); i++){
                float total_value = 0;
                float sugar_alco = 0;
                int type_entry_count = 0;
                // Turns the week's Arrays.toString text back into dates. Spaces and brackets
                // become commas and the empty pieces are skipped: "[d1, d2]" becomes ",d1,,d2,"
                // and yields d1 and d2.
                List<String> alphabetList = Arrays.asList(lastSixMonthsWeekList.get(i).replace(" ", ",").
                        replace("[", ",").replace("]", ",").split(","));
                for(int k = 0; k < alphabetList.size(); k++) {
                    if(!alphabetList.get(k).equals("")){
                        //make boolean true
                        boolean boo_ = true;
                        for(int j = 0; j < allFoodData.size(); j++){
                            if(alphabetList.get(k).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate()))){
                                if(boo_){
                                    boo_ = false;
                                    type_entry_count++;
                                }
                                Log.d("keto_measurement","test: "+allFoodData.get(j).getDate());
                                if(loop_no == 1){
                                    String value = String.valueOf(getValue(j,intent_type));
                                    total_value = total_value+Float.valueOf(value);
                                }else{
                                    // sugar_alco only records that the week had a nonzero amount
                                    // in pie mode, which decides below whether its meal sums are
                                    // averaged and kept.
                                    String value = String.valueOf(getValue(j,intent_type));
                                    sugar_alco = sugar_alco+Float.valueOf(value);
                                    getCarb(j);
                                }
                            }
                        }
                    }
                }
                // newWeekList is never reset, so the contains check stops a week from being listed
                // twice when weekly mode is chosen again.
                if(total_value != 0){
                    weekValueList.add(total_value/type_entry_count);
                    //Make pair
                    DateValuePair dateValuePair = new DateValuePair(lastSixMonthsWeekList.get(i),total_value/type_entry_count);
                    dateVAluePairList.add(dateValuePair);
                    //MAke - new week list
                    if(!newWeekList.contains( lastSixMonthsWeekList.get(i))){
                        newWeekList.add(lastSixMonthsWeekList.get(i));
                    }
                }else{
                    // Pie mode: the week's meal sums are divided by its logged days, stored, and
                    // then zeroed so the next week starts fresh.
                    if(sugar_alco != 0){
                        carb_breakfast = carb_breakfast/type_entry_count;
                        carb_snack = carb_snack/type_entry_count;
                        carb_lunch = carb_lunch/type_entry_count;
                        carb_dinner = carb_dinner/type_entry_count;
                        carb_breakfast1.add(carb_breakfast);
                        carb_lunch1.add(carb_lunch);
                        carb_snack1.add(carb_snack);
                        carb_dinner1.add(carb_dinner);
                        carb_breakfast = 0;
                        carb_lunch = 0;
                        carb_snack = 0;
                        carb_dinner = 0;
                    }
                }
            }
            // In pie mode the meal totals end up as the sum of all the weekly per-meal averages.
            if(loop_no != 1){
                carb_breakfast = 0;
                carb_lunch = 0;
                carb_snack = 0;
                carb_dinner = 0;
                if(!carb_breakfast1.isEmpty()) {
                    for (int c = 0; c < carb_breakfast1.size(); c++) {
                        carb_breakfast = carb_breakfast + carb_breakfast1.get(c);
                    }
                }

                if(!carb_lunch1.isEmpty()) {
                    for (int c = 0; c < carb_lunch1.size(); c++) {
                        carb_lunch = carb_lunch + carb_lunch1.get(c);
                    }
                }

                if(!carb_snack1.isEmpty()) {
                    for (int c = 0; c < carb_snack1.size(); c++) {
                        carb_snack = carb_snack + carb_snack1.get(c);
                    }
                }

                if(!carb_dinner1.isEmpty()) {
                    for (int c = 0; c < carb_dinner1.size(); c++) {
                        carb_dinner = carb_dinner + carb_dinner1.get(c);
                    }
                }
            }

        }catch(Exception e){ }
    }

    /**
     * Builds today plus the 29 previous days, reverses them to oldest first, and passes the same
     * list object to App through setLastThirtyDaysList. It steps the shared cal field back and
     * leaves it 29 days before today.
     */
    private void dailyList(){
        try{
            lastThirtyDayList = new ArrayList<>();
            lastThirtyDayList_scroll = new ArrayList<>();
            //add today
            lastThirtyDayList.add(date_is);
            for(int i=0; i < 29; i++){
                cal.add(Calendar.DAY_OF_YEAR, -1);
                Date d = cal.getTime();
                previous_date=new SimpleDateFormat("dd-MM-yyyy").format(d);
                lastThirtyDayList.add(previous_date);
            }
            Collections.reverse(lastThirtyDayList);
            // lastThirtyDayList_scroll and lastThirtyDayList now refer to the same list object.
            lastThirtyDayList_scroll = lastThirtyDayList;
            mApp.setLastThirtyDaysList(lastThirtyDayList_scroll);
        }catch(Exception e){}
    }

    /**
     * Monthly aggregation over the current year and the two before it, visiting each year newest
     * first and its months from 12 down to 01. Mode 1 gives each month with data its total divided
     * by the number of distinct days with entries. Other modes average each month's meal sums the
     * same way and add them up for the pie.
     */
    private void yearData(int loop_no){
        try{
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            List<Double> carb_breakfast1 = new ArrayList<>();
            List<Double> carb_lunch1 = new ArrayList<>();
            List<Double> carb_snack1 = new ArrayList<>();
            List<Double> carb_dinner1 = new ArrayList<>();
            List<String> yearList = new ArrayList<>();
            List<String> monthsList = new ArrayList<>();
            List<String> monthlyDate = new ArrayList<>();
            monthValueList = new ArrayList<>();

            lastTwoYearList =  new ArrayList<>();
            dateVAluePairList = new ArrayList<>();

            /*MONTH*/
            monthsList.add("01");
            monthsList.add("02");
            monthsList.add("03");
            monthsList.add("04");
            monthsList.add("05");
            monthsList.add("06");
            monthsList.add("07");
            monthsList.add("08");
            monthsList.add("09");
            monthsList.add("10");
            monthsList.add("11");
            monthsList.add("12");

            //THEN YEAR
            int yearCount = Integer.parseInt(current_year) - Integer.parseInt(lastTwoYearsDate());
            int current_year_int = Integer.parseInt(current_year);
            for(int i=0; i <= yearCount; i++){
                yearList.add(String.valueOf(current_year_int));
                current_year_int = current_year_int-1;
            }

            for(int k =0; k < yearList.size(); k++){
                for(int h = monthsList.size() - 1; h >= 0; h--){
                    // Day numbers 01 to 30, plus 31 for the seven long months; an entry's day must
                    // appear in this list for its value to count.
                    List<String> dateList = new ArrayList<>();
                    dateList.add("01");
                    dateList.add("02");
                    dateList.add("03");
                    dateList.add("04");
                    dateList.add("05");
                    dateList.add("06");
                    dateList.add("07");
                    dateList.add("08");
                    dateList.add("09");
                    dateList.add("10");
                    dateList.add("11");
                    dateList.add("12");
                    dateList.add("13");
                    dateList.add("14");
                    dateList.add("15");
                    dateList.add("16");
                    dateList.add("17");
                    dateList.add("18");
                    dateList.add("19");
                    dateList.add("20");
                    dateList.add("21");
                    dateList.add("22");
                    dateList.add("23");
                    dateList.add("24");
                    dateList.add("25");
                    dateList.add("26");
                    dateList.add("27");
                    dateList.add("28");
                    dateList.add("29");
                    dateList.add("30");
                    if(monthsList.get(h).equals("01") || monthsList.get(h).equals("03") || monthsList.get(h).equals("05")
                            || monthsList.get(h).equals("07")|| monthsList.get(h).equals("08")|| monthsList.get(h).equals("10")|| monthsList.get(h).equals("12")){
                        dateList.add("31");
                    }
                    float total_value = 0;
                    float sugar_alco = 0;
                    int type_entry_count = 0;
                    // countedDays holds the days of this month already counted, so several entries
                    // on one day raise type_entry_count only once; four entries over two days give
                    // a divisor of 2.
                    List<String> countedDays = new ArrayList<>();
                    for(int l=0; l <allFoodData.size(); l++){
                        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(allFoodData.get(l).getDate());
                        String[] values = date.split("-");
                        // Compares the entry's month and year with the "MM-yyyy" being visited;
                        // Locale.US keeps the digits in the same form as the built strings.
                        if( monthsList.get(h).concat("-").concat(yearList.get(k)).equals(values[1]+ "-" + values[2])){
                            //make boolean true - for one time
                            boolean boo_ = true;
                            for(int q =0; q < dateList.size(); q++){
                                String d = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(allFoodData.get(l).getDate());
                                String[] values1 = d.split("-");
                                if(dateList.get(q).equals(values1[0])){
                                    if(boo_ && !countedDays.contains(values1[0])){
                                        boo_ = false;
                                        countedDays.add(values1[0]);
                                        type_entry_count++;
                                    }
                                    if(loop_no == 1){
                                        String value = String.valueOf(getValue(l,intent_type));
                                        total_value = total_value+Float.valueOf(value);
                                    }else{
                                        String value = String.valueOf(getValue(l,intent_type));
                                        sugar_alco = sugar_alco+Float.valueOf(value);
                                        getCarb(l);
                                    }
                                }
                            }
                        }
                    }
                    // Months with a zero total add no point, so gaps in the log shorten the chart
                    // instead of plotting zeros.
                    if(total_value != 0){
                        monthValueList.add(total_value/type_entry_count);
                        //make string
                        lastTwoYearList.add(monthsList.get(h).concat("-").concat(yearList.get(k)));
                        //CLASS
                        DateValuePair dateValuePair = new DateValuePair(monthsList.get(h).concat("-").concat(yearList.get(k)),total_value/type_entry_count);
                        dateVAluePairList.add(dateValuePair);
                    }else{
                        // Pie mode: the month's meal sums are divided by its logged days, stored,
                        // and then zeroed for the next month.
                        if(sugar_alco != 0){
                            carb_breakfast = carb_breakfast/type_entry_count;
                            carb_snack = carb_snack/type_entry_count;
                            carb_lunch = carb_lunch/type_entry_count;
                            carb_dinner = carb_dinner/type_entry_count;
                            carb_breakfast1.add(carb_breakfast);
                            carb_lunch1.add(carb_lunch);
                            carb_snack1.add(carb_snack);
                            carb_dinner1.add(carb_dinner);
                            carb_breakfast = 0;
                            carb_lunch = 0;
                            carb_snack= 0;
                            carb_dinner = 0;
                        }
                    }
                }
            }
            // In pie mode the meal totals end up as the sum of all the monthly per-meal averages.
            if(loop_no != 1){
                carb_breakfast = 0;
                carb_lunch = 0;
                carb_snack = 0;
                carb_dinner = 0;
                if(!carb_breakfast1.isEmpty()) {
                    for (int c = 0; c < carb_breakfast1.size(); c++) {
                        carb_breakfast = carb_breakfast + carb_breakfast1.get(c);
                    }
                }

                if(!carb_lunch1.isEmpty()) {
                    for (int c = 0; c < carb_lunch1.size(); c++) {
                        carb_lunch = carb_lunch + carb_lunch1.get(c);
                    }
                }

                if(!carb_snack1.isEmpty()) {
                    for (int c = 0; c < carb_snack1.size(); c++) {
                        carb_snack = carb_snack + carb_snack1.get(c);
                    }
                }

                if(!carb_dinner1.isEmpty()) {
                    for (int c = 0; c < carb_dinner1.size(); c++) {
                        carb_dinner = carb_dinner + carb_dinner1.get(c);
                    }
                }
            }
        }catch(Exception e){}
    }

    //ADD THE VALUE OF ONE ENTRY TO ITS MEAL TOTAL
    public void getCarb(int index){
        // Adds the entry's chosen nutrient, picked by intent_type and not only carbs, to one meal
        // total by its type: "B" or "Breakfast", "L" or "Lunch", "S" or "Snack", and any other
        // type to dinner. If reading the entry fails, the totals stay as they were.
        try{
            /*CALCULATE THE CARB VALUE USING INTENT FROM REPORT ACTIVITY*/
            /**********************************************************************************/
            if(allFoodData.get(index).getType().equals("B") || allFoodData.get(index).getType().equals("Breakfast")){
                carb_breakfast = carb_breakfast +  getValue(index,intent_type);
            }else if(allFoodData.get(index).getType().equals("L") || allFoodData.get(index).getType().equals("Lunch")){
                carb_lunch = carb_lunch + getValue(index,intent_type);
            }else if(allFoodData.get(index).getType().equals("S") || allFoodData.get(index).getType().equals("Snack")){
                carb_snack =carb_snack + getValue(index,intent_type);
            }else{
                carb_dinner = carb_dinner + getValue(index,intent_type);
            }
        }catch(Exception e){ }
    }

    /**
     * Custom range aggregation. Mode 1 keeps the entries whose date is in customDateList, sorts
     * their distinct dates oldest first, and records each date with a nonzero sum as a label,
     * value and pair. Other modes add every matching entry to the meal totals, giving raw sums
     * over the range.
     */
    private void customData(int loop_no){
        try{
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            customValueList = new ArrayList<>();
            newCustomDateList = new ArrayList<>();
            finalCustomDateList = new ArrayList<>();
            finalCustomValueList = new ArrayList<>();

            for(int j = 0; j < allFoodData.size(); j++){
                if(customDateList.contains(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate()))){
                    customValueList.add(allFoodData.get(j));
                    if(!newCustomDateList.contains(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate())))
                        newCustomDateList.add(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate()));
                }
            }
            // Sorts by parsed date rather than by text, because dd-MM-yyyy strings would sort by
            // day of month first.
            Collections.sort(newCustomDateList, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        date1 = formatter.parse(s1);
                        date2 = formatter.parse(s2);
                    }catch(ParseException e) {
                        e.printStackTrace();
                    }

                    return date1.compareTo(date2);
                }
            });

            if(loop_no == 1){
                for(int k =0; k < newCustomDateList.size(); k++){
                    //make new list
                    float total_value = 0;
                    for(int m = 0; m < customValueList.size(); m++){
                        if(newCustomDateList.get(k).equals(new SimpleDateFormat("dd-MM-yyyy").format(customValueList.get(m).getDate()))){
                            Log.d("keto_measurement","testDaily: "+newCustomDateList.get(k));
                            // allFoodData.indexOf turns the entry back into the position getValue
                            // expects, using the first element equal to it.
                            String value = String.valueOf(getValue(allFoodData.indexOf(customValueList.get(m)),intent_type));
                            total_value = total_value+Float.valueOf(value);
                        }
                    }
                    if(total_value != 0){
                        finalCustomDateList.add(newCustomDateList.get(k));
                        finalCustomValueList.add(total_value);
                        //CLASS
                        DateValuePair dateValuePair = new DateValuePair(newCustomDateList.get(k),total_value);
                        dateVAluePairList.add(dateValuePair);
                    }
                }
            }else{
                for(int i =0; i <customDateList.size(); i++){
                    for(int j = 0; j <allFoodData.size(); j++){
                        if(customDateList.get(i).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate()))){
                            getCarb(j);
                        }
                    }
                }
            }
        }catch(Exception e){ }
    }



    /**
     * Maps the nutrient code to one getter of the entry: 1 to 4 the fat kinds, 5 to 14 the
     * vitamins, 15 to 27 minerals and other nutrients, 28 sugar alcohols, 29 water, 30 net carbs,
     * 31 fiber and 32 sugar. An unknown code or a failed lookup returns 0.0, which the callers
     * treat as nothing logged.
     */
    private Double getValue(int position,int carb_type){
        try{
            switch(carb_type){
                case 1:
                    //saturated
                    return allFoodData.get(position).getSaturated_fat_gram();
                case 2:
                    //polyunsaturated
                    return allFoodData.get(position).getPolyunsaturated_fat_gram();
                case 3:
                    //monounsaturated
                    return allFoodData.get(position).getMonounsaturated_fat_gram();
                case 4:
                    //trans_fat
                    return allFoodData.get(position).getTrans_fat_gram();
                case 5:
                    //vitamin_a
                    return allFoodData.get(position).getVitamina_gram();
                case 6:
                    //vitamin_b1
                    return allFoodData.get(position).getVitamin_b1_gram();
                case 7:
                    //vitamin_b2
                    return allFoodData.get(position).getVitamin_b2_gram();
                case 8:
                    //vitamin_b3
                    return allFoodData.get(position).getVitamin_b3_gram();
                case 9:
                    //vitamin_b6
                    return allFoodData.get(position).getVitamin_b6_gram();
                case 10:
                    //vitamin_b12
                    return allFoodData.get(position).getVitamin_b12_gram();
                case 11:
                    //vitamin_c
                    return allFoodData.get(position).getVitaminc_gram();
                case 12:
                    //vitamin_d
                    return allFoodData.get(position).getVitamind_gram();
                case 13:
                    //vitamin_e
                    return allFoodData.get(position).getVitamine_gram();
                case 14:
                    //vitamin_k
                    return allFoodData.get(position).getVitamink_gram();
                case 15:
                    //calcium
                    return allFoodData.get(position).getCalcium_gram();
                case 16:
                    //iron
                    return allFoodData.get(position).getIron_gram();
                case 17:
                    //potassium
                    return allFoodData.get(position).getPotassium_gram();
                case 18:
                    //zinc
                    return allFoodData.get(position).getZinc_gram();
                case 19:
                    //cholestrol
                    return allFoodData.get(position).getCholesterol_gram();
                case 20:
                    //sodium
                    return allFoodData.get(position).getSodium_gram();
                case 21:
                    //copper
                    return allFoodData.get(position).getCopper_gram();
                case 22:
                    //caffeine
                    return allFoodData.get(position).getCaffeine_gram();
                case 23:
                    //folate
                    return allFoodData.get(position).getFolate_gram();
                case 24:
                    //mangenese
                    return allFoodData.get(position).getManganese_gram();
                case 25:
                    //pantothenic_Acid
                    return allFoodData.get(position).getPantothenic_acid_gram();
                case 26:
                    //phosphorus
                    return allFoodData.get(position).getPhosphorus_gram();
                case 27:
                    //selenium
                    return allFoodData.get(position).getSelenium_gram();
                case 28:
                    //sugar_alcohol
                    return allFoodData.get(position).getSugar_Alcohols();
                case 29:
                    //Water
                    return allFoodData.get(position).getWater_gram();
                case 30:
                    //NetCar
                    return allFoodData.get(position).getNet_carb_gram();
                case 31:
                    return allFoodData.get(position).getFiber_gram();
                case 32:
                    return allFoodData.get(position).getSugar_gram();
            }
        }catch(Exception e){ }
        return 0.0;
    }

    /**
     * Turns off pinch zoom, double-tap zoom and scaling on both axes of the given chart.
     */
    private void setextravalueinchart(LineChart chartname, boolean count)
    {
        chartname.setPinchZoom(false);
        chartname.setDoubleTapToZoomEnabled(false);
        chartname.setScaleXEnabled(false);
        chartname.setScaleYEnabled(false);
    }

    /**
     * Selection callbacks do nothing here; highlighting and the marker view are handled by the
     * chart itself.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) { }

    @Override
    public void onNothingSelected() { }

}

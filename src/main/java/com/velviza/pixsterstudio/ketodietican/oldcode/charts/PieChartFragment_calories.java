/*
 * Draws a ring chart of how one macro (carbs, fat, calories or protein, picked by macro_name)
 * splits between breakfast, lunch, snack and every other meal over a chosen range. onCreateView
 * first builds the date ranges: today, the last thirty days, Sunday-based weeks back about six
 * months, and the months of the current and two previous calendar years. pie_graph then runs one
 * aggregator for the range named by data. Each aggregator zeroes and fills the four shared bucket
 * fields through getCarb, getFat, getCalories or getProtein, and pie_graph turns those buckets
 * into percentage slices. The date helpers share myCalendar and cal, so the call order in
 * onCreateView matters.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.charts;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.KetoManagerApp;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.analytics_util;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PieChartFragment_calories extends Fragment {


    /**
     * Running totals of whichever macro macro_name selects, not only carbs, one per meal. Every
     * aggregator zeroes them before it starts, and pie_graph reads them after it returns. An entry
     * whose type is not breakfast, lunch or snack is added to carb_dinner.
     */
    private double carb_breakfast,carb_lunch,carb_dinner,carb_snack;
    
    private List<Datamodel_Firebase> allFoodData;
    /**
     * Each element is Arrays.toString of seven "dd-MM-yyyy" dates, Sunday first, with the newest
     * week first; test() parses these strings back into single dates.
     */
    private List<String> lastSixMonthsWeekList = new ArrayList<>();
    /**
     * Today followed by the 29 days before it, newest first, as "dd-MM-yyyy" strings built by
     * dailyList.
     */
    private List<String> lastThirtyDayList = new ArrayList<>();
    /**
     * Filled only by testDaily(1), index by index with dailyValueList: a day that has food and the
     * carbs of its first matching entry.
     */
    private List<String> lastThirtyDayList1 = new ArrayList<>();
    /**
     * Filled by yearData with "MM-yyyy" keys of the months that have entries, in step with
     * monthValueList.
     */
    private List<String> lastTwoYearList = new ArrayList<>();
    /**
     * Per-week average carbs per logged day, one value for each week with entries, filled by
     * test().
     */
    private List<Float> weekValueList = new ArrayList<>();
    private List<Float> dailyValueList = new ArrayList<>();
    /**
     * Per-entry average carbs of each month with entries, filled by yearData.
     */
    private List<Float> monthValueList = new ArrayList<>();

    
    private KetoManagerApp ketoManagerApp;
    private PieChart pieChart_carb;
    /**
     * Range selector read by pie_graph: "daily", "weekly" and "monthly" are matched exactly, and
     * any other value runs customData.
     */
    private String data;
    /**
     * Expected to be "carb", "fat", "calories" or "protein"; any other value adds nothing to the
     * buckets, so the chart stays empty.
     */
    private String macro_name;

    /** Used when the page is recreated: it shows the daily range again, with the app's food. */
    public PieChartFragment_calories() {
        this(null, "daily", "calories");
    }

    /**
     * The arguments are kept only in fields and are not put in a Bundle, so a recreated page gets
     * the no-argument constructor's values.
     */
    public PieChartFragment_calories(List<Datamodel_Firebase> allFoodData, String data, String macro_name) {
        this.allFoodData=allFoodData;
        this.data=data;
        this.macro_name=macro_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View view =inflater.inflate(R.layout.fragment_pie_chart, container, false);
        // The helpers below reach the application object and resources through the activity, so
        // they run only while the fragment is attached.
        if (getActivity()!= null){
            findViews(view);
            // toDayDate must run before yearData, lastSixMonthsDate and dailyList, which read
            // current_year, myCalendar and date_is; lastSixMonthsDate must run before weeklist,
            // which needs date_different.
            myCalendar = Calendar.getInstance();
            cal = Calendar.getInstance();
            toDayDate();
            // This first call fills monthValueList and lastTwoYearList; its buckets are zeroed
            // again by whichever aggregator pie_graph runs.
            yearData();
            lastTwoYearsDate();
            lastSixMonthsDate();
            weeklist();
            dailyList();
            pie_graph(data);

        }
        return view;
    }

    private void findViews(View view) {
        // The cast needs the application class to be KetoManagerApp, or a ClassCastException ends
        // onCreateView.
        ketoManagerApp=(KetoManagerApp) getActivity().getApplicationContext();
        pieChart_carb=view.findViewById(R.id.pieChart_carb);
        customDateList = new ArrayList<>();
        // The app's list replaces the empty one made just above; customData only matches strings
        // in "dd-MM-yyyy" form.
        customDateList = ketoManagerApp.getCustomDateList();
        // Food passed to the constructor is used as given; only a null list is filled from
        // analytics_util.allFood for the app.
        if (allFoodData == null) allFoodData = analytics_util.allFood(ketoManagerApp);
    }
    private void pie_graph(String data) {
        // Clearing first means a range that yields no values leaves an empty chart instead of the
        // previous slices.
        pieChart_carb.clear();

        if (data.equals("daily")){

                // Each aggregator catches its own exceptions, so a failure part way through leaves
                // the buckets partly filled and they are still charted.
                try {

                    // The argument 2 sends every entry of the last thirty days into the buckets; 1
                    // would only record per-day carbs.
                    testDaily(2);

                } catch (Exception e) {
                }
        }
        else if (data.equals("weekly")){

                try {
                    test();
                } catch (Exception e) {
                }
        }

        else if (data.equals("monthly")){
            try {
                // The monthly range covers the months of the current and the two previous calendar
                // years.
                yearData();

            } catch (Exception e) {
            }

        }

        else {
            try {
                // Any other range name uses the dates in customDateList, summed without averaging.
                customData();

            } catch (Exception e) {
            }

        }

        // Only a range with a non-zero bucket is drawn; all zeros keep the chart cleared, which
        // also avoids dividing by a zero total.
        if (carb_breakfast!=0 || carb_lunch!=0 || carb_snack!=0 || carb_dinner!=0){

            try {

                // Each bucket becomes its share of the total in percent. For example breakfast 20,
                // lunch 30, snack 0 and dinner 50 give a total of 100 and shares of 20, 30, 0 and
                // 50.
                double totalAmont = carb_breakfast+ carb_lunch + carb_snack + carb_dinner;
                float carb_breakfast_per = (float) (carb_breakfast *100 / totalAmont);
                float carb_lunch_per = (float) (carb_lunch *100 / totalAmont);
                float carb_snack_per = (float) (carb_snack *100 / totalAmont);
                float carb_dinner_per = (float) (carb_dinner *100 / totalAmont);

                List<PieEntry> pieEntries = new ArrayList<>();
                List<String> pieLabel = new ArrayList<>();

                int carb1 = Color.rgb(228, 124, 87);
                int carb2 = Color.rgb(173, 100, 255);
                int carb3 = Color.rgb(109, 151, 251);
                int carb4 = Color.rgb(228, 87, 173);

                ArrayList<Integer> totalColorList = new ArrayList<>();
                totalColorList.add(Color.rgb(228, 124, 87));
                totalColorList.add(Color.rgb(173, 100, 255));
                totalColorList.add(Color.rgb(109, 151, 251));
                totalColorList.add(Color.rgb(228, 87, 173));


                // colours of the slices that are actually shown
                ArrayList<Integer> NewColorList = new ArrayList<>();

                // A zero share gets no slice and its colour is left out as well, so NewColorList
                // stays index-aligned with pieEntries. In the example above three slices are
                // drawn, with the first, second and fourth colours. The second PieEntry argument
                // is the meal's index, kept as the entry's data.
                if (carb_breakfast_per != 0) {
                    pieEntries.add(new PieEntry(carb_breakfast_per, 0));
                    pieLabel.add(getResources().getString(R.string.breakfast));
                    NewColorList.add(totalColorList.get(0));
                }
                if (carb_lunch_per != 0) {
                    pieEntries.add(new PieEntry(carb_lunch_per, 1));
                    pieLabel.add(getResources().getString(R.string.lunch));
                    NewColorList.add(totalColorList.get(1));
                }
                if (carb_snack_per != 0) {
                    pieEntries.add(new PieEntry(carb_snack_per, 2));
                    pieLabel.add(getResources().getString(R.string.snack));
                    NewColorList.add(totalColorList.get(2));
                }
                if (carb_dinner_per != 0) {
                    pieEntries.add(new PieEntry(carb_dinner_per, 3));
                    pieLabel.add(getResources().getString(R.string.dinner));
                    NewColorList.add(totalColorList.get(3));
                }


                PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
                PieData pieData = new PieData(pieDataSet);

                // The values already hold percentages, so the formatter is only there to show them
                // with a percent sign.
                pieData.setValueFormatter(new PercentFormatter());

                if (!pieData.equals("")){
                    pieChart_carb.setData(pieData);

                }


                Description description = pieChart_carb.getDescription();
                description.setEnabled(false);

                Legend lengend = pieChart_carb.getLegend();
                lengend.setEnabled(false);

                // A 70 percent hole with a 58 percent transparent circle draws the pie as a ring.
                pieChart_carb.setDrawHoleEnabled(true);
                pieChart_carb.setTransparentCircleRadius(58f);

                pieChart_carb.setEntryLabelColor(Color.DKGRAY);
                pieChart_carb.setHoleRadius(70f);

                ArrayList<Integer> colorListInt = new ArrayList<>();
                // Copies the colours in slice order, one per slice, before they are set on the
                // data set.
                for (Integer i : NewColorList) {

                    colorListInt.add((i));
                }

                pieDataSet.setColors(colorListInt);

                pieData.setValueTextSize(13f);
                // Slice values are drawn in white on the coloured slices, while entry labels use
                // dark gray; the colour lookup needs the attached activity.
                pieData.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                pieChart_carb.setClickable(true);
            } catch (Exception e) {
            }
        }
    }

    
    /**
     * myCalendar is shared: toDayDate sets it to now, lastSixMonthsDate reads it, and
     * getCurrentWeek, getNextWeek and getPreviousWeek move it. cal is only stepped back by
     * dailyList.
     */
    private Calendar cal,myCalendar;
    private String date_is;
    private String previous_date,current_year,last_date;
    /**
     * Whole days from the first day of the month six months back until now, set by
     * lastSixMonthsDate.
     */
    private int date_different;

    /**
     * Finds the first day of the month six months back, keeping the current time of day, and
     * stores the whole days from there to myCalendar in date_different and the month's full name
     * in last_date. It returns that start date as "dd-MM-yyyy". If the start is 195 days back,
     * date_different is 195.
     */
    public String lastSixMonthsDate() {

        Calendar lastSixMonth = Calendar.getInstance();
        lastSixMonth.add(Calendar.MONTH, -6);
        lastSixMonth.set(Calendar.DAY_OF_MONTH, 1);

        Date lastMonthDate = lastSixMonth.getTime();
        date_different = printDifference(lastSixMonth.getTime(), myCalendar.getTime());
        last_date = new SimpleDateFormat("MMMM").format(lastMonthDate);
        String lastDate = new SimpleDateFormat("dd-MM-yyyy").format(lastMonthDate);

        return lastDate;
    }


    /**
     * Returns the year two years before now as "yyyy"; yearData subtracts it from current_year,
     * which gives 2 and therefore three years in its list.
     */
    public String lastTwoYearsDate() {

        Calendar lastYear= Calendar.getInstance();
        lastYear.add(Calendar.YEAR,-2);
        Date lastYearDate =lastYear.getTime();
        String lastYearDateString= new SimpleDateFormat("yyyy").format(lastYearDate);


        return lastYearDateString;
    }

    /**
     * Whole days between the two dates, truncated toward zero, so 36 hours gives 1. The result is
     * negative if endDate is earlier than startDate.
     */
    public int printDifference(Date startDate, Date endDate) {

        //milliseconds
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
     * Sets myCalendar to now and stores today's year in current_year and today's date in date_is
     * as "dd-MM-yyyy". The set calls write back the values just read, so the time of day is kept.
     * If anything here throws, those fields stay null and the later parseInt in yearData fails
     * inside its catch.
     */
    public void toDayDate() {

        try {
            myCalendar=Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR));
            myCalendar.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH));
            myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));

            current_year =new SimpleDateFormat("yyyy").format(myCalendar.getTime());

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy", Locale.US);

            date_is=sdf.format(myCalendar.getTime());


        } catch (Exception e) {

        }

    }

    /**
     * Moves myCalendar to the Sunday of the current week, with Sunday as the first day of the
     * week, and returns that week's seven dates; afterwards myCalendar sits on the next Sunday.
     */
    public String[] getCurrentWeek() {
        myCalendar = Calendar.getInstance();
        myCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        myCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    /**
     * Formats seven consecutive days from myCalendar, oldest first, and leaves myCalendar seven
     * days on. getPreviousWeek relies on that shift.
     */
    public String[] getNextWeek()  {

        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String[] dates = new String[7];
        for (int i = 0; i < 7; i++)
        {
            dates[i] = df.format(myCalendar.getTime()); dates[i]=dates[i].trim();
            myCalendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Going back 14 days undoes the 7 added by the last getNextWeek and steps one week further, so
     * each call returns the week before the one returned last.
     */
    public String[] getPreviousWeek()  {

        myCalendar.add(Calendar.DATE, -2*7);
        return getNextWeek();
    }
    
    /**
     * Lists the current week and then date_different / 7 earlier weeks. With date_different at
     * 195, div is 27, so 28 weeks are listed. If date_different were still 0, only the current
     * week would be listed.
     */
    public void weeklist(){

        try {

            lastSixMonthsWeekList.add(Arrays.toString(getCurrentWeek()));
            int div = date_different / 7;
            for (int i = 0; i < div; i++) {
                lastSixMonthsWeekList.add(Arrays.toString(getPreviousWeek()));
            }
        } catch (Exception e) {
        }

    }
    /**
     * Zeroes the buckets, then checks every food entry against each of the last thirty days. With
     * divided == 1 it records only the first matching entry of each day and its carbs, then moves
     * on to the next day. Any other value sends every matching entry to the bucket for macro_name,
     * so the buckets end as thirty-day totals.
     */
    public void testDaily(int divided) {
        try {
            carb_breakfast=0;carb_lunch=0;carb_snack=0;carb_dinner=0;
            dailyValueList=new ArrayList<>();
            lastThirtyDayList1=new ArrayList<>();
            
            for (int i =0 ; i < lastThirtyDayList.size(); i++) {
                for (int j =0; j < allFoodData.size(); j++) {
                    // Entries are matched by formatting their date as "dd-MM-yyyy", so the time of
                    // day is ignored; this format has to match the one used in dailyList.
                    String date = new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate());
                    
                    if (lastThirtyDayList.get(i).equals(date)) {
                        if (divided == 1) {
                            lastThirtyDayList1.add(lastThirtyDayList.get(i));
                            dailyValueList.add(Float.valueOf(String.valueOf(allFoodData.get(j).getCarbs_gram())));
                            break;
                        } else {

                            
                            if (macro_name.equals("carb")){
                                getCarb(j);
                            }
                            else if (macro_name.equals("fat")){
                                getFat(j);
                            }
                            else if (macro_name.equals("calories")){
                                getCalories(j);
                            }
                            else if (macro_name.equals("protein")){
                                getProtein(j);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    
    
    /**
     * For each listed week, totals the chosen macro per meal over the week's days, divides by the
     * days with entries, and stores those per-week averages. At the end the buckets hold the sum
     * of the stored averages. For example, 60 g of breakfast over 3 days in one week gives 20 and
     * 30 g over 2 days in another gives 15, so breakfast ends at 35. Weeks without entries add
     * nothing.
     */
    public void test() {
        try {

            carb_breakfast=0;carb_lunch=0;carb_snack=0;carb_dinner=0;
            
            List<Double> carb_breakfast_list = new ArrayList<>();
            List<Double> carb_lunch_list = new ArrayList<>();
            List<Double> carb_snack_list = new ArrayList<>();
            List<Double> carb_dinner_list = new ArrayList<>();
            
            weekValueList = new ArrayList<>();
                for (int i =0; i < lastSixMonthsWeekList.size(); i++) {
                    // Turns "[a, b, ...]" into ",a,,b,...," so that splitting on commas yields the
                    // dates plus empty strings, which the check below skips.
                    String listString3 = lastSixMonthsWeekList.get(i).replace(" ", ",");
                    String listString4 = listString3.replace("[", ",");
                    String listString5 = listString4.replace("]", ",");
                    List<String> parts = Arrays.asList(listString5.split(","));
                    float valForAll = 0f;
                    int countsat = 0;
                    for (int j =0 ; j < parts.size(); j++) {
                        if (!parts.get(j).equals("")) {
                            // count each day with entries only once
                            boolean status = true;
                            for (int k =0; k < allFoodData.size(); k++) {
                                String date = new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(k).getDate());


                                if (parts.get(j).equals(date)) {
                                    if (status) {
                                        countsat++;
                                        status = false;
                                    }
                                    // valForAll always sums carbs, whatever macro_name is, and it
                                    // feeds only weekValueList; the buckets come from the routing
                                    // calls below.
                                    valForAll = valForAll + Float.valueOf(String.valueOf(allFoodData.get(k).getCarbs_gram()));
                                    
                                    
                                    if (macro_name.equals("carb")){
                                        getCarb(k);
                                    }
                                    else if (macro_name.equals("fat")){
                                        getFat(k);
                                    }
                                    else if (macro_name.equals("calories")){
                                        getCalories(k);
                                    }
                                    else if (macro_name.equals("protein")){
                                        getProtein(k);
                                    }
                                }
                            }
                        }
                    }

                    // The week's buckets are divided by the number of days that have entries,
                    // which gives a per-day average. For example, 90 g at breakfast over 3 logged
                    // days gives 30. The week is only counted when it has entries, whatever macro
                    // is being shown.
                    if (countsat != 0) {
                        weekValueList.add(valForAll / countsat);

                        carb_breakfast=carb_breakfast/countsat;
                        carb_snack=carb_snack/countsat;
                        carb_lunch=carb_lunch/countsat;
                        carb_dinner=carb_dinner/countsat;
                        
                        carb_breakfast_list.add(carb_breakfast); carb_lunch_list.add(carb_lunch);carb_snack_list.add(carb_snack);carb_dinner_list.add(carb_dinner);
                        carb_breakfast=0;carb_lunch=0;carb_snack=0;carb_dinner=0;
                    }
                    // The buckets are zeroed after every week, with or without entries, so each
                    // week starts from nothing and only the stored averages carry over.
                    carb_breakfast=0;carb_lunch=0;carb_snack=0;carb_dinner=0;
                }

                // Only the ratios between the summed averages matter to the chart, since pie_graph
                // turns them into shares.
                carb_breakfast=0;carb_lunch=0;carb_snack=0;carb_dinner=0;
            if (!carb_breakfast_list.isEmpty()){
                for (int i = 0; i < carb_breakfast_list.size(); i++) {
                    carb_breakfast=carb_breakfast + carb_breakfast_list.get(i);
                }
            }
            if (!carb_lunch_list.isEmpty()){
                for (int i = 0; i < carb_lunch_list.size(); i++) {
                    carb_lunch=carb_lunch + carb_lunch_list.get(i);
                }
            }
            if (!carb_snack_list.isEmpty()){
                for (int i = 0; i < carb_snack_list.size(); i++) {
                    carb_snack=carb_snack + carb_snack_list.get(i);
                }
            }
            if (!carb_dinner_list.isEmpty()){
                for (int i = 0; i < carb_dinner_list.size(); i++) {
                    carb_dinner=carb_dinner + carb_dinner_list.get(i);
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * Starts from date_is and steps cal back one day 29 times, giving thirty dates with the newest
     * first. cal is not reset, so a second call would continue further back from where the first
     * one stopped.
     */
    public void dailyList() {
        try {

            lastThirtyDayList = new ArrayList<>(); lastThirtyDayList.add(date_is);
            for (int i = 0; i < 29; i++) {
                cal.add(Calendar.DAY_OF_YEAR,-1);
                Date fromDate = cal.getTime();
                previous_date = new SimpleDateFormat("dd-MM-yyyy").format(fromDate);
                lastThirtyDayList.add(previous_date);
            }
        } catch (Exception e) {

        }

    }



    /**
     * Lists the current year and the two before it, newest first, and for each of their 36 months
     * gathers the entries whose month and year match. As in test(), each month's buckets are
     * divided by its entry count and the averages are summed. current_year must be set by
     * toDayDate first; otherwise parseInt throws and the buckets, already zeroed, stay at zero.
     */
    public void yearData() {

        try {

            carb_breakfast=0;carb_lunch=0;carb_snack=0;carb_dinner=0;
            List<Double> carb_breakfast_list = new ArrayList<>();
            List<Double> carb_lunch_list = new ArrayList<>();
            List<Double> carb_snack_list = new ArrayList<>();
            List<Double> carb_dinner_list = new ArrayList<>();
            
            
            List<String> yearList = new ArrayList<>();
            List<String> monthList = new ArrayList<>();
            monthValueList = new ArrayList<>();
            lastTwoYearList = new ArrayList<>();

            monthList.add("01");
            monthList.add("02");
            monthList.add("03");
            monthList.add("04");
            monthList.add("05");
            monthList.add("06");
            monthList.add("07");
            monthList.add("08");
            monthList.add("09");
            monthList.add("10");
            monthList.add("11");
            monthList.add("12");

            int year1 = Integer.parseInt(current_year);
            int year2 = Integer.parseInt(lastTwoYearsDate());
            int newYear = year1 - year2;
            int yearVal = Integer.parseInt(current_year);
            // The loop runs newYear + 1 times, so with newYear at 2 it adds three years.
            for (int i = 0; i <= newYear; i++) {
                yearList.add(String.valueOf(yearVal));
                yearVal = yearVal - 1;
            }
            for (int i = 0; i < yearList.size(); i++) {
                for (int j =0; j < monthList.size(); j++) {
                    float val1 = 0;
                    int countWeight = 0;
                    for (int k =0; k < allFoodData.size(); k++) {
                        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(allFoodData.get(k).getDate());
                        // Splitting "dd-MM-yyyy" on "-" gives the day, month and year; the key is
                        // month and year, compared with the two-digit months of monthList joined
                        // to a year.
                        String[] partsD = date.split("-");
                        String part1LastDate = partsD[1];
                        String part2LastDate = partsD[2];
                        String finalDate = part1LastDate + "-" + part2LastDate;
                        String yearMonthSelected = monthList.get(j).concat("-").concat(yearList.get(i));
                        if (yearMonthSelected.equals(finalDate)) {
                            countWeight++;
                            val1 = val1 + Float.valueOf(String.valueOf(allFoodData.get((k)).getCarbs_gram()));
                            
                            if (macro_name.equals("carb")){
                                getCarb(k);
                            }
                            else if (macro_name.equals("fat")){
                                getFat(k);
                            }
                            else if (macro_name.equals("calories")){
                                getCalories(k);
                            }
                            else if (macro_name.equals("protein")){
                                getProtein(k);
                            }
                        }
                    }
                    // As in test(), each month's buckets become per-entry averages. countWeight
                    // counts entries, not days, and only months with entries are kept.
                    if (countWeight != 0) {
                        monthValueList.add(val1 / countWeight);
                        String yearMonthSelected2 = monthList.get(j).concat("-").concat(yearList.get(i));
                        lastTwoYearList.add(yearMonthSelected2);


                        carb_breakfast=carb_breakfast/countWeight;
                        carb_snack=carb_snack/countWeight;
                        carb_lunch=carb_lunch/countWeight;
                        carb_dinner=carb_dinner/countWeight;

                        carb_breakfast_list.add(carb_breakfast); carb_lunch_list.add(carb_lunch);carb_snack_list.add(carb_snack);carb_dinner_list.add(carb_dinner);
                        carb_breakfast=0;carb_lunch=0;carb_snack=0;carb_dinner=0;
                    }
                    carb_breakfast=0;carb_lunch=0;carb_snack=0;carb_dinner=0;
                }
            }

            carb_breakfast=0;carb_lunch=0;carb_snack=0;carb_dinner=0;
            if (!carb_breakfast_list.isEmpty()){
                for (int i = 0; i < carb_breakfast_list.size(); i++) {
                    carb_breakfast=carb_breakfast + carb_breakfast_list.get(i);
                }
            }
            if (!carb_lunch_list.isEmpty()){
                for (int i = 0; i < carb_lunch_list.size(); i++) {
                    carb_lunch=carb_lunch + carb_lunch_list.get(i);
                }
            }
            if (!carb_snack_list.isEmpty()){
                for (int i = 0; i < carb_snack_list.size(); i++) {
                    carb_snack=carb_snack + carb_snack_list.get(i);
                }
            }
            if (!carb_dinner_list.isEmpty()){
                for (int i = 0; i < carb_dinner_list.size(); i++) {
                    carb_dinner=carb_dinner + carb_dinner_list.get(i);
                }
            }

        } catch (Exception e) {
        }

    }

    private List<String> customDateList;

    /**
     * Adds every entry whose date equals a string in customDateList to the buckets as plain
     * totals, without averaging. A date listed twice counts its entries twice, and a null list
     * throws inside the try and leaves the buckets at zero.
     */
    private void customData() {
        try {
            carb_breakfast=0;carb_lunch=0;carb_snack=0;carb_dinner=0;
            dailyValueList=new ArrayList<>();

            for (int i =0 ; i < customDateList.size(); i++) {
                for (int j =0; j < allFoodData.size(); j++) {
                    String date = new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate());

                    if (customDateList.get(i).equals(date)) {

                        if (macro_name.equals("carb")){
                            getCarb(j);
                        }
                        else if (macro_name.equals("fat")){
                            getFat(j);
                        }
                        else if (macro_name.equals("calories")){
                            getCalories(j);
                        }
                        else if (macro_name.equals("protein")){
                            getProtein(j);
                        }


                    }
                }
            }
        } catch (Exception e) {
        }
    }



    
    /**
     * Adds entry j's carbs to a meal bucket chosen by its type: "B" or "Breakfast", "L" or
     * "Lunch", "S" or "Snack". Any other type goes to carb_dinner. Matching is exact and
     * case-sensitive. A null type or a bad index throws and is caught here, so that entry adds
     * nothing.
     */
    public void getCarb(int j){

        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals("Breakfast")){
                carb_breakfast+=allFoodData.get(j).getCarbs_gram();
            }
            else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals("Lunch")){
                carb_lunch+=allFoodData.get(j).getCarbs_gram();
            }
            else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals("Snack")){
                carb_snack+=allFoodData.get(j).getCarbs_gram();
            }

            else {
                carb_dinner+=allFoodData.get(j).getCarbs_gram();
            }
        }
        catch (Exception e){

        }

    }

    /**
     * Uses the same routing as getCarb, with fat grams. The four routing methods need to keep the
     * same type tests so that every macro splits entries into the same meals.
     */
    public void getFat(int j){

        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals("Breakfast")){
                carb_breakfast+=allFoodData.get(j).getFat_gram();
            }
            else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals("Lunch")){
                carb_lunch+=allFoodData.get(j).getFat_gram();
            }
            else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals("Snack")){
                carb_snack+=allFoodData.get(j).getFat_gram();
            }

            else {
                carb_dinner+=allFoodData.get(j).getFat_gram();
            }
        }
        catch (Exception e){

        }

    }
    /**
     * Uses the same routing as getCarb, with protein grams added to the same four buckets.
     */
    public void getProtein(int j){

        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals("Breakfast")){
                carb_breakfast+=allFoodData.get(j).getProtein_gram();
            }
            else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals("Lunch")){
                carb_lunch+=allFoodData.get(j).getProtein_gram();
            }
            else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals("Snack")){
                carb_snack+=allFoodData.get(j).getProtein_gram();
            }

            else {
                carb_dinner+=allFoodData.get(j).getProtein_gram();
            }
        }
        catch (Exception e){

        }

    }
    /**
     * Uses the same routing as getCarb, with the entry's calories value added to the same four
     * buckets.
     */
    public void getCalories(int j){

        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals("Breakfast")){
                carb_breakfast+=allFoodData.get(j).getCalories_gram();
            }
            else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals("Lunch")){
                carb_lunch+=allFoodData.get(j).getCalories_gram();
            }
            else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals("Snack")){
                carb_snack+=allFoodData.get(j).getCalories_gram();
            }

            else {
                carb_dinner+=allFoodData.get(j).getCalories_gram();
            }
        }
        catch (Exception e){

        }

    }
}

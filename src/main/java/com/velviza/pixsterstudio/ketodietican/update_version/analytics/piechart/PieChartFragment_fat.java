/*
 * Draws a hole-centred pie chart that splits one nutrient's logged amount across breakfast, lunch,
 * snack and dinner for a chosen period. onCreateView first builds the date lists: today, the last
 * 30 days, Sunday-based weeks back to the first of the month six months ago, and the current and
 * two previous years. pie_graph then sends the range string to one aggregator, which fills the
 * four shared carb_* totals through the getter that macro_name selects. pie_graph turns those
 * totals into whole-number percentages and slices. Errors anywhere are swallowed, so failures show
 * up as missing slices.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics.piechart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.analytics_util;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.github.mikephil.charting.charts.PieChart;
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

public class PieChartFragment_fat extends Fragment  {
    /**
     * The chart view found in fragment_pie_chart; it draws the selected nutrient despite its name.
     */
    private PieChart pieChart_carb;
    private String current_year,date_is,last_date,previous_date;
    private List<String> lastSixMonthsWeekList;
    private List<String> lastThirtyDayList,lastThirtyDayList1;
    /**
     * myCalendar is set to now by toDayDate and then moved to week starts by getCurrentWeek and
     * getPreviousWeek; cal is walked back one day at a time by dailyList.
     */
    private Calendar myCalendar,cal;
    /**
     * Whole days from the first of the month six months ago to now, set by lastSixMonthsDate and
     * used by weeklist to decide how many weeks to build.
     */
    private int date_different;
    private List<String> lastTwoYearList;
    private List<Float> weekValueList,dailyValueList,monthValueList;
    private List<Datamodel_Firebase> allFoodData;
    /**
     * data picks the range ("daily", "weekly", "monthly", anything else means custom); macro_name
     * picks the nutrient ("carb", "fat", "calories", "protein").
     */
    private String data,macro_name;
    /**
     * Running per-meal totals for whichever nutrient macro_name picks, shared by every aggregator
     * and read by pie_graph; each aggregator zeroes them before it starts.
     */
    private double carb_breakfast,carb_lunch,carb_snack,carb_dinner;
    private App mApp;
    /**
     * Custom range dates taken from App, compared as "dd-MM-yyyy" strings.
     */
    private List<String> customDateList;

    /** Used when the page is recreated: the hub shows the daily range again, with App's food. */
    public PieChartFragment_fat() {
        // Passing null food data makes findViews load it through analytics_util.
        this(null, "daily", "fat");
    }

    /**
     * The lists are created first, but the allFoodData argument then replaces the new list and may
     * be null; findViews handles null before any aggregator runs.
     */
    public PieChartFragment_fat(List<Datamodel_Firebase> allFoodData, String textView_dateSpinner, String macro_name) {
        this.allFoodData=new ArrayList<>();
        lastSixMonthsWeekList=new ArrayList<>();
        lastThirtyDayList=new ArrayList<>();
        lastThirtyDayList1=new ArrayList<>();
        lastTwoYearList=new ArrayList<>();
        weekValueList=new ArrayList<>();
        dailyValueList=new ArrayList<>();
        monthValueList=new ArrayList<>();

        this.allFoodData=allFoodData;
        this.data=textView_dateSpinner;
        this.macro_name=macro_name;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        {
            // Sets the light status bar flag on the activity window, which asks for dark status
            // bar icons.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            View view = inflater.inflate(R.layout.fragment_pie_chart, container, false);

            if(getActivity() != null)
            {
                // findViews must run first because it sets mApp, the chart and allFoodData, which
                // every later step reads.
                findViews(view);
                myCalendar=Calendar.getInstance();
                cal = Calendar.getInstance();
                // toDayDate must come before yearData, which parses current_year, and before
                // dailyList, which starts from date_is.
                toDayDate();
                yearData();
                lastTwoYearsDate();
                // lastSixMonthsDate sets date_different, which weeklist needs, so this order must
                // stay.
                lastSixMonthsDate();
                weeklist();
                dailyList();
                // The yearData call above leaves monthly totals in the carb_* fields; pie_graph
                // normally replaces them through its own aggregator call.
                pie_graph(data);
            }
            return view;
        }
    }

    private void findViews(View view)
    {
        // The application context must be the App subclass, or this cast throws.
        mApp=(App)getActivity().getApplicationContext();
        pieChart_carb=(PieChart)view.findViewById(R.id.pieChart_carb);
        customDateList=new ArrayList<>();
        // The list created on the line above is replaced by App's own custom date list.
        customDateList=mApp.getCustomDateList();
        if (allFoodData == null) allFoodData = analytics_util.allFood(mApp);


    }

    private void pie_graph(String data)
    {

        // Clearing first drops slices from an earlier range, so nothing stale stays when no slice
        // is added.
        pieChart_carb.clear();
        // If the dispatch throws, for example on a null range string, the totals left by the
        // yearData call in onCreateView are charted instead.
        try {
            if (data.equals("daily")) {
                testDaily(2);
            } else if (data.equals("weekly")) {
                test();
            } else if (data.equals("monthly")) {
                yearData();
            } else {
                customData();
            }
        } catch (Exception e) {
        }


        try {
            // With all totals zero this is 0, and each division below gives NaN, which the int
            // cast turns into 0, so no slice is added and the chart stays empty.
            double total = carb_breakfast + carb_lunch + carb_snack + carb_dinner;
            // The int cast truncates, so the shares can sum below 100; for example breakfast 10,
            // lunch 20, snack 0 and dinner 30 give 16, 33, 0 and 50.
            int percentage_breakfast = (int) ((carb_breakfast * 100) / total);
            int percentage_lunch = (int) ((carb_lunch * 100) / total);
            int percentage_snack = (int) ((carb_snack * 100) / total);
            int percentage_dinner = (int) ((carb_dinner * 100) / total);
            List<PieEntry> pieEntries = new ArrayList<>();
            ArrayList<String> xEntry = new ArrayList<>();
            Color.rgb(228, 124, 87);
            Color.rgb(173, 100, 255);
            Color.rgb(109, 151, 251);
            Color.rgb(228, 87, 173);
            ArrayList<Integer> allColors = new ArrayList<>();
            allColors.add(Color.rgb(228, 124, 87));
            allColors.add(Color.rgb(173, 100, 255));
            allColors.add(Color.rgb(109, 151, 251));
            allColors.add(Color.rgb(228, 87, 173));
            ArrayList<Integer> ColorsArrayList = new ArrayList<>();
            // Only non-zero shares get a slice, so a meal under 1 percent of the total also
            // disappears. Its colour is added in the same step so the colours stay aligned with
            // the slices.
            if (percentage_breakfast != 0) {
                pieEntries.add(new PieEntry(percentage_breakfast, getResources().getString(R.string.breakfast), 0));
                xEntry.add(getResources().getString(R.string.breakfast));
                ColorsArrayList.add(allColors.get(0));
            }
            if (percentage_lunch != 0) {
                pieEntries.add(new PieEntry(percentage_lunch, getResources().getString(R.string.lunch), 1));
                xEntry.add(getResources().getString(R.string.lunch));
                ColorsArrayList.add(allColors.get(1));
            }
            if (percentage_snack != 0) {
                pieEntries.add(new PieEntry(percentage_snack, getResources().getString(R.string.snack), 2));
                xEntry.add(getResources().getString(R.string.snack));
                ColorsArrayList.add(allColors.get(2));
            }
            if (percentage_dinner != 0) {
                pieEntries.add(new PieEntry(percentage_dinner, getResources().getString(R.string.dinner), 3));
                xEntry.add(getResources().getString(R.string.dinner));
                ColorsArrayList.add(allColors.get(3));
            }
            // The empty label is never shown because the legend is turned off below.
            PieDataSet dataSet = new PieDataSet(pieEntries, "");
            PieData pieData = new PieData(dataSet);
            // The entry values are already whole percentages, not raw grams.
            pieData.setValueFormatter(new PercentFormatter());
            if (!pieData.equals("")) {
                pieChart_carb.setData(pieData);
            }

            pieChart_carb.getDescription().setEnabled(false);
            pieChart_carb.getLegend().setEnabled(false);
            pieChart_carb.setDrawHoleEnabled(true);
            // The transparent ring and the hole share the same radius, 58 percent of the chart
            // radius.
            pieChart_carb.setTransparentCircleRadius(58f);
            pieChart_carb.setEntryLabelColor(Color.DKGRAY);
            pieChart_carb.setHoleRadius(58f);
            ArrayList<Integer> colors = new ArrayList<>();
            // The colours are copied in slice order, so colours.get(n) belongs to the nth entry
            // added above.
            for (Integer c : ColorsArrayList) colors.add(c);
            dataSet.setColors(colors);
            pieData.setValueTextSize(13f);
            pieData.setValueTextColor(ContextCompat.getColor(getActivity(),R.color.white));
            pieChart_carb.setClickable(true);
        } catch (Exception ignored) {
        }
    }



    /**
     * Moves back six months and then to the first day of that month, so the week list reaches that
     * day. It also stores the month's name in last_date.
     */
    public String lastSixMonthsDate()
    {
        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.MONTH, - 6);
        calendar.set(Calendar.DATE, 1);
        Date lastOfMonth = calendar.getTime();
        // myCalendar must already hold now, so toDayDate has to run before this.
        date_different= printDifference(calendar.getTime(),myCalendar.getTime());
        last_date=new SimpleDateFormat("MMMM").format(lastOfMonth);
        return new SimpleDateFormat("dd-MM-yyyy").format(lastOfMonth);
    }

    /**
     * Returns the year two years before now as "yyyy"; yearData subtracts it from current_year to
     * get how many past years to include.
     */
    public String lastTwoYearsDate()
    {
        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.YEAR, - 2);
        Date lastOfMonth = calendar.getTime();
        return  new SimpleDateFormat("yyyy").format(lastOfMonth);
    }

    /**
     * Returns whole days between the two instants. For example, 36 hours gives 1, because the long
     * division truncates, and a start after the end gives a negative count.
     */
    public int  printDifference(Date startDate, Date endDate){

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        // 1000 × 60 × 60 × 24 = 86,400,000 milliseconds per day.
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        return (int) elapsedDays;

    }

    public void toDayDate()
    {
        try {
            myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR));
            myCalendar.set(Calendar.MONTH,myCalendar.get(Calendar.MONTH));
            myCalendar.set(Calendar.DATE, myCalendar.get(Calendar.DATE));
            // current_year and date_is come from the same instant; date_is uses the same
            // "dd-MM-yyyy" pattern that food dates are formatted with for matching.
            current_year=new SimpleDateFormat("yyyy").format(myCalendar.getTime());
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat outputDateFormat_year = new SimpleDateFormat("yyyy", Locale.US);
            date_is = outputDateFormat.format(myCalendar.getTime());
        }
        catch (Exception ignored)
        {

        }

    }

    /**
     * With Sunday as the first day, setting DAY_OF_WEEK to Sunday moves the calendar back to the
     * Sunday on or before today. getNextWeek then lists that week.
     */
    public String[] getCurrentWeek() {
        myCalendar = Calendar.getInstance();
        myCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        myCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    /**
     * Formats seven consecutive days starting from myCalendar and leaves the calendar one day past
     * the last one. getPreviousWeek relies on that end position.
     */
    public String[] getNextWeek() {
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String[] week = new String[7];
        for (int i = 0; i < week.length; i++) {
            week[i] = df.format(myCalendar.getTime());
            week[i]=week[i].trim();
            myCalendar.add(Calendar.DATE, 1);
        }

        return week;
    }

    public String[] getPreviousWeek()
    {
        // The calendar sits one day past the last listed Saturday, so stepping back 14 days lands
        // on the previous week's Sunday. For example, a week listed from day 10 leaves it at day
        // 17, and 17 − 14 = 3.
        myCalendar.add(Calendar.DATE, -14);
        return getNextWeek();
    }

    /**
     * Each list entry is one week as an Arrays.toString string like "[d1, d2, ..., d7]", newest
     * week first, which test() later splits back into dates.
     */
    public void weeklist(){
        try {
            lastSixMonthsWeekList.add(Arrays.toString(getCurrentWeek()));
            // One extra week per full seven days of date_different; for example, 182 days adds 26
            // previous weeks after the current one.
            for (int i = 0; i < date_different / 7; i++) {
                lastSixMonthsWeekList.add(Arrays.toString(getPreviousWeek()));
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * With flag 2, as pie_graph passes, each entry dated on one of the last 30 days adds its
     * nutrient to the meal totals. These are plain sums, not averages. With flag 1, only the first
     * matching entry of each day is recorded, as carb grams.
     */
    public void testDaily(int flag) {
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;


            dailyValueList = new ArrayList<>();
            lastThirtyDayList1 = new ArrayList<>();
            for (int i = 0; i < lastThirtyDayList.size(); i++) {
                float dailyCarb = 0;
                for (int j = 0; j < allFoodData.size(); j++) {
                    // Matching is by formatted string, so an entry is counted only when its date
                    // formats to exactly a listed day.
                    if (lastThirtyDayList.get(i).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate()))) {
                        if (flag == 1) {
                            lastThirtyDayList1.add(lastThirtyDayList.get(i));
                            dailyCarb = dailyCarb + Float.valueOf(String.valueOf(allFoodData.get(j).getCarbs_gram()));
                            dailyValueList.add(dailyCarb);
                            break;
                        } else {
                            // A macro_name outside the four checked values adds nothing, which
                            // leaves every total at zero and the chart empty.
                            if (macro_name.equals("carb")) {
                                getCarb(j);
                            } else if (macro_name.equals("fat")) {
                                getFat(j);
                            } else if (macro_name.equals("calories")) {
                                getCalories(j);
                            } else if (macro_name.equals("protein")) {
                                getProtein(j);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Each week's per-meal totals are divided by the number of distinct logged days in that week,
     * and the weekly averages are then added up. Every week with data therefore weighs the same in
     * the final shares, whatever its entry count.
     */
    public void test() {
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;

            List<Double> breakfastList = new ArrayList<>();
            List<Double> lunchList = new ArrayList<>();
            List<Double> snackList = new ArrayList<>();
            List<Double> dinnerList = new ArrayList<>();

            weekValueList = new ArrayList<>();

            for (int i = 0; i < lastSixMonthsWeekList.size(); i++) {
                // weekCarb only feeds weekValueList; the pie uses the per-meal totals.
                float weekCarb = 0;
                int divideWeek = 0;
                // split the "[dd-MM-yyyy, ...]" week string into its single dates
                List<String> daysOfWeek = Arrays.asList(String.valueOf(lastSixMonthsWeekList.get(i)).replace(" ", ",").replace("[", ",").replace("]", ",").split(","));
                for (int j = 0; j < daysOfWeek.size(); j++) {
                    // Replacing the brackets and spaces with commas leaves empty pieces, for
                    // example ",d1,,d2," splits into "", "d1", "", "d2", and these are skipped.
                    if (!daysOfWeek.get(j).equals("")) {
                        boolean flag = true;
                        for (int k = 0; k < allFoodData.size(); k++) {
                            if (String.valueOf(daysOfWeek.get(j)).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(k).getDate()))) {
                                // flag is reset per day, so a day with several entries adds only
                                // one to divideWeek.
                                if (flag) {
                                    divideWeek = divideWeek + 1;
                                    flag = false;
                                }
                                weekCarb = weekCarb + Float.valueOf(String.valueOf(allFoodData.get(k).getCarbs_gram()));
                                if (macro_name.equals("carb")) {
                                    getCarb(k);
                                } else if (macro_name.equals("fat")) {
                                    getFat(k);
                                } else if (macro_name.equals("calories")) {
                                    getCalories(k);
                                } else if (macro_name.equals("protein")) {
                                    getProtein(k);
                                }
                            }
                        }
                    }
                }
                // A week is counted when it has a logged day, which also keeps divideWeek from
                // being zero in the divisions below.
                if (divideWeek != 0) {
                    weekValueList.add(weekCarb / divideWeek);
                    // For example, breakfast entries of 20 and 10 on two logged days give 30 / 2 =
                    // 15 stored for that week.
                    carb_breakfast = carb_breakfast / divideWeek;
                    carb_snack = carb_snack / divideWeek;
                    carb_lunch = carb_lunch / divideWeek;
                    carb_dinner = carb_dinner / divideWeek;
                    breakfastList.add(carb_breakfast);
                    lunchList.add(carb_lunch);
                    snackList.add(carb_snack);
                    dinnerList.add(carb_dinner);
                    carb_breakfast = 0;
                    carb_lunch = 0;
                    carb_snack = 0;
                    carb_dinner = 0;
                }
                carb_breakfast = 0;
                carb_lunch = 0;
                carb_snack = 0;
                carb_dinner = 0;
            }
            // The totals are zeroed before the weekly averages are added back into them, so no
            // leftover from the last week leaks into the sums.
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            if (!breakfastList.isEmpty()) {
                for (int i = 0; i < breakfastList.size(); i++) {
                    carb_breakfast = carb_breakfast + breakfastList.get(i);
                }
            }

            if (!lunchList.isEmpty()) {
                for (int i = 0; i < lunchList.size(); i++) {
                    carb_lunch = carb_lunch + lunchList.get(i);
                }
            }

            if (!snackList.isEmpty()) {
                for (int i = 0; i < snackList.size(); i++) {
                    carb_snack = carb_snack + snackList.get(i);
                }
            }

            if (!dinnerList.isEmpty()) {
                for (int i = 0; i < dinnerList.size(); i++) {
                    carb_dinner = carb_dinner + dinnerList.get(i);
                }
            }

        } catch (Exception ignored) {

        }

    }

    /**
     * Builds 30 dates: today first, then each of the 29 previous days, newest to oldest.
     */
    public void dailyList(){
        try {
            lastThirtyDayList = new ArrayList<>();
            lastThirtyDayList.add(date_is);
            for (int i = 0; i < 29 ; i++) {
                // cal is changed in place, so this needs the fresh calendar from onCreateView; a
                // second call would continue from 29 days ago.
                cal.add(Calendar.DAY_OF_YEAR, -1);
                Date newDate = cal.getTime();
                previous_date = new SimpleDateFormat("dd-MM-yyyy").format(newDate);
                lastThirtyDayList.add(previous_date);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Covers every month of the current year and the two before it, newest year first and January
     * to December within each year. Months with entries fill monthValueList and lastTwoYearList
     * and add their per-entry averages to the meal totals.
     */
    public void yearData(){
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;

            List<Double> breakfastList = new ArrayList<>();
            List<Double> lunchList = new ArrayList<>();
            List<Double> snackList = new ArrayList<>();
            List<Double> dinnerList = new ArrayList<>();
            List<String> monthList = new ArrayList<>();
            List<String> yearList = new ArrayList<>();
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
            monthList.add(("12"));

            // Normally 2, so the loop below adds three years: current, current − 1 and current −
            // 2.
            int diff = Integer.parseInt(current_year) - Integer.parseInt(lastTwoYearsDate());
            int start_year = Integer.parseInt(current_year);
            for (int i = 0; i <= diff; i++) {
                yearList.add(String.valueOf(start_year));
                start_year = start_year - 1;
            }
            for (int i = 0; i < yearList.size(); i++) {
                for (int m = 0; m < monthList.size(); m++) {
                    float monthCarb = 0;
                    int divideMonth = 0;
                    for (int j = 0; j < allFoodData.size(); j++) {
                        // Locale.US keeps the digits ASCII, so the "MM-yyyy" piece built from
                        // split parts 1 and 2 can match the month keys built here.
                        String[] date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(allFoodData.get(j).getDate()).split("-");
                        String dateFrom_Month_Year = date[1] + "-" + date[2];
                        if ((monthList.get(m).concat("-").concat(yearList.get(i))).equals(dateFrom_Month_Year)) {
                            // Unlike the weekly case, this counts entries, not days; three
                            // breakfast entries of 10, 20 and 30 in a month store 60 / 3 = 20.
                            divideMonth = divideMonth + 1;
                            monthCarb = monthCarb + Float.valueOf(String.valueOf(allFoodData.get(j).getCarbs_gram()));
                            if (macro_name.equals("carb")) {
                                getCarb(j);
                            } else if (macro_name.equals("fat")) {
                                getFat(j);
                            } else if (macro_name.equals("calories")) {
                                getCalories(j);
                            } else if (macro_name.equals("protein")) {
                                getProtein(j);
                            }
                        }
                    }
                    // Same guard as the weekly case: a month is skipped when it has no entries.
                    if (divideMonth != 0) {
                        monthValueList.add(monthCarb / divideMonth);
                        lastTwoYearList.add(monthList.get(m).concat("-").concat(yearList.get(i)));
                        carb_breakfast = carb_breakfast / divideMonth;
                        carb_lunch = carb_lunch / divideMonth;
                        carb_snack = carb_snack / divideMonth;
                        carb_dinner = carb_dinner / divideMonth;
                        breakfastList.add(carb_breakfast);
                        lunchList.add(carb_lunch);
                        snackList.add(carb_snack);
                        dinnerList.add(carb_dinner);
                        carb_breakfast = 0;
                        carb_lunch = 0;
                        carb_snack = 0;
                        carb_dinner = 0;
                    }
                    carb_breakfast = 0;
                    carb_lunch = 0;
                    carb_snack = 0;
                    carb_dinner = 0;
                }
            }
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            if (!breakfastList.isEmpty()) {
                for (int i = 0; i < breakfastList.size(); i++) {
                    carb_breakfast = carb_breakfast + breakfastList.get(i);
                }
            }

            if (!lunchList.isEmpty()) {
                for (int i = 0; i < lunchList.size(); i++) {
                    carb_lunch = carb_lunch + lunchList.get(i);
                }
            }

            if (!snackList.isEmpty()) {
                for (int i = 0; i < snackList.size(); i++) {
                    carb_snack = carb_snack + snackList.get(i);
                }
            }

            if (!dinnerList.isEmpty()) {
                for (int i = 0; i < dinnerList.size(); i++) {
                    carb_dinner = carb_dinner + dinnerList.get(i);
                }
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Sums the nutrient per meal for every entry whose date is in App's custom list; a date listed
     * twice counts its entries twice.
     */
    private void customData()
    {
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            dailyValueList = new ArrayList<>();
            for (int i = 0; i < customDateList.size(); i++) {
                for (int j = 0; j < allFoodData.size(); j++) {
                    if ((customDateList.get(i)).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate()))) {
                        if (macro_name.equals("carb")) {
                            getCarb(j);
                        } else if (macro_name.equals("fat")) {
                            getFat(j);
                        } else if (macro_name.equals("calories")) {
                            getCalories(j);
                        } else if (macro_name.equals("protein")) {
                            getProtein(j);
                        }
                    }
                }

            }
        }
        catch (Exception ignored)
        {

        }

    }
    /**
     * Adds entry j's carb grams to one meal total based on its type: "B"/"Breakfast", "L"/"Lunch",
     * "S"/"Snack". Any other type, dinner or unknown, goes to carb_dinner. A null type throws, and
     * the entry is skipped.
     */
    public void getCarb(int j) {
        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals(("Breakfast"))) {
                carb_breakfast = carb_breakfast + allFoodData.get(j).getCarbs_gram();
            } else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals(("Lunch"))) {

                carb_lunch = carb_lunch + allFoodData.get(j).getCarbs_gram();
            } else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals(("Snack"))) {

                carb_snack = carb_snack + allFoodData.get(j).getCarbs_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(j).getCarbs_gram();
            }
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * Same meal mapping as getCarb, but adds fat grams; every type other than the breakfast, lunch
     * and snack codes lands in carb_dinner.
     */
    public void getFat(int j) {
        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals(("Breakfast"))) {
                carb_breakfast = carb_breakfast + allFoodData.get(j).getFat_gram();
            } else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals(("Lunch"))) {

                carb_lunch = carb_lunch + allFoodData.get(j).getFat_gram();
            } else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals(("Snack"))) {

                carb_snack = carb_snack + allFoodData.get(j).getFat_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(j).getFat_gram();
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Same meal mapping as getCarb, but adds protein grams; a null type or bad index is swallowed,
     * and the entry adds nothing.
     */
    public void getProtein(int j) {
        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals(("Breakfast"))) {
                carb_breakfast = carb_breakfast + allFoodData.get(j).getProtein_gram();
            } else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals(("Lunch"))) {

                carb_lunch = carb_lunch + allFoodData.get(j).getProtein_gram();
            } else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals(("Snack"))) {

                carb_snack = carb_snack + allFoodData.get(j).getProtein_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(j).getProtein_gram();
            }
        }
        catch (Exception ignored)
        {

        }

    }

    /**
     * Same meal mapping as getCarb, but adds the getCalories_gram value, so calorie charts split
     * calories by meal in the same way.
     */
    public void getCalories(int j) {
        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals(("Breakfast"))) {
                carb_breakfast = carb_breakfast + allFoodData.get(j).getCalories_gram();
            } else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals(("Lunch"))) {

                carb_lunch = carb_lunch + allFoodData.get(j).getCalories_gram();
            } else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals(("Snack"))) {

                carb_snack = carb_snack + allFoodData.get(j).getCalories_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(j).getCalories_gram();
            }
        }
        catch (Exception ignored)
        {

        }
    }

}

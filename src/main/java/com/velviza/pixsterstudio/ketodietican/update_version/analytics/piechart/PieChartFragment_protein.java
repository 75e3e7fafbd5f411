/*
 * Draws a doughnut chart that splits one macro (carb, fat, calories or protein, chosen by
 * macro_name) across breakfast, lunch, snack and dinner for a daily, weekly, monthly or custom
 * range. onCreateView first builds date lists for today, the last 30 days, week strings back six
 * months and three calendar years. pie_graph then runs one aggregation method, which fills the
 * four shared meal totals through getCarb, getFat, getProtein or getCalories. Finally it turns
 * those totals into integer percentage slices. The calendars and meal totals are fields shared by
 * all methods, so call order matters.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics.piechart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class PieChartFragment_protein extends Fragment {

    /**
     * Chart inside R.layout.fragment_pie_chart; cleared and refilled on each pie_graph call,
     * whichever macro is shown.
     */
    private PieChart pieChart_carb;
    private App mApp;
    /**
     * myCalendar starts at today but getCurrentWeek and getNextWeek move it; cal is walked back
     * one day at a time by dailyList.
     */
    private Calendar myCalendar, cal;
    /**
     * date_is is today as dd-MM-yyyy; current_year is today's four-digit year, which yearData
     * parses as an int.
     */
    private String date_is, current_year;
    /**
     * Each element is one week, formatted by Arrays.toString as "[dd-MM-yyyy, ..., dd-MM-yyyy]",
     * newest week first.
     */
    private final List<String> lastSixMonthsWeekList = new ArrayList<>();
    /**
     * Today plus the 29 previous days as dd-MM-yyyy strings, newest first; testDaily matches
     * entries against it.
     */
    private List<String> lastThirtyDayList = new ArrayList<>();
    private List<String> lastThirtyDayList1 = new ArrayList<>();
    /**
     * "MM-yyyy" labels of months that have at least one entry, filled by yearData.
     */
    private final List<String> lastTwoYearList = new ArrayList<>();
    /**
     * Running meal totals for whichever macro macro_name selects, despite the carb prefix; every
     * aggregation method resets them to zero first and leaves its result here for pie_graph.
     */
    private double carb_breakfast, carb_snack, carb_lunch, carb_dinner;
    private String previous_date, last_date;
    /**
     * Per-range carb averages (weekly, daily with set 1, monthly) built alongside the meal totals;
     * pie_graph itself reads only the meal totals.
     */
    private List<Float> weekValueList = new ArrayList<>();
    private List<Float> dailyValueList = new ArrayList<>();
    private List<Float> monthValueList = new ArrayList<>();
    /**
     * Food entries whose date and meal type are matched; when null, findViews loads them through
     * analytics_util.allFood.
     */
    private List<Datamodel_Firebase> allFoodData = new ArrayList<>();
    /**
     * Range key: "daily", "weekly", "monthly", or anything else for the custom date list.
     */
    private String data;
    private String macro_name;
    private List<String> customDateList;
    /**
     * Whole days from the first of the month six months back up to today, set by lastSixMonthsDate
     * and read by weeklist.
     */
    private int  date_different;

    /** Used when the page is recreated: the hub shows the daily range again, with App's food. */
    public PieChartFragment_protein() {
        this(null, "daily", "protein");
    }

    /**
     * allFoodData may be null, so that findViews loads the entries later; data and macro_name are
     * compared with equals, so they must not be null when the view is built.
     */
    public PieChartFragment_protein(List<Datamodel_Firebase> allFoodData, String data, String macro_name) {
        this.allFoodData = allFoodData;
        this.data = data;
        this.macro_name=macro_name;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Asks for dark status-bar icons on the hosting activity's window.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View v = inflater.inflate(R.layout.fragment_pie_chart, container, false);

        if (getActivity() != null) {

            findViews(v);

            myCalendar = Calendar.getInstance();
            cal = Calendar.getInstance();
            toDayDate();
            yearData();
            lastTwoYearsDate();
            lastSixMonthsDate();
            weeklist();
            dailyList();
            pie_graph(data);
        }

        return v;
    }

    private void findViews(View v) {
        // The application context is cast to App, so the app's Application class must be App or
        // the cast throws.
        mApp = (App) getActivity().getApplicationContext();
        pieChart_carb = v.findViewById(R.id.pieChart_carb);
        customDateList= new ArrayList<>();
        // Replaces the empty list just made with App's shared custom-date list, which customData
        // later reads.
        customDateList=mApp.getCustomDateList();
        if (allFoodData == null) allFoodData = analytics_util.allFood(mApp);

    }

    /**
     * Any data value other than "daily", "weekly" or "monthly" falls through to customData.
     */
    private void pie_graph(String data) {
        pieChart_carb.clear();

        if(data.equals("daily")){
            // Argument 2 selects the meal-total path of testDaily rather than the per-day carb
            // list.
            testDaily(2);
        }
        else if(data.equals("weekly")){
            test();
        }
        else if(data.equals("monthly")){
            yearData();
        }
        else
            customData();

        try {
            // Each share is truncated to an int, so the slices may not add up to 100. Example: 10,
            // 20, 0 and 15 give val 45, then 22, 44, 0 and 33. If every total is 0, val is 0, each
            // division yields NaN, and the int cast turns that into 0, so no slice is added.
            double val = carb_breakfast + carb_lunch + carb_snack + carb_dinner;
            int val_carb_breakfast = (int) ((carb_breakfast * 100) / val);
            int val_carb_lunch = (int) ((carb_lunch * 100) / val);
            int val_carb_snack = (int) ((carb_snack * 100) / val);
            int val_carb_dinner = (int) ((carb_dinner * 100) / val);

            List<PieEntry> entries = new ArrayList<>();
            final List<String> dataList = new ArrayList<>();

            int breakfast_color = Color.rgb(228, 124, 87);
            int lunch_color = Color.rgb(173, 100, 255);
            int Snack_color = Color.rgb(109, 151, 251);
            int dinner_color = Color.rgb(228, 87, 173);

            List<Integer> color = new ArrayList<>();
            color.add(breakfast_color);
            color.add(lunch_color);
            color.add(Snack_color);
            color.add(dinner_color);

            List<Integer> set_color = new ArrayList<>();

            // Only meals with a non-zero share get a slice and their colour
            if (val_carb_breakfast != 0) {
                // The third argument attaches the meal's fixed index 0 to 3 as the entry's data
                // object.
                entries.add(new PieEntry(val_carb_breakfast, getResources().getString(R.string.breakfast), 0));
                dataList.add(getResources().getString(R.string.breakfast));
                set_color.add(color.get(0));
            }

            if (val_carb_lunch != 0) {
                entries.add(new PieEntry(val_carb_lunch, getResources().getString(R.string.lunch), 1));
                dataList.add(getResources().getString(R.string.lunch));
                set_color.add(color.get(1));

            }

            if (val_carb_snack != 0) {
                entries.add(new PieEntry(val_carb_snack, getResources().getString(R.string.snack), 2));
                dataList.add(getResources().getString(R.string.snack));
                set_color.add(color.get(2));

            }


            if (val_carb_dinner != 0) {
                entries.add(new PieEntry(val_carb_dinner, getResources().getString(R.string.dinner), 3));
                dataList.add(getResources().getString(R.string.dinner));
                set_color.add(color.get(3));
            }

            PieDataSet pieDataSet = new PieDataSet(entries, "");
            PieData pieData = new PieData(pieDataSet);
            pieData.setValueFormatter(new PercentFormatter());

            if (!pieData.equals("")) {
                pieChart_carb.setData(pieData);
            }

            pieChart_carb.getDescription().setEnabled(false);
            pieChart_carb.getLegend().setEnabled(false);
            pieChart_carb.setDrawHoleEnabled(true);
            // Both radii are percentages of the chart radius in MPAndroidChart, so the translucent
            // ring sits flush with the hole edge.
            pieChart_carb.setTransparentCircleRadius(58f);
            pieChart_carb.setEntryLabelColor(Color.DKGRAY);

            pieChart_carb.setHoleRadius(58f);

            ArrayList<Integer> set_color_new = new ArrayList<>();
            for (Integer s : set_color) {
                set_color_new.add(s);

            }
            pieDataSet.setColors(set_color_new);

            pieData.setValueTextSize(13f);
            // getActivity() is used for the colour lookup; any exception in this block is
            // swallowed, leaving the chart as far as it was set up.
            pieData.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            pieChart_carb.setClickable(true);
        } catch (Exception ignored) {
        }


    }

    /**
     * Goes back six months, then to day 1 of that month, and stores in date_different the whole
     * days from there to myCalendar. For example, 195 days gives 195 / 7 = 27 earlier weeks in
     * weeklist. Also stores the start month's name in last_date and returns the start as
     * dd-MM-yyyy.
     */
    public String lastSixMonthsDate() {
        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.MONTH, -6);
        cal1.set(Calendar.DAY_OF_MONTH, 1);
        Date fromDate = cal1.getTime();
        date_different = printDifference(cal1.getTime(), myCalendar.getTime());

        last_date = new SimpleDateFormat("MMMM").format(fromDate);
        return new SimpleDateFormat("dd-MM-yyyy").format(fromDate);
    }

    /**
     * Returns the year two years before now as "yyyy"; yearData subtracts it from current_year,
     * which normally gives 2.
     */
    public String lastTwoYearsDate() {
        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.YEAR, -2);
        Date fromDate = cal1.getTime();
        return new SimpleDateFormat("yyyy").format(fromDate);
    }

    /**
     * Integer division drops any partial day and the long is then narrowed to int, so 36 hours
     * gives 1.
     */
    public int printDifference(Date startDate, Date endDate) {
        long different = endDate.getTime() - startDate.getTime();
        long daysInMilli = 1000 * 60 * 60 * 24;
        long totalDays = different / daysInMilli;
        int totalDays_int = (int) totalDays;
        return totalDays_int;
    }

    /**
     * Setting YEAR, MONTH and DAY_OF_MONTH to their current values leaves myCalendar at the
     * present instant. The fields set here are date_is and current_year; the local current_year
     * formatter only shadows the field.
     */
    public void toDayDate() {

        try {
            myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR));
            myCalendar.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH));
            myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));

            current_year = new SimpleDateFormat("yyyy").format(myCalendar.getTime());
            String date = "dd-MM-yyyy";
            String year = "yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(date);
            SimpleDateFormat current_year = new SimpleDateFormat(year, Locale.US);
            date_is = sdf.format(myCalendar.getTime());

        } catch (Exception e) {

        }

    }

    /**
     * Resets myCalendar to now, makes Sunday the first weekday and moves to this week's Sunday,
     * then returns the seven days from there. myCalendar ends one week later.
     */
    public String[] getCurrentWeek() {
        myCalendar = Calendar.getInstance();
        myCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        myCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    /**
     * Formats seven consecutive days starting at myCalendar, advancing it one day each time, so
     * the calendar ends exactly seven days past the first day returned.
     */
    public String[] getNextWeek() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String[] days = new String[7];
        for (int i = 0; i < 7; i++) {
            days[i] = dateFormat.format(myCalendar.getTime());
            days[i] = days[i].trim();
            myCalendar.add(Calendar.DATE, 1);
        }
        return days;
    }

    /**
     * Relies on the previous getNextWeek having left myCalendar seven days past that week's start.
     * Going back 14 days lands on the start of the week before. Example: after week S..S+6 the
     * calendar is at S+7, and minus 14 gives S-7.
     */
    public String[] getPreviousWeek() {
        myCalendar.add(Calendar.DATE, -14);
        return getNextWeek();
    }

    /**
     * Adds the current week, then date_different / 7 earlier weeks, each as one string. The list
     * is appended to, never cleared.
     */
    public void weeklist() {
        try {
            lastSixMonthsWeekList.add(Arrays.toString(getCurrentWeek()));
            for (int i = 0; i < date_different / 7; i++) {
                lastSixMonthsWeekList.add(Arrays.toString(getPreviousWeek()));
            }

        } catch (Exception e) {

        }
    }

    /**
     * With set 1, each of the 30 days that has an entry adds its first matching entry's carbs to
     * dailyValueList and the date to lastThirtyDayList1, then stops at the break. With any other
     * set, every matching entry's selected macro is added to the meal totals, so the result is a
     * 30-day sum, not an average.
     */
    public void testDaily(int set) {
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            dailyValueList = new ArrayList<>();
            lastThirtyDayList1 = new ArrayList<>();
            for (int j = 0; j < lastThirtyDayList.size(); j++) {
                for (int k = 0; k < allFoodData.size(); k++) {
                    // Each entry's date is formatted with the default locale and compared as text,
                    // so only exact dd-MM-yyyy matches count.
                    if (lastThirtyDayList.get(j).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(k).getDate()))) {
                        if (set == 1) {
                            lastThirtyDayList1.add(lastThirtyDayList.get(j));

                            float d = Float.valueOf(String.valueOf(allFoodData.get(k).getCarbs_gram()));
                            dailyValueList.add(d);

                            break;

                        } else {
                            if(macro_name.equals("carb")){
                                getCarb(k);
                            }
                            else if(macro_name.equals("fat")){
                                getFat(k);
                            }
                            else if(macro_name.equals("calories")){
                                getCalories(k);
                            }
                            else if(macro_name.equals("protein")){
                                getProtein(k);
                            }

                        }


                    }

                }

            }
        } catch (Exception ignored) {
        }

    }

    /**
     * For each week, meal totals are divided by the number of logged days to get per-day averages.
     * Those averages are then summed over all weeks. Example: a week with two logged days and 40
     * breakfast grams contributes 20 to carb_breakfast.
     */
    public void test() {
        try {

            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            List<Double> b_list = new ArrayList<>();
            List<Double> l_list = new ArrayList<>();
            List<Double> s_list = new ArrayList<>();
            List<Double> d_list = new ArrayList<>();
            weekValueList = new ArrayList<>();

            for (int j = 0; j < lastSixMonthsWeekList.size(); j++) {

                // Turns "[d1, d2, ...]" back into dates by making spaces and brackets commas and
                // splitting. This leaves empty tokens, which the check below skips.
                List<String> list = Arrays.asList(lastSixMonthsWeekList.get(j).replace(" ", ",").replace("[", ",").replace("]", ",").split(","));
                int f = 0;
                float e = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).equals("")) {
                        // Reset for each date, so f counts a day once even when it has several
                        // entries.
                        int set = 1;
                        for (int k = 0; k < allFoodData.size(); k++) {
                            if (list.get(i).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(k).getDate()))) {
                                if (set == 1) {
                                    f++;
                                    set = 0;
                                }
                                // e, the carb total, only feeds weekValueList. A week counts
                                // whenever it has a logged day, whatever the selected macro.
                                float i_from_week = Float.valueOf(String.valueOf(allFoodData.get(k).getCarbs_gram()));

                                e = i_from_week + e;
                                if(macro_name.equals("carb")){
                                    getCarb(k);
                                }
                                else if(macro_name.equals("fat")){
                                    getFat(k);
                                }
                                else if(macro_name.equals("calories")){
                                    getCalories(k);
                                }
                                else if(macro_name.equals("protein")){
                                    getProtein(k);
                                }

                            }
                        }
                    }
                }

                // When a week has no logged day, it is skipped; its meal totals are reset after this block.
                if (f != 0) {
                    // e / f is the week's average carbs per logged day.
                    weekValueList.add(e / f);
                    carb_breakfast = carb_breakfast / f;
                    carb_snack = carb_snack / f;
                    carb_lunch = carb_lunch / f;
                    carb_dinner = carb_dinner / f;
                    b_list.add(carb_breakfast);
                    l_list.add(carb_lunch);
                    s_list.add(carb_snack);
                    d_list.add(carb_dinner);
                    carb_breakfast = 0;
                    carb_lunch = 0;
                    carb_snack = 0;
                    carb_dinner = 0;

                }
                // Clears the totals even when f is 0, so nothing from an empty week carries into
                // the next one.
                carb_breakfast = 0;
                carb_lunch = 0;
                carb_snack = 0;
                carb_dinner = 0;
            }


            // Rebuilds the final totals from the per-week lists; if no week had data, they stay 0
            // and pie_graph draws no slices.
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            if (!b_list.isEmpty()) {
                for (int i = 0; i < b_list.size(); i++) {
                    carb_breakfast = carb_breakfast + b_list.get(i);

                }
            }
            if (!l_list.isEmpty()) {
                for (int i = 0; i < l_list.size(); i++) {
                    carb_lunch = carb_lunch + l_list.get(i);

                }
            }
            if (!s_list.isEmpty()) {
                for (int i = 0; i < s_list.size(); i++) {
                    carb_snack = carb_snack + s_list.get(i);

                }
            }
            if (!d_list.isEmpty()) {
                for (int i = 0; i < d_list.size(); i++) {
                    carb_dinner = carb_dinner + d_list.get(i);

                }
            }

        } catch (Exception ignored) {
        }
    }


    /**
     * Builds 30 dates: date_is first, then 29 earlier days taken by moving cal back one day each
     * step. cal is left 29 days in the past.
     */
    public void dailyList() {
        try {

            lastThirtyDayList = new ArrayList<>();
            lastThirtyDayList.add(date_is);
            for (int i = 0; i < 29; i++) {
                cal.add(Calendar.DAY_OF_YEAR, -1);
                Date fromDate = cal.getTime();
                previous_date = new SimpleDateFormat("dd-MM-yyyy").format(fromDate);
                lastThirtyDayList.add(previous_date);

            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Covers the current year and the years back to lastTwoYearsDate, normally three (Y, Y-1,
     * Y-2). Each year is scanned from January to December. Within each month, totals are divided
     * by s, the number of entries rather than days. Example: breakfast entries of 10, 20 and 30 in
     * a month give 60 / 3 = 20. Those monthly averages are then summed. A non-numeric or null
     * current_year makes parseInt throw, and the catch leaves the totals at 0.
     */
    public void yearData() {
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            List<Double> b_list = new ArrayList<>();
            List<Double> l_list = new ArrayList<>();
            List<Double> s_list = new ArrayList<>();
            List<Double> d_list = new ArrayList<>();


            List<String> month = new ArrayList<>();
            List<String> year_list = new ArrayList<>();

            monthValueList = new ArrayList<>();

            lastTwoYearList.clear();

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

            // p runs from 0 through last_two_year inclusive, so a difference of 2 gives three
            // years.
            int last_two_year = Integer.parseInt(current_year) - Integer.parseInt(lastTwoYearsDate());
            int current_year_int = Integer.parseInt(current_year);

            for (int p = 0; p <= last_two_year; p++) {
                year_list.add(String.valueOf(current_year_int));
                current_year_int--;
            }


            for (int h = 0; h < year_list.size(); h++) {
                for (int l = 0; l < month.size(); l++) {
                    float month_carb = 0;
                    int s = 0;
                    for (int k = 0; k < allFoodData.size(); k++) {

                        // Locale.US keeps the digits ASCII so that splitting on "-" yields day,
                        // month and year. Joining parts 1 and 2 gives "MM-yyyy" to compare with
                        // the month label.
                        String date_nm = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(allFoodData.get(k).getDate());
                        List<String> list = Arrays.asList(date_nm.split("-"));
                        String final_date = list.get(1) + "-" + list.get(2);

                        if ((month.get(l).concat("-").concat(year_list.get(h))).equals(final_date)) {
                            s++;
                            float i_from_week = Float.valueOf(String.valueOf(allFoodData.get(k).getCarbs_gram()));
                            month_carb = i_from_week + month_carb;

                            if(macro_name.equals("carb")){
                                getCarb(k);
                            }
                            else if(macro_name.equals("fat")){
                                getFat(k);
                            }
                            else if(macro_name.equals("calories")){
                                getCalories(k);
                            }
                            else if(macro_name.equals("protein")){
                                getProtein(k);
                            }
                        }

                    }

                    // As in the weekly view, months without entries are skipped and their totals
                    // are reset after this block.
                    if (s != 0) {
                        monthValueList.add(month_carb / s);

                        String month_year = month.get(l).concat("-").concat(year_list.get(h));
                        lastTwoYearList.add(month_year);

                        carb_breakfast = carb_breakfast / s;
                        carb_snack = carb_snack / s;
                        carb_lunch = carb_lunch / s;
                        carb_dinner = carb_dinner / s;
                        b_list.add(carb_breakfast);
                        l_list.add(carb_lunch);
                        s_list.add(carb_snack);
                        d_list.add(carb_dinner);
                        carb_breakfast = 0;
                        carb_lunch = 0;
                        carb_snack = 0;
                        carb_dinner = 0;

                    }
                    // Clears any partial sums from a month without entries before the next month
                    // starts.
                    carb_breakfast = 0;
                    carb_lunch = 0;
                    carb_snack = 0;
                    carb_dinner = 0;
                }

            }


            // Sums the per-month averages into the values pie_graph reads.
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            if (!b_list.isEmpty()) {
                for (int i = 0; i < b_list.size(); i++) {
                    carb_breakfast = carb_breakfast + b_list.get(i);

                }
            }
            if (!l_list.isEmpty()) {
                for (int i = 0; i < l_list.size(); i++) {
                    carb_lunch = carb_lunch + l_list.get(i);

                }
            }
            if (!s_list.isEmpty()) {
                for (int i = 0; i < s_list.size(); i++) {
                    carb_snack = carb_snack + s_list.get(i);

                }
            }
            if (!d_list.isEmpty()) {
                for (int i = 0; i < d_list.size(); i++) {
                    carb_dinner = carb_dinner + d_list.get(i);

                }
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Adds the selected macro of every entry whose date appears in customDateList, with no
     * averaging. A date listed twice is counted twice. A null list throws, and the catch leaves
     * the totals at 0.
     */
    private void customData() {
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            dailyValueList = new ArrayList<>();

            for (int j = 0; j < customDateList.size(); j++) {
                for (int k = 0; k < allFoodData.size(); k++) {
                    if (customDateList.get(j).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(k).getDate()))) {


                        if(macro_name.equals("carb")){
                            getCarb(k);

                        }
                        else if(macro_name.equals("fat")){
                            getFat(k);

                        }
                        else if(macro_name.equals("calories")){

                                getCalories(k);

                        }
                        else if(macro_name.equals("protein")){

                                getProtein(k);

                        }


                    }
                }

            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Adds entry k's carbs to the matching meal total. Type "B"/"Breakfast", "L"/"Lunch" and
     * "S"/"Snack" are matched exactly; any other non-null type counts as dinner. A null type
     * throws inside the try, so that entry is skipped.
     */
    public void getCarb(int k) {
        try {

            if ((allFoodData.get(k).getType().equals("B")) || (allFoodData.get(k).getType().equals("Breakfast"))) {
                carb_breakfast = carb_breakfast + allFoodData.get(k).getCarbs_gram();
            } else if ((allFoodData.get(k).getType().equals("L")) || (allFoodData.get(k).getType().equals("Lunch"))) {
                carb_lunch = carb_lunch + allFoodData.get(k).getCarbs_gram();
            } else if ((allFoodData.get(k).getType().equals("S")) || (allFoodData.get(k).getType().equals("Snack"))) {
                carb_snack = carb_snack + allFoodData.get(k).getCarbs_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(k).getCarbs_gram();
            }

        } catch (Exception ignored) {
        }

    }

    /**
     * Same meal routing as getCarb, but adds the entry's fat grams.
     */
    public void getFat(int k) {
        try {

            if ((allFoodData.get(k).getType().equals("B")) || (allFoodData.get(k).getType().equals("Breakfast"))) {
                carb_breakfast = carb_breakfast + allFoodData.get(k).getFat_gram();
            } else if ((allFoodData.get(k).getType().equals("L")) || (allFoodData.get(k).getType().equals("Lunch"))) {
                carb_lunch = carb_lunch + allFoodData.get(k).getFat_gram();
            } else if ((allFoodData.get(k).getType().equals("S")) || (allFoodData.get(k).getType().equals("Snack"))) {
                carb_snack = carb_snack + allFoodData.get(k).getFat_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(k).getFat_gram();
            }

        } catch (Exception ignored) {
        }

    }

    /**
     * Same meal routing as getCarb, but adds the entry's protein grams.
     */
    public void getProtein(int k){
        try {

            if ((allFoodData.get(k).getType().equals("B")) || (allFoodData.get(k).getType().equals("Breakfast"))) {
                carb_breakfast = carb_breakfast + allFoodData.get(k).getProtein_gram();
            } else if ((allFoodData.get(k).getType().equals("L")) || (allFoodData.get(k).getType().equals("Lunch"))) {
                carb_lunch = carb_lunch + allFoodData.get(k).getProtein_gram();
            } else if ((allFoodData.get(k).getType().equals("S")) || (allFoodData.get(k).getType().equals("Snack"))) {
                carb_snack = carb_snack + allFoodData.get(k).getProtein_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(k).getProtein_gram();
            }

        } catch (Exception ignored) {
        }
    }
    /**
     * Same meal routing as getCarb, but adds the value of getCalories_gram.
     */
    public void getCalories(int k){
        try {

            if ((allFoodData.get(k).getType().equals("B")) || (allFoodData.get(k).getType().equals("Breakfast"))) {
                carb_breakfast = carb_breakfast + allFoodData.get(k).getCalories_gram();
            } else if ((allFoodData.get(k).getType().equals("L")) || (allFoodData.get(k).getType().equals("Lunch"))) {
                carb_lunch = carb_lunch + allFoodData.get(k).getCalories_gram();
            } else if ((allFoodData.get(k).getType().equals("S")) || (allFoodData.get(k).getType().equals("Snack"))) {
                carb_snack = carb_snack + allFoodData.get(k).getCalories_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(k).getCalories_gram();
            }

        } catch (Exception ignored) {
        }
    }

}

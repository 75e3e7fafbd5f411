/*
 * Draws a donut chart of how one macro (carb, fat, calories or protein, chosen by macro_name)
 * splits across breakfast, lunch, snack and dinner over a daily, weekly, monthly or custom range
 * chosen by data. onCreateView first builds the date keys (today's date and year, the 30-day list,
 * the six-month week list) and then pie_graph runs one aggregator for the range. Each aggregator
 * matches food entries by formatting their dates as dd-MM-yyyy and sends every match through
 * getCarb, getFat, getCalories or getProtein, which add into the four shared carb_ meal fields.
 * pie_graph then turns those four sums into percentage slices. Most steps catch and drop
 * exceptions, so a failing step leaves the sums as they were.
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
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PieChartFragment_protein extends Fragment {

    /**
     * One entry per week, newest first, each the Arrays.toString form of seven dd-MM-yyyy dates,
     * such as "[d1, d2, ..., d7]"; test splits these strings back into dates.
     */
    private List<String> lastSixMonthsWeekList = new ArrayList<>();

    /**
     * Thirty dd-MM-yyyy strings, today first and then each earlier day, filled by dailyList.
     */
    private List<String> lastThirtyDayList = new ArrayList<>();
    /**
     * Together with dailyValueList, filled only when testDaily runs with weekVAl 1, holding each
     * day that has food and the carb grams of its first matching entry.
     */
    private List<String> lastThirtyDayList1 = new ArrayList<>();
    /**
     * Each "MM-yyyy" month that yearData found with non-zero carbs, in step with monthValueList,
     * which holds that month's carbs divided by its entry count.
     */
    private List<String> lastTwoYearList = new ArrayList<>();
    private List<Float> weekValueList = new ArrayList<>();
    private List<Float> dailyValueList = new ArrayList<>();
    private List<Float> monthValueList = new ArrayList<>();
    private Calendar myCalendar;
    private Calendar cal;
    private String date_is;
    private String current_year;
    private String previous_date;
    private String last_date;
    /**
     * Whole days from the first of the month six months back to today; weeklist uses
     * date_different / 7 as the number of earlier weeks to build.
     */
    private int date_different;
    private PieChart pieChart_carb;
    /**
     * These four fields are shared running totals for whichever macro macro_name picks, not only
     * carbs; every aggregator zeroes them first and pie_graph reads them last.
     */
    private double carb_breakfast;
    private double carb_lunch;
    private double carb_snack;
    private double carb_dinner;
    /**
     * Range key read by pie_graph: "daily", "weekly", "monthly", or any other value, which selects
     * the custom date list.
     */
    private String data;

    private KetoManagerApp ketoManagerApp;
    private List<Datamodel_Firebase> allFoodData = new ArrayList<>();
    /**
     * Dates in dd-MM-yyyy taken from the application object and read only by customData.
     */
    private List<String> customDateList;
    /**
     * Selects the getter: "carb", "fat", "calories" or "protein"; any other value matches none, so
     * the sums stay zero and no chart is drawn.
     */
    private String macro_name;

    /** Used when the page is recreated: it shows the daily range again, with the app's food. */
    public PieChartFragment_protein() {
        this(null, "daily", "protein");
    }

    /**
     * allFoodData may be null; findViews then loads the food list from the application object
     * before any aggregation runs.
     */
    public PieChartFragment_protein(List<Datamodel_Firebase> allFoodData, String data, String macro_name) {
        this.allFoodData = allFoodData;
        this.data = data;
        this.macro_name = macro_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View root = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        if (getActivity() != null) {
            findViews(root);

            // The order matters: toDayDate sets current_year and date_is, which yearData and
            // dailyList read, and lastSixMonthsDate must set date_different before weeklist uses
            // it. yearData here also leaves the monthly sums in the fields until pie_graph resets
            // them for the chosen range.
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
        return root;
    }

    private void findViews(View root) {

        ketoManagerApp = (KetoManagerApp) getActivity().getApplicationContext();

        pieChart_carb = (PieChart) root.findViewById(R.id.pieChart_carb);
        customDateList = new ArrayList<>();
        customDateList = ketoManagerApp.getCustomDateList();
        // Only fills the list when the constructor got null, so a list passed in is used as given.
        if (allFoodData == null) allFoodData = analytics_util.allFood(ketoManagerApp);

    }

    /**
     * If data is null, the equals call throws, the catch swallows it, and the chart uses whatever
     * sums the earlier yearData call in onCreateView left behind.
     */
    private void pie_graph(String data) {
        pieChart_carb.clear();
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
        // With all four sums at zero nothing is set, so the chart stays in the state clear() left
        // it in; this also keeps the percentages below from dividing by zero.
        if (carb_breakfast == 0 && carb_lunch == 0 && carb_snack == 0 && carb_dinner == 0) {

        } else {
            try {
                // Each share is its sum times 100 over the total, for example breakfast 10, lunch
                // 30, snack 0, dinner 10 gives total 50 and shares 20, 60, 0 and 20.
                double totalCarb = carb_breakfast + carb_lunch + carb_snack + carb_dinner;
                float carb_breakfast_percent = (float) (carb_breakfast * 100 / totalCarb);
                float carb_lunch_percent = (float) (carb_lunch * 100 / totalCarb);
                float carb_snack_percent = (float) (carb_snack * 100 / totalCarb);
                float carb_dinner_percent = (float) (carb_dinner * 100 / totalCarb);
                List<PieEntry> pieEntries = new ArrayList<>();
                List<String> labels = new ArrayList<String>();
                Integer col1, col2, col3, col4;

                col1 = Color.rgb(228, 124, 87);
                col2 = Color.rgb(173, 100, 255);
                col3 = Color.rgb(109, 151, 251);
                col4 = Color.rgb(228, 87, 173);

                ArrayList<Integer> colors = new ArrayList<Integer>();

                colors.add(Color.rgb(228, 124, 87));
                colors.add(Color.rgb(173, 100, 255));
                colors.add(Color.rgb(109, 151, 251));
                colors.add(Color.rgb(228, 87, 173));
                ArrayList<Integer> set_Color = new ArrayList<Integer>();
                // Zero shares get no slice, and each slice adds its color in the same step, so
                // set_Color stays in the same order as pieEntries; in the example above snack is
                // skipped and the colors are indices 0, 1 and 3.
                if (carb_breakfast_percent != 0) {
                    // The second argument is the meal index, attached to the entry as its data
                    // object.
                    pieEntries.add(new PieEntry(carb_breakfast_percent, 0));
                    labels.add(getResources().getString(R.string.breakfast));
                    set_Color.add(colors.get(0));
                }


                if (carb_lunch_percent != 0) {
                    pieEntries.add(new PieEntry(carb_lunch_percent, 1));
                    labels.add(getResources().getString(R.string.lunch));
                    set_Color.add(colors.get(1));
                }
                if (carb_snack_percent != 0) {
                    pieEntries.add(new PieEntry(carb_snack_percent, 2));
                    labels.add(getResources().getString(R.string.snack));
                    set_Color.add(colors.get(2));
                }
                if (carb_dinner_percent != 0) {
                    pieEntries.add(new PieEntry(carb_dinner_percent, 3));
                    labels.add(getResources().getString(R.string.dinner));
                    set_Color.add(colors.get(3));
                }


                PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
                PieData pieData = new PieData(pieDataSet);
                // The values are already percentages, so PercentFormatter only adds the percent
                // sign when it formats them.
                pieData.setValueFormatter(new PercentFormatter());


                if (!pieData.equals("")) {
                    pieChart_carb.setData(pieData);
                }
                pieChart_carb.getDescription().setEnabled(false);
                pieChart_carb.getLegend().setEnabled(false);
                pieChart_carb.setDrawHoleEnabled(true);
                pieChart_carb.setTransparentCircleRadius(58f);
                pieChart_carb.setEntryLabelColor(Color.DKGRAY);
                pieChart_carb.setHoleRadius(70f);
                ArrayList<Integer> set_Color1 = new ArrayList<Integer>();
                for (Integer i : set_Color) {
                    set_Color1.add(i);

                }
                pieDataSet.setColors(set_Color1);

                pieData.setValueTextSize(13f);
                pieData.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                pieChart_carb.setClickable(true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Moves six months back and then to day 1 of that month, stores the day gap to today in
     * date_different and that month's name in last_date, and returns the date as dd-MM-yyyy. It
     * reads myCalendar, so toDayDate must run first.
     */
    public String lastSixMonthsDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -6);
        cal.set(Calendar.DATE, 1);
        Date lastSixDate = cal.getTime();
        date_different = printDifference(cal.getTime(), myCalendar.getTime());
        SimpleDateFormat current_date = new SimpleDateFormat("MMMM");
        last_date = current_date.format(lastSixDate);
        String month_is = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(month_is);
        String lastSixMonthDate = sdf.format(lastSixDate);
        return lastSixMonthDate;
    }

    /**
     * Returns only the year two years before now, as "yyyy"; yearData subtracts it from
     * current_year to get the number of years it scans.
     */
    public String lastTwoYearsDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -2);
        Date lastYearDate = cal.getTime();
        String month_is = "yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(month_is);
        String lastYearDate_is = sdf.format(lastYearDate);
        return lastYearDate_is;
    }

    /**
     * Integer division truncates partial days, for example a gap of 36 hours gives 1.
     */
    public int printDifference(Date startDate, Date endDate) {
        long different = endDate.getTime() - startDate.getTime();
        long daysInMilli = 1000 * 60 * 60 * 24;
        long elapsedDays = different / daysInMilli;
        return (int) elapsedDays;
    }

    /**
     * The three set calls write back the values myCalendar already has, so it keeps the current
     * moment; only current_year and date_is come out of this method.
     */
    public void toDayDate() {
        try {
            final Calendar c = Calendar.getInstance();
            myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
            myCalendar.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH));
            myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));
            SimpleDateFormat current_date = new SimpleDateFormat("yyyy");
            current_year = current_date.format(myCalendar.getTime());
            String month_is = "dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(month_is);
            SimpleDateFormat currentDate = new SimpleDateFormat("yyyy", Locale.US);
            date_is = sdf.format(myCalendar.getTime());

        } catch (Exception ex) {

        }
    }

    /**
     * With Sunday as first day, setting DAY_OF_WEEK to Sunday moves myCalendar to the Sunday that
     * starts the current week.
     */
    public String[] getCurrentWeek() {
        myCalendar = Calendar.getInstance();
        myCalendar.setFirstDayOfWeek(Calendar.SUNDAY); // Week start on Sunday
        myCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    /**
     * Reads and advances the shared myCalendar, so after the loop it points at the Sunday after
     * the returned week; callers rely on that position.
     */
    public String[] getNextWeek() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String[] week = new String[7];
        for (int i = 0; i < 7; i++) {
            String date = sdf.format(myCalendar.getTime());
            week[i] = date.trim();
            myCalendar.add(Calendar.DATE, 1);
        }
        return week;
    }

    /**
     * Going back 14 days from the Sunday after the last week produced lands on the Sunday one week
     * before it: from S+7 after the current week starting on S, the result is S-7 to S-1, and the
     * calendar ends on S again.
     */
    public String[] getPreviousWeek() {
        myCalendar.add(Calendar.DATE, -14);
        return getNextWeek();
    }

    /**
     * Adds the current week first and then date_different / 7 earlier weeks, so a gap of 183 days
     * gives 26 previous weeks and 27 entries. Calling it again appends to the same list without
     * clearing it.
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
     * weekVAl 2, as pie_graph passes, adds every entry dated within the last 30 days into the meal
     * sums; weekVAl 1 instead records each day's first matching entry into the day lists and
     * leaves the sums alone.
     */
    public void testDaily(int weekVAl) {
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;

            dailyValueList = new ArrayList<>();
            lastThirtyDayList1 = new ArrayList<>();
            for (int i = 0; i < lastThirtyDayList.size(); i++) {
                for (int l = 0; l < allFoodData.size(); l++) {
                    SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
                    String foodDate = dateformat.format(allFoodData.get(l).getDate());
                    if (lastThirtyDayList.get(i).equals(foodDate)) {
                        if (weekVAl == 1) {
                            lastThirtyDayList1.add(lastThirtyDayList.get(i));
                            dailyValueList.add(Float.valueOf(String.valueOf(allFoodData.get(l).getCarbs_gram())));
                            // Stops after the first entry of that day, so later entries on the
                            // same day are not recorded in the weekVAl 1 lists.
                            break;
                        } else {
                            if (macro_name.equals("carb")) {
                                getCarb(l);
                            } else if (macro_name.equals("fat")) {
                                getFat(l);
                            } else if (macro_name.equals("calories")) {
                                getCalories(l);
                            } else if (macro_name.equals("protein")) {
                                getProtein(l);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Sums the chosen macro per meal for each week in lastSixMonthsWeekList, keeps the weeks that
     * have data, and adds the kept weeks together into the four fields.
     */
    public void test() {
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            List<Double> first = new ArrayList<>();
            List<Double> second = new ArrayList<>();
            List<Double> third = new ArrayList<>();
            List<Double> fourth = new ArrayList<>();
            weekValueList = new ArrayList<>();
            for (int i = 0; i < lastSixMonthsWeekList.size(); i++) {
                // split the "[d1, d2, ...]" week string back into its dates
                List<String> weekDateArr = Arrays.asList(lastSixMonthsWeekList.get(i).replace(" ", ",").replace("[", ",").replace("]", ",").split(","));
                int count = 0;
                float calorie_intake = 0;
                boolean weekFirst = true;
                for (int j = 0; j < weekDateArr.size(); j++) {
                    // Replacing spaces and brackets with commas leaves empty tokens between the
                    // dates, and these are skipped.
                    if (weekDateArr.get(j).equals(""))
                        continue;
                    for (int k = 0; k < allFoodData.size(); k++) {
                        SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
                        String foodDate = dateformat.format(allFoodData.get(k).getDate());
                        if (weekDateArr.get(j).equals(foodDate)) {

                            // weekFirst flips once per week, so count is 1 for any week with a
                            // matching entry, not the number of days or entries.
                            if (weekFirst) {
                                count++;
                                weekFirst = false;
                            }

                            calorie_intake = calorie_intake + Float.valueOf(String.valueOf(allFoodData.get(k).getCarbs_gram()));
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
                // A week is kept only when its carb grams total is non-zero, whatever macro is
                // chosen; otherwise the per-week macro sums are dropped by the reset below.
                if (calorie_intake != 0) {
                    weekValueList.add((calorie_intake / count));

                    carb_breakfast = carb_breakfast / count;
                    carb_snack = carb_snack / count;
                    carb_lunch = carb_lunch / count;
                    carb_dinner = carb_dinner / count;
                    first.add(carb_breakfast);
                    second.add(carb_lunch);
                    third.add(carb_snack);
                    fourth.add(carb_dinner);
                    carb_breakfast = carb_snack = carb_lunch = carb_dinner = 0;
                }
                carb_breakfast = carb_snack = carb_lunch = carb_dinner = 0;
            }
            // Clears the fields so that the loops below rebuild them as the total across all kept
            // weeks.
            carb_breakfast = carb_snack = carb_lunch = carb_dinner = 0;
            if (!first.isEmpty()) {
                for (int l = 0; l < first.size(); l++) {
                    carb_breakfast = carb_breakfast + first.get(l);
                }
            }
            if (!second.isEmpty()) {
                for (int l = 0; l < second.size(); l++) {

                    carb_lunch = carb_lunch + second.get(l);
                }
            }
            if (!third.isEmpty()) {
                for (int l = 0; l < third.size(); l++) {
                    carb_snack = carb_snack + third.get(l);
                }
            }
            if (!fourth.isEmpty()) {
                for (int l = 0; l < fourth.size(); l++) {
                    carb_dinner = carb_dinner + fourth.get(l);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts from date_is and steps the shared cal back one day 29 times, giving 30 dates. cal is
     * not reset, so a second call would continue further into the past.
     */
    public void dailyList() {
        try {
            lastThirtyDayList = new ArrayList<>();
            lastThirtyDayList.add(date_is);
            for (int i = 0; i < 29; i++) {
                cal.add(Calendar.DAY_OF_YEAR, -1);
                Date lastDate = cal.getTime();
                String month_is = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(month_is);
                previous_date = sdf.format(lastDate);
                lastThirtyDayList.add(previous_date);
            }

        } catch (Exception e) {

        }
    }

    /**
     * For each month of the last three calendar years, sums the chosen macro per meal, divides
     * each sum by that month's number of entries, and adds the resulting month values together
     * into the four fields.
     */
    public void yearData() {
        try {

            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            List<Double> first = new ArrayList<>();
            List<Double> second = new ArrayList<>();
            List<Double> third = new ArrayList<>();
            List<Double> fourth = new ArrayList<>();

            List<String> lastForMonthDateArr = new ArrayList<>();
            List<String> yearList = new ArrayList<>();
            monthValueList = new ArrayList<>();
            lastTwoYearList = new ArrayList<>();
            lastForMonthDateArr.add("01");
            lastForMonthDateArr.add("02");
            lastForMonthDateArr.add("03");
            lastForMonthDateArr.add("04");
            lastForMonthDateArr.add("05");
            lastForMonthDateArr.add("06");
            lastForMonthDateArr.add("07");
            lastForMonthDateArr.add("08");
            lastForMonthDateArr.add("09");
            lastForMonthDateArr.add("10");
            lastForMonthDateArr.add("11");
            lastForMonthDateArr.add("12");


            // current_year minus the year two years ago is always 2 here, so the loop below lists
            // three years, for example N, N-1 and N-2 when current_year is N.
            int month_different = Integer.parseInt(current_year) - Integer.parseInt(lastTwoYearsDate());

            int data = Integer.parseInt(current_year);

            for (int l = 0; l <= month_different; l++) {
                yearList.add(String.valueOf(data));
                data--;
            }

            for (int i = 0; i < yearList.size(); i++)      //each year, newest first
            {
                for (int j = 0; j < lastForMonthDateArr.size(); j++)    //each month of that year
                {
                    int count = 0;
                    float calorie_intake = 0;


                    for (int k = 0; k < allFoodData.size(); k++) {

                        // Formatting with Locale.US and splitting on "-" gives day, month and
                        // year, so monthYearData is "MM-yyyy" and matches keys such as "03-" plus
                        // the year.
                        SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        String foodDate = dateformat.format(allFoodData.get(k).getDate());
                        String monthYearCalender[] = foodDate.split("-");
                        String monthYearData = monthYearCalender[1] + "-" + monthYearCalender[2];
                        if (lastForMonthDateArr.get(j).concat("-").concat(yearList.get(i)).equals(monthYearData)) {
                            // count counts every entry of the month across all meals, for example
                            // breakfast 10 and lunch 30 gives count 2 and values 5 and 15. The
                            // shares within a month keep their ratio, but a month with more
                            // entries adds less to the totals.
                            count++;
                            calorie_intake = calorie_intake + Float.valueOf(String.valueOf(allFoodData.get(k).getCarbs_gram()));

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

                    // As in test, a month whose carb grams sum to zero is dropped even when
                    // another macro is selected.
                    if (calorie_intake != 0) {

                        monthValueList.add((calorie_intake / count));
                        lastTwoYearList.add(lastForMonthDateArr.get(j).concat("-").concat(yearList.get(i)));

                        carb_breakfast = carb_breakfast / count;
                        carb_snack = carb_snack / count;
                        carb_lunch = carb_lunch / count;
                        carb_dinner = carb_dinner / count;
                        first.add(carb_breakfast);
                        second.add(carb_lunch);
                        third.add(carb_snack);
                        fourth.add(carb_dinner);
                        carb_breakfast = carb_snack = carb_lunch = carb_dinner = 0;
                    }
                    carb_breakfast = carb_snack = carb_lunch = carb_dinner = 0;
                }
            }
            carb_breakfast = carb_snack = carb_lunch = carb_dinner = 0;
            if (!first.isEmpty()) {
                for (int l = 0; l < first.size(); l++) {
                    carb_breakfast = carb_breakfast + first.get(l);
                }
            }
            if (!second.isEmpty()) {
                for (int l = 0; l < second.size(); l++) {
                    carb_lunch = carb_lunch + second.get(l);
                }
            }
            if (!third.isEmpty()) {
                for (int l = 0; l < third.size(); l++) {
                    carb_snack = carb_snack + third.get(l);
                }
            }
            if (!fourth.isEmpty()) {
                for (int l = 0; l < fourth.size(); l++) {
                    carb_dinner = carb_dinner + fourth.get(l);
                }
            }


        } catch (Exception e) {
        }


    }

    /**
     * Adds every food entry whose date appears in customDateList into the meal sums; a date listed
     * twice adds its entries twice.
     */
    private void customData() {

        try {

            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;

            dailyValueList = new ArrayList<>();

            for (int i = 0; i < customDateList.size(); i++) {

                for (int l = 0; l < allFoodData.size(); l++) {
                    SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
                    String foodDate = dateformat.format(allFoodData.get(l).getDate());
                    if (customDateList.get(i).equals(foodDate)) {

                        if (macro_name.equals("carb")) {
                            getCarb(l);
                        } else if (macro_name.equals("fat")) {
                            getFat(l);
                        } else if (macro_name.equals("calories")) {
                            getCalories(l);
                        } else if (macro_name.equals("protein")) {
                            getProtein(l);
                        }


                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adds the entry's carb grams to one meal field: type "B" or "Breakfast", "L" or "Lunch", "S"
     * or "Snack", and any other type goes to dinner. A null type throws inside the try, and the
     * entry is skipped.
     */
    public void getCarb(int i) {
        try {

            if ((allFoodData.get(i).getType().equals("B")) || allFoodData.get(i).getType().equals("Breakfast")) {
                carb_breakfast = carb_breakfast + allFoodData.get(i).getCarbs_gram();
            } else if ((allFoodData.get(i).getType().equals("L")) || allFoodData.get(i).getType().equals("Lunch")) {
                carb_lunch = carb_lunch + allFoodData.get(i).getCarbs_gram();
            } else if ((allFoodData.get(i).getType().equals("S")) || allFoodData.get(i).getType().equals("Snack")) {
                carb_snack = carb_snack + allFoodData.get(i).getCarbs_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(i).getCarbs_gram();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Same routing as getCarb, but adds fat grams.
     */
    public void getFat(int i) {

        try {

            if ((allFoodData.get(i).getType().equals("B")) || allFoodData.get(i).getType().equals("Breakfast")) {
                carb_breakfast = carb_breakfast + allFoodData.get(i).getFat_gram();
            } else if ((allFoodData.get(i).getType().equals("L")) || allFoodData.get(i).getType().equals("Lunch")) {
                carb_lunch = carb_lunch + allFoodData.get(i).getFat_gram();
            } else if ((allFoodData.get(i).getType().equals("S")) || allFoodData.get(i).getType().equals("Snack")) {
                carb_snack = carb_snack + allFoodData.get(i).getFat_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(i).getFat_gram();
            }

        } catch (Exception e) {

        }
    }



    /**
     * Same routing as getCarb, but adds protein grams.
     */
    public void getProtein(int i) {
        try {

            if ((allFoodData.get(i).getType().equals("B")) || allFoodData.get(i).getType().equals("Breakfast")) {
                carb_breakfast = carb_breakfast + allFoodData.get(i).getProtein_gram();
            } else if ((allFoodData.get(i).getType().equals("L")) || allFoodData.get(i).getType().equals("Lunch")) {
                carb_lunch = carb_lunch + allFoodData.get(i).getProtein_gram();
            } else if ((allFoodData.get(i).getType().equals("S")) || allFoodData.get(i).getType().equals("Snack")) {
                carb_snack = carb_snack + allFoodData.get(i).getProtein_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(i).getProtein_gram();
            }

        } catch (Exception e) {

        }

    }

    /**
     * Same routing as getCarb, but adds the entry's getCalories_gram value.
     */
    public void getCalories(int i) {
        try {

            if ((allFoodData.get(i).getType().equals("B")) || allFoodData.get(i).getType().equals("Breakfast")) {
                carb_breakfast = carb_breakfast + allFoodData.get(i).getCalories_gram();
            } else if ((allFoodData.get(i).getType().equals("L")) || allFoodData.get(i).getType().equals("Lunch")) {
                carb_lunch = carb_lunch + allFoodData.get(i).getCalories_gram();
            } else if ((allFoodData.get(i).getType().equals("S")) || allFoodData.get(i).getType().equals("Snack")) {
                carb_snack = carb_snack + allFoodData.get(i).getCalories_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(i).getCalories_gram();
            }

        } catch (Exception e) {

        }
    }
}

/*
 * Draws a donut chart of how one nutrient, picked by macro_name, splits across breakfast, lunch,
 * snack and dinner for the range picked by data. onCreateView first builds the date lists: today's
 * date and year, the last thirty days, Sunday-to-Saturday weeks back to the first of the month six
 * months ago, and month keys for the current and two previous years. pie_graph then runs the one
 * aggregator for that range. The aggregator zeroes and refills the four carb_* fields through
 * getCarb, getFat, getCalories or getProtein, and pie_graph turns those totals into whole-number
 * percentage slices. The date helpers share myCalendar and cal, so they must run in the order
 * onCreateView calls them.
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

public class PieChartFragment extends Fragment {

    private App mApp;
    private PieChart pieChart_carb;
    /**
     * Day lists hold "dd-MM-yyyy" strings. Each lastSixMonthsWeekList entry is one week, stored as
     * Arrays.toString of seven such strings. lastTwoYearList gets an "MM-yyyy" key for each month
     * that has records.
     */
    private List<String> lastSixMonthsWeekList = new ArrayList<>(), lastThirtyDayList = new ArrayList<>(),lastThirtyDayList1 = new ArrayList<>(),
            lastTwoYearList = new ArrayList<>();
    private List<Float> weekValueList = new ArrayList<>();
    private List<Float> dailyValueList = new ArrayList<>();
    private List<Float> monthValueList = new ArrayList<>();
    /**
     * date_is is today as "dd-MM-yyyy" and current_year is today's "yyyy". data picks the range
     * ("daily", "weekly", "monthly", anything else is custom), and macro_name picks the nutrient.
     */
    private String last_date, current_year, previous_date, date_is, macro_name, data;
    private Calendar cal;
    private Calendar myCalendar;
    /**
     * Whole days from the first of the month six months back to now. Divided by 7, it gives the
     * number of earlier weeks weeklist adds.
     */
    private int date_different;
    /**
     * Running per-meal totals for whichever nutrient macro_name picks, not only carbs. Every
     * aggregator zeroes them first, and pie_graph reads them afterwards.
     */
    private double carb_breakfast, carb_lunch, carb_snack, carb_dinner;
    /**
     * Dates taken from App, in "dd-MM-yyyy" form. customData uses them for any range other than
     * the three named ones.
     */
    private List<String> customDateList;
    /**
     * Food records scanned by every aggregator. A record is matched to a day by formatting its
     * getDate() as a string, so its time of day is ignored.
     */
    private List<Datamodel_Firebase> allFoodData = new ArrayList<>();

    /** Used when the page is recreated: the hub shows the daily range again, with App's food. */
    public PieChartFragment() {
        this(null, "daily", "carb");
    }

    /**
     * A macro_name other than "carb", "fat", "calories" or "protein" adds nothing to any total, so
     * the chart ends up with no slices.
     */
    public PieChartFragment(List<Datamodel_Firebase> allFoodData, String data, String macro_name) {
        this.allFoodData = allFoodData;
        this.data = data;
        this.macro_name = macro_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Requests dark status-bar icons over a light background while this page is shown.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View view = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        if (getActivity() != null) {
            findViews(view);
            myCalendar = Calendar.getInstance();
            cal = Calendar.getInstance();
            // toDayDate must run before yearData (which needs current_year) and dailyList (which
            // needs date_is). lastSixMonthsDate must run before weeklist, which reads
            // date_different.
            toDayDate();
            yearData();
            lastTwoYearsDate();
            lastSixMonthsDate();
            weeklist();
            dailyList();
            // The yearData call above leaves totals in the carb_* fields. Each aggregator that
            // pie_graph calls zeroes them first, so only the chosen range reaches the chart.
            pie_graph(data);
        }
        return view;
    }

    private void findViews(View view) {
        mApp = (App) getActivity().getApplicationContext();

        pieChart_carb = (PieChart) view.findViewById(R.id.pieChart_carb);
        customDateList = new ArrayList<>();
        customDateList = mApp.getCustomDateList();
        // Only a null list is replaced with the food loaded through analytics_util; an empty list
        // passed in is kept and gives an empty chart.
        if (allFoodData == null) allFoodData = analytics_util.allFood(mApp);
    }

    private void pie_graph(String data) {
        // Drops the previous data so a new range never shows old slices.
        pieChart_carb.clear();
        if (data.equals("daily")) {
            try {
                // Any sq other than 1 takes the per-meal branch, so the thirty days are summed
                // into the four meal totals.
                testDaily(2);
            } catch (Exception e) {
            }
        } else if (data.equals("weekly")) {
            try {
                test();
            } catch (Exception e) {
            }
        } else if (data.equals("monthly")) {
            try {
                yearData();
            } catch (Exception e) {
            }
        } else {
            try {
                // Any unrecognised range string falls through to the dates taken from App.
                customData();
            } catch (Exception e) {
            }
        }
        // Each aggregator catches its own exceptions, so a failure leaves partial totals here
        // instead of stopping the chart.
        try {
            double temp = carb_breakfast + carb_lunch + carb_snack +carb_dinner;

            // The int cast truncates each share. Totals 1, 1, 1, 0 give 33, 33, 33, 0, which sum
            // to 99. If all four totals are 0, each share is 0/0 = NaN, which casts to 0, so no
            // slice is added.
            int perc_carb_breakfst = (int) ((carb_breakfast * 100) / temp);
            int perc_carb_lunch = (int) ((carb_lunch * 100) / temp);
            int perc_carb_snack = (int) ((carb_snack * 100) / temp);
            int perc_carb_dinner = (int) ((carb_dinner * 100) / temp);

            List<PieEntry> entries1 = new ArrayList<>();
            List<String> labels1 = new ArrayList<>();
            int color_dinner = Color.rgb(228, 124, 87);
            int color_lunch = Color.rgb(173, 100, 255);
            int color_breakfast = Color.rgb(109, 151, 251);
            int color_snack = Color.rgb(228, 87, 173);

            // Indexed 0 to 3 in the same order the meal checks below use. Each color is added only
            // with its slice, so the dataset's colors stay aligned with its entries.
            List<Integer> color_list = new ArrayList<>();
            color_list.add(Color.rgb(228, 124, 87));
            color_list.add(Color.rgb(173, 100, 255));
            color_list.add(Color.rgb(109, 151, 251));
            color_list.add(Color.rgb(228, 87, 173));
            List<Integer> newColorList = new ArrayList<>();

            // Only meals with a non-zero share get a slice and a color
            if (perc_carb_breakfst != 0) {
                // Each slice carries its meal's name as its label and its meal index as data.
                entries1.add(new PieEntry(perc_carb_breakfst, getResources().getString(R.string.breakfast), 0));
                labels1.add(getResources().getString(R.string.breakfast));
                newColorList.add(color_list.get(0));
            }
            if (perc_carb_lunch != 0) {
                entries1.add(new PieEntry(perc_carb_lunch, getResources().getString(R.string.lunch), 1));
                labels1.add(getResources().getString(R.string.lunch));
                newColorList.add(color_list.get(1));
            }
            if (perc_carb_snack != 0) {
                entries1.add(new PieEntry(perc_carb_snack, getResources().getString(R.string.snack), 2));
                labels1.add(getResources().getString(R.string.snack));
                newColorList.add(color_list.get(2));
            }
            if (perc_carb_dinner != 0) {
                entries1.add(new PieEntry(perc_carb_dinner, getResources().getString(R.string.dinner), 3));
                labels1.add(getResources().getString(R.string.dinner));
                newColorList.add(color_list.get(3));
            }

            // The dataset label is left empty because the legend is turned off below.
            PieDataSet dataSet = new PieDataSet(entries1, "");
            PieData pieData = new PieData(dataSet);
            // The slice values are already whole percentages; this formatter only adds the percent
            // sign when they are drawn.
            pieData.setValueFormatter(new PercentFormatter());

            if (!pieData.equals("")) {
                pieChart_carb.setData(pieData);
            }

            pieChart_carb.getDescription().setEnabled(false);
            pieChart_carb.getLegend().setEnabled(false);
            pieChart_carb.setDrawHoleEnabled(true);
            // Both radii are percentages of the pie radius, so at 58 the translucent ring is
            // hidden under a hole of the same size.
            pieChart_carb.setTransparentCircleRadius(58f);
            pieChart_carb.setEntryLabelColor(Color.DKGRAY);
            pieChart_carb.setHoleRadius(58f);

            ArrayList<Integer> colors_dinner = new ArrayList<>();
            for (int c : newColorList) {
                colors_dinner.add(c);
            }
            dataSet.setColors(colors_dinner);
            pieData.setValueTextSize(13f);
            pieData.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            pieChart_carb.setClickable(true);
        } catch (Exception e) {
        }
    }

    public String lastSixMonthsDate() {
        // Six months back, then moved to day 1. From the 15th of a month, this lands on the 1st of
        // the month six months earlier. date_different is measured from there to myCalendar, which
        // toDayDate set to now.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -6);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date monthAfterInDate = c.getTime();
        date_different = printDifference(c.getTime(), myCalendar.getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        last_date = sdf.format(monthAfterInDate);

        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
        return sdf1.format(monthAfterInDate);
    }

    public String lastTwoYearsDate() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -2);
        Date monthAfterInDate = c.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
        return sdf1.format(monthAfterInDate);
    }

    /**
     * Integer division of the millisecond gap by 86,400,000 drops any partial day. A gap of 183.7
     * days returns 183, and a start date after the end date gives a negative result.
     */
    public int printDifference(Date startDate, Date endDate) {
        long different = endDate.getTime() - startDate.getTime();
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        int diffInDays = (int) elapsedDays;
        return diffInDays;
    }

    /**
     * Refreshes myCalendar to now and derives current_year and date_is from it. Both of these must
     * be set before yearData and dailyList run.
     */
    public void toDayDate() {
        try {
            myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR));
            myCalendar.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH));
            myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));

            SimpleDateFormat sdf_Year = new SimpleDateFormat("yyyy");
            current_year = sdf_Year.format(myCalendar.getTime());

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.US);

            date_is = simpleDateFormat.format(myCalendar.getTime());
        } catch (Exception ex) {
        }
    }

    /**
     * With Sunday as the first day, setting DAY_OF_WEEK to Sunday moves to the Sunday on or before
     * today. The week returned therefore runs from that Sunday to Saturday.
     */
    public String[] getCurrentWeek() {
        myCalendar = Calendar.getInstance();
        myCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        myCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    /**
     * Returns seven consecutive days from myCalendar's date and leaves the calendar seven days
     * later. getPreviousWeek relies on that offset.
     */
    public String[] getNextWeek() {
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        String[] days = new String[7];

        for (int i = 0; i < 7; i++) {
            days[i] = format.format(myCalendar.getTime());
            days[i] = days[i].trim();
            myCalendar.add(Calendar.DATE, 1);
        }
        return days;
    }

    // getNextWeek leaves the calendar one week ahead, so step back two weeks
    public String[] getPreviousWeek() {
        myCalendar.add(Calendar.DATE, -14);
        return getNextWeek();
    }

    /**
     * Starts with the current week, then walks back one week per loop. With date_different 183, it
     * adds 26 earlier weeks, 27 in all.
     */
    public void weeklist() {
        try {
            lastSixMonthsWeekList.add(Arrays.toString(getCurrentWeek()));
            for (int i = 0; i < date_different / 7; i++) {
                lastSixMonthsWeekList.add(Arrays.toString(getPreviousWeek()));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * sq == 1 collects each matched day and the carbs of its first record, then breaks. Any other
     * sq adds every record of each of the last thirty days into the meal totals, with no
     * averaging.
     */
    public void testDaily(int sq) {
        try {
            carb_breakfast = carb_lunch = carb_snack = carb_dinner = 0;
            dailyValueList = new ArrayList<>();
            lastThirtyDayList1 = new ArrayList<>();
            for (int i = 0; i < lastThirtyDayList.size(); i++) {
                for (int j = 0; j < allFoodData.size(); j++) {
                    // A new formatter is built for each comparison. The match is on the formatted
                    // day string, not on the Date value.
                    if (lastThirtyDayList.get(i).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate()))) {
                        if (sq == 1) {
                            lastThirtyDayList1.add(lastThirtyDayList.get(i));
                            dailyValueList.add(Float.valueOf(String.valueOf(allFoodData.get(j).getCarbs_gram())));
                            break;
                        } else if (macro_name.equals("carb")) {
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
        } catch (Exception e) {
        }
    }

    /**
     * Weekly view: each week's meal totals are divided by the number of days in that week with
     * records. Those per-week averages are then summed over all weeks, so the pie compares meals
     * by their summed weekly daily averages.
     */
    public void test() {
        try {
            carb_breakfast = carb_lunch = carb_snack = carb_dinner = 0;
            List<Double> breakfast = new ArrayList<>(), lunch = new ArrayList<>(), snack = new ArrayList<>(), dinner = new ArrayList<>();
            weekValueList = new ArrayList<>();
            for (int i = 0; i < lastSixMonthsWeekList.size(); i++) {
                float sum = 0f;
                int count1 = 0;
                // Week entries are stored as Arrays.toString output, e.g. "[dd-MM-yyyy, dd-MM-yyyy, ...]"
                List<String> myList = Arrays.asList(lastSixMonthsWeekList.get(i).replace(" ", ",").replace("[", ",").replace("]", ",").split(","));
                for (int j = 0; j < myList.size(); j++) {
                    boolean count = true;
                    // Splitting "[a, b]" after the replacements yields empty tokens between and
                    // before the dates; they are skipped here.
                    if (!myList.get(j).equals("")) {
                        for (int k = 0; k < allFoodData.size(); k++) {
                            if (myList.get(j).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(k).getDate()))) {
                                // The flag is reset for each date, so count1 counts days with at
                                // least one record, not records. Example: three records on one day
                                // and one on another give count1 = 2.
                                if (count) {
                                    count1++;
                                    count = false;
                                }
                                // sum always adds carbs, whatever macro_name is; it only feeds
                                // weekValueList.
                                sum += Float.valueOf(String.valueOf(allFoodData.get(k).getCarbs_gram()));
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
                // Weeks with nothing logged are left out entirely and contribute nothing to the
                // meal lists, so they do not pull the averages toward zero.
                if (count1 != 0) {
                    // Example: 40 g of breakfast carbs over 2 logged days gives 20 for that week.
                    weekValueList.add(sum / count1);
                    carb_breakfast /= count1;
                    carb_lunch /= count1;
                    carb_snack /= count1;
                    carb_dinner /= count1;
                    breakfast.add(carb_breakfast);
                    lunch.add(carb_lunch);
                    snack.add(carb_snack);
                    dinner.add(carb_dinner);
                    carb_breakfast = carb_lunch = carb_snack = carb_dinner = 0;
                }
                carb_breakfast = carb_lunch = carb_snack = carb_dinner = 0;
            }
            // Clears the last week's leftovers before the totals are rebuilt as sums of the
            // per-week averages.
            carb_breakfast = carb_lunch = carb_snack = carb_dinner = 0;
            if (!breakfast.isEmpty()) {
                for (int i = 0; i < breakfast.size(); i++) {
                    carb_breakfast += breakfast.get(i);
                }
            }
            if (!lunch.isEmpty()) {
                for (int i = 0; i < lunch.size(); i++) {
                    carb_lunch += lunch.get(i);
                }
            }
            if (!snack.isEmpty()) {
                for (int i = 0; i < snack.size(); i++) {
                    carb_snack += snack.get(i);
                }
            }
            if (!dinner.isEmpty()) {
                for (int i = 0; i < dinner.size(); i++) {
                    carb_dinner += dinner.get(i);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Today's date plus the 29 days before it, 30 entries in all. It steps cal back in place, so a
     * second call would continue from thirty days ago.
     */
    public void dailyList() {
        try {
            lastThirtyDayList = new ArrayList<>();
            lastThirtyDayList.add(date_is);
            for (int i = 0; i < 29; i++) {
                // DAY_OF_YEAR with -1 rolls correctly across month and year boundaries.
                cal.add(Calendar.DAY_OF_YEAR, -1);
                Date prev = cal.getTime();
                previous_date = new SimpleDateFormat("dd-MM-yyyy").format(prev);
                lastThirtyDayList.add(previous_date);
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Monthly view: each month of the current and two previous years that has records contributes
     * its meal totals divided by that month's record count. These per-month averages are then
     * summed into the carb_* fields.
     */
    public void yearData() {
        try {
            carb_breakfast = carb_lunch = carb_snack = carb_dinner = 0;
            List<Double> breakfast = new ArrayList<>(),
                    lunch = new ArrayList<>(),
                    snack = new ArrayList<>(),
                    dinner = new ArrayList<>();
            List<String> yearList = new ArrayList<>(),
                    monthList = new ArrayList<>();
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
            // current_year minus the "yyyy" of two years ago, normally 2. The loop below therefore
            // lists three years, newest first.
            int different = (Integer.parseInt(current_year) - Integer.parseInt(lastTwoYearsDate()));

            int difference = Integer.parseInt(current_year);
            for (int i = 0; i <= different; i++) {
                yearList.add(String.valueOf(difference));
                difference--;
            }
            for (int i = 0; i < yearList.size(); i++) {
                for (int j = 0; j < monthList.size(); j++) {
                    float sum = 0;
                    int count = 0;
                    for (int k = 0; k < allFoodData.size(); k++) {
                        // "dd-MM-yyyy" split on "-" gives day, month and year. The last two are
                        // rejoined as the "MM-yyyy" key compared below.
                        String test = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(allFoodData.get(k).getDate());
                        String[] myList2 = test.split("-");
                        String test_data = myList2[1] + "-" + myList2[2];
                        // monthList index 2 gives "03", which is joined with the year string to
                        // form the key each record is checked against.
                        if (monthList.get(j).concat("-").concat(yearList.get(i)).equals(test_data)) {
                            count++;
                            sum += Float.valueOf(String.valueOf(allFoodData.get(k).getCarbs_gram()));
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
                    // Months with nothing logged are skipped; count counts food records, not
                    // days, so the monthly average here is per record, unlike the weekly one.
                    if (count != 0) {
                        // Only months with records are added, so monthValueList and
                        // lastTwoYearList stay the same length and in the same order.
                        monthValueList.add(sum / count);
                        lastTwoYearList.add(monthList.get(j).concat("-").concat(yearList.get(i)));

                        carb_breakfast /= count;
                        carb_lunch /= count;
                        carb_snack /= count;
                        carb_dinner /= count;
                        breakfast.add(carb_breakfast);
                        lunch.add(carb_lunch);
                        snack.add(carb_snack);
                        dinner.add(carb_dinner);
                        carb_breakfast = carb_lunch = carb_snack = carb_dinner = 0;
                    }
                    carb_breakfast = carb_lunch = carb_snack = carb_dinner = 0;
                }
            }
            // Discards the last month's partial totals before summing the per-month averages.
            carb_breakfast = carb_lunch = carb_snack = carb_dinner = 0;


            if (!breakfast.isEmpty()) {
                for (int i = 0; i < breakfast.size(); i++) {
                    carb_breakfast += breakfast.get(i);
                }
            }
            if (!lunch.isEmpty()) {
                for (int i = 0; i < lunch.size(); i++) {
                    carb_lunch += lunch.get(i);
                }
            }
            if (!snack.isEmpty()) {
                for (int i = 0; i < snack.size(); i++) {
                    carb_snack += snack.get(i);
                }
            }
            if (!dinner.isEmpty()) {
                for (int i = 0; i < dinner.size(); i++) {
                    carb_dinner += dinner.get(i);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Sums every record whose day is in customDateList. A date listed twice adds its records
     * twice, and a null list ends in the catch with zero totals.
     */
    private void customData() {
        try {
            carb_breakfast = carb_lunch = carb_snack = carb_dinner = 0;
            dailyValueList = new ArrayList<>();
            for (int i = 0; i < customDateList.size(); i++) {
                for (int j = 0; j < allFoodData.size(); j++) {
                    if (customDateList.get(i).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate()))) {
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
        } catch (Exception ex) {
        }
    }

    /**
     * "B"/"Breakfast", "L"/"Lunch" and "S"/"Snack" choose those meals, and any other type counts
     * as dinner. A null type throws inside the try, so that record adds nothing.
     */
    public void getCarb(int i) {
        try {
            if (allFoodData.get(i).getType().equals("B") || allFoodData.get(i).getType().equals("Breakfast")) {
                carb_breakfast += allFoodData.get(i).getCarbs_gram();
            } else if (allFoodData.get(i).getType().equals("L") || allFoodData.get(i).getType().equals("Lunch")) {
                carb_lunch += allFoodData.get(i).getCarbs_gram();
            } else if (allFoodData.get(i).getType().equals("S") || allFoodData.get(i).getType().equals("Snack")) {
                carb_snack += allFoodData.get(i).getCarbs_gram();
            } else {
                carb_dinner += allFoodData.get(i).getCarbs_gram();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Uses the same meal routing as getCarb, but adds fat grams into the shared carb_* totals.
     */
    public void getFat(int i) {
        try {
            if (allFoodData.get(i).getType().equals("B") || allFoodData.get(i).getType().equals("Breakfast")) {
                carb_breakfast += allFoodData.get(i).getFat_gram();
            } else if (allFoodData.get(i).getType().equals("L") || allFoodData.get(i).getType().equals("Lunch")) {
                carb_lunch += allFoodData.get(i).getFat_gram();
            } else if (allFoodData.get(i).getType().equals("S") || allFoodData.get(i).getType().equals("Snack")) {
                carb_snack += allFoodData.get(i).getFat_gram();
            } else {
                carb_dinner += allFoodData.get(i).getFat_gram();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Uses the same meal routing as getCarb, but adds protein grams into the shared totals.
     */
    public void getProtein(int i) {
        try {
            if (allFoodData.get(i).getType().equals("B") || allFoodData.get(i).getType().equals("Breakfast")) {
                carb_breakfast += allFoodData.get(i).getProtein_gram();
            } else if (allFoodData.get(i).getType().equals("L") || allFoodData.get(i).getType().equals("Lunch")) {
                carb_lunch += allFoodData.get(i).getProtein_gram();
            } else if (allFoodData.get(i).getType().equals("S") || allFoodData.get(i).getType().equals("Snack")) {
                carb_snack += allFoodData.get(i).getProtein_gram();
            } else {
                carb_dinner += allFoodData.get(i).getProtein_gram();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Uses the same meal routing as getCarb, but adds each record's getCalories_gram value into
     * the shared totals.
     */
    public void getCalories(int i) {
        try {
            if (allFoodData.get(i).getType().equals("B") || allFoodData.get(i).getType().equals("Breakfast")) {
                carb_breakfast += allFoodData.get(i).getCalories_gram();
            } else if (allFoodData.get(i).getType().equals("L") || allFoodData.get(i).getType().equals("Lunch")) {
                carb_lunch += allFoodData.get(i).getCalories_gram();
            } else if (allFoodData.get(i).getType().equals("S") || allFoodData.get(i).getType().equals("Snack")) {
                carb_snack += allFoodData.get(i).getCalories_gram();
            } else {
                carb_dinner += allFoodData.get(i).getCalories_gram();
            }
        } catch (Exception ex) {
        }
    }

}

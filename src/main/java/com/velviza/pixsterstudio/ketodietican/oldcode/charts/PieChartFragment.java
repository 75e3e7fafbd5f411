/*
 * Builds a pie chart that splits one macro, picked by macro_name as carbs, fat, protein or
 * calories, across breakfast, lunch, snack and dinner for a chosen time range. onCreateView first
 * builds date lists: today, the last 30 days, Sunday-to-Saturday weeks back to about six months
 * ago, and the years back to two years ago. It then calls pie_graph, which picks an aggregator
 * from the data string: "daily", "weekly", "monthly", or the app's custom date list for any other
 * value. Each aggregator zeroes the four shared meal fields and fills them through getCarb,
 * getFat, getProtein or getCalories. pie_graph then reads those fields to draw percentage slices,
 * so the date lists must exist before it runs.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.charts;

import android.graphics.Color;
import android.graphics.Typeface;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PieChartFragment extends Fragment {
    /**
     * Null means findViews loads every food entry through analytics_util.allFood. Otherwise the
     * caller's list is used as given.
     */
    private List<Datamodel_Firebase> allFoodData = null;
    private Calendar myCalendar, cal;
    /**
     * Whole days from the first of the month six months back until now. weeklist divides it by 7
     * to decide how many earlier weeks to list.
     */
    private int date_different;
    /**
     * Each element is Arrays.toString of seven dd-MM-yyyy dates, such as "[d1, d2, ...]". test
     * splits it back into single dates.
     */
    private List<String> lastSixMonthsWeekList = new ArrayList<>();
    private List<String> lastThirtyDayList = new ArrayList<>();
    private List<String> lastThirtyDayList1 = new ArrayList<>();
    private List<String> lastTwoYearList = new ArrayList<>();
    private List<Float> weekValueList = new ArrayList<>();
    private List<Float> dailyValueList = new ArrayList<>();
    private List<Float> monthValueList = new ArrayList<>();
    private String current_year, date_is, previous_date, last_date, data;
    /**
     * Running meal totals shared by every aggregator and by pie_graph. They hold whichever macro
     * macro_name selects, not only carbs.
     */
    private double carb_breakfast, carb_lunch, carb_snack,carb_dinner;
    private KetoManagerApp ketoManagerApp;
    /**
     * Dates in dd-MM-yyyy form taken from the app. customData uses them when data is none of the
     * three named ranges.
     */
    private List<String> customDateList;
    private String macro_name;

    private PieChart pieChart_carb;

    /** Used when the page is recreated: it shows the daily range again, with the app's food. */
    public PieChartFragment() {
        this(null, "daily", "carb");
    }

    /**
     * data picks the range and macro_name the macro, both matched exactly. A macro_name other than
     * "carb", "fat", "calories" or "protein" leaves every meal total at zero, so pie_graph draws
     * nothing.
     */
    public PieChartFragment(List<Datamodel_Firebase> allFoodData, String data, String macro_name) {
        this.allFoodData = new ArrayList<>();
        this.allFoodData = allFoodData;
        this.data=data;
        this.macro_name=macro_name;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_pie_chart, container, false);
        // With no host activity nothing is set up, and the inflated layout is returned with an
        // empty chart.
        if(getActivity()!=null)
        {
           findViews(view);

            // myCalendar must hold today before lastSixMonthsDate measures date_different against
            // it. cal is the cursor dailyList walks backwards.
            myCalendar = Calendar.getInstance();
            cal = Calendar.getInstance();
            toDayDate();
            // Whatever yearData leaves in the meal fields here does not reach the chart, because
            // every aggregator in pie_graph zeroes them first.
            yearData();
            lastTwoYearsDate();
            lastSixMonthsDate();
            // weeklist relies on date_different, which lastSixMonthsDate on the line above has
            // just set.
            weeklist();
            dailyList();
            pie_graph(data);
        }
        return view;
    }

    private void findViews(View view) {
        // The cast assumes the application object is a KetoManagerApp. Any other type throws
        // ClassCastException.
        ketoManagerApp = (KetoManagerApp) getActivity().getApplicationContext();
        pieChart_carb = view.findViewById(R.id.pieChart_carb);
        customDateList = new ArrayList<>();
        customDateList = ketoManagerApp.getCustomDateList();
        if (allFoodData == null) allFoodData = analytics_util.allFood(ketoManagerApp);
    }


    /**
     * Sets current_year and date_is from today. An exception is swallowed and leaves them null,
     * and yearData's parseInt then fails inside its own catch.
     */
    public void toDayDate() {

        try {
            myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR));
            myCalendar.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH));
            myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));
            // This format and the one for date_is below use the default locale, like the entry dates.
            current_year = new SimpleDateFormat("yyyy").format(myCalendar.getTime());

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy", Locale.US);
            // date_is becomes the first, newest element of lastThirtyDayList.
            date_is = sdf.format(myCalendar.getTime());

        } catch (Exception e) {

        }
    }

    /**
     * Buckets entries by a "MM-yyyy" key for each month of each year from the current one back to
     * two years ago. It keeps a per-month average for each meal, then sums those averages into the
     * meal fields.
     */
    public void yearData() {
        try {

            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            List<Double> carb_breakfast1 = new ArrayList<>();
            List<Double> carb_lunch1 = new ArrayList<>();
            List<Double> carb_snack1 = new ArrayList<>();
            List<Double> carb_dinner1 = new ArrayList<>();
            List<String> months = new ArrayList<>();
            List<String> years = new ArrayList<>();
            monthValueList = new ArrayList<>();
            lastTwoYearList = new ArrayList<>();
            months.add("01");
            months.add("02");
            months.add("03");
            months.add("04");
            months.add("05");
            months.add("06");
            months.add("07");
            months.add("08");
            months.add("09");
            months.add("10");
            months.add("11");
            months.add("12");

            // For a current year Y, lastTwoYearsDate gives Y-2, so y is 2 and the loop adds Y, Y-1
            // and Y-2.
            int cur_year = Integer.parseInt(current_year);
            int last_yearr = Integer.parseInt(lastTwoYearsDate());
            int y = cur_year - last_yearr;
            int a = Integer.parseInt(current_year);
            for (int i = 0; i <= y; i++) {
                years.add(String.valueOf(a));
                a--;
            }

            for (int k = 0; k < years.size(); k++) {
                for (int i = 0; i < months.size(); i++) {
                    float sum = 0;
                    int count = 0;
                    for (int j = 0; j < allFoodData.size(); j++) {
                        // An entry on 15 March of year Y formats as "15-03-Y", splits into day,
                        // month and year, and becomes the key "03-Y". That key is compared with
                        // the month and year being scanned.
                        String data2 = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(allFoodData.get(j).getDate());
                        String[] arrOfStr = data2.split("-");
                        data2 = arrOfStr[1] + "-" + arrOfStr[2];

                        if ((months.get(i).concat("-").concat(years.get(k))).equals(data2)) {

                            count++;
                            // The running sum always adds carbs, whatever macro_name is. It only
                            // feeds monthValueList. The split per meal comes from the get* call
                            // below.
                            sum = sum + Float.valueOf(String.valueOf(allFoodData.get(j).getCarbs_gram()));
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
                    // A month is kept only if it has entries. Each meal total is divided by the
                    // number of entries in that month, giving a per-entry average, then reset for
                    // the next month. For example, 3 entries with 30 g of breakfast carbs give 10.
                    if (count != 0) {
                        monthValueList.add(sum / count);
                        lastTwoYearList.add(months.get(i).concat("-").concat(years.get(k)));
                        carb_breakfast = carb_breakfast / count;
                        carb_lunch = carb_lunch / count;
                        carb_snack = carb_snack / count;
                        carb_dinner = carb_dinner / count;

                        carb_breakfast1.add(carb_breakfast);
                        carb_lunch1.add(carb_lunch);
                        carb_snack1.add(carb_snack);
                        carb_dinner1.add(carb_dinner);
                    }
                    carb_breakfast = 0;
                    carb_lunch = 0;
                    carb_snack = 0;
                    carb_dinner = 0;
                }
            }

            // Each meal field becomes the sum of its kept monthly averages. Breakfast averages of
            // 10 and 20 in two months give 30.
            carb_breakfast =0;
            carb_lunch=0;
            carb_snack=0;
            carb_dinner=0;

            if (!carb_breakfast1.isEmpty()) {
                for (int l = 0; l < carb_breakfast1.size(); l++) {
                    carb_breakfast += (carb_breakfast1.get(l));
                }
            }
            if (!carb_lunch1.isEmpty()) {
                for (int l = 0; l < carb_lunch1.size(); l++) {
                    carb_lunch += (carb_lunch1.get(l));
                }
            }
            if (!carb_snack1.isEmpty()) {
                for (int l = 0; l < carb_snack1.size(); l++) {
                    carb_snack += (carb_snack1.get(l));
                }
            }
            if (!carb_dinner1.isEmpty()) {
                for (int l = 0; l < carb_dinner1.size(); l++) {
                    carb_dinner += (carb_dinner1.get(l));
                }
            }


        } catch (Exception e) {
        }
    }


    /**
     * Returns the year, as a four-digit string in the default locale, of the date two years before
     * now.
     */
    public String lastTwoYearsDate() {
        Calendar mycal = Calendar.getInstance();
        mycal.add(Calendar.YEAR, -2);
        Date lastYear = mycal.getTime();
        String lastYearDate = new SimpleDateFormat("yyyy").format(lastYear);
        return lastYearDate;
    }

    /**
     * Moves to the first day of the month six months back and returns it as dd-MM-yyyy. Along the
     * way it sets date_different and stores that month's full name in last_date.
     */
    public String lastSixMonthsDate() {
        Calendar mycal = Calendar.getInstance();
        mycal.add(Calendar.MONTH, -6);
        mycal.set(Calendar.DAY_OF_MONTH, 1);
        Date lastMonth = mycal.getTime();
        // Both calendars come from getInstance at about the same moment, so the gap is close to a
        // whole number of days. If it is 180 days, weeklist lists 180/7 = 25 earlier weeks.
        date_different = printDifference(mycal.getTime(), myCalendar.getTime());
        last_date = new SimpleDateFormat("MMMM").format(lastMonth);
        String lastMonthFirstDate = new SimpleDateFormat("dd-MM-yyyy").format(lastMonth);
        return lastMonthFirstDate;
    }

    /**
     * Returns whole days between the two dates, truncated toward zero. 36 hours gives 1, and an
     * endDate before startDate gives a negative count.
     */
    public int printDifference(Date startDate, Date endDate) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();
        long daysInMilli = 1000 * 60 * 60 * 24;
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        return (int) elapsedDays;
    }

    /**
     * Replaces myCalendar with the Sunday of the current week and returns Sunday to Saturday.
     * After the call myCalendar sits on the following Sunday, no longer today.
     */
    public String[] getCurrentWeek() {
        myCalendar = Calendar.getInstance();
        myCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        myCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    /**
     * Formats seven consecutive days starting at myCalendar and moves myCalendar forward by those
     * seven days.
     */
    public String[] getNextWeek() {
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String[] days = new String[7];

        for (int i = 0; i < 7; i++) {

            days[i] = sdf.format(myCalendar.getTime());
            days[i] = days[i].trim();

            myCalendar.add(Calendar.DATE, 1);
        }
        return days;
    }

    /**
     * getNextWeek leaves the calendar one week past the span it returned, so stepping back 14 days
     * lands on the previous Sunday. After a week starting on Sunday S, the calendar is at S+7, and
     * minus 14 gives S-7.
     */
    public String[] getPreviousWeek() {
        myCalendar.add(Calendar.DATE, -14);
        return getNextWeek();
    }

    /**
     * Lists the current week first, then date_different/7 earlier weeks, newest first. It appends
     * without clearing, so a second call adds the same weeks again.
     */
    public void weeklist() {
        try {
            lastSixMonthsWeekList.add(Arrays.toString(getCurrentWeek()));

            final int dayLimit = 7;
            for (int i = 0; i < date_different / dayLimit; i++) {
                lastSixMonthsWeekList.add(Arrays.toString(getPreviousWeek()));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds 30 strings, today followed by the 29 previous days, newest first. cal ends 29 days
     * back.
     */
    public void dailyList() {
        try {
            lastThirtyDayList = new ArrayList<>();
            lastThirtyDayList.add(date_is);
            final int dayLimit = 29;

            for (int i = 0; i < dayLimit; i++) {
                cal.add(Calendar.DAY_OF_YEAR, -1);
                Date previous = cal.getTime();
                previous_date = new SimpleDateFormat("dd-MM-yyyy").format(previous);
                lastThirtyDayList.add(previous_date);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Clears the chart and runs the aggregator for the range. Any exception in the aggregator is
     * swallowed and leaves the chart empty.
     */
    private void pie_graph(String data) {
        pieChart_carb.clear();
        if (data.equals("daily")) {
            try {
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
                customData();
            } catch (Exception e) {

            }
        }
        // The chart is drawn only when some meal total is non-zero, which also keeps total from
        // being zero in the divisions below.
        if ((carb_breakfast!=0 )|| (carb_lunch!=0 )|| (carb_snack!=0) || (carb_dinner!=0 ))
        {
            try {
                // Breakfast 10, lunch 30, snack 0 and dinner 10 give a total of 50. That makes
                // slices of 20, 60 and 20 percent, and the zero snack slice is skipped.
                double total = (carb_breakfast + carb_lunch + carb_snack + carb_dinner);

                float carb_break = (float) ((carb_breakfast* 100) / total);
                float carb_lunc = (float) ((carb_lunch* 100) / total);
                float carb_snac = (float) ((carb_snack* 100) / total);
                float carb_dinne = (float) ((carb_dinner* 100) / total);

                List<PieEntry> noOfEmp = new ArrayList<>();
                List<String> legendLabel = new ArrayList<>();

                int pie_one = Color.rgb(228, 124, 87);
                int pie_two = Color.rgb(173, 100, 255);
                int pie_three = Color.rgb(109, 151, 251);
                int pie_four = Color.rgb(228, 87, 173);

                // Fixed colour per meal, in breakfast, lunch, snack, dinner order.
                List<Integer> colorArrayList = new ArrayList<>();
                colorArrayList.add(pie_one);
                colorArrayList.add(pie_two);
                colorArrayList.add(pie_three);
                colorArrayList.add(pie_four);

                // Holds the colours of the meals that get a slice, in slice order, so a skipped
                // meal does not shift the colours of the rest.
                List<Integer> pieChartColorList = new ArrayList<>();

                // Zero-percent meals get no slice. The second PieEntry argument is the meal index,
                // stored as the entry's data object.
                if (carb_break != 0) {
                    noOfEmp.add(new PieEntry(carb_break, 0));
                    legendLabel.add(getResources().getString(R.string.breakfast));
                    pieChartColorList.add(colorArrayList.get(0));
                }
                if (carb_lunc != 0) {
                    noOfEmp.add(new PieEntry(carb_lunc, 1));
                    legendLabel.add(getResources().getString(R.string.lunch));
                    pieChartColorList.add(colorArrayList.get(1));
                }
                if (carb_snac != 0) {
                    noOfEmp.add(new PieEntry(carb_snac, 2));
                    legendLabel.add(getResources().getString(R.string.snack));
                    pieChartColorList.add(colorArrayList.get(2));
                }
                if (carb_dinne != 0) {
                    noOfEmp.add(new PieEntry(carb_dinne, 3));
                    legendLabel.add(getResources().getString(R.string.dinner));
                    pieChartColorList.add(colorArrayList.get(3));
                }
                PieDataSet dataSet = new PieDataSet(noOfEmp, "");
                final PieData data1 = new PieData(dataSet);
                // The values are already percentages from the division above, and the formatter
                // shows them with a percent sign.
                data1.setValueFormatter(new PercentFormatter());
                if (!data1.equals("")) {
                    pieChart_carb.setData(data1);
                }
                pieChart_carb.getDescription().setEnabled(false);
                pieChart_carb.getLegend().setEnabled(false);
                pieChart_carb.setDrawHoleEnabled(true);
                pieChart_carb.setTransparentCircleRadius(58f);
                pieChart_carb.setEntryLabelColor(Color.DKGRAY);
                pieChart_carb.setHoleRadius(70);

                ArrayList<Integer> pieColor = new ArrayList<>();
                for (int c : pieChartColorList)
                    pieColor.add(c);

                dataSet.setColors(pieColor);

                data1.setValueTextSize(13f);
                // getActivity must be non-null here. onCreateView only reaches this path when it
                // was.
                data1.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                data1.setValueTypeface(Typeface.DEFAULT_BOLD);
                pieChart_carb.setClickable(true);
            } catch (Exception e) {
            }
        }
    }



    /**
     * With check 1 it records, for each of the 30 days, the carbs of that day's first matching
     * entry into dailyValueList. Any other value, such as the 2 from pie_graph, adds the selected
     * macro per meal over all 30 days with no averaging.
     */
    public void testDaily(int check) {
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            dailyValueList = new ArrayList<>();
            lastThirtyDayList1 = new ArrayList<>();
            for (int i = 0; i < lastThirtyDayList.size(); i++) {
                for (int j = 0; j < allFoodData.size(); j++) {
                    // Uses the same default-locale dd-MM-yyyy pattern that built
                    // lastThirtyDayList, so the strings can match.
                    String data2 = new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate());
                    if (lastThirtyDayList.get(i).equals(data2)) {
                        if (check == 1) {
                            lastThirtyDayList1.add(lastThirtyDayList.get(i));
                            dailyValueList.add(Float.valueOf(String.valueOf(allFoodData.get(j).getCarbs_gram())));
                            // Stops at the first entry found for that day, so each listed day adds
                            // at most one value.
                            break;
                        } else {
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
        } catch (Exception e) {
        }
    }

    /**
     * Weekly aggregator: per-meal totals for each listed week are averaged over the days with
     * entries, then those weekly averages are summed into the meal fields.
     */
    public void test() {
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;

            List<Double> carb_breakfast1 = new ArrayList<>();
            List<Double> carb_lunch1 = new ArrayList<>();
            List<Double> carb_snack1 = new ArrayList<>();
            List<Double> carb_dinner1 = new ArrayList<>();

            weekValueList = new ArrayList<>();
            for (int i = 0; i < lastSixMonthsWeekList.size(); i++) {
                // week entries are stored as "[d1, d2, ...]"; split them back into single dates
                List<String> myList = new ArrayList<>(Arrays.asList(lastSixMonthsWeekList.get(i).replace(" ", ",").replace("[", ",").replace("]", ",").split(",")));
                float sum = 0;
                int count = 0;
                for (int k = 0; k < myList.size(); k++) {
                    // The replacements leave empty pieces between commas, such as
                    // ",01-02-Y,,02-02-Y,", and those pieces are skipped.
                    if (!myList.get(k).equals("")) {
                        // The flag makes count tally days with entries rather than entries. Three
                        // entries on Monday and one on Tuesday give count 2.
                        boolean flag = true;
                        for (int j = 0; j < allFoodData.size(); j++) {
                            if (myList.get(k).equals(new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate()))) {
                                if (flag) {
                                    count++;
                                    flag = false;
                                }
                                sum = sum + Float.valueOf(String.valueOf(allFoodData.get(j).getCarbs_gram()));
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
                // Same rule as the monthly one. A week counts only if it has entries, and its
                // meal totals are divided by the logged days before being added together.
                if (count != 0) {
                    weekValueList.add(sum / count);
                    carb_breakfast = carb_breakfast / count;
                    carb_lunch = carb_lunch / count;
                    carb_snack = carb_snack / count;
                    carb_dinner = carb_dinner / count;
                    carb_breakfast1.add(carb_breakfast);
                    carb_lunch1.add(carb_lunch);
                    carb_snack1.add(carb_snack);
                    carb_dinner1.add(carb_dinner);
                }
                carb_breakfast = 0;
                carb_lunch = 0;
                carb_snack = 0;
                carb_dinner = 0;
            }
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;

            if (!carb_breakfast1.isEmpty()) {
                for (int l = 0; l < carb_breakfast1.size(); l++) {
                    carb_breakfast += (carb_breakfast1.get(l));
                }
            }
            if (!carb_lunch1.isEmpty()) {
                for (int l = 0; l < carb_lunch1.size(); l++) {
                    carb_lunch += (carb_lunch1.get(l));
                }
            }
            if (!carb_snack1.isEmpty()) {
                for (int l = 0; l < carb_snack1.size(); l++) {
                    carb_snack += (carb_snack1.get(l));
                }
            }
            if (!carb_dinner1.isEmpty()) {
                for (int l = 0; l < carb_dinner1.size(); l++) {
                    carb_dinner += (carb_dinner1.get(l));
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Adds the selected macro per meal over every custom date with no averaging. A date listed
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
                for (int j = 0; j < allFoodData.size(); j++) {
                    String data2 = new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate());
                    if (customDateList.get(i).equals(data2)) {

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
        } catch (Exception e) {
        }
    }

    /**
     * Sorts an entry into a meal by type, accepting "B"/"Breakfast", "L"/"Lunch" and "S"/"Snack".
     * Any other type goes to dinner. A null type throws, the exception is swallowed, and the entry
     * adds nothing.
     */
    public void getCarb(int j) {
        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals("Breakfast")) {
                carb_breakfast += allFoodData.get(j).getCarbs_gram();
            } else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals("Lunch")) {
                carb_lunch += allFoodData.get(j).getCarbs_gram();
            } else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals("Snack")) {
                carb_snack += allFoodData.get(j).getCarbs_gram();
            } else {
                carb_dinner += allFoodData.get(j).getCarbs_gram();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same meal routing as getCarb, adding the entry's fat grams.
     */
    public void getFat(int j) {
        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals("Breakfast")) {
                carb_breakfast += allFoodData.get(j).getFat_gram();
            } else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals("Lunch")) {
                carb_lunch += allFoodData.get(j).getFat_gram();
            } else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals("Snack")) {
                carb_snack += allFoodData.get(j).getFat_gram();
            } else {
                carb_dinner += allFoodData.get(j).getFat_gram();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same meal routing as getCarb, adding the entry's protein grams.
     */
    public void getProtein(int j) {
        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals("Breakfast")) {
                carb_breakfast += allFoodData.get(j).getProtein_gram();
            } else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals("Lunch")) {
                carb_lunch += allFoodData.get(j).getProtein_gram();
            } else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals("Snack")) {
                carb_snack += allFoodData.get(j).getProtein_gram();
            } else {
                carb_dinner += allFoodData.get(j).getProtein_gram();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same meal routing as getCarb, adding the value of getCalories_gram.
     */
    public void getCalories(int j) {
        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals("Breakfast")) {
                carb_breakfast += allFoodData.get(j).getCalories_gram();
            } else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals("Lunch")) {
                carb_lunch += allFoodData.get(j).getCalories_gram();
            } else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals("Snack")) {
                carb_snack += allFoodData.get(j).getCalories_gram();
            } else {
                carb_dinner += allFoodData.get(j).getCalories_gram();
            }
        } catch (Exception e) {
        }
    }
}

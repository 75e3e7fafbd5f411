/*
 * Draws a donut chart that splits one nutrient across breakfast, lunch, snack and dinner for a
 * daily, weekly, monthly or custom range; macro_name picks carbs, fat, protein or calories.
 * onCreateView first builds date keys from the current time: a thirty-day list, week strings
 * reaching back about six months, and a three-year window. pie_graph then sends data to one
 * aggregator, which matches each entry's date as a "dd-MM-yyyy" or "MM-yyyy" string and adds its
 * nutrient to four shared meal totals through getCarb, getFat, getProtein or getCalories.
 * pie_graph turns those totals into whole-number percentage slices, so the date lists must exist
 * before it runs.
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

public class PieChartFragment_calories extends Fragment  {
    /**
     * The only chart view: found in findViews, then cleared and refilled by pie_graph.
     */
    private PieChart pieChart_carb;
    private String previous_date;
    /**
     * toDayDate reassigns myCalendar, and getCurrentWeek reassigns it again and walks it through
     * weeks; dailyList moves cal back one day at a time, so after those calls neither one holds
     * the current time.
     */
    private Calendar myCalendar, cal;
    /**
     * toDayDate sets current_year ("yyyy") and date_is ("dd-MM-yyyy"), which yearData and
     * dailyList read; lastSixMonthsDate sets last_date to a month name.
     */
    private String current_year, date_is, last_date;
    /**
     * The four meal totals that every aggregator writes and pie_graph reads; they hold whichever
     * nutrient macro_name selects. Each aggregator zeroes them first, so only the last aggregation
     * shows.
     */
    private double carb_breakfast, carb_lunch, carb_snack, carb_dinner;
    /**
     * One element per week: the Arrays.toString text of seven "dd-MM-yyyy" dates, newest week
     * first. weeklist fills it and test parses it back into dates.
     */
    private List<String> lastSixMonthsWeekList = new ArrayList<>();
    /**
     * Holds the current date and then the 29 days before it, built by dailyList;
     * lastThirtyDayList1 gets only matched days when testDaily runs with check 1.
     */
    private List<String> lastThirtyDayList = new ArrayList<>();
    private List<String> lastThirtyDayList1 = new ArrayList<>();
    private List<String> lastTwoYearList = new ArrayList<>();
    private List<String> customDateList;
    /**
     * Whole days from the first day of the month six months back up to now, set by
     * lastSixMonthsDate; weeklist adds one earlier week for each seven of these days.
     */
    private int date_different;
    private List<Float> weekValueList = new ArrayList<>();
    private List<Float> dailyValueList = new ArrayList<>();
    private List<Float> monthValueList = new ArrayList<>();
    /**
     * May be null from the constructor, in which case findViews loads it through the App.
     */
    private List<Datamodel_Firebase> allFoodData = new ArrayList<>();
    /**
     * Range selector read by pie_graph: "daily", "weekly" or "monthly"; any other value selects
     * the custom date range.
     */
    private String data;
    /**
     * Nutrient selector: "carb", "fat", "calories" or "protein"; any other value matches no
     * branch, so the meal totals stay at zero.
     */
    private String macro_name;
    private App mApp;

    /** Used when the page is recreated: the hub shows the daily range again, with App's food. */
    public PieChartFragment_calories() {
        this(null, "daily", "calories");
    }

    /**
     * The given list is assigned as is, so the fragment reads the caller's list; a null list is
     * replaced later in findViews.
     */
    public PieChartFragment_calories(List<Datamodel_Firebase> allFoodData, String data,String macro_name) {
        this.allFoodData = allFoodData;
        this.data = data;
        this.macro_name=macro_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The light status bar flag asks the system for dark status bar icons over a light
        // background.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        // The calls below must keep this order: findViews sets mApp, the chart and the food list;
        // toDayDate fills current_year and date_is for yearData and dailyList; lastSixMonthsDate
        // must set date_different before weeklist; dailyList must build the thirty-day list before
        // pie_graph's daily path reads it.
        if(getActivity()!=null) {
            findViews(view);
            myCalendar = Calendar.getInstance();
            cal = Calendar.getInstance();
            toDayDate();
            // This monthly aggregation is overwritten when pie_graph runs its own aggregation,
            // because every aggregator resets the meal totals first.
            yearData();
            lastTwoYearsDate();
            // lastSixMonthsDate reads myCalendar while it still holds the current time; weeklist
            // runs after it because getCurrentWeek replaces and moves myCalendar.
            lastSixMonthsDate();
            weeklist();
            dailyList();
            pie_graph(data);
        }

        return view;
    }

    /**
     * Casts the application context to App, finds the chart, and takes the custom date list from
     * App; the no-argument constructor passes a null food list, which is replaced here by
     * analytics_util.allFood(mApp).
     */
    private void findViews(View view) {


        mApp = (App) getActivity().getApplicationContext();
        pieChart_carb = (PieChart) view.findViewById(R.id.pieChart_carb);
        // The empty list is replaced at once, so customDateList ends up as the list App returns.
        customDateList=new ArrayList<>();
        customDateList=mApp.getCustomDateList();
        if (allFoodData == null) allFoodData = analytics_util.allFood(mApp);

    }

    /**
     * Fills the four meal totals for the selected range, then builds the chart. Both phases
     * swallow exceptions. If aggregation fails it keeps the totals it had reached; if the chart
     * build fails, the chart is left cleared.
     */
    private void pie_graph(String data) {

        pieChart_carb.clear();
        try {
            // A null data throws here and the catch skips aggregation, so the chart uses the
            // monthly totals left by yearData in onCreateView.
            if (data.equals("daily")) {
                // check 2 makes testDaily add into the meal totals instead of building the per-day
                // carb list.
                testDaily(2);
            } else if (data.equals("weekly")) {
                test();
            } else if (data.equals("monthly")) {
                yearData();
            }
            else {
                customData();
            }
        }catch (Exception e){}

            try {
                // Example: totals of 50, 30, 20 and 100 give 200, so the slices are 25, 15, 10 and
                // 50. The int cast truncates: three equal meals give 33 each, summing to 99. If
                // the total is 0, every division is 0/0 = NaN, and casting NaN to int gives 0, so
                // no slice is added.
                double total = carb_breakfast + carb_lunch + carb_snack + carb_dinner;

                int carb_breakfast1 = (int) (carb_breakfast * 100 / total);
                int carb_lunch1 = (int) (carb_lunch * 100 / total);
                int carb_snack1 = (int) (carb_snack * 100 / total);
                int carb_dinner1 = (int) (carb_dinner * 100 / total);


                    // Only meals with a nonzero percentage get an entry. A meal under 1% truncates
                    // to 0 and is dropped.
                    List<PieEntry> pieEntries = new ArrayList<>();
                    List<String> labels = new ArrayList<String>();

                    int startColor1 = Color.rgb(228, 124, 87);
                    int startColor2 = Color.rgb(173, 100, 255);
                    int startColor3 = Color.rgb(109, 151, 251);
                    int startColor4 = Color.rgb(228, 87, 173);

                    ArrayList<Integer> colors = new ArrayList<Integer>();

                    colors.add(startColor1);
                    colors.add(startColor2);
                    colors.add(startColor3);
                    colors.add(startColor4);

                    // new_colors grows in step with pieEntries, so each slice keeps its meal's
                    // fixed color even when earlier meals are skipped.
                    ArrayList<Integer> new_colors = new ArrayList<Integer>();

                    if (carb_breakfast1 != 0) {
                        pieEntries.add(new PieEntry(carb_breakfast1, getResources().getString(R.string.breakfast), 0));
                        labels.add(getResources().getString(R.string.breakfast));
                        new_colors.add(colors.get(0));
                    }
                    if (carb_lunch1 != 0) {
                        pieEntries.add(new PieEntry(carb_lunch1, getResources().getString(R.string.lunch), 1));
                        labels.add(getResources().getString(R.string.lunch));
                        new_colors.add(colors.get(1));
                    }
                    if (carb_snack1 != 0) {
                        pieEntries.add(new PieEntry(carb_snack1, getResources().getString(R.string.snack), 2));
                        labels.add(getResources().getString(R.string.snack));
                        new_colors.add(colors.get(2));
                    }

                    if (carb_dinner1 != 0) {
                        pieEntries.add(new PieEntry(carb_dinner1, getResources().getString(R.string.dinner), 3));
                        labels.add(getResources().getString(R.string.dinner));
                        new_colors.add(colors.get(3));
                    }

                    PieDataSet dataSet = new PieDataSet(pieEntries, "");
                    PieData pieDatas = new PieData(dataSet);

                        // The entry values are already whole percentages from the step above; the
                        // formatter only displays them with a percent sign.
                        pieDatas.setValueFormatter(new PercentFormatter());

                        if (!pieDatas.equals("")){

                        pieChart_carb.setData(pieDatas);
                    }

                    pieChart_carb.getDescription().setEnabled(false);
                    pieChart_carb.getLegend().setEnabled(false);
                    pieChart_carb.setDrawHoleEnabled(true);
                    // The hole and the transparent ring share the same 58 radius, so no
                    // translucent band shows around the hole.
                    pieChart_carb.setTransparentCircleRadius(58f);

                    pieChart_carb.setEntryLabelColor(Color.DKGRAY);
                    pieChart_carb.setHoleRadius(58f);

                    ArrayList<Integer> colorValues = new ArrayList<Integer>();
                    for (int c : new_colors) colorValues.add(c);


                    // colorValues is in the same order as pieEntries, so the slices and colors
                    // line up one to one.
                    dataSet.setColors(colorValues);

                    pieDatas.setValueTextSize(13f);
                    pieDatas.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                    pieChart_carb.setClickable(true);

            } catch (Exception e){}
    }


    // get last six months date
    public String lastSixMonthsDate() {
        // Moves back six months and then to the month's first day, and measures whole days from
        // there to myCalendar. The subtraction truncates, so a span a few milliseconds short of
        // 200 days counts as 199. Returns that start date as "dd-MM-yyyy" and stores its month
        // name, in the default locale, in last_date.
        String date = null;
        Calendar dt = Calendar.getInstance();
        dt.add(Calendar.MONTH,-6 );
        dt.set(Calendar.DAY_OF_MONTH, 1);
        Date d = dt.getTime();
        date_different=printDifference(dt.getTime(),myCalendar.getTime());

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

        SimpleDateFormat df1 = new SimpleDateFormat("MMMM");

        last_date=df1.format(d);
        date = df.format(d);

        return date;
    }

    /**
     * Returns the year two years before now as "yyyy"; yearData subtracts it from current_year,
     * which gives a difference of 2.
     */
    public String lastTwoYearsDate() {
        String date=null;
        Calendar dt = Calendar.getInstance();
        dt.add(Calendar.YEAR,-2 );
        Date d = dt.getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy");



        date = df.format(d);

        return date;

    }

    /**
     * Returns the whole days from startDate to endDate, truncated toward zero. The result is
     * negative when endDate is earlier. Example: a gap of 36 hours gives 1.
     */
    public int printDifference(Date startDate, Date endDate) {
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        return (int)elapsedDays;
    }



    // get today's date
    public  void toDayDate() {
        // Points myCalendar at the current time; the three set calls write back the values already
        // held. It derives current_year and date_is from that calendar.
        try {

            myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR));
            myCalendar.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH));
            myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));
            current_year = new SimpleDateFormat("yyyy").format(myCalendar.getTime());
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy", Locale.US);
            date_is = df.format(myCalendar.getTime());
        }catch (Exception e){}

    }



    /**
     * Starts a fresh calendar with Sunday as the first day of the week and moves it to that
     * Sunday. getNextWeek then returns Sunday through Saturday and leaves myCalendar on the
     * following Sunday.
     */
    public String[] getCurrentWeek() {

        this.myCalendar = Calendar.getInstance();
        // set our calendar to this sunday
        myCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        myCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    /**
     * Reads and advances the shared myCalendar: it returns seven consecutive dates from its
     * current position and leaves it seven days later. The result depends on the caller having
     * placed the calendar first.
     */
    public String[] getNextWeek() {

        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

        // create an array of 7 dates
        String[] week = new String[7];
        for (int i = 0; i < 7; i++) {
            // add the date to the array
            week[i] = formatter.format(myCalendar.getTime());
            week[i] = week[i].trim();
            // increment the day by one
            myCalendar.add(Calendar.DATE, 1);
        }
        return week;


    }

    /**
     * Seven of the 14 days undo the advance made by the last getNextWeek, and seven more reach the
     * week before. Example: after the week starting on the 15th, the calendar sits on the 22nd;
     * going back 14 reaches the 8th, so the 8th to the 14th is returned.
     */
    public String[] getPreviousWeek() {
        myCalendar.add(Calendar.DATE, -14);
        return getNextWeek();
    }




    // Build the list of weeks covering the last six months
    public void weeklist() {
        // Adds the current week, then date_different/7 earlier weeks. Example: 199 days gives 28
        // more weeks, 29 in all. It appends without clearing the list.
        try {
            lastSixMonthsWeekList.add(Arrays.toString(getCurrentWeek()));
            for (int i = 0; i < date_different/7; i++) {
                lastSixMonthsWeekList.add(Arrays.toString(getPreviousWeek()));
            }
        }catch (Exception e){}

    }

    //Get custom  current daily value
    public void testDaily(int check) {
        // Compares each of the thirty dates with every entry's formatted date. With check 1 it
        // takes only the first matching entry per day, because of the break, and records that date
        // and its carb grams. Any other check adds every matching entry's nutrient into the meal
        // totals as plain sums, without averaging.
        try {

            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;

            // Fresh lists on each call keep check-1 results from an earlier call from piling up.
            dailyValueList = new ArrayList<>();
            lastThirtyDayList1 = new ArrayList<>();


            for (int i = 0; i < lastThirtyDayList.size(); i++) {

                for (int j = 0; j < allFoodData.size(); j++) {


                    String curr_date = new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate());
                    String input_date = lastThirtyDayList.get(i);

                    if (input_date.equals(curr_date)) {
                        if (check==1){
                            lastThirtyDayList1.add(lastThirtyDayList.get(i));
                            dailyValueList.add(Float.valueOf(String.valueOf(allFoodData.get(j).getCarbs_gram())));
                            break;
                        }
                        else {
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
        }catch (Exception e){}

    }


    /**
     * For each week it totals carb grams and the selected nutrient per meal, then divides by the
     * number of distinct logged days. The final meal totals are the sums of these weekly averages.
     * A week with data counts the same whatever the number of logged days; a week with none adds
     * nothing.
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


                // Turns the Arrays.toString text back into dates. Example: "[a, b]" becomes
                // ",a,,b,", which splits to "", "a", "", "b"; the trailing empty token is dropped
                // by split, and the empty ones left are skipped below.
                List<String> items = Arrays.asList(lastSixMonthsWeekList.get(i).replace(" ", ",").replace("[", ",").replace("]", ",").split(","));

                // Total value for one week
                float total_carb = 0;
                int total_days = 0;

                for (int j1 = 0; j1 < items.size(); j1++) {
                    if (!items.get(j1).equals("")) {

                        // check lets total_days count a date once even when several entries share
                        // it, while total_carb and the meal sums still add every entry. Example:
                        // three logged days with breakfast entries summing to 90 record an average
                        // of 30.
                        boolean check = true;

                        for (int j = 0; j < allFoodData.size(); j++) {
                            String input_date = items.get(j1);
                            String curr_date = new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate());
                            if (input_date.equals(curr_date)) {
                                if (check) {
                                    total_days = total_days + 1;
                                    check = false;

                                }
                                total_carb = total_carb + Float.valueOf(String.valueOf(allFoodData.get(j).getCarbs_gram()));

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

                // The week is kept whenever it has at least one logged day, whatever macro_name
                // selects. Its meal sums are reset after this block.
                if (total_days != 0) {
                    // add values to total carb
                    weekValueList.add(total_carb / total_days);
                    carb_breakfast = carb_breakfast / total_days;
                    carb_snack = carb_snack / total_days;
                    carb_lunch = carb_lunch / total_days;
                    carb_dinner = carb_dinner / total_days;


                    carb_breakfast1.add(carb_breakfast);
                    carb_lunch1.add(carb_lunch);
                    carb_snack1.add(carb_snack);
                    carb_dinner1.add(carb_dinner);

                    // make value zero for adding new week value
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

            // Reset so the loops below can rebuild each total as the sum of the per-week averages.
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;

            if (!carb_breakfast1.isEmpty()) {
                for (int i = 0; i < carb_breakfast1.size(); i++) {
                    carb_breakfast = carb_breakfast + carb_breakfast1.get(i);
                }
            }
            if (!carb_lunch1.isEmpty()) {
                for (int i = 0; i < carb_lunch1.size(); i++) {
                    carb_lunch = carb_lunch + carb_lunch1.get(i);
                }
            }
            if (!carb_snack1.isEmpty()) {
                for (int i = 0; i < carb_snack1.size(); i++) {
                    carb_snack = carb_snack + carb_snack1.get(i);
                }
            }
            if (!carb_dinner1.isEmpty()) {
                for (int i = 0; i < carb_dinner1.size(); i++) {
                    carb_dinner = carb_dinner + carb_dinner1.get(i);
                }
            }

        }catch (Exception e){}
    }



    // Build the list of the last thirty days
    public void dailyList() {
        // Builds the thirty-day list with date_is first, then walks cal back one day at a time.
        // cal starts at the current time from onCreateView. The list is rebuilt on each call, but
        // cal is not reset, so a second call would start 29 days further back.
        try {
            // Add today's date in daily list
            lastThirtyDayList = new ArrayList<>();
            lastThirtyDayList.add(date_is);

            // Add the previous 29 days to the thirty days list
            for (int i = 0; i < 29; i++) {
                cal.add(Calendar.DAY_OF_YEAR, -1);
                Date todate1 = cal.getTime();
                previous_date = new SimpleDateFormat("dd-MM-yyyy").format(todate1);
                lastThirtyDayList.add(previous_date);
            }
        }catch (Exception e){}


    }



    /**
     * For three years (current, previous, and the one before) and each month 01 to 12, it matches
     * entries by "MM-yyyy" and averages carbs and the selected meal sums over that month's
     * entries. The final totals are the sums of the monthly averages. Every month key scans the
     * whole food list, so the work is 36 times the number of entries.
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
            List<String> current_date_list = new ArrayList<>();
            List<String> current_year_list = new ArrayList<>();

            monthValueList = new ArrayList<>();
            lastTwoYearList = new ArrayList<>();

            // get month's
            current_date_list.add("01");
            current_date_list.add("02");
            current_date_list.add("03");
            current_date_list.add("04");
            current_date_list.add("05");
            current_date_list.add("06");
            current_date_list.add("07");
            current_date_list.add("08");
            current_date_list.add("09");
            current_date_list.add("10");
            current_date_list.add("11");
            current_date_list.add("12");


            // get year's
            int year_for = Integer.parseInt(current_year) - Integer.parseInt(lastTwoYearsDate());
            int current_year1 = Integer.parseInt(current_year);
            for (int i = 0; i <= year_for; i++) {

                current_year_list.add(String.valueOf(current_year1));
                current_year1 = current_year1 - 1;
            }
            for (int j = 0; j < current_year_list.size(); j++) {

                for (int j1 = 0; j1 < current_date_list.size(); j1++) {

                    // Total value for one month
                    float total_carb = 0;
                    int total_month_single = 0;
                    for (int k = 0; k < allFoodData.size(); k++) {
                        // Locale.US fixes the digit form of the key; the other formatters here use
                        // the default locale.
                        String curr_date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(allFoodData.get(k).getDate());
                        String[] current_month_all = curr_date.split("-");
                        // Example: "15-03-Y" splits into "15", "03" and "Y", giving the key
                        // "03-Y", which matches month "03" of year Y.
                        String current_month_year = current_month_all[1] + "-" + current_month_all[2];



                        if ((current_date_list.get(j1).concat("-")).concat(current_year_list.get(j)).equals(current_month_year)) {

                            total_month_single = total_month_single + 1;
                            total_carb = total_carb + Float.valueOf(String.valueOf(allFoodData.get(k).getCarbs_gram()));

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
                    if (total_month_single != 0) {

                        // The month is averaged over its number of entries (total_month_single),
                        // not over days. This differs from the weekly path, which divides by
                        // distinct days. As with weeks, a month is kept whenever it has at least
                        // one entry, and its macro sums are reset after this block.
                        monthValueList.add(total_carb / total_month_single);
                        // lastTwoYearList records only months that have entries, newest year first
                        // and January to December within each year.
                        lastTwoYearList.add(current_date_list.get(j1).concat("-").concat(current_year_list.get(j)));
                        carb_breakfast = carb_breakfast / total_month_single;
                        carb_snack = carb_snack / total_month_single;
                        carb_lunch = carb_lunch / total_month_single;
                        carb_dinner = carb_dinner / total_month_single;

                        carb_breakfast1.add(carb_breakfast);
                        carb_lunch1.add(carb_lunch);
                        carb_snack1.add(carb_snack);
                        carb_dinner1.add(carb_dinner);

                        // make value zero for adding new month value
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


            // Reset so the loops below can rebuild each total as the sum of the per-month
            // averages.
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;

            if (!carb_breakfast1.isEmpty()) {
                for (int i = 0; i < carb_breakfast1.size(); i++) {
                    carb_breakfast = carb_breakfast + carb_breakfast1.get(i);
                }
            }
            if (!carb_lunch1.isEmpty()) {
                for (int i = 0; i < carb_lunch1.size(); i++) {
                    carb_lunch = carb_lunch + carb_lunch1.get(i);
                }
            }
            if (!carb_snack1.isEmpty()) {
                for (int i = 0; i < carb_snack1.size(); i++) {
                    carb_snack = carb_snack + carb_snack1.get(i);
                }
            }
            if (!carb_dinner1.isEmpty()) {
                for (int i = 0; i < carb_dinner1.size(); i++) {
                    carb_dinner = carb_dinner + carb_dinner1.get(i);
                }
            }


        }catch (Exception e){}

    }





    //Get custom value
    private void customData() {

        // Adds the selected nutrient of every entry whose date string equals one of App's custom
        // dates, as plain sums with no averaging. A date listed twice in customDateList adds its
        // entries twice.
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;

            dailyValueList = new ArrayList<>();

            for (int i = 0; i < customDateList.size(); i++) {

                for (int j = 0; j < allFoodData.size(); j++) {


                    String curr_date = new SimpleDateFormat("dd-MM-yyyy").format(allFoodData.get(j).getDate());
                    String input_date = customDateList.get(i);

                    if (input_date.equals(curr_date)) {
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
        }catch (Exception e){}
    }



    // get Carb value

    public void getCarb(int j){

        // Sends an entry's carb grams to a meal by its type: "B"/"Breakfast", "L"/"Lunch" and
        // "S"/"Snack" map to their meals. Any other type goes to dinner. A null type or an index
        // out of range throws, and the catch skips that entry.
        try {
            if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals("Breakfast")) {
                carb_breakfast = carb_breakfast + allFoodData.get(j).getCarbs_gram();
            } else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals("Lunch")) {
                carb_lunch = carb_lunch + allFoodData.get(j).getCarbs_gram();
            } else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals("Snack")) {
                carb_snack = carb_snack + allFoodData.get(j).getCarbs_gram();
            } else {
                carb_dinner = carb_dinner + allFoodData.get(j).getCarbs_gram();
            }
        }catch (Exception e){}
    }


    // get Fat value

    public void getFat(int j){
        // Uses the same type-to-meal mapping as getCarb, adding fat grams.
        try{
        if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals("Breakfast")) {
            carb_breakfast = carb_breakfast + allFoodData.get(j).getFat_gram();
        } else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals("Lunch")) {
            carb_lunch = carb_lunch + allFoodData.get(j).getFat_gram();
        } else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals("Snack")) {
            carb_snack = carb_snack + allFoodData.get(j).getFat_gram();
        } else {
            carb_dinner = carb_dinner + allFoodData.get(j).getFat_gram();
        }
            }catch (Exception e){}
    }


    // get Protein value

    public void getProtein(int j){
        // Uses the same type-to-meal mapping as getCarb, adding protein grams.
        try{
        if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals("Breakfast")) {
            carb_breakfast = carb_breakfast + allFoodData.get(j).getProtein_gram();
        } else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals("Lunch")) {
            carb_lunch = carb_lunch + allFoodData.get(j).getProtein_gram();
        } else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals("Snack")) {
            carb_snack = carb_snack + allFoodData.get(j).getProtein_gram();
        } else {
            carb_dinner = carb_dinner + allFoodData.get(j).getProtein_gram();
        }
            }catch (Exception e){}
    }

    // get Calories value

    public void getCalories(int j){
        // Uses the same type-to-meal mapping as getCarb, adding the value from getCalories_gram.
        try{
        if (allFoodData.get(j).getType().equals("B") || allFoodData.get(j).getType().equals("Breakfast")) {
            carb_breakfast = carb_breakfast + allFoodData.get(j).getCalories_gram();
        } else if (allFoodData.get(j).getType().equals("L") || allFoodData.get(j).getType().equals("Lunch")) {
            carb_lunch = carb_lunch + allFoodData.get(j).getCalories_gram();
        } else if (allFoodData.get(j).getType().equals("S") || allFoodData.get(j).getType().equals("Snack")) {
            carb_snack = carb_snack + allFoodData.get(j).getCalories_gram();
        } else {
            carb_dinner = carb_dinner + allFoodData.get(j).getCalories_gram();
        }
         }catch (Exception e){}
    }

}

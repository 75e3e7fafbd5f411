/*
 * Draws a donut pie chart that splits one nutrient's intake among breakfast, lunch, snack and
 * dinner over a chosen time range. onCreateView first builds date keys (today, the last 30 days,
 * Sunday-based weeks reaching back six months, and the months of three calendar years), then
 * pie_graph picks an aggregation from the data string. Each aggregation clears and refills the
 * four shared meal accumulators. It does this by matching entries' dates, formatted as dd-MM-yyyy,
 * against those keys and passing each match to getCarb, getFat, getProtein or getCalories
 * according to macro_name. The date-building calls must run in the order shown, because later ones
 * read fields set by earlier ones.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PieChartFragment_fat extends Fragment {

    /**
     * The single chart every range draws into; pie_graph clears it before each rebuild, so an
     * empty result leaves it without data.
     */
    private PieChart pieChart_carb;

    private KetoManagerApp ketoManagerApp;
    /**
     * Moved back one day per step by dailyList, which never resets it, so after that call it sits
     * 29 days before creation time.
     */
    private Calendar cal;
    private String previous_date;
    /**
     * Shared cursor: toDayDate sets it to now, lastSixMonthsDate reads it as the end of the span,
     * and the week helpers move it in 7-day strides.
     */
    private Calendar myCalendar;
    private String last_date;
    /**
     * Whole days from the first of the month six months ago to now; weeklist builds date_different
     * / 7 earlier weeks from it.
     */
    private int date_different;
    /**
     * Each element is Arrays.toString of seven dd-MM-yyyy strings, for example "[a, b, ...]",
     * newest week first; test() parses them back.
     */
    private List<String> lastSixMonthsWeekList = new ArrayList<>();

    /**
     * Today followed by the 29 preceding days, newest first, all formatted dd-MM-yyyy.
     */
    private List<String> lastThirtyDayList = new ArrayList<>();
    private List<String> lastThirtyDayList1 = new ArrayList<>();
    /**
     * MM-yyyy keys of the months that had entries, in the same order as monthValueList.
     */
    private List<String> lastTwoYearList = new ArrayList<>();
    private List<String> customDateList;
    /**
     * Four-digit year set by toDayDate; yearData parses it, so toDayDate has to run before
     * yearData.
     */
    private String current_year;
    private List<Float> weekValueList = new ArrayList<>(), dailyValueList = new ArrayList<>();

    private List<Float> monthValueList = new ArrayList<>();

    /**
     * Food entries searched by every aggregation; if it is null after construction, findViews
     * loads it through analytics_util.allFood.
     */
    private List<Datamodel_Firebase> allFoodData ;

    /**
     * Today's date as dd-MM-yyyy, set by toDayDate and used as the first element of
     * lastThirtyDayList.
     */
    private String date_is;
    /**
     * Range selector: "daily", "weekly" and "monthly" are matched exactly, and any other value
     * takes the custom-date path.
     */
    private String data;
    /**
     * Compared against "carb", "fat", "calories" and "protein"; any other value matches nothing,
     * so all totals stay zero and no chart is drawn.
     */
    private String macro_name;

    /**
     * Meal accumulators shared by all aggregation methods and read by pie_graph; despite the
     * prefix, they hold whichever nutrient macro_name selects.
     */
    private double carb_breakfast;
    private double carb_lunch;
    private double carb_snack;
    private double carb_dinner;


    /** Used when the page is recreated: it shows the daily range again, with the app's food. */
    public PieChartFragment_fat() {
        this(null, "daily", "fat");
    }

    /**
     * A null list is allowed here; findViews replaces it with the app's food entries once the
     * activity is available.
     */
    public PieChartFragment_fat(List<Datamodel_Firebase> sendDataToGraph, String data, String macro_name) {
        allFoodData=new ArrayList<>();
        this.allFoodData = sendDataToGraph;
        this.data = data;
        this.macro_name=macro_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requests dark status-bar icons on the hosting window each time the view is created.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View view = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        // Order matters below: findViews sets allFoodData and customDateList, toDayDate sets
        // myCalendar, current_year and date_is, and the later list builders read those fields.
        if (getActivity() != null) {
            findViews(view);
            myCalendar = Calendar.getInstance();
            cal = Calendar.getInstance();
            toDayDate();
            // Fills monthValueList and lastTwoYearList; the meal totals it leaves behind are reset
            // by whichever path pie_graph then takes.
            yearData();
            lastTwoYearsDate();
            // Must run before weeklist, which reads date_different to decide how many earlier
            // weeks to generate.
            lastSixMonthsDate();
            weeklist();
            // Builds the 30 daily keys starting from date_is, so it depends on toDayDate having
            // run.
            dailyList();
            pie_graph(data);

        }
        return view;
    }

    private void findViews(View view) {
        ketoManagerApp = (KetoManagerApp) getActivity().getApplicationContext();
        pieChart_carb = (PieChart) view.findViewById(R.id.pieChart_carb);
        customDateList = new ArrayList<>();
        customDateList = ketoManagerApp.getCustomDateList();
        // Only the no-argument constructor path (or a null list) reaches this load.
        if (allFoodData == null) allFoodData = analytics_util.allFood(ketoManagerApp);
    }

    /**
     * Every branch fills the four meal accumulators; exceptions inside them are swallowed, so the
     * chart shows whatever totals were reached before the failure.
     */
    private void pie_graph(String data) {
        pieChart_carb.clear();
        if(data.equals("daily")){
            try {
                // Argument 2 selects the branch that adds every matching entry to the meal totals
                // instead of collecting one value per day.
                testDaily(2);//lastThirtyDayList
            } catch (Exception e) {

            }
        }else if(data.equals("weekly")){
            try {
                test();//last six months
            } catch (Exception e) {

            }
        }else if(data.equals("monthly")){
            try {
            // Re-runs the month aggregation here because the meal totals left by the call in
            // onCreateView are overwritten by each path.
            yearData();//lastTwoYearList
            } catch (Exception e) {

            }
        }else {
            try {
                customData();
            } catch (Exception e) {
            }
        }

        // With all four totals at zero, no slices are built and the chart stays cleared.
        if (carb_breakfast != 0 || carb_lunch != 0 || carb_snack != 0 || carb_dinner != 0) {


            try {
                // Example: breakfast 10, lunch 30, snack 0, dinner 60 gives a total of 100 and
                // percentages 10, 30, 0, 60.
                double total =carb_breakfast + carb_lunch + carb_snack + carb_dinner;

                float value1 = (float) ((carb_breakfast*100)/total);
                float value2 = (float) ((carb_lunch*100)/total);
                float value3 = (float) ((carb_snack*100)/total);
                float value4 = (float) ((carb_dinner*100)/total);

                List<PieEntry> pieEntries = new ArrayList<>();
                List<String> pieLabels = new ArrayList<>();

                int red = Color.rgb(228, 124, 87);
                int green = Color.rgb(173, 100, 255);
                int blue = Color.rgb(109, 151, 251);
                int yellow = Color.rgb(228, 87, 173);
                ArrayList<Integer> colors = new ArrayList<Integer>();

                colors.add(red);
                colors.add(green);
                colors.add(blue);
                colors.add(yellow);
                // Colours are added only for meals that get a slice, so in the example above the
                // snack colour is skipped and dinner keeps its own colour rather than shifting to
                // blue.
                ArrayList<Integer> arrColors=new ArrayList<Integer>();
                if (value1!=0) {
                    pieEntries.add(new PieEntry(value1, 0));
                    pieLabels.add(getResources().getString(R.string.breakfast));
                    arrColors.add(colors.get(0));
                }
                if (value2!=0) {
                    pieEntries.add(new PieEntry(value2, 1));
                    pieLabels.add(getResources().getString(R.string.lunch));
                    arrColors.add(colors.get(1));
                }
                if (value3!=0) {
                    pieEntries.add(new PieEntry(value3, 2));
                    pieLabels.add(getResources().getString(R.string.snack));
                    arrColors.add(colors.get(2));
                }
                if (value4 != 0) {
                    pieEntries.add(new PieEntry(value4, 3));
                    pieLabels.add(getResources().getString(R.string.dinner));
                    arrColors.add(colors.get(3));
                }

                PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
                PieData pieData = new PieData(pieDataSet);
                // The entries already hold percentages, so the formatter only appends the percent
                // sign to each value.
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

                List<Integer> legend_colors = new ArrayList<>();
                for (Integer x : arrColors) {
                    legend_colors.add(Integer.valueOf(x));
                }
                // Colours are set after the data is attached; each skipped meal drops its colour
                // too, so the slices and colours stay the same length and order.
                pieDataSet.setColors(legend_colors);

                pieData.setValueTextSize(13f);
                pieData.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                pieChart_carb.setClickable(true);
            } catch (Exception e) {

            }
        }

    }


    /**
     * Goes to the first day of the month six months back, stores the day gap to myCalendar in
     * date_different and the month name in last_date, and returns that start date as dd-MM-yyyy.
     */
    public String  lastSixMonthsDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -6);
        calendar.set(Calendar.DATE, 1);
        Date d = calendar.getTime();
        date_different=printDifference(calendar.getTime(), myCalendar.getTime());
        last_date=new SimpleDateFormat("MMMM").format(d);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(d);
    }
   /**
    * Returns the year two years before now as yyyy; yearData uses only its difference from
    * current_year, which is 2.
    */
   public String  lastTwoYearsDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -2);
        Date d = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(d);
    }

    /**
     * Subtracts epoch milliseconds and divides by 86,400,000 with integer division, so partial
     * days are dropped: a span one hour short of 190 days gives 189.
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
     * The three set calls write back the values just read, so myCalendar keeps the current time of
     * day; the date and year strings use the default locale.
     */
    public void toDayDate() {
        try {
            myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR));
            myCalendar.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH));
            myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));
            current_year=new SimpleDateFormat("yyyy").format(myCalendar.getTime());
            final String myFormat = "dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy", Locale.US);
            date_is = sdf.format(myCalendar.getTime());
        } catch (Exception e) {

        }
    }

    /**
     * Moves myCalendar to the Sunday of the current week and returns that Sunday plus the
     * following six days; afterwards myCalendar sits on the next Sunday.
     */
    public String[] getCurrentWeek() {

        myCalendar = Calendar.getInstance();
        myCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        myCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextWeek();
    }

    // seven consecutive dates starting at myCalendar, which is advanced past them
    public String[] getNextWeek() {

        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String[] date = new String[7];
        for (int i = 0; i < 7; i++) {
            date[i] = sdf.format(myCalendar.getTime());
            date[i] = date[i].trim();
            myCalendar.add(Calendar.DATE, 1);
        }


        return date;
    }

    /**
     * getNextWeek leaves myCalendar 7 days past the week it returned, so stepping back 14 lands on
     * the Sunday before that week: from next Sunday S it yields S-14 through S-8 and leaves the
     * cursor at S-7.
     */
    public String[] getPreviousWeek() {
        myCalendar.add(Calendar.DATE, -7 - 7);
        return getNextWeek();


    }

    /**
     * Example: a 190-day gap gives 27 earlier weeks plus the current one, 28 entries in all; the
     * list is not cleared, so a second call appends more.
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
     * With name 1, each day keeps only its first matching entry's carbs in dailyValueList; any
     * other value adds every matching entry to the meal totals, with a date appearing in several
     * entries counted once per entry.
     */
    public void testDaily(int name) {
        try {
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;


            dailyValueList = new ArrayList<>();
            lastThirtyDayList1 = new ArrayList<>();
            for (int i = 0; i < lastThirtyDayList.size(); i++) {
                for (int j = 0; j < allFoodData.size(); j++) {

                    // Entries' dates are formatted in the same dd-MM-yyyy pattern as the keys so
                    // that plain string equality can match them.
                    DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    String strDate = sdf.format(allFoodData.get(j).getDate());
                    if (lastThirtyDayList.get(i).equals(strDate)) {

                        if (name == 1) {

                            lastThirtyDayList1.add(lastThirtyDayList.get(i));
                            dailyValueList.add(Float.valueOf(String.valueOf(allFoodData.get(j).getCarbs_gram())));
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
     * Aggregates each week separately, then sums the per-week results, so the pie reflects weeks
     * with entries weighted equally rather than by how much was logged.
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

                // Spaces and brackets become commas before splitting, which turns "[a, b]" into
                // tokens that include empty strings; the check below skips those.
                List<String> items = Arrays.asList(lastSixMonthsWeekList.get(i).replace(" ", ",").replace("[", ",").replace("]", ",").split(","));

                float sum = 0;
                int sum1 = 0;

                for (int k = 0; k < items.size(); k++) {

                    // d is reset per date token, so sum1 ends as the number of distinct dates in
                    // the week that have at least one entry.
                    int d = 0;
                    if (!items.get(k).equals("")) {
                        for (int j = 0; j < allFoodData.size(); j++) {
                            DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            String strDate = sdf.format(allFoodData.get(j).getDate());
                            if (items.get(k).equals(strDate)) {

                                // count each day with entries only once
                                if (d == 0) {
                                    sum1 += 1;
                                    d = 1;
                                }
                                sum += Float.valueOf(String.valueOf(allFoodData.get(j).getCarbs_gram()));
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
                // A week counts only when it has entries, whatever macro_name is. Meal totals are
                // divided by sum1, the number of distinct days with entries, so each kept week
                // adds a per-day average.
                if (sum1 != 0) {
                    weekValueList.add(Float.valueOf(sum / sum1));
                    // Example: one week with breakfast fat 20 and 40 on two logged days gives 60 /
                    // 2 = 30.
                    carb_breakfast = carb_breakfast / sum1;

                    carb_snack = carb_snack / sum1;
                    carb_lunch = carb_lunch / sum1;
                    carb_dinner = carb_dinner / sum1;

                    carb_breakfast1.add(carb_breakfast);
                    carb_lunch1.add(carb_lunch);
                    carb_snack1.add(carb_snack);
                    carb_dinner1.add(carb_dinner);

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

            // The accumulators now become the sum of the weekly averages: adding a second week
            // with 10 to the example above gives a breakfast total of 40.
            carb_breakfast = 0;
            carb_lunch = 0;
            carb_snack = 0;
            carb_dinner = 0;
            if (!carb_breakfast1.isEmpty()) {
                for (int k = 0; k < carb_breakfast1.size(); k++) {
                    carb_breakfast += carb_breakfast1.get(k);
                }
            }

            if (!carb_lunch1.isEmpty()) {
                for (int k = 0; k < carb_lunch1.size(); k++) {
                    carb_lunch += carb_lunch1.get(k);
                }
            }
            if (!carb_snack1.isEmpty()) {
                for (int k = 0; k < carb_snack1.size(); k++) {
                    carb_snack += carb_snack1.get(k);
                }
            }
            if (!carb_dinner1.isEmpty()) {
                for (int k = 0; k < carb_dinner1.size(); k++) {
                    carb_dinner += carb_dinner1.get(k);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Resets the list and steps cal back one day 29 times, giving 30 keys with today first.
     */
    public void dailyList() {
        try {
            lastThirtyDayList = new ArrayList<>();
            lastThirtyDayList.add(date_is);
            for (int i = 0; i < 29; i++) {
                cal.add(Calendar.DAY_OF_YEAR, -1);
                Date d = cal.getTime();
                previous_date = new SimpleDateFormat("dd-MM-yyyy").format(d);
                lastThirtyDayList.add(previous_date);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Builds buckets for January through December of the current year and the two before it, 36 in
     * all, and averages each meal per entry within every month that has data before summing those
     * monthly averages.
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

            List<String> yearlist = new ArrayList<>();
            List<String> monthlist = new ArrayList<>();
            monthValueList = new ArrayList<>();
            lastTwoYearList= new ArrayList<>();
            monthlist.add("01");
            monthlist.add("02");
            monthlist.add("03");
            monthlist.add("04");
            monthlist.add("05");
            monthlist.add("06");
            monthlist.add("07");
            monthlist.add("08");
            monthlist.add("09");
            monthlist.add("10");
            monthlist.add("11");
            monthlist.add("12");
            // Normally 2, so the loop below adds three years, newest first.
            int dif_year=Integer.parseInt(current_year)- Integer.parseInt(lastTwoYearsDate());
            int dd=Integer.parseInt(current_year);
            for (int i = 0; i <=dif_year; i++) {
                yearlist.add(String.valueOf(dd));
                dd=dd-1;
            }


            for (int i = 0; i < yearlist.size(); i++) {
                for (int k = 0; k < monthlist.size(); k++) {

                    float sum = 0;
                    int sum1 = 0;

                        for (int j = 0; j < allFoodData.size(); j++) {
                            // Locale.US keeps the digits ASCII so the split on "-" and the MM-yyyy
                            // comparison line up with the month keys.
                            DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                            String strDate = sdf.format(allFoodData.get(j).getDate());
                            String []arr=new String[2];
                            String [] date_1=strDate.split("-");
                            arr[0]=date_1[1];
                            arr[1]=date_1[2];
                            String converted="";
                            // Keeps only month and year, so "dd-MM-yyyy" becomes "MM-yyyy" for
                            // comparison with the bucket key.
                            converted=arr[0]+"-"+arr[1];

                            // Entries are rescanned for every month bucket, so the work grows with
                            // 36 times the number of entries.
                            if (monthlist.get(k).concat("-").concat(yearlist.get(i)).equals(converted)) {
                                sum1 += 1;
                                sum += Float.valueOf(String.valueOf(allFoodData.get(j).getCarbs_gram()));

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

                    // Same rule as the weekly path: the month counts only when it has entries.
                    // Here sum1 counts entries, not distinct days, so the values are per-entry
                    // averages.
                    if (sum1 != 0) {
                        monthValueList.add(Float.valueOf(sum / sum1));
                        lastTwoYearList.add(monthlist.get(k).concat("-").concat(yearlist.get(i)));
                        carb_breakfast = carb_breakfast / sum1;

                        carb_snack = carb_snack / sum1;
                        carb_lunch = carb_lunch / sum1;
                        carb_dinner = carb_dinner / sum1;

                        carb_breakfast1.add(carb_breakfast);
                        carb_lunch1.add(carb_lunch);
                        carb_snack1.add(carb_snack);
                        carb_dinner1.add(carb_dinner);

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
            if (!carb_breakfast1.isEmpty()) {
                for (int k = 0; k < carb_breakfast1.size(); k++) {
                    carb_breakfast += carb_breakfast1.get(k);
                }
            }

            if (!carb_lunch1.isEmpty()) {
                for (int k = 0; k < carb_lunch1.size(); k++) {
                    carb_lunch += carb_lunch1.get(k);
                }
            }
            if (!carb_snack1.isEmpty()) {
                for (int k = 0; k < carb_snack1.size(); k++) {
                    carb_snack += carb_snack1.get(k);
                }
            }
            if (!carb_dinner1.isEmpty()) {
                for (int k = 0; k < carb_dinner1.size(); k++) {
                    carb_dinner += carb_dinner1.get(k);
                }
            }
        } catch (Exception e) {

        }
    }
    /**
     * Sums every entry whose date equals one of the app's custom dates; the keys must be
     * dd-MM-yyyy strings to match, and no averaging is done.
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

                    DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    String strDate = sdf.format(allFoodData.get(j).getDate());
                    if (customDateList.get(i).equals(strDate)) {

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
     * Adds the entry's carbs to one meal by its type code or full name; any other type, including
     * an unknown one, counts as dinner, and a null type throws inside the try, so that entry is
     * skipped.
     */
    public void getCarb(int i) {
        try {
            if (allFoodData.get(i).getType().equals("B")||allFoodData.get(i).getType().equals("Breakfast")) {
                carb_breakfast += allFoodData.get(i).getCarbs_gram();
            } else if (allFoodData.get(i).getType().equals("L")||allFoodData.get(i).getType().equals("Lunch")) {
                carb_lunch += allFoodData.get(i).getCarbs_gram();
            } else if (allFoodData.get(i).getType().equals("S")||allFoodData.get(i).getType().equals("Snack")) {
                carb_snack += allFoodData.get(i).getCarbs_gram();
            } else
                carb_dinner += allFoodData.get(i).getCarbs_gram();
        } catch (Exception e) {

        }
    }
    /**
     * Same routing as getCarb, adding the entry's fat grams to the matching meal total.
     */
    public void getFat(int i) {
        try {
            if (allFoodData.get(i).getType().equals("B")||allFoodData.get(i).getType().equals("Breakfast")) {
                carb_breakfast += allFoodData.get(i).getFat_gram();
            } else if (allFoodData.get(i).getType().equals("L")||allFoodData.get(i).getType().equals("Lunch")) {
                carb_lunch += allFoodData.get(i).getFat_gram();
            } else if (allFoodData.get(i).getType().equals("S")||allFoodData.get(i).getType().equals("Snack")) {
                carb_snack += allFoodData.get(i).getFat_gram();
            } else
                carb_dinner += allFoodData.get(i).getFat_gram();
        } catch (Exception e) {

        }
    }
    /**
     * Same routing as getCarb, adding the entry's protein grams to the matching meal total.
     */
    public void getProtein(int i) {
        try {
            if (allFoodData.get(i).getType().equals("B")||allFoodData.get(i).getType().equals("Breakfast")) {
                carb_breakfast += allFoodData.get(i).getProtein_gram();
            } else if (allFoodData.get(i).getType().equals("L")||allFoodData.get(i).getType().equals("Lunch")) {
                carb_lunch += allFoodData.get(i).getProtein_gram();
            } else if (allFoodData.get(i).getType().equals("S")||allFoodData.get(i).getType().equals("Snack")) {
                carb_snack += allFoodData.get(i).getProtein_gram();
            } else
                carb_dinner += allFoodData.get(i).getProtein_gram();
        } catch (Exception e) {

        }
    }
    /**
     * Same routing as getCarb, adding the entry's calorie value to the matching meal total.
     */
    public void getCalories(int i) {
        try {
            if (allFoodData.get(i).getType().equals("B")||allFoodData.get(i).getType().equals("Breakfast")) {
                carb_breakfast += allFoodData.get(i).getCalories_gram();
            } else if (allFoodData.get(i).getType().equals("L")||allFoodData.get(i).getType().equals("Lunch")) {
                carb_lunch += allFoodData.get(i).getCalories_gram();
            } else if (allFoodData.get(i).getType().equals("S")||allFoodData.get(i).getType().equals("Snack")) {
                carb_snack += allFoodData.get(i).getCalories_gram();
            } else
                carb_dinner += allFoodData.get(i).getCalories_gram();
        } catch (Exception e) {

        }
    }


}

/*
 * dayTotals sums the macro per formatted day once. line_graph then walks the chosen range and
 * turns the days or periods found in those totals into DateValuePair points. The points set the
 * chart entries, with x being the point's index, and also go to MyMarkerView together with the
 * range name. The food comes from the constructor argument, or from App through
 * analytics_util.allFood when the page was built with the no-argument constructor.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics.linechart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.DateValuePair;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.MyMarkerView;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.analytics_util;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Line chart page of an analytics pager: the macro ("carb", "fat", "protein" or "calories") per day for
 * "daily" (last 30 days), as daily averages per Sunday-Saturday week for "weekly" (about six months),
 * per month of this year for "monthly", and per day of App's custom range otherwise. Days or periods
 * with nothing logged are left out.
 */
public class LineChartFragment extends Fragment {

    /**
     * Not final, because onCreateView fills it when the constructor left it null.
     */
    private List<Datamodel_Firebase> allFoodData;
    private final String data, macro_name;
    private LineChart lineChart;

    /** Used when the page is recreated: the hub shows the daily range again, with App's food. */
    public LineChartFragment() {
        this(null, "daily", "carb");
    }

    public LineChartFragment(List<Datamodel_Firebase> allFoodData, String data, String macro_name) {
        this.allFoodData = allFoodData;
        this.data = data;
        this.macro_name = macro_name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_chart, container, false);
        lineChart = view.findViewById(R.id.lineChart);
        // It is null only after the no-argument constructor, and it is then read from App's four
        // meal lists.
        if (allFoodData == null) allFoodData = analytics_util.allFood((App) requireContext().getApplicationContext());
        line_graph();
        return view;
    }

    private double value(Datamodel_Firebase food) {
        switch (macro_name) {
            case "fat": return food.getFat_gram();
            case "protein": return food.getProtein_gram();
            case "calories": return food.getCalories_gram();
            default: return food.getCarbs_gram();
        }
    }

    /** Total of the macro on each day (dd-MM-yyyy) that has food logged. */
    private Map<String, Float> dayTotals() {
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
        // A food with a null date is skipped, and foods on the same day add up, so entries of 10
        // and 5 on one day give 15.
        Map<String, Float> totals = new LinkedHashMap<>();
        for (Datamodel_Firebase food : allFoodData) {
            if (food.getDate() == null) continue;
            String d = day.format(food.getDate());
            Float sum = totals.get(d);
            totals.put(d, (sum == null ? 0f : sum) + (float) value(food));
        }
        return totals;
    }

    private void line_graph() {
        Map<String, Float> totals = dayTotals();
        List<DateValuePair> points = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        if (data.equals("daily")) {
            // The daily range is today minus 29 through today. A day with nothing logged is left
            // out, so the neighbouring days sit at adjacent x indices with no gap between them.
            c.add(Calendar.DATE, -29);
            for (int i = 0; i < 30; i++, c.add(Calendar.DATE, 1)) {
                String d = day.format(c.getTime());
                if (totals.containsKey(d)) points.add(new DateValuePair(d, totals.get(d)));
            }
        } else if (data.equals("weekly")) {
            c.add(Calendar.MONTH, -6);
            // Six months back, the calendar moves to the Sunday of that week, and each later week
            // starts on the day after the previous seven.
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            Calendar now = Calendar.getInstance();
            // Weeks are added while the week's first day is not after now, so the last week can
            // extend past today.
            while (!c.after(now)) {
                String[] week = new String[7];
                float sum = 0f;
                int days = 0;
                for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) {
                    week[i] = day.format(c.getTime());
                    if (totals.containsKey(week[i])) { sum += totals.get(week[i]); days++; }
                }
                // The average divides by the logged days, not by 7: totals of 40 and 20 on two
                // days give 30. A week with no logged day is dropped. The label is the seven day
                // strings joined by Arrays.toString.
                if (days > 0) points.add(new DateValuePair(Arrays.toString(week), sum / days));
            }
        } else if (data.equals("monthly")) {
            SimpleDateFormat month = new SimpleDateFormat("MM-yyyy");
            // Only the twelve months of the current year are charted.
            String year = new SimpleDateFormat("yyyy").format(c.getTime());
            for (int m = 1; m <= 12; m++) {
                String key = String.format("%02d-%s", m, year);
                float sum = 0f;
                int days = 0;
                for (Map.Entry<String, Float> e : totals.entrySet()) {
                    // Every dd-MM-yyyy key ends with its MM-yyyy month key, so this collects each
                    // logged day of month m and averages over those days.
                    if (e.getKey().endsWith(key)) { sum += e.getValue(); days++; }
                }
                if (days > 0) points.add(new DateValuePair(key, sum / days));
            }
        } else {
            // customDateList is stored newest first, so it is copied and reversed to chart oldest
            // first without changing App's list.
            List<String> custom = new ArrayList<>(((App) requireActivity().getApplicationContext()).getCustomDateList());
            java.util.Collections.reverse(custom);
            for (String d : custom) {
                if (totals.containsKey(d)) points.add(new DateValuePair(d, totals.get(d)));
            }
        }

        // Clearing first means an empty range shows nothing left over from earlier data.
        lineChart.clear();
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        if (points.isEmpty()) return;
        List<Entry> values = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            values.add(new Entry(i, points.get(i).getValue()));
            // Weekly labels number the kept weeks by position, Week1, Week2 and so on, so a
            // dropped week shifts the later numbers. The other ranges show the date string.
            labels.add(data.equals("weekly") ? "Week" + (i + 1) : points.get(i).getDate());
        }
        LineDataSet set = new LineDataSet(values, macro_name);
        set.setColor(Color.rgb(109, 151, 251));
        set.setCircleColor(Color.rgb(109, 151, 251));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineChart.setData(new LineData(set));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        // The marker gets the same list as the entries, so index i maps to points.get(i). Any
        // range name other than the three fixed ones is passed as "custom".
        MyMarkerView marker = new MyMarkerView(requireContext(), R.layout.custom_marker_view, points,
                data.equals("daily") || data.equals("weekly") || data.equals("monthly") ? data : "custom");
        marker.setChartView(lineChart);
        lineChart.setMarker(marker);
        lineChart.invalidate();
    }
}

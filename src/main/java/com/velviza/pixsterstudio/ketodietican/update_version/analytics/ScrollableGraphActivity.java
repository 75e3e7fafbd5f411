/*
 * Sums one nutrient per day over the day list kept in App, joining the four meal lists into one
 * pool first, and loads the same sums into both a line chart and a bar chart. The icon only swaps
 * which chart is visible. onCreate must read both extras into fields before graph() runs, because
 * getValue chooses the nutrient from intent_type and macro_name. A food counts toward a day when
 * its date, formatted as dd-MM-yyyy, equals that day's string.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Wide, scrollable daily graph of one nutrient over App's last-thirty-days list (oldest first, set by
 * the screen that opens it). Extras: "micro_name" (title; "carb", "fat", "protein" or "calories" for a
 * macro) and "type" (int 1-32, the micronutrient codes of the graph screens; other values chart the
 * macro). The icon switches between line and bar chart.
 */
public class ScrollableGraphActivity extends AppCompatActivity {

    private LineChart lineChart;
    private BarChart barChart;
    private String macro_name;
    private int intent_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollable_graph);
        TextView tv_macro_name = findViewById(R.id.tv_macro_name);
        ImageView iv_line_bar = findViewById(R.id.iv_line_bar);
        lineChart = findViewById(R.id.lineChart);
        barChart = findViewById(R.id.barChart);
        // String.valueOf turns an absent extra into the text "null", so macro_name is never null
        // and the string switch in getValue cannot throw; such a title falls through to carbs.
        macro_name = String.valueOf(getIntent().getStringExtra("micro_name"));
        // An absent "type" reads as 0, which sends getValue to the macro branch.
        intent_type = getIntent().getIntExtra("type", 0);
        tv_macro_name.setText(macro_name);
        iv_line_bar.setOnClickListener(v -> {
            // Each tap sets both charts from the line chart's current state, so after every tap
            // one of them is visible and the other is gone.
            boolean line = lineChart.getVisibility() == View.VISIBLE;
            lineChart.setVisibility(line ? View.GONE : View.VISIBLE);
            barChart.setVisibility(line ? View.VISIBLE : View.GONE);
        });
        graph();
    }

    private void graph() {
        App mApp = (App) getApplicationContext();
        List<Datamodel_Firebase> allFoodData = new ArrayList<>();
        allFoodData.addAll(mApp.getAnalyticsBreakFastList());
        allFoodData.addAll(mApp.getAnalyticsLunchList());
        allFoodData.addAll(mApp.getAnalyticsSnackList());
        allFoodData.addAll(mApp.getAnalyticsDinnerList());
        // The pattern must match the strings in the thirty-day list, which
        // analyticsMainActivity.seeMore writes with the same dd-MM-yyyy pattern; with any other
        // pattern no food would match and every sum would stay zero.
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
        List<String> labels = new ArrayList<>();
        List<Entry> lineValues = new ArrayList<>();
        List<BarEntry> barValues = new ArrayList<>();
        // Every listed day gets a point, and a day with nothing logged charts as 0.
        // LineChartFragment works differently and drops such days. The cost is one comparison per
        // day and food, so 30 days and N foods make 30×N format calls.
        for (String date : mApp.getLastThirtyDaysList()) {
            float sum = 0f;
            for (Datamodel_Firebase food : allFoodData) {
                if (food.getDate() != null && date.equals(day.format(food.getDate()))) sum += (float) getValue(food);
            }
            // The x value is labels.size() read before this day's label is added, so the first day
            // gets 0, the next 1, and so on, which lines each entry up with its label index for
            // IndexAxisValueFormatter.
            lineValues.add(new Entry(labels.size(), sum));
            barValues.add(new BarEntry(labels.size(), sum));
            // The first five characters of a dd-MM-yyyy string are dd-MM, so the axis shows day
            // and month without the year.
            labels.add(date.substring(0, 5));
        }
        lineChart.getDescription().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        // With no days listed, neither chart gets data and both stay in the library's empty state.
        if (labels.isEmpty()) return;
        LineDataSet lineSet = new LineDataSet(lineValues, macro_name);
        lineSet.setColor(Color.rgb(109, 151, 251));
        lineChart.setData(new LineData(lineSet));
        BarDataSet barSet = new BarDataSet(barValues, macro_name);
        barSet.setColor(Color.rgb(109, 151, 251));
        barChart.setData(new BarData(barSet));
        for (XAxis xAxis : new XAxis[]{lineChart.getXAxis(), barChart.getXAxis()}) {
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Granularity 1 matches the whole-number x indices, so zooming does not repeat a label
            // between two points.
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        }
    }

    /**
     * Codes 1 to 32 each map to one fixed nutrient getter. Any other code charts a macro picked by
     * macro_name, and any name other than fat, protein or calories, "carb" included, gives carbs.
     * The double is cast to float where it is summed.
     */
    private double getValue(Datamodel_Firebase f) {
        switch (intent_type) {
            case 1: return f.getSaturated_fat_gram();
            case 2: return f.getPolyunsaturated_fat_gram();
            case 3: return f.getMonounsaturated_fat_gram();
            case 4: return f.getTrans_fat_gram();
            case 5: return f.getVitamina_gram();
            case 6: return f.getVitamin_b1_gram();
            case 7: return f.getVitamin_b2_gram();
            case 8: return f.getVitamin_b3_gram();
            case 9: return f.getVitamin_b6_gram();
            case 10: return f.getVitamin_b12_gram();
            case 11: return f.getVitaminc_gram();
            case 12: return f.getVitamind_gram();
            case 13: return f.getVitamine_gram();
            case 14: return f.getVitamink_gram();
            case 15: return f.getCalcium_gram();
            case 16: return f.getIron_gram();
            case 17: return f.getPotassium_gram();
            case 18: return f.getZinc_gram();
            case 19: return f.getCholesterol_gram();
            case 20: return f.getSodium_gram();
            case 21: return f.getCopper_gram();
            case 22: return f.getCaffeine_gram();
            case 23: return f.getFolate_gram();
            case 24: return f.getManganese_gram();
            case 25: return f.getPantothenic_acid_gram();
            case 26: return f.getPhosphorus_gram();
            case 27: return f.getSelenium_gram();
            case 28: return f.getSugar_Alcohols();
            case 29: return f.getWater_gram();
            case 30: return f.getNet_carb_gram();
            case 31: return f.getFiber_gram();
            case 32: return f.getSugar_gram();
            default:
                switch (macro_name) {
                    case "fat": return f.getFat_gram();
                    case "protein": return f.getProtein_gram();
                    case "calories": return f.getCalories_gram();
                    default: return f.getCarbs_gram();
                }
        }
    }
}

/*
 * Shows one day's intake against its goals. init starts two Firestore queries, one for the day's
 * logged foods and one for its activities. Their callbacks fill per-meal sum fields, total them
 * into array_value, and redraw the macro goal percentages and the micronutrient rows and bars. The
 * per-meal and whole-day pie charts are drawn separately and at once from macro totals kept in
 * CustomSharedPreference, and the meal buttons switch which meal's chart is shown. activity_total
 * is shared by both callbacks, which can finish in either order, and raises the calorie and macro
 * goals. Non-premium users who tap the graph icon get a dialog whose pager a Timer scrolls every
 * few seconds.
 */
package com.velviza.pixsterstudio.ketodietican;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.ColorTemplate;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.analyticsMainActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_exercies_firebase;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields hold per-meal nutrient sums, the views they are drawn into, goal inputs such as
 * activity_total, and the state of the premium dialog's auto-scrolling pager. The sums carry a
 * suffix that tells which case of the food callback writes them: _b for Breakfast or B, _l for
 * Lunch or L, _d for Dinner or D, and _s for Snack or S. Each of the four groups has the same set
 * of nutrient names.
 */
public class Detail_page extends AppCompatActivity {

    /**
     * Amount cells for the day's totals. setinviews writes array_value entries into them with one
     * decimal, either with a unit or as a percentage of a fixed reference amount.
     */
    private TextView text_count1, text_count2, text_count3, text_count4, text_count5, text_count6, text_count7, text_count8, text_count9, text_count10;
    private TextView text_count14, text_count15, text_count16, text_count17, text_count18, text_count19, text_count20, text_count21, text_count222, text_count23, text_count24, text_count25;
    private TextView text_count26, text_count27, text_count28, text_count29, text_count30, text_count31, text_count32, text_count333, text_count34, text_count35, text_count36, text_count37, text_count38;
    /**
     * Goal cells that sit beside the amount cells. setinviews fills them with the
     * activity-adjusted calorie and macro goals and with fixed reference texts, and sets some of
     * them to an empty text.
     */
    private TextView text_count11, text_count22, text_count33, text_count44, text_count55, text_count66, text_count77, text_count88, text_count99, text_count1010;
    private TextView text_count1414, text_count1515, text_count1616, text_count1717, text_count1818, text_count1919, text_count2020, text_count2121, text_count2222, text_count2323, text_count2424, text_count2525;
    private TextView text_count2626, text_count2727, text_count2828, text_count2929, text_count3030, text_count3131, text_count3232, text_count3333, text_count3434, text_count3535, text_count3636, text_count3737, text_count3838;
    /**
     * Micronutrient bars. setinviews gives the percentage-based ones a max of 100 and the others
     * their reference amount as max. A bar whose progress reaches its max is tinted red.
     */
    private ProgressBar progressbar_vitb3, progressbar_selenium, progressbar_alcohol, progressbar_water, progressbar_vita, progressbar_vitb1, progressbar_vitb2, progressbar_vitb6, progressbar_vitb12, progressbar_vitc, progressbar_vitd, progressbar_vite, progressbar_vitk, progressbar_calcium, progressbar_iron, progressbar_potassium, progressbar_zinc, progressbar_chole, progressbar_sodium, progressbar_copper, progressbar_caffeine, progressbar_folate, progressbar_mange, progressbar_panto, progressbar_phos;
    /**
     * Bars for calories and the main macros, whose max values are the activity-adjusted goals,
     * plus bars with fixed goals for the fat kinds, fiber and sugar.
     */
    private ProgressBar progressbar_calories, progressbar_netcarbs, progressbar_protein, progressbar_fat, progressbar_sat_f, progressbar_trans_f, progressbar_poly_f, progressbar_mono_f, progressbar_fiber, progressbar_sugar;
    /**
     * tv_carb, tv_meal_carb, tv_meal_carb_all and carbs_tv_ are relabelled Carbs or Net carbs
     * according to the user's carb type each time the views are redrawn.
     */
    private TextView carbs_tv_total, fat_tv_total, protein_tv_total, calories_tv_total, tv_carb, tv_meal_carb, tv_meal_carb_all,carbs_tv_;
    /**
     * Whole-day goal bars, filled by getmicronutridata with a rounded percentage of each goal. A
     * zero percentage is drawn as progress 2 rather than 0.
     */
    private ProgressBar protein_progressbar_total, fat_progressbar_total, carb_progreesbar_total, calories_progressbar_total, carbs_progressbar, protien_progressbar, fat_progressbar;
    private TextView calories_count2, carbs_text2, fat_text2, protien_text2, carbs_text1, calories_count1, protien_text1, fat_text1, carbs_tv, protein_tv, fat_tv;
    /**
     * Meal selector buttons. Each click styles the tapped button as selected and the other three
     * as unselected, then redraws pieChart for that meal.
     */
    private Button breakfast_detail, lunch_detail, snacks_detail, dinner_detail;
    /**
     * pieChart shows the meal picked with the buttons; piechart_all shows all four meals added
     * together.
     */
    private PieChart pieChart, piechart_all;
    /**
     * Lottie animations shown in place of pieChart or piechart_all when that chart would have no
     * slice to draw.
     */
    private LottieAnimationView iv_empty_chart, iv_empty_chart_all;
    private ImageView iv_graphview, backchev;
    /**
     * Preference store read for stored meal totals, language, platform, the app start date and the
     * summary flag. It is created in init, so nothing may read it before init has run.
     */
    private CustomSharedPreference Pref;
    /**
     * Per-day totals built by generateDoubleValue in the food callback. The slot layout is given
     * by the comments in that method. It stays null until that callback has run, and the activity
     * callback checks it for null before calling setinviews.
     */
    double[] array_value;
    /**
     * Breakfast sums, built up by the food callback from documents typed Breakfast or B, and later
     * totalled with the other meals in generateDoubleValue and getmicronutridata.
     */
    private double protien_b = 0.0, fat_b = 0.0, carbs_b = 0.0, saturated_fat_b = 0.0, trans_fat_b = 0.0, cholestrol_b = 0.0, sodium_b = 0.0, fiber_b = 0.0, sugar_b = 0.0;
    private double vitamin_a_b = 0.0, vitamin_d_b = 0.0, potassium_b = 0.0, iron_b = 0.0, vitamin_c_b = 0.0, polysaturated_b = 0.0, monosaturated_b = 0.0, trans_b = 0.0;
    private double calcium_b = 0.0, calories_b = 0.0, net_carb_b = 0.0, vit_b1_b = 0.0, vit_b2_b = 0.0, vit_b3_b = 0.0, vit_b6_b = 0.0, vit_b12_b = 0.0, vit_e_b = 0.0;
    private double vit_k_b = 0.0, zinc_b = 0.0, copper_b = 0.0, caff_b = 0.0, folate_b = 0.0, mang_b = 0.0, panto_b = 0.0, phosph_b = 0.0, selenium_b = 0.0, alcohol_b = 0.0, water_b = 0.0;

    /**
     * Lunch sums, built up from documents typed Lunch or L.
     */
    private double protien_l = 0.0, fat_l = 0.0, carbs_l = 0.0, saturated_fat_l = 0.0, trans_fat_l = 0.0, cholestrol_l = 0.0, sodium_l = 0.0, fiber_l = 0.0, sugar_l = 0.0;
    private double vitamin_a_l = 0.0, vitamin_d_l = 0.0, potassium_l = 0.0, iron_l = 0.0, vitamin_c_l = 0.0, polysaturated_l = 0.0, monosaturated_l = 0.0, trans_l = 0.0;
    private double calcium_l = 0.0, calories_l = 0.0, net_carb_l = 0.0, vit_b1_l = 0.0, vit_b2_l = 0.0, vit_b3_l = 0.0, vit_b6_l = 0.0, vit_b12_l = 0.0, vit_e_l = 0.0;
    private double vit_k_l = 0.0, zinc_l = 0.0, copper_l = 0.0, caff_l = 0.0, folate_l = 0.0, mang_l = 0.0, panto_l = 0.0, phosph_l = 0.0, selenium_l = 0.0, alcohol_l = 0.0, water_l = 0.0;

    /**
     * Dinner sums, built up from documents typed Dinner or D.
     */
    private double protien_d = 0.0, fat_d = 0.0, carbs_d = 0.0, saturated_fat_d = 0.0, trans_fat_d = 0.0, cholestrol_d = 0.0, sodium_d = 0.0, fiber_d = 0.0, sugar_d = 0.0;
    private double vitamin_a_d = 0.0, vitamin_d_d = 0.0, potassium_d = 0.0, iron_d = 0.0, vitamin_c_d = 0.0, polysaturated_d = 0.0, monosaturated_d = 0.0, trans_d = 0.0;
    private double calcium_d = 0.0, calories_d = 0.0, net_carb_d = 0.0, vit_b1_d = 0.0, vit_b2_d = 0.0, vit_b3_d = 0.0, vit_b6_d = 0.0, vit_b12_d = 0.0, vit_e_d = 0.0;
    private double vit_k_d = 0.0, zinc_d = 0.0, copper_d = 0.0, caff_d = 0.0, folate_d = 0.0, mang_d = 0.0, panto_d = 0.0, phosph_d = 0.0, selenium_d = 0.0, alcohol_d = 0.0, water_d = 0.0;

    /**
     * Snack sums, built up from documents typed Snack or S.
     */
    private double protien_s = 0.0, fat_s = 0.0, carbs_s = 0.0, saturated_fat_s = 0.0, trans_fat_s = 0.0, cholestrol_s = 0.0, sodium_s = 0.0, fiber_s = 0.0, sugar_s = 0.0;
    private double vitamin_a_s = 0.0, vitamin_d_s = 0.0, potassium_s = 0.0, iron_s = 0.0, vitamin_c_s = 0.0, polysaturated_s = 0.0, monosaturated_s = 0.0, trans_s = 0.0;
    private double calcium_s = 0.0, calories_s = 0.0, net_carb_s = 0.0, vit_b1_s = 0.0, vit_b2_s = 0.0, vit_b3_s = 0.0, vit_b6_s = 0.0, vit_b12_s = 0.0, vit_e_s = 0.0;
    private double vit_k_s = 0.0, zinc_s = 0.0, copper_s = 0.0, caff_s = 0.0, folate_s = 0.0, mang_s = 0.0, panto_s = 0.0, phosph_s = 0.0, selenium_s = 0.0, alcohol_s = 0.0, water_s = 0.0;

    /**
     * Plain carb sums per meal. They always add the carbs_gram field, whatever the carb type, and
     * getmicronutridata uses them for the carb percentage when the carb type is C.
     */
    private double s_carb_b = 0.0, s_carb_l = 0.0, s_carb_s = 0.0, s_carb_d = 0.0;
    /**
     * Calories per meal, summed in getmicronutridata into the whole-day calorie percentage.
     * calories_double adds up every meal's calories in one running figure.
     */
    private double calories_double = 0.0, calories_breakfast = 0.0, calories_dinner = 0.0, calories_snack = 0.0, calories_lunch = 0.0;
    private double carbs_total = 0.0, proteing_total = 0.0, fats_total = 0.0, saturated_fat_total = 0.0, trans_fat_total = 0.0, cholesterol_total = 0.0, sodium_total = 0.0, fiber_total = 0.0, sugar_total = 0.0;
    private double vitamin_a_total = 0.0, calcium_total = 0.0;

    /**
     * Activity calories in whole numbers. The local database and one or two Firestore queries add
     * to it, and it raises the calorie goal and, through a share converted to grams, each macro
     * goal. getmicronutridata sets it to 0 when the activity allowance setting is off.
     */
    private int activity_total = 0;
    private App mApp;
    /**
     * Rebuilt each time the upsell dialog opens, over the three page lists below.
     */
    private ViewPagerAdapter myCustomPagerAdapter;
    /**
     * The day being shown, set from the intent's unix extra. The food query formats it as
     * dd-MM-yyyy to match documents that store their date as a string.
     */
    private Calendar calendar_show;
    private LinearLayout defines, defines_all;
    private Database_App database_app;
    /**
     * Bold and book fonts for the selected and unselected meal buttons, loaded in init before any
     * click can arrive.
     */
    private Typeface selected_text, unselected_text;
    /**
     * Index of the next page the timer scrolls to. It wraps from 3 back to 0, and because it is a
     * field, it carries over from one dialog opening to the next.
     */
    private int currentPage = 0;
    /**
     * The latest auto-scroll Timer. Each dialog opening replaces it, and both the dialog's dismiss
     * listener and onDestroy cancel whatever it holds at that time.
     */
    private Timer timer;
    private final long DELAY_MS = 200;//delay in milliseconds before task is to be executed
    /**
     * Gap of 2.5 seconds between automatic page changes.
     */
    private final long PERIOD_MS = 2500;
    /**
     * Parallel page data for the upsell pager: image resource, title and text at the same index.
     * init fills them once with three entries each.
     */
    private ArrayList<Integer> imageArrayList = new ArrayList<>();
    private ArrayList<String> tv_ob_titleArrayList = new ArrayList<>();
    private ArrayList<String> tv_ob_contentArrayList = new ArrayList<>();
    private ViewPager first_view_pager;
    /**
     * Path of a local SQLite database. The activity callback reads stored activities only if this
     * file exists.
     */
    File dbFile;

    /**
     * Both pie charts are drawn at once at the end of this method from stored preference totals.
     * The nutrient views fill in only when the Firestore callbacks started from init arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_page);
        setStatusBarColor(getWindow());

        // findViews must run before init, because init starts the queries whose callbacks write
        // into these views. Pref, created in init, must exist before check_trigger and the chart
        // and language code below read it.
        findViews();
        init();
        check_trigger();

        backchev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_graphview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Premium users go to the analytics screen and the AnalysisAppear event is logged.
                // Others get the upsell dialog, and no event is logged on that path.
                if (Utils.Premium(Detail_page.this)) {
                    Utils.analytics(Detail_page.this, "AnalysisAppear", "AnalysisAppear", "");
                    startActivity(new Intent(Detail_page.this, analyticsMainActivity.class));
                } else {
                    openInappDialog();
                }
            }
        });

        // The four meal buttons share one pattern. The tapped button is styled as selected, the
        // rest as unselected, and pieChart is redrawn with the code that set_piaChart_calculation
        // maps to preference keys: 1 breakfast, 2 lunch, 3 snack, 4 dinner.
        breakfast_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setselected(breakfast_detail);
                setunselected(lunch_detail);
                setunselected(snacks_detail);
                setunselected(dinner_detail);
                set_piaChart_calculation(1);
            }
        });

        lunch_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setselected(lunch_detail);
                setunselected(breakfast_detail);
                setunselected(snacks_detail);
                setunselected(dinner_detail);
                set_piaChart_calculation(2);
            }
        });

        snacks_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setselected(snacks_detail);
                setunselected(breakfast_detail);
                setunselected(lunch_detail);
                setunselected(dinner_detail);
                set_piaChart_calculation(3);
            }
        });

        dinner_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setselected(dinner_detail);
                setunselected(breakfast_detail);
                setunselected(snacks_detail);
                setunselected(lunch_detail);
                set_piaChart_calculation(4);
            }
        });

        // Breakfast, code 1, is the meal drawn before any button is tapped. Both charts read
        // stored totals, so they appear before the Firestore queries return.
        set_piaChart_calculation(1);
        set_all_piaChart();
        // For French, Spanish and German, the four meal labels are set to size 10, in scaled
        // pixels as setTextSize uses by default. Other languages keep the size from the layout.
        if (Pref.getLanguagekeyvalue("language").equals("fr") || Pref.getLanguagekeyvalue("language").equals("es")
                || Pref.getLanguagekeyvalue("language").equals("de")) {
            lunch_detail.setTextSize(10);
            dinner_detail.setTextSize(10);
            breakfast_detail.setTextSize(10);
            snacks_detail.setTextSize(10);
        }
    }

    @Override
    protected void onDestroy() {
        // The Timer thread keeps posting page changes until it is cancelled. It is stopped here in
        // case the dialog is still open when the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Draws the whole-day macro split from preference totals summed over breakfast, lunch, snack
     * and dinner. Each macro's share is its calories over all macro calories, with grams weighted
     * 4, 4 and 9. A macro with a zero total gets no slice, and if none has a total, the
     * empty-state animation replaces the chart.
     */
    private void set_all_piaChart() {
        try {
            // The keys without a suffix are summed into b_cal, which is weighted like carbs and
            // becomes the carbs slice. total_b sums the _protein keys and total_b15 the _fat keys.
            double b_cal = Double.parseDouble(Pref.getkeyvalue("total_breakfast"))
                    + Double.parseDouble(Pref.getkeyvalue("total_lunch"))
                    + Double.parseDouble(Pref.getkeyvalue("total_snack"))
                    + Double.parseDouble(Pref.getkeyvalue("total_dinner"));

            double total_b = Double.parseDouble(Pref.getkeyvalue("total_breakfast_protein"))
                    + Double.parseDouble(Pref.getkeyvalue("total_lunch_protein"))
                    + Double.parseDouble(Pref.getkeyvalue("total_snack_protein"))
                    + Double.parseDouble(Pref.getkeyvalue("total_dinner_protein"));

            double total_b15 = Double.parseDouble(Pref.getkeyvalue("total_breakfast_fat"))
                    + Double.parseDouble(Pref.getkeyvalue("total_lunch_fat"))
                    + Double.parseDouble(Pref.getkeyvalue("total_snack_fat"))
                    + Double.parseDouble(Pref.getkeyvalue("total_dinner_fat"));

            // Worked example: 20 carbs, 30 protein and 10 fat give 80 + 120 + 90 = 290. The slices
            // are then 20*400/290 ≈ 27.6, 30*400/290 ≈ 41.4 and 10*900/290 ≈ 31.0, which sum to
            // 100.
            double totalCalories = (b_cal * 4) + (total_b * 4) + (total_b15 * 9);
            float protein_per = 0, fat_per = 0, carbs_per = 0;
            // With all three totals at zero the division is skipped and the percentages stay 0. In
            // that case no entries are added below either.
            if (totalCalories != 0) {
                carbs_per = (float) ((float) (b_cal * 400.0) / totalCalories);
                protein_per = (float) ((float) (400.0 * total_b) / totalCalories);
                fat_per = (float) ((float) (900.0 * total_b15) / totalCalories);
            }
            // Entries go in carbs, fat, protein order, tagged 0, 2 and 1 through each entry's data
            // field. The colour array chosen below is applied by entry position, so it depends on
            // this order. PieEntryLabels only tracks the count for the empty check.
            List<PieEntry> pieEntries = new ArrayList<>();
            List<String> PieEntryLabels = new ArrayList<String>();
            if (b_cal != 0) {
                pieEntries.add(new PieEntry(carbs_per, 0));
                PieEntryLabels.add("");
            }
            if (total_b15 != 0.0) {
                pieEntries.add(new PieEntry(fat_per, 2));
                PieEntryLabels.add("");
            }
            if (total_b != 0.0) {
                pieEntries.add(new PieEntry(protein_per, 1));
                PieEntryLabels.add("");
            }

            // The lists are empty only when every total is zero. The animation is then shown, and
            // the chart and defines_all are removed from the layout with GONE.
            if (PieEntryLabels.size() <= 0 || pieEntries.size() <= 0) {
                try {
                    iv_empty_chart_all.setVisibility(View.VISIBLE);
                    piechart_all.setVisibility(View.GONE);
                    defines_all.setVisibility(View.GONE);
                } catch (Exception e1) {
                    Log.d("keto_measurement", "set_piaChart_calculation: chart Exception : " + e1.getMessage());
                }
            } else {
                iv_empty_chart_all.setVisibility(View.GONE);
                piechart_all.setVisibility(View.VISIBLE);
                PieDataSet dataSet = new PieDataSet(pieEntries, "");
                PieData data = new PieData(dataSet);
                // The entry values are already percentages, so the formatter only renders them
                // with a percent sign.
                data.setValueFormatter(new PercentFormatter());
                piechart_all.setData(data);

                // The hole radius, transparent-circle radius and value text size are each set
                // twice in this block. The later values, 58, 58 and 13, are the ones that take
                // effect.
                piechart_all.setHoleRadius(0f);

                ArrayList<Integer> colors = new ArrayList<>();

                // Colour arrays come from the app's ColorTemplate and are picked by which macros
                // are present. No carbs uses the _FP set, no fat the _CP set and no protein the
                // _CF set. Any other mix, including a single macro, uses VORDIPLOM_COLORS.
                if (b_cal == 0 && total_b15 == 0 && total_b == 0) {
                    dataSet.setColors(ColorTemplate.LIGHT_COLORS);
                } else if (b_cal == 0 && total_b15 > 0 && total_b > 0) {
                    dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS_FP);
                } else if (total_b15 == 0 && b_cal > 0 && total_b > 0) {
                    dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS_CP);
                } else if (total_b == 0 && b_cal > 0 && total_b15 > 0) {
                    dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS_CF);
                } else {
                    dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
                }

                piechart_all.getDescription().setEnabled(false);
                piechart_all.getLegend().setEnabled(false);
                piechart_all.setTransparentCircleRadius(0);


                data.setValueTextSize(0f);
                data.setValueTextColor(Color.DKGRAY);
                piechart_all.setDrawHoleEnabled(true);
                piechart_all.setTransparentCircleRadius(58f);
                piechart_all.setEntryLabelColor(Color.DKGRAY);
                piechart_all.setHoleRadius(58f);
                data.setValueTextSize(13f);
                data.setValueTextColor(ContextCompat.getColor(this, R.color.white));
                piechart_all.setClickable(false);

                // notifyDataSetChanged recomputes the chart from the new data and invalidate
                // schedules the redraw. Both are needed when setData replaces data on a chart
                // already shown.
                piechart_all.notifyDataSetChanged();
                piechart_all.invalidate();

                defines_all.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.d("keto_measurement", "set_all_piaChart: Exception :" + e.getMessage());
        }
    }

    /**
     * Draws one meal's macro split with the same weighting, slice and colour rules as
     * set_all_piaChart. The type picks the preference keys: 1 breakfast, 2 lunch, 3 snack, 4
     * dinner. Any other value leaves all three totals at 0 and so shows the empty state.
     */
    private void set_piaChart_calculation(int type) {
        try {
            double total_b = 0;
            double total_b15 = 0;
            double b_cal = 0;
            if (type == 1) {
                b_cal = Double.parseDouble(Pref.getkeyvalue("total_breakfast"));
                total_b = Double.parseDouble(Pref.getkeyvalue("total_breakfast_protein"));
                total_b15 = Double.parseDouble(Pref.getkeyvalue("total_breakfast_fat"));
                double total_carbs_b = Double.parseDouble(Pref.getkeyvalue("total_breakfast_calories"));
            } else if (type == 2) {
                b_cal = Double.parseDouble(Pref.getkeyvalue("total_lunch"));
                total_b = Double.parseDouble(Pref.getkeyvalue("total_lunch_protein"));
                total_b15 = Double.parseDouble(Pref.getkeyvalue("total_lunch_fat"));
                double total_carbs_b = Double.parseDouble(Pref.getkeyvalue("total_lunch_calories"));
            } else if (type == 3) {
                b_cal = Double.parseDouble(Pref.getkeyvalue("total_snack"));
                total_b = Double.parseDouble(Pref.getkeyvalue("total_snack_protein"));
                total_b15 = Double.parseDouble(Pref.getkeyvalue("total_snack_fat"));
                double total_carbs_b = Double.parseDouble(Pref.getkeyvalue("total_snack_calories"));
            } else if (type == 4) {
                b_cal = Double.parseDouble(Pref.getkeyvalue("total_dinner"));
                total_b = Double.parseDouble(Pref.getkeyvalue("total_dinner_protein"));
                total_b15 = Double.parseDouble(Pref.getkeyvalue("total_dinner_fat"));
                double total_carbs_b = Double.parseDouble(Pref.getkeyvalue("total_dinner_calories"));
            }
            // Example: a meal with 10 carbs, 25 protein and 20 fat gives 40 + 100 + 180 = 320.
            // That yields carbs 12.5, protein 31.25 and fat 56.25 percent.
            double totalCalories = (b_cal * 4) + (total_b * 4) + (total_b15 * 9);
            float protein_per = 0, fat_per = 0, carbs_per = 0;
            if (totalCalories != 0) {
                carbs_per = (float) ((float) (b_cal * 400.0) / totalCalories);
                protein_per = (float) ((float) (400.0 * total_b) / totalCalories);
                fat_per = (float) ((float) (900.0 * total_b15) / totalCalories);
            }
            List<PieEntry> pieEntries = new ArrayList<>();
            List<String> PieEntryLabels = new ArrayList<String>();
            if (b_cal != 0) {
                pieEntries.add(new PieEntry(carbs_per, 0));
                PieEntryLabels.add("");
            }
            if (total_b15 != 0) {
                pieEntries.add(new PieEntry(fat_per, 2));
                PieEntryLabels.add("");
            }
            if (total_b != 0) {
                pieEntries.add(new PieEntry(protein_per, 1));
                PieEntryLabels.add("");
            }
            // Unlike the whole-day chart, the empty state here makes defines INVISIBLE, so it
            // keeps its space in the layout, and removes pieChart with GONE. Picking a meal with
            // data later restores both in the else branch.
            if (PieEntryLabels.size() <= 0 || pieEntries.size() <= 0) {
                try {
                    iv_empty_chart.setVisibility(View.VISIBLE);
                    defines.setVisibility(View.INVISIBLE);
                    pieChart.setVisibility(View.GONE);
                } catch (Exception e1) {
                    Log.d("keto_measurement", "set_piaChart_calculation: chart Exception : " + e1.getMessage());
                }
            } else {
                iv_empty_chart.setVisibility(View.GONE);
                pieChart.setVisibility(View.VISIBLE);
                PieDataSet dataSet = new PieDataSet(pieEntries, "");
                PieData data = new PieData(dataSet);
                data.setValueFormatter(new PercentFormatter());
                pieChart.setData(data);

                pieChart.setHoleRadius(0f);

                ArrayList<Integer> colors = new ArrayList<>();

                // The colour choice follows the same presence rules as the whole-day chart.
                if (b_cal == 0 && total_b15 == 0 && total_b == 0) {
                    dataSet.setColors(ColorTemplate.LIGHT_COLORS);
                } else if (b_cal == 0 && total_b15 > 0 && total_b > 0) {
                    dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS_FP);
                } else if (total_b15 == 0 && b_cal > 0 && total_b > 0) {
                    dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS_CP);
                } else if (total_b == 0 && b_cal > 0 && total_b15 > 0) {
                    dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS_CF);
                } else {
                    dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
                }

                pieChart.getDescription().setEnabled(false);
                pieChart.getLegend().setEnabled(false);
                pieChart.setTransparentCircleRadius(0);


                data.setValueTextSize(0f);
                data.setValueTextColor(Color.DKGRAY);
                pieChart.setDrawHoleEnabled(true);
                pieChart.setTransparentCircleRadius(58f);
                pieChart.setEntryLabelColor(Color.DKGRAY);
                pieChart.setHoleRadius(58f);
                data.setValueTextSize(13f);
                data.setValueTextColor(ContextCompat.getColor(this, R.color.white));
                pieChart.setClickable(false);

                pieChart.notifyDataSetChanged();
                pieChart.invalidate();

                defines.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.d("keto_measurement", "set_piaChart_calculation: Exception : " + e.getMessage());
        }
    }

    /**
     * Clearing the translucent flag and adding DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor
     * paint the bar white. LIGHT_STATUS_BAR switches the status icons to dark so they show on
     * white. setSystemUiVisibility replaces any other system UI flags on the decor view.
     */
    public void setStatusBarColor(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Selected look: cont_button background, white text and the bold font that init loads.
     */
    private void setselected(Button b) {
        b.setBackground(getResources().getDrawable(R.drawable.cont_button));
        b.setTextColor(Color.WHITE);
        b.setTypeface(selected_text);
    }

    /**
     * Unselected look: round_rect background, black_3 text and the book-weight font.
     */
    private void setunselected(Button b) {
        b.setBackground(getResources().getDrawable(R.drawable.round_rect));
        b.setTextColor(getResources().getColor(R.color.black_3));
        b.setTypeface(unselected_text);
    }

    /**
     * The dialog is cancelable, so it can also be closed with back or an outside tap; the
     * auto-scroll timer started for it is stopped when it closes.
     */
    private void openInappDialog() {
        // A new dialog is built on every tap by a non-premium user. Only currentPage and the three
        // page lists carry over from an earlier opening.
        Dialog inappDialog = new Dialog(Detail_page.this);
        inappDialog.setContentView(R.layout.dialog_inappp_microsection);
        inappDialog.setCancelable(true);
        // Cancelling on dismiss stops page posts to a pager that is no longer shown. A cancelled
        // Timer cannot be scheduled again, which is why each opening creates a new one.
        inappDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
        // The width fills the screen and the height wraps the content. The transparent window
        // background lets the layout's own background show through.
        inappDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        inappDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        inappDialog.show();

        // These views live in the dialog's layout, so they are looked up on the dialog.
        // first_view_pager must be set before SetViewpagerWithTimer, which reads the field.
        first_view_pager = inappDialog.findViewById(R.id.first_view_pager);
        RelativeLayout layout_upgrade_premium = inappDialog.findViewById(R.id.layout_upgrade_premium);
        TextView tv_no_thanks = inappDialog.findViewById(R.id.tv_no_thanks);

        // Page 0's dot is lit up front, because ViewPager does not report the first page through
        // onPageSelected.
        bottomProgressDots(0, inappDialog);
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                bottomProgressDots(position, inappDialog);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // The same listener moves the dots for both timed and swiped page changes.
        SetViewpagerWithTimer(inappDialog.getContext(), pageListener);

        // Opens the purchase screen without dismissing the dialog. The dialog and its timer are
        // still there when the user comes back.
        layout_upgrade_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(inappDialog.getContext(), Inapp_latest.class));
            }
        });

        // Dismissing fires the listener above, which cancels the timer.
        tv_no_thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inappDialog.dismiss();
            }
        });

    }

    /**
     * Each opening of the dialog builds a new adapter and a new Timer; the timer is cancelled
     * when its dialog is dismissed or the activity is destroyed.
     */
    private void SetViewpagerWithTimer(Context context, ViewPager.OnPageChangeListener pageListener) {
        // The adapter shares the activity's three page lists filled in init. The wrap at 3 below
        // and the three dots both assume these three pages.
        myCustomPagerAdapter = new ViewPagerAdapter(context, imageArrayList, tv_ob_titleArrayList, tv_ob_contentArrayList);
        first_view_pager.setAdapter(myCustomPagerAdapter);
        // The handler is created on the main thread, since this runs from a click. The runnable
        // posted to it therefore changes pages on the UI thread, even though the Timer fires on
        // its own background thread.
        final Handler handler = new Handler();

        //Define the code block to be executed
        final Runnable update_runnable = new Runnable() {
            @Override
            public void run() {
                // currentPage is passed before it is incremented, so pages go 0, 1, 2, and on
                // reaching 3 it is reset to 0. A reopened dialog continues from where the last one
                // stopped, not from page 0.
                if (currentPage == 3) {
                    currentPage = 0;
                }
                first_view_pager.setCurrentItem(currentPage++, true);
            }
        };

        // This overwrites the field, so only the most recent Timer can be cancelled later.
        timer = new Timer();

        // The first tick comes after 200 ms, then every 2500 ms. Timer.schedule with a period uses
        // fixed delay, so a late tick pushes the later ones back.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update_runnable);
            }
        }, DELAY_MS, PERIOD_MS);


        // The listener only moves the dots. The pager is new with each dialog, so listeners do not
        // pile up across openings.
        first_view_pager.addOnPageChangeListener(pageListener);

    }


    /**
     * Rebuilds the three indicator dots on every call, all tinted gray_active_icon, and then tints
     * the current one colorPrimary. The count is fixed at 3 rather than read from the adapter. An
     * index of 3 or more throws after the grey dots are added and is ignored, leaving all dots
     * grey.
     */
    private void bottomProgressDots(int current_index, Dialog inappdialog) {
        int size = 3;
        try {
            LinearLayout dotsLayout = inappdialog.findViewById(R.id.layoutDots1);
            final ImageView[] dots = new ImageView[size];
            // Clearing first stops the dots from piling up, since every page change calls this
            // again.
            dotsLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                dots[i] = new ImageView(this);
                // The 10 by 10 size and 5 margins are raw pixels, so the dots get physically
                // smaller on denser screens.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(10, 10));

                params.setMargins(5, 5, 5, 5);

                dots[i].setLayoutParams(params);
                dots[i].setImageResource(R.drawable.shape_circle);
                dots[i].setColorFilter(getResources().getColor(R.color.gray_active_icon),
                        PorterDuff.Mode.SRC_IN);
                dotsLayout.addView(dots[i]);
            }

            dots[current_index].setImageResource(R.drawable.shape_circle);
            dots[current_index].setColorFilter(getResources()
                    .getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
        }
    }

    /**
     * Binds the view fields that the charts, goal bars and micronutrient table use. It must run
     * before init, whose Firestore callbacks write into these views.
     */
    private void findViews() {
        tv_carb = findViewById(R.id.tv_carb);
        text_count1 = findViewById(R.id.text_count1);
        text_count2 = findViewById(R.id.text_count2);
        text_count3 = findViewById(R.id.text_count3);
        text_count4 = findViewById(R.id.text_count4);
        text_count5 = findViewById(R.id.text_count5);
        text_count6 = findViewById(R.id.text_count6);
        text_count7 = findViewById(R.id.text_count7);
        text_count8 = findViewById(R.id.text_count8);
        text_count9 = findViewById(R.id.text_count9);
        text_count10 = findViewById(R.id.text_count10);
        text_count14 = findViewById(R.id.text_count14);
        text_count15 = findViewById(R.id.text_count15);
        text_count16 = findViewById(R.id.text_count16);
        text_count17 = findViewById(R.id.text_count17);
        text_count18 = findViewById(R.id.text_count18);
        text_count19 = findViewById(R.id.text_count19);
        text_count20 = findViewById(R.id.text_count20);
        text_count21 = findViewById(R.id.text_count21);
        text_count222 = findViewById(R.id.text_count222);
        text_count23 = findViewById(R.id.text_count23);
        text_count24 = findViewById(R.id.text_count24);
        text_count25 = findViewById(R.id.text_count25);
        text_count26 = findViewById(R.id.text_count26);
        text_count27 = findViewById(R.id.text_count27);
        text_count28 = findViewById(R.id.text_count28);
        text_count29 = findViewById(R.id.text_count29);
        text_count30 = findViewById(R.id.text_count30);
        text_count31 = findViewById(R.id.text_count31);
        text_count32 = findViewById(R.id.text_count32);
        text_count333 = findViewById(R.id.text_count333);
        text_count34 = findViewById(R.id.text_count34);
        text_count35 = findViewById(R.id.text_count35);
        text_count36 = findViewById(R.id.text_count36);
        text_count37 = findViewById(R.id.text_count37);
        text_count38 = findViewById(R.id.text_count38);

        text_count11 = findViewById(R.id.text_count11);
        text_count22 = findViewById(R.id.text_count22);
        text_count33 = findViewById(R.id.text_count33);
        text_count44 = findViewById(R.id.text_count44);
        text_count55 = findViewById(R.id.text_count55);
        text_count66 = findViewById(R.id.text_count66);
        text_count77 = findViewById(R.id.text_count77);
        text_count88 = findViewById(R.id.text_count88);
        text_count99 = findViewById(R.id.text_count99);
        text_count1010 = findViewById(R.id.text_count1010);
        text_count1414 = findViewById(R.id.text_count1414);
        text_count1515 = findViewById(R.id.text_count1515);
        text_count1616 = findViewById(R.id.text_count1616);
        text_count1717 = findViewById(R.id.text_count1717);
        text_count1818 = findViewById(R.id.text_count1818);
        text_count1919 = findViewById(R.id.text_count1919);
        text_count2020 = findViewById(R.id.text_count2020);
        text_count2121 = findViewById(R.id.text_count2121);
        text_count2222 = findViewById(R.id.text_count2222);
        text_count2323 = findViewById(R.id.text_count2323);
        text_count2424 = findViewById(R.id.text_count2424);
        text_count2525 = findViewById(R.id.text_count2525);
        text_count2626 = findViewById(R.id.text_count2626);
        text_count2727 = findViewById(R.id.text_count2727);
        text_count2828 = findViewById(R.id.text_count2828);
        text_count2929 = findViewById(R.id.text_count2929);
        text_count3030 = findViewById(R.id.text_count3030);
        text_count3131 = findViewById(R.id.text_count3131);
        text_count3232 = findViewById(R.id.text_count3232);
        text_count3333 = findViewById(R.id.text_count3333);
        text_count3434 = findViewById(R.id.text_count3434);
        text_count3535 = findViewById(R.id.text_count3535);
        text_count3636 = findViewById(R.id.text_count3636);
        text_count3737 = findViewById(R.id.text_count3737);
        text_count3838 = findViewById(R.id.text_count3838);

//Progress Bar
        progressbar_calories = findViewById(R.id.progressbar_calories);
        progressbar_netcarbs = findViewById(R.id.progressbar_netcarbs);
        progressbar_protein = findViewById(R.id.progressbar_protein);
        progressbar_fat = findViewById(R.id.progressbar_fat);
        progressbar_sat_f = findViewById(R.id.progressbar_sat_f);
        progressbar_trans_f = findViewById(R.id.progressbar_trans_f);
        progressbar_poly_f = findViewById(R.id.progressbar_poly_f);
        progressbar_mono_f = findViewById(R.id.progressbar_mono_f);
        progressbar_fiber = findViewById(R.id.progressbar_fiber);
        progressbar_sugar = findViewById(R.id.progressbar_sugar);
        progressbar_vita = findViewById(R.id.progressbar_vita);
        progressbar_vitb1 = findViewById(R.id.progressbar_vitb1);
        progressbar_vitb2 = findViewById(R.id.progressbar_vitb2);
        progressbar_vitb3 = findViewById(R.id.progressbar_vitb3);
        progressbar_vitb6 = findViewById(R.id.progressbar_vitb6);
        progressbar_vitb12 = findViewById(R.id.progressbar_vitb12);
        progressbar_vitc = findViewById(R.id.progressbar_vitc);
        progressbar_vitd = findViewById(R.id.progressbar_vitd);
        progressbar_vite = findViewById(R.id.progressbar_vite);
        progressbar_vitk = findViewById(R.id.progressbar_vitk);
        progressbar_calcium = findViewById(R.id.progressbar_calcium);
        progressbar_iron = findViewById(R.id.progressbar_iron);
        progressbar_potassium = findViewById(R.id.progressbar_potassium);
        progressbar_zinc = findViewById(R.id.progressbar_zinc);
        progressbar_chole = findViewById(R.id.progressbar_chole);
        progressbar_sodium = findViewById(R.id.progressbar_sodium);
        progressbar_copper = findViewById(R.id.progressbar_copper);
        progressbar_caffeine = findViewById(R.id.progressbar_caffeine);
        progressbar_folate = findViewById(R.id.progressbar_folate);
        progressbar_mange = findViewById(R.id.progressbar_mange);
        progressbar_panto = findViewById(R.id.progressbar_panto);
        progressbar_phos = findViewById(R.id.progressbar_phos);
        progressbar_selenium = findViewById(R.id.progressbar_selenium);
        progressbar_alcohol = findViewById(R.id.progressbar_alcohol);
        progressbar_water = findViewById(R.id.progressbar_water);

//Piechart with Text view

        carbs_tv_total = findViewById(R.id.carbs_tv_total);
        fat_tv_total = findViewById(R.id.fat_tv_total);
        protein_tv_total = findViewById(R.id.protein_tv_total);
        calories_tv_total = findViewById(R.id.calories_tv_total);
        protein_progressbar_total = findViewById(R.id.protein_progressbar_total);
        fat_progressbar_total = findViewById(R.id.fat_progressbar_total);
        carb_progreesbar_total = findViewById(R.id.carb_progreesbar_total);
        calories_progressbar_total = findViewById(R.id.calories_progressbar_total);
        calories_count2 = findViewById(R.id.calories_count2);
        // carbs_text2 is looked up with the same id as text_count2, so both fields refer to one
        // TextView.
        carbs_text2 = findViewById(R.id.text_count2);
        fat_text2 = findViewById(R.id.fat_text_count2);
        protien_text2 = findViewById(R.id.protin_text_count2);

        iv_graphview = findViewById(R.id.iv_graphview);
        backchev = findViewById(R.id.backchev);

        breakfast_detail = findViewById(R.id.breakfast_detail);
        lunch_detail = findViewById(R.id.lunch_detail);
        snacks_detail = findViewById(R.id.snacks_detail);
        dinner_detail = findViewById(R.id.dinner_detail);

        pieChart = findViewById(R.id.piechart);
        piechart_all = findViewById(R.id.piechart_all);
        iv_empty_chart = findViewById(R.id.iv_empty_chart);
        iv_empty_chart_all = findViewById(R.id.iv_empty_chart_all);

        tv_meal_carb = findViewById(R.id.tv_meal_carb);
        tv_meal_carb_all = findViewById(R.id.tv_meal_carb_all);
        carbs_tv_ = findViewById(R.id.carbs_tv_);

        defines = findViewById(R.id.defines);
        defines_all = findViewById(R.id.defines_all);
    }

    /**
     * Creates the helpers the later callbacks rely on: preferences, App, the local database and
     * fonts. It then sets the viewed day and the dialog pages, and only after that starts the two
     * Firestore queries.
     */
    private void init() {
        Pref = new CustomSharedPreference(this);
        mApp = (App) getApplicationContext();
        database_app = new Database_App(this);
        selected_text = ResourcesCompat.getFont(this, R.font.gothambold);
        unselected_text = ResourcesCompat.getFont(this, R.font.gothambook);
        // Fixed location of the local activity database. The activity callback checks that this
        // file exists before reading from database_app.
        dbFile = new File("/data/data/com.velviza.pixsterstudio.ketodietican/databases/iTrackPoints.sqlite");
        calendar_show = Calendar.getInstance();
        // The day comes from the unix extra in milliseconds, falling back to the current time.
        // Both queries also receive mApp.getDate_is(), which is expected in dd/MM/yyyy form.
        long calendar_time = getIntent().getLongExtra("unix", System.currentTimeMillis());
        calendar_show.setTimeInMillis(calendar_time);

        // The lists are parallel: index i of each gives page i's image, title and text. They must
        // stay the same length, because the adapter counts pages by the image list and reads the
        // other two at the same position.
        imageArrayList.add(R.drawable.micronutrient_s);
        imageArrayList.add(R.drawable.analytics_s);
        imageArrayList.add(R.drawable.meal_breakdown_s);

        tv_ob_titleArrayList.add(getResources().getString(R.string.micronutrients));
        tv_ob_titleArrayList.add(getResources().getString(R.string.analysis_));
        tv_ob_titleArrayList.add(getResources().getString(R.string.meal_breakdown));

        tv_ob_contentArrayList.add(getResources().getString(R.string.track_and_analyze));
        tv_ob_contentArrayList.add(getResources().getString(R.string.watch_out_your_daily));
        tv_ob_contentArrayList.add(getResources().getString(R.string.now_get_a_deep_dive));

        // The two queries run at the same time and may complete in either order. Their callbacks
        // share activity_total and array_value.
        get_activity_data_firebase(mApp.getDate_is());
        getAllFoodListFromDate(mApp.getDate_is());
    }

    /**
     * Turns a dd/MM/yyyy string into the Date for local midnight of that day. The parse, format
     * and reparse all use the default time zone, and the Z in the pattern is a literal letter, so
     * the round trip returns the same instant as the first parse. A string that does not match, or
     * a null one, makes it return null.
     */
    private Date date_changer_date(String date_dd_mm_yyyy) {
        DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        DateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        Date date = null;
        String str = null;

        try {
            Date parsed = inputFormat.parse(date_dd_mm_yyyy);
            if (parsed != null) {
                str = inputFormat1.format(parsed);
            }
            if (str != null) {
                date = outputFormat.parse(str);
            }
        } catch (Exception e) {
        }

        return date;
    }

    /**
     * Counts the day's activity calories into activity_total from the local database and the
     * Activity_track collection. For a user whose platform preference is not Android, it also
     * queries ActivityTrack when the first query is empty or fails. On success it redraws the goal
     * percentages, and the full nutrient views too if the food data has arrived. Nothing is
     * queried when no user is signed in.
     */
    private void get_activity_data_firebase(String date) {
        try {
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                // Activity_track documents match only when their date field equals local midnight
                // of the day. A timestamp with any other time of day is not found.
                FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                        .collection("Activity_track")
                        .whereEqualTo("date", date_changer_date(date))
                        .get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    // On success the total restarts at 0. The day's local database
                                    // rows are added first, then each returned Firestore document.
                                    activity_total = 0;
                                    // Local rows are read only if the database file exists. The
                                    // date string is passed to the database as given.
                                    if (dbFile.exists()) {
                                        database_app.getReadableDatabase();
                                        if (database_app.getAllContacts_Activity(date) != null) {
                                            List<Datamodel_exercies_firebase> exercies_firebaseArrayList = database_app.getAllContacts_Activity(date);

                                            for (Datamodel_exercies_firebase datamodel_exercies_firebase : exercies_firebaseArrayList) {
                                                // activity_total is an int, so each addition keeps
                                                // only whole calories: 100 plus a document with 45.7
                                                // gives 145.
                                                activity_total = (int) (activity_total + datamodel_exercies_firebase.getNf_calories());
                                            }
                                        }
                                    }

                                    if (task.getResult() != null) {

                                        if (task.getResult().size() > 0) {

                                            for (DocumentSnapshot documentSnapshot : task.getResult()) {
                                                Datamodel_exercies_firebase datamodel_exercies_firebase = documentSnapshot.toObject(Datamodel_exercies_firebase.class).withId(documentSnapshot.getId());
                                                activity_total = (int) (activity_total + datamodel_exercies_firebase.getNf_calories());
                                            }

                                        } else {
                                            // Fallback for users whose platform preference is not
                                            // Android. The other collection's callback adds to
                                            // activity_total and redraws on its own, later than
                                            // this callback.
                                            if (!Pref.getkeyvalue("platform").equals("Android")) {
                                                get_ios_activity_data_firebase(date);
                                            }
                                        }
                                    } else {
                                        if (!Pref.getkeyvalue("platform").equals("Android")) {
                                            get_ios_activity_data_firebase(date);
                                        }
                                    }
                                    // The food query may have finished first, so the goals are
                                    // redrawn with the activity calories counted above.
                                    getmicronutridata();
                                    // array_value is still null if the food callback has not run
                                    // yet. In that case only the goal percentages above are
                                    // redrawn, and the food callback draws the rest when it
                                    // arrives.
                                    if (array_value != null) {
                                        setinviews();
                                    }
                                } else {
                                    // A failed query skips the redraw. Only a non-Android platform
                                    // tries the other collection.
                                    if (!Pref.getkeyvalue("platform").equals("Android")) {
                                        get_ios_activity_data_firebase(date);
                                    }
                                }

                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads activities from ActivityTrack, matched on a Date field equal to the raw date string.
     * Each document's calories are added to activity_total without resetting it first. Every
     * outcome, including failure and cancellation, calls getmicronutridata. The full views are
     * redrawn only when documents were found and array_value exists.
     */
    private void get_ios_activity_data_firebase(String date) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                    .collection("ActivityTrack")
                    .whereEqualTo("Date", date)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                if (task.getResult() != null) {
                                    if (task.getResult().getDocuments() != null) {
                                        if (!task.getResult().getDocuments().isEmpty()) {
                                            for (DocumentSnapshot documentSnapshot : task.getResult()) {
                                                Datamodel_exercies_firebase datamodel_exercies_firebase = new Datamodel_exercies_firebase();
                                                // Date is parsed as dd/MM/yyyy and becomes null
                                                // otherwise. Name, calories and emoji are read
                                                // without a null check, so a document missing one
                                                // throws inside this callback. duration, intensity
                                                // and mets are optional.
                                                datamodel_exercies_firebase.setDate(date_changer_date(documentSnapshot.get("Date").toString()));
                                                datamodel_exercies_firebase.setName(documentSnapshot.get("Name").toString());
                                                datamodel_exercies_firebase.setNf_calories(Double.parseDouble(documentSnapshot.get("calories").toString()));
                                                if (documentSnapshot.get("duration") != null) {
                                                    datamodel_exercies_firebase.setDuration_min(Double.parseDouble(documentSnapshot.get("duration").toString()));
                                                }
                                                datamodel_exercies_firebase.setEmoji(documentSnapshot.get("emoji").toString());
                                                if (documentSnapshot.get("intensity") != null) {
                                                    datamodel_exercies_firebase.setIntensity(documentSnapshot.get("intensity").toString());
                                                }
                                                if (documentSnapshot.get("mets") != null) {
                                                    datamodel_exercies_firebase.setMet(Double.parseDouble(documentSnapshot.get("mets").toString()));
                                                }
                                                // Each document adds its calories truncated to a
                                                // whole number: 30.9 adds 30.
                                                activity_total = activity_total + (int) datamodel_exercies_firebase.getNf_calories();
                                            }
                                            // Redraws after all documents are counted.
                                            // getmicronutridata runs once more after this block on
                                            // the same path.
                                            getmicronutridata();
                                            if (array_value != null) {
                                                setinviews();
                                            }
                                        }
                                    }
                                    getmicronutridata();
                                } else {
                                    getmicronutridata();

                                }
                            } else {
                                // On failure the goals are still redrawn, using whatever
                                // activity_total held before this query.
                                getmicronutridata();
                            }
                        }
                    }).addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    getmicronutridata();
                }
            });
        }
    }

    /**
     * Loads the day's foods from Track_food and sums every nutrient per meal into the _b, _l, _d
     * and _s fields. It then redraws the goals, builds array_value and fills the micronutrient
     * views. Documents may store their date as a dd-MM-yyyy string or as a timestamp, so the query
     * matches both forms. Nothing is loaded without a signed-in user, and synchronous failures are
     * swallowed.
     */
    private void getAllFoodListFromDate(String date1) {
        database_app.openDatabase();
        // The string form comes from calendar_show, the intent's day, and the timestamp form from
        // date1, the App's date. If the two name different days, documents from both days are
        // summed together.
        String date = new SimpleDateFormat("dd-MM-yyyy").format(calendar_show.getTime());
        try {

            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                // whereIn matches a date equal to either value. Firestore's orderBy leaves out
                // documents that lack consumed_at, so such entries are not counted.
                FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                        .collection("Track_food")
                        .whereIn("date", Arrays.asList(date, date_changer_date(date1)))
                        .orderBy("consumed_at", Query.Direction.ASCENDING)
                        .get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (Detail_page.this != null) {
                                    if (task.isSuccessful()) {


                                        if (task.getResult() != null) {
                                            // The per-meal sums and the s_carb totals are cleared
                                            // here, before any document of this result is added.
                                            calories_breakfast = 0.0;
                                            protien_b = 0.0;
                                            fat_b = 0.0;
                                            carbs_b = 0.0;
                                            saturated_fat_b = 0.0;
                                            trans_fat_b = 0.0;
                                            cholestrol_b = 0.0;
                                            sodium_b = 0.0;
                                            fiber_b = 0.0;
                                            sugar_b = 0.0;
                                            vitamin_a_b = 0.0;
                                            vitamin_d_b = 0.0;
                                            iron_b = 0.0;
                                            potassium_b = 0.0;
                                            polysaturated_b = 0.0;
                                            monosaturated_b = 0.0;
                                            trans_b = 0.0;
                                            calcium_b = 0.0;
                                            calories_b = 0.0;
                                            net_carb_b = 0.0;
                                            vit_b1_b = 0.0;
                                            vit_b2_b = 0.0;
                                            vit_b3_b = 0.0;
                                            vit_b6_b = 0.0;
                                            vit_b12_b = 0.0;
                                            vit_e_b = 0.0;
                                            vit_k_b = 0.0;
                                            zinc_b = 0.0;
                                            copper_b = 0.0;
                                            caff_b = 0.0;
                                            folate_b = 0.0;
                                            mang_b = 0.0;
                                            panto_b = 0.0;
                                            phosph_b = 0.0;
                                            selenium_b = 0.0;
                                            alcohol_b = 0.0;
                                            water_b = 0.0;

                                            calories_dinner = 0.0;
                                            protien_d = 0.0;
                                            fat_d = 0;
                                            carbs_d = 0;
                                            saturated_fat_d = 0;
                                            trans_fat_d = 0;
                                            cholestrol_d = 0;
                                            sodium_d = 0;
                                            fiber_d = 0;
                                            sugar_d = 0;
                                            vitamin_a_d = 0;
                                            polysaturated_d = 0;
                                            monosaturated_d = 0;
                                            trans_d = 0;
                                            calcium_d = 0;
                                            calories_d = 0;
                                            net_carb_d = 0;
                                            vit_b1_d = 0;
                                            vit_b2_d = 0;
                                            vit_b3_d = 0;
                                            vit_b6_d = 0;
                                            vit_b12_d = 0;
                                            vit_e_d = 0;
                                            vit_k_d = 0;
                                            zinc_d = 0;
                                            copper_d = 0;
                                            caff_d = 0;
                                            folate_d = 0;
                                            mang_d = 0;
                                            panto_d = 0;
                                            phosph_d = 0;
                                            selenium_d = 0;
                                            alcohol_d = 0;
                                            water_d = 0;

                                            calories_snack = 0.0;
                                            protien_s = 0.0;
                                            fat_s = 0.0;
                                            carbs_s = 0.0;
                                            saturated_fat_s = 0.0;
                                            trans_fat_s = 0.0;
                                            cholestrol_s = 0.0;
                                            sodium_s = 0.0;
                                            fiber_s = 0.0;
                                            sugar_s = 0.0;
                                            vitamin_a_s = 0.0;
                                            polysaturated_s = 0.0;
                                            monosaturated_s = 0.0;
                                            trans_s = 0.0;
                                            calcium_s = 0.0;
                                            calories_s = 0.0;
                                            net_carb_s = 0.0;
                                            vit_b1_s = 0.0;
                                            vit_b2_s = 0.0;
                                            vit_b3_s = 0.0;
                                            vit_b6_s = 0.0;
                                            vit_b12_s = 0.0;
                                            vit_e_s = 0.0;
                                            vit_k_s = 0.0;
                                            zinc_s = 0.0;
                                            copper_s = 0.0;
                                            caff_s = 0.0;
                                            folate_s = 0.0;
                                            mang_s = 0.0;
                                            panto_s = 0.0;
                                            phosph_s = 0.0;
                                            selenium_s = 0.0;
                                            alcohol_s = 0.0;
                                            water_s = 0.0;

                                            calories_lunch = 0.0;
                                            protien_l = 0.0;
                                            fat_l = 0.0;
                                            carbs_l = 0.0;
                                            saturated_fat_l = 0.0;
                                            trans_fat_l = 0.0;
                                            cholestrol_l = 0;
                                            sodium_l = 0;
                                            fiber_l = 0;
                                            sugar_l = 0;
                                            vitamin_a_l = 0;
                                            polysaturated_l = 0;
                                            monosaturated_l = 0;
                                            trans_l = 0;
                                            calcium_l = 0;
                                            calories_l = 0;
                                            net_carb_l = 0;
                                            vit_b1_l = 0;
                                            vit_b2_l = 0;
                                            vit_b3_l = 0;
                                            vit_b6_l = 0;
                                            vit_b12_l = 0;
                                            vit_e_l = 0;
                                            vit_k_l = 0;
                                            zinc_l = 0;
                                            copper_l = 0;
                                            caff_l = 0;
                                            folate_l = 0;
                                            mang_l = 0;
                                            panto_l = 0;
                                            phosph_l = 0;
                                            selenium_l = 0;
                                            alcohol_l = 0;
                                            water_l = 0;
                                            s_carb_b = 0;
                                            s_carb_d = 0;
                                            s_carb_s = 0;
                                            s_carb_l = 0;
                                            // Order does not affect the sums. Each document is
                                            // mapped to a Datamodel_Firebase and its amounts are
                                            // added to the sums of the meal named by its type,
                                            // inside its own try so that one bad document is
                                            // skipped alone.
                                            for (DocumentSnapshot d : task.getResult()) {
                                              try {
                                                Date date = null;

                                                // A String date is parsed as dd-MM-yyyy and anything
                                                // else is cast to Timestamp. A value of another type
                                                // throws and skips the document, and a missing date
                                                // leaves it null.
                                                if (d.get("date") != null) {
                                                    Object timestamp = d.get("date");
                                                    if (timestamp instanceof String) {
                                                        date = date_changer_latest(String.valueOf(timestamp));
                                                    } else {
                                                        date = ((Timestamp) timestamp).toDate();
                                                    }
                                                }
                                                // Text fields are read with getString, so a missing
                                                // one becomes null rather than skipping the
                                                // document.
                                                Datamodel_Firebase datamodel_firebase = new Datamodel_Firebase();
                                                datamodel_firebase.setId(d.getId());
                                                datamodel_firebase.setFood_name(d.getString("food_name"));
                                                datamodel_firebase.setFood_id(d.getString("food_id"));
                                                datamodel_firebase.setBrand_name(d.getString("brand_name"));
                                                datamodel_firebase.setType(d.getString("type"));
                                                datamodel_firebase.setAdd_source(d.getString("add_source"));
                                                datamodel_firebase.setServing_unit(d.getString("serving_unit"));
                                                datamodel_firebase.setFood_group(d.getString("food_group"));
                                                datamodel_firebase.setFood_thumburl(d.getString("food_thumburl"));
                                                datamodel_firebase.setFood_higher_url(d.getString("food_higher_url"));
                                                datamodel_firebase.setFood_upc_code(d.getString("food_upc_code"));
                                                // Most numeric fields are read with toString and
                                                // parseDouble without a null check, so a document
                                                // missing one throws and the catch at the end of the
                                                // loop skips that document.
                                                datamodel_firebase.setCalories_gram(Double.parseDouble(d.get("calories_gram").toString()));
                                                datamodel_firebase.setDate(date);
                                                // servingArray is optional. Each of its entries
                                                // needs measure, qty and serving_weight, and a
                                                // missing one throws and skips the whole document.
                                                if (d.get("servingArray") != null) {
                                                    ArrayList<HashMap<String, Object>> tempSnippets = new ArrayList<>();
                                                    tempSnippets = (ArrayList<HashMap<String, Object>>) d.get("servingArray");
                                                    List<Custome_Food_Serving> custome_food_server_preview = new ArrayList<>();

                                                    for (int i = 0; i < tempSnippets.size(); i++) {
                                                        // Serving quantity and weight are read as Number,
                                                        // since a value Firestore stores as a whole number
                                                        // comes back as Long.
                                                        custome_food_server_preview.add(new Custome_Food_Serving(tempSnippets.get(i).get("measure").toString(), ((Number) tempSnippets.get(i).get("qty")).doubleValue(), ((Number) tempSnippets.get(i).get("serving_weight")).doubleValue()));
                                                    }
                                                    datamodel_firebase.setServingArray(custome_food_server_preview);
                                                }
                                                datamodel_firebase.setServing_q(Double.parseDouble(d.get("serving_q").toString()));
                                                datamodel_firebase.setServing_weight_gram(Double.parseDouble(d.get("serving_weight_gram").toString()));
                                                datamodel_firebase.setNet_carb_gram(Double.parseDouble(d.get("net_carb_gram").toString()));
                                                // Every _per field is set to 0.0 here rather than
                                                // read. Only the gram amounts from the document feed
                                                // the sums below.
                                                datamodel_firebase.setNet_carb_per(0.0);
                                                datamodel_firebase.setFat_gram(Double.parseDouble(d.get("fat_gram").toString()));
                                                datamodel_firebase.setFat_per(0.0);
                                                datamodel_firebase.setSaturated_fat_gram(Double.parseDouble(d.get("saturated_fat_gram").toString()));
                                                datamodel_firebase.setSaturated_fat_per(0.0);
                                                datamodel_firebase.setPolyunsaturated_fat_gram(Double.parseDouble(d.get("polyunsaturated_fat_gram").toString()));
                                                datamodel_firebase.setPolyunsaturated_fat_per(0.0);
                                                datamodel_firebase.setMonounsaturated_fat_gram(Double.parseDouble(d.get("monounsaturated_fat_gram").toString()));
                                                datamodel_firebase.setMonounsaturated_fat_per(0.0);
                                                datamodel_firebase.setTrans_fat_gram(Double.parseDouble(d.get("trans_fat_gram").toString()));
                                                datamodel_firebase.setTrans_fat_per(0.0);
                                                datamodel_firebase.setCarbs_gram(Double.parseDouble(d.get("carbs_gram").toString()));
                                                datamodel_firebase.setCarbs_per(0.0);
                                                datamodel_firebase.setFiber_gram(Double.parseDouble(d.get("fiber_gram").toString()));
                                                datamodel_firebase.setFiber_per(0.0);
                                                datamodel_firebase.setSugar_gram(Double.parseDouble(d.get("sugar_gram").toString()));
                                                datamodel_firebase.setSugar_per(0.0);
                                                datamodel_firebase.setCholesterol_gram(Double.parseDouble(d.get("cholesterol_gram").toString()));
                                                datamodel_firebase.setCholesterol_per(0.0);
                                                datamodel_firebase.setSodium_gram(Double.parseDouble(d.get("sodium_gram").toString()));
                                                datamodel_firebase.setSodium_per(0.0);
                                                datamodel_firebase.setProtein_gram(Double.parseDouble(d.get("protein_gram").toString()));
                                                datamodel_firebase.setProtein_per(0.0);
                                                datamodel_firebase.setVitamina_gram(Double.parseDouble(d.get("vitamina_gram").toString()));
                                                datamodel_firebase.setVitamina_per(0.0);
                                                datamodel_firebase.setVitaminc_gram(Double.parseDouble(d.get("vitaminc_gram").toString()));
                                                datamodel_firebase.setVitaminc_per(0.0);
                                                datamodel_firebase.setVitamind_gram(Double.parseDouble(d.get("vitamind_gram").toString()));
                                                datamodel_firebase.setVitamind_per(0.0);
                                                datamodel_firebase.setCalcium_gram(Double.parseDouble(d.get("calcium_gram").toString()));
                                                datamodel_firebase.setCalcium_per(0.0);
                                                datamodel_firebase.setIron_gram(Double.parseDouble(d.get("iron_gram").toString()));
                                                datamodel_firebase.setIron_per(0.0);
                                                datamodel_firebase.setPotassium_gram(Double.parseDouble(d.get("potassium_gram").toString()));
                                                datamodel_firebase.setPotassium_per(0.0);
                                                datamodel_firebase.setCalcium_gram(Double.parseDouble(d.get("calcium_gram").toString()));
                                                datamodel_firebase.setCalories_per(0.0);
                                                datamodel_firebase.setCaffeine_gram(Double.parseDouble(d.get("caffeine_gram").toString()));
                                                datamodel_firebase.setCaffeine_per(0.0);
                                                datamodel_firebase.setCopper_gram(Double.parseDouble(d.get("copper_gram").toString()));
                                                datamodel_firebase.setCopper_per(0.0);
                                                datamodel_firebase.setA_sugar_gram(Double.parseDouble(d.get("a_sugar_gram").toString()));
                                                datamodel_firebase.setA_sugar_per(0.0);
                                                datamodel_firebase.setFolate_gram(Double.parseDouble(d.get("folate_gram").toString()));
                                                datamodel_firebase.setFolate_per(0.0);
                                                datamodel_firebase.setManganese_gram(Double.parseDouble(d.get("manganese_gram").toString()));
                                                datamodel_firebase.setManganese_per(0.0);
                                                datamodel_firebase.setNiacin_gram(Double.parseDouble(d.get("niacin_gram").toString()));
                                                datamodel_firebase.setNiacin_per(0.0);
                                                datamodel_firebase.setPantothenic_acid_gram(Double.parseDouble(d.get("pantothenic_acid_gram").toString()));
                                                datamodel_firebase.setPantothenic_acid_per(0.0);
                                                datamodel_firebase.setPhosphorus_gram(Double.parseDouble(d.get("phosphorus_gram").toString()));
                                                datamodel_firebase.setPhosphorus_per(0.0);
                                                datamodel_firebase.setRiboflavin_gram(Double.parseDouble(d.get("riboflavin_gram").toString()));
                                                datamodel_firebase.setRiboflavin_per(0.0);
                                                datamodel_firebase.setSelenium_gram(Double.parseDouble(d.get("selenium_gram").toString()));
                                                datamodel_firebase.setSelenium_per(0.0);
                                                datamodel_firebase.setVitamin_b6_gram(Double.parseDouble(d.get("vitamin_b6_gram").toString()));
                                                datamodel_firebase.setVitamin_b6_per(0.0);
                                                datamodel_firebase.setVitamin_b12_gram(Double.parseDouble(d.get("vitamin_b12_gram").toString()));
                                                datamodel_firebase.setVitamin_b12_per(0.0);
                                                datamodel_firebase.setVitamine_gram(Double.parseDouble(d.get("vitamine_gram").toString()));
                                                datamodel_firebase.setVitamine_per(0.0);
                                                datamodel_firebase.setVitamink_gram(Double.parseDouble(d.get("vitamink_gram").toString()));
                                                datamodel_firebase.setVitamink_per(0.0);
                                                datamodel_firebase.setWater_gram(Double.parseDouble(d.get("water_gram").toString()));
                                                datamodel_firebase.setWater_per(0.0);
                                                datamodel_firebase.setZinc_gram(Double.parseDouble(d.get("zinc_gram").toString()));
                                                datamodel_firebase.setZinc_per(0.0);
                                                // diabetic_carb is optional and only stored on the
                                                // model; it does not enter any sum here.
                                                if (d.get("diabetic_carb") != null) {
                                                    datamodel_firebase.setDiabetic_carb(Double.parseDouble(d.get("diabetic_carb").toString()));
                                                }

                                                // Sugar alcohols come from sugar_Alcohols, or from
                                                // sugarAlcohol_gram when the first is absent. With
                                                // neither, the model keeps its default, and that
                                                // default is what the meal's alcohol sum adds.
                                                if (d.get("sugar_Alcohols") != null) {
                                                    datamodel_firebase.setSugar_Alcohols(Double.parseDouble(d.get("sugar_Alcohols").toString()));
                                                } else if (d.get("sugarAlcohol_gram") != null) {
                                                    datamodel_firebase.setSugar_Alcohols(Double.parseDouble(d.get("sugarAlcohol_gram").toString()));
                                                }

                                                datamodel_firebase.setVitamin_b12_gram(Double.parseDouble(d.get("vitamin_b12_gram").toString()));
                                                datamodel_firebase.setVitamin_b1_gram(Double.parseDouble(d.get("vitamin_b1_gram").toString()));
                                                // B2 falls back to riboflavin_gram and B3 to
                                                // niacin_gram. Both were already parsed without a
                                                // check above, so a document reaching this point
                                                // always has them.
                                                if (d.get("vitamin_b2_gram") != null) {
                                                    datamodel_firebase.setVitamin_b2_gram(Double.parseDouble(d.get("vitamin_b2_gram").toString()));
                                                } else {
                                                    datamodel_firebase.setVitamin_b2_gram(Double.parseDouble(d.get("riboflavin_gram").toString()));
                                                }
                                                if (d.get("vitamin_b3_gram") != null) {
                                                    datamodel_firebase.setVitamin_b3_gram(Double.parseDouble(d.get("vitamin_b3_gram").toString()));
                                                } else {
                                                    datamodel_firebase.setVitamin_b3_gram(Double.parseDouble(d.get("niacin_gram").toString()));
                                                }

                                                // Both full meal names and single letters are
                                                // accepted. A type matching none of the eight labels
                                                // is added to no sum, and a null type throws at the
                                                // switch and skips the document.
                                                switch (datamodel_firebase.getType()) {
                                                    case "Breakfast":
                                                    case "B":
                                                        calories_breakfast = calories_breakfast + datamodel_firebase.getCalories_gram();
                                                        calories_double = calories_double + datamodel_firebase.getCalories_gram();
                                                        fat_b = fat_b + datamodel_firebase.getFat_gram();
                                                        protien_b = protien_b + datamodel_firebase.getProtein_gram();
                                                        // s_carb_b always adds total carbs, while carbs_b
                                                        // adds total or net carbs depending on the carb
                                                        // type, checked again for each document. The other
                                                        // three meals follow the same split.
                                                        s_carb_b = s_carb_b + datamodel_firebase.getCarbs_gram();
                                                        if (Utils.carb_type(Detail_page.this).equals("C")) {
                                                            carbs_b = carbs_b + datamodel_firebase.getCarbs_gram();
                                                        } else {
                                                            carbs_b = carbs_b + datamodel_firebase.getNet_carb_gram();
                                                        }
                                                        saturated_fat_b = saturated_fat_b + datamodel_firebase.getSaturated_fat_gram();
                                                        trans_fat_b = trans_fat_b + datamodel_firebase.getTrans_fat_gram();
                                                        cholestrol_b = cholestrol_b + datamodel_firebase.getCholesterol_gram();
                                                        sodium_b = sodium_b + datamodel_firebase.getSodium_gram();
                                                        fiber_b = fiber_b + datamodel_firebase.getFiber_gram();
                                                        sugar_b = sugar_b + datamodel_firebase.getSugar_gram();
                                                        vitamin_a_b = vitamin_a_b + datamodel_firebase.getVitamina_gram();
                                                        vitamin_d_b = vitamin_d_b + datamodel_firebase.getVitamind_gram();
                                                        iron_b = iron_b + datamodel_firebase.getIron_gram();
                                                        potassium_b = potassium_b + datamodel_firebase.getPotassium_gram();
                                                        vitamin_c_b = vitamin_c_b + datamodel_firebase.getVitaminc_gram();
                                                        polysaturated_b = polysaturated_b + datamodel_firebase.getPolyunsaturated_fat_gram();
                                                        monosaturated_b = monosaturated_b + datamodel_firebase.getMonounsaturated_fat_gram();
                                                        trans_b = trans_b + datamodel_firebase.getTrans_fat_gram();
                                                        calcium_b = calcium_b + datamodel_firebase.getCalcium_gram();
                                                        calories_b = calories_b + datamodel_firebase.getCalories_gram();
                                                        net_carb_b = net_carb_b + datamodel_firebase.getNet_carb_gram();
                                                        vit_b1_b = vit_b1_b + datamodel_firebase.getVitamin_b1_gram();
                                                        vit_b2_b = vit_b2_b + datamodel_firebase.getVitamin_b2_gram();
                                                        vit_b3_b = vit_b3_b + datamodel_firebase.getVitamin_b3_gram();
                                                        vit_b6_b = vit_b6_b + datamodel_firebase.getVitamin_b6_gram();
                                                        vit_b12_b = vit_b12_b + datamodel_firebase.getVitamin_b12_gram();
                                                        vit_e_b = vit_e_b + datamodel_firebase.getVitamine_gram();
                                                        vit_k_b = vit_k_b + datamodel_firebase.getVitamink_gram();
                                                        zinc_b = zinc_b + datamodel_firebase.getZinc_gram();
                                                        copper_b = copper_b + datamodel_firebase.getCopper_gram();
                                                        caff_b = caff_b + datamodel_firebase.getCaffeine_gram();
                                                        folate_b = folate_b + datamodel_firebase.getFolate_gram();
                                                        mang_b = mang_b + datamodel_firebase.getManganese_gram();
                                                        panto_b = panto_b + datamodel_firebase.getPantothenic_acid_gram();
                                                        phosph_b = phosph_b + datamodel_firebase.getPhosphorus_gram();
                                                        selenium_b = selenium_b + datamodel_firebase.getSelenium_gram();
                                                        alcohol_b = alcohol_b + datamodel_firebase.getSugar_Alcohols();
                                                        water_b = water_b + datamodel_firebase.getWater_gram();
                                                        break;
                                                    case "Dinner":
                                                    case "D":

                                                        // Dinner mirrors the breakfast case field for field,
                                                        // into the _d sums.
                                                        calories_dinner = calories_dinner + datamodel_firebase.getCalories_gram();
                                                        calories_double = calories_double + datamodel_firebase.getCalories_gram();
                                                        fat_d = fat_d + datamodel_firebase.getFat_gram();
                                                        protien_d = protien_d + datamodel_firebase.getProtein_gram();
                                                        s_carb_d = s_carb_d + datamodel_firebase.getCarbs_gram();
                                                        if (Utils.carb_type(Detail_page.this).equals("C")) {
                                                            carbs_d = carbs_d + datamodel_firebase.getCarbs_gram();
                                                        } else {
                                                            carbs_d = carbs_d + datamodel_firebase.getNet_carb_gram();
                                                        }
                                                        saturated_fat_d = saturated_fat_d + datamodel_firebase.getSaturated_fat_gram();
                                                        trans_fat_d = trans_fat_d + datamodel_firebase.getTrans_fat_gram();
                                                        cholestrol_d = cholestrol_d + datamodel_firebase.getCholesterol_gram();
                                                        sodium_d = sodium_d + datamodel_firebase.getSodium_gram();
                                                        fiber_d = fiber_d + datamodel_firebase.getFiber_gram();
                                                        sugar_d = sugar_d + datamodel_firebase.getSugar_gram();
                                                        vitamin_a_d = vitamin_a_d + datamodel_firebase.getVitamina_gram();
                                                        vitamin_d_d = vitamin_d_d + datamodel_firebase.getVitamind_gram();
                                                        iron_d = iron_d + datamodel_firebase.getIron_gram();
                                                        potassium_d = potassium_d + datamodel_firebase.getPotassium_gram();
                                                        vitamin_c_d = vitamin_c_d + datamodel_firebase.getVitaminc_gram();
                                                        polysaturated_d = polysaturated_d + datamodel_firebase.getPolyunsaturated_fat_gram();
                                                        monosaturated_d = monosaturated_d + datamodel_firebase.getMonounsaturated_fat_gram();
                                                        trans_d = trans_d + datamodel_firebase.getTrans_fat_gram();
                                                        calcium_d = calcium_d + datamodel_firebase.getCalcium_gram();
                                                        calories_d = calories_d + datamodel_firebase.getCalories_gram();
                                                        net_carb_d = net_carb_d + datamodel_firebase.getNet_carb_gram();
                                                        vit_b1_d = vit_b1_d + datamodel_firebase.getVitamin_b1_gram();
                                                        vit_b2_d = vit_b2_d + datamodel_firebase.getVitamin_b2_gram();
                                                        vit_b3_d = vit_b3_d + datamodel_firebase.getVitamin_b3_gram();
                                                        vit_b6_d = vit_b6_d + datamodel_firebase.getVitamin_b6_gram();
                                                        vit_b12_d = vit_b12_d + datamodel_firebase.getVitamin_b12_gram();
                                                        vit_e_d = vit_e_d + datamodel_firebase.getVitamine_gram();
                                                        vit_k_d = vit_k_d + datamodel_firebase.getVitamink_gram();
                                                        zinc_d = zinc_d + datamodel_firebase.getZinc_gram();
                                                        copper_d = copper_d + datamodel_firebase.getCopper_gram();
                                                        caff_d = caff_d + datamodel_firebase.getCaffeine_gram();
                                                        folate_d = folate_d + datamodel_firebase.getFolate_gram();
                                                        mang_d = mang_d + datamodel_firebase.getManganese_gram();
                                                        panto_d = panto_d + datamodel_firebase.getPantothenic_acid_gram();
                                                        phosph_d = phosph_d + datamodel_firebase.getPhosphorus_gram();
                                                        selenium_d = selenium_d + datamodel_firebase.getSelenium_gram();
                                                        alcohol_d = alcohol_d + datamodel_firebase.getSugar_Alcohols();
                                                        water_d = water_d + datamodel_firebase.getWater_gram();
                                                        break;
                                                    case "S":
                                                    case "Snack":
                                                        // Snack mirrors the breakfast case into the _s sums.
                                                        calories_snack = calories_snack + datamodel_firebase.getCalories_gram();
                                                        calories_double = calories_double + datamodel_firebase.getCalories_gram();
                                                        fat_s = fat_s + datamodel_firebase.getFat_gram();
                                                        protien_s = protien_s + datamodel_firebase.getProtein_gram();
                                                        s_carb_s = s_carb_s + datamodel_firebase.getCarbs_gram();
                                                        if (Utils.carb_type(Detail_page.this).equals("C")) {
                                                            carbs_s = carbs_s + datamodel_firebase.getCarbs_gram();
                                                        } else {
                                                            carbs_s = carbs_s + datamodel_firebase.getNet_carb_gram();
                                                        }
                                                        saturated_fat_s = saturated_fat_s + datamodel_firebase.getSaturated_fat_gram();
                                                        trans_fat_s = trans_fat_s + datamodel_firebase.getTrans_fat_gram();
                                                        cholestrol_s = cholestrol_s + datamodel_firebase.getCholesterol_gram();
                                                        sodium_s = sodium_s + datamodel_firebase.getSodium_gram();
                                                        fiber_s = fiber_s + datamodel_firebase.getFiber_gram();
                                                        sugar_s = sugar_s + datamodel_firebase.getSugar_gram();
                                                        vitamin_a_s = vitamin_a_s + datamodel_firebase.getVitamina_gram();
                                                        vitamin_d_s = vitamin_d_s + datamodel_firebase.getVitamind_gram();
                                                        iron_s = iron_s + datamodel_firebase.getIron_gram();
                                                        potassium_s = potassium_s + datamodel_firebase.getPotassium_gram();
                                                        vitamin_c_s = vitamin_c_s + datamodel_firebase.getVitaminc_gram();
                                                        polysaturated_s = polysaturated_s + datamodel_firebase.getPolyunsaturated_fat_gram();
                                                        monosaturated_s = monosaturated_s + datamodel_firebase.getMonounsaturated_fat_gram();
                                                        trans_s = trans_s + datamodel_firebase.getTrans_fat_gram();
                                                        calcium_s = calcium_s + datamodel_firebase.getCalcium_gram();
                                                        calories_s = calories_s + datamodel_firebase.getCalories_gram();
                                                        net_carb_s = net_carb_s + datamodel_firebase.getNet_carb_gram();
                                                        vit_b1_s = vit_b1_s + datamodel_firebase.getVitamin_b1_gram();
                                                        vit_b2_s = vit_b2_s + datamodel_firebase.getVitamin_b2_gram();
                                                        vit_b3_s = vit_b3_s + datamodel_firebase.getVitamin_b3_gram();
                                                        vit_b6_s = vit_b6_s + datamodel_firebase.getVitamin_b6_gram();
                                                        vit_b12_s = vit_b12_s + datamodel_firebase.getVitamin_b12_gram();
                                                        vit_e_s = vit_e_s + datamodel_firebase.getVitamine_gram();
                                                        vit_k_s = vit_k_s + datamodel_firebase.getVitamink_gram();
                                                        zinc_s = zinc_s + datamodel_firebase.getZinc_gram();
                                                        copper_s = copper_s + datamodel_firebase.getCopper_gram();
                                                        caff_s = caff_s + datamodel_firebase.getCaffeine_gram();
                                                        folate_s = folate_s + datamodel_firebase.getFolate_gram();
                                                        mang_s = mang_s + datamodel_firebase.getManganese_gram();
                                                        panto_s = panto_s + datamodel_firebase.getPantothenic_acid_gram();
                                                        phosph_s = phosph_s + datamodel_firebase.getPhosphorus_gram();
                                                        selenium_s = selenium_s + datamodel_firebase.getSelenium_gram();
                                                        alcohol_s = alcohol_s + datamodel_firebase.getSugar_Alcohols();
                                                        water_s = water_s + datamodel_firebase.getWater_gram();
                                                        break;
                                                    case "Lunch":
                                                    case "L":

                                                        // Lunch mirrors the breakfast case into the _l sums.
                                                        calories_lunch = calories_lunch + datamodel_firebase.getCalories_gram();
                                                        calories_double = calories_double + datamodel_firebase.getCalories_gram();
                                                        fat_l = fat_l + datamodel_firebase.getFat_gram();
                                                        protien_l = protien_l + datamodel_firebase.getProtein_gram();
                                                        s_carb_l = s_carb_l + datamodel_firebase.getCarbs_gram();
                                                        if (Utils.carb_type(Detail_page.this).equals("C")) {
                                                            carbs_l = carbs_l + datamodel_firebase.getCarbs_gram();
                                                        } else {
                                                            carbs_l = carbs_l + datamodel_firebase.getNet_carb_gram();
                                                        }
                                                        saturated_fat_l = saturated_fat_l + datamodel_firebase.getSaturated_fat_gram();
                                                        trans_fat_l = trans_fat_l + datamodel_firebase.getTrans_fat_gram();
                                                        cholestrol_l = cholestrol_l + datamodel_firebase.getCholesterol_gram();
                                                        sodium_l = sodium_l + datamodel_firebase.getSodium_gram();
                                                        fiber_l = fiber_l + datamodel_firebase.getFiber_gram();
                                                        sugar_l = sugar_l + datamodel_firebase.getSugar_gram();
                                                        vitamin_a_l = vitamin_a_l + datamodel_firebase.getVitamina_gram();
                                                        vitamin_d_l = vitamin_d_l + datamodel_firebase.getVitamind_gram();
                                                        iron_l = iron_l + datamodel_firebase.getIron_gram();
                                                        potassium_l = potassium_l + datamodel_firebase.getPotassium_gram();
                                                        vitamin_c_l = vitamin_c_l + datamodel_firebase.getVitaminc_gram();
                                                        polysaturated_l = polysaturated_l + datamodel_firebase.getPolyunsaturated_fat_gram();
                                                        monosaturated_l = monosaturated_l + datamodel_firebase.getMonounsaturated_fat_gram();
                                                        trans_l = trans_l + datamodel_firebase.getTrans_fat_gram();
                                                        calcium_l = calcium_l + datamodel_firebase.getCalcium_gram();
                                                        calories_l = calories_l + datamodel_firebase.getCalories_gram();
                                                        net_carb_l = net_carb_l + datamodel_firebase.getNet_carb_gram();
                                                        vit_b1_l = vit_b1_l + datamodel_firebase.getVitamin_b1_gram();
                                                        vit_b2_l = vit_b2_l + datamodel_firebase.getVitamin_b2_gram();
                                                        vit_b3_l = vit_b3_l + datamodel_firebase.getVitamin_b3_gram();
                                                        vit_b6_l = vit_b6_l + datamodel_firebase.getVitamin_b6_gram();
                                                        vit_b12_l = vit_b12_l + datamodel_firebase.getVitamin_b12_gram();
                                                        vit_e_l = vit_e_l + datamodel_firebase.getVitamine_gram();
                                                        vit_k_l = vit_k_l + datamodel_firebase.getVitamink_gram();
                                                        zinc_l = zinc_l + datamodel_firebase.getZinc_gram();
                                                        copper_l = copper_l + datamodel_firebase.getCopper_gram();
                                                        caff_l = caff_l + datamodel_firebase.getCaffeine_gram();
                                                        folate_l = folate_l + datamodel_firebase.getFolate_gram();
                                                        mang_l = mang_l + datamodel_firebase.getManganese_gram();
                                                        panto_l = panto_l + datamodel_firebase.getPantothenic_acid_gram();
                                                        phosph_l = phosph_l + datamodel_firebase.getPhosphorus_gram();
                                                        selenium_l = selenium_l + datamodel_firebase.getSelenium_gram();
                                                        alcohol_l = alcohol_l + datamodel_firebase.getSugar_Alcohols();
                                                        water_l = water_l + datamodel_firebase.getWater_gram();
                                                        break;
                                                }
                                              } catch (Exception e) {
                                                  Log.d("keto_measurement", "onComplete: food entry Exception : " + e.getMessage());
                                              }

                                            }
                                            // Order matters here. getmicronutridata may set
                                            // activity_total to 0 when the allowance setting is
                                            // off; generateDoubleValue then records that value in
                                            // slot 36, and setinviews reads the new array.
                                            getmicronutridata();
                                            array_value = generateDoubleValue();
                                            // Copies slot 36 back, so activity_total and the array
                                            // hold the same rounded figure for setinviews.
                                            activity_total = (int) array_value[36];
                                            setinviews();
                                        }
                                    } else {
                                        // On failure the views keep their previous contents and
                                        // only the error message is logged.
                                        Log.d("keto_measurement", "onComplete: " + task.getException().getMessage());
                                    }
                                }
                            }
                        })
                        .addOnCanceledListener(new OnCanceledListener() {
                            @Override
                            public void onCanceled() {
                            }
                        });

            }
        } catch (Exception e) {
        }
    }

    /**
     * Redraws the four whole-day goal bars and their percentage texts. Protein, fat and carbs are
     * measured against macro goals raised by activity, and calories against a daily goal that
     * includes activity. It reads the per-meal sums directly, not array_value, so either query
     * callback can call it first.
     */
    private void getmicronutridata() {

        // With the activity allowance setting off, the shared field itself is set to 0. Every
        // later goal, array slot and goal text then uses 0.
        if (!Utils.activity_allowance_boolen(Detail_page.this)) {
            activity_total = 0;
        }

        // Each macro goal is the base goal plus a share of activity calories turned into grams, at
        // 4 per gram for protein and carbs and 9 for fat. activity_total / 4 is integer division:
        // 250 kcal gives 62, not 62.5, before the percentage share is applied.
        double addedProtein = Utils.protien(this) + (activity_total / 4) * Utils.protien_percentage(this) / 100;
        double addedCarb = Utils.carb(this) + (activity_total / 4) * Utils.carb_percentage(this) / 100;
        double addedFat = Utils.fat(this) + (activity_total / 9) * Utils.fat_percentage(this) / 100;
        double daily_goal;

        // For net-carb types, the calorie goal is the manual allowance with a floor of 1200, and
        // from 1300 up it is reduced by 100. So 1150 becomes 1200, 1250 stays 1250, 1300 becomes
        // 1200 and 1800 becomes 1700, each plus activity. Other types, C included, use the
        // allowance plus activity.
        if (Utils.carb_type(Detail_page.this).equals("NC") || Utils.carb_type(Detail_page.this).equals("NetCarb")) {
            if (Utils.manual_daily_allowances(Detail_page.this) <= 1200) {
                daily_goal = 1200 + activity_total;
            } else if (Utils.manual_daily_allowances(Detail_page.this) > 1200 && Utils.manual_daily_allowances(Detail_page.this) < 1300) {
                daily_goal = Utils.manual_daily_allowances(Detail_page.this) + activity_total;
            } else {
                daily_goal = (Utils.manual_daily_allowances(Detail_page.this) - 100.0) + activity_total;
            }
        } else {
            daily_goal = Utils.manual_daily_allowances(Detail_page.this) + activity_total;
        }


        // totalcalories_breakfast holds the calories of all four meals. totalcarb_b holds the
        // carbs that depend on carb type, and totalscarb_b the plain carbs.
        double totalcalories_breakfast = calories_breakfast + calories_dinner + calories_snack + calories_lunch;
        double totalprotien_b = protien_b + protien_d + protien_l + protien_s;
        double totalfat_b = fat_b + fat_l + fat_d + fat_s;
        double totalcarb_b = carbs_b + carbs_d + carbs_l + carbs_s;
        double totalscarb_b = s_carb_b + s_carb_d + s_carb_l + s_carb_s;

        // Example: 90 g protein against a goal of 120 gives 75, and 1500 kcal against a goal of
        // 2000 also gives 75. Float division by a zero goal yields infinity or NaN rather than
        // throwing.
        float raw_protien_per = (float) (100 * totalprotien_b / addedProtein);
        float raw_fat_per = (float) (100 * totalfat_b / addedFat);
        float raw_calories_per = (float) (100 * totalcalories_breakfast / daily_goal);

        // carbProgress is used only by the log line below; the carb bar uses carb_per.
        int carbProgress = (int) (totalcarb_b * 100 / addedCarb);
        float fatProgress = Math.round(raw_fat_per);

        // With plain carbs the summed carbs are used, otherwise the net carb totals
        float carb_per;
        if (Utils.carb_type(Detail_page.this).equals("C")) {
            float raw_carb_per1 = (float) (totalscarb_b / addedCarb * 100);
            // The percentage is formatted to one decimal with the default locale, passed through
            // Utils.convert_input_string and rounded to a whole number before it is drawn.
            carb_per = Math.round((float) Utils.convert_input_string(String.format("%.1f", raw_carb_per1)));
        } else {
            float raw_carb_per1 = (float) (totalcarb_b / addedCarb * 100);
            carb_per = Math.round((float) Utils.convert_input_string(String.format("%.1f", raw_carb_per1)));
        }


        // In any language other than English, the three macro percentage texts are set to size 10.
        if (!Pref.getLanguagekeyvalue("language").equals("en")) {
            carbs_tv_total.setTextSize(10);
            fat_tv_total.setTextSize(10);
            protein_tv_total.setTextSize(10);
        }
        Log.w("carbvalue", carbProgress + " in detail");
        // A result of 0 is drawn as progress 2 so the bar still shows a small stub; the text still
        // reads 0%.
        if (carb_per == 0) {
            carb_progreesbar_total.setProgress(2);
        } else {
            carb_progreesbar_total.setProgress((int) carb_per);
        }

        // Both branches print the same percentage. Only the label beside it changes, between Carbs
        // and Net carbs.
        if (Utils.carb_type(Detail_page.this).equals("C")) {
            carbs_tv_total.setText((int) carb_per + "%");
            carbs_tv_.setText(getResources().getString(R.string.carbs));
        } else {
            carbs_tv_total.setText((int) carb_per + "%");
            carbs_tv_.setText(getResources().getString(R.string.net_carbs));
        }
        // fatProgress was already rounded, so formatting and rounding again leaves the same whole
        // number: 62.7 became 63 and stays 63.
        float fat_per = Math.round((float) Utils.convert_input_string(String.format("%.1f", fatProgress)));

        if (fat_per == 0) {
            fat_progressbar_total.setProgress(2);
        } else {
            fat_progressbar_total.setProgress((int) fat_per);
        }

        fat_tv_total.setText((int) fat_per + "%");

        float protien_per = Math.round((float) Utils.convert_input_string(String.format("%.1f", raw_protien_per)));

        if (protien_per == 0) {
            protein_progressbar_total.setProgress(2);
        } else {
            protein_progressbar_total.setProgress((int) protien_per);
        }

        protein_tv_total.setText((int) protien_per + "%");
        // Example: 1500 kcal against a goal of 2000 gives progress 75 and the text 75%.
        float calories_per = Math.round((float) Utils.convert_input_string(String.format("%.1f", raw_calories_per)));

        if (calories_per == 0) {
            calories_progressbar_total.setProgress(2);
        } else {
            calories_progressbar_total.setProgress((int) calories_per);
        }

        calories_tv_total.setText((int) calories_per + "%");

        // The meal chart captions follow the same carb-type rule as the goal labels.
        if (Utils.carb_type(Detail_page.this).equals("C")) {
            tv_meal_carb.setText(getResources().getString(R.string.carbs));
            tv_meal_carb_all.setText(getResources().getString(R.string.carbs));
        } else {
            tv_meal_carb.setText(getResources().getString(R.string.net_carbs));
            tv_meal_carb_all.setText(getResources().getString(R.string.net_carbs));
        }
    }

    /**
     * Fills the goal column, sets every bar's max and progress, writes the amount texts from
     * array_value and tints bars that have reached their max red. It reads array_value without a
     * null check, and each caller reaches it only after the food callback has built the array.
     */
    private void setinviews() {

        // The calorie goal text depends on carb type. C shows allowance plus activity; any other
        // type shows allowance minus 100 plus activity. With an allowance of 2000 and activity of
        // 150 that gives 2150.0 or 2050.0, where the .0 comes from concatenating a double.
        if (Utils.carb_type(this).equals("C")) {
            text_count11.setText("" + ((double) Utils.manual_daily_allowances(this) + activity_total));
        } else {
            text_count11.setText("" + (Utils.manual_daily_allowances(this) - 100.0 + activity_total));
        }
        // Macro goals use the same formulas as getmicronutridata but are cut to whole grams for
        // display, so 112.4 shows as 112 g.
        text_count22.setText((int) (Utils.carb(this) + (activity_total / 4) * Utils.carb_percentage(this) / 100) + " g");
        text_count33.setText((int) (Utils.protien(this) + (activity_total / 4) * Utils.protien_percentage(this) / 100) + " g");
        text_count44.setText((int) (Utils.fat(this) + (activity_total / 9) * Utils.fat_percentage(this) / 100) + " g");


        // The remaining goal texts are fixed references. Vitamin rows read 100 % because their
        // amounts are shown as a percentage of a reference, and several cells are set to an empty
        // text.
        text_count55.setText("20 g");
        text_count66.setText("");
        text_count77.setText("");
        text_count88.setText("");
        text_count99.setText("25 g");
        text_count1010.setText("50 g");
        text_count1414.setText("100 %");
        text_count1515.setText("100 %");
        text_count1616.setText("100 %");
        text_count1717.setText("100 %");
        text_count1818.setText("100 %");
        text_count1919.setText("100 %");
        text_count2020.setText("100 %");
        text_count2121.setText("100 %");
        text_count2222.setText("100 %");
        text_count2323.setText("100 %");
        text_count2424.setText("100 %");
        text_count2525.setText("100 %");
        text_count2626.setText("4700 mg");
        text_count2727.setText("11 mg");
        text_count2828.setText("300.0 mg");
        text_count2929.setText("2300.0 mg");
        text_count3030.setText("0.9 mg");
        text_count3131.setText("");
        text_count3232.setText("400.0 mcg");
        text_count3333.setText("2.3 mg");
        text_count3434.setText("5 mg");
        text_count3535.setText("1250.0 mg");
        text_count3636.setText("55.0 mcg");
        text_count3737.setText("");
        text_count3838.setText("");

        //ProgressBar
        if (Utils.carb_type(this).equals("C")) {
            // The calorie bar max follows the same carb-type rule as the calorie goal text,
            // truncated to an int.
            progressbar_calories.setMax((int) ((double) Utils.manual_daily_allowances(this) + activity_total));
        } else {
            progressbar_calories.setMax((int) (Utils.manual_daily_allowances(this) - 100.0 + activity_total));
        }

        // Macro bar maxima equal the displayed whole-gram macro goals.
        progressbar_netcarbs.setMax((int) (Utils.carb(this) + (activity_total / 4) * Utils.carb_percentage(this) / 100));
        progressbar_protein.setMax((int) (Utils.protien(this) + (activity_total / 4) * Utils.protien_percentage(this) / 100));
        progressbar_fat.setMax((int) (Utils.fat(this) + (activity_total / 9) * Utils.fat_percentage(this) / 100));
        // Fixed maxima: 20 for saturated fat, 25 for fiber and 50 for sugar. The percentage-based
        // rows use 100, and most mineral rows use their reference amount.
        progressbar_sat_f.setMax(20);
        progressbar_trans_f.setMax(100);
        progressbar_poly_f.setMax(100);
        progressbar_mono_f.setMax(100);
        progressbar_fiber.setMax(25);
        progressbar_sugar.setMax(50);
        progressbar_vita.setMax(100);
        progressbar_vitb1.setMax(100);
        progressbar_vitb2.setMax(100);
        progressbar_vitb3.setMax(100);
        progressbar_vitb6.setMax(100);
        progressbar_vitb12.setMax(100);
        progressbar_vitc.setMax(100);
        progressbar_vitd.setMax(100);
        progressbar_vite.setMax(100);
        progressbar_vitk.setMax(100);
        progressbar_calcium.setMax(100);
        progressbar_iron.setMax(100);
        progressbar_potassium.setMax(4700);
        progressbar_zinc.setMax(11);
        progressbar_chole.setMax(300);
        progressbar_sodium.setMax(2300);
        progressbar_copper.setMax(90);
        progressbar_caffeine.setMax(100);
        progressbar_folate.setMax(400);
        progressbar_mange.setMax(230);
        progressbar_panto.setMax(500);
        progressbar_phos.setMax(1250);
        progressbar_selenium.setMax(55);
        progressbar_alcohol.setMax(100);
        progressbar_water.setMax(100);

        // Progress is set only after every setMax above, because ProgressBar keeps progress within
        // the current max. Setting 1500 kcal against an earlier, smaller max would store that max
        // instead.
        progressbar_calories.setProgress((int) array_value[16]);
        progressbar_netcarbs.setProgress((int) array_value[17]);
        progressbar_protein.setProgress((int) array_value[0]);
        progressbar_fat.setProgress((int) array_value[4]);
        progressbar_sat_f.setProgress((int) array_value[5]);
        // Trans, polyunsaturated and monounsaturated fat bars are not proportional. Any positive
        // amount fills them to 100, and zero leaves whatever progress the bar already had.
        if (array_value[8] > 0) {
            progressbar_trans_f.setProgress(100);
        }
        if (array_value[6] > 0) {
            progressbar_poly_f.setProgress(100);
        }
        if (array_value[7] > 0) {
            progressbar_mono_f.setProgress(100);
        }
        progressbar_fiber.setProgress((int) array_value[2]);
        progressbar_sugar.setProgress((int) array_value[3]);
        // Vitamin A progress is the amount as a percent of 5000, on a bar with max 100. So 2500
        // gives 50, while 7500 gives 150, which the bar holds at 100. The vitamin, calcium and
        // iron rows below follow this pattern with their own divisors.
        progressbar_vita.setProgress((int) (array_value[12] * 100 / 5000));
        progressbar_vitb1.setProgress((int) (array_value[18] * 100 / 1.2));
        progressbar_vitb2.setProgress((int) (array_value[19] * 100 / 1.3));
        progressbar_vitb3.setProgress((int) (array_value[20] * 100 / 16.0));
        progressbar_vitb6.setProgress((int) (array_value[21] * 100 / 1.7));
        progressbar_vitb12.setProgress((int) (array_value[22] * 100 / 2.4));
        progressbar_vitc.setProgress((int) (array_value[13] * 100 / 60.0));
        progressbar_vitd.setProgress((int) (array_value[23] * 100 / 400.0));
        progressbar_vite.setProgress((int) (array_value[24] * 100 / 15.0));
        progressbar_vitk.setProgress((int) (array_value[25] * 100 / 120.0));
        progressbar_calcium.setProgress((int) (array_value[14] * 100 / 1300.0));
        progressbar_iron.setProgress((int) (array_value[15] * 100 / 18.0));
        // Potassium, zinc, cholesterol, sodium, folate, phosphorus and selenium use the raw amount
        // as progress against a max equal to the reference amount. For example, 2350 potassium
        // fills half of the 4700 max.
        progressbar_potassium.setProgress((int) (array_value[11]));
        progressbar_zinc.setProgress((int) (array_value[26]));
        progressbar_chole.setProgress((int) array_value[9]);
        progressbar_sodium.setProgress((int) array_value[10]);
        // Copper, manganese and pantothenic acid are multiplied by 100 before being set against
        // maxima of 90, 230 and 500. For example, 0.45 copper gives 45 of 90, half the bar.
        progressbar_copper.setProgress((int) (array_value[27] * 100));
        // Caffeine, sugar alcohol and water follow the presence rule: full at any positive amount,
        // unchanged at zero.
        if (array_value[28] > 0) {
            progressbar_caffeine.setProgress(100);
        }
        progressbar_folate.setProgress((int) (array_value[29]));
        progressbar_mange.setProgress((int) (array_value[30] * 100));
        progressbar_panto.setProgress((int) (array_value[31] * 100));
        progressbar_phos.setProgress((int) (array_value[32]));
        progressbar_selenium.setProgress((int) (array_value[33]));
        if (array_value[34] > 0) {
            progressbar_alcohol.setProgress(100);
        }
        if (array_value[35] > 0) {

            progressbar_water.setProgress(100);
        }

        // Calories show the day's total with one decimal and no unit.
        text_count1.setText("" + String.format("%.1f", array_value[16]));
        // With carb type C the row shows carbs from slot 1; otherwise it shows net carbs from slot
        // 17, labelled to match.
        if (Utils.carb_type(this).equals("C")) {
            tv_carb.setText(getString(R.string.carbs));
            text_count2.setText(String.format("%.1f", array_value[1]) + " g");
        } else {
            tv_carb.setText(getString(R.string.net_carbs));
            text_count2.setText(String.format("%.1f", array_value[17]) + " g");
        }
        text_count3.setText(String.format("%.1f", array_value[0]) + " g");
        text_count4.setText(String.format("%.1f", array_value[4]) + " g");
        text_count5.setText(String.format("%.1f", array_value[5]) + " g");
        text_count6.setText(String.format("%.1f", array_value[8]) + " g");
        text_count7.setText(String.format("%.1f", array_value[6]) + " g");
        text_count8.setText(String.format("%.1f", array_value[7]) + " g");
        text_count9.setText(String.format("%.1f", array_value[2]) + " g");
        text_count10.setText(String.format("%.1f", array_value[3]) + " g");

        // Percentage texts use the same ratios as the bars but are not held at 100, so 7500 of
        // vitamin A prints 150.0 while its bar stays full.
        text_count14.setText("" + String.format("%.1f", array_value[12] * 100 / 5000));
        text_count15.setText("" + String.format("%.1f", array_value[18] * 100 / 1.2));
        text_count16.setText("" + String.format("%.1f", array_value[19] * 100 / 1.3));
        text_count17.setText("" + String.format("%.1f", array_value[20] * 100 / 16.0));
        text_count18.setText("" + String.format("%.1f", array_value[21] * 100 / 1.7));
        text_count19.setText("" + String.format("%.1f", array_value[22] * 100 / 2.4));
        text_count20.setText("" + String.format("%.1f", array_value[13] * 100 / 60.0));
        text_count21.setText("" + String.format("%.1f", array_value[23] * 100 / 400.0));
        text_count222.setText("" + String.format("%.1f", array_value[24] * 100 / 15.0));
        text_count23.setText("" + String.format("%.1f", array_value[25] * 100 / 120.0));
        text_count24.setText("" + String.format("%.1f", array_value[14] * 100 / 1300.0));
        text_count25.setText("" + String.format("%.1f", array_value[15] * 100 / 18.0));

        // Mineral and other amounts print with one decimal and a fixed unit. This includes
        // caffeine, sugar alcohols and water, which print in mg.
        text_count26.setText(String.format("%.1f", array_value[11]) + " mg");
        text_count27.setText(String.format("%.1f", array_value[26]) + " mg");
        text_count28.setText(String.format("%.1f", array_value[9]) + " mg");
        text_count29.setText(String.format("%.1f", array_value[10]) + " mg");
        text_count30.setText(String.format("%.1f", array_value[27]) + " mg");
        text_count31.setText(String.format("%.1f", array_value[28]) + " mg");
        text_count32.setText(String.format("%.1f", array_value[29]) + " mcg");
        text_count333.setText(String.format("%.1f", array_value[30]) + " mg");
        text_count34.setText(String.format("%.1f", array_value[31]) + " mg");
        text_count35.setText(String.format("%.1f", array_value[32]) + " mg");
        text_count36.setText(String.format("%.1f", array_value[33]) + " mcg");
        text_count37.setText(String.format("%.1f", array_value[34]) + " mg");
        text_count38.setText(String.format("%.1f", array_value[35]) + " mg");

        // Bars whose progress has reached their max turn red. An amount above its goal is held at
        // max and so also passes the test, as does a bar with max 0 and progress 0. No code here
        // clears the tint. The trans, poly- and monounsaturated fat, caffeine, sugar alcohol and
        // water bars are not checked.
        try {


            // A failure on any bar skips the remaining checks, since the catch below ignores the
            // exception.
            if (progressbar_calories.getProgress() >= progressbar_calories.getMax()) {
                progressbar_calories.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_netcarbs.getProgress() >= progressbar_netcarbs.getMax()) {
                progressbar_netcarbs.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_protein.getProgress() >= progressbar_protein.getMax()) {
                progressbar_protein.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_fat.getProgress() >= progressbar_fat.getMax()) {
                progressbar_fat.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_sat_f.getProgress() >= progressbar_sat_f.getMax()) {
                progressbar_sat_f.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_fiber.getProgress() >= progressbar_fiber.getMax()) {
                progressbar_fiber.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_sugar.getProgress() >= progressbar_sugar.getMax()) {
                progressbar_sugar.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_vita.getProgress() >= progressbar_vita.getMax()) {
                progressbar_vita.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_vitb1.getProgress() >= progressbar_vitb1.getMax()) {
                progressbar_vitb1.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_vitb2.getProgress() >= progressbar_vitb2.getMax()) {
                progressbar_vitb2.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_vitb3.getProgress() >= progressbar_vitb3.getMax()) {
                progressbar_vitb3.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_vitb6.getProgress() >= progressbar_vitb6.getMax()) {
                progressbar_vitb6.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_vitb12.getProgress() >= progressbar_vitb12.getMax()) {
                progressbar_vitb12.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_vitc.getProgress() >= progressbar_vitc.getMax()) {
                progressbar_vitc.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_vitd.getProgress() >= progressbar_vitd.getMax()) {
                progressbar_vitd.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_vite.getProgress() >= progressbar_vite.getMax()) {
                progressbar_vite.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_vitk.getProgress() >= progressbar_vitk.getMax()) {
                progressbar_vitk.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_calcium.getProgress() >= progressbar_calcium.getMax()) {
                progressbar_calcium.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_iron.getProgress() >= progressbar_iron.getMax()) {
                progressbar_iron.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_potassium.getProgress() >= progressbar_potassium.getMax()) {
                progressbar_potassium.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_zinc.getProgress() >= progressbar_zinc.getMax()) {
                progressbar_zinc.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_chole.getProgress() >= progressbar_chole.getMax()) {
                progressbar_chole.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_sodium.getProgress() >= progressbar_sodium.getMax()) {
                progressbar_sodium.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_copper.getProgress() >= progressbar_copper.getMax()) {
                progressbar_copper.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_folate.getProgress() >= progressbar_folate.getMax()) {
                progressbar_folate.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_mange.getProgress() >= progressbar_mange.getMax()) {
                progressbar_mange.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_panto.getProgress() >= progressbar_panto.getMax()) {
                progressbar_panto.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_phos.getProgress() >= progressbar_phos.getMax()) {
                progressbar_phos.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
            if (progressbar_selenium.getProgress() >= progressbar_selenium.getMax()) {
                progressbar_selenium.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Combines the four per-meal sums of each nutrient into one 37-slot array, each rounded to one
     * decimal. setinviews reads these slots by fixed index, so the layout here and there must
     * change together.
     */
    private double[] generateDoubleValue() {
        double[] data = new double[37];

        data[0] = rounded_value(protien_s + protien_b + protien_d + protien_l, "0.0"); //protein
        data[1] = rounded_value(carbs_b + carbs_d + carbs_s + carbs_l, "0.0"); //carbs
        data[2] = rounded_value(fiber_b + fiber_d + fiber_l + fiber_s, "0.0"); //fibre
        data[3] = rounded_value(sugar_b + sugar_d + sugar_l + sugar_s, "0.0"); //sugar
        data[4] = rounded_value(fat_b + fat_d + fat_l + fat_s, "0.0"); //fat
        data[5] = rounded_value(saturated_fat_b + saturated_fat_d + saturated_fat_l + saturated_fat_s, "0.0"); //saturated_fat
        data[6] = rounded_value(polysaturated_b + polysaturated_d + polysaturated_l + polysaturated_s, "0.0"); //polysaturated
        data[7] = rounded_value(monosaturated_b + monosaturated_d + monosaturated_l + monosaturated_s, "0.0"); //monosaturated
        data[8] = rounded_value(trans_b + trans_d + trans_l + trans_s, "0.0"); //trans
        data[9] = rounded_value(cholestrol_b + cholestrol_d + cholestrol_l + cholestrol_s, "0.0"); //cholestrol
        data[10] = rounded_value(sodium_b + sodium_d + sodium_l + sodium_s, "0.0"); //sodium
        data[11] = rounded_value(potassium_b + potassium_d + potassium_l + potassium_s, "0.0"); //potassium
        data[12] = rounded_value(vitamin_a_b + vitamin_a_d + vitamin_a_s + vitamin_a_l, "0.0"); //vitamin A
        data[13] = rounded_value(vitamin_c_b + vitamin_c_d + vitamin_c_l + vitamin_c_s, "0.0"); //vitamin C
        data[14] = rounded_value(calcium_b + calcium_d + calcium_l + calcium_s, "0.0"); //calcium
        data[15] = rounded_value(iron_b + iron_d + iron_l + iron_s, "0.0"); //iron
        data[16] = rounded_value(calories_b + calories_d + calories_l + calories_s, "0.0"); //calories
        data[17] = rounded_value(net_carb_b + net_carb_d + net_carb_l + net_carb_s, "0.0"); //net_carb
        data[18] = rounded_value(vit_b1_b + vit_b1_d + vit_b1_l + vit_b1_s, "0.0"); //vit_b1
        data[19] = rounded_value(vit_b2_b + vit_b2_d + vit_b2_l + vit_b2_s, "0.0"); //vit_b2
        data[20] = rounded_value(vit_b3_b + vit_b3_d + vit_b3_l + vit_b3_s, "0.0"); //vit_b3
        data[21] = rounded_value(vit_b6_b + vit_b6_d + vit_b6_l + vit_b6_s, "0.0"); //vit_b6
        data[22] = rounded_value(vit_b12_b + vit_b12_d + vit_b12_l + vit_b12_s, "0.0"); //vit_b12
        data[23] = rounded_value(vitamin_d_b + vitamin_d_d + vitamin_d_l + vitamin_d_s, "0.0"); //vit_d
        data[24] = rounded_value(vit_e_b + vit_e_d + vit_e_l + vit_e_s, "0.0"); //vit_e
        data[25] = rounded_value(vit_k_b + vit_k_d + vit_k_l + vit_k_s, "0.0"); //vit_k
        data[26] = rounded_value(zinc_b + zinc_d + zinc_l + zinc_s, "0.0"); //zinc
        data[27] = rounded_value(copper_b + copper_d + copper_l + copper_s, "0.0"); //copper
        data[28] = rounded_value(caff_b + caff_d + caff_l + caff_s, "0.0"); //caffeine
        data[29] = rounded_value(folate_b + folate_d + folate_l + folate_s, "0.0"); //folate
        data[30] = rounded_value(mang_b + mang_d + mang_l + mang_s, "0.0"); //mang
        data[31] = rounded_value(panto_b + panto_d + panto_l + panto_s, "0.0"); //panto
        data[32] = rounded_value(phosph_b + phosph_d + phosph_l + phosph_s, "0.0"); //phospho
        data[33] = rounded_value(selenium_b + selenium_d + selenium_l + selenium_s, "0.0"); //selenium
        data[34] = rounded_value(alcohol_b + alcohol_d + alcohol_l + alcohol_s, "0.0"); //alcohol
        data[35] = rounded_value(water_b + water_d + water_l + water_s, "0.0"); //water
        // Slot 36 is not a nutrient. It carries activity_total, which the food callback copies
        // back after this call.
        data[36] = rounded_value(activity_total, "0.0"); //activity_total

        return data;
    }

    /**
     * Rounds a value through a DecimalFormat pattern. Callers here pass "0.0", which keeps one
     * decimal.
     */
    public double rounded_value(double value, String formate) {
        try {
            DecimalFormat df = new DecimalFormat(formate);
            // Example: 12.34 + 3.3 = 15.64 formats as 15.6 and is parsed back. DecimalFormat
            // rounds half-even and uses the default locale's separator, so where that is a comma,
            // parseDouble throws.
            value = Double.parseDouble(df.format(Utils.convert_input_string(value + "")));
            return value;
        } catch (Exception ignored) {
        }
        // On any failure the input is returned unrounded.
        return value;
    }

    /**
     * Turns a dd-MM-yyyy string into the Date for local midnight of that day. The first parse uses
     * the default time zone, and formatting and reparsing both in UTC returns the same instant, so
     * the UTC steps do not shift it.
     */
    private Date date_changer_latest(String date_dd_mm_yyyy) {
        DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        DateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        inputFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date;
        String str = null;

        try {
            date = inputFormat.parse(date_dd_mm_yyyy);
            str = inputFormat1.format(date);
            date = outputFormat.parse(str);
            return date;
        } catch (ParseException e) {

            // A string that does not parse gives null; the food document then keeps a null date
            // but is still summed.
            e.printStackTrace();
            Log.d("keto_measurement", "date_changer: " + str);
            return null;
        }
    }

    /**
     * appStartDate is read as milliseconds since the epoch. Any failure is logged and the trigger
     * is skipped.
     */
    private void check_trigger() {
        try {
            long unix_time = Pref.getLongKeyvalue("appStartDate");
            printDifference(new Date(unix_time), new Date());
        } catch (Exception e) {
            Log.d("keto_measurement", "check_trigger: Exception : " + e.getMessage());
        }
    }

    /**
     * Fires the summary trigger once the start date is at least seven whole days before the end
     * date.
     */
    public void printDifference(Date startDate, Date endDate) {
        try {
            long different = endDate.getTime() - startDate.getTime();
            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;
            // Whole days come from integer division of the millisecond gap: 604,800,000 ms is
            // exactly 7, and six days twenty hours counts as 6.
            long elapsedDays = different / daysInMilli;
            if (elapsedDays >= 7L) {
                // Runs only while the stored flag is blank or false. The flag is written before
                // the trigger call, so the trigger is not attempted again even if that call
                // throws.
                if (Pref.getkeyvalue("isSummaryTrigger").equals("") || Pref.getkeyvalue("isSummaryTrigger").equals("false")) {
                    Pref.setkeyvalue("isSummaryTrigger", "true");
                    Utils.getTriggerData(this, "Knowit_section1", "section_7", "article", "", false, "TriggerTap_Summary", "TriggerView_Summary");
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Scales the activity-adjusted calorie goal by i/2000 and truncates the result. C uses
     * allowance plus activity; other types subtract 100 first. With an allowance of 1800, activity
     * of 200 and i of 65, C gives 65 and other types give 1900 * 65 / 2000 = 61.75, so 61.
     */
    public int maxReturn(int i) {
        int calo;
        if (Utils.carb_type(Detail_page.this).equals("C")) {
            calo = (int) ((Utils.manual_daily_allowances(Detail_page.this) + activity_total) * i / 2000.0);
        } else {
            calo = (int) (((Utils.manual_daily_allowances(Detail_page.this) - 100) + activity_total) * i / 2000.0);
        }
        return calo;

    }

    /**
     * Supplies the upsell pages from three parallel lists. Its fields hide the activity's fields
     * of the same names but point to the same list objects passed in by SetViewpagerWithTimer.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;
        ArrayList<Integer> imageArrayList;
        ArrayList<String> tv_ob_titleArrayList, tv_ob_contentArrayList;
        Context context;

        public ViewPagerAdapter(Context context, ArrayList<Integer> imageArrayList, ArrayList<String> tv_ob_titleArrayList, ArrayList<String> tv_ob_contentArrayList) {
            this.imageArrayList = imageArrayList;
            this.tv_ob_titleArrayList = tv_ob_titleArrayList;
            this.tv_ob_contentArrayList = tv_ob_contentArrayList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The page count is the image list's size, which is three after init.
            return imageArrayList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This is an inner class, so getSystemService is the activity's. The page is inflated
            // unattached and then added to the container by hand, as PagerAdapter requires.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.layout_inapp_micro_viewpager, container, false);
            ImageView iv_ob = view.findViewById(R.id.iv_ob);
            TextView tv_ob_title = view.findViewById(R.id.tv_ob_title);
            TextView tv_ob_content = view.findViewById(R.id.tv_ob_content);
            // Glide loads the drawable resource id into the page image asynchronously.
            Glide.with(view).load(imageArrayList.get(position)).into(iv_ob);
            tv_ob_title.setText(tv_ob_titleArrayList.get(position));
            tv_ob_content.setText(tv_ob_contentArrayList.get(position));
            // The view itself is returned as the page's key object, which isViewFromObject relies
            // on.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page view that ViewPager has dropped outside its offscreen range.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches its key only by identity, since instantiateItem returns the view
            // itself.
            return view == object;
        }
    }

}

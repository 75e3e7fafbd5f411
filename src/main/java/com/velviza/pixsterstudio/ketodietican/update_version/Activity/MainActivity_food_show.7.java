package com.velviza.pixsterstudio.ketodietican.update_version.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

/**
 * Shows one food's nutrition facts. Per-food base amounts are kept in *_double fields, and the
 * values scaled to the chosen serving in *_n fields.
 */
public class MainActivity_food_show extends AppCompatActivity {

    private TextView contain_textview, point_textview, calories_textview, saturated_textview, polysaturated_textview
            , monosaturated_textview, trans_acid_textview, carb_textview, fiber_textview
            , sugar_textview, cholesterol_textview, sodium_textview, potassium_textview, vitamin_a_textview
            , vitamin_c_textview, calcium_textview, iron_textview, vitamin_b1_textview, vitamin_b2_textview, vitamin_b3_textview, protein_textview;
    private TextView total_fat_textview;
    /**
     * Serving quantity as text. It stays "1" until set_serving runs, and is then replaced by the
     * chosen quantity.
     */
    private String serving_set = "1";
    private String serving_unit;
    /**
     * Base nutrient amounts for the food. set_serving reads these but never writes them, so
     * calling it again with another quantity starts from the same base.
     */
    double calories_double = 0, saturated_fat_double = 0, polysaturated_fat_double = 0, monosaturated_fat_double = 0,
            fatty_acid_double = 0, carb_double = 0, fiber_double = 0, sugar_double = 0,
            cholesterol_double = 0, sodium_double = 0, potassium_double = 0, protein_double = 0,
            vitamin_a_double = 0, vitamin_c_double = 0, vitamin_d_double = 0, iron_double = 0, total_fat_double = 0;
    private TextView manganese_textview, phosphorus_textview, selenium_textview, folate_textview,
            tv_fat_val_sec, copper_textview, vitamin_b12_textview, vitamin_K_textview,
            vitamin_E_textview, vitamin_D_textview, vitamin_b6_textview, caffeine_textview;
    private TextView added_sugar_textview, pantothenic_textview, water_textview, zinc_textview, net_Carb_textview;

    private String caffeine_st, a_sugar_st, folate_st, mangasnese_st,
            niacin_st, pantothenic_acid_st, phosphorus_st, riboflavin_st,
            selenium_st, vitamin_b6_st, vitamin_b12_st, vitamin_e_st, vitamin_k_st,
            water_st, zinc_st, vitamin_d_st, copper_st, diabetic_carbs_st;
    private TextView diabetic_carb_textview;
    private TextView sugar_alcholos_textview;
    private ImageButton sugar_alcholos_add_button;
    private String sugar_alcholos_st;

    private TextView tv_cal_val, tv_fat_val, tv_protein_val, tv_protein_val_sec;

    double calcium_double = 0, zinc_double = 0, caffeine_double = 0, copper_double = 0, a_sugar_double = 0,
            folate_double = 0, manganese_double = 0, niacin_double = 0, pantothenic_acid_double = 0,
            phosphorus_double = 0, ribotlavin_double = 0, selenium_double = 0, vitamin_b6_double = 0,
            vitamin_b12_double = 0, vitamin_e_double = 0, vitamin_k_double = 0, water_double = 0,
            sugar_alcholos = 0, diabetic_carbs = 0,
            vitamin_b1_double = 0, vitamin_b2_double = 0, vitamin_b3_double = 0,

    caffeine_double_n = 0, copper_double_n = 0, a_sugar_double_n = 0,
            folate_double_n = 0, manganese_double_n = 0, niacin_double_n = 0, pantothenic_acid_double_n = 0,
            phosphorus_double_n = 0, ribotlavin_double_n = 0, selenium_double_n = 0, vitamin_b6_double_n = 0,
            vitamin_b12_double_n = 0, vitamin_e_double_n = 0, vitamin_k_double_n = 0, water_double_n = 0,
            zinc_double_n = 0, sugar_alcholos_n = 0, diabetic_carbs_n = 0,
            vitamin_b1_n = 0, vitamin_b2_n = 0, vitamin_b3_n = 0, serving_size_qty_double_n = 0
            , calories_double_n = 0, saturated_fat_double_n = 0;

    private TextView calorie_label, point_textview_sec;

    /**
     * Recomputes every nutrient row for a new serving quantity. Each base value goes through
     * ser(final_float_serving, base, decimal, serving_wt), and the scaled result is kept in the
     * matching *_n field next to the text shown. Text fields and *_n fields are written in the
     * same pass, so they always come from the same serving inputs.
     */
    private void set_serving(double serving_qty, int decimal, double serving_wt) {


        // The quantity goes from double to float through its decimal string. The float copy in
        // final_float_serving is the quantity passed to ser for every row below.
        float qty_float = Float.parseFloat(String.valueOf(serving_qty));

        serving_set = String.valueOf(serving_qty).replace(",", ".");
        // Keeps the numeric form of serving_set, so the quantity text and its parsed value stay in
        // step.
        serving_size_qty_double_n = convert_input_string(serving_set);
        final_float_serving = qty_float + 0;


        // Update serving unit
        contain_textview.setText(serving_qty + " " + serving_unit);
        // update calorie
        calories_textview.setText(String.format("%.0f", Math.abs
                (ser(final_float_serving, calories_double, decimal, serving_wt))) + " Cal");
        // The headline calorie value shows one decimal, while calories_textview shows none. Both
        // take Math.abs, so a negative result appears without its sign, but calories_double_n
        // keeps the signed value.
        tv_cal_val.setText(String.format("%.1f", Math.abs
                (ser(final_float_serving, calories_double, decimal, serving_wt))));
        calories_double_n = ser(final_float_serving, calories_double, decimal, serving_wt);

        // update saturated
        saturated_textview.setText(String.format("%.2f", ser(final_float_serving,
                saturated_fat_double, decimal, serving_wt)) + " g");

        saturated_fat_double_n = ser(final_float_serving, saturated_fat_double, decimal, serving_wt);

        // update polysaturated
        polysaturated_textview.setText(String.format("%.2f", ser(final_float_serving,
                polysaturated_fat_double, decimal, serving_wt)) + " g");
        polysaturated_fat_double_n = ser(final_float_serving, polysaturated_fat_double, decimal, serving_wt);


        // update monosaturated_fat
        monosaturated_textview.setText(String.format("%.2f", ser(final_float_serving,
                monosaturated_fat_double, decimal, serving_wt)) + " g");
        monosaturated_fat_double_n = ser(final_float_serving, monosaturated_fat_double, decimal, serving_wt);

        // update fatty acid
        trans_acid_textview.setText(String.format("%.2f", ser(final_float_serving,
                fatty_acid_double, decimal, serving_wt)) + " g");
        fatty_acid_double_n = ser(final_float_serving, fatty_acid_double, decimal, serving_wt);


        // update carb
        carb_textview.setText(String.format("%.2f", ser(final_float_serving,
                carb_double, decimal, serving_wt)) + " g");
        carb_double_n = ser(final_float_serving, carb_double, decimal, serving_wt);


        // update carb fiber
        fiber_textview.setText(String.format("%.2f", ser(final_float_serving, fiber_double, decimal, serving_wt)) + " g");
        fiber_double_n = ser(final_float_serving, fiber_double, decimal, serving_wt);

        // update sugar
        sugar_textview.setText(String.format("%.2f", ser(final_float_serving,
                sugar_double, decimal, serving_wt)) + " g");
        sugar_double_n = ser(final_float_serving, sugar_double, decimal, serving_wt);


        // update cholesterol
        cholesterol_textview.setText(String.format("%.0f", ser(final_float_serving,
                cholesterol_double, decimal, serving_wt)) + " mg");
        cholesterol_double_n = ser(final_float_serving, cholesterol_double, decimal, serving_wt);

        // update sodium
        sodium_textview.setText(String.format("%.0f", ser(final_float_serving,
                sodium_double, decimal, serving_wt)) + " mg");
        sodium_double_n = ser(final_float_serving, sodium_double, decimal, serving_wt);

        //update potassium
        potassium_textview.setText(String.format("%.0f", ser(final_float_serving,
                potassium_double, decimal, serving_wt)) + " mg");
        Log.d("keto_measurement", "onResponse: potassium_t 4: ");
        potassium_double_n = ser(final_float_serving, potassium_double, decimal, serving_wt);

        //update protein
        protein_textview.setText(String.format("%.2f", ser(final_float_serving,
                protein_double, decimal, serving_wt)) + " g");


        // Protein appears in two summary views with different precision, one decimal and two
        // decimals, beside the two-decimal row above.
        tv_protein_val.setText(String.format("%.1f", ser(final_float_serving,
                protein_double, decimal, serving_wt)) + "g");
        tv_protein_val_sec.setText(String.format("%.2f", ser(final_float_serving,
                protein_double, decimal, serving_wt)) + "g");

        protein_double_n = ser(final_float_serving, protein_double, decimal, serving_wt);

        // update vitamin a
        vitamin_a_textview.setText(String.format("%.1f", Utils.vitamin_a_value(ser(final_float_serving,
                vitamin_a_double, decimal, serving_wt), MainActivity_food_show.this)) + "%");
        vitamin_a_double_n = ser(final_float_serving, vitamin_a_double, decimal, serving_wt);

        //update vitamin c
        vitamin_c_textview.setText(String.format("%.1f", Utils.vitamin_c_value(ser(final_float_serving,
                vitamin_c_double, decimal, serving_wt), MainActivity_food_show.this)) + "%");
        vitamin_c_double_n = ser(final_float_serving, vitamin_c_double, decimal, serving_wt);

        // update calcium
        calcium_textview.setText(String.format("%.1f", Utils.calcium_value(ser(final_float_serving,
                calcium_double, decimal, serving_wt), MainActivity_food_show.this)) + "%");

        //update vitamin d
        vitamin_d_double_n = ser(final_float_serving, vitamin_d_double, decimal, serving_wt);

        // update iron
        iron_textview.setText(String.format("%.1f", Utils.iron_value(ser(final_float_serving,
                iron_double, decimal, serving_wt), MainActivity_food_show.this)) + "%");
        iron_double_n = ser(final_float_serving, iron_double, decimal, serving_wt);

        //update total fat
        total_fat_textview.setText(String.format("%.2f", ser(final_float_serving,
                total_fat_double, decimal, serving_wt)) + "g");

        // Total fat, like protein, appears in a one-decimal and a two-decimal summary view beside
        // the detail row.
        tv_fat_val.setText(String.format("%.1f", ser(final_float_serving, total_fat_double,
                decimal, serving_wt)) + "g");

        tv_fat_val_sec.setText(String.format("%.2f", ser(final_float_serving, total_fat_double,
                decimal, serving_wt)) + "g");

        total_fat_double_n = ser(final_float_serving, total_fat_double, decimal, serving_wt);

        // The *_st strings hold the same two-decimal number as the view but without the unit
        // suffix.
        caffeine_st = String.format("%.2f", ser(final_float_serving,
                caffeine_double, decimal, serving_wt));
        caffeine_textview.setText(String.format("%.2f", ser(final_float_serving,
                caffeine_double, decimal, serving_wt)) + " g");
        caffeine_double_n = ser(final_float_serving, caffeine_double, decimal, serving_wt);

        copper_textview.setText(String.format("%.2f", ser(final_float_serving,
                copper_double, decimal, serving_wt)) + " g");
        copper_st = String.format("%.2f", ser(final_float_serving,
                copper_double, decimal, serving_wt));
        copper_double_n = ser(final_float_serving, copper_double, decimal, serving_wt);

        added_sugar_textview.setText(String.format("%.2f", ser(final_float_serving,
                a_sugar_double, decimal, serving_wt)) + " g");
        a_sugar_st = String.format("%.2f", ser(final_float_serving,
                a_sugar_double, decimal, serving_wt));
        a_sugar_double_n = ser(final_float_serving, a_sugar_double, decimal, serving_wt);

        folate_textview.setText(String.format("%.2f", ser(final_float_serving,
                folate_double, decimal, serving_wt)) + " g");
        folate_st = String.format("%.2f", ser(final_float_serving,
                folate_double, decimal, serving_wt));
        folate_double_n = ser(final_float_serving, folate_double, decimal, serving_wt);

        manganese_textview.setText(String.format("%.2f", ser(final_float_serving,
                manganese_double, decimal, serving_wt)) + " g");
        mangasnese_st = String.format("%.2f", ser(final_float_serving,
                manganese_double, decimal, serving_wt));
        manganese_double_n = ser(final_float_serving, manganese_double, decimal, serving_wt);

        // Niacin and riboflavin get a string and a scaled value here but no view update in this
        // method.
        niacin_st = String.format("%.2f", ser(final_float_serving,
                niacin_double, decimal, serving_wt));
        niacin_double_n = ser(final_float_serving, niacin_double, decimal, serving_wt);

        pantothenic_textview.setText(String.format("%.2f", ser(final_float_serving,
                pantothenic_acid_double, decimal, serving_wt)) + " g");
        pantothenic_acid_st = String.format("%.2f", ser(final_float_serving,
                pantothenic_acid_double, decimal, serving_wt));
        pantothenic_acid_double_n = ser(final_float_serving, pantothenic_acid_double, decimal, serving_wt);

        phosphorus_textview.setText(String.format("%.2f", ser(final_float_serving,
                phosphorus_double, decimal, serving_wt)) + " g");
        phosphorus_st = String.format("%.2f", ser(final_float_serving,
                phosphorus_double, decimal, serving_wt));
        phosphorus_double_n = ser(final_float_serving, phosphorus_double, decimal, serving_wt);

        riboflavin_st = String.format("%.2f", ser(final_float_serving,
                ribotlavin_double, decimal, serving_wt));
        ribotlavin_double_n = ser(final_float_serving, ribotlavin_double, decimal, serving_wt);

        selenium_textview.setText(String.format("%.2f", ser(final_float_serving,
                selenium_double, decimal, serving_wt)) + " g");
        selenium_st = String.format("%.2f", ser(final_float_serving,
                selenium_double, decimal, serving_wt));
        selenium_double_n = ser(final_float_serving, selenium_double, decimal, serving_wt);

        // B-vitamins, E and K are shown as a percent through Utils, while their *_st strings keep
        // the raw scaled amount, not the percent.
        vitamin_b6_textview.setText(String.format("%.2f", Utils.vitaminb6(ser(final_float_serving,
                vitamin_b6_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");
        vitamin_b6_st = String.format("%.2f", ser(final_float_serving,
                vitamin_b6_double, decimal, serving_wt));
        vitamin_b6_double_n = ser(final_float_serving, vitamin_b6_double, decimal, serving_wt);

        vitamin_b12_textview.setText(String.format("%.2f", Utils.vitaminb12(ser(final_float_serving,
                vitamin_b12_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");
        vitamin_b12_st = String.format("%.2f", ser(final_float_serving,
                vitamin_b12_double, decimal, serving_wt));
        vitamin_b12_double_n = ser(final_float_serving, vitamin_b12_double, decimal, serving_wt);

        vitamin_D_textview.setText(String.format("%.2f", ser(final_float_serving,
                vitamin_d_double, decimal, serving_wt)) + " %");
        vitamin_d_st = String.format("%.2f", ser(final_float_serving,
                vitamin_d_double, decimal, serving_wt));
        vitamin_d_double_n = ser(final_float_serving, vitamin_d_double, decimal, serving_wt);

        vitamin_E_textview.setText(String.format("%.2f", Utils.vitamine(ser(final_float_serving,
                vitamin_e_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");
        vitamin_e_st = String.format("%.2f", ser(final_float_serving,
                vitamin_e_double, decimal, serving_wt));
        vitamin_e_double_n = ser(final_float_serving, vitamin_e_double, decimal, serving_wt);

        vitamin_K_textview.setText(String.format("%.2f", Utils.vitamink(ser(final_float_serving,
                vitamin_k_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");
        vitamin_k_st = String.format("%.2f", ser(final_float_serving,
                vitamin_k_double, decimal, serving_wt));
        vitamin_k_double_n = ser(final_float_serving, vitamin_k_double, decimal, serving_wt);

        water_textview.setText(String.format("%.2f", ser(final_float_serving,
                water_double, decimal, serving_wt)) + " g");
        water_st = String.format("%.2f", ser(final_float_serving,
                water_double, decimal, serving_wt));
        water_double_n = ser(final_float_serving, water_double, decimal, serving_wt);

        zinc_textview.setText(String.format("%.2f", ser(final_float_serving,
                zinc_double, decimal, serving_wt)) + " mg");
        zinc_st = String.format("%.2f", ser(final_float_serving,
                zinc_double, decimal, serving_wt));
        zinc_double_n = ser(final_float_serving, zinc_double, decimal, serving_wt);


        // update vitamin
        vitamin_b1_n = ser(final_float_serving,
                vitamin_b1_double, decimal, serving_wt);
        vitamin_b1_textview.setText(String.format("%.2f", Utils.vitaminb1(ser(final_float_serving,
                vitamin_b1_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");

        vitamin_b2_n = ser(final_float_serving,
                vitamin_b2_double, decimal, serving_wt);
        vitamin_b2_textview.setText(String.format("%.2f", Utils.vitaminb2(ser(final_float_serving,
                vitamin_b2_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");


        vitamin_b3_n = ser(final_float_serving,
                vitamin_b3_double, decimal, serving_wt);
        vitamin_b3_textview.setText(String.format("%.2f", Utils.vitaminb3(ser(final_float_serving,
                vitamin_b3_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");

        //update diabetic carb
        diabetic_carb_textview.setText(String.format("%.2f", ser(final_float_serving,
                diabetic_carbs, decimal, serving_wt)) + " g");

        // Diabetic carbs are kept as one-decimal text, while the view above uses two decimals.
        diabetic_carbs_st = String.format("%.1f", ser(final_float_serving,
                diabetic_carbs, decimal, serving_wt));

        // The numeric value is only updated when Utils.check_null_string accepts the text.
        // Otherwise only the string is reset to "0", and diabetic_carbs_n keeps whatever it held
        // before.
        if (Utils.check_null_string(diabetic_carbs_st))
            diabetic_carbs_n = convert_input_string(diabetic_carbs_st);
        else
            diabetic_carbs_st = "0";

        // This must come after the setText above. A base amount of zero or below replaces the
        // formatted number with "--".
        if (diabetic_carbs <= 0)
            diabetic_carb_textview.setText("--");

        // update sugar alchoals
        sugar_alcholos_textview.setText(new StringBuilder().append(String.format("%.2f", ser(final_float_serving,
                sugar_alcholos, decimal, serving_wt))).append(" g").toString());

        // Sugar alcohols use the same one-decimal text and fallback rule as diabetic carbs.
        sugar_alcholos_st = String.format("%.1f", ser(final_float_serving,
                sugar_alcholos, decimal, serving_wt));

        if (Utils.check_null_string(sugar_alcholos_st))
            sugar_alcholos_n = convert_input_string(sugar_alcholos_st);
        else
            sugar_alcholos_st = "0";

        // With no sugar alcohols recorded, the value is hidden and the add button is shown in its
        // place. The two views are always toggled as a pair, so exactly one is visible.
        if (sugar_alcholos <= 0) {
            sugar_alcholos_textview.setVisibility(View.GONE);
            sugar_alcholos_add_button.setVisibility(View.VISIBLE);
        } else {
            sugar_alcholos_textview.setVisibility(View.VISIBLE);
            sugar_alcholos_add_button.setVisibility(View.GONE);
        }


        // update net carb
        if (Utils.carb_type(MainActivity_food_show.this).equals("C")) {
            point_textview.setText(String.format("%.1f", ser(0
                    , carb_double, decimal, serving_wt)) + "g");
            point_textview_sec.setText(String.format("%.1f", ser(0
                    , carb_double, decimal, serving_wt)) + "g");
            calorie_label.setText(R.string.carbs);
        } else {
            try {
                // An "instruction" extra, when present, is parsed and used directly as the carb
                // figure, bypassing the computed net carbs.
                if (getIntent().getStringExtra("instruction") == null) {

                    double carb_temp_v;

                    // Restaurant foods use the stored net_carb as given. Other sources derive net
                    // carbs from the base values.
                    if (add_source.equals("restaurant")) {
                        carb_temp_v = net_carb;
                    } else {
                        // Net carbs are carbs minus fiber minus sugar alcohols, for example 10 - 4
                        // - 2 = 4.
                        carb_temp_v = carb_double - fiber_double - sugar_alcholos;
                    }

                    // A negative result is shown as ser of 0. For example, 3 g carbs with 4 g
                    // fiber gives -1, which is displayed from 0 instead.
                    if (carb_temp_v >= 0) {

                        point_textview.setText(String.format("%.1f", ser(0
                                , carb_temp_v, decimal, serving_wt)) + "g");
                        point_textview_sec.setText(String.format("%.1f", ser(0
                                , carb_temp_v, decimal, serving_wt)) + "g");
                    } else {
                        point_textview.setText(String.format("%.1f", ser(0
                                , 0, decimal, serving_wt)) + "g");
                        point_textview_sec.setText(String.format("%.1f", ser(0
                                , 0, decimal, serving_wt)) + "g");
                    }
                } else {
                    point_textview.setText(String.format("%.1f", ser(0
                            , Double.parseDouble(getIntent().getStringExtra("instruction")),
                            decimal, serving_wt)) + "g");
                    point_textview_sec.setText(String.format("%.1f", ser(0
                            , Double.parseDouble(getIntent().getStringExtra("instruction")),
                            decimal, serving_wt)) + "g");
                }
            } catch (Exception e) {
                // Any exception in the block above, such as a non-numeric "instruction" extra,
                // falls back to the same computed net carbs with the same clamp at 0.
                double carb_temp_v;

                if (add_source.equals("restaurant")) {
                    carb_temp_v = net_carb;
                } else {
                    carb_temp_v = carb_double - fiber_double - sugar_alcholos;
                }

                if (carb_temp_v >= 0) {
                    point_textview.setText(String.format("%.1f", ser(0
                            , carb_temp_v, decimal, serving_wt)) + "g");
                    point_textview_sec.setText(String.format("%.1f", ser(0
                            , carb_temp_v, decimal, serving_wt)) + "g");
                } else {
                    point_textview.setText(String.format("%.1f", ser(0
                            , 0, decimal, serving_wt)) + "g");
                    point_textview_sec.setText(String.format("%.1f", ser(0
                            , 0, decimal, serving_wt)) + "g");
                }

            }

            // The label is set after either branch, so the net carbs label shows even when the
            // value came from the "instruction" extra.
            calorie_label.setText(R.string.net_carbs);
        }

        // The net carb row repeats the point-view logic with a " g" suffix. It runs whatever the
        // carb type is, so this row always shows net carbs, even when the point views show total
        // carbs.
        try {

            if (getIntent().getStringExtra("instruction") == null) {

                double carb_temp_v;

                // Same source choice as above: restaurant foods take net_carb, other foods
                // subtract fiber and sugar alcohols from carbs.
                if (add_source.equals("restaurant")) {
                    carb_temp_v = net_carb;
                } else {
                    carb_temp_v = carb_double - fiber_double - sugar_alcholos;
                }

                // Clamped at 0 like the point views, so a negative difference never appears as a
                // negative number.
                if (carb_temp_v >= 0) {
                    net_Carb_textview.setText(String.format("%.1f", ser(0
                            , carb_temp_v, decimal, serving_wt)) + " g");
                } else
                    net_Carb_textview.setText(String.format("%.1f", ser(0
                            , 0, decimal, serving_wt)) + " g");
            } else {
                // The "instruction" extra overrides the computed value here too. A parse failure
                // drops to the catch below.
                net_Carb_textview.setText(String.format("%.1f", ser(0
                        , Double.parseDouble(getIntent().getStringExtra("instruction")),
                        decimal, serving_wt)) + " g");
            }

        } catch (Exception e) {

            // The fallback mirrors the try branch without the "instruction" override, so the row
            // still gets a value when that extra cannot be parsed.
            double carb_temp_v;

            if (add_source.equals("restaurant")) {
                carb_temp_v = net_carb;
            } else {
                carb_temp_v = carb_double - fiber_double - sugar_alcholos;
            }

            if (carb_temp_v >= 0)
                net_Carb_textview.setText(String.format("%.1f", ser(0
                        , carb_temp_v, decimal, serving_wt)) + " g");
            else
                net_Carb_textview.setText(String.format("%.1f", ser(0
                        , 0, decimal, serving_wt)) + " g");
        }


    }
}

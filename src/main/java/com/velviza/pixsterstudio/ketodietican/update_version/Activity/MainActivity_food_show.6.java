package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import java.util.Date;
import java.util.Objects;

public class MainActivity_food_show extends AppCompatActivity {

    private String Id;
    private CustomSharedPreference Pref;
    private String a_sugar_st;
    private Button add_button;
    private Button add_ingredients_button;
    private TextView added_sugar_textview;
    private String brand_name;
    private String caffeine_st;
    private TextView caffeine_textview;
    String calcium;
    private TextView calcium_textview;
    private TextView calorie_label;
    private String calories;
    private TextView calories_textview;
    private String carb;
    private ProgressBar carb_progreesbar;
    private TextView carb_textview;
    private TextView carbs_per;
    private TextView carbs_tv;
    private String cholesterol;
    private TextView cholesterol_textview;
    private TextView contain_textview;
    private String copper_st;
    private TextView copper_textview;
    private Datamodel_Firebase datamodel_recent;
    private Date date_send;
    private TextView diabetic_carb_textview;
    private String diabetic_carbs_st;
    private TextView fat_per;
    private ProgressBar fat_progressbar;
    private TextView fat_tv;
    private String fatty_acid;
    private String fiber;
    private TextView fiber_textview;
    private String folate_st;
    private TextView folate_textview;
    int food_time_get;
    private TextView head_text;
    private String iron;
    private TextView iron_textview;
    private String item_id;
    private String item_name;
    private TextView item_name_textview;
    private TextView iv_meal;
    private TextView manganese_textview;
    private String mangasnese_st;
    private String monosaturadted_fat;
    private TextView monosaturated_textview;
    private TextView net_Carb_textview;
    private String niacin_st;
    private Datamodel_Firebase old_data;
    private String pantothenic_acid_st;
    private TextView pantothenic_textview;
    private String phosphorus_st;
    private TextView phosphorus_textview;
    private TextView point_textview;
    private TextView point_textview_sec;
    private String polysaturated_fat;
    private TextView polysaturated_textview;
    private String potassium;
    private TextView potassium_textview;
    private String protein;
    private TextView protein_per;
    private ProgressBar protein_progressbar;
    private TextView protein_textview;
    private TextView protein_tv;
    private String riboflavin_st;
    private String saturated_fat;
    private TextView saturated_textview;
    private String selenium_st;
    private TextView selenium_textview;
    private String serving_size_qty;
    private String serving_unit;
    private Double serving_weight_grams_api;
    private String sodium;
    private TextView sodium_textview;
    private ImageButton sugar_alcholos_add_button;
    private String sugar_alcholos_st;
    private TextView sugar_alcholos_textview;
    private TextView sugar_textview;
    private String sugars;
    private String total_fat;
    private TextView total_fat_textview;
    private Button track_button;
    private TextView trans_acid_textview;
    private TextView tv_cal_val;
    private TextView tv_fat_val;
    private TextView tv_fat_val_sec;
    private TextView tv_protein_val;
    private TextView tv_protein_val_sec;
    private TextView vitamin_D_textview;
    private TextView vitamin_E_textview;
    private TextView vitamin_K_textview;
    private String vitamin_a;
    private TextView vitamin_a_textview;
    private String vitamin_b12_st;
    private TextView vitamin_b12_textview;
    private String vitamin_b1_st;
    private TextView vitamin_b1_textview;
    private String vitamin_b2_st;
    private TextView vitamin_b2_textview;
    private String vitamin_b3_st;
    private TextView vitamin_b3_textview;
    private String vitamin_b6_st;
    private TextView vitamin_b6_textview;
    private String vitamin_c;
    private TextView vitamin_c_textview;
    private String vitamin_d;
    private String vitamin_e_st;
    private String vitamin_k_st;
    private String water_st;
    private TextView water_textview;
    private String zinc_st;
    private TextView zinc_textview;
    private String serving_set = "1";
    double serving_size_qty_double = 0;
    double calories_double = 0, saturated_fat_double = 0, polysaturated_fat_double = 0, monosaturated_fat_double = 0, fatty_acid_double = 0,
            carb_double = 0, fiber_double = 0, sugar_double = 0, cholesterol_double = 0, sodium_double = 0,
            potassium_double = 0, protein_double = 0, vitamin_a_double = 0, vitamin_c_double = 0, vitamin_d_double = 0, iron_double = 0,
            total_fat_double = 0, calcium_double = 0, calcium_double_n = 0, caffeine_double = 0, copper_double = 0, a_sugar_double = 0,
            folate_double = 0, manganese_double = 0, niacin_double = 0, pantothenic_acid_double = 0, phosphorus_double = 0,
            ribotlavin_double = 0, selenium_double = 0, vitamin_b6_double = 0, vitamin_b12_double = 0, vitamin_e_double = 0, water_double = 0;

    // Reads the food values from the launching intent, fills the nutrition views and builds the records to save.
    private void getIntentdata() {
        // Every step below runs inside this one try, so the first exception, such as a non-numeric
        // number extra, skips all the views and records after that point. The empty catch at the
        // end leaves those views as they were.
        try {
            // A "type" extra puts the screen in edit mode. It reads the entry's Id and meal slot
            // and relabels the track button as an update.
            if (Utils.check_null_string(getIntent().getStringExtra("type"))) {
                add_source = getIntent().getStringExtra("add_source");
                // A food that carries "item_id_firebase" is tagged as a custom food. This tag only
                // survives when no "add_source" extra is present, because the check at line 158
                // runs afterwards and overwrites add_source.
                if (Utils.check_null_string(getIntent().getStringExtra("item_id_firebase"))) {
                    add_source = "customFood";
                }
                type = getIntent().getStringExtra("type");
                Id = getIntent().getStringExtra("Id");
                food_time_get = getIntent().getIntExtra("food_time", 0);

                track_button.setText(R.string.update);
                head_text.setText(R.string.edit_food);
            }
            // This runs after the edit-mode block, so an explicit "add_source" extra always wins
            // over the "customFood" tag.
            if (getIntent() != null && getIntent().getStringExtra("add_source") != null) {
                add_source = getIntent().getStringExtra("add_source");
            }

            // Double.valueOf throws on text that is not a number. That sends control to the outer
            // catch and leaves every later view unfilled. If the extra is absent,
            // serving_weight_grams_api stays null.
            if (getIntent() != null && getIntent().getStringExtra("serving_weight_grams_api") != null) {
                serving_weight_grams_api = Double.valueOf(getIntent().getStringExtra("serving_weight_grams_api"));
            }
            // Opened from a web recipe, the screen only offers adding the food as an ingredient,
            // so both the track and add buttons are hidden.
            if (Utils.check_null_string(getIntent().getStringExtra("webrecipy"))) {
                head_text.setText(R.string.add_ingredients);
                track_button.setVisibility(View.GONE);
                add_button.setVisibility(View.GONE);
                add_ingredients_button.setVisibility(View.VISIBLE);
            }
            item_name = getIntent().getStringExtra("item_name");
            brand_name = getIntent().getStringExtra("brand_name");
            emoji = getIntent().getStringExtra("emoji");
            item_name_textview.setText(item_name);
            // A null emoji is looked up from the item name. An empty emoji, or a lookup that
            // throws, falls back to the same fixed string, so iv_meal never shows blank.
            if (emoji == null) {
                try {
                    emoji = Utils.searchForEmoji(MainActivity_food_show.this, item_name);
                } catch (Exception e) {
                    emoji = "\uD83C\uDF7D\uFE0F";
                }
                iv_meal.setText(emoji);
            } else if (emoji.equals("")) {
                emoji = "\uD83C\uDF7D\uFE0F";
                iv_meal.setText("\uD83C\uDF7D\uFE0F");
            } else {
                iv_meal.setText(emoji);
            }
            serving_unit = getIntent().getStringExtra("serving_unit");
            // A missing or blank unit defaults to "Serving", so the contain text reads, for
            // example, "1 Serving".
            if (!Utils.check_null_string(serving_unit)) {
                serving_unit = "Serving";
            }
            try {
                // When this flag is set, serving_from_old_barcode is marked "yes". Any exception
                // here is swallowed so the rest of the screen still fills.
                if (Utils.check_null_string(getIntent().getStringExtra("from_old_barcode"))) {
                    serving_from_old_barcode = "yes";
                    item_name_textview.setText(item_name);
                }
            } catch (Exception e) {

            }

            // String.valueOf turns a missing extra into the text "null" rather than null. The
            // check that follows therefore receives that text.
            serving_size_qty = String.valueOf(getIntent().getStringExtra("serving_qty"));
            // Without a usable quantity, the serving counts as one. serving_set then keeps its
            // default "1"; otherwise it takes the given quantity.
            if (!Utils.check_null_string(serving_size_qty)) {
                serving_size_qty = "1";
                serving = 1;
                serving_size_qty_double = convert_input_string("1");
                serving_size_qty_double_n = convert_input_string(serving_size_qty);
            } else {
                serving_set = serving_size_qty;
                serving = convert_input_string(serving_size_qty);
                serving_size_qty_double = convert_input_string(serving_size_qty);
                serving_size_qty_double_n = convert_input_string(serving_size_qty);
            }

            contain_textview.setText(serving_size_qty + " " + serving_unit);
            total_fat = String.valueOf(getIntent().getStringExtra("total_fat"));

            calories = String.valueOf(getIntent().getStringExtra("calories"));
            // The comma is swapped for a dot only for this check. The stored calories string keeps
            // its original separator and is passed to convert_input_string unchanged.
            if (!Utils.check_null_string(calories.replace(",", "."))) {
                calories = "0.0";
            }
            calories_double_n = convert_input_string(calories);
            calories_double = convert_input_string(calories);

            // Math.abs shows a negative calorie value as positive in both views. The stored
            // calories_double keeps its sign.
            calories_textview.setText(String.format("%.0f", Math.abs(convert_input_string(calories))) + " Cal");
            tv_cal_val.setText(String.format("%.1f", Math.abs(convert_input_string(calories))));

            // A missing fat value becomes "0" so the three fat views still format a number.
            // total_fat_double then stays at its initial 0.
            if (Utils.check_null_string(total_fat)) {
                total_fat_double_n = convert_input_string(total_fat);
                total_fat_double = convert_input_string(total_fat);
            } else {
                total_fat = "0";
            }
            total_fat_textview.setText(String.format("%.2f", convert_input_string(total_fat)) + "g");

            tv_fat_val.setText(String.format("%.1f", convert_input_string(total_fat)) + "g");
            tv_fat_val_sec.setText(String.format("%.2f", convert_input_string(total_fat)) + "g");
            saturated_fat = String.valueOf(getIntent().getStringExtra("saturatedfat"));
            // Unlike total fat, the saturated, poly, mono and trans fat views are only written
            // when a value is present. Otherwise they keep whatever text the layout gave them.
            if (Utils.check_null_string(saturated_fat)) {
                saturated_fat_double_n = convert_input_string(saturated_fat);
                saturated_fat_double = convert_input_string(saturated_fat);
                saturated_textview.setText(String.format("%.2f", convert_input_string(saturated_fat)) + " g");
            }

            polysaturated_fat = String.valueOf(getIntent().getStringExtra("polysaturatedfat"));
            if (Utils.check_null_string(polysaturated_fat)) {
                polysaturated_fat_double_n = convert_input_string(polysaturated_fat);
                polysaturated_fat_double = convert_input_string(polysaturated_fat);
                polysaturated_textview.setText(String.format("%.2f", convert_input_string(polysaturated_fat)) + " g");
            }

            monosaturadted_fat = String.valueOf(getIntent().getStringExtra("monosaturatedfat"));
            if (Utils.check_null_string(monosaturadted_fat)) {
                monosaturated_fat_double_n = convert_input_string(monosaturadted_fat);
                monosaturated_fat_double = convert_input_string(monosaturadted_fat);
                monosaturated_textview.setText(String.format("%.2f", convert_input_string(monosaturadted_fat)) + " g");
            }

            fatty_acid = String.valueOf(getIntent().getStringExtra("transfat"));
            if (Utils.check_null_string(fatty_acid)) {
                fatty_acid_double_n = convert_input_string(fatty_acid);
                fatty_acid_double = convert_input_string(fatty_acid);
                trans_acid_textview.setText(String.format("%.2f", convert_input_string(fatty_acid)) + " g");
            }

            // The carbs, fiber, sugar, cholesterol, sodium, potassium and protein values all
            // follow one pattern. A missing value is replaced by "0" for display, and its double
            // field keeps its initial 0.
            carb = String.valueOf(getIntent().getStringExtra("carbs"));
            if (Utils.check_null_string(carb)) {
                carb_double_n = convert_input_string(carb);
                carb_double = convert_input_string(carb);
            } else {
                carb = "0";
            }
            carb_textview.setText(String.format("%.2f", convert_input_string(carb)) + " g");

            // net_carb is only read from the intent. It keeps its previous value when the extra is
            // absent, and it is used only for restaurant foods further down.
            if (getIntent() != null && getIntent().getStringExtra("net_carb") != null) {
                net_carb = Double.parseDouble(getIntent().getStringExtra("net_carb"));
            }

            fiber = String.valueOf(getIntent().getStringExtra("fiber"));
            if (Utils.check_null_string(fiber)) {
                fiber_double_n = convert_input_string(fiber);
                fiber_double = convert_input_string(fiber);
            } else {
                fiber = "0";
            }
            fiber_textview.setText(String.format("%.2f", convert_input_string(fiber)) + " g");

            sugars = String.valueOf(getIntent().getStringExtra("sugar"));
            if (Utils.check_null_string(sugars)) {
                sugar_double_n = convert_input_string(sugars);
                sugar_double = convert_input_string(sugars);
            } else {
                sugars = "0";
            }
            sugar_textview.setText(String.format("%.2f", convert_input_string(sugars)) + " g");

            cholesterol = String.valueOf(getIntent().getStringExtra("cholesterol"));
            if (Utils.check_null_string(cholesterol)) {
                cholesterol_double_n = convert_input_string(cholesterol);
                cholesterol_double = convert_input_string(cholesterol);
            } else {
                cholesterol = "0";
            }
            // Cholesterol, sodium and potassium are shown as whole milligrams. For example, 12.6
            // is shown as "13 mg".
            cholesterol_textview.setText(String.format("%.0f", convert_input_string(cholesterol)) + " mg");

            sodium = String.valueOf(getIntent().getStringExtra("sodium"));
            if (Utils.check_null_string(sodium)) {
                sodium_double_n = convert_input_string(sodium);
                sodium_double = convert_input_string(sodium);
            } else {
                sodium = "0";
            }
            sodium_textview.setText(String.format("%.0f", convert_input_string(sodium)) + " mg");

            potassium = String.valueOf(getIntent().getStringExtra("potassium"));
            if (Utils.check_null_string(potassium)) {
                potassium_double_n = convert_input_string(potassium);
                potassium_double = convert_input_string(potassium);
            } else {
                potassium = "0";
            }
            potassium_textview.setText(String.format("%.0f", convert_input_string(potassium)) + " mg");

            protein = String.valueOf(getIntent().getStringExtra("protein"));
            if (Utils.check_null_string(protein)) {
                protein_double_n = convert_input_string(protein);
                protein_double = convert_input_string(protein);
            } else {
                protein = "0";
            }
            protein_textview.setText(String.format("%.2f", convert_input_string(protein)) + " g");
            tv_protein_val.setText(String.format("%.1f", convert_input_string(protein)) + "g");
            tv_protein_val_sec.setText(String.format("%.2f", convert_input_string(protein)) + "g");
            vitamin_a = String.valueOf(getIntent().getStringExtra("vitaminA"));
            if (Utils.check_null_string(vitamin_a)) {
                vitamin_a_double_n = convert_input_string(vitamin_a);
                vitamin_a_double = convert_input_string(vitamin_a);
            } else {
                vitamin_a = "0";
            }
            // Vitamin A, vitamin C, calcium and iron are shown as percentages computed by Utils
            // from the raw amount, not as the raw amount itself.
            vitamin_a_textview.setText(String.format("%.1f", Utils.vitamin_a_value(convert_input_string(vitamin_a), this)) + " %");
            vitamin_c = String.valueOf(getIntent().getStringExtra("vitaminC"));
            if (Utils.check_null_string(vitamin_c)) {
                vitamin_c_double_n = convert_input_string(vitamin_c);
                vitamin_c_double = convert_input_string(vitamin_c);
            } else {
                vitamin_c = "0";
            }
            vitamin_c_textview.setText(String.format("%.1f", Utils.vitamin_c_value(convert_input_string(vitamin_c), this)) + " %");

            calcium = String.valueOf(getIntent().getStringExtra("calcium"));
            if (Utils.check_null_string(calcium)) {
                calcium_double_n = convert_input_string(calcium);
                calcium_double = convert_input_string(calcium);
            } else {
                calcium = "0";
            }
            calcium_textview.setText(String.format("%.1f", Utils.calcium_value(convert_input_string(calcium), this)) + " %");
            iron = String.valueOf(getIntent().getStringExtra("iron"));
            if (Utils.check_null_string(iron)) {
                iron_double_n = convert_input_string(iron);
                iron_double = convert_input_string(iron);
            } else {
                iron = "0";
            }

            // These extras are read without String.valueOf, so check_null_string receives a real
            // null when the extra is missing.
            caffeine_st = getIntent().getStringExtra("caffeine");
            if (Utils.check_null_string(caffeine_st)) {
                caffeine_double_n = convert_input_string(caffeine_st);
                caffeine_double = convert_input_string(caffeine_st);
            } else {
                caffeine_st = "0";
            }
            caffeine_textview.setText(String.format("%.2f", convert_input_string(caffeine_st)) + " g");


            copper_st = getIntent().getStringExtra("copper");
            if (Utils.check_null_string(copper_st)) {
                copper_double_n = convert_input_string(copper_st);
                copper_double = convert_input_string(copper_st);
            } else {
                copper_st = "0";
            }
            copper_textview.setText(String.format("%.2f", convert_input_string(copper_st)) + " g");


            a_sugar_st = getIntent().getStringExtra("a_sugar");
            if (Utils.check_null_string(a_sugar_st)) {
                a_sugar_double_n = convert_input_string(a_sugar_st);
                a_sugar_double = convert_input_string(a_sugar_st);
            } else {
                a_sugar_st = "0";
            }
            added_sugar_textview.setText(String.format("%.2f", convert_input_string(a_sugar_st)) + " g");

            folate_st = getIntent().getStringExtra("Folate");
            if (Utils.check_null_string(folate_st)) {
                folate_double_n = convert_input_string(folate_st);
                folate_double = convert_input_string(folate_st);
            } else {
                folate_st = "0";
            }
            folate_textview.setText(String.format("%.2f", convert_input_string(folate_st)) + " g");


            mangasnese_st = getIntent().getStringExtra("manganese");
            if (Utils.check_null_string(mangasnese_st)) {
                manganese_double_n = convert_input_string(mangasnese_st);
                manganese_double = convert_input_string(mangasnese_st);
            } else {
                mangasnese_st = "0";
            }
            manganese_textview.setText(String.format("%.2f", convert_input_string(mangasnese_st)) + " g");

            niacin_st = getIntent().getStringExtra("niacin");
            if (Utils.check_null_string(niacin_st)) {
                niacin_double_n = convert_input_string(niacin_st);
                niacin_double = convert_input_string(niacin_st);
            } else {
                niacin_st = "0";
            }
            pantothenic_acid_st = getIntent().getStringExtra("pantothenic_acid");
            if (Utils.check_null_string(pantothenic_acid_st)) {
                pantothenic_acid_double_n = convert_input_string(pantothenic_acid_st);
                pantothenic_acid_double = convert_input_string(pantothenic_acid_st);
            } else {
                pantothenic_acid_st = "0";
            }
            pantothenic_textview.setText(String.format("%.2f", convert_input_string(pantothenic_acid_st)) + " g");

            phosphorus_st = getIntent().getStringExtra("phosphorus");
            if (Utils.check_null_string(phosphorus_st)) {
                phosphorus_double_n = convert_input_string(phosphorus_st);
                phosphorus_double = convert_input_string(phosphorus_st);
            } else {
                phosphorus_st = "0";
            }
            phosphorus_textview.setText(String.format("%.2f", convert_input_string(phosphorus_st)) + " g");

            riboflavin_st = getIntent().getStringExtra("riboflavin");
            if (Utils.check_null_string(riboflavin_st)) {
                ribotlavin_double_n = convert_input_string(riboflavin_st);
                ribotlavin_double = convert_input_string(riboflavin_st);
            } else {
                riboflavin_st = "0";
            }

            selenium_st = getIntent().getStringExtra("selenium");
            if (Utils.check_null_string(selenium_st)) {
                selenium_double_n = convert_input_string(selenium_st);
                selenium_double = convert_input_string(selenium_st);
            } else {
                selenium_st = "0";
            }
            selenium_textview.setText(String.format("%.2f", convert_input_string(selenium_st)) + " g");


            vitamin_b6_st = getIntent().getStringExtra("vitamin_b6");
            if (Utils.check_null_string(vitamin_b6_st)) {
                vitamin_b6_double_n = convert_input_string(vitamin_b6_st);
                vitamin_b6_double = convert_input_string(vitamin_b6_st);
            } else {
                vitamin_b6_st = "0";
            }
            // The B vitamins, D, E and K are converted from their double fields. A missing value
            // therefore converts from 0, not from the "0" string.
            vitamin_b6_textview.setText(String.format("%.2f", Utils.vitaminb6(vitamin_b6_double, this)) + " %");

            vitamin_b12_st = getIntent().getStringExtra("vitamin_b12");
            if (Utils.check_null_string(vitamin_b12_st)) {
                vitamin_b12_double_n = convert_input_string(vitamin_b12_st);
                vitamin_b12_double = convert_input_string(vitamin_b12_st);
            } else {
                vitamin_b12_st = "0";
            }
            vitamin_b12_textview.setText(String.format("%.2f", Utils.vitaminb12(vitamin_b12_double, this)) + " %");

            vitamin_d = getIntent().getStringExtra("vitamin_d");
            if (Utils.check_null_string(vitamin_d)) {
                vitamin_d_double_n = convert_input_string(vitamin_d);
                vitamin_d_double = convert_input_string(vitamin_d);
            } else {
                vitamin_d = "0";
            }
            vitamin_D_textview.setText(String.format("%.2f", Utils.vitamind(vitamin_d_double, this)) + " %");

            vitamin_e_st = getIntent().getStringExtra("vitamin_e");
            if (Utils.check_null_string(vitamin_e_st)) {
                vitamin_e_double_n = convert_input_string(vitamin_e_st);
                vitamin_e_double = convert_input_string(vitamin_e_st);
            } else {
                vitamin_e_st = "0";
            }
            vitamin_E_textview.setText(String.format("%.2f", Utils.vitamine(vitamin_e_double, this)) + " %");

            vitamin_k_st = getIntent().getStringExtra("vitamin_k");
            if (Utils.check_null_string(vitamin_k_st)) {
                vitamin_k_double_n = convert_input_string(vitamin_k_st);
                vitamin_k_double = convert_input_string(vitamin_k_st);
            } else {
                vitamin_k_st = "0";
            }
            vitamin_K_textview.setText(String.format("%.2f", Utils.vitamink(vitamin_k_double, this)) + " %");

            water_st = getIntent().getStringExtra("water");
            if (Utils.check_null_string(water_st)) {
                water_double_n = convert_input_string(water_st);
                water_double = convert_input_string(water_st);
            } else {
                water_st = "0";
            }
            water_textview.setText(String.format("%.2f", convert_input_string(water_st)) + " g");

            zinc_st = getIntent().getStringExtra("zinc");
            if (Utils.check_null_string(zinc_st)) {
                zinc_double_n = convert_input_string(zinc_st);
                zinc_double = convert_input_string(zinc_st);
            } else {
                zinc_st = "0";
            }

            vitamin_b1_st = getIntent().getStringExtra("vitamin_b1");
            if (Utils.check_null_string(vitamin_b1_st)) {
                vitamin_b1_double = convert_input_string(vitamin_b1_st);
                vitamin_b1_n = convert_input_string(vitamin_b1_st);

            } else {
                vitamin_b1_st = "0";
            }
            vitamin_b1_textview.setText(String.format("%.2f", Utils.vitaminb1(vitamin_b1_double, this)) + " %");


            vitamin_b2_st = getIntent().getStringExtra("vitamin_b2");
            if (Utils.check_null_string(vitamin_b2_st)) {
                vitamin_b2_double = convert_input_string(vitamin_b2_st);
                vitamin_b2_n = convert_input_string(vitamin_b2_st);

            } else {
                vitamin_b2_st = "0";
            }
            vitamin_b2_textview.setText(String.format("%.2f", Utils.vitaminb2(vitamin_b2_double, this)) + " %");

            vitamin_b3_st = getIntent().getStringExtra("vitamin_b3");
            if (Utils.check_null_string(vitamin_b3_st)) {
                vitamin_b3_double = convert_input_string(vitamin_b3_st);
                vitamin_b3_n = convert_input_string(vitamin_b3_st);

            } else {
                vitamin_b3_st = "0";
            }
            vitamin_b3_textview.setText(String.format("%.2f", Utils.vitaminb3(vitamin_b3_double, this)) + " %");

            sugar_alcholos_st = getIntent().getStringExtra("sugar_alcholos");
            if (Utils.check_null_string(sugar_alcholos_st)) {
                sugar_alcholos = convert_input_string(sugar_alcholos_st);
                sugar_alcholos_n = convert_input_string(sugar_alcholos_st);

            } else {
                sugar_alcholos_st = "0";
            }

            // Zero or negative sugar alcohols hide the value and show the add button instead, so
            // the user can enter one. A positive value shows the amount and hides the button.
            if (sugar_alcholos <= 0) {
                sugar_alcholos_textview.setVisibility(View.GONE);
                sugar_alcholos_add_button.setVisibility(View.VISIBLE);
            } else {
                sugar_alcholos_textview.setVisibility(View.VISIBLE);
                sugar_alcholos_add_button.setVisibility(View.GONE);
                sugar_alcholos_textview.setText(String.format("%.2f", convert_input_string(sugar_alcholos_st)) + " g");

            }


            zinc_textview.setText(String.format("%.2f", convert_input_string(zinc_st)) + " g");

            iron_textview.setText(String.format("%.1f", Utils.iron_value(convert_input_string(iron), this)) + " %");
            // Carb type "C" shows total carbs as the headline figure. Any other type shows net
            // carbs and switches the label to net carbs.
            if (Utils.carb_type(MainActivity_food_show.this).equals("C")) {
                point_textview.setText(String.format("%.1f", convert_input_string(carb)) + "g");
                point_textview_sec.setText(String.format("%.1f", convert_input_string(carb)) + "g");
                calorie_label.setText(R.string.carbs);
            } else {
                double cab_IM = convert_input_string(carb) - convert_input_string(fiber) - convert_input_string(sugar_alcholos_st);

                try {
                    // An "instruction" extra, when present, is taken as the net carb figure as it
                    // stands. If it cannot be parsed as a number, the catch recomputes net carbs
                    // exactly as the no-instruction branch does.
                    if (getIntent().getStringExtra("instruction") == null) {
                        double  carb_use = 0;
                        // Restaurant foods use the net_carb value from the intent. Every other
                        // source uses carbs minus fiber minus sugar alcohols. For example, 10 g
                        // carbs, 3 g fiber and 2 g sugar alcohols give 5.0 g.
                        if (add_source.equals("restaurant")) {
                            carb_use = net_carb;
                        } else {
                            carb_use = convert_input_string(carb) - convert_input_string(fiber) - convert_input_string(sugar_alcholos_st);
                        }
                        // A zero or negative result is shown as "0.0g" rather than as a negative
                        // amount.
                        if (carb_use > 0) {
                            point_textview.setText(String.format("%.1f", carb_use) + "g");
                            point_textview_sec.setText(String.format("%.1f", carb_use) + "g");
                        } else {
                            point_textview.setText(0.0 + "g");
                            point_textview_sec.setText(0.0 + "g");

                        }
                    } else {
                        point_textview.setText(String.format("%.1f", Double.parseDouble(getIntent().getStringExtra("instruction"))) + "g");
                        point_textview_sec.setText(String.format("%.1f", Double.parseDouble(getIntent().getStringExtra("instruction"))) + "g");

                    }
                } catch (Exception e) {
                    double carb_use = 0;
                    if (add_source.equals("restaurant")) {
                        carb_use = net_carb;
                    } else {
                        carb_use = convert_input_string(carb) - convert_input_string(fiber) - convert_input_string(sugar_alcholos_st);
                    }
                    if (carb_use > 0) {
                        point_textview.setText(String.format("%.1f", carb_use) + "g");
                        point_textview_sec.setText(String.format("%.1f", carb_use) + "g");
                    } else {
                        point_textview.setText(0.0 + "g");
                        point_textview_sec.setText(0.0 + "g");

                    }
                }

                calorie_label.setText(R.string.net_carbs);

            }

            // This recomputes the same carbs minus fiber minus sugar alcohols for the net carb
            // row, independent of the carb type chosen above. The row is filled whichever headline
            // figure is shown.
            double cab_IM = convert_input_string(carb) - convert_input_string(fiber) - convert_input_string(sugar_alcholos_st);
         try {
             if (getIntent().getStringExtra("instruction") == null) {
                 // When carbs minus fiber minus sugar alcohols is not positive, the row shows 0.0
                 // g even for a restaurant food that has its own net_carb.
                 if (cab_IM > 0) {
                     if (add_source.equals("restaurant")) {
                         net_Carb_textview.setText(String.format("%.1f", net_carb) + " g");
                     } else {
                         net_Carb_textview.setText(String.format("%.1f", cab_IM) + " g");
                     }
                 } else {
                     net_Carb_textview.setText(String.format("%.1f", 0.0) + " g");
                 }
             } else {
                 net_Carb_textview.setText(String.format("%.1f", Double.parseDouble(getIntent().getStringExtra("instruction"))) + " g");
             }
         }catch (Exception e){
             if (cab_IM > 0) {
                 if (add_source.equals("restaurant")) {
                     net_Carb_textview.setText(String.format("%.1f", net_carb) + " g");
                 } else {
                     net_Carb_textview.setText(String.format("%.1f", cab_IM) + " g");
                 }
             } else {
                 net_Carb_textview.setText(String.format("%.1f", 0.0) + " g");
             }
         }



            // A positive "diabetic_carbs" extra is used as given. Anything else is derived just
            // below.
            diabetic_carbs_st = getIntent().getStringExtra("diabetic_carbs");
            if (Utils.check_null_string(diabetic_carbs_st)) {
                diabetic_carbs = convert_input_string(diabetic_carbs_st);
                diabetic_carbs_n = convert_input_string(diabetic_carbs_st);

            } else {
                diabetic_carbs_st = "0";
            }

            // Without a given value, diabetic carbs are carbs minus fiber minus half the sugar alcohols
            if (diabetic_carbs <= 0) {
                // With no given value, diabetic carbs are carbs minus fiber minus half the sugar
                // alcohols. For example, 10 g carbs, 3 g fiber and 2 g sugar alcohols give 6.0 g.
                // The %.1f text is what gets parsed back, so the stored value is rounded to one
                // decimal.
                diabetic_carbs_st = String.format("%.1f", (convert_input_string(carb) - convert_input_string(fiber)) - convert_input_string(String.valueOf(sugar_alcholos / 2)));
                diabetic_carbs = convert_input_string(diabetic_carbs_st);
                diabetic_carbs_n = convert_input_string(diabetic_carbs_st);

                // String.format follows the default locale and may write a comma as the decimal
                // separator, so the comma is swapped for a dot before display.
                diabetic_carb_textview.setText(diabetic_carbs_st.replace(",",".") + " g");
            } else {
                diabetic_carb_textview.setText(String.format("%.2f", convert_input_string(diabetic_carbs_st)) + " g");
            }
            // The grade is computed from the double fields, so any nutrient missing from the
            // intent enters the grade as 0.
            food_grade_calculation(total_fat_double, saturated_fat_double, cholesterol_double, sodium_double, carb_double, fiber_double, sugar_double, protein_double, vitamin_a_double, vitamin_c_double, vitamin_d_double, iron_double);


            // For example, 10 g carbs, 3 g fiber and 6 g diabetic carbs give 1 g. A negative
            // result is stored as 0.
            double CAB_SHOW = carb_double - fiber_double - diabetic_carbs;
            if (CAB_SHOW < 0) {
                CAB_SHOW = 0.0;
            }


            String mealString;
            try {
                // Meal slot codes are 0 for "B", 1 for "L" and 2 for "S". Any other number, and a
                // missing extra (read as 0 only if the default applies), maps accordingly: other
                // numbers give "D", and a missing extra gives "B".
                if (getIntent().getIntExtra("food_time", 0) == 0) {
                    mealString = "B";
                } else if (getIntent().getIntExtra("food_time", 0) == 1) {
                    mealString = "L";
                } else if (getIntent().getIntExtra("food_time", 0) == 2) {
                    mealString = "S";
                } else {
                    mealString = "D";
                }
            } catch (Exception e) {
                mealString = "B";
            }

            try {
                // Both records are built from the same values at this point, so they start out
                // equal field for field.
                datamodel_recent = new Datamodel_Firebase(item_name, item_id, brand_name, mealString, add_source, serving_unit, "T", "", "", "",
                        date_send, serving_size_qty_double,serving_weight_grams_api, CAB_SHOW, 0, total_fat_double, 0, saturated_fat_double, 0, polysaturated_fat_double, 0, monosaturated_fat_double, 0, 0, 0,
                        carb_double, 0, fiber_double, 0, sugar_double, 0, cholesterol_double, 0, sodium_double, 0, protein_double, 0, vitamin_a_double, 0, vitamin_c_double,
                        0, vitamin_d_double, 0, 0, 0, 0, iron_double,
                        0, potassium_double, calories_double, 0, caffeine_double, 0, copper_double, 0, a_sugar_double, 0, folate_double, 0, manganese_double, 0, niacin_double, 0, pantothenic_acid_double, 0, phosphorus_double
                        , 0, ribotlavin_double, 0, selenium_double, 0, vitamin_b6_double, 0, vitamin_b12_double, 0, vitamin_e_double, 0, vitamin_k_double
                        , 0, water_double, 0, zinc_double, 0, diabetic_carbs, sugar_alcholos, caffeine_double, vitamin_b1_double, vitamin_b2_double, vitamin_b3_double, list_Serving,emoji);

                old_data = new Datamodel_Firebase(item_name, item_id, brand_name, mealString, add_source, serving_unit, "T", "", "", "",
                        date_send, serving_size_qty_double,serving_weight_grams_api, CAB_SHOW, 0, total_fat_double, 0, saturated_fat_double, 0, polysaturated_fat_double, 0, monosaturated_fat_double, 0, 0, 0,
                        carb_double, 0, fiber_double, 0, sugar_double, 0, cholesterol_double, 0, sodium_double, 0, protein_double, 0, vitamin_a_double, 0, vitamin_c_double,
                        0, vitamin_d_double, 0, 0, 0, 0, iron_double,
                        0, potassium_double, calories_double, 0, caffeine_double, 0, copper_double, 0, a_sugar_double, 0, folate_double, 0, manganese_double, 0, niacin_double, 0, pantothenic_acid_double, 0, phosphorus_double
                        , 0, ribotlavin_double, 0, selenium_double, 0, vitamin_b6_double, 0, vitamin_b12_double, 0, vitamin_e_double, 0, vitamin_k_double
                        , 0, water_double, 0, zinc_double, 0, diabetic_carbs, sugar_alcholos, caffeine_double, vitamin_b1_double, vitamin_b2_double, vitamin_b3_double, list_Serving,emoji);

                // Macro percentages are shown only when "im_integer_ex" is "yes". Otherwise the
                // progress bars and their labels are left untouched.
                if (Objects.equals(getIntent().getStringExtra("im_integer_ex"), "yes")) {

                    // Languages other than English get smaller macro labels, at 10 sp.
                    if (!Pref.getLanguagekeyvalue("language").equals("en")) {
                        carbs_tv.setTextSize(10.0f);
                        carbs_per.setTextSize(10.0f);
                        fat_tv.setTextSize(10.0f);
                        fat_per.setTextSize(10.0f);
                        protein_tv.setTextSize(10.0f);
                        protein_per.setTextSize(10.0f);
                    }

                    double carb_grams_im = carb_double;
                    double fat_grams_im = total_fat_double;
                    double protein_grams_im = protein_double;
                    // Energy is estimated at 4 kcal per gram of carbs and protein and 9 kcal per
                    // gram of fat. For example, 10 g carbs, 5 g fat and 8 g protein give 40 + 45 +
                    // 32 = 117 kcal.
                    double total_cal_im = ((carb_grams_im * 4) + (fat_grams_im * 9) + (protein_grams_im * 4));
                    // Dividing by a zero total would give NaN, so a food with no macros shows 0%
                    // for all three bars.
                    if (total_cal_im == 0) {
                        carb_progreesbar.setProgress(0);
                          carbs_tv.setText(getResources().getString(R.string.carbs));
                        carbs_per.setText("0" + "%");
                    } else {

                        double carb_per_cal = ((carb_grams_im * 4));
                        // With the 117 kcal example, carbs come to 34%, fat to 38% and protein to
                        // 27%. Each share is rounded on its own, so the three can add up to 99 or
                        // 101.
                        double result_carb = (((carb_per_cal * 100) / total_cal_im));
                        carb_progreesbar.setProgress((int) Math.round(result_carb));
                        carbs_tv.setText(getResources().getString(R.string.carbs));
                        carbs_per.setText(String.format("%.0f", result_carb) + "%");

                    }

                    if (total_cal_im == 0) {
                        fat_progressbar.setProgress(0);
                        fat_tv.setText(getResources().getString(R.string.fats));
                        fat_per.setText("0" + "%");
                    } else {
                        double fat_per_cal = ((fat_grams_im * 9));
                        double result_fat = (((fat_per_cal * 100) / total_cal_im));
                        fat_progressbar.setProgress((int) Math.round(result_fat));
                        fat_tv.setText(getResources().getString(R.string.fats));
                        fat_per.setText(String.format("%.0f", result_fat) + "%");

                    }

                    if (total_cal_im == 0) {
                        protein_progressbar.setProgress(0);
                        protein_tv.setText(getResources().getString(R.string.protein));
                        protein_per.setText("0" + "%");
                    } else {
                        double protein_per_cal = ((protein_grams_im * 4));
                        double result_protein = (((protein_per_cal * 100) / total_cal_im));
                        protein_progressbar.setProgress((int) Math.round(result_protein));
                        protein_tv.setText(getResources().getString(R.string.protein));
                        protein_per.setText(String.format("%.0f", result_protein) + "%");

                    }
                }


            } catch (Exception e) {

            }
        } catch (Exception e) {
        }
    }
}

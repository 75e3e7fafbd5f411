package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shows one food's nutrition values and lets the user edit them in a full-screen popup. Each
 * nutrient has a display TextView, a raw String field holding the last entered text, and one or
 * two double fields holding the parsed value.
 */
public class MainActivity_food_show extends AppCompatActivity {
    private TextView calcium_textview;
    private TextView alcohol_textview;
    private TextView manganese_textview;
    private TextView vitamin_b12_textview;
    private TextView vitamin_b6_textview;
    private TextView vitamin_b3_textview;
    private TextView vitamin_b2_textview;
    private TextView vitamin_b1_textview;
    private TextView vitamin_K_textview;
    private TextView vitamin_E_textview;
    private TextView vitamin_D_textview;
    private TextView tv_protein_val;
    private TextView tv_fat_val;
    private TextView tv_cal_val;
    private TextView added_sugar_textview;
    private TextView water_textview;
    private TextView zinc_textview;
    private TextView selenium_textview;
    private TextView phosphorus_textview;
    private TextView pantothenic_textview;
    private TextView folate_textview;
    private TextView copper_textview;
    private TextView caffeine_textview;
    private TextView total_fat_textview;
    private TextView iron_textview;
    private TextView calories_textview;
    private TextView polysaturated_textview;
    private TextView monosaturated_textview;
    private TextView saturated_textview;
    private TextView sugar_alcholos_textview;
    private ImageButton sugar_alcholos_add_button;
    private TextView protein_textview;
    private TextView carb_textview;
    private TextView fiber_textview;
    private TextView trans_acid_textview;
    private TextView sugar_textview;
    private TextView cholesterol_textview;
    private TextView point_textview;
    private TextView calorie_label;
    private TextView sodium_textview;
    private TextView potassium_textview;
    private TextView vitamin_a_textview;
    private TextView vitamin_c_textview;
    private TextView diabetic_carb_textview;
    private TextView net_Carb_textview;
    private String a_sugar_st;
    private String caffeine_st;
    String calcium;
    private String calories;
    private String carb;
    private String cholesterol;
    private String copper_st;
    private String fatty_acid;
    private String fiber;
    private String folate_st;
    private String iron;
    private String mangasnese_st;
    private String monosaturadted_fat;
    private String niacin_st;
    private String pantothenic_acid_st;
    private String phosphorus_st;
    private String polysaturated_fat;
    private String potassium;
    private String protein;
    private String riboflavin_st;
    private String saturated_fat;
    private String selenium_st;
    private String sodium;
    private String sugar_alcholos_st;
    private String sugars;
    private String total_fat;
    private String vitamin_a;
    private String vitamin_b12_st;
    private String vitamin_b1_st;
    private String vitamin_b2_st;
    private String vitamin_b3_st;
    private String vitamin_b6_st;
    private String vitamin_c;
    private String vitamin_d;
    private String vitamin_e_st;
    private String vitamin_k_st;
    private String water_st;
    private String zinc_st;
    double calories_double = 0;
    double saturated_fat_double = 0;
    double polysaturated_fat_double = 0;
    double monosaturated_fat_double = 0;
    double fatty_acid_double = 0;
    double carb_double = 0;
    double fiber_double = 0;
    double sugar_double = 0;
    double cholesterol_double = 0;
    double sodium_double = 0;
    double potassium_double = 0;
    double protein_double = 0;
    double vitamin_a_double = 0;
    double vitamin_c_double = 0;
    double vitamin_d_double = 0;
    double iron_double = 0;
    double total_fat_double = 0;
    double calcium_double = 0;
    double calcium_double_n = 0;
    double caffeine_double = 0;
    double copper_double = 0;
    double a_sugar_double = 0;
    double folate_double = 0;
    double manganese_double = 0;
    double niacin_double = 0;
    double pantothenic_acid_double = 0;
    double phosphorus_double = 0;
    double ribotlavin_double = 0;
    double selenium_double = 0;
    double vitamin_b6_double = 0;
    double vitamin_b12_double = 0;
    double vitamin_e_double = 0;
    double vitamin_k_double = 0;
    double water_double = 0;
    double zinc_double = 0;
    double sugar_alcholos = 0;
    double diabetic_carbs = 0;
    double vitamin_b1_double = 0;
    double vitamin_b2_double = 0;
    double vitamin_b3_double = 0;
    private TextView point_textview_sec;
    private TextView tv_protein_val_sec;
    private TextView tv_fat_val_sec;
    private ImageButton done_button;
    private String diabetic_carbs_st;
    double caffeine_double_n = 0;
    double copper_double_n = 0;
    double a_sugar_double_n = 0;
    double folate_double_n = 0;
    double manganese_double_n = 0;
    double niacin_double_n = 0;
    double pantothenic_acid_double_n = 0;
    double phosphorus_double_n = 0;
    double ribotlavin_double_n = 0;
    double selenium_double_n = 0;
    double vitamin_b6_double_n = 0;
    double vitamin_b12_double_n = 0;
    double vitamin_e_double_n = 0;
    /**
     * Opens the edit popup over the given view, fills every input with the current parsed values,
     * and on Done parses, stores and redisplays each nutrient. For each nutrient the string field,
     * then the double fields, then the label are updated in that order, because later steps such
     * as net carbs read the string fields.
     */
    private void popup_view_edit_nutrition(final View anchorview) {
        LayoutInflater layoutInflater
                = (LayoutInflater) anchorview.getContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.nutrition_edit_popup, null);
        // The last argument makes the popup focusable, so its EditTexts can take keyboard input
        // and the back key reaches the popup.
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        // ADJUST_PAN shifts the popup up when the keyboard opens, so the focused field stays
        // visible instead of the layout being resized.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.showAtLocation(popupView, Gravity.CENTER,0,0);
        Button done_button = (Button) popupView.findViewById(R.id.done_button);
        ScrollView scrollView = popupView.findViewById(R.id.scroll_view);
        scrollView.setEnabled(false);
        final EditText calories_textview_e = popupView.findViewById(R.id.clories_textview);
        final EditText saturated_fat_textview = popupView.findViewById(R.id.saturated_textview);
        final EditText polysaturated_text_view = popupView.findViewById(R.id.polysaturated_textview);
        final EditText monosaturated_text_view = popupView.findViewById(R.id.monosatrated_textview);
        final EditText transfat_textview = popupView.findViewById(R.id.transfat_textview);
        final EditText carb_textview_e = popupView.findViewById(R.id.carb_textview);
        final EditText fiber_textview_e = popupView.findViewById(R.id.fiber_textview);
        final EditText sugar_textview_e = popupView.findViewById(R.id.sugar_textview);
        final EditText cholesterol_textview_e = popupView.findViewById(R.id.cholesterol_textview);
        final EditText sodium_textview_e = popupView.findViewById(R.id.sodium_textview);
        final EditText potassium_textview_e = popupView.findViewById(R.id.potassium_textview);
        final EditText protin_textview = popupView.findViewById(R.id.protin_textview);
        final EditText vitamin_a_textview_e = popupView.findViewById(R.id.vitamin_a_textview);
        final EditText vitamin_c_textview_e = popupView.findViewById(R.id.vitamin_c_textview);
        final EditText calcium_textview_e = popupView.findViewById(R.id.calcium_textview);
        final EditText iron_textview_e = popupView.findViewById(R.id.iron_textview);
        final EditText total_fat_textview_e = popupView.findViewById(R.id.total_fat_textview);
        final EditText water_textview_e = popupView.findViewById(R.id.water_textview);
        final EditText alcohol_textview = popupView.findViewById(R.id.alcohol_textview);
        final EditText selenium_textview_e = popupView.findViewById(R.id.selenium_textview);
        final EditText phosphorus_textview_e = popupView.findViewById(R.id.phosphorus_textview);
        final EditText pantothenic_textview_e = popupView.findViewById(R.id.pantothenic_textview);
        final EditText manganese_textview_e = popupView.findViewById(R.id.manganese_textview);
        final EditText folate_textview_e = popupView.findViewById(R.id.folate_textview);
        final EditText caffeine_textview_e = popupView.findViewById(R.id.caffeine_textview);
        final EditText copper_textview_e = popupView.findViewById(R.id.copper_textview);
        final EditText zinc_textview_e = popupView.findViewById(R.id.zinc_textview);
        final EditText vitamin_K_textview_e = popupView.findViewById(R.id.vitamin_K_textview);
        final EditText vitamin_E_textview_e = popupView.findViewById(R.id.vitamin_E_textview);
        final EditText vitamin_D_textview_e = popupView.findViewById(R.id.vitamin_D_textview);
        final EditText vitamin_b12_textview_e = popupView.findViewById(R.id.vitamin_b12_textview);
        final EditText vitamin_b6_textview_e = popupView.findViewById(R.id.vitamin_b6_textview);
        final EditText vitamin_b3_textview_e = popupView.findViewById(R.id.vitamin_b3_textview);
        final EditText vitamin_b2_textview_e = popupView.findViewById(R.id.vitamin_b2_textview);
        final EditText vitamin_b1_textview_e = popupView.findViewById(R.id.vitamin_b1_textview);
        // The inputs are filled from the *_n values, not the *_double values, so the *_n fields
        // decide what the user sees when editing.
        calories_textview_e.setText(String.valueOf(calories_double_n));
        saturated_fat_textview.setText(String.valueOf(saturated_fat_double_n));
        polysaturated_text_view.setText(String.valueOf(polysaturated_fat_double_n));
        monosaturated_text_view.setText(String.valueOf(monosaturated_fat_double_n));
        transfat_textview.setText(String.valueOf(fatty_acid_double_n));
        carb_textview_e.setText(String.valueOf(carb_double_n));
        fiber_textview_e.setText(String.valueOf(fiber_double_n));
        sugar_textview_e.setText(String.valueOf(sugar_double_n));
        cholesterol_textview_e.setText(String.valueOf(cholesterol_double_n));
        sodium_textview_e.setText(String.valueOf(sodium_double_n));
        potassium_textview_e.setText(String.valueOf(potassium_double_n));
        protin_textview.setText(String.valueOf(protein_double_n));
        vitamin_a_textview_e.setText(String.valueOf(vitamin_a_double_n));
        vitamin_c_textview_e.setText(String.valueOf(vitamin_c_double_n));
        calcium_textview_e.setText(String.valueOf(calcium_double_n));
        iron_textview_e.setText(String.valueOf(iron_double_n));
        total_fat_textview_e.setText(String.valueOf(total_fat_double_n));
        water_textview_e.setText(String.valueOf(water_double_n));
        alcohol_textview.setText(String.valueOf(sugar_alcholos_n));
        selenium_textview_e.setText(String.valueOf(selenium_double_n));
        phosphorus_textview_e.setText(String.valueOf(phosphorus_double_n));
        pantothenic_textview_e.setText(String.valueOf(pantothenic_acid_double_n));
        manganese_textview_e.setText(String.valueOf(manganese_double_n));
        folate_textview_e.setText(String.valueOf(folate_double_n));
        caffeine_textview_e.setText(String.valueOf(caffeine_double_n));
        copper_textview_e.setText(String.valueOf(copper_double_n));
        zinc_textview_e.setText(String.valueOf(zinc_double_n));
        vitamin_K_textview_e.setText(String.valueOf(vitamin_k_double_n));
        vitamin_E_textview_e.setText(String.valueOf(vitamin_e_double_n));
        vitamin_D_textview_e.setText(String.valueOf(vitamin_d_double_n));
        vitamin_b12_textview_e.setText(String.valueOf(vitamin_b12_double_n));
        vitamin_b6_textview_e.setText(String.valueOf(vitamin_b6_double_n));
        vitamin_b3_textview_e.setText(String.valueOf(vitamin_b3_n));
        vitamin_b2_textview_e.setText(String.valueOf(vitamin_b2_n));
        vitamin_b1_textview_e.setText(String.valueOf(vitamin_b1_n));
        // Any exception inside this handler is caught below. It shows a toast and leaves the popup
        // open. Values assigned before the failing step stay changed, and get_all_double_value()
        // is not called.
        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    total_fat = total_fat_textview_e.getText().toString();
                    calories= calories_textview_e.getText().toString();
                    // Calories is the only value whose empty input is replaced before parsing, so
                    // it always parses as 0.0 and both double fields are reset.
                    if (!Utils.check_null_string(calories)){
                        calories="0.0";
                    }

                    calories_double_n =convert_input_string(calories.replace(",", "."));
                    calories_double=convert_input_string(calories.replace(",", "."));
                    // The header shows whole calories and the summary shows one decimal. Both use
                    // the absolute value, so a negative parse result is displayed as positive.
                    calories_textview.setText(String.format("%.0f", Math.abs(convert_input_string(calories.replace(",", ".")))) + " Cal");
                    tv_cal_val.setText(String.format("%.1f", Math.abs(convert_input_string(calories.replace(",", ".")))));
                    // For this and the following nutrients, an empty input sets only the string to
                    // "0" for display. The double fields keep their previous values, so the label
                    // and the stored number can differ after clearing a field.
                    if (Utils.check_null_string(total_fat)){
                        total_fat_double_n = convert_input_string(total_fat.replace(",", "."));
                        total_fat_double=convert_input_string(total_fat.replace(",", "."));
                    }
                    else {
                        total_fat = "0";
                    }
                    // new BigDecimal(double) sees the exact binary value before HALF_UP rounding.
                    // For example, 2.45 is stored as 2.4500000000000001776..., so it rounds to
                    // 2.5.
                    total_fat_textview.setText(new BigDecimal(convert_input_string(total_fat.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + "g");
                    tv_fat_val.setText(new BigDecimal(convert_input_string(total_fat.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + "g");
                    tv_fat_val_sec.setText(new BigDecimal(convert_input_string(total_fat.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + "g");
                    saturated_fat = saturated_fat_textview.getText().toString();
                    // Saturated, polyunsaturated, monounsaturated and trans fat have no else
                    // branch. An empty input leaves the string, both doubles and the label
                    // unchanged.
                    if (Utils.check_null_string(saturated_fat)) {
                        saturated_fat_double_n = convert_input_string(saturated_fat.replace(",", "."));
                        saturated_fat_double=convert_input_string(saturated_fat.replace(",", "."));
                        saturated_textview.setText(new BigDecimal(convert_input_string(saturated_fat.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    }
                    polysaturated_fat = polysaturated_text_view.getText().toString();
                    if (Utils.check_null_string(polysaturated_fat)) {
                        polysaturated_fat_double_n = convert_input_string(polysaturated_fat.replace(",", "."));
                        polysaturated_fat_double=convert_input_string(polysaturated_fat.replace(",", "."));
                        polysaturated_textview.setText(new BigDecimal(convert_input_string(polysaturated_fat.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    }
                    monosaturadted_fat= monosaturated_text_view.getText().toString();
                    if (Utils.check_null_string(monosaturadted_fat)) {
                        // Unlike the other nutrients, the stored monounsaturated value is rounded
                        // to a whole number before parsing, while the label still shows one
                        // decimal. For example, an input of 2.6 stores 3.0 and displays 2.6 g.
                        monosaturated_fat_double_n = Double.parseDouble(String.format("%.0f", convert_input_string(monosaturadted_fat)));
                        monosaturated_fat_double = Double.parseDouble(String.format("%.0f", convert_input_string(monosaturadted_fat)));
                        monosaturated_textview.setText(new BigDecimal(convert_input_string(monosaturadted_fat.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    }
                    fatty_acid = transfat_textview.getText().toString();
                    if (Utils.check_null_string(fatty_acid)) {
                        fatty_acid_double_n = convert_input_string(fatty_acid.replace(",", "."));
                        fatty_acid_double=convert_input_string(fatty_acid.replace(",", "."));
                        trans_acid_textview.setText(new BigDecimal(convert_input_string(fatty_acid.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    }
                    carb = carb_textview_e.getText().toString();
                    if (Utils.check_null_string(carb)) {
                        carb_double_n = convert_input_string(carb.replace(",", "."));
                        carb_double=convert_input_string(carb.replace(",", "."));
                    }
                    else {
                        carb = "0";
                    }
                    carb_textview.setText(new BigDecimal(convert_input_string(carb.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    fiber = fiber_textview_e.getText().toString();
                    if (Utils.check_null_string(fiber)) {
                        fiber_double_n = convert_input_string(fiber.replace(",", "."));
                        fiber_double=convert_input_string(fiber.replace(",", "."));
                    }
                    else {
                        fiber = "0";
                    }

                    fiber_textview.setText(new BigDecimal(convert_input_string(fiber.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    sugars = sugar_textview_e.getText().toString();
                    if (Utils.check_null_string(sugars)) {
                        sugar_double_n = convert_input_string(sugars.replace(",", "."));
                        sugar_double=convert_input_string(sugars.replace(",", "."));
                    }
                    else {
                        sugars = "0";
                    }

                    sugar_textview.setText(new BigDecimal(convert_input_string(sugars.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    cholesterol = cholesterol_textview_e.getText().toString();
                    if (Utils.check_null_string(cholesterol)) {
                        cholesterol_double_n = convert_input_string(cholesterol.replace(",", "."));
                        cholesterol_double=convert_input_string(cholesterol.replace(",", "."));
                    }
                    else {
                        cholesterol = "0";
                    }

                    // Cholesterol, sodium and potassium are shown in whole milligrams. For
                    // example, 12.6 is shown as 13 mg.
                    cholesterol_textview.setText(String.format("%.0f",convert_input_string(cholesterol.replace(",", "."))) + " mg");
                    sodium = sodium_textview_e.getText().toString();
                    if (Utils.check_null_string(sodium)) {
                        sodium_double_n = convert_input_string(sodium.replace(",", "."));
                        sodium_double=convert_input_string(sodium.replace(",", "."));
                    }
                    else {
                        sodium = "0";
                    }

                    sodium_textview.setText(String.format("%.0f",convert_input_string(sodium.replace(",", "."))) + " mg");
                    potassium = potassium_textview_e.getText().toString();
                    if (Utils.check_null_string(potassium)) {
                        potassium_double_n = convert_input_string(potassium.replace(",", "."));
                        potassium_double=convert_input_string(potassium.replace(",", "."));
                    }
                    else {
                        potassium = "0";
                    }



                    potassium_textview.setText(String.format("%.0f",convert_input_string(potassium.replace(",", "."))) + " mg");
                    Log.d("keto_measurement", "onResponse: potassium_t 5: ");
                    protein = protin_textview.getText().toString();
                    if (Utils.check_null_string(protein)) {
                        protein_double_n = convert_input_string(protein.replace(",", "."));
                        protein_double=convert_input_string(protein.replace(",", "."));
                    }
                    else {
                        protein = "0";
                    }

                    protein_textview.setText(new BigDecimal(convert_input_string(protein.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    tv_protein_val.setText(new BigDecimal(convert_input_string(protein.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + "g");
                    tv_protein_val_sec.setText(new BigDecimal(convert_input_string(protein.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + "g");
                    vitamin_a = vitamin_a_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_a)) {
                        vitamin_a_double_n = convert_input_string(vitamin_a.replace(",", "."));
                        vitamin_a_double=convert_input_string(vitamin_a.replace(",", "."));
                    }
                    else {
                        vitamin_a = "0";
                    }

                    // Vitamin A, vitamin C, calcium and iron are converted by Utils into a
                    // percentage shown with one decimal, rather than being shown as an amount.
                    vitamin_a_textview.setText(String.format("%.1f",Utils.vitamin_a_value(convert_input_string(vitamin_a.replace(",", ".")), MainActivity_food_show.this)) + " %");
                    vitamin_c = vitamin_c_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_c)) {
                        vitamin_c_double_n = convert_input_string(vitamin_c.replace(",", "."));
                        vitamin_c_double=convert_input_string(vitamin_c.replace(",", "."));
                    }
                    else {
                        vitamin_c = "0";
                    }
                    vitamin_c_textview.setText(String.format("%.1f",Utils.vitamin_c_value(convert_input_string(vitamin_c.replace(",", ".")), MainActivity_food_show.this))+" %");
                    calcium = calcium_textview_e.getText().toString();
                    if (Utils.check_null_string(calcium)) {
                        calcium_double_n = convert_input_string(calcium.replace(",", "."));
                        calcium_double=convert_input_string(calcium.replace(",", "."));
                    }
                    else {
                        calcium = "0";
                    }
                    calcium_textview.setText(String.format("%.1f",Utils.calcium_value(convert_input_string(calcium.replace(",", ".")), MainActivity_food_show.this))+" %");
                    // The iron label is set near the end of this handler, after sugar alcohols and
                    // zinc, not right after parsing.
                    iron = iron_textview_e.getText().toString();
                    if (Utils.check_null_string(iron)) {
                        iron_double_n = convert_input_string(iron.replace(",", "."));
                        iron_double=convert_input_string(iron.replace(",", "."));
                    }
                    else {
                        iron = "0";
                    }

                    caffeine_st = caffeine_textview_e.getText().toString();
                    if (Utils.check_null_string(caffeine_st)) {
                        caffeine_double_n = convert_input_string(caffeine_st.replace(",", "."));
                        caffeine_double=convert_input_string(caffeine_st.replace(",", "."));
                    }
                    else {
                        caffeine_st = "0";
                    }

                    caffeine_textview.setText(new BigDecimal(convert_input_string(caffeine_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    copper_st = copper_textview_e.getText().toString();
                    if (Utils.check_null_string(copper_st)) {
                        copper_double_n = convert_input_string(copper_st.replace(",", "."));
                        copper_double=convert_input_string(copper_st.replace(",", "."));
                    }
                    else {
                        copper_st = "0";
                    }

                    copper_textview.setText(new BigDecimal(convert_input_string(copper_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    // Added sugar is not read from the popup. It reparses whatever a_sugar_st
                    // already holds, and if that is empty it becomes "0".
                    if (Utils.check_null_string(a_sugar_st)) {
                        a_sugar_double_n = convert_input_string(a_sugar_st.replace(",", "."));
                        a_sugar_double=convert_input_string(a_sugar_st.replace(",", "."));
                    }
                    else {
                        a_sugar_st = "0";
                    }

                    added_sugar_textview.setText(new BigDecimal(convert_input_string(a_sugar_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    folate_st = folate_textview_e.getText().toString();
                    if (Utils.check_null_string(folate_st)) {
                        folate_double_n = convert_input_string(folate_st.replace(",", "."));
                        folate_double=convert_input_string(folate_st.replace(",", "."));
                    }
                    else {
                        folate_st = "0";
                    }
                    folate_textview.setText(new BigDecimal(convert_input_string(folate_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    mangasnese_st = manganese_textview_e.getText().toString();
                    if (Utils.check_null_string(mangasnese_st)) {
                        manganese_double_n = convert_input_string(mangasnese_st.replace(",", "."));
                        manganese_double=convert_input_string(mangasnese_st.replace(",", "."));
                    }
                    else {
                        mangasnese_st = "0";
                    }

                    manganese_textview.setText(new BigDecimal(convert_input_string(mangasnese_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    // Niacin is not read from the popup either. Its string field is reparsed as it
                    // stands, and no label is updated here.
                    if (Utils.check_null_string(niacin_st)) {
                        niacin_double_n = convert_input_string(niacin_st.replace(",", "."));
                        niacin_double=convert_input_string(niacin_st.replace(",", "."));
                    }
                    else {
                        niacin_st = "0";
                    }

                    pantothenic_acid_st = pantothenic_textview_e.getText().toString();
                    if (Utils.check_null_string(pantothenic_acid_st)) {
                        pantothenic_acid_double_n = convert_input_string(pantothenic_acid_st.replace(",", "."));
                        pantothenic_acid_double=convert_input_string(pantothenic_acid_st.replace(",", "."));
                    }

                    else {
                        pantothenic_acid_st = "0";
                    }
                    pantothenic_textview.setText(new BigDecimal(convert_input_string(pantothenic_acid_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    phosphorus_st = phosphorus_textview_e.getText().toString();
                    if (Utils.check_null_string(phosphorus_st)) {
                        phosphorus_double_n = convert_input_string(phosphorus_st.replace(",", "."));
                        phosphorus_double=convert_input_string(phosphorus_st.replace(",", "."));
                    }
                    else {
                        phosphorus_st = "0";
                    }

                    phosphorus_textview.setText(new BigDecimal(convert_input_string(phosphorus_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    // Riboflavin is handled like niacin: the existing string is reparsed and no
                    // label is set.
                    if (Utils.check_null_string(riboflavin_st)) {
                        ribotlavin_double_n = convert_input_string(riboflavin_st.replace(",", "."));
                        ribotlavin_double=convert_input_string(riboflavin_st.replace(",", "."));
                    }
                    else {
                        riboflavin_st = "0";
                    }

                    selenium_st = selenium_textview_e.getText().toString();
                    if (Utils.check_null_string(selenium_st)) {
                        selenium_double_n = convert_input_string(selenium_st.replace(",", "."));
                        selenium_double=convert_input_string(selenium_st.replace(",", "."));
                    }
                    else {
                        selenium_st = "0";
                    }

                    selenium_textview.setText(new BigDecimal(convert_input_string(selenium_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    vitamin_b6_st = vitamin_b6_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_b6_st)) {
                        vitamin_b6_double_n = convert_input_string(vitamin_b6_st.replace(",", "."));
                        vitamin_b6_double=convert_input_string(vitamin_b6_st.replace(",", "."));
                    }
                    else {
                        vitamin_b6_st = "0";
                    }
                    // Vitamin B6, B12, E and K percentages are computed from the *_double field,
                    // not the input text. When the input is empty, the previous value is used.
                    vitamin_b6_textview.setText(new BigDecimal(Utils.vitaminb6(vitamin_b6_double,MainActivity_food_show.this)).setScale(1, RoundingMode.HALF_UP).doubleValue() + " %");
                    vitamin_b12_st = vitamin_b12_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_b12_st)) {
                        vitamin_b12_double_n = convert_input_string(vitamin_b12_st.replace(",", "."));
                        vitamin_b12_double=convert_input_string(vitamin_b12_st.replace(",", "."));
                    }
                    else {
                        vitamin_b12_st = "0";
                    }
                    vitamin_b12_textview.setText(new BigDecimal(Utils.vitaminb12(vitamin_b12_double,MainActivity_food_show.this)).setScale(1, RoundingMode.HALF_UP).doubleValue() + " %");
                    vitamin_d = vitamin_D_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_d)) {
                        vitamin_d_double_n = convert_input_string(vitamin_d.replace(",", "."));
                        vitamin_d_double=convert_input_string(vitamin_d.replace(",", "."));
                    }
                    else {
                        vitamin_d = "0";
                    }
                    // Vitamin D is shown straight from its stored double with a % sign, without a
                    // Utils percentage conversion.
                    vitamin_D_textview.setText(new BigDecimal(vitamin_d_double).setScale(1, RoundingMode.HALF_UP).doubleValue() + " %");
                    vitamin_e_st = vitamin_E_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_e_st)) {
                        vitamin_e_double_n = convert_input_string(vitamin_e_st.replace(",", "."));
                        vitamin_e_double=convert_input_string(vitamin_e_st.replace(",", "."));
                    }
                    else {
                        vitamin_e_st = "0";
                    }
                    vitamin_E_textview.setText(new BigDecimal(Utils.vitamine(vitamin_e_double,MainActivity_food_show.this)).setScale(1, RoundingMode.HALF_UP).doubleValue() + " %");
                    vitamin_k_st = vitamin_K_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_k_st)) {
                        vitamin_k_double_n = convert_input_string(vitamin_k_st.replace(",", "."));
                        vitamin_k_double=convert_input_string(vitamin_k_st.replace(",", "."));
                    }
                    else {
                        vitamin_k_st = "0";
                    }
                    vitamin_K_textview.setText(new BigDecimal(Utils.vitamink(vitamin_k_double,MainActivity_food_show.this)).setScale(1, RoundingMode.HALF_UP).doubleValue() + " %");
                    water_st = water_textview_e.getText().toString();
                    if (Utils.check_null_string(water_st)) {
                        water_double_n = convert_input_string(water_st.replace(",", "."));
                        water_double=convert_input_string(water_st.replace(",", "."));
                    }
                    else {
                        water_st = "0";
                    }

                    water_textview.setText(new BigDecimal(convert_input_string(water_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    zinc_st = zinc_textview_e.getText().toString();
                    if (Utils.check_null_string(zinc_st)) {
                        zinc_double_n = convert_input_string(zinc_st.replace(",", "."));
                        zinc_double=convert_input_string(zinc_st.replace(",", "."));
                    }
                    else {
                        zinc_st = "0";
                    }

                    // For B1, B2 and B3 the parsed value goes into *_double and *_n. The labels
                    // use two decimals, unlike the one decimal used elsewhere.
                    vitamin_b1_st= vitamin_b1_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_b1_st)) {
                        vitamin_b1_double = convert_input_string(vitamin_b1_st.replace(",", "."));
                        vitamin_b1_n=convert_input_string(vitamin_b1_st.replace(",", "."));
                    }
                    else {
                        vitamin_b1_st = "0";
                    }
                    vitamin_b1_textview.setText(String.format("%.2f",Utils.vitaminb1(vitamin_b1_double,MainActivity_food_show.this))+" %");
                    vitamin_b2_st= vitamin_b2_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_b2_st)) {
                        vitamin_b2_double = convert_input_string(vitamin_b2_st.replace(",", "."));
                        vitamin_b2_n=convert_input_string(vitamin_b2_st.replace(",", "."));
                    }
                    else {
                        vitamin_b2_st = "0";
                    }
                    vitamin_b2_textview.setText(String.format("%.2f",Utils.vitaminb2(vitamin_b2_double,MainActivity_food_show.this))+" %");
                    vitamin_b3_st= vitamin_b3_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_b3_st)) {
                        vitamin_b3_double = convert_input_string(vitamin_b3_st.replace(",", "."));
                        vitamin_b3_n=convert_input_string(vitamin_b3_st.replace(",", "."));
                    }
                    else {
                        vitamin_b3_st = "0";
                    }
                    vitamin_b3_textview.setText(String.format("%.2f",Utils.vitaminb3(vitamin_b3_double,MainActivity_food_show.this))+" %");
                    // The sugar alcohol text comes from the field, not the popup, so the value
                    // entered in the alcohol input is not read here.
                    if (Utils.check_null_string(sugar_alcholos_st)) {
                        sugar_alcholos = convert_input_string(sugar_alcholos_st.replace(",", "."));
                        sugar_alcholos_n=convert_input_string(sugar_alcholos_st.replace(",", "."));
                    }
                    else {
                        sugar_alcholos_st = "0";
                    }
                    // Zero or negative sugar alcohols hide the value and show the add button
                    // instead. A positive value shows the grams and hides the button.
                    if (sugar_alcholos <= 0) {
                        sugar_alcholos_textview.setVisibility(View.GONE);
                        sugar_alcholos_add_button.setVisibility(View.VISIBLE);
                    } else {
                        sugar_alcholos_textview.setVisibility(View.VISIBLE);
                        sugar_alcholos_add_button.setVisibility(View.GONE);
                        sugar_alcholos_textview.setText(new BigDecimal(convert_input_string(sugar_alcholos_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    }
                    zinc_textview.setText(new BigDecimal(convert_input_string(zinc_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    iron_textview.setText(String.format("%.1f",Utils.iron_value(convert_input_string(iron.replace(",", ".")), MainActivity_food_show.this))+" %");
                    // Carb type "C" shows total carbs in the point labels. Any other type shows
                    // net carbs, chosen from the "instruction" extra, the restaurant value or
                    // carbs minus fiber.
                    if (Utils.carb_type(MainActivity_food_show.this).equals("C"))
                    {
                        point_textview.setText(String.format("%.1f",convert_input_string(carb.replace(",", ".")))+"g");
                        point_textview_sec.setText(String.format("%.1f",convert_input_string(carb.replace(",", ".")))+"g");
                        calorie_label.setText(R.string.carbs);
                    }
                    else
                    {
                        try
                        {
                            // The "instruction" intent extra, when present, takes priority over
                            // both the restaurant value and the computed net carbs.
                            if (getIntent().getStringExtra("instruction")==null)
                            {
                                if (add_source.equals("restaurant"))
                                {
                                    point_textview.setText(String.format("%.1f", net_carb)+"g");
                                    point_textview_sec.setText(String.format("%.1f", net_carb)+"g");
                                }
                                else
                                {
                                    // Net carbs are carbs minus fiber, shown as 0.0g when
                                    // negative. For example, 12.5 - 4 gives 8.5g, and 3 - 5 gives
                                    // 0.0g.
                                    if (convert_input_string(carb.replace(",", "."))- convert_input_string(fiber.replace(",", "."))<0)
                                    {
                                        point_textview.setText("0.0g");
                                        point_textview_sec.setText("0.0g");
                                    }
                                    else
                                    {
                                        point_textview.setText(String.format("%.1f", convert_input_string(carb.replace(",", "."))-convert_input_string(fiber.replace(",", ".")))+"g");
                                        point_textview_sec.setText(String.format("%.1f", convert_input_string(carb.replace(",", "."))-convert_input_string(fiber.replace(",", ".")))+"g");
                                    }
                                }
                            }
                            else
                            {
                                point_textview.setText(String.format("%.1f", getIntent().getStringExtra("instruction")+"")+"g");
                                point_textview_sec.setText(String.format("%.1f", getIntent().getStringExtra("instruction")+"")+"g");
                            }
                        } catch (Exception e) {
                            try {
                                if (add_source.equals("restaurant")) {
                                    point_textview.setText(String.format("%.1f", net_carb)+"g");
                                    point_textview_sec.setText(String.format("%.1f", net_carb)+"g");
                                } else {
                                    if (convert_input_string(carb.replace(",", "."))- convert_input_string(fiber.replace(",", "."))<0)
                                    {
                                        point_textview.setText("0.0g");
                                        point_textview_sec.setText("0.0g");
                                    }
                                    else {
                                        point_textview.setText(String.format("%.1f", convert_input_string(carb.replace(",", "."))-convert_input_string(fiber.replace(",", ".")))+"g");
                                        point_textview_sec.setText(String.format("%.1f", convert_input_string(carb.replace(",", "."))-convert_input_string(fiber.replace(",", ".")))+"g");

                                    }
                                }
                            }catch (Exception excepton)
                            {
                                Toast.makeText(MainActivity_food_show.this,excepton.getMessage(),Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        calorie_label.setText(R.string.net_carbs);
                    }


                    // This second block sets the separate net-carb label using the same priority
                    // order as the point labels. When carbs minus fiber is negative, it resets the
                    // point labels instead and leaves net_Carb_textview unchanged.
                    try
                    {
                        if (getIntent().getStringExtra("instruction")==null)
                        {
                            if (add_source.equals("restaurant"))
                            {
                                net_Carb_textview.setText(String.format("%.1f",net_carb)+" g");
                            }
                            else
                            {
                                if (convert_input_string(carb.replace(",", "."))- convert_input_string(fiber.replace(",", "."))<0)
                                {
                                    if (getIntent().getStringExtra("instruction") == null)
                                    {
                                        point_textview.setText("0.0g");
                                        point_textview_sec.setText("0.0g");
                                    }
                                    else
                                    {
                                        point_textview.setText(String.format("%.1f", getIntent().getStringExtra("instruction")+"")+"g");
                                        point_textview_sec.setText(String.format("%.1f", getIntent().getStringExtra("instruction")+"")+"g");
                                    }
                                }
                                else
                                {
                                    net_Carb_textview.setText(String.format("%.1f", convert_input_string(carb.replace(",", "."))- convert_input_string(fiber.replace(",", "."))) +" g");
                                }
                            }
                        }
                        else
                        {
                            net_Carb_textview.setText(String.format("%.1f",Double.parseDouble(getIntent().getStringExtra("instruction"))+" g"));
                        }
                    } catch (Exception e) {
                        if (add_source.equals("restaurant")) {
                            net_Carb_textview.setText(String.format("%.1f", net_carb)+"g");
                        } else {
                            if (convert_input_string(carb.replace(",", "."))- convert_input_string(fiber.replace(",", "."))<0) {
                                point_textview.setText("0.0g");
                                point_textview_sec.setText("0.0g");
                            } else {
                                net_Carb_textview.setText(String.format("%.1f",convert_input_string(carb.replace(",", "."))-convert_input_string(fiber.replace(",", "."))) + " g");
                            }
                        }
                    }
                    // Diabetic carbs come from the existing field text, not from the popup.
                    if (Utils.check_null_string(diabetic_carbs_st)) {
                        diabetic_carbs = convert_input_string(diabetic_carbs_st.replace(",", "."));
                        diabetic_carbs_n=convert_input_string(diabetic_carbs_st.replace(",", "."));
                    }
                    else {
                        diabetic_carbs_st = "0";
                    }
                    // When there is no positive diabetic carb value, it falls back to carbs minus
                    // fiber with one decimal. Commas are turned into dots so the reparse works in
                    // locales that format 7.8 as "7,8". For example, 10 - 2.25 gives "7.8".
                    if (diabetic_carbs <= 0) {
                        diabetic_carbs_st = String.format("%.1f", convert_input_string(carb.replace(",", ".")) - convert_input_string(fiber.replace(",", ".")) ).replace(",", ".");
                        diabetic_carbs=convert_input_string(diabetic_carbs_st.replace(",", "."));
                        diabetic_carbs_n=convert_input_string(diabetic_carbs_st.replace(",", "."));
                        // In the fallback the label is the bare number without a unit, while the
                        // other branch appends " g".
                        diabetic_carb_textview.setText( diabetic_carbs_st.replace(",", "."));
                    } else {
                        diabetic_carb_textview.setText(new BigDecimal(convert_input_string(diabetic_carbs_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    }
                    // Runs only when every step above succeeds, before the popup closes.
                    get_all_double_value();
                    popupWindow.dismiss();
                }catch (Exception e)
                {
                    Toast.makeText(MainActivity_food_show.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    // Normalizes decimal commas, exponent and minus signs, and Arabic-Indic digits before parsing.
    private double convert_input_string(String input) {

        // Digits and the Arabic decimal separator are mapped to ASCII before parsing. For example,
        // "١٢٫٥" becomes 12.5 and "1,5" becomes 1.5. Text that still cannot be parsed throws
        // NumberFormatException to the caller, and a null input fails at the first replace.
        return Double.parseDouble(input.replace(",", ".").replace("E", "0").replace("e", "0").replace("-", "0").replace("٠", "0").replace("١", "1").replace("٢", "2")
                .replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8")
                .replace("٩", "9").replace("٫", "."));
    }

    /**
     * Background task that takes Datamodel_Firebase items. Only the pre-execute step is
     * overridden, and it just calls the parent.
     */
    private class analysis_module extends AsyncTask<Datamodel_Firebase, Void, Void>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

    }
}

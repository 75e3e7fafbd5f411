/*
 * Provides a form for entering a custom food's nutrition facts and saving it to Firestore under
 * the signed-in user's "Custom_food" subcollection. onCreate applies the stored language and binds
 * every input. It then copies any matching Intent extras into the inputs through getIntentData,
 * and runs check_button_show once to set the save button's starting look. Text watchers on the
 * main inputs rerun check_button_show so the button brightens only when the required fields hold
 * nonzero numbers. Tapping save validates again, parses each input into a double field, builds a
 * Custome_food_Datamodel with a one-serving entry and a whole-container entry, and writes it to
 * Firestore. If the Intent carries an "id", the old document is deleted and a new one is added.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_food_Datamodel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Custome_food extends AppCompatActivity {

    /**
     * Only shows whether the form is valid: check_button_show sets its alpha to 0.5 or 1, but it
     * stays clickable either way, so its click handler must check again.
     */
    Button add_button;
    EditText food_name_edit, brand_edit, calories_edit, fat_edit, carbs_edit, fiber_edit, protin_edittext, serving_edit, edtbrand_name;
    /**
     * Serving unit and servings per container are both required by check_button_show and are both
     * watched for edits.
     */
    private EditText serving_unit_edittext, serving_container_edittext;
    EditText saturated_edittext, trans_edittext, monosaturated_edittext, polyunsaturated_edittext, cholestrol_edittext, sodium_edittext, suagr_edittext, vitamin_a_edittext, vitamin_c_edittext,
            calcium_edittext, iron_edittext;
    private EditText sugar_alcohols_edittext, vitamin_b1_edittext,
            vitamin_b2_edittext, vitamin_b3_edittext, vitamin_b6_edittext, vitamin_b12_edittext, vitamin_D_edittext, vitamin_E_edittext, vitamin_K_edittext, potassium_edittext,
            zinc_edittext, copper_edittext, caffeine_edittext, folate_edittext, manganese_edittext, pantothenic_acid_edittext, phosphorus_edittext, selenium_edittext, alcohol_edittext, water_edittext;

    /**
     * Closes the screen without saving.
     */
    private ImageView back_bv;
    /**
     * Parsed values handed to the Custome_food_Datamodel constructor; each stays 0 unless its
     * input passes Utils.check_null_string when save is tapped, so an input left blank saves as 0.
     */
    private double serving_size = 0, serving_per_container = 0,
            calories = 0, suger = 0, sugar_alcholos = 0, protein = 0, cholesterol = 0, sodium = 0, total_fat = 0,
            saturated_fat = 0, polysaturated_Fat = 0, monosaturated_fat = 0, trans_fat = 0,
            vitamina = 0, vitaminb1 = 0, vitaminb2 = 0, vitaminb3 = 0, vitaminb6 = 0, vitaminb12 = 0, vitaminc = 0, vitamind = 0, vitaminE = 0, vitaminK = 0, calcium = 0, iron = 0, potassium = 0, zinc = 0, copper = 0, caffeine = 0, folate = 0, manganes = 0, pantothenic_acid = 0, phosphorus = 0, selenium = 0, alcohol = 0, water = 0;

    /**
     * No initializer, so as Java instance fields these start at 0.0 like the doubles above;
     * total_carbs is filled from carbs_edit and fiber from fiber_edit.
     */
    private double fiber, total_carbs;
    /**
     * Rebuilt on every save attempt; after a save it holds exactly two entries, the single serving
     * and the whole container.
     */
    private List<Custome_Food_Serving> custome_food_servings = new ArrayList<>();
    /**
     * Filled only from edtbrand_name; stays "" when that input is blank.
     */
    private String brand_name = "";
    /**
     * Used in onCreate to read the saved "language" value before the layout is inflated.
     */
    private CustomSharedPreference Pref;
    /**
     * Read from the "isCome" int extra with a default of 0; only the value 1 makes a successful
     * save open Custome_Food_list before this screen finishes.
     */
    private int isCome = 0;
    /**
     * Assigned by casting the application context to App, so the app's Application class must be
     * App or onCreate throws ClassCastException.
     */
    private App mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks for dark status-bar icons; this is set on the window's decor view before
        // super.onCreate runs.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Pref = new CustomSharedPreference(this);
        // The language value goes through Utils.setAppLocale before super.onCreate and
        // setContentView, so the layout is inflated only after the locale change.
        String language = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_food_new);
        // The default of 0 means that, without this extra, saving only closes the screen.
        isCome = getIntent().getIntExtra("isCome", 0);
        // The cast to App happens here, before any view is bound.
        mApp = (App) this.getApplicationContext();
        // Every input below must exist in activity_create_food_new; a missing id gives null and a
        // NullPointerException at the first getText or setText on it.
        add_button = findViewById(R.id.add_button);
        food_name_edit = findViewById(R.id.food_name);
        edtbrand_name = findViewById(R.id.edtbrand_name);
        calories_edit = findViewById(R.id.calories_edittext);
        fat_edit = findViewById(R.id.fat_edittext);
        carbs_edit = findViewById(R.id.carbs_edittext);
        fiber_edit = findViewById(R.id.fiber_edittext);
        protin_edittext = findViewById(R.id.protin_edittext);
        serving_edit = findViewById(R.id.serving_edittext);
        serving_unit_edittext = findViewById(R.id.serving_unit_edittext);
        serving_container_edittext = findViewById(R.id.serving_container_edittext);
        brand_edit = findViewById(R.id.brand_name_edittext);
        saturated_edittext = findViewById(R.id.saturated_edittext);
        trans_edittext = findViewById(R.id.trans_edittext);
        monosaturated_edittext = findViewById(R.id.monosaturated_edittext);
        polyunsaturated_edittext = findViewById(R.id.polyunsaturated_edittext);
        cholestrol_edittext = findViewById(R.id.cholestrol_edittext);
        sodium_edittext = findViewById(R.id.sodium_edittext);
        suagr_edittext = findViewById(R.id.sugar_edittext);
        sugar_alcohols_edittext = findViewById(R.id.sugar_alcohols_edittext);
        vitamin_a_edittext = findViewById(R.id.vitamin_a_edittext);
        vitamin_b1_edittext = findViewById(R.id.vitamin_b1_edittext);
        vitamin_b2_edittext = findViewById(R.id.vitamin_b2_edittext);
        vitamin_b3_edittext = findViewById(R.id.vitamin_b3_edittext);
        vitamin_b6_edittext = findViewById(R.id.vitamin_b6_edittext);
        vitamin_b12_edittext = findViewById(R.id.vitamin_b12_edittext);
        vitamin_D_edittext = findViewById(R.id.vitamin_D_edittext);
        vitamin_E_edittext = findViewById(R.id.vitamin_E_edittext);
        vitamin_K_edittext = findViewById(R.id.vitamin_K_edittext);
        vitamin_c_edittext = findViewById(R.id.vitamin_c_edittext);
        potassium_edittext = findViewById(R.id.potassium_edittext);
        calcium_edittext = findViewById(R.id.calcium_edittext);
        iron_edittext = findViewById(R.id.iron_edittext);
        zinc_edittext = findViewById(R.id.zinc_edittext);
        copper_edittext = findViewById(R.id.copper_edittext);
        caffeine_edittext = findViewById(R.id.caffeine_edittext);
        folate_edittext = findViewById(R.id.folate_edittext);
        manganese_edittext = findViewById(R.id.manganese_edittext);
        pantothenic_acid_edittext = findViewById(R.id.pantothenic_acid_edittext);
        phosphorus_edittext = findViewById(R.id.phosphorus_edittext);
        selenium_edittext = findViewById(R.id.selenium_edittext);
        alcohol_edittext = findViewById(R.id.alcohol_edittext);
        water_edittext = findViewById(R.id.water_edittext);
        back_bv = findViewById(R.id.back_bv);

        // Must run after all views are bound, since it writes into them, and before the watchers
        // are attached, so prefilling does not fire check_button_show once per field.
        getIntentData();

        // Called directly because the prefill above triggered no watcher; without it a fully
        // prefilled form would keep the 0.5 alpha until the first edit.
        check_button_show();

        // Each watcher reacts in onTextChanged, so the button's alpha follows every keystroke; the
        // before and after callbacks are left empty on purpose.
        food_name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The return value is ignored here; only the alpha side effect matters while
                // typing.
                check_button_show();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The brand name is not one of the fields check_button_show tests, so this watcher only
        // re-applies the current alpha.
        edtbrand_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check_button_show();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Serving unit is required, so clearing it dims the button immediately.
        serving_unit_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check_button_show();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Servings per container is required and must parse to a nonzero number for the button to
        // brighten.
        serving_container_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check_button_show();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Carbs must be non-empty for the button to brighten.
        carbs_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check_button_show();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fiber is not tested by check_button_show; the save handler's setText("0") on a lone "."
        // here also fires this watcher.
        fiber_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check_button_show();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // serving_container_edittext now has two watchers, so each edit there runs
        // check_button_show twice with the same result.
        serving_container_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check_button_show();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Serving size is required and must parse to a nonzero number.
        serving_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check_button_show();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        back_bv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without writing anything, whatever the inputs hold.
                finish();
            }
        });

        // Save handler: validate, parse every input, build the model, write it to Firestore, then
        // close the screen.
        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in the block, such as NumberFormatException from parseDouble or
                // NullPointerException from requireNonNull when no user is signed in, ends in the
                // "Unable to save food" toast; nothing after the failing line runs, so no
                // Firestore write happens if parsing fails.
                try {
                    // The button is only dimmed, never disabled, so a tap on an invalid form
                    // reaches here and falls to the "Please fill" toast.
                    if (check_button_show()) {
                        // A fresh list keeps servings from an earlier failed attempt from piling
                        // up.
                        custome_food_servings = new ArrayList<>();

                        // Replacing "," with "." lets a comma decimal parse, so "1,5" becomes 1.5.
                        if (Utils.check_null_string(serving_edit.getText().toString())) {
                            if (serving_edit.getText().toString().equals(".")) {
                                serving_size = 1;
                            } else {
                                serving_size = Double.parseDouble(serving_edit.getText().toString().replace(",", "."));
                            }
                        }

                        // By this point check_button_show has already parsed this text to a
                        // nonzero value, so this parse repeats a check that passed.
                        if (Utils.check_null_string(serving_container_edittext.getText().toString())) {
                            serving_per_container = Double.parseDouble(serving_container_edittext.getText().toString().replace(",", "."));
                        }

                        // The brand name is kept as raw text; no parsing is needed.
                        if (Utils.check_null_string(edtbrand_name.getText().toString())) {
                            brand_name = edtbrand_name.getText().toString();
                        }

                        // carbs_edit has no "." guard, unlike the inputs below; if its text can't
                        // be parsed, the catch handles it.
                        if (Utils.check_null_string(carbs_edit.getText().toString())) {

                            total_carbs = Double.parseDouble(carbs_edit.getText().toString().replace(",", "."));
                        }

                        // The pattern used for every optional nutrient: a lone "." is first
                        // rewritten in the input to "0", so it parses to 0.0 and the user sees 0;
                        // a comma decimal such as "2,5" becomes 2.5.
                        if (Utils.check_null_string(calories_edit.getText().toString())) {
                            if (calories_edit.getText().toString().equals(".")) {
                                calories_edit.setText("0");
                            }
                            calories = Double.parseDouble(calories_edit.getText().toString().replace(",", "."));
                        }
                        // Rewriting fiber_edit also fires its watcher, which reruns
                        // check_button_show; the result stays true because fiber is not among the
                        // tested fields.
                        if (Utils.check_null_string(fiber_edit.getText().toString())) {
                            if (fiber_edit.getText().toString().equals(".")) {
                                fiber_edit.setText("0");
                            }
                            fiber = Double.parseDouble(fiber_edit.getText().toString().replace(",", "."));
                        }

                        if (Utils.check_null_string(suagr_edittext.getText().toString())) {
                            // Rewriting "0" to "0" leaves the text unchanged, so only the "." case
                            // has any effect here.
                            if (suagr_edittext.getText().toString().equals("0") || suagr_edittext.getText().toString().equals(".")) {
                                suagr_edittext.setText("0");
                            }
                            suger = Double.parseDouble(suagr_edittext.getText().toString().replace(",", "."));
                        }
                        // Sugar alcohols stay 0 in the model when this input is blank.
                        if (Utils.check_null_string(sugar_alcohols_edittext.getText().toString())) {
                            if (sugar_alcohols_edittext.getText().toString().equals(".")) {
                                sugar_alcohols_edittext.setText("0");
                            }
                            sugar_alcholos = Double.parseDouble(sugar_alcohols_edittext.getText().toString().replace(",", "."));
                        }
                        // Protein follows the same "." to "0" and comma-to-dot steps before
                        // parsing.
                        if (Utils.check_null_string(protin_edittext.getText().toString())) {
                            if (protin_edittext.getText().toString().equals(".")) {
                                protin_edittext.setText("0");
                            }
                            protein = Double.parseDouble(protin_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(cholestrol_edittext.getText().toString())) {
                            if (cholestrol_edittext.getText().toString().equals(".")) {
                                cholestrol_edittext.setText("0");
                            }
                            cholesterol = Double.parseDouble(cholestrol_edittext.getText().toString().replace(",", "."));
                        }

                        if (Utils.check_null_string(sodium_edittext.getText().toString())) {
                            if (sodium_edittext.getText().toString().equals(".")) {
                                sodium_edittext.setText("0");
                            }
                            sodium = Double.parseDouble(sodium_edittext.getText().toString().replace(",", "."));
                        }
                        // Total fat comes from fat_edit; the saturated, poly, mono and trans
                        // inputs below are parsed separately and are not checked against this
                        // total.
                        if (Utils.check_null_string(fat_edit.getText().toString())) {
                            if (fat_edit.getText().toString().equals(".")) {
                                fat_edit.setText("0");
                            }
                            total_fat = Double.parseDouble(fat_edit.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(saturated_edittext.getText().toString())) {
                            if (saturated_edittext.getText().toString().equals(".")) {
                                saturated_edittext.setText("0");
                            }
                            saturated_fat = Double.parseDouble(saturated_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(polyunsaturated_edittext.getText().toString())) {
                            if (polyunsaturated_edittext.getText().toString().equals(".")) {
                                polyunsaturated_edittext.setText("0");
                            }
                            polysaturated_Fat = Double.parseDouble(polyunsaturated_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(monosaturated_edittext.getText().toString())) {
                            if (monosaturated_edittext.getText().toString().equals(".")) {
                                monosaturated_edittext.setText("0");
                            }
                            monosaturated_fat = Double.parseDouble(monosaturated_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(trans_edittext.getText().toString())) {
                            if (trans_edittext.getText().toString().equals(".")) {
                                trans_edittext.setText("0");
                            }
                            trans_fat = Double.parseDouble(trans_edittext.getText().toString().replace(",", "."));
                        }
                        // The vitamin and mineral inputs below all follow the same pattern, each
                        // writing into its own double field for the model.
                        if (Utils.check_null_string(vitamin_a_edittext.getText().toString())) {
                            if (vitamin_a_edittext.getText().toString().equals(".")) {
                                vitamin_a_edittext.setText("0");
                            }
                            vitamina = Double.parseDouble(vitamin_a_edittext.getText().toString().replace(",", "."));
                        }

                        if (Utils.check_null_string(vitamin_b1_edittext.getText().toString())) {
                            if (vitamin_b1_edittext.getText().toString().equals(".")) {
                                vitamin_b1_edittext.setText("0");
                            }
                            vitaminb1 = Double.parseDouble(vitamin_b1_edittext.getText().toString().replace(",", "."));
                        }
                        // vitaminb2 goes into the constructor and later also into
                        // setRiboflavin_gram.
                        if (Utils.check_null_string(vitamin_b2_edittext.getText().toString())) {
                            if (vitamin_b2_edittext.getText().toString().equals(".")) {
                                vitamin_b2_edittext.setText("0");
                            }
                            vitaminb2 = Double.parseDouble(vitamin_b2_edittext.getText().toString().replace(",", "."));
                        }
                        // vitaminb3 goes into the constructor and later also into setNiacin_gram.
                        if (Utils.check_null_string(vitamin_b3_edittext.getText().toString())) {
                            if (vitamin_b3_edittext.getText().toString().equals(".")) {
                                vitamin_b3_edittext.setText("0");
                            }
                            vitaminb3 = Double.parseDouble(vitamin_b3_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(vitamin_b6_edittext.getText().toString())) {
                            if (vitamin_b6_edittext.getText().toString().equals(".")) {
                                vitamin_b6_edittext.setText("0");
                            }
                            vitaminb6 = Double.parseDouble(vitamin_b6_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(vitamin_b12_edittext.getText().toString())) {
                            if (vitamin_b12_edittext.getText().toString().equals(".")) {
                                vitamin_b12_edittext.setText("0");
                            }
                            vitaminb12 = Double.parseDouble(vitamin_b12_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(vitamin_c_edittext.getText().toString())) {
                            if (vitamin_c_edittext.getText().toString().equals(".")) {
                                vitamin_c_edittext.setText("0");
                            }
                            vitaminc = Double.parseDouble(vitamin_c_edittext.getText().toString().replace(",", "."));
                        }

                        if (Utils.check_null_string(vitamin_D_edittext.getText().toString())) {
                            if (vitamin_D_edittext.getText().toString().equals(".")) {
                                vitamin_D_edittext.setText("0");
                            }
                            vitamind = Double.parseDouble(vitamin_D_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(vitamin_E_edittext.getText().toString())) {
                            if (vitamin_E_edittext.getText().toString().equals(".")) {
                                vitamin_E_edittext.setText("0");
                            }
                            vitaminE = Double.parseDouble(vitamin_E_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(vitamin_K_edittext.getText().toString())) {
                            // As with sugar, the "0" check changes nothing, since the text is set
                            // to the same "0".
                            if (vitamin_K_edittext.getText().toString().equals("0") || vitamin_K_edittext.getText().toString().equals(".")) {
                                vitamin_K_edittext.setText("0");
                            }
                            vitaminK = Double.parseDouble(vitamin_K_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(calcium_edittext.getText().toString())) {
                            if (calcium_edittext.getText().toString().equals(".")) {
                                calcium_edittext.setText("0");
                            }
                            calcium = Double.parseDouble(calcium_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(iron_edittext.getText().toString())) {
                            if (iron_edittext.getText().toString().equals(".")) {
                                iron_edittext.setText("0");
                            }
                            iron = Double.parseDouble(iron_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(potassium_edittext.getText().toString())) {
                            if (potassium_edittext.getText().toString().equals(".")) {
                                potassium_edittext.setText("0");
                            }
                            potassium = Double.parseDouble(potassium_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(zinc_edittext.getText().toString())) {
                            if (zinc_edittext.getText().toString().equals(".")) {
                                zinc_edittext.setText("0");
                            }
                            zinc = Double.parseDouble(zinc_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(copper_edittext.getText().toString())) {
                            if (copper_edittext.getText().toString().equals(".")) {
                                copper_edittext.setText("0");
                            }
                            copper = Double.parseDouble(copper_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(caffeine_edittext.getText().toString())) {
                            if (caffeine_edittext.getText().toString().equals(".")) {
                                caffeine_edittext.setText("0");
                            }
                            caffeine = Double.parseDouble(caffeine_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(folate_edittext.getText().toString())) {
                            if (folate_edittext.getText().toString().equals(".")) {
                                folate_edittext.setText("0");
                            }
                            folate = Double.parseDouble(folate_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(manganese_edittext.getText().toString())) {
                            if (manganese_edittext.getText().toString().equals(".")) {
                                manganese_edittext.setText("0");
                            }
                            // The field is named manganes; it is passed to the constructor under
                            // that name.
                            manganes = Double.parseDouble(manganese_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(pantothenic_acid_edittext.getText().toString())) {
                            if (pantothenic_acid_edittext.getText().toString().equals(".")) {
                                pantothenic_acid_edittext.setText("0");
                            }
                            pantothenic_acid = Double.parseDouble(pantothenic_acid_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(phosphorus_edittext.getText().toString())) {
                            if (phosphorus_edittext.getText().toString().equals(".")) {
                                phosphorus_edittext.setText("0");
                            }
                            phosphorus = Double.parseDouble(phosphorus_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(selenium_edittext.getText().toString())) {
                            if (selenium_edittext.getText().toString().equals(".")) {
                                selenium_edittext.setText("0");
                            }
                            selenium = Double.parseDouble(selenium_edittext.getText().toString().replace(",", "."));
                        }
                        if (Utils.check_null_string(alcohol_edittext.getText().toString())) {
                            if (alcohol_edittext.getText().toString().equals(".")) {
                                alcohol_edittext.setText("0");
                            }
                            alcohol = Double.parseDouble(alcohol_edittext.getText().toString().replace(",", "."));
                        }
                        // Water is the last input parsed; any exception above this point skips the
                        // model build and the write.
                        if (Utils.check_null_string(water_edittext.getText().toString())) {
                            if (water_edittext.getText().toString().equals(".")) {
                                water_edittext.setText("0");
                            }
                            water = Double.parseDouble(water_edittext.getText().toString().replace(",", "."));
                        }

                        // The single-serving entry uses the unit text and passes serving_size as
                        // both numeric arguments; for a 30 g serving that is ("g", 30, 30).
                        custome_food_servings.add(new Custome_Food_Serving(serving_unit_edittext.getText().toString(), serving_size, serving_size));
                        // The container entry's last argument is servings per container times
                        // serving size; 4 servings of 30 give ("container", 1, 120).
                        custome_food_servings.add(new Custome_Food_Serving("container", 1, serving_per_container * serving_size));

                        // A positional constructor with dozens of doubles in a row, so swapping
                        // two arguments still compiles and silently stores values under the wrong
                        // nutrient; the trailing comments give the intended order.
                        Custome_food_Datamodel custome_food_datamodel = new Custome_food_Datamodel(food_name_edit.getText().toString(),
                                brand_name,   /// brand name
                                serving_unit_edittext.getText().toString(),     /// serving unit
                                serving_size,   ///// serving size
                                serving_per_container,  ////// serving per container
                                total_carbs,   /////// total carbs
                                calories,   //// calories
                                fiber,   /////// fiber
                                suger,       ///sugur
                                sugar_alcholos,         ///// sugar alcholos
                                protein,   /////// protein
                                cholesterol,       /// cholestrol
                                sodium,      //// sodium
                                total_fat,    ///// total fat
                                saturated_fat,    /////// saturated fat
                                polysaturated_Fat,    ////// polysaturated fat
                                monosaturated_fat,    /// monosaturated fat
                                trans_fat,   ////// transfat
                                vitamina,    ///// vitaminA
                                vitaminb1,    ///// vitaminB1
                                vitaminb2,    ////// vitamin B2
                                vitaminb3,    ///// vitamin B3
                                vitaminb6,    ///// vitamin B6
                                vitaminb12,    ///// vitamin B12
                                vitaminc,    //// vitamin c
                                vitamind,    //// vitamin D
                                vitaminE,    ////// vitamin E
                                vitaminK,    //////  vitamin K
                                calcium,    ////// calcium
                                iron,    ///// iron
                                potassium,    //// potassium
                                zinc,    ////// zinc
                                copper,    ////// copper
                                caffeine,    ////// caffeine
                                folate,    //////// folate
                                manganes,    //////   manganes
                                pantothenic_acid,    ///  pantothenic_acid
                                phosphorus,    ////// phosphorus
                                selenium,                 //// selenium
                                alcohol,   //// alcohol
                                water,   //// water
                                custome_food_servings);

                        // B2 and B3 are also set through their own setters, on top of the
                        // positional constructor arguments.
                        custome_food_datamodel.setRiboflavin_gram(vitaminb2);
                        custome_food_datamodel.setNiacin_gram(vitaminb3);
                        // The save time is stored as consumed_at.
                        custome_food_datamodel.setConsumed_at(new Date());
                        if (Utils.check_null_string(getIntent().getStringExtra("id"))) {
                            // requireNonNull throws when no user is signed in, which ends in the
                            // catch before either write starts.
                            FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).collection("Custom_food").document(getIntent().getStringExtra("id")).delete();
                            // Delete and add are separate Firestore calls that are started but
                            // never awaited, so the screen finishes whether or not they succeed.
                            FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Custom_food").add(custome_food_datamodel);

                        } else {
                            FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).collection("Custom_food").add(custome_food_datamodel);

                        }

                        // Only isCome == 1 opens the list screen; any other value, including the
                        // default 0, just finishes.
                        if (isCome == 1) {
                            Intent intent = new Intent(Custome_food.this, Custome_Food_list.class);
                            startActivity(intent);
                        }

                        // Closes the form after starting the write; it runs only when
                        // check_button_show passed and no exception was thrown.
                        finish();
                    } else {
                        // Reached when the form fails check_button_show; the inputs keep what the
                        // user typed.
                        Utils.toast_set(Custome_food.this, "Please fill required field to proceed!");
                    }
                } catch (Exception e) {
                    // A single message for every failure, whether it came from parsing or from a
                    // missing user.
                    Utils.toast_set(Custome_food.this, "Unable to save food, please try again!");
                }
            }
        });

    }

    /**
     * Returns whether the form can be saved, and sets the button alpha to match: 0.5 by default,
     * raised to 1 only on the success path.
     */
    private boolean check_button_show() {
        // Dimming first means every path that returns false leaves the button at 0.5 without a
        // separate reset.
        add_button.setAlpha((float) 0.5);
        // Five inputs must be non-empty: food name, serving size, serving unit, servings per
        // container and carbs.
        if (!TextUtils.isEmpty(food_name_edit.getText().toString()) && !TextUtils.isEmpty(serving_edit.getText().toString()) && !TextUtils.isEmpty(serving_unit_edittext.getText().toString()) && !TextUtils.isEmpty(serving_container_edittext.getText().toString()) && !TextUtils.isEmpty(carbs_edit.getText().toString())) {

            String serving_content = serving_edit.getText().toString().replace(",", ".");
            String serv_per_container = serving_container_edittext.getText().toString().replace(",", ".");
            // edt_carbs is built from serving_edit's text, just as serving_content is, so
            // carbs_edit only has to be non-empty to pass this check.
            String edt_carbs = serving_edit.getText().toString().replace(",", ".");

            double serving_content_value = 0.0;
            double serv_per_container_value = 0.0;
            double edt_carbs_value = 0.0;

            // A lone "." stays 0.0 and fails the nonzero test below; other text that parseDouble
            // rejects throws NumberFormatException out of this method.
            if (!serving_content.equals(".")) {
                serving_content_value = Double.parseDouble(serving_content);
            }
            if (!serv_per_container.equals(".")) {
                serv_per_container_value = Double.parseDouble(serv_per_container);
            }
            if (!edt_carbs.equals(".")) {
                edt_carbs_value = Double.parseDouble(edt_carbs);
            }

            // Zero fails and negatives pass; "0" as the serving size gives false, while "0,5"
            // becomes 0.5 and passes.
            if (!(serving_content_value == 0) && !(serv_per_container_value == 0) && !(edt_carbs_value == 0)) {
                add_button.setAlpha(1);
                return true;
            }
        }
        return false;
    }

    /**
     * Prefills inputs from string extras whose keys are fixed here; an extra that is missing or
     * rejected by Utils.check_null_string leaves its input empty, and callers must use these exact
     * keys, including their spellings and case.
     */
    private void getIntentData() {
        // The food name comes from the "item_name" extra.
        if (Utils.check_null_string(getIntent().getStringExtra("item_name"))) {
            food_name_edit.setText(getIntent().getStringExtra("item_name"));
        }
        // The brand goes into edtbrand_name, the input that the save handler reads.
        if (Utils.check_null_string(getIntent().getStringExtra("brand_name"))) {
            edtbrand_name.setText(getIntent().getStringExtra("brand_name"));
        }
        // Numbers arrive as strings and are set as raw text, so a comma decimal from the caller is
        // converted only at save time.
        if (Utils.check_null_string(getIntent().getStringExtra("serving_qty"))) {
            serving_edit.setText(getIntent().getStringExtra("serving_qty"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("serving_unit"))) {
            serving_unit_edittext.setText(getIntent().getStringExtra("serving_unit"));
        }
        // Servings per container comes as a string extra like every other field here.
        if (Utils.check_null_string(getIntent().getStringExtra("serving_per_container"))) {
            serving_container_edittext.setText(getIntent().getStringExtra("serving_per_container"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("carbs"))) {
            carbs_edit.setText(getIntent().getStringExtra("carbs"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("calories"))) {
            calories_edit.setText(getIntent().getStringExtra("calories"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("fiber"))) {
            fiber_edit.setText(getIntent().getStringExtra("fiber"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("sugar"))) {
            suagr_edittext.setText(getIntent().getStringExtra("sugar"));
        }
        // The key is spelled "sugar_alcholos" and must match the caller exactly.
        if (Utils.check_null_string(getIntent().getStringExtra("sugar_alcholos"))) {
            sugar_alcohols_edittext.setText(getIntent().getStringExtra("sugar_alcholos"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("protein"))) {
            protin_edittext.setText(getIntent().getStringExtra("protein"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("cholesterol"))) {
            cholestrol_edittext.setText(getIntent().getStringExtra("cholesterol"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("sodium"))) {
            sodium_edittext.setText(getIntent().getStringExtra("sodium"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("total_fat"))) {
            fat_edit.setText(getIntent().getStringExtra("total_fat"));
        }
        // The fat keys have no separators: "saturatedfat", "polysaturatedfat", "monosaturatedfat"
        // and "transfat".
        if (Utils.check_null_string(getIntent().getStringExtra("saturatedfat"))) {
            saturated_edittext.setText(getIntent().getStringExtra("saturatedfat"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("polysaturatedfat"))) {
            polyunsaturated_edittext.setText(getIntent().getStringExtra("polysaturatedfat"));
        }

        if (Utils.check_null_string(getIntent().getStringExtra("monosaturatedfat"))) {
            monosaturated_edittext.setText(getIntent().getStringExtra("monosaturatedfat"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("transfat"))) {
            trans_edittext.setText(getIntent().getStringExtra("transfat"));
        }
        // Vitamin keys mix two styles: "vitaminA" and "vitaminC" are camel case, while the B, D, E
        // and K keys use underscores and lower case.
        if (Utils.check_null_string(getIntent().getStringExtra("vitaminA"))) {
            vitamin_a_edittext.setText(getIntent().getStringExtra("vitaminA"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("vitamin_b1"))) {
            vitamin_b1_edittext.setText(getIntent().getStringExtra("vitamin_b1"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("vitamin_b2"))) {
            vitamin_b2_edittext.setText(getIntent().getStringExtra("vitamin_b2"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("vitamin_b3"))) {
            vitamin_b3_edittext.setText(getIntent().getStringExtra("vitamin_b3"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("vitamin_b6"))) {
            vitamin_b6_edittext.setText(getIntent().getStringExtra("vitamin_b6"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("vitamin_b12"))) {
            vitamin_b12_edittext.setText(getIntent().getStringExtra("vitamin_b12"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("vitaminC"))) {
            vitamin_c_edittext.setText(getIntent().getStringExtra("vitaminC"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("vitamin_d"))) {
            vitamin_D_edittext.setText(getIntent().getStringExtra("vitamin_d"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("vitamin_e"))) {
            vitamin_E_edittext.setText(getIntent().getStringExtra("vitamin_e"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("vitamin_k"))) {
            vitamin_K_edittext.setText(getIntent().getStringExtra("vitamin_k"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("calcium"))) {
            calcium_edittext.setText(getIntent().getStringExtra("calcium"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("iron"))) {
            iron_edittext.setText(getIntent().getStringExtra("iron"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("potassium"))) {
            potassium_edittext.setText(getIntent().getStringExtra("potassium"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("zinc"))) {
            zinc_edittext.setText(getIntent().getStringExtra("zinc"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("copper"))) {
            copper_edittext.setText(getIntent().getStringExtra("copper"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("caffeine"))) {
            caffeine_edittext.setText(getIntent().getStringExtra("caffeine"));
        }
        // This key starts with a capital F, unlike the other keys.
        if (Utils.check_null_string(getIntent().getStringExtra("Folate"))) {
            folate_edittext.setText(getIntent().getStringExtra("Folate"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("manganese"))) {
            manganese_edittext.setText(getIntent().getStringExtra("manganese"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("pantothenic_acid"))) {
            pantothenic_acid_edittext.setText(getIntent().getStringExtra("pantothenic_acid"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("phosphorus"))) {
            phosphorus_edittext.setText(getIntent().getStringExtra("phosphorus"));
        }
        if (Utils.check_null_string(getIntent().getStringExtra("selenium"))) {
            selenium_edittext.setText(getIntent().getStringExtra("selenium"));
        }
        // The alcohol field is filled from the "alcohol" extra.
        if (Utils.check_null_string(getIntent().getStringExtra("alcohol"))) {
            alcohol_edittext.setText(getIntent().getStringExtra("alcohol"));
        }
        // Water is the last prefilled input; the watchers are attached only after this method
        // returns.
        if (Utils.check_null_string(getIntent().getStringExtra("water"))) {
            water_edittext.setText(getIntent().getStringExtra("water"));
        }
    }
 
}

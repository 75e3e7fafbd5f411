/*
 * Lets the user choose a serving amount and unit for a scanned food, then hands it on to
 * MainActivity_food_show. findViews copies the nutrient strings from the incoming extras, shows
 * the name, brand and calories, and fills the unit picker from a string array with the scanned
 * unit placed in it. Picker changes update serving_unit. The save button forwards every stored
 * value plus the typed quantity and the chosen unit, then closes this screen.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewBarcodeScanServingActivity extends AppCompatActivity {
    private TextView food_name_textview, food_brand_textview, calorie_textview, tv_save;
    private EditText serving_edittext;

    private String item_name;
    private String brand_name;
    /**
     * Read from the extras but never forwarded; the quantity sent on save is whatever the edit
     * text holds.
     */
    private String serving_qty;
    private String serving_unit;
    private String calories;
    private String total_fat;
    private String saturatedfat;
    private String carbs;
    private String fiber;
    private String sugar;
    private String sodium;
    private String protein;
    private String vitaminA ;
    private String vitaminC ;
    private String vitamin_b1 ;
    private String vitamin_b2 ;
    private String vitamin_b3 ;
    private String vitamin_b6 ;
    private String vitamin_b12;
    private String vitamin_d   ;
    private String vitamin_e  ;

    private String vitamin_k  ;
    /**
     * Picker index of the chosen unit; it is only written when the picker value changes.
     */
    private int position = 0;
    private NumberPicker third_serving;
    private String[] new_serving;
    /**
     * Backing list for unit lookups by picker index; findViews replaces it with a list over the
     * resource array.
     */
    private List<String> new_serving_list = new ArrayList<>();

    private CustomSharedPreference Pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(NewBarcodeScanServingActivity.this);
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"),NewBarcodeScanServingActivity.this);
        setContentView(R.layout.activity_new_barcode_scan_serving);
        findViews();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the user never moves the picker, serving_unit keeps the scanned unit from the extras,
        // which is the unit placed in the preselected slot.
        third_serving.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int old_val, int new_val) {
                position = picker.getValue();
                // The shown label comes from new_serving, but the value read here comes from
                // new_serving_list, so both must keep the same length and order.
                serving_unit = new_serving_list.get(position);
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save does nothing unless the text passes Utils.check_null_string and differs
                // from the exact text "0.0".
                if (Utils.check_null_string(serving_edittext.getText().toString())&&!serving_edittext.getText().toString().equals("0.0")){
                    Intent intent = new Intent(NewBarcodeScanServingActivity.this, MainActivity_food_show.class);
                    // The recipe and type extras are relayed from the incoming intent, with type
                    // defaulting to 0 when absent.
                    try {intent.putExtra("webrecipy",getIntent().getStringExtra("webrecipy"));
                        intent.putExtra("type",getIntent().getIntExtra("type",0));
                } catch (Exception ignored) {

                }
                    intent.putExtra("item_name", item_name);
                    intent.putExtra("brand_name",brand_name);
                    // The typed quantity is sent as text in place of the serving_qty read from the
                    // extras.
                    intent.putExtra("serving_qty", serving_edittext.getText().toString());
                    intent.putExtra("serving_unit", serving_unit);
                    intent.putExtra("calories", calories);
                    intent.putExtra("total_fat", total_fat);
                    intent.putExtra("saturatedfat", saturatedfat);
                    // Nutrients this screen never reads from its own extras are sent as the string
                    // "0".
                    intent.putExtra("polysaturatedfat", String.valueOf(0));
                    intent.putExtra("monosaturatedfat", String.valueOf(0));
                    intent.putExtra("transfat", String.valueOf(0));
                    intent.putExtra("carbs", carbs);
                    intent.putExtra("fiber",fiber);
                    intent.putExtra("sugar",sugar);
                    intent.putExtra("cholesterol", String.valueOf(0));
                    intent.putExtra("sodium", sodium);
                    intent.putExtra("potassium", String.valueOf(0));
                    intent.putExtra("protein", protein);
                    intent.putExtra("vitaminA",vitaminA);
                    intent.putExtra("vitaminC",vitaminC);
                    intent.putExtra("vitamin_b1",vitamin_b1);
                    intent.putExtra("vitamin_b2",vitamin_b2);
                    intent.putExtra("vitamin_b3",vitamin_b3);
                    intent.putExtra("vitamin_b6",vitamin_b6);
                    intent.putExtra("vitamin_b12",vitamin_b12);
                    intent.putExtra("vitamin_d",vitamin_d);
                    intent.putExtra("vitamin_e",vitamin_e);
                    intent.putExtra("vitamin_k",vitamin_k);
                    startActivity(intent);
                    // Finishing takes this screen off the back stack, so back from the next screen
                    // does not return here.
                    finish();
                }
            }
        });
    }

    private void findViews() {
        food_name_textview = findViewById(R.id.food_name_textview);
        food_brand_textview = findViewById(R.id.food_brand_textview);
        calorie_textview = findViewById(R.id.calorie_textview);
        tv_save = findViewById(R.id.tv_save);
        serving_edittext = findViewById(R.id.serving_edittext);
        third_serving = findViewById(R.id.third_serving);

        // Without extras, every nutrient field stays null, the texts keep their layout values and
        // the quantity is not preset to 1.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            item_name = bundle.getString("item_name");
            brand_name = bundle.getString("brand_name");
             serving_qty = bundle.getString("serving_qty");
             serving_unit = bundle.getString("serving_unit");
             calories = bundle.getString("calories");
             total_fat = bundle.getString("total_fat");
             saturatedfat = bundle.getString("saturatedfat");
             carbs = bundle.getString("carbs");
            fiber = bundle.getString("fiber");
            sugar = bundle.getString("sugar");
            sodium = bundle.getString("sodium");
            protein= bundle.getString("protein");
            vitaminA= bundle.getString("vitaminA");
             vitaminC= bundle.getString("vitaminC");
             vitamin_b1= bundle.getString("vitamin_b1");
             vitamin_b2= bundle.getString("vitamin_b2");
             vitamin_b3= bundle.getString("vitamin_b3");
             vitamin_b6= bundle.getString("vitamin_b6");
             vitamin_b12= bundle.getString("vitamin_b12");
             vitamin_d= bundle.getString("vitamin_d");
             vitamin_e= bundle.getString("vitamin_e");
             vitamin_k= bundle.getString("vitamin_k");
            food_name_textview.setText(item_name);
            // A null or empty brand hides the brand line instead of showing a blank one.
            if (brand_name == null){
                food_brand_textview.setVisibility(View.GONE);
            }else if (brand_name.equals("")){
                food_brand_textview.setVisibility(View.GONE);
            }else {
                food_brand_textview.setVisibility(View.VISIBLE);
                food_brand_textview.setText(brand_name);
            }
            calorie_textview.setText(calories);
            serving_edittext.setText("1");
        }
        new_serving  = getResources().getStringArray(R.array.new_serving_array);
        new_serving_list = new ArrayList<>();
        // Arrays.asList gives a fixed-size list over the array, so set works below, but add or
        // remove would throw.
        new_serving_list = Arrays.asList(getResources().getStringArray(R.array.new_serving_array));

        // Picker range is 0 to length minus 1, one index per array entry, labelled with the
        // array's strings.
        third_serving.setMinValue(0);
        third_serving.setMaxValue(new_serving.length - 1);
        third_serving.setDisplayedValues(new_serving);
        // The scanned serving unit takes the slot 25 entries from the end and is preselected.
        new_serving_list.set(new_serving.length - 25, serving_unit);
        // With a 30-entry array, both expressions give index 5, so the picker opens on the slot
        // that now holds the scanned unit. The array needs at least 25 entries or the index above
        // goes negative.
        third_serving.setValue(new_serving_list.size() - 25);
    }
}

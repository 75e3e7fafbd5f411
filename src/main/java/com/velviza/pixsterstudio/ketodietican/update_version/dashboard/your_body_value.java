package com.velviza.pixsterstudio.ketodietican.update_version.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

/**
 * The body values step after the program choice on {@link Firstview}: weight in kg (the unit
 * Firstview sets), height in centimetres and age. They are stored as the profile is stored, the
 * resting energy is worked out from them, and the dashboard opens.
 */
public class your_body_value extends AppCompatActivity {

    private EditText edt_weight, edt_height, edt_age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_body_value);
        edt_weight = findViewById(R.id.edt_weight);
        edt_height = findViewById(R.id.edt_height);
        edt_age = findViewById(R.id.edt_age);
        findViewById(R.id.continue_button).setOnClickListener(v -> save());
    }

    private void save() {
        double weight = Utils.convert_input_string(edt_weight.getText().toString());
        double height = Utils.convert_input_string(edt_height.getText().toString());
        int age = (int) Utils.convert_input_string(edt_age.getText().toString());
        if (weight <= 0 || height <= 0 || age <= 0) {
            Utils.toast_set(this, getString(R.string.enter_required_field));
            return;
        }
        Utils.sharedPreferences_editer(this).putString("Weight_new", String.valueOf(weight))
                .putString("Height_new", String.valueOf(height / 100))
                .putString("Height_new_cen", String.valueOf(height))
                .putInt("Age_new", age).commit();
        Utils.BMR(height / 100, (float) weight, age, Utils.gender(this), Utils.Activity_new(this), this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

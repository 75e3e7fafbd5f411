/*
 * Fills the form from the stored gender, age, height and weights. On Done it checks the input,
 * saves it locally, recomputes through Utils.BMR, and copies the values to Firestore when a user
 * is signed in. Weights are edited in the stored unit but saved in kg, and the lb fields sent to
 * Firestore are derived from the kg values. The activity closes only after a successful save;
 * invalid input keeps it open and shows a toast.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile settings: gender, age, height and current and goal weight (in the unit of measure). Done
 * saves them to the preferences the other screens read, works the resting energy out again and
 * writes them to the user's ProfileDetail document, with the field names onboarding writes.
 */
public class profile_info extends AppCompatActivity {

    private ImageView arrow, done_button;
    private RadioButton male_rb, female_rb;
    private EditText edt_age, edt_height, edt_weight, edt_goal_weight;
    private TextView weight_unit_tv;
    /**
     * The unit is fixed when the screen is created and is used for both display and saving.
     */
    private boolean kg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        CustomSharedPreference Pref = new CustomSharedPreference(this);
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), this);
        setContentView(R.layout.activity_profile_info);
        Init();
        kg = Utils.unit_of_measure(this).equals("KG");
        weight_unit_tv.setText(kg ? R.string.kg : R.string.lb);
        // Any stored gender other than "Female" is shown as male.
        male_rb.setChecked(!Utils.gender(this).equals("Female"));
        female_rb.setChecked(Utils.gender(this).equals("Female"));
        edt_age.setText(String.valueOf(Utils.age(this)));
        // Height is stored in cm as text and shown rounded, so "175.4" is shown as 175.
        edt_height.setText(String.valueOf(Math.round(Utils.convert_input_string(Utils.height_cms(this)))));
        edt_weight.setText(kg ? Utils.weight(this) : Utils.weight_lb(this));
        edt_goal_weight.setText(kg ? Utils.goal_Weight_new(this) : Utils.goal_Weight_new_lb(this));

        arrow.setOnClickListener(v -> finish());
        done_button.setOnClickListener(v -> save());
        Utils.analytics(this, "screen_profile", "screen_profile", "");
    }

    private void Init() {
        arrow = findViewById(R.id.arrow);
        done_button = findViewById(R.id.done_button);
        male_rb = findViewById(R.id.male_rb);
        female_rb = findViewById(R.id.female_rb);
        edt_age = findViewById(R.id.edt_age);
        edt_height = findViewById(R.id.edt_height);
        edt_weight = findViewById(R.id.edt_weight);
        edt_goal_weight = findViewById(R.id.edt_goal_weight);
        weight_unit_tv = findViewById(R.id.weight_unit_tv);
    }

    /** The onboarding bounds: age 16..90, height 91..250 cm, weights 40..260 kg (88..573 lb). */
    private void save() {
        // The cast truncates, so 25.9 is checked and saved as 25.
        int age = (int) Utils.convert_input_string(edt_age.getText().toString());
        double height_cm = Utils.convert_input_string(edt_height.getText().toString());
        double weight = Utils.convert_input_string(edt_weight.getText().toString());
        double goal = Utils.convert_input_string(edt_goal_weight.getText().toString());
        double min = kg ? 40 : 88, max = kg ? 260 : 573;
        // Any single out-of-range value rejects the whole form, and nothing is stored.
        if (age < 16 || age > 90 || !Utils.isBetween_double(height_cm, 91, 250)
                || !Utils.isBetween_double(weight, min, max) || !Utils.isBetween_double(goal, min, max)) {
            Utils.toast_set(this, getString(R.string.profile_info_invalid));
            return;
        }
        String gender = female_rb.isChecked() ? "Female" : "Male";
        // In lb mode both weights are divided by LB_PER_KG; in kg mode they pass through
        // unchanged.
        double weight_kg = kg ? weight : weight / Utils.LB_PER_KG, goal_kg = kg ? goal : goal / Utils.LB_PER_KG;
        // commit, not apply, finishes the local write before BMR runs and before the activity
        // finishes.
        Utils.put_weights(Utils.sharedPreferences_editer(this)
                .putString("Gender_new", gender)
                .putInt("Age_new", age)
                .putString("Height_new_cen", String.valueOf(height_cm)), weight_kg, goal_kg)
                .commit();
        // BMR gets the new height, weight, age and gender directly, together with the stored
        // activity level.
        Utils.BMR(height_cm, (float) weight_kg, age, gender, Utils.Activity_new(this), this);

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            Map<String, Object> user = new HashMap<>();
            user.put("gender", gender);
            user.put("age", age);
            // Height is sent in metres, so 175 cm becomes 1.75.
            user.put("heightInM", height_cm / 100);
            user.put("currentWeightInKg", weight_kg);
            // The lb fields are derived from the kg values, so both match even when the user typed
            // pounds.
            user.put("currentWeightInLb", weight_kg * Utils.LB_PER_KG);
            user.put("goalWeightInKg", goal_kg);
            user.put("goalWeightInLb", goal_kg * Utils.LB_PER_KG);
            FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .collection("UserProfile").document("ProfileDetail").set(user, SetOptions.merge());
        }
        Utils.analytics(this, "profile_saved", "profile_saved", "");
        // Reached only after a valid save; the early return above keeps the screen open.
        finish();
    }
}

package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;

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
 * Diary settings: whether exercise calories are added to the daily allowance, and whether the
 * diary shows notes, the water tracker and measurements. Each change is stored under the
 * preference keys the diary and Login_screent use and in the user's ProfileDetail document
 * (activityAllowance, isNotesOn, isWaterOn, isMeasurementOn), where a later sign-in reads them.
 */
public class dairy_activity extends AppCompatActivity {

    private ImageView arrow;
    private RadioButton add_exercise_rb, no_exercise_rb;
    private Switch notes_switch, water_switch, measurement_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        CustomSharedPreference Pref = new CustomSharedPreference(this);
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), this);
        setContentView(R.layout.activity_dairy_activity);
        Init();
        // The stored states are set before the listeners, so showing them writes nothing back.
        add_exercise_rb.setChecked(Utils.activity_allowance_boolen(this));
        no_exercise_rb.setChecked(!Utils.activity_allowance_boolen(this));
        notes_switch.setChecked(Utils.notes_allowance(this));
        water_switch.setChecked(Utils.water_track(this));
        measurement_switch.setChecked(Utils.sharedPreferences(this).getBoolean("measurement_allowance_boolen", true));

        arrow.setOnClickListener(v -> finish());
        add_exercise_rb.setOnCheckedChangeListener((b, checked) -> save("activity_allowance_boolen", null, "activityAllowance", checked));
        notes_switch.setOnCheckedChangeListener((b, checked) -> save("notes_allowance", "isNotesOn", "isNotesOn", checked));
        water_switch.setOnCheckedChangeListener((b, checked) -> save("water_track", "isWaterOn", "isWaterOn", checked));
        measurement_switch.setOnCheckedChangeListener((b, checked) -> save("measurement_allowance_boolen", "isMeasurementOn", "isMeasurementOn", checked));
        Utils.analytics(this, "screen_diary_settings", "screen_diary_settings", "");
    }

    private void Init() {
        arrow = findViewById(R.id.arrow);
        add_exercise_rb = findViewById(R.id.add_exercise_rb);
        no_exercise_rb = findViewById(R.id.no_exercise_rb);
        notes_switch = findViewById(R.id.notes_switch);
        water_switch = findViewById(R.id.water_switch);
        measurement_switch = findViewById(R.id.measurement_switch);
    }

    /** Stores the setting under its preference key (and the second key Login_screent also writes), then in Firestore. */
    private void save(String key, String secondKey, String field, boolean value) {
        Utils.sharedPreferences_editer(this).putBoolean(key, value).apply();
        if (secondKey != null)
            Utils.sharedPreferences_editer(this).putBoolean(secondKey, value).apply();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            Map<String, Object> user = new HashMap<>();
            user.put(field, value);
            FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .collection("UserProfile").document("ProfileDetail").set(user, SetOptions.merge());
        }
    }
}

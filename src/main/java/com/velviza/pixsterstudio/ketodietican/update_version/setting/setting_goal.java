/*
 * Edits the goal, the calorie deficit and the three macro percentages, and shows the daily targets
 * they give. On Done it stores them locally and, when a user is signed in, in the profile and the
 * MacroRatio documents. The only check is that the three percentages add up to 100; the deficit is
 * saved as typed. The targets shown are refreshed after saving, and the screen stays open.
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
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Goal settings: the goal, the calorie deficit (percent) and the carb, protein and fat shares of
 * the daily calories, with the daily calories and grams they give. Done stores them where onboarding
 * does ("Goal_new", "def_value", "carb_per"/"protein_per"/"fat_per"; the profile's goal and
 * calorieDeficite and its MacroRatio documents); shares that do not add up to 100 are refused.
 */
public class setting_goal extends AppCompatActivity {

    private ImageView arrow, done_button;
    private RadioButton lose_rb, maintain_rb, build_rb;
    private EditText edt_deficit, edt_carb, edt_protein, edt_fat;
    private TextView calories_tv, carbs_tv, protein_tv, fat_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        CustomSharedPreference Pref = new CustomSharedPreference(this);
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), this);
        setContentView(R.layout.activity_setting_goal);
        Init();
        String goal = Utils.goal(this);
        // A stored goal that matches none of the three strings leaves all three buttons unchecked.
        lose_rb.setChecked(goal.equals("Lose Weight"));
        maintain_rb.setChecked(goal.equals("Maintain Weight"));
        build_rb.setChecked(goal.equals("Build muscle"));
        // -15 is shown when no deficit has been stored yet.
        edt_deficit.setText(String.valueOf(Utils.sharedPreferences(this).getInt("def_value", -15)));
        edt_carb.setText(String.valueOf(Utils.carb_percentage(this)));
        edt_protein.setText(String.valueOf(Utils.protien_percentage(this)));
        edt_fat.setText(String.valueOf(Utils.fat_percentage(this)));
        // The targets come from the stored settings, not from the fields, so edits show up only
        // after Done.
        show_daily();

        arrow.setOnClickListener(v -> finish());
        done_button.setOnClickListener(v -> save());
        Utils.analytics(this, "screen_goal_settings", "screen_goal_settings", "");
    }

    private void Init() {
        arrow = findViewById(R.id.arrow);
        done_button = findViewById(R.id.done_button);
        lose_rb = findViewById(R.id.lose_rb);
        maintain_rb = findViewById(R.id.maintain_rb);
        build_rb = findViewById(R.id.build_rb);
        edt_deficit = findViewById(R.id.edt_deficit);
        edt_carb = findViewById(R.id.edt_carb);
        edt_protein = findViewById(R.id.edt_protein);
        edt_fat = findViewById(R.id.edt_fat);
        calories_tv = findViewById(R.id.calories_tv);
        carbs_tv = findViewById(R.id.carbs_tv);
        protein_tv = findViewById(R.id.protein_tv);
        fat_tv = findViewById(R.id.fat_tv);
    }

    /** The stored goals, as the diary counts them. */
    private void show_daily() {
        calories_tv.setText(Utils.calories(this));
        carbs_tv.setText(Math.round(Utils.carb(this)) + " g");
        protein_tv.setText(Math.round(Utils.protien(this)) + " g");
        fat_tv.setText(Math.round(Utils.fat(this)) + " g");
    }

    private void save() {
        // Each field is truncated to an int, so 20.9 counts as 20.
        int carb = (int) Utils.convert_input_string(edt_carb.getText().toString());
        int protein = (int) Utils.convert_input_string(edt_protein.getText().toString());
        int fat = (int) Utils.convert_input_string(edt_fat.getText().toString());
        int deficit = (int) Utils.convert_input_string(edt_deficit.getText().toString());
        // For example, 5 + 25 + 70 = 100 is accepted, while 10 + 25 + 70 = 105 is refused and
        // nothing is saved.
        if (carb + protein + fat != 100) {
            Utils.toast_set(this, getString(R.string.setting_goal_not_100));
            return;
        }
        // If neither lose nor maintain is checked, the goal falls through to "Build muscle".
        String goal = lose_rb.isChecked() ? "Lose Weight" : maintain_rb.isChecked() ? "Maintain Weight" : "Build muscle";
        // commit is synchronous, so show_daily and the MacroRatio figures below are read after the
        // new settings are stored.
        Utils.sharedPreferences_editer(this).putString("Goal_new", goal).putInt("def_value", deficit)
                .putInt("carb_per", carb).putInt("protein_per", protein).putInt("fat_per", fat).commit();
        show_daily();

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            DocumentReference profile = FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .collection("UserProfile").document("ProfileDetail");
            Map<String, Object> user = new HashMap<>();
            user.put("goal", goal);
            user.put("calorieDeficite", deficit);
            // Merge keeps the profile's other fields.
            profile.set(user, SetOptions.merge());
            // As Create_account writes it: the dated document keeps the history, CurrentRatio is replaced.
            Map<String, Object> UserMacroRatio = new HashMap<>();
            // The calories text from Utils is parsed back into a number for the document.
            UserMacroRatio.put("MaintainCalories", Double.parseDouble(Utils.calories(this)));
            // caloriesGram is the sum of the carb, protein and fat grams.
            UserMacroRatio.put("caloriesGram", Utils.carb(this) + Utils.protien(this) + Utils.fat(this));
            UserMacroRatio.put("carbPercentage", carb);
            UserMacroRatio.put("fatPercentage", fat);
            UserMacroRatio.put("proteinPercentage", protein);
            UserMacroRatio.put("totalCalories", (double) Utils.manual_daily_allowances(this));
            // The document id is the day in dd-MM-yyyy form, so a second save on the same day
            // overwrites that day's entry.
            profile.collection("MacroRatio").document(new SimpleDateFormat("dd-MM-yyyy").format(new Date())).set(UserMacroRatio);
            profile.collection("MacroRatio").document("CurrentRatio").set(UserMacroRatio);
        }
        // Logged after the local save whether or not a user is signed in.
        Utils.analytics(this, "goal_saved", "goal_saved", "");
    }
}

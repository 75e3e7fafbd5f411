/*
 * Logs a timed workout: it reads the activity name, intensity and MET value from the launching
 * intent, takes a duration in minutes, and shows either estimated calories or points, depending on
 * the user's program setting. Init gathers the views, app date, database handle, program, BMR and
 * body weight, then calls get_intent_data. get_intent_data pre-fills the duration from a voice
 * value or from an existing entry; an entry switches the screen to edit mode. Each later edit of
 * the duration recomputes both figures through workout_Calories and workout_calc, and the track
 * button is enabled only while the field is non-empty.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

public class Activity_insert_new extends AppCompatActivity {


    private ImageButton back_button;
    private App mApp;
    private SQLiteDatabase sqLiteDatabase;
    private Database_App database_app;
    private String date_selected = "";
    private TextView name_textview, intensity_textview, calories_tv, track_header;
    private EditText duration_edittext;
    private Button track_button;
    private CustomSharedPreference Pref;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseFirestore mFirebaseFirestore;

    /**
     * met holds the raw intent string, and MET_D is its parsed value, which every calorie
     * calculation uses; bmr is the program's BMR string from Utils.
     */
    private String activity_name_get, activity_intensity_get, met, bmr;
    private double MET_D;
    private String program;
    /**
     * Both figures are computed on every duration change, but only one is displayed; tag_update
     * becomes 1 when an existing entry is opened for editing.
     */
    private int workout_caloires = 0, workout_point = 0, tag_update = 0;
    private String ID;
    /**
     * Body weight converted to pounds in Init; workout_calc scales points by it.
     */
    private double weight_pound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and setContentView, so the layout inflates
        // with the chosen language's strings.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Pref = new CustomSharedPreference(this);
        String language_key = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language_key, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert);
        Init();
        Log.d("keto_measurement", "onCreate: Activity_insert_new ");
        // The button starts disabled and is enabled only once a duration exists, either typed or
        // pre-filled from the intent.
        track_button.setClickable(false);

        duration_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty field is parsed as whole minutes, and both figures are recomputed
                // from the same value.
                if (s.length() != 0) {
                    track_button.setClickable(true);
                    track_button.setAlpha(1f);
                    workout_caloires = (int) workout_Calories(bmr, MET_D, Integer.parseInt(s.toString()));
                    workout_point = (int) workout_calc(activity_intensity_get, Integer.parseInt(s.toString()), weight_pound);
                    // The program setting decides which figure is shown: "CALORIE" shows calories,
                    // and any other value shows points.
                    if (program.equals("CALORIE")) {
                        calories_tv.setText(workout_caloires + " " + getResources().getString(R.string.str_calorie));
                    } else {
                        calories_tv.setText(workout_point + " " + getString(R.string.str_points_));
                    }

                } else {
                    // When the field is cleared, both figures are reset to 0 and the display falls
                    // back to a zero hint in the active unit.
                    track_button.setClickable(false);
                    track_button.setAlpha(0.5f);
                    workout_point = 0;
                    workout_caloires = 0;

                    if (program.equals("CALORIE")) {
                        calories_tv.setText("");
                        calories_tv.setHint("0 " + getResources().getString(R.string.calories));
                    } else {
                        calories_tv.setText("");
                        calories_tv.setHint("0 " + getString(R.string.str_points_));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        track_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Closes the writable handle opened in Init, guarding against a handle that is already
        // closed.
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
        super.onDestroy();
    }

    private void Init() {
        back_button = findViewById(R.id.done_button);
        name_textview = findViewById(R.id.name_textview);
        intensity_textview = findViewById(R.id.intensity_textview);
        duration_edittext = findViewById(R.id.duration_edittext);
        calories_tv = findViewById(R.id.calories_tv);
        track_button = findViewById(R.id.track_button);
        track_header = findViewById(R.id.food_head);

        mApp = (App) getApplicationContext();
        date_selected = mApp.getDate_is();
        database_app = new Database_App(this);
        // The writable database is opened once here and held until onDestroy closes it.
        sqLiteDatabase = database_app.getWritableDatabase();
        program = Utils.program(this);
        bmr = Utils.bmr(this);
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseFirestore = FirebaseFirestore.getInstance();
        calories_tv.setHint("0 Calorie");
        // The stored weight is treated as kilograms and multiplied by 2.2046, so 70 becomes about
        // 154.32 pounds.
        double weight_d = Double.parseDouble(Utils.weight(this));
        weight_pound = 2.2046 * weight_d;
        // This runs last because it needs the views, bmr, program and weight_pound that were set
        // above.
        get_intent_data();
    }

    private void get_intent_data() {
        activity_name_get = getIntent().getStringExtra("activity_name");
        activity_intensity_get = getIntent().getStringExtra("Intensity");
        met = getIntent().getStringExtra("MET");
        // MET must be present in the intent as a numeric string, since every calculation depends
        // on MET_D.
        MET_D = Double.parseDouble(met);
        name_textview.setText(activity_name_get);
        intensity_textview.setText(activity_intensity_get);


        // A voice-supplied duration pre-fills the field and shows the matching figure straight
        // away, so the user can track without typing.
        if (Utils.check_null_string(getIntent().getStringExtra("voice_duration"))) {
            track_button.setClickable(true);
            track_button.setAlpha(1f);
            duration_edittext.setText(getIntent().getStringExtra("voice_duration"));
            workout_caloires = (int) workout_Calories(bmr, MET_D, Integer.parseInt(getIntent().getStringExtra("voice_duration")));
            workout_point = (int) workout_calc(activity_intensity_get, Integer.parseInt(getIntent().getStringExtra("voice_duration")), weight_pound);

            if (program.equals("CALORIE")) {
                calories_tv.setText(workout_caloires + " " + getString(R.string.str_calorie));
            } else {
                calories_tv.setText(workout_point + " " + getString(R.string.str_points_));
            }

        }

        // The presence of "Points" marks an edit of a saved entry: the header and button text
        // change, tag_update is set, and the entry's ID and stored Duration are loaded.
        if (Utils.check_null_string(getIntent().getStringExtra("Points"))) {
            track_header.setText(getString(R.string.str_edit_activity));
            track_button.setText(getString(R.string.update));
            tag_update = 1;
            track_button.setClickable(true);
            track_button.setAlpha(1f);
            ID = getIntent().getStringExtra("ID");
            duration_edittext.setText(getIntent().getStringExtra("Duration"));

            workout_caloires = (int) workout_Calories(bmr, MET_D, Integer.parseInt(getIntent().getStringExtra("Duration")));
            workout_point = (int) workout_calc(activity_intensity_get, Integer.parseInt(getIntent().getStringExtra("Duration")), weight_pound);
            if (program.equals("CALORIE")) {
                calories_tv.setText(workout_caloires + " " + getString(R.string.str_calorie));
            } else {
                calories_tv.setText(workout_point + " " + getString(R.string.str_points_));
            }

        }

    }

    /**
     * Divides the daily figure by 24 for an hourly rate, multiplies it by MET, then scales by the
     * minutes as a fraction of an hour; for example 1800, MET 8 and 30 minutes give 75 × 8 × 0.5 ≈
     * 300.
     */
    public double workout_Calories(String current_weight, double met_D, int minute) {
        // This is about 1/60, which converts minutes into hours.
        double duration = 0.0166667;

        double basal_metabolic_rate_hour = Double.parseDouble(current_weight) / 24;
        double total_met_minute = basal_metabolic_rate_hour * met_D;

        double total_met = total_met_minute * (minute * duration);
        return Math.round(total_met);
    }


    /**
     * Points are pounds × minutes × a per-intensity factor, rounded; for example 154.32 lb at
     * "High intensity" for 30 minutes gives 4629.6 × 0.00117 ≈ 5.42, which rounds to 5.
     */
    public double workout_calc(String activity_intensity, int minute, double current_weight) {
        double value = 0;
        // The labels must match exactly, including case; any other label, moderate or unknown,
        // falls through to the 0.00047 factor.
        if (activity_intensity.equals("light intensity")) {
            value = current_weight * minute * 0.00033;
        } else if (activity_intensity.equals("High intensity")) {
            value = current_weight * minute * 0.00117;
        } else {
            value = current_weight * minute * 0.00047;
        }


        // Math.round returns a long, which widens to the double return type; callers then cast it
        // to int.
        return Math.round(value);
    }


}

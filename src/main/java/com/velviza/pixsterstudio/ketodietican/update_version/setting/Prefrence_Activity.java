/*
 * Settings screen for tracking preferences: a manual daily allowance toggle and value, water,
 * notes and activity switches, carb tracking mode ("C" or "NC"), and weight unit (kg or lbs). Init
 * and onCreate read starting values through Utils getters, and every control writes back to shared
 * preferences immediately through Utils.sharedPreferences_editer. The unit and track panels behave
 * as an accordion: expand_collapse uses view_list and temp_layout, the last panel passed to it, to
 * decide whether to toggle one panel or open one and close the rest. A popup edits the daily
 * allowance number and saves it.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Prefrence_Activity extends AppCompatActivity {
/**
 * Row holding the allowance value; it is shown only while the manual allowance switch is on.
 */
private RelativeLayout daily_allowance ;
    private Switch water_switch, allownace_switch, notes_switch, activity_switch;
    private ImageView arrow, done_button;
    private Button kg_button, lbs_button, net_Carb_button, carbs_button;
    private TextView daily_allowance_textview, unitof_measure_textview, track_textview;
    private RelativeLayout unit_measure_layout, track_layout;
    /**
     * temp_layout holds the last panel handed to expand_collapse. It starts null, so the first
     * header tap always takes the open-one-close-others branch.
     */
    private LinearLayout unit_measure_expand_layout, track_expand_layout, temp_layout;
    private CustomSharedPreference Pref;

    /**
     * Holds both expandable panels in the order Init adds them: unit first, then track.
     * expand_collapse walks this list.
     */
    private List<LinearLayout> view_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(Prefrence_Activity.this);
        // The locale is applied before setContentView so string resources in the layout come out
        // in the chosen language.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), Prefrence_Activity.this);
        setContentView(R.layout.activity_prefrence_);

        Init();
        // Set before the allowance listener is attached further down, so restoring the saved state
        // on startup does not write it back.
        allownace_switch.setChecked(Utils.manual_allowance(this));
        if (Utils.manual_allowance(this)){
            daily_allowance.setVisibility(View.VISIBLE);
        }else {
            daily_allowance.setVisibility(View.GONE);
        }


        // The stored number is shown as text. popup_point later reads this text back to prefill
        // its input.
        daily_allowance_textview.setText(String.valueOf(Utils.manual_daily_allowances(this)));
        daily_allowance_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup_point(view, Prefrence_Activity.this, daily_allowance_textview);
            }
        });
        track_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // temp_layout is updated after the call, so a second tap on the same header
                // toggles this panel instead of running the accordion pass again.
                expand_collapse(track_expand_layout);
                temp_layout = track_expand_layout;
            }
        });
        unit_measure_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expand_collapse(unit_measure_expand_layout);
                temp_layout = unit_measure_expand_layout;
            }
        });
        activity_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This switch and notes_switch got their initial state in Init before these
                // listeners existed, so only user changes are saved.
                Utils.sharedPreferences_editer(Prefrence_Activity.this).putBoolean("activity_allowance_boolen", b).apply();
            }
        });
        notes_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Utils.sharedPreferences_editer(Prefrence_Activity.this).putBoolean("notes_allowance", b).apply();
            }
        });
        carbs_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored synchronously with commit. Init treats only an exact "C" as plain carbs;
                // any other value, including "NC", shows net carbs.
                Utils.sharedPreferences_editer(Prefrence_Activity.this).putString("carb_type", "C").commit();
                track_textview.setText(carbs_button.getText().toString());
                expand_collapse(track_expand_layout);
                temp_layout = track_expand_layout;
                // The two backgrounds are swapped so only the chosen mode is highlighted, matching
                // the single highlight Init sets.
                carbs_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));
                net_Carb_button.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        net_Carb_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.sharedPreferences_editer(Prefrence_Activity.this).putString("carb_type", "NC").commit();
                track_textview.setText(net_Carb_button.getText().toString());
                expand_collapse(track_expand_layout);
                temp_layout = track_expand_layout;
                net_Carb_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));
                carbs_button.setBackgroundColor(getResources().getColor(R.color.white));

            }
        });
        kg_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unit is saved as the button's visible label rather than a fixed code. Init
                // compares the stored value against the current label texts, so a stored label
                // that no longer matches either button is reset to kg.
                Utils.sharedPreferences_editer(Prefrence_Activity.this).putString("unit_of_measure", kg_button.getText().toString()).commit();
                unitof_measure_textview.setText(kg_button.getText().toString());
                expand_collapse(unit_measure_expand_layout);
                temp_layout = unit_measure_expand_layout;
                kg_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));
                lbs_button.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        lbs_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.sharedPreferences_editer(Prefrence_Activity.this).putString("unit_of_measure", lbs_button.getText().toString()).commit();
                unitof_measure_textview.setText(lbs_button.getText().toString());
                expand_collapse(unit_measure_expand_layout);
                temp_layout = unit_measure_expand_layout;
                kg_button.setBackgroundColor(getResources().getColor(R.color.white));
                lbs_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));
            }
        });

        // Restored before the listener is attached on the next line, so the initial setChecked
        // does not write the preference.
        water_switch.setChecked(Utils.water_track(Prefrence_Activity.this));
        water_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Utils.sharedPreferences_editer(Prefrence_Activity.this).putBoolean("water_track", b).apply();

            }
        });
        allownace_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The flag is saved first, then the allowance row's visibility follows the new
                // state.
                Utils.sharedPreferences_editer(Prefrence_Activity.this).putBoolean("manual_allowance", b).apply();
                if (b){
                    daily_allowance.setVisibility(View.VISIBLE);
                }else {
                    daily_allowance.setVisibility(View.GONE);
                }
            }
        });

        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void Init() {
        daily_allowance = findViewById(R.id.daily_allowance);
        water_switch = findViewById(R.id.water_switch);
        allownace_switch = findViewById(R.id.allownace_switch);
        notes_switch = findViewById(R.id.notes_switch);
        activity_switch = findViewById(R.id.activity_switch);
        daily_allowance_textview = findViewById(R.id.daily_allowance_textview);
        kg_button = findViewById(R.id.kg_button);
        lbs_button = findViewById(R.id.lbs_button);
        net_Carb_button = findViewById(R.id.net_Carb_button);
        carbs_button = findViewById(R.id.carbs_button);
        unit_measure_layout = findViewById(R.id.unit_measure_layout);
        unit_measure_expand_layout = findViewById(R.id.unit_measure_expand_layout);
        unitof_measure_textview = findViewById(R.id.unitof_measure_textview);
        arrow = findViewById(R.id.arrow);
        done_button = findViewById(R.id.done_button);
        // Read once and reused for the comparisons below, which decide which unit button starts
        // highlighted.
        String unit = Utils.unit_of_measure(Prefrence_Activity.this);
        unitof_measure_textview.setText(unit);
        unitof_measure_textview = findViewById(R.id.unitof_measure_textview);
        track_textview = findViewById(R.id.track_textview);
        unit_measure_layout = findViewById(R.id.unit_measure_layout);
        track_expand_layout = findViewById(R.id.track_expand_layout);
        track_layout = findViewById(R.id.track_layout);
        // Only these two panels take part in the accordion; any panel missing from the list would
        // never be collapsed when another one opens.
        view_list.add(unit_measure_expand_layout);
        view_list.add(track_expand_layout);
        notes_switch.setChecked(Utils.notes_allowance(this));
        activity_switch.setChecked(Utils.activity_allowance_boolen(this));
        // Only the button for the stored mode gets the highlight colour; the other keeps its
        // layout background until a click swaps them.
        if (Utils.carb_type(this).equals("C")) {
            track_textview.setText(R.string.carbs);
            carbs_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));

        } else {
            track_textview.setText(R.string.net_carbs);
            net_Carb_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));
        }
        // Example: a stored "lbs" that equals lbs_button's label highlights lbs. A stored value
        // matching neither label highlights kg, saves kg's label, and shows it, so the preference
        // is repaired on the first visit.
        if (unit.equals(kg_button.getText().toString())) {
            kg_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));
        } else if (unit.equals(lbs_button.getText().toString())) {
            lbs_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));
        } else {
            kg_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));
            Utils.sharedPreferences_editer(Prefrence_Activity.this).putString("unit_of_measure", kg_button.getText().toString()).apply();
            unitof_measure_textview.setText(kg_button.getText().toString());
        }
    }

    /**
     * Trace from temp_layout null: tapping the track header goes to the loop, which collapses the
     * unit panel and expands the track panel. Tapping track again finds temp_layout equal to it
     * and visible, so it collapses. Tapping unit next takes the loop again, expanding unit and
     * collapsing track.
     */
    private void expand_collapse(LinearLayout layout) {
        if (temp_layout == layout) {
            if (temp_layout.getVisibility() == View.VISIBLE) {
                Utils.collapse(temp_layout);
            } else
                Utils.expand(temp_layout);
        } else {
            for (int i = 0; i < view_list.size(); i++) {
                if (layout == view_list.get(i))
                    Utils.expand(view_list.get(i));
                else
                    Utils.collapse(view_list.get(i));
            }
        }
    }

    /**
     * Opens a full-screen focusable popup to enter the allowance. The unit label is "Cal" when the
     * program is "CALORIE" and "Points" otherwise. The input is prefilled from textView when
     * Utils.check_null_string accepts its current text.
     */
    private void popup_point(View view, Context context, TextView textView) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_custome_calories, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        TextView unit_textview = popupView.findViewById(R.id.unit_textview);
        final EditText weight_edittext = popupView.findViewById(R.id.weight_edittext);
        if (Utils.program(context).equals("CALORIE")) {
            unit_textview.setText("Cal");
        } else {
            unit_textview.setText("Points");
        }
        if (Utils.check_null_string(textView.getText().toString()))
            weight_edittext.setText(textView.getText().toString());
        TextView ok_button = popupView.findViewById(R.id.ok_button);
        TextView cancel_button = popupView.findViewById(R.id.cancel_button);

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // If check_null_string rejects the input, nothing is saved and the popup stays
                // open.
                if (Utils.check_null_string(weight_edittext.getText().toString())) {
                    // The only caller passes daily_allowance_textview, so this branch writes the
                    // same number to both the daily and weekly keys. The else branch writes only
                    // the daily key.
                    if (textView.getId() == R.id.daily_allowance_textview) {
                        Utils.sharedPreferences_editer(Prefrence_Activity.this).putInt("manual_daily_allowances", Integer.parseInt(weight_edittext.getText().toString())).apply();
                        Utils.sharedPreferences_editer(Prefrence_Activity.this).putInt("manual_weekly_allowancess", Integer.parseInt(weight_edittext.getText().toString())).apply();
                    } else {
                        Utils.sharedPreferences_editer(Prefrence_Activity.this).putInt("manual_daily_allowances", Integer.parseInt(weight_edittext.getText().toString())).apply();
                    }
                    // Updates the row directly rather than through textView, so the shown value
                    // and the saved value stay the same.
                    daily_allowance_textview.setText(weight_edittext.getText().toString());
                    popupWindow.dismiss();

                }
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without saving; the previous value stays both in preferences and on
                // screen.
                popupWindow.dismiss();
            }
        });
    }

}

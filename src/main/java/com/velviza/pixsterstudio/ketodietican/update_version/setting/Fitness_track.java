/*
 * Lets the user choose whether step counts come from FitBit or Google Fit, and opens the activity
 * for either tracker. The choice is stored through CustomSharedPreference under "fitness" as "F"
 * or "G". The row "one" expands two option rows, web for FitBit and custom for Google Fit, which
 * save the choice and collapse again. onCreate and onResume both read the preference to set the
 * label and highlight colors. The two tracker rows open their activities only for premium users,
 * and otherwise send the user to the purchase screen.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.oldcode.activity.FitbitActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.google_fit_Activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

public class Fitness_track extends AppCompatActivity {
    private RelativeLayout fitbit_ll, g_fit_ll;
    private ImageView done_button, arrow;
    private RelativeLayout one, web, custom;
    private TextView tv_seleted_steps, tv_fitbit, tv_googlefit;
    private CustomSharedPreference Pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        //set language in our application
        Pref= new CustomSharedPreference(this);
        String language = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language, Fitness_track.this);
        setContentView(R.layout.activity_fitness_track);

        // This second instance replaces the one used for the language lookup; all later reads and
        // writes go through it.
        Pref = new CustomSharedPreference(Fitness_track.this);
        Init();
        // Only "F" selects FitBit; every other stored value falls to the Google Fit branch.
        if (Pref.getfitnesskeyvalue("fitness").equals("F")) {
            tv_seleted_steps.setText("FitBit");
            tv_fitbit.setTextColor(ContextCompat.getColor(Fitness_track.this, R.color.white));
            tv_googlefit.setTextColor(ContextCompat.getColor(Fitness_track.this, R.color.black));
        } else {
            tv_seleted_steps.setText("Google Fit");
            tv_googlefit.setTextColor(ContextCompat.getColor(Fitness_track.this, R.color.white));
            tv_fitbit.setTextColor(ContextCompat.getColor(Fitness_track.this, R.color.black));

        }
        // Expands the picker; visible_widgets highlights the option that matches the current
        // label.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visible_widgets();
            }
        });

        // Saving "F" and updating the label before collapsing keeps the label and the preference
        // in step. The option text colors are refreshed the next time the picker opens or the
        // screen resumes.
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pref.setfitnesskeyvalue("fitness", "F");
                tv_seleted_steps.setText("FitBit");
                invisible_widgets();
            }
        });

        custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pref.setfitnesskeyvalue("fitness", "G");
                tv_seleted_steps.setText("Google Fit");
                invisible_widgets();
            }
        });

        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //Fit_bit start activity on clicking the fitbit ll
        fitbit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-premium users get PremiumComeTag set to "purchase_settings_fitnesstracker"
                // before Inapp_latest opens. This screen is then finished, so it is no longer on
                // the back stack behind the purchase screen.
                if (Utils.Premium(Fitness_track.this)) {
                    Intent i = new Intent(Fitness_track.this, FitbitActivity.class);
                    startActivity(i);
                } else {
                    Pref.setkeyvalue("PremiumComeTag", "purchase_settings_fitnesstracker");
                    Intent intent=new Intent(Fitness_track.this, Inapp_latest.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        g_fit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same premium gate as the FitBit row, opening google_fit_Activity for premium
                // users.
                if (Utils.Premium(Fitness_track.this)) {
                    Intent i = new Intent(Fitness_track.this, google_fit_Activity.class);
                    startActivity(i);
                } else {
                    Pref.setkeyvalue("PremiumComeTag", "purchase_settings_fitnesstracker");
                    Intent intent=new Intent(Fitness_track.this, Inapp_latest.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate and again on return from another activity.
        // Re-reading the preference here makes the label and colors match the value stored at that
        // moment.
        if (Pref.getfitnesskeyvalue("fitness").equals("F")) {
            tv_seleted_steps.setText("FitBit");
            tv_fitbit.setTextColor(ContextCompat.getColor(Fitness_track.this, R.color.white));
            tv_googlefit.setTextColor(ContextCompat.getColor(Fitness_track.this, R.color.black));
        } else {
            tv_seleted_steps.setText("Google Fit");
            tv_googlefit.setTextColor(ContextCompat.getColor(Fitness_track.this, R.color.white));
            tv_fitbit.setTextColor(ContextCompat.getColor(Fitness_track.this, R.color.black));

        }

    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void Init() {
        //relative layouts
        fitbit_ll = findViewById(R.id.fitbit_ll);
        g_fit_ll = findViewById(R.id.g_fit_ll);
        one = findViewById(R.id.one);
        web = findViewById(R.id.web);
        custom = findViewById(R.id.custom);
        //imageViews
        done_button = findViewById(R.id.done_button);
        arrow = findViewById(R.id.arrow);
        //textviews
        tv_seleted_steps = findViewById(R.id.tv_seleted_steps);
        tv_fitbit = findViewById(R.id.tv_fitbit);
        tv_googlefit = findViewById(R.id.tv_googlefit);

    }

    /**
     * Shows both options and colors them by the label text rather than by the preference, so the
     * "FitBit" literal here must match what the label setters write. With the label "FitBit", web
     * gets colorPrimary and tv_fitbit white text, while custom gets white and tv_googlefit black
     * text.
     */
    private void visible_widgets() {
        web.setVisibility(View.VISIBLE);
        custom.setVisibility(View.VISIBLE);
        if (tv_seleted_steps.getText().toString().equals("FitBit")) {
            custom.setBackgroundColor(ContextCompat.getColor(Fitness_track.this, R.color.white));
            web.setBackgroundColor(ContextCompat.getColor(Fitness_track.this, R.color.colorPrimary));
            tv_fitbit.setTextColor(ContextCompat.getColor(Fitness_track.this, R.color.white));
            tv_googlefit.setTextColor(ContextCompat.getColor(Fitness_track.this, R.color.black));

        } else {
            web.setBackgroundColor(ContextCompat.getColor(Fitness_track.this, R.color.white));
            custom.setBackgroundColor(ContextCompat.getColor(Fitness_track.this, R.color.colorPrimary));
            tv_googlefit.setTextColor(ContextCompat.getColor(Fitness_track.this, R.color.white));
            tv_fitbit.setTextColor(ContextCompat.getColor(Fitness_track.this, R.color.black));

        }
    }

    /**
     * GONE rather than INVISIBLE takes the two rows out of the layout, so the screen collapses
     * around them.
     */
    private void invisible_widgets() {
        web.setVisibility(View.GONE);
        custom.setVisibility(View.GONE);

    }
}

/*
 * Lets the user pick one of four app languages (en, es, fr, de) with radio buttons and saves the
 * choice under the "language" preference key. onCreate applies the stored locale before inflating
 * the layout, then checks the matching button; onResume repeats that check. Checking a button
 * saves its code, unchecks the other three, shows a loader, and through waitLoader restarts the
 * whole process three seconds later so the new locale applies from launch. Any stored code other
 * than the four falls back to English.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.loader.Loader_laguage;

public class Language_setting extends AppCompatActivity {

    private ImageView arrow, done_button;
    private RadioButton spanish_checkbox, french_checkbox, germen_checkbox, en_us_checkbox;
    private App mApp;
    private CustomSharedPreference Pref;
    /**
     * Progress dialog shown between a language pick and the restart; dismissed in waitLoader.
     */
    private Loader_laguage loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(Language_setting.this);
        // The locale has to be set before setContentView so the inflated layout resolves its
        // strings in the saved language.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), Language_setting.this);
        setContentView(R.layout.activity_language_setting);
        Init();
        // These setChecked calls run before any listener is attached further down, so ticking the
        // initial button neither writes the preference nor starts a restart.
        if (Pref.getLanguagekeyvalue("language").equals("en")) {
            en_us_checkbox.setChecked(true);
        } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
            spanish_checkbox.setChecked(true);
        } else if (Pref.getLanguagekeyvalue("language").equals("fr")) {
            french_checkbox.setChecked(true);
        } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
            germen_checkbox.setChecked(true);
        } else {
            en_us_checkbox.setChecked(true);
        }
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
        // Each listener acts only when b is true. Unchecking the other three buttons fires their
        // listeners with false, which they ignore, so one pick leads to one save and one restart.
        spanish_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Saved before the restart so that activities created after relaunch read the
                    // new code in their onCreate.
                    Pref.setLanguagekeyvalue("language", "es");
                    french_checkbox.setChecked(false);
                    germen_checkbox.setChecked(false);
                    en_us_checkbox.setChecked(false);
                    loader.show();
                    waitLoader();
                }
            }
        });
        french_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Pref.setLanguagekeyvalue("language", "fr");
                    spanish_checkbox.setChecked(false);
                    germen_checkbox.setChecked(false);
                    en_us_checkbox.setChecked(false);
                    loader.show();
                    waitLoader();

                }
            }
        });
        germen_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Pref.setLanguagekeyvalue("language", "de");
                    spanish_checkbox.setChecked(false);
                    french_checkbox.setChecked(false);
                    en_us_checkbox.setChecked(false);
                    loader.show();
                    waitLoader();


                }
            }
        });
        en_us_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Pref.setLanguagekeyvalue("language", "en");
                    spanish_checkbox.setChecked(false);
                    french_checkbox.setChecked(false);
                    germen_checkbox.setChecked(false);
                    loader.show();
                    waitLoader();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached by now. A button that is already checked raises no change event,
        // but one that switches from unchecked to checked here fires its listener and schedules a
        // restart.
        if (Pref.getLanguagekeyvalue("language").equals("en")) {
            en_us_checkbox.setChecked(true);
        } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
            spanish_checkbox.setChecked(true);
        } else if (Pref.getLanguagekeyvalue("language").equals("fr")) {
            french_checkbox.setChecked(true);
        } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
            germen_checkbox.setChecked(true);
        } else {
            en_us_checkbox.setChecked(true);

        }
    }

    /**
     * Needs the inflated layout for findViewById, so it runs after setContentView. It also
     * replaces Pref with a new instance bound to this activity.
     */
    private void Init() {
        loader = new Loader_laguage(Language_setting.this);
        mApp = (App) getApplicationContext();
        Pref = new CustomSharedPreference(Language_setting.this);
        arrow = findViewById(R.id.arrow);
        done_button = findViewById(R.id.done_button);
        spanish_checkbox = findViewById(R.id.spanish_checkbox);
        french_checkbox = findViewById(R.id.french_checkbox);
        germen_checkbox = findViewById(R.id.germen_checkbox);
        en_us_checkbox = findViewById(R.id.en_us_checkbox);
    }

    // Restarts the app from its launch activity so the new locale is applied everywhere
    public static void triggerRebirth(Context context) {
        // The restart intent clears the current task and starts the launch activity as its new
        // root. Exiting the process afterwards means the Application object and any static state
        // are rebuilt under the new locale.
        Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = i.getComponent();
        Intent intent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(intent);
        Runtime.getRuntime().exit(0);
    }

    public void waitLoader() {
        // Delay in milliseconds: the loader stays visible for 3 seconds before the process exits.
        final long period = 3000;
        // The no-argument Handler binds to the calling thread's looper; the checked-change
        // callbacks run on the main thread, so the delayed Runnable does too.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loader != null)
                    loader.dismiss();
                triggerRebirth(Language_setting.this);
            }
        }, period);
    }
}

/*
 * Lets the user pick a database language code (en_US, es_ES, en_GB, fr_FR or de_DE) from five
 * radio buttons that act as one exclusive group. onCreate applies the saved app language, inflates
 * the layout and binds views through Init. It then checks the button that matches the code from
 * Utils.database and writes that code back under the "database" preference. Only after that are
 * listeners attached: each one, on becoming checked, updates the databaseLanguage field of the
 * user's ProfileDetail document in Firestore, stores the code locally and unchecks the other four.
 * The arrow and the done button only close the screen, since each choice is saved as soon as it is
 * made.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Objects;

public class Database_setting extends AppCompatActivity {
    private ImageView arrow, done_button;
    private CustomSharedPreference Pref;
    /**
     * Only one of these five is kept checked, by the listeners below: each one unchecks the other
     * four when it becomes checked.
     */
    private RadioButton spanish_checkbox, french_checkbox, germen_checkbox, en_uk_checkbox, en_us_checkbox;
    private String language = "none";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests dark status bar icons for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        //set language in our application
        Pref = new CustomSharedPreference(this);
        // The saved language is applied before setContentView so the layout inflates with that
        // locale's strings; doing it after inflation would leave this screen in the previous
        // language.
        String language = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language, Database_setting.this);

        setContentView(R.layout.activity_database_setting);
        // Init must run before the checks below, because they use the button fields it fills.
        Init();


        // Maps the stored code to its button, e.g. "fr_FR" checks french_checkbox and rewrites
        // "fr_FR". A code that matches none of the five leaves every button unchecked and writes
        // nothing. These setChecked calls happen before any listener is attached, so opening the
        // screen does not trigger a Firestore update.
        if (Utils.database(this).equals("en_US")){
            en_us_checkbox.setChecked(true);
            Utils.sharedPreferences_editer(this).putString("database", "en_US").apply();
        }
        else if (Utils.database(this).equals("es_ES")){
            spanish_checkbox.setChecked(true);
            Utils.sharedPreferences_editer(this).putString("database", "es_ES").apply();
        }
        else if (Utils.database(this).equals("en_GB")){
            en_uk_checkbox.setChecked(true);
            Utils.sharedPreferences_editer(this).putString("database", "en_GB").apply();

        }
        else if (Utils.database(this).equals("fr_FR")){
            french_checkbox.setChecked(true);
            Utils.sharedPreferences_editer(this).putString("database", "fr_FR").apply();

        }
        else if (Utils.database(this).equals("de_DE")){
            germen_checkbox.setChecked(true);
            Utils.sharedPreferences_editer(this).putString("database", "de_DE").apply();

        }

        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // On becoming checked, writes es_ES to the databaseLanguage field of
        // User/{uid}/UserProfile/ProfileDetail, saves it under "database" and unchecks the others.
        // The unchecked buttons' listeners receive isChecked false and do nothing, so the
        // unchecking does not cascade.
        spanish_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Any exception here is swallowed, including the NullPointerException that
                    // requireNonNull raises when no user is signed in. The preference write and
                    // the unchecking after the failing call are then skipped.
                    try {
                        // The Task returned by update is not observed, so the local preference
                        // below is written whether or not the remote write later succeeds.
                        FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                                .collection("UserProfile").document("ProfileDetail")
                                .update("databaseLanguage", "es_ES");
                        Utils.sharedPreferences_editer(Database_setting.this).putString("database", "es_ES").apply();
                        french_checkbox.setChecked(false);
                        germen_checkbox.setChecked(false);
                        en_uk_checkbox.setChecked(false);
                        en_us_checkbox.setChecked(false);

                    } catch (Exception ignored) {

                    }
                }
            }
        });


        // Same three steps for fr_FR: remote update, preference write, then unchecking the other
        // four.
        french_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                            .collection("UserProfile").document("ProfileDetail")
                            .update("databaseLanguage", "fr_FR");
                    Utils.sharedPreferences_editer(Database_setting.this).putString("database", "fr_FR").apply();
                    spanish_checkbox.setChecked(false);
                    germen_checkbox.setChecked(false);
                    en_uk_checkbox.setChecked(false);
                    en_us_checkbox.setChecked(false);

                }
            }
        });

        // Same three steps for de_DE.
        germen_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                            .collection("UserProfile").document("ProfileDetail")
                            .update("databaseLanguage", "de_DE");
                    Utils.sharedPreferences_editer(Database_setting.this).putString("database", "de_DE").apply();
                    spanish_checkbox.setChecked(false);
                    french_checkbox.setChecked(false);
                    en_uk_checkbox.setChecked(false);
                    en_us_checkbox.setChecked(false);
                }
            }
        });

        // Same three steps for en_GB.
        en_uk_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                            .collection("UserProfile").document("ProfileDetail")
                            .update("databaseLanguage", "en_GB");
                    Utils.sharedPreferences_editer(Database_setting.this).putString("database", "en_GB").apply();
                    spanish_checkbox.setChecked(false);
                    french_checkbox.setChecked(false);
                    germen_checkbox.setChecked(false);
                    en_us_checkbox.setChecked(false);
                }

            }
        });
        // Same three steps for en_US.
        en_us_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                            .collection("UserProfile").document("ProfileDetail")
                            .update("databaseLanguage", "en_US");
                    Utils.sharedPreferences_editer(Database_setting.this).putString("database", "en_US").apply();
                    spanish_checkbox.setChecked(false);
                    french_checkbox.setChecked(false);
                    germen_checkbox.setChecked(false);
                    en_uk_checkbox.setChecked(false);
                }

            }
        });


    }

    /**
     * Binds the two image buttons and the five radio buttons from activity_database_setting. It
     * must run after setContentView, because findViewById searches the inflated layout.
     */
    private void Init() {
        //image views
        arrow = findViewById(R.id.arrow);
        done_button = findViewById(R.id.done_button);
        //radio buttons
        spanish_checkbox = findViewById(R.id.spanish_checkbox);
        french_checkbox = findViewById(R.id.french_checkbox);
        germen_checkbox = findViewById(R.id.germen_checkbox);
        en_uk_checkbox = findViewById(R.id.en_uk_checkbox);
        en_us_checkbox = findViewById(R.id.en_us_checkbox);
    }
}

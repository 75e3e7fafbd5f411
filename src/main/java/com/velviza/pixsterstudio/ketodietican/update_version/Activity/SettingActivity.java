/*
 * Runs the settings screen of a keto diet app: it links to the other setting screens, shows a
 * weight-progress bar and message, handles logout and sharing, and lets the user pick which step
 * source to use. onCreate and onResume read preferences and the Firebase user. set_Weight_data
 * then asks Firestore for the earliest weight record and passes it to setWeight. setWeight
 * compares that start weight with the current and goal weights from shared preferences. Premium
 * checks send free users to the in-app purchase screen. The "fitness" preference key is shared by
 * the step-source dialog and check_app_connected.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.Premium;
import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.goal_Weight_new_lb;
import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.sharedPreferences;
import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.sharedPreferences_editer;
import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.unit_of_measure;
import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.username;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.oldcode.activity.FitbitActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Fragment.Reminder_fragment;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.knowItActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Restaurant.restaurantMainActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_weight_firebase;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.About_keto_Setting;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Account_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Database_setting;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Feedback_setting_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Fitness_track;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Language_setting;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Prefrence_Activity;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Unit_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.dairy_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.profile_info;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.setting_goal;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.userguide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only view references, the preference helper and the last fetched weight records. All
 * business values are read again from shared preferences each time the screen refreshes.
 */
public class SettingActivity extends AppCompatActivity {

    /**
     * Tappable rows of the settings layout, looked up in Init. Each row has a click handler in
     * setOnClickListener except kfr-like rows that are gated on premium, which branch there.
     */
    private RelativeLayout account_rl, profile_rl, dairy_rl, goal_rl, reminder_rl, feedback_rl, invite_rl, guide_rl, about_rl, help_rl, prefrence_rl,
            units_rl, database_rl, language_rl, fitness_rl, keto_insight_rl, kfr_rl, rl_fitbit, rl_google_fit, fitness_step, rl_beforeafter, rl_weightjoureny, about_guide;
    private Button logout_button;
    private LinearLayout recommed_button;
    private TextView txt_googlefit_connected, txt_fitbit_connected, tv_singUp, account_text, profile_iv;
    private TextView tv_progress_start, tv_progress_goal, tv_progress_message;
    private ProgressBar progress;
    /**
     * Preference helper. It is created in onCreate and created again in each onResume, so the
     * Firestore callback and the step dialog use whichever instance is current when they run.
     */
    private CustomSharedPreference Pref;
    /**
     * Filled by set_Weight_data from a query limited to one document, so it holds at most one
     * record: the earliest weight entry by "Date".
     */
    private List<Datamodel_weight_firebase> weight_list = new ArrayList<>();
    private ImageView insta_iv, fb_iv, pinterest_iv, arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for dark status-bar icons so they stay readable on a light screen background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Pref = new CustomSharedPreference(SettingActivity.this);
        String Language = Pref.getLanguagekeyvalue("language");
        // The saved language is applied before setContentView so that the inflated layout and
        // getString calls use the chosen locale.
        Utils.setAppLocale(Language, this);
        setContentView(R.layout.activity_setting);
        // Init must run before setOnClickListener, setWeight and setGender, which all dereference
        // the views it assigns.
        Init();
        // This local preference instance clears the two "testing" keys by writing empty strings.
        // It is separate from the Pref field, which keeps the earlier instance.
        CustomSharedPreference Pref = new CustomSharedPreference(SettingActivity.this);
        Pref.setkeyvalue("testing","");
        Pref.setkeyvalue("testing_one","");
        Utils.analytics(SettingActivity.this,"screen_settings","screen_settings","");
        setOnClickListener();
        // Starts an asynchronous Firestore read. The progress views are filled later in its
        // callback, not before onCreate returns. onResume runs right after onCreate and calls this
        // again, so a first launch issues two queries.
        set_Weight_data();
        try {
            // With no signed-in user nothing here changes, and the layout's default visibility of
            // the sign-up text and account label stays.
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                // Anonymous users are offered the sign-up prompt. Users with an account see their
                // email in the account row instead.
                if (FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                    tv_singUp.setVisibility(View.VISIBLE);
                } else {
                    account_text.setText(FirebaseAuth.getInstance().getCurrentUser().getEmail());
                    tv_singUp.setVisibility(View.GONE);
                }

            }
        }catch (Exception e){
        }
        setGender();
    }

    /**
     * Shows a male or female emoji in the profile view from the "Gender_new" preference. A missing
     * key counts as "Male". Any other stored value leaves the text as it already was.
     */
    private void setGender() {
        String Gender = sharedPreferences(SettingActivity.this).getString("Gender_new", "Male");
        if (Gender.equals("Male")) {
            profile_iv.setText("👨");
        } else if (Gender.equals("Female")) {
            profile_iv.setText("👩");
        }
    }

    /**
     * Queries the user's "Weight_data" subcollection ordered by "Date" ascending with limit 1,
     * which yields the oldest weight entry. That entry is used as the start weight of the progress
     * bar. If there are no documents, the "milestone_weight" preference is set from the current
     * "Weight_new" preference, and the progress views are not touched.
     */
    private void set_Weight_data() {
        try {
            // getCurrentUser() returns null when nobody is signed in. The resulting exception is
            // thrown while the query is being built, so it is caught below and no request is sent.
            FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Weight_data").orderBy("Date", Query.Direction.ASCENDING).limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                    // A failed task is ignored silently, leaving whatever the views last showed.
                    if (task.isSuccessful()) {
                        if (task.getResult().size() != 0) {
                            weight_list = new ArrayList<>();
                            for (DocumentSnapshot data : task.getResult()) {
                                Datamodel_weight_firebase obj = new Datamodel_weight_firebase();
                                // The "Date" field is read as either a String or a Firestore
                                // Timestamp. Strings go through date_changer_date_latest, and
                                // anything else is cast to Timestamp.
                                Object dateObj=(data.get("Date"));
                                Date date;
                                if(dateObj instanceof String) {
                                    // date_changer_date_latest returns null when the string does
                                    // not match its pattern, so the record can carry a null date.
                                    date = date_changer_date_latest(String.valueOf(dateObj));
                                }
                                else {
                                    Timestamp timestamp = (Timestamp) dateObj;
                                    date= timestamp.toDate();
                                }
                                if(data.get("BMR") !=null) {
                                    obj.setBMR(Double.parseDouble(data.get("BMR").toString()));
                                }
                                obj.setDate(date);
                                // The kilogram and pound weights are read under two spellings each
                                // ("weight_Kg" or "weight_kg", "weight_Lb" or "weight_lbs"). The
                                // capitalised key wins when present. If both spellings are
                                // missing, toString on null throws inside this callback.
                                if(data.get("weight_Kg") !=null) {
                                    obj.setWeight_kg(Double.parseDouble(data.get("weight_Kg").toString()));
                                }
                                else {
                                    obj.setWeight_kg(Double.parseDouble(data.get("weight_kg").toString()));
                                }
                                if(data.get("weight_Lb") !=null) {
                                    obj.setWeight_lbs(Double.parseDouble(data.get("weight_Lb").toString()));
                                }
                                else {
                                    obj.setWeight_lbs(Double.parseDouble(data.get("weight_lbs").toString()));
                                }
                                obj.setId(data.getId());
                                weight_list.add(obj);
                                // Stores the record's kilogram weight as text under
                                // "milestone_weight", so the key holds kilograms whichever unit
                                // the user displays.
                                Pref.setkeyvalue("milestone_weight", String.valueOf(obj.getWeight_kg()));

                            }
                            // Only reached with a non-empty list, so setWeight always receives the
                            // start record it needs.
                            setWeight(weight_list);
                        } else {
                            String weight = sharedPreferences(SettingActivity.this).getString("Weight_new", "");
                            Pref.setkeyvalue("milestone_weight", weight);
                        }

                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Fills the start label, goal label, progress bar and message from the first record plus the
     * current weight, goal weight and goal type in shared preferences. Kilogram or pound keys are
     * chosen by unit_of_measure. Any parse failure, for example an empty stored weight, jumps to
     * the catch and logs under "keto_measurement". The views already updated keep their new
     * values, and the rest keep their old ones.
     */
    private void setWeight(List<Datamodel_weight_firebase> weight_list) {
        try {
            String Current_weight = sharedPreferences(SettingActivity.this).getString("Weight_new", "");
            // In KG mode the pound value is not parsed at all and stays 0. In other modes an empty
            // or unreadable "Weight_new_lb" throws here and aborts the whole update before any
            // view changes.
            double Current_weight_lb =
                    unit_of_measure(SettingActivity.this).equals("KG") ?
                            0 : Double.valueOf(sharedPreferences(SettingActivity.this).getString("Weight_new_lb","")) ;
            String Goal_weight = sharedPreferences(SettingActivity.this).getString("goal_Weight_new", "");

            String Goal = sharedPreferences(SettingActivity.this).getString("Goal_new", "");
            double current_weight, goal_weight, detected_weight = 0.0, start_weight = 0.0;
            if(unit_of_measure(SettingActivity.this).equals("KG")) {
                String goal_weight_kg = sharedPreferences(SettingActivity.this).getString("goal_Weight_new", "");
                // Stored weights may use a comma as the decimal separator. It is turned into a dot
                // because Double.parseDouble only accepts a dot, so "70,5" is read as 70.5.
                if (goal_weight_kg.contains(",")) {
                    goal_weight_kg = goal_weight_kg.replace(",", ".");
                }
                double val_kg = Double.parseDouble(goal_weight_kg);
                // The goal label is formatted with the default locale, so it may show a comma
                // again even though the value was parsed with a dot.
                tv_progress_goal.setText(String.format("%.1f",val_kg) +" "+getString(R.string.kg));
                current_weight = Double.parseDouble(sharedPreferences(SettingActivity.this).getString("Weight_new", "").replace(",", "."));
                goal_weight = val_kg;
            }
            else {
                String goal_weight_lb = goal_Weight_new_lb(SettingActivity.this);
                if (goal_weight_lb.contains(",")) {
                    goal_weight_lb = goal_weight_lb.replace(",", ".");
                }
                double val_lb = Double.parseDouble(goal_weight_lb);
                tv_progress_goal.setText(String.format("%.1f",val_lb) +" "+getString(R.string.lb));

                current_weight = Double.parseDouble(sharedPreferences(SettingActivity.this).getString("Weight_new_lb", ""));
                goal_weight = val_lb;
            }
            // A fixed maximum of 100 lets the computed percentage be passed to setProgress
            // directly.
            progress.setMax(100);
            if (weight_list != null && weight_list.size() != 0) {
                if(unit_of_measure(SettingActivity.this).equals("KG")) {
                    // The start weight is rounded to one decimal through a Locale.US string so the
                    // parse back always sees a dot. For example, 80.26 formats to "80.3", and
                    // start_weight becomes 80.3.
                    detected_weight = weight_list.get(0).getWeight_kg();
                    String detected_weight_str = String.format(java.util.Locale.US, "%.1f", detected_weight);
                    start_weight = Double.parseDouble(detected_weight_str);
                    double val = Double.parseDouble(String.valueOf(start_weight));
                    if (detected_weight_str.contains(",")) {
                        String val_st = String.valueOf(val);
                        val_st = val_st.replace(",", ".");
                        val = Double.parseDouble(val_st);
                    }
                    tv_progress_start.setText(String.format("%.1f",val) +" "+getString(R.string.kg));
                }
                else {
                    detected_weight = weight_list.get(0).getWeight_lbs();
                    String detected_weight_str = String.format(java.util.Locale.US, "%.1f", detected_weight);
                    start_weight = Double.parseDouble(detected_weight_str);
                    double val = Double.parseDouble(String.valueOf(start_weight));
                    if (detected_weight_str.contains(",")) {
                        String val_st = String.valueOf(val);
                        val_st = val_st.replace(",", ".");
                        val = Double.parseDouble(val_st);
                    }
                    tv_progress_start.setText(String.format("%.1f",val) +" "+getString(R.string.lb));
                }
            }
            // The progress is the share of the start-to-goal distance already covered. For
            // example, start 80, goal 70 and current 75 gives (80 - 75) / (80 - 70) * 100 = 50. It
            // works for gaining too: start 60, goal 70 and current 65 gives (60 - 65) / (60 - 70)
            // * 100 = 50. When start equals goal, the division is avoided and the bar is full only
            // if the current weight is also the goal.
            double start_goal_weight_difference = start_weight - goal_weight;
            double current_weight_progress = start_goal_weight_difference == 0 ? (current_weight == goal_weight ? 100 : 0)
                    : ((start_weight - current_weight) / start_goal_weight_difference) * 100;

            // The cast truncates toward zero, so 49.9 becomes 49. ProgressBar clamps values
            // outside 0 to 100, so moving away from the goal shows an empty bar rather than a
            // negative one.
            progress.setProgress((int) current_weight_progress);

            // A positive difference means weight lost since the start record, and a negative one
            // means weight gained. For example, start 80 and current 77.5 gives 2.5 lost.
            double weigth_difference = Double.parseDouble(String.valueOf((start_weight - current_weight)));
            int goal_value = -1;
            // Maps the stored goal text to a number. Both capitalisations of "Build muscle" are
            // accepted and handled the same way below. An unknown or empty goal stays at -1,
            // matches no case, and leaves the message view unchanged.
            switch (Goal) {
                case "Lose Weight":
                    goal_value = 0;
                    break;
                case "Maintain Weight":
                    goal_value = 1;
                    break;
                case "Build muscle":
                    goal_value = 2;
                    break;
                case "Build Muscle":
                    goal_value = 3;
                    break;
            }
            switch (goal_value) {
                // For weight loss, a loss is shown in the neutral colour with the amount. A gain
                // shows the amount made positive, and no change both use red.
                case 0:
                    if (weigth_difference == 0) {
                        if(unit_of_measure(SettingActivity.this).equals("KG")) {
                            tv_progress_message.setText(getString(R.string.str_lost_msg_kg));
                        }
                        else {
                            tv_progress_message.setText(getString(R.string.str_lost_msg_lbs));
                        }
                        tv_progress_message.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.red));
                    } else if (weigth_difference > 0) {
                        if(unit_of_measure(SettingActivity.this).equals("KG")) {
                            // rounded_value trims the amount to one decimal, so a difference of
                            // 2.46 is shown as 2.5.
                            tv_progress_message.setText(getString(R.string.str_lost_msg) + " " + rounded_value(weigth_difference, "0.0") + " " + getString(R.string.ste_kg_exclamation));
                        }
                        else {
                            tv_progress_message.setText(getString(R.string.str_lost_msg) + " " + rounded_value(weigth_difference, "0.0") + " " + getString(R.string.str_lbs_exclamation));
                        }
                        tv_progress_message.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.Setting_text_Unfocus));
                    } else if (weigth_difference < 0) {
                        if(unit_of_measure(SettingActivity.this).equals("KG")) {
                            tv_progress_message.setText(getString(R.string.str_gain_msg) + " " + rounded_value(weigth_difference * -1, "0.0") + " " + getString(R.string.ste_kg_exclamation));
                        }
                        else {
                            tv_progress_message.setText(getString(R.string.str_gain_msg) + " " + rounded_value(weigth_difference * -1, "0.0") + " " + getString(R.string.str_lbs_exclamation));
                        }
                        tv_progress_message.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.red));
                    }
                    break;
                // For muscle building the colours are reversed: a gain uses the neutral colour,
                // and a loss or no change uses red. The texts are the same as for weight loss.
                case 2:
                case 3:
                    if (weigth_difference == 0) {
                        if(unit_of_measure(SettingActivity.this).equals("KG")) {
                            tv_progress_message.setText(getString(R.string.str_lost_msg_kg));
                        }
                        else {
                            tv_progress_message.setText(getString(R.string.str_lost_msg_lbs));
                        }
                        tv_progress_message.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.red));
                    } else if (weigth_difference > 0) {
                        if(unit_of_measure(SettingActivity.this).equals("KG")) {
                            tv_progress_message.setText(getString(R.string.str_lost_msg) + " " + rounded_value(weigth_difference, "0.0") + " " + getString(R.string.ste_kg_exclamation));
                        }
                        else {
                            tv_progress_message.setText(getString(R.string.str_lost_msg) + " " + rounded_value(weigth_difference, "0.0") + " " + getString(R.string.str_lbs_exclamation));
                        }
                        tv_progress_message.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.red));
                    } else if (weigth_difference < 0) {
                        if(unit_of_measure(SettingActivity.this).equals("KG")) {
                            tv_progress_message.setText(getString(R.string.str_gain_msg) + " " + rounded_value(weigth_difference * -1, "0.0") + " " + getString(R.string.ste_kg_exclamation));
                        }
                        else {
                            tv_progress_message.setText(getString(R.string.str_gain_msg) + " " + rounded_value(weigth_difference * -1, "0.0") + " " + getString(R.string.str_lbs_exclamation));
                        }
                        tv_progress_message.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.Setting_text_Unfocus));
                    }
                    break;
                // For maintenance the same message is shown in every case. Only the colour shows
                // whether the weight is unchanged (neutral) or has moved at all (red).
                case 1:
                    if (weigth_difference == 0) {
                        tv_progress_message.setText(getString(R.string.str_maintain_msg));
                        tv_progress_message.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.Setting_text_Unfocus));
                    } else {
                        tv_progress_message.setText(getString(R.string.str_maintain_msg));
                        tv_progress_message.setTextColor(ContextCompat.getColor(SettingActivity.this, R.color.red));
                    }
                    break;
            }
        } catch (Exception e) {
            Log.d("keto_measurement", "setWeight: Exception : " + e.getMessage());
        }
    }

    /**
     * Rounds by formatting with the given DecimalFormat pattern and parsing the text back. For
     * example, 4.56 with "0.0" gives "4.6" and then 4.6. DecimalFormat uses the default locale, so
     * a comma separator makes parseDouble throw, and the catch returns the input unrounded.
     */
    public double rounded_value(double input_value, String format) {
        try {
            DecimalFormat df = new DecimalFormat(format);
            input_value = Double.parseDouble(df.format(input_value));
        } catch (Exception e) {
        }
        return input_value;
    }

    /**
     * Turns a stored date string into a Date. The input pattern reads the month name, day and
     * comma-joined year, and treats the rest of the text as a quoted literal that must be present
     * exactly. The resulting midnight is in the device time zone. It is then formatted to an
     * ISO-like string and parsed back with the same pattern, where the quoted 'Z' is literal. That
     * round trip therefore yields the same instant. Returns null when the input does not match.
     */
    private Date date_changer_date_latest(String d1) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("MMMM dd,yyyy 'at 12:00:00 AM UTC+5:30'", java.util.Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);

        SimpleDateFormat TargetFormat=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",java.util.Locale.US);


        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(d1);
            // A successful parse never returns null, but the checks keep str and date null if that
            // ever happened.
            if(date != null)
            {
                str = outputFormat.format(date);
            }

            if(str != null)
            {

                date=TargetFormat.parse(str) ;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            date=null;
        }

        return date;

    }

    /**
     * Registers every click handler inside one try block. If any view is null, the exception stops
     * registration at that point, and every later control stays unresponsive.
     */
    private void setOnClickListener() {
        try {
            // The back arrow just finishes this activity, returning to whatever started it.
            arrow.setOnClickListener(v -> {
                finish();
            });
            profile_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, profile_info.class);
                    startActivity(intent);
                }
            });
            dairy_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, dairy_activity.class);
                    startActivity(intent);
                }
            });
            goal_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, setting_goal.class);
                    startActivity(intent);
                }
            });
            reminder_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, Reminder_fragment.class);
                    startActivity(intent);
                }
            });
            prefrence_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, Prefrence_Activity.class);
                    startActivity(intent);
                }
            });
            units_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, Unit_activity.class);
                    startActivity(intent);
                }
            });
            invite_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            guide_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.analytics(SettingActivity.this, "keto_guide", "keto_guide","");
                    // The extra "type" = 1 tells LibActivity which content to open. This screen
                    // only ever sends 1.
                    Intent intent = new Intent(SettingActivity.this, LibActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });
            keto_insight_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.analytics(SettingActivity.this,"keto_insights","keto_insights","");
                    Utils.analytics(SettingActivity.this,"Keto_insights_open","Keto_insights_open","");
                    Intent intent = new Intent(SettingActivity.this, knowItActivity.class);
                    startActivity(intent);
                }
            });
            kfr_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Premium users open the restaurant screen, and everyone else is sent to the
                    // in-app purchase screen. The same check is re-read on each tap, so a purchase
                    // takes effect without restarting this screen.
                    boolean in_app = Premium(SettingActivity.this);
                    if (in_app == false) {
                        Intent intent = new Intent(SettingActivity.this, Inapp_latest.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SettingActivity.this, restaurantMainActivity.class);
                        startActivity(intent);
                    }
                }
            });
            about_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, About_keto_Setting.class);
                    startActivity(intent);
                }
            });
            account_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, Account_activity.class);
                    startActivity(intent);
                }
            });
            fitness_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, Fitness_track.class);
                    startActivity(intent);
                }
            });
            database_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, Database_setting.class);
                    startActivity(intent);
                }
            });
            language_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, Language_setting.class);
                    startActivity(intent);
                }
            });
            feedback_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, Feedback_setting_activity.class);
                    startActivity(intent);
                }
            });
            rl_beforeafter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, Before_After.class);
                    startActivity(intent);
                }
            });
            rl_weightjoureny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, WeightJourney.class);
                    startActivity(intent);
                }
            });
            help_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            logout_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a yes/no confirmation. The stored username "Guest_u" gets the reset
                    // wording instead of the logout wording, but both confirm the same actions
                    // below.
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                    builder.setTitle(getResources().getString(R.string.logout));
                    String username = username(SettingActivity.this);
                    if (username.equals("Guest_u")) {
                        builder.setMessage(getResources().getString(R.string.are_you_sure_do_you_want_to_reset));
                    } else {
                        builder.setMessage(getResources().getString(R.string.are_you_sure_do_you_want_to_log_out));
                    }
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On confirmation it signs out of Firebase, deletes the local database
                            // and blanks the "username" preference, then starts MainActivity and
                            // finishes this screen. The database is deleted before MainActivity
                            // starts, so the next screen does not see the old user's local data.
                            FirebaseAuth.getInstance().signOut();
                            Database_App database_app = new Database_App(SettingActivity.this);
                            database_app.delete_database();
                            FirebaseAuth.getInstance().signOut();
                            sharedPreferences_editer(SettingActivity.this).putString("username", "").apply();
                            Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
            recommed_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records that the user chose to recommend the app before showing the chooser.
                    // The flag is set even if the share is then cancelled.
                    sharedPreferences_editer(SettingActivity.this).putBoolean("Recommended", true).apply();
                    Utils.analytics(SettingActivity.this, "recommend_app", "recommend_app","");
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String linkOfApp = "https://invite.example/app";
                    String shareText = "Join me on this Keto journey today! Click here to know how ! : " + linkOfApp;
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    // createChooser always shows the share-target picker, and no default app is
                    // remembered.
                    startActivity(Intent.createChooser(sendIntent, "Share via"));

                }
            });
            rl_fitbit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same premium gate as the restaurant row: connecting a step tracker is
                    // only possible for premium users, and others go to the purchase screen.
                    Boolean in_app = Premium(SettingActivity.this);
                    if (in_app == true) {
                        Intent intent = new Intent(SettingActivity.this, FitbitActivity.class);
                        startActivity(intent);
                    } else {
                        Intent in = new Intent(SettingActivity.this, Inapp_latest.class);
                        startActivity(in);
                    }

                }
            });
            rl_google_fit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean in_app = Premium(SettingActivity.this);
                    if (in_app == true) {
                        Intent intent = new Intent(SettingActivity.this, google_fit_Activity.class);
                        startActivity(intent);

                    } else {
                        Intent in = new Intent(SettingActivity.this, Inapp_latest.class);
                        startActivity(in);
                    }

                }
            });
            fitness_step.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This row is only visible when check_app_connected finds at least one tracker
                    // connected.
                    open_stepApp_priorityDialog();
                }
            });
            insta_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utils.analytics(SettingActivity.this, "social_followtap", "social_followtap_insta","");
                        Uri uri = Uri.parse("https://instagram.com/sample.brand");
                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                        // Pinning the package opens the profile in the installed app. Without the
                        // app, ActivityNotFoundException falls back to the same profile in a
                        // browser, and any other failure is swallowed by the outer catch.
                        likeIng.setPackage("com.instagram.android");
                        try {
                            startActivity(likeIng);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.instagram.com/sample.brand/")));
                        }
                    } catch (Exception e) {
                    }
                }
            });
            fb_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.analytics(SettingActivity.this, "social_followtap", "social_followtap_fb","");

                    Uri uri = Uri.parse("https://www.facebook.com/samplebrand/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            pinterest_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.analytics(SettingActivity.this, "social_followtap", "social_followtap_pinterest","");

                    Uri uri = Uri.parse("https://www.pinterest.com/samplebrand/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            about_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, userguide.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Shows a full-screen bottom dialog for choosing the step source. The choices are saved under
     * the "fitness" preference as "C" (custom), "F" or "G". Picking a row or radio button stores
     * the code and closes the dialog, and tapping the background closes it without a change.
     */
    private void open_stepApp_priorityDialog() {
        try {
            final Dialog dialog = new Dialog(SettingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_step_priority);
            // A transparent window background together with MATCH_PARENT size lets the layout's
            // own backdrop and card fill the screen, while the bottom gravity and the animation
            // style control how it slides in.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(dialog.getWindow().getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.gravity = Gravity.BOTTOM;
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setAttributes(wmlp);
            RelativeLayout rl_custom_tacker = dialog.findViewById(R.id.rl_custom_tacker);
            RelativeLayout rl_fitbit_step = dialog.findViewById(R.id.rl_fitbit_step);
            RelativeLayout rl_googlefit_step = dialog.findViewById(R.id.rl_googlefit_step);
            RelativeLayout rl_main = dialog.findViewById(R.id.rl_main);
            RadioButton set_rb_custom = dialog.findViewById(R.id.rb_custom_step);
            RadioButton set_rb_fitbit = dialog.findViewById(R.id.rb_fitbit);
            RadioButton set_rb_googleFit = dialog.findViewById(R.id.rb_googleFit);


            // Rows for trackers that are not connected are hidden, so only the custom tracker and
            // connected sources can be picked.
            if (Pref.getbooleankey("fitbit_connect")) {
                rl_fitbit_step.setVisibility(View.VISIBLE);
            } else {
                rl_fitbit_step.setVisibility(View.GONE);

            }
            if (Pref.getbooleankey("googlefit_connect")) {
                rl_googlefit_step.setVisibility(View.VISIBLE);
            } else {
                rl_googlefit_step.setVisibility(View.GONE);
            }
            // Pre-selects the radio button for the saved code. A code other than "C", "G" or "F"
            // leaves every button in its layout default state.
            if (Pref.getkeyvalue("fitness").equals("C")) {
                set_rb_custom.setChecked(true);
                set_rb_fitbit.setChecked(false);
                set_rb_googleFit.setChecked(false);
            } else if (Pref.getkeyvalue("fitness").equals("G")) {
                set_rb_googleFit.setChecked(true);
                set_rb_custom.setChecked(false);
                set_rb_fitbit.setChecked(false);
            } else if (Pref.getkeyvalue("fitness").equals("F")) {
                set_rb_fitbit.setChecked(true);
                set_rb_custom.setChecked(false);
                set_rb_googleFit.setChecked(false);
            }
            rl_googlefit_step.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pref.setkeyvalue("fitness", "G");

                    dialog.dismiss();
                }
            });
            rl_custom_tacker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pref.setkeyvalue("fitness", "C");

                    dialog.dismiss();
                }
            });
            rl_fitbit_step.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pref.setkeyvalue("fitness", "F");

                    dialog.dismiss();
                }
            });
            // The checked-change listeners are attached only after the initial setChecked calls
            // above. Doing it earlier would make pre-selecting a button save the preference and
            // dismiss the dialog at once.
            set_rb_custom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Pref.setkeyvalue("fitness", "C");
                        dialog.dismiss();
                    }
                }
            });
            set_rb_fitbit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Pref.setkeyvalue("fitness", "F");

                        dialog.dismiss();
                    }
                }
            });
            set_rb_googleFit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Pref.setkeyvalue("fitness", "G");

                        dialog.dismiss();
                    }
                }
            });
            // rl_main is the full-screen root, so a tap outside any option row dismisses the
            // dialog with the saved source unchanged.
            rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception e) {
            Log.d("keto_measurement", "open_stepApp_priorityDialog: Exception : " + e.getMessage());
        }
    }
    /**
     * Binds every view field used elsewhere from activity_setting. Ids missing from the layout
     * leave their field null, which the try blocks in the other methods catch.
     */
    private void Init() {
        account_rl = findViewById(R.id.account_rl);
        profile_rl = findViewById(R.id.profile_rl);
        goal_rl = findViewById(R.id.goal_rl);
        reminder_rl = findViewById(R.id.reminder_rl);
        feedback_rl = findViewById(R.id.feedback_rl);
        invite_rl = findViewById(R.id.invite_rl);
        guide_rl = findViewById(R.id.guide_rl);
        about_rl = findViewById(R.id.about_rl);
        dairy_rl = findViewById(R.id.dairy_rl);
        help_rl = findViewById(R.id.help_rl);
        units_rl = findViewById(R.id.units_rl);
        database_rl = findViewById(R.id.database_rl);
        language_rl = findViewById(R.id.language_rl);
        fitness_rl = findViewById(R.id.fitness_rl);
        prefrence_rl = findViewById(R.id.prefrence_rl);
        logout_button = findViewById(R.id.logout_button);
        recommed_button = findViewById(R.id.recommed_button);
        keto_insight_rl = findViewById(R.id.keto_insight_rl);
        kfr_rl = findViewById(R.id.kfr_rl);
        rl_fitbit = findViewById(R.id.rl_fitbit);
        rl_google_fit = findViewById(R.id.rl_google_fit);
        txt_googlefit_connected = findViewById(R.id.txt_googlefit_connected);
        txt_fitbit_connected = findViewById(R.id.txt_fitbit_connected);
        fitness_step = findViewById(R.id.fitness_step);
        tv_progress_start = findViewById(R.id.tv_progress_start);
        tv_progress_goal = findViewById(R.id.tv_progress_goal);
        progress = findViewById(R.id.progress);
        tv_singUp = findViewById(R.id.tv_singUp);
        account_text = findViewById(R.id.account_text);
        rl_beforeafter = findViewById(R.id.rl_beforeafter);
        rl_weightjoureny = findViewById(R.id.rl_weightjoureny);
        tv_progress_message = findViewById(R.id.tv_progress_message);
        about_guide = findViewById(R.id.about_guide);
        insta_iv = findViewById(R.id.insta_iv);
        fb_iv = findViewById(R.id.fb_iv);
        pinterest_iv = findViewById(R.id.pinterest_iv);
        profile_iv = findViewById(R.id.profile_iv);
        arrow = findViewById(R.id.arrow);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper and locale are refreshed on every return to this screen, so changes made in
        // the language or other setting screens show when the user comes back.
        Pref = new CustomSharedPreference(SettingActivity.this);
        String Language = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(Language, this);
        // The returned premium flag is discarded here. The click handlers call Premium again
        // whenever it matters.
        Premium(SettingActivity.this);
        setGender();
        // Updates the tracker labels before the asynchronous weight query so the rows are correct
        // even if that query is slow or fails.
        check_app_connected();
        set_Weight_data();
    }
    /**
     * Shows the "connected" label for each connected tracker, and shows the step-source row if
     * either is connected. When neither is connected, it resets the saved step source to "C" so
     * that a disconnected tracker is not left selected, and it hides the row.
     */
    private void check_app_connected() {
        try {
            CustomSharedPreference Pref = new CustomSharedPreference(SettingActivity.this);
            if (Pref.getbooleankey("fitbit_connect")) {
                txt_fitbit_connected.setVisibility(View.VISIBLE);
            } else {
                txt_fitbit_connected.setVisibility(View.GONE);
            }
            if (Pref.getbooleankey("googlefit_connect")) {
                txt_googlefit_connected.setVisibility(View.VISIBLE);
            } else {
                txt_googlefit_connected.setVisibility(View.GONE);
            }
            if (Pref.getbooleankey("fitbit_connect") || Pref.getbooleankey("googlefit_connect")) {
                fitness_step.setVisibility(View.VISIBLE);
            } else {
                if (Pref.getbooleankey("fitbit_connect") || Pref.getbooleankey("googlefit_connect")) {
                    fitness_step.setVisibility(View.VISIBLE);
                } else {
                    Pref.setfitnesskeyvalue("fitness", "C");
                    fitness_step.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.d("keto_measurement", "check_app_connected: Exception : " + e.getMessage());
        }
    }


}

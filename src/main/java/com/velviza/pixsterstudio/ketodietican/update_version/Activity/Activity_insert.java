/*
 * Logs or edits one tracked physical activity and stores it in Firestore under the signed-in user.
 * The launching Intent supplies the name, intensity, MET and emoji, plus an optional duration or
 * record ID. As the user types minutes, the screen shows a calorie or point estimate. onCreate
 * applies the locale and then calls Init, which loads program, BMR and weight before
 * get_intent_data uses them. The track button picks one of two Firestore layouts from the stored
 * "platform" preference. An "ID" extra switches to edit mode, where the record is overwritten or,
 * for "LDB" local rows, re-added to Firestore and removed locally.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.widget.EmojiTextView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.DatabaseHelper_new;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_exercies;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_exercies_firebase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class Activity_insert extends AppCompatActivity {
    private ImageView back_button, delete_activity;
    private TextView name_textview, intensity_textview, track_header;
    private EditText duration_edittext;
    private TextView calories_tv;
    private Button track_button;
    private EmojiTextView emoji_tv;
    /**
     * date_selected is the record date taken from the App object. program decides whether calories
     * or points are shown.
     */
    private String activity_name_get, activity_intensity_get, date_selected, program, emoji;
    private String met;
    private App mApp;
    private double MET_D;
    /**
     * These hold the last computed totals. Both are recalculated together on every duration
     * change, whichever program is active.
     */
    private int workout_caloires = 0, workout_point = 0;
    private Database_App database_app;
    private SQLiteDatabase sqLiteDatabase;
    private String bmr;
    private String ID;
    private String type;
    /**
     * 0 means a new record and 1 means edit mode, set in get_intent_data when an "ID" extra is
     * present. Both add methods branch on it.
     */
    private int tag_update = 0;
    private DatabaseHelper_new databaseHelper_new;
    /**
     * Body weight converted to pounds in Init. It is the only weight input to workout_calc.
     */
    private double weight_pound;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseFirestore mFirebaseFirestore;

    private CustomSharedPreference Pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        //set locale language
        Pref = new CustomSharedPreference(this);
        String language = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language,this);
        setContentView(R.layout.activity_insert);
        // Init needs the inflated layout for findViewById. It also fills program, bmr and
        // weight_pound, which the watcher below reads.
        Init();


        Utils.analytics(this, "screen_activity", "screen_activity","");
        Log.d("keto_measurement", "onCreate: Activity insert ");
        track_button.setClickable(false);
        duration_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.length() != 0) {
                        track_button.setClickable(true);
                        track_button.setAlpha(1.0f);
                        // Integer.parseInt accepts only whole numbers. Text such as "1.5" or an
                        // overflowing value throws, and the empty catch then leaves the previous
                        // totals and label in place.
                        workout_caloires = (int) workout_Calories(bmr, MET_D,Integer.parseInt(s.toString()));
                        workout_point = (int) workout_calc(activity_intensity_get, Integer.parseInt(s.toString()),weight_pound);
                        // Only the exact value "CALORIE" shows calories; any other program shows
                        // points. Both totals are still kept.
                        if (program.equals("CALORIE")) {
                            calories_tv.setText(workout_caloires + " "+ getResources().getString(R.string.str_calorie));
                        } else {
                            calories_tv.setText(workout_point + " " + getString(R.string.str_points_));
                        }
                    } else {
                        // Clearing the field dims the button and resets both totals to 0, so a
                        // stale value is not shown or saved.
                        track_button.setClickable(false);
                        track_button.setAlpha(0.5f);
                        workout_point = 0;
                        workout_caloires = 0;
                        if (program.equals("CALORIE")) {
                            calories_tv.setText("");
                            calories_tv.setHint("0 " + getResources().getString(R.string.str_calorie));
                        } else {
                            calories_tv.setText("");
                            calories_tv.setHint("0 " + getString(R.string.str_points_));
                        }
                    }
                } catch (Exception e) {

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
                // Only the exact value "Android" selects the Android layout ("Activity_track"
                // collection, model object). Every other value writes the map layout to
                // "ActivityTrack".
                if (Pref.getkeyvalue("platform").equals("Android")) {
                    activity_add_android();
                }
                else {
                    activity_add_ios();
                }

                // The flag is set after either call returns, including when the method returned
                // early for an empty duration or caught an error.
                Pref.setbooleankey("isActivityTrack",true);
            }
        });


        delete_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_insert.this);
                alert.setTitle("Delete!");
                alert.setMessage("Are you sure you want to delete this record ?");
                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // ID and type are read again from the Intent rather than from the fields.
                        // The position extra defaults to 0.
                        delete_activity(getIntent().getIntExtra("position",0), getIntent().getStringExtra("ID"), getIntent().getStringExtra("type"));
                        dialog.dismiss();
                    }
                });

                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alert.show();
            }
        });
    }

    /**
     * Writes the map-based layout. The selected date stays a string, duration and mets are
     * doubles, and calories is an int. Firestore tasks are not awaited, so the screen closes right
     * after the writes are queued. Any exception, such as a non-numeric duration or MET or no
     * signed-in user, is caught and shown as a toast.
     */
    private void activity_add_ios() {
        try {
            if (TextUtils.isEmpty(duration_edittext.getText().toString())) {
                Utils.toast_set(Activity_insert.this, "Insert Duration! ");
                return;
            }
            if (tag_update == 0) {

                Utils.analytics(this, "activity_tracked", "activity_tracked","");
                Datamodel_exercies data = new Datamodel_exercies();
                data.setDate(date_selected);
                data.setName(activity_name_get);
                data.setMets(met);
                data.setE_type("A");
                data.setIntensity(activity_intensity_get);
                data.setDuration(duration_edittext.getText().toString());
                data.setActivity_calories(String.valueOf(workout_caloires));

                Map<String, Object> docData = new HashMap<>();
                docData.put("Date", date_selected);
                docData.put("Name", activity_name_get);
                docData.put("calories", workout_caloires);
                // A non-numeric duration throws here, before any write, and the catch shows the
                // message instead.
                docData.put("duration", Double.parseDouble(duration_edittext.getText().toString()));
                docData.put("emoji", emoji);
                docData.put("intensity", activity_intensity_get);
                docData.put("mets", Double.parseDouble(met));

                // requireNonNull throws when no user is signed in. The error goes to the catch, so
                // no document is written.
                FirebaseFirestore.getInstance()
                        .collection("User")
                        .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                        .collection("ActivityTrack")
                        .add(docData)
                        .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                            @Override
                            public void onComplete(Task<DocumentReference> task) {
                                task.isSuccessful();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                            }
                        });
                Map<String, Object> map = new HashMap<>();
                // The recent entry is stamped with today's date in the default locale, not with
                // date_selected.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String formattedDate = df.format(new Date());
                map.put("Date",formattedDate);
                map.put("Name",activity_name_get);
                map.put("emoji",emoji);
                // Unlike the track document, the recent entry stores duration as the raw text.
                map.put("duration",duration_edittext.getText().toString());
                map.put("intensity",activity_intensity_get);
                map.put("mets",Double.parseDouble(met));
                map.put("calories",workout_caloires);
                // getCurrentUser was already checked non-null by the requireNonNull above, so it
                // is not re-checked here.
                FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("ActivityRecent").document().set(map);
                // The App-level flag makes the first direct insert open MainActivity and then mark
                // itself as done. Later inserts just close this screen.
                if (mApp.getDirect_insert_activity() == 0) {
                    mApp.setDirect_insert_activity(1);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    finish();

                }
            } else {

                Datamodel_exercies data = new Datamodel_exercies();
                data.setDate(date_selected);
                data.setName(activity_name_get);
                data.setMets(met);
                data.setE_type("A");
                data.setIntensity(activity_intensity_get);
                data.setDuration(duration_edittext.getText().toString());
                data.setActivity_calories(String.valueOf(workout_caloires));
                data.setEmoji(emoji);

                Map<String, Object> docData = new HashMap<>();
                docData.put("Date", date_selected);
                docData.put("Name", activity_name_get);
                docData.put("calories", workout_caloires);
                docData.put("duration", Double.parseDouble(duration_edittext.getText().toString()));
                docData.put("emoji", emoji);
                docData.put("intensity", activity_intensity_get);
                docData.put("mets", Double.parseDouble(met));
                // "LDB" marks a row from the local database. It is copied to Firestore as a new
                // document and then deleted locally, moving it to the cloud. Any other type treats
                // ID as a Firestore document ID, and set replaces that whole document.
                if (type.equals("LDB")) {
                    FirebaseFirestore.getInstance()
                            .collection("User")
                            .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                            .collection("ActivityTrack")
                            .add(docData);


                    database_app.delete_track_activity(ID);
                } else {
                    FirebaseFirestore.getInstance()
                            .collection("User")
                            .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                            .collection("ActivityTrack")
                            .document(ID)
                            .set(docData);


                }


                finish();

            }
        } catch (Exception e) {
            Utils.toast_set(this, e.getMessage() + "");
        }
    }

    /**
     * Writes the Android layout: a Datamodel_exercies_firebase object in "Activity_track", with
     * the date converted by date_changer. The flow, early return, catch-all toast and unawaited
     * writes match activity_add_ios.
     */
    public void activity_add_android() {
        try {
            if (TextUtils.isEmpty(duration_edittext.getText().toString())) {
                Utils.toast_set(Activity_insert.this, "Insert Duration! ");
                return;
            }
            if (tag_update == 0) {
                Utils.analytics(this, "activity_tracked", "activity_tracked","");
                Datamodel_exercies data = new Datamodel_exercies();
                data.setDate(date_selected);
                data.setName(activity_name_get);
                data.setMets(met);
                data.setE_type("A");
                data.setIntensity(activity_intensity_get);
                data.setDuration(duration_edittext.getText().toString());
                data.setActivity_calories(String.valueOf(workout_caloires));

                // date_changer returns null on an unparseable date, so the record gets a null date
                // instead of failing. Duration and MET must still parse as doubles.
                Datamodel_exercies_firebase firebase_data = new Datamodel_exercies_firebase("D", "", activity_name_get, activity_intensity_get, "", Double.parseDouble(duration_edittext.getText().toString()), Double.parseDouble(met),workout_caloires,date_changer(date_selected),emoji);
                FirebaseFirestore.getInstance()
                        .collection("User")
                        .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                        .collection("Activity_track")
                        .add(firebase_data)
                        .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                            @Override
                            public void onComplete(Task<DocumentReference> task) {
                                task.isSuccessful();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                            }
                        });
                Map<String, Object> map = new HashMap<>();
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String formattedDate = df.format(new Date());
                map.put("Date",formattedDate);
                map.put("Name",activity_name_get);
                map.put("emoji",emoji);
                map.put("duration",duration_edittext.getText().toString());
                map.put("intensity",activity_intensity_get);
                // Here mets and "points" are stored as strings. "points" holds workout_caloires,
                // not workout_point.
                map.put("mets",String.valueOf(met));
                map.put("points",String.valueOf(workout_caloires));
                FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("ActivityRecent").document().set(map);
                if (mApp.getDirect_insert_activity() == 0) {
                    mApp.setDirect_insert_activity(1);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    finish();
                }
            } else {



                Datamodel_exercies data = new Datamodel_exercies();
                data.setDate(date_selected);
                data.setName(activity_name_get);
                data.setMets(met);
                data.setE_type("A");
                data.setIntensity(activity_intensity_get);
                data.setDuration(duration_edittext.getText().toString());
                data.setActivity_calories(String.valueOf(workout_caloires));
                data.setEmoji(emoji);

                Datamodel_exercies_firebase firebase_data = new Datamodel_exercies_firebase("D", "", activity_name_get, activity_intensity_get, "", Double.parseDouble(duration_edittext.getText().toString()), Double.parseDouble(met),workout_caloires,date_changer(date_selected),emoji);


                // The same local-to-cloud move as in activity_add_ios, except the model object
                // goes to "Activity_track".
                if (type.equals("LDB")) {
                    FirebaseFirestore.getInstance()
                            .collection("User")
                            .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                            .collection("Activity_track")
                            .add(firebase_data);


                    database_app.delete_track_activity(ID);
                } else {
                    FirebaseFirestore.getInstance()
                            .collection("User")
                            .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                            .collection("Activity_track")
                            .document(ID)
                            .set(firebase_data);

                }
                finish();

            }

        } catch (Exception e) {
            Utils.toast_set(this, e.getMessage() + "");
        }
    }

    /**
     * The parameter i is not read. For "LDB" the local row is deleted and the screen closes.
     * For a Firestore record, the screen closes whether the delete succeeds or fails.
     */
    private void delete_activity(int i, String ID, String type) {
        // A local delete finishes synchronously, so the screen closes at once. Firestore deletes
        // close it from the task callbacks.
        if (type.equals("LDB")) {
            database_app.delete_track_activity(ID);
            onBackPressed();
        } else {
            // The collection follows the same platform rule as the add methods. The delete must
            // hit the collection the record was written to.
            if(Pref.getkeyvalue("platform").equals("Android"))
            {
                FirebaseFirestore.getInstance()
                        .collection("User")
                        .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                        .collection("Activity_track")
                        .document(ID)
                        .delete()
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                onBackPressed();

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                onBackPressed();
                            }
                        });
            }
            else {
                //Added For Ios Database
                FirebaseFirestore.getInstance()
                        .collection("User")
                        .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                        .collection("ActivityTrack")
                        .document(ID)
                        .delete()
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                onBackPressed();

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                                onBackPressed();
                            }
                        });
            }

        }
    }

    /**
     * Called last from Init, because the voice and edit branches compute totals from bmr, program
     * and weight_pound. The MET extra must be numeric text. Double.parseDouble throws on null or
     * other text, and nothing here catches it.
     */
    private void get_intent_data() {
        activity_name_get = getIntent().getStringExtra("activity_name");
        activity_intensity_get = getIntent().getStringExtra("Intensity");
        met = getIntent().getStringExtra("MET");
        emoji = getIntent().getStringExtra("Emoji");
        // A missing emoji extra is looked up from the activity name, falling back to a check mark
        // if that lookup throws. An empty extra goes straight to the check mark.
        if (emoji == null) {
            try {
                emoji = Utils.getActivityEmoji(activity_name_get, this);
            } catch (Exception e) {
               emoji = "✅";
            }
        } else {
            if (emoji.equals("")) {
                emoji = "✅";
            }
        }
        emoji_tv.setText(emoji);
        MET_D = Double.parseDouble(met);

        name_textview.setText(activity_name_get);
        intensity_textview.setText(activity_intensity_get);
        // A supplied voice duration prefills the field. Init runs before onCreate registers the
        // TextWatcher, so setText does not trigger it, and the totals and label are computed here
        // directly. The value must be a whole number for Integer.parseInt.
        if (Utils.check_null_string(getIntent().getStringExtra("voice_duration"))) {
            track_button.setClickable(true);
            track_button.setAlpha(1.0f);
            duration_edittext.setText(getIntent().getStringExtra("voice_duration"));
            workout_caloires = (int)workout_Calories(bmr, MET_D,Integer.parseInt(getIntent().getStringExtra("voice_duration")));
            workout_point = (int)workout_calc(activity_intensity_get,Integer.parseInt(getIntent().getStringExtra("voice_duration")),weight_pound);
            if (program.equals("CALORIE")) {
                calories_tv.setText(workout_caloires + " "+ getString(R.string.str_calorie));
            } else {
                calories_tv.setText(workout_point + " " + getString(R.string.str_points_));
            }
        }
        // An "ID" extra switches to edit mode. tag_update = 1 sends both add methods to their
        // update branches, and the delete icon becomes visible.
        if (Utils.check_null_string(getIntent().getStringExtra("ID"))) {
            track_header.setText(getString(R.string.str_edit_activity));
            track_button.setText(getString(R.string.update));
            delete_activity = findViewById(R.id.delete_activity);
            delete_activity.setVisibility(View.VISIBLE);
            tag_update = 1;

            track_button.setClickable(true);
            track_button.setAlpha(1.0f);
            ID = getIntent().getStringExtra("ID");
            type = getIntent().getStringExtra("type");

            // Duration may arrive as decimal text, so it is parsed as a double and truncated. For
            // example, "45.7" becomes 45 in the field and in both totals.
            duration_edittext.setText(String.valueOf((int) Double.parseDouble(getIntent().getStringExtra("Duration"))));
            workout_caloires = (int)workout_Calories(bmr, MET_D,(int)Double.parseDouble(getIntent().getStringExtra("Duration")));
            workout_point = (int)workout_calc(activity_intensity_get,(int)Double.parseDouble(getIntent().getStringExtra("Duration")),weight_pound);
            // The label follows the active program, as in the text watcher.
            if (program.equals("CALORIE")) {
                calories_tv.setText(workout_caloires + " "+ getString(R.string.str_calorie));
            } else {
                calories_tv.setText(workout_point + " " + getString(R.string.str_points_));
            }

        }
        // This helper is opened here and closed in onDestroy.
        databaseHelper_new = new DatabaseHelper_new(this);
        databaseHelper_new.getReadableDatabase();
        databaseHelper_new.openDatabase();


    }

    /**
     * The order matters. Views are bound first, then the App date, database, program, BMR and
     * weight, and get_intent_data runs last because it reads all of them.
     */
    private void Init() {
        back_button = findViewById(R.id.done_button);
        name_textview = findViewById(R.id.name_textview);
        intensity_textview = findViewById(R.id.intensity_textview);
        duration_edittext = findViewById(R.id.duration_edittext);
        calories_tv = findViewById(R.id.calories_tv);
        track_button = findViewById(R.id.track_button);
        emoji_tv = findViewById(R.id.emoji_tv);
        track_header = findViewById(R.id.food_head);
        mApp = (App) getApplicationContext();
        date_selected = mApp.getDate_is();
        database_app = new Database_App(this);
        // The writable handle is kept so onDestroy can close it.
        sqLiteDatabase = database_app.getWritableDatabase();
        program = Utils.program(this);
        bmr = Utils.bmr(this);
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseFirestore = FirebaseFirestore.getInstance();
        // The hint starts in calorie units even under a points program. The watcher switches it to
        // points once the field is emptied.
        calories_tv.setHint("0 " + getString(R.string.str_calorie));
        delete_activity = findViewById(R.id.delete_activity);
        String weight = Utils.weight(this);
        double weight_d = Double.parseDouble(weight);
        // Converts kilograms to pounds. For example, 70 becomes 154.322. Utils.weight must return
        // numeric text, or parseDouble throws during onCreate.
        weight_pound = weight_d*2.2046;
        get_intent_data();

    }

    /**
     * Hourly BMR (bmr / 24) times MET times hours (minutes × 0.0166667 ≈ 1/60), rounded to a whole
     * number. For example, bmr "1800", MET 6 and 30 minutes give 75 × 6 × 0.500001 ≈ 225.0, so
     * 225.
     */
    public double workout_Calories(String bmr, double met, int minute) {
        double calories = 0;
        double bmr_d = Double.parseDouble(bmr);
        calories = Math.round((bmr_d / 24.) * (met) * ((minute) * (0.0166667)));
        return calories;
    }

    /**
     * The intensity match is exact and case-sensitive. "light intensity" uses 0.00033, "High
     * intensity" uses 0.00117, and any other text uses 0.00047. For example, 154.322 lb for 30
     * minutes at High gives 4629.66 × 0.00117 ≈ 5.42, so 5; Light gives ≈ 1.53, so 2.
     */
    public double workout_calc(String type, int duration,double weight_pound)
    {
        double points = 0.0;
        if(type.equals("light intensity"))
        {
            points = Math.round(weight_pound*duration*0.00033);
        }
        else if(type.equals("High intensity"))
        {
            points = Math.round(weight_pound*duration*0.00117);
        }
        else
        {
            points = Math.round(weight_pound*duration*0.00047);
        }

        return points;
    }

    @Override
    protected void onDestroy() {
        // Both handles are closed before super.onDestroy. The null checks cover an onCreate that
        // failed before they were set.
        if (databaseHelper_new != null) {
            databaseHelper_new.close();
        }
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
        super.onDestroy();
    }

    /**
     * Delete callbacks also call this. Exceptions from super or finish are swallowed so a callback
     * arriving after the screen is gone does not crash.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            finish();
        }catch (Exception e){}
    }
    /**
     * Turns a "dd/MM/yyyy" string into a Date for the Android record. The date is parsed, then
     * formatted and parsed back with the US locale, so both steps must use the same pattern. Returns null when the input is null or cannot be parsed.
     */
    private java.util.Date date_changer(String or_date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat Firebase_Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        SimpleDateFormat Firebase_Format_1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        Date data = null;
        if (or_date != null) {
            try {
                data = dateFormat.parse(or_date);
                Objects.requireNonNull(data);
                // The 'Z' is quoted, so it is a literal letter, not a zone. Both formatters use
                // the default time zone, and the round trip returns the same local-midnight
                // instant that the first parse produced.
                data = Firebase_Format_1.parse(Firebase_Format.format(data));
            } catch (ParseException e) {
                e.printStackTrace();
                data = null;
            }
        }

        return data;
    }
}

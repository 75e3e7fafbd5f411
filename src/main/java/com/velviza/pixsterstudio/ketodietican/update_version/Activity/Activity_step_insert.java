/*
 * Lets the user enter a manual step count, with an optional distance, and saves it as a
 * "CustomSteps" activity in the signed-in user's Firestore data. Each change to the step field
 * recomputes the calories estimate, which is stored in the shared field cal, and enables the add
 * button only for a parseable non-zero count. On add, add_customStep_firebase builds a document
 * whose collection, key names and date format depend on the stored "platform" preference. When
 * customStepId is empty it adds a new document; otherwise it updates the document with that ID.
 * The screen closes when the write finishes.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.widget.EmojiTextView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class Activity_step_insert extends AppCompatActivity {
    private ImageView back_button;
    private App mApp;
    private String date_selected = "";
    private EditText km_edittext, duration_edittext;
    private TextView calories_tv, track_header;
    private Button add_button;
    private EmojiTextView emoji_tv;
    private CustomSharedPreference Pref;
    /**
     * The calories estimate for the current step count; the text watcher sets it and the save path
     * reads it, so it always reflects the last valid entry.
     */
    private int cal = 0;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseFirestore mFirebaseFirestore;
    /**
     * The ID of the document being edited, taken from the intent; an empty value means a new entry
     * is created.
     */
    private String customStepId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        String language_key = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language_key, this);
        setContentView(R.layout.activity_step_insert);
        Init();
        // The button stays disabled until the watcher sees a valid non-zero count.
        add_button.setClickable(false);
        customStepId = getIntent().getStringExtra("customStepId");
        duration_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    try {
                    // A count of zero keeps the button disabled, and so does text that fails to
                    // parse, such as a value beyond the int range.
                    if (Integer.parseInt(String.valueOf(s)) != 0) {
                        // The estimate is 0.04 calories per step, truncated by the int cast; 1234
                        // steps give 49.36, which becomes 49.
                        cal = (int) (Integer.parseInt(String.valueOf(s)) * 0.04);
                        calories_tv.setText(cal + " " + getString(R.string.cal));
                        add_button.setClickable(true);
                        add_button.setAlpha(1f);
                    } else {
                        add_button.setClickable(false);
                        add_button.setAlpha(0.5f);
                    }
                    } catch (NumberFormatException e) {
                        add_button.setClickable(false);
                        add_button.setAlpha(0.5f);
                    }
                } else {
                    add_button.setClickable(false);
                    add_button.setAlpha(0.5f);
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

        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check sits here as well as in the watcher, because the button's
                // clickable state alone may not block every tap.
                if (TextUtils.isEmpty(duration_edittext.getText().toString())) {
                    Utils.toast_set(Activity_step_insert.this, "Insert step! ");
                } else {
                    // The "AddMenualCount" preference is incremented before the write starts, so
                    // it counts attempts even if the Firestore write later fails.
                    int add_count = Pref.getintkeyvalue("AddMenualCount");
                    add_count = add_count + 1;
                    Pref.setintkeyvalue("AddMenualCount", add_count);
                    add_customStep_firebase();

                }
            }
        });
    }

    /**
     * Any exception raised while parsing input or building the request is caught and logged at the
     * end, and in that case the screen stays open.
     */
    private void add_customStep_firebase() {
        try {
            // The step field is parsed again here rather than reusing the watcher's value, so it
            // must still hold a valid int.
            int count = Integer.parseInt(duration_edittext.getText().toString());
            // date_selected is refreshed from the app's current date, and the same value is parsed
            // into a Date for the Android-format document.
            Date date = date_changer(date_selected = mApp.getDate_is());
            int calories = cal;
            int distance = 0;
            // Distance is optional; a blank field stores 0, and otherwise it must parse as a whole
            // number.
            if (TextUtils.isEmpty(km_edittext.getText().toString())) {
                distance = 0;
            } else {
                distance = Integer.parseInt(km_edittext.getText().toString());
            }
            String emoji = emoji_tv.getText().toString();
            // The "platform" preference selects one of two document layouts. "Android" uses the
            // "Activity_track" collection, lowercase keys and a Date value; any other value uses
            // "ActivityTrack", capitalised Count, Date and Name keys, and the raw date string.
            if (Pref.getkeyvalue("platform").equals("Android")) {
                Map<String, Object> map = new HashMap<>();
                map.put("count", count);
                map.put("date", date);
                map.put("name", "CustomSteps");
                map.put("calories", calories);
                map.put("distance", distance);
                map.put("emoji", emoji);
                map.put("type", "c");
                // An empty ID creates a new document with a generated ID; otherwise the existing
                // document is updated with the same fields.
                if (customStepId.equals("")) {
                    FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                            .collection("Activity_track")
                            .add(map)
                            .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                @Override
                                public void onComplete(@NonNull Task<DocumentReference> task) {
                                    // On a new add, the screen closes only when the write
                                    // succeeds; on failure it logs and stays open, so the user can
                                    // retry.
                                    if (task.isSuccessful()) {
                                        finish();
                                    } else {
                                        Log.d("keto_measurement", "onComplete :unsuccessfully :  " + task.getException().getMessage());
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Log.d("keto_measurement", "onComplete :onFailure : " + e.getMessage());
                                }
                            });
                } else {
                    // On an update, both the complete and failure listeners call finish, so the
                    // screen closes whatever the outcome.
                    FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                            .collection("Activity_track").document(customStepId)
                            .update(map)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                   finish();
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    finish();
                                }
                            });
                }
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("Count", count);
                // This layout stores date_selected exactly as the app holds it, which date_changer
                // expects in dd/MM/yyyy form, instead of converting it to a Date.
                map.put("Date", date_selected);
                map.put("Name", "CustomSteps");
                map.put("calories", calories);
                map.put("distance", distance);
                map.put("emoji", emoji);
                map.put("type", "c");

                // The add-versus-update choice and its finishing rules are the same as in the
                // Android branch above.
                if (customStepId.equals("")) {
                    FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                            .collection("ActivityTrack")
                            .add(map)
                            .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                @Override
                                public void onComplete(@NonNull Task<DocumentReference> task) {
                                    if (task.isSuccessful()) {
                                        finish();
                                    } else {
                                        Log.d("keto_measurement", "onComplete :unsuccessfully :  " + task.getException().getMessage());
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Log.d("keto_measurement", "onComplete :onFailure : " + e.getMessage());
                                }
                            });
                } else {
                    FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                            .collection("ActivityTrack").document(customStepId)
                            .update(map)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                   finish();
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    finish();
                                }
                            });
                }
            }
        } catch (Exception e) {
            // Parse errors, a null current user from requireNonNull, and other setup failures end
            // up here and are only logged.
            Log.d("keto_measurement", "add_customStep_firebase: Exception : " + e.getMessage());
        }
    }

    private void Init() {
        mApp = (App) getApplicationContext();
        back_button = findViewById(R.id.done_button);
        km_edittext = findViewById(R.id.km_edittext);
        duration_edittext = findViewById(R.id.duration_edittext);
        calories_tv = findViewById(R.id.calories_tv);
        add_button = findViewById(R.id.add_button);
        track_header = findViewById(R.id.food_head);
        emoji_tv = findViewById(R.id.emoji_tv);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity, so the extra finish call has no
        // further effect.
        super.onBackPressed();
        finish();

    }

    /**
     * Parses a dd/MM/yyyy string, formats it as a 'T'/'Z'-patterned string and parses that string
     * back. The result is midnight of that day in the device's default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private Date date_changer(String dateString) {
        DateFormat f;
        SimpleDateFormat f1;
        f = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
        f1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // f1 and f2 share the same pattern and both use the default time zone, so the round trip
        // keeps the instant; the literal 'Z' does not switch either one to UTC.
        SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // A null input skips parsing and returns null.
        if (dateString != null) {
            Date d0;

            try {
                d0 = f.parse(dateString);
                String onlyDate = f1.format(Objects.requireNonNull(d0));
                return f2.parse(onlyDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // A date that does not match dd/MM/yyyy also reaches this line after its stack trace is
        // printed, so callers can receive null for bad input.
        return null;
    }


}

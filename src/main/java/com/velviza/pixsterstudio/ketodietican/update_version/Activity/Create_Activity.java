/*
 * Lets the user define a custom activity, with a name, an emoji and an intensity, and stores it in
 * the signed-in user's "ActivityCustom" collection in Firestore. Choosing an intensity in a
 * number-picker dialog sets the intensity text, the METs value and the points; in the CALORIE
 * program the points are replaced by calories burned over 60 minutes, worked out from the stored
 * BMR. An emoji comes either from five quick picks or from a bottom sheet grid, and both paths
 * share selected_emojiPos and emojiString. check_validation enables the save button once the name
 * and intensity fields both hold text.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.NumberPicker;
import com.velviza.pixsterstudio.ketodietican.update_version.emoji_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.notesclass;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Init must run before any listener is attached, because every view field stays null until it has
 * run.
 */
public class Create_Activity extends AppCompatActivity {


    private EditText activity_name_edittext, activity_intensity_edittext, activity_points_edittext, duration_edittext;
    private TextView cal_tv, em_tv,
            point_tv, emj_title, em1, em2, em3, em4, em5;
    private ImageView arrow, more_em;
    private Button save_button;
    private SQLiteDatabase sqLiteDatabase;
    private Database_App database_app;
    /**
     * Index order matches the picker values 0..2, so picker value 0 is "High".
     */
    private final String[] intensity_arry = {"High", "Medium", "Low"};
    /**
     * Holds the picker's current choice while the intensity dialog is open; the OK button reads
     * it.
     */
    private String intensity_level = "High";
    private String bmr;
    /**
     * The METs value for the chosen intensity: 0.0 until the dialog is confirmed, then 1.5, 4.5 or
     * 9.5.
     */
    private double mets_send = 0.0;
    /**
     * Saved as "points" and kept as text, because it is also written straight into the points
     * field.
     */
    private String activity_points = "0.0";
    private CustomSharedPreference Pref;
    /**
     * The emoji that gets saved; it starts as the check mark that the label also uses as its
     * fallback.
     */
    private String emojiString = "\u2705";
    /**
     * Index of the chosen emoji: -1 means none, 0..4 a quick pick, and any other value a pick from
     * the bottom sheet grid.
     */
    private int selected_emojiPos = -1;
    /**
     * Set only by the sheet's add button; the dismiss listener reads it to decide whether to keep
     * or undo the sheet's selection.
     */
    private boolean savepressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Requests dark status bar icons so they show against a light status bar.
        getWindow().getDecorView().
                setSystemUiVisibility
                        (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);

        Pref = new CustomSharedPreference(this);
        // The locale has to be applied before setContentView so that the inflated layout picks up
        // strings in the stored language.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), this);
        setContentView(R.layout.activity_create_);
        Init();
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Validation runs again here because the save button is only made unclickable,
                    // not disabled.
                    if (check_validation()) {

                        Utils.analytics(Create_Activity.this,"custom_activity","custom_activity","");
                        Map<String,Object> activity =new HashMap<>();

                        activity.put("Name",activity_name_edittext.getText().toString());
                        activity.put("emoji",emojiString);
                        activity.put("intensity",activity_intensity_edittext.getText().toString());
                        // METs and points are both stored as strings; METs stays "0.0" if the
                        // intensity dialog was never confirmed.
                        activity.put("mets",String.valueOf(mets_send));
                        // This stores activity_points, not the text of the points field. It holds
                        // the points computed in the intensity dialog, or the calories in the
                        // CALORIE program.
                        activity.put("points",activity_points);

                        // getCurrentUser() returns null when no user is signed in; the
                        // NullPointerException that follows is caught below and shown as a toast.
                        // set() runs asynchronously and its result is not awaited.
                        FirebaseFirestore.getInstance().collection("User").
                                document(FirebaseAuth.getInstance().getCurrentUser().getUid()).
                                collection("ActivityCustom").
                                document().set(activity);

                        // The screen closes straight after the write is queued, without waiting
                        // for Firestore to confirm it.
                        finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(Create_Activity.this, "Unable to save activity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The intensity field is filled only through this dialog, so the field's own text can only
        // be one of the three levels.
        activity_intensity_edittext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popup_for_intensity();
            }
        });
        // Re-running validation on each keystroke keeps the save button state in step with the
        // name field.
        activity_name_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                check_validation();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The duration field only triggers validation; its value is not used in any calculation
        // here.
        duration_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                check_validation();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();


            }
        });

        more_em.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmojiDail();
            }
        });

        setOnclickforemojis();

    }

    /**
     * The list order fixes each quick emoji's index, from em1 at 0 to em5 at 4; selected_emojiPos
     * depends on this order.
     */
    private ArrayList<View> getVlist() {
        ArrayList<View> viewlist = new ArrayList<>();
        viewlist.add(em1);
        viewlist.add(em2);
        viewlist.add(em3);
        viewlist.add(em4);
        viewlist.add(em5);
        return viewlist;

    }

    /**
     * One shared listener serves all five quick emojis, and setslected finds the tapped view by
     * identity.
     */
    private void setOnclickforemojis() {
        ArrayList<View> viewlist = getVlist();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setslected(viewlist, view);
            }
        };

        em1.setOnClickListener(onClickListener);
        em2.setOnClickListener(onClickListener);
        em3.setOnClickListener(onClickListener);
        em4.setOnClickListener(onClickListener);
        em5.setOnClickListener(onClickListener);
    }

    /**
     * Redraws the quick emoji highlights from selected_emojiPos after the bottom sheet closes.
     * With -1, no index matches in the loop, so every view gets the plain background.
     */
    private void setslectedafterDailog() {
        int dpvalue = (int) dpTopixel(10f, Create_Activity.this);
        ArrayList<View> viewlist = getVlist();

        // a position beyond the five quick emojis means none of them is highlighted
        if (selected_emojiPos > 4) {
            for (int a = 0; a < viewlist.size(); a++) {

                viewlist.get(a).setBackground(getResources().getDrawable(R.drawable.round_rect));
                viewlist.get(a).setPadding(dpvalue, dpvalue, dpvalue, dpvalue);
            }
        } else {


            // Padding is set again after each background change, because setting a background
            // drawable can replace the view's padding.
            for (int a = 0; a < viewlist.size(); a++) {

                if (a == selected_emojiPos) {
                    viewlist.get(a).setBackground(getResources().getDrawable(R.drawable.cont_button));
                } else {
                    viewlist.get(a).setBackground(getResources().getDrawable(R.drawable.round_rect));
                }
                viewlist.get(a).setPadding(dpvalue, dpvalue, dpvalue, dpvalue);
            }

        }


    }

    /**
     * Copies the tapped view's text into em_tv and emojiString and highlights only that view. For
     * example, tapping em3 sets selected_emojiPos to 2.
     */
    private void setslected(ArrayList<View> viewlist, View view) {

        em_tv.setText(((TextView) view).getText());
        int dpvalue = (int) dpTopixel(10f, Create_Activity.this);
        for (int a = 0; a < viewlist.size(); a++) {
            if (view == viewlist.get(a)) {
                selected_emojiPos = a;
                emojiString = ((TextView) view).getText().toString();
                viewlist.get(a).setBackground(getResources().getDrawable(R.drawable.cont_button));
            } else {
                viewlist.get(a).setBackground(getResources().getDrawable(R.drawable.round_rect));
            }
            viewlist.get(a).setPadding(dpvalue, dpvalue, dpvalue, dpvalue);
        }
    }

    /**
     * Opens a bottom sheet grid of every emoji in R.array.emoji_list. The adapter callback updates
     * selected_emojiPos and emojiString live while the user browses.
     */
    private void showEmojiDail() {

        // These snapshots let a dismiss without saving restore the selection that was in place
        // before the sheet opened.
        final int orgpos = selected_emojiPos;
        final String orgemoji = emojiString;
        // Reset on each opening so that an earlier save cannot count for this sheet.
        savepressed = false;

        BottomSheetDialog bottomSheerDialog = new BottomSheetDialog(this);
        View bottomSheetview = getLayoutInflater().inflate(R.layout.dail_choose_emoji_activity, null);
        bottomSheerDialog.setContentView(bottomSheetview);
        Objects.requireNonNull(bottomSheerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        RecyclerView recyclerView = bottomSheerDialog.findViewById(R.id.rec_emojis);
        Button add_emoji = bottomSheerDialog.findViewById(R.id.add_emoji);
        List<notesclass> emojilist = new ArrayList<>();
        emojilist = getList();
        // The adapter receives the current position so it can mark the already chosen emoji.
        emoji_adapter adapter = new emoji_adapter(emojilist, this, selected_emojiPos, new emoji_adapter.checkchange() {
            @Override
            public void change(int pos, String emj) {
                selected_emojiPos = pos;
                emojiString = emj;
            }

        });
        recyclerView.setHasFixedSize(true);
        // Shows the emojis in a grid of four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        add_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savepressed = true;
                // An empty choice shows the check mark on the label, but emojiString itself is
                // left unchanged.
                if (emojiString.equals("")) {
                    em_tv.setText("\u2705");

                } else {
                    em_tv.setText(emojiString);
                }
                bottomSheerDialog.dismiss();
            }
        });

        // without a save, the selection made in the sheet is rolled back
        bottomSheerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (savepressed) {
                    setslectedafterDailog();
                } else {
                    // Swiping away or tapping outside the sheet also reaches this branch and rolls
                    // back the choice.
                    selected_emojiPos = orgpos;
                    emojiString = orgemoji;
                    setslectedafterDailog();
                }
            }
        });
        bottomSheerDialog.show();


    }

    /**
     * Wraps each string of R.array.emoji_list in a notesclass item that starts unselected (0).
     */
    private List<notesclass> getList() {
        List<notesclass> list = new ArrayList<>();
        String emojilistString[] = getResources().getStringArray(R.array.emoji_list);

        for (int b = 0; b < emojilistString.length; b++) {
            notesclass item = new notesclass();
            item.setSelected(0);
            item.setEmojistring(emojilistString[b]);
            list.add(item);
        }
        return list;
    }

    /**
     * Converts using the horizontal physical dpi over 160 and rounds the result. For example, 10
     * at an xdpi of 320 gives 20 pixels.
     */
    public float dpTopixel(float dpvalue, Context context) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return Math.round(dpvalue * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));

    }

    /**
     * Looks up every view, loads the BMR and opens the writable database that onDestroy closes.
     */
    private void Init() {

        activity_name_edittext = findViewById(R.id.activity_name_edittext);
        activity_intensity_edittext = findViewById(R.id.activity_intensity_edittext);
        activity_points_edittext = findViewById(R.id.activity_points_edittext);
        duration_edittext = findViewById(R.id.duration_edittext);
        cal_tv = findViewById(R.id.cal_tv);
        save_button = findViewById(R.id.save_button);
        point_tv = findViewById(R.id.point_tv);
        arrow = findViewById(R.id.arrow);
        emj_title = findViewById(R.id.emj_title);
        em_tv = findViewById(R.id.em_tv);
        more_em = findViewById(R.id.more_em);
        // The CALORIE program relabels the points caption at startup, and popup_for_intensity
        // relabels it again.
        if (Utils.program(this).equals("CALORIE")) {
            point_tv.setText(getString(R.string.str_cal_erarn_sec));
        }
        bmr = Utils.bmr(this);
        database_app = new Database_App(this);
        sqLiteDatabase = database_app.getWritableDatabase();
        // Until validation passes, the save button starts out unclickable.
        save_button.setClickable(false);

        em1 = findViewById(R.id.em1);
        em2 = findViewById(R.id.em2);
        em3 = findViewById(R.id.em3);
        em4 = findViewById(R.id.em4);
        em5 = findViewById(R.id.em5);

    }

    /**
     * Shows an intensity picker; Cancel closes it without changing anything, and OK applies the
     * choice.
     */
    private void popup_for_intensity() {

        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.intensity_dialouge_layout, null);
        // The picker opens at index 0 and onValueChange fires only when the value changes, so
        // resetting here means OK without scrolling gives "High".
        intensity_level = intensity_arry[0];
        NumberPicker intensity_picker = linearLayout.findViewById(R.id.intensity_picker);
        intensity_picker.setMinValue(0);
        intensity_picker.setMaxValue(intensity_arry.length - 1);
        intensity_picker.setDisplayedValues(intensity_arry);
        intensity_picker.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                intensity_level = intensity_arry[newVal];
            }
        });
        // Not cancelable, so only Ok or Cancel can close it.
        AlertDialog builder = new AlertDialog.Builder(this)
                .setPositiveButton("Ok", null)
                .setNegativeButton("Cancel", null)
                .setView(linearLayout)
                .setCancelable(false)
                .create();
        builder.show();

        // getButton returns the button only after show(), and replacing its listener keeps the
        // dialog from closing on its own.
        Button ok = builder.getButton(AlertDialog.BUTTON_POSITIVE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_intensity_edittext.setText(intensity_level);
                // The stored weight is parsed with Float.valueOf, which throws
                // NumberFormatException on text that is not a number.
                activity_points = String.valueOf(calcPoints(Float.valueOf(Utils.weight(Create_Activity.this)), intensity_level));
                activity_points_edittext.setText(activity_points);

                mets_send = mets_calculation(intensity_level);

                // In the CALORIE program the points become calories for a fixed 60 minutes,
                // overwriting the calcPoints result that is already in the points field.
                if (Utils.program(Create_Activity.this).equals("CALORIE")) {
                    point_tv.setText(getString(R.string.str_cal_erarn_sec));
                    activity_points = String.valueOf(workout_Calories(bmr, mets_send, 60));
                    cal_tv.setText(String.valueOf(workout_Calories(bmr, mets_send, 60)));
                }
                check_validation();
                builder.dismiss();
            }
        });

    }

    /**
     * Returns true, and makes the save button clickable at full opacity, only when the name and
     * intensity fields are both non-empty; otherwise it dims the button to half opacity.
     */
    private boolean check_validation() {

        if (!TextUtils.isEmpty(activity_name_edittext.getText().toString())
                && !TextUtils.isEmpty(activity_intensity_edittext.getText().toString())) {
            save_button.setClickable(true);
            save_button.setAlpha(1.0f);
            return true;
        }
        save_button.setClickable(false);
        save_button.setAlpha(0.5f);
        return false;
    }

    /**
     * Looks up points from a weight band and intensity. For example, a weight of 75 with "High"
     * gives 7.0. A weight of 50 or less, or an unmatched intensity, gives 0.0.
     */
    private double calcPoints(Float weight, String intensity) {
        double points = 0.0;

        // Each band includes its lower bound and excludes its upper one, except the first band,
        // which starts above 50.
        if (weight > 50 && weight < 70) {
            if (intensity == "Low") {
                points = 2.0;
            } else if (intensity == "Medium") {
                points = 3.0;
            } else {
                if (intensity == "High") {
                    points = 5.0;
                }
            }
        } else if (weight >= 70 && weight < 90) {
            if (intensity == "Low") {
                points = 2.5;
            } else if (intensity == "Medium") {
                points = 4.0;
            } else {
                if (intensity == "High") {
                    points = 7.0;
                }
            }
        } else if (weight >= 90 && weight < 110) {
            if (intensity == "Low") {
                points = 3.0;
            } else if (intensity == "Medium") {
                points = 5.5;
            } else {
                if (intensity == "High") {
                    points = 9.0;
                }
            }
        } else if (weight >= 110 && weight < 130) {
            if (intensity == "Low") {
                points = 4.0;
            } else if (intensity == "Medium") {
                points = 6.5;
            } else {
                if (intensity == "High") {
                    points = 10.5;
                }
            }
        } else if (weight >= 130) {
            if (intensity == "Low") {
                points = 4.5;
            } else if (intensity == "Medium") {
                points = 7.5;
            } else {
                if (intensity == "High") {
                    points = 13.0;
                }
            }
        }
        return points;

    }

    /**
     * Any text other than the three levels gives 0.0.
     */
    private double mets_calculation(String intensity_level) {
        double mets = 0.0;
        if (intensity_level.equals("Low")) {
            mets = 1.5;
        } else if (intensity_level.equals("Medium")) {
            mets = 4.5;
        } else if (intensity_level.equals("High")) {
            mets = 9.5;
        }
        return mets;
    }

    /**
     * Works out calories burned from an hourly BMR share multiplied by METs and by hours. For
     * example, a bmr of "1800" with METs 9.5 over 60 minutes gives 75 × 9.5 × 1.000002 ≈ 712.5014,
     * which rounds to 713. A bmr that is not a number throws NumberFormatException.
     */
    public double workout_Calories(String bmr, double mets, int time) {
        double workout_calories = Double.parseDouble(bmr) / 24;
        // Multiplying by 0.0166667 turns minutes into hours.
        workout_calories = workout_calories * mets * ((time) * 0.0166667);
        workout_calories = Math.round(workout_calories);
        return workout_calories;
    }

    /**
     * Closes the database handle that Init opened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sqLiteDatabase.close();
    }

}

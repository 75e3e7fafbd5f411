/*
 * Collects the user's height during onboarding, either as feet plus inches or as centimetres, with
 * a segmented button to switch between them. onCreateView finds the views, fills the feet and inch
 * fields from Utils.height_cms, and attaches text watchers. Each watcher parses its field into
 * cem_set, feet_set or inch_set and calls check_validation, which shows or hides the continue
 * button and tells MainActivity whether to show its next control. Switching units converts through
 * heightconvert and heightconvert_to_cm. Continue saves the height in metres and centimetres to
 * shared preferences, then animateexit replaces this fragment with Fragment_age_5 when its last
 * animation ends.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.DecimalDigitsInputFilter;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.NumberPicker;

import java.util.Objects;

/**
 * Holds one mutable copy of the height in three int fields plus the text of three EditTexts; type
 * decides which copy check_validation and set_height(int) read.
 */
public class Fragment_4 extends Fragment {

    private View view;
    private TextView ft, cm;
    private Button continue_button;
    private NumberPicker cm_numberpicker, before_point_kg, after_point_kg;
    private RelativeLayout layout_cm, layout_ftin;
    private EditText edt_cm, edt_ft, edt_inch;
    private SegmentedButtonGroup segmentedButtonGroupMain;
    /**
     * Used here only to read the saved language key before the layout is inflated.
     */
    private CustomSharedPreference Pref;
    private int type = 0;   //0 for ft and 1 for cm
    /**
     * Last parsed values: whole centimetres, feet, and inches. The text watchers, the unit
     * conversions and check_validation all read and write them, so they can differ from the
     * visible text until the next watcher call.
     */
    private int cem_set = 0, feet_set = 0, inch_set = 0;
    /**
     * Shown whenever the current unit's value fails validation or cannot be parsed, and hidden
     * when it passes.
     */
    private TextView tv_error_message;
    RelativeLayout layout_main,layout_second;
    TextView textview,textview1;

    /**
     * Setup must run in this order: set the locale, inflate, Init so the view fields are not null,
     * seed the height, then apply the ft/in look. The watchers are added last, so the setText
     * calls made while seeding do not fire them.
     */
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        FragmentActivity lifecycleActivity = getActivity();
        Objects.requireNonNull(lifecycleActivity);
        Pref = new CustomSharedPreference(lifecycleActivity);

        // Set before inflate so the layout's strings resolve in the stored language.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"),getActivity());
        this.view = inflater.inflate(R.layout.fragment_fragment_4, container, false);
        Init();
        // Fills feet_set and inch_set before change_value(0) copies them into the number pickers.
        set_height();
        change_value(0);
        // Limits the typed centimetre text with DecimalDigitsInputFilter, built here with 4 and 1.
        edt_cm.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 1)});

        // change Status bar color
        Utils.changeStatusBarColor(getActivity(), R.color.onboard_white);

        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next_click();
            }
        });

        // Position 0 selects feet and inches and position 1 selects centimetres. Each branch sets
        // type before converting, because the conversion's setText calls fire the watchers, which
        // validate against type.
        segmentedButtonGroupMain.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int position) {
                if (position == 0) {
                    type = 0;
                    change_value(0);
                    segmentedButtonGroupMain.setPosition(0, true);
                    // Rebuilds the feet and inch text from cem_set, so a value typed in cm carries
                    // over. For example, 170 cm becomes 5 ft 7 in.
                    onClick_ftin();

                } else {
                    type = 1;
                    change_value(1);
                    segmentedButtonGroupMain.setPosition(1, true);
                    // Converts the current feet and inch text into the cm field. For example, 5 ft
                    // 7 in becomes 170.
                    onClick_cm();

                    // Places the caret after the converted number so the user can keep editing.
                    int pos = edt_cm.getText().length();
                    edt_cm.setSelection(pos);
                }

            }
        });

        edt_cm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A decimal value (for example "170.5", which the decimal filter allows) is kept
                // in whole centimetres; any other parse failure clears cem_set.
                try {
                    if (Utils.check_null_string(s.toString())) {
                        if (Double.parseDouble(String.valueOf(s)) != 0) {
                            // A non-zero cm entry forces type to 1, so check_validation checks it
                            // against the centimetre range even if the ft/in tab was not clicked.
                            type = 1;
                            // The fraction is truncated, so "170.5" gives cem_set 170.
                            cem_set = (int) Double.parseDouble(s.toString());
                            tv_error_message.setVisibility(View.INVISIBLE);

                        } else {
                            cem_set = 0;
                            tv_error_message.setVisibility(View.VISIBLE);
                            ((MainActivity) getActivity()).hide_show_next(false);
                        }

                    } else {
                        cem_set = 0;
                        tv_error_message.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).hide_show_next(false);
                    }
                    // Runs on every change, so the continue button follows each keystroke.
                    check_validation();
                } catch (Exception e) {
                    // A parse failure, such as text of only ".", counts as no height and hides the
                    // continue button through check_validation.
                    cem_set = 0;
                    check_validation();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edt_ft.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    if (Utils.check_null_string(s.toString())) {
                        if (Utils.check_null_string(edt_ft.getText().toString())) {
                            // A feet value of 0 leaves feet_set and focus unchanged;
                            // check_validation then rejects the entry because the feet text parses
                            // to 0.
                            if (Integer.parseInt(edt_ft.getText().toString().trim()) != 0) {
                                // Moves focus to the inch field once a non-zero feet digit is
                                // typed, so a height can be entered in one pass.
                                edt_inch.requestFocus();
                                feet_set = Integer.parseInt(s.toString());
                                tv_error_message.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            feet_set = 0;
                            tv_error_message.setVisibility(View.VISIBLE);
                            ((MainActivity) getActivity()).hide_show_next(false);
                        }

                    } else {
                        feet_set = 0;
                        tv_error_message.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).hide_show_next(false);
                    }
                    check_validation();
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edt_inch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {

                    Log.d("keto_measurement", "edt_inch onTextChanged: " + s);

                    if (Utils.check_null_string(s.toString())) {

                        // Only 0 to 11 inches are stored. For example, typing "13" resets the
                        // field to "0"; that setText fires this watcher again with "0", which
                        // stores 0 when the feet text is non-zero.
                        if (Integer.parseInt(s.toString().trim()) < 12) {
                            // With 0 feet the inch value is not stored and only the mode is set
                            // back to feet and inches. An empty or non-numeric feet field makes
                            // parseInt throw, and the catch below logs it.
                            if (Integer.parseInt(edt_ft.getText().toString().trim()) == 0) {
                                type = 0;
                            } else {
                                inch_set = Integer.parseInt(s.toString());
                                tv_error_message.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            edt_inch.setText("0");
                            inch_set = 0;
                        }
                    } else {
                        // Clearing the inch field is not an error here. check_validation still
                        // hides the continue button, because its feet/inches rule requires inch
                        // text to be present.
                        inch_set = 0;
                        tv_error_message.setVisibility(View.INVISIBLE);
                    }
                    check_validation();
                } catch (Exception e) {
                    Log.d("keto_measurement", "edt_inch onTextChanged: Exception :" + e.getMessage());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return this.view;
    }

    /**
     * Each time the screen returns, logs an appearance event and opens the keyboard on the inch
     * field with the caret at the end.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utils.analytics(getContext(), "HeightScreenAppear", "HeightScreenAppear","");
        FragmentActivity lifecycleActivity = getActivity();
        Objects.requireNonNull(lifecycleActivity);
        Utils.openKeyBoard(edt_inch, lifecycleActivity);
        int pos = edt_inch.getText().length();
        edt_inch.setSelection(pos);
    }

    /**
     * Requires that onCreateView has already set view. The entry animation starts only while the
     * fragment is attached to a context.
     */
    private void Init() {
        ft = view.findViewById(R.id.ft);
        cm = view.findViewById(R.id.cm);
        continue_button = view.findViewById(R.id.continue_button);
        before_point_kg = view.findViewById(R.id.before_point_kg);
        after_point_kg = view.findViewById(R.id.after_point_kg);
        cm_numberpicker = view.findViewById(R.id.cm_numberpicker);
        edt_cm = view.findViewById(R.id.edt_cm);
        edt_ft = view.findViewById(R.id.edt_ft);
        edt_inch = view.findViewById(R.id.edt_inch);
        segmentedButtonGroupMain = view.findViewById(R.id.segmentedButtonGroupMain);
        layout_cm = view.findViewById(R.id.layout_cm);
        layout_ftin = view.findViewById(R.id.layout_ftin);
        tv_error_message = view.findViewById(R.id.tv_error_message);
        textview = view.findViewById(R.id.textview);
        textview1 = view.findViewById(R.id.textview1);
        layout_main = view.findViewById(R.id.layout_main);
        layout_second = view.findViewById(R.id.layout_second);
        if (getContext() != null)
            animateentry();
    }

    /**
     * Writes two string preferences: "Height_new" in metres and "Height_new_cen" in centimetres.
     * Mode 0 totals inches as inch + feet × 12, so 5 ft 7 in gives 67 in, 170.18 cm and 1.7018 m.
     * Otherwise the cm text is saved as typed, so "170.5" gives "170.5" and 1.705 m. Any failure
     * leaves both preferences unchanged.
     */
    private void set_height(int i) {
        try {
            if (i == 0) {
                // Reads the field text rather than feet_set and inch_set, so what is saved matches
                // what is on screen.
                double inches = Utils.convert_input_string(edt_inch.getText().toString()) + Utils.convert_input_string(edt_ft.getText().toString()) * 12.0;
                double metres = inches * 2.54d;
                metres /= 100.0d;
                if (getContext() != null) {
                    Utils.sharedPreferences_editer(getContext()).putString("Height_new", String.valueOf(metres)).apply();
                    Utils.sharedPreferences_editer(getContext()).putString("Height_new_cen", String.valueOf(inches * 2.54d)).apply();
                }
            } else {
                if (getContext() != null) {
                    // Saved as the raw text, not as cem_set, so a typed decimal such as "170.5" is
                    // kept.
                    Utils.sharedPreferences_editer(getContext()).putString("Height_new_cen", String.valueOf(edt_cm.getText().toString())).apply();
                    double metres = Utils.convert_input_string(edt_cm.getText().toString()) / 100.0;
                    Utils.sharedPreferences_editer(getContext()).putString("Height_new", String.valueOf(metres)).apply();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Applies one unit's look: highlights the chosen label, sets picker ranges, seeds the pickers
     * from the stored values, and shows only that unit's input layout. Feet go from 3 to 12,
     * inches from 0 to 11, and centimetres from 20 to 250.
     */
    private void change_value(int i) {
        if (i == 0) {
            ft.setTextColor(Color.parseColor("#fea747"));
            ft.setBackgroundColor(Color.parseColor("#424242"));
            cm.setTextColor(Color.parseColor("#424242"));
            cm.setBackgroundColor(Color.parseColor("#ffffff"));
            before_point_kg.setMinValue(3);
            before_point_kg.setMaxValue(12);
            after_point_kg.setMinValue(0);
            after_point_kg.setMaxValue(11);
            before_point_kg.setValue(feet_set);
            after_point_kg.setValue(inch_set);
            layout_ftin.setVisibility(View.VISIBLE);
            layout_cm.setVisibility(View.GONE);

            int pos = edt_inch.getText().length();
            edt_inch.setSelection(pos);
        } else {
            cm.setTextColor(Color.parseColor("#fea747"));
            cm.setBackgroundColor(Color.parseColor("#424242"));
            ft.setTextColor(Color.parseColor("#424242"));
            ft.setBackgroundColor(Color.parseColor("#ffffff"));
            cm_numberpicker.setMinValue(20);
            cm_numberpicker.setMaxValue(250);
            // Seeds the cm picker with the value already parsed, so it shows the current height
            // when the unit is switched.
            cm_numberpicker.setValue(cem_set);
            layout_ftin.setVisibility(View.GONE);
            layout_cm.setVisibility(View.VISIBLE);

            int pos = edt_cm.getText().length();
            edt_cm.setSelection(pos);
        }
    }

    /**
     * Seeds the form from the stored height. The stored centimetre string is parsed as a double
     * and truncated, so "170.9" gives 170, which is then split into feet and inches.
     */
    private void set_height() {
        cem_set = (int) Double.parseDouble(Utils.height_cms(getContext()));
        heightconvert(cem_set);
    }

    /**
     * Splits whole centimetres into feet and inches at 0.3937 in per cm. For example, 170 cm is
     * 66.93 in, so 5 ft with a remainder of 6.93, which rounds to 7 in. The results are written to
     * both the fields and the ints, then validated.
     */
    private void heightconvert(int i) {

        // Only the inch remainder is rounded; feet are truncated.
        float totalInches = (float) (i * 0.3937d);
        int feet = (int) (totalInches / 12.0f);
        float remainder = totalInches % 12.0f;

        try {
            int round = Math.round(remainder);
            // A remainder that rounds to 12 (for example 11.6 in) carries into feet and leaves
            // 0 inches.
            if (round == 12) {
                feet++;
                round = 0;
            }
            feet_set = feet;
            inch_set = round;
            // Once the watchers are attached, these setText calls fire them, so feet_set and
            // inch_set are parsed again from this text.
            edt_ft.setText(String.valueOf(feet_set));
            edt_inch.setText(String.valueOf(inch_set));
            check_validation();

        } catch (Exception e) {
            Log.d("keto_measurement", "heightconvert: Exception : " + e.getMessage());
        }
    }

    /**
     * Shows the cm input and fills it from the current feet and inch text. Nothing is converted
     * when the feet text is rejected, and missing inches count as 0.
     */
    public void onClick_cm() {
        try {

            edt_cm.setFocusable(true);
            edt_cm.requestFocus();
            type = 1;
            layout_cm.setVisibility(View.VISIBLE);
            layout_ftin.setVisibility(View.GONE);


            if (Utils.check_null_string(edt_ft.getText().toString())) {
                if (Utils.check_null_string(edt_inch.getText().toString())) {
                    // Uses the visible text, not feet_set and inch_set, because the text can be
                    // ahead of values the watchers have not yet stored.
                    heightconvert_to_cm(Integer.parseInt(edt_ft.getText().toString()), Integer.parseInt(edt_inch.getText().toString()));
                } else {
                    heightconvert_to_cm(Integer.parseInt(edt_ft.getText().toString()), 0);
                }
            }
        } catch (Exception e) {
            Log.d("keto_measurement", getClass() + "onClick_cm: Exception : " + e.getMessage());
        }
    }

    /**
     * Truncates to whole centimetres: 5 ft 7 in is 152.4 + 17.78 = 170.18, which becomes 170. The
     * setText fires the cm watcher, which sets cem_set to the same value again.
     */
    private void heightconvert_to_cm(int feet, int inches) {
        int centimeters = (int) (feet * 30.48d + inches * 2.54d);

        try {
            cem_set = centimeters;
            edt_cm.setText("" + cem_set);
        } catch (Exception e) {
            Log.d("keto_measurement", getClass() + ": heightconvert_to_cm: Exception :" + e.getMessage());
        }
    }

    /**
     * Shows the feet and inch input and rebuilds it from cem_set, so whatever was last parsed in
     * cm is shown in imperial units.
     */
    public void onClick_ftin() {

        try {

            edt_ft.setFocusable(true);
            edt_ft.requestFocus();
            type = 0;
            layout_cm.setVisibility(View.GONE);
            layout_ftin.setVisibility(View.VISIBLE);

            heightconvert(cem_set);
        } catch (Exception ignored) {

        }

    }
    /**
     * Keeps MainActivity.isanimating true from the start of the sequence until textview1's step
     * runs about 100 ms later. The title, the progress layout and both content layouts slide in
     * together at 0 ms.
     */
    private void animateentry(){
        MainActivity.isanimating = true;
        textview.postDelayed(new Runnable() {
            @Override
            public void run() {
                textview.setVisibility(View.VISIBLE);

                // The title is made visible before its animation is set, so it is not visible
                // before the enter animation.
                textview.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.enterfromtop));
            }
        }, 0);
        textview1.postDelayed(new Runnable() {
            @Override
            public void run() {
                textview1.setVisibility(View.VISIBLE);
                textview1.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.enterfromtop2));

                MainActivity.isanimating = false;
            }
        }, 100);
        if (getActivity() != null)
            ((MainActivity)getActivity()).animateprogresslay(true, 0);

        layout_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout_main.setVisibility(View.VISIBLE);
                layout_main.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.enterfromtop));
                layout_second.setVisibility(View.VISIBLE);
                layout_second.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.enterfrombottominput));
            }
        }, 0);
    }

    /**
     * Plays the exit sequence and navigates only when it ends. The input layout leaves at 0 ms,
     * textview1 at 100 ms, and textview, the continue button and layout_main at 200 ms. The
     * listener on layout_main's animation clears MainActivity.isanimating and replaces this
     * fragment with Fragment_age_5.
     */
    private void animateexit(){
        MainActivity.isanimating = true;

        if (getActivity() != null)
            ((MainActivity)getActivity()).animateprogresslay(false, 0);
        textview1.postDelayed(new Runnable() {
            @Override
            public void run() {
                textview1.setVisibility(View.INVISIBLE);

                textview1.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.exittotop2));
            }
        }, 100);
        textview.postDelayed(new Runnable() {
            @Override
            public void run() {
                textview.setVisibility(View.INVISIBLE);

                textview.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.exittotop3));

                // Hides the continue button and tells MainActivity to hide its next control, so
                // the screen cannot be advanced a second time while it leaves.
                continue_button.setVisibility(View.INVISIBLE);
                continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.exittobottom3));
                ((MainActivity) getActivity()).hide_show_next(false);


            }
        }, 200);
        layout_second.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout_second.setVisibility(View.INVISIBLE);
                Animation a = AnimationUtils.loadAnimation(getContext(),R.anim.exittobottominput);

                layout_second.setAnimation(a);
            }
        }, 0);
        layout_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout_main.setVisibility(View.INVISIBLE);
                Animation a = AnimationUtils.loadAnimation(getContext(),R.anim.exittobottominput);
                // Navigation waits for this animation's end, so the fragment change comes after
                // every exit animation has been started.
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        MainActivity.isanimating = false;

                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).change_fragment(new Fragment_age_5(), "Fragment_age_5");
                        }
                        // Detaches the listener after it runs once, so a restarted animation
                        // cannot trigger a second fragment change.
                        a.setAnimationListener(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                layout_main.setAnimation(a);

            }
        }, 200);


    }
    /**
     * Decides whether the current height is acceptable. Feet and inches need non-zero feet text,
     * inch text present, 3 to 12 ft and 0 to 11 in; centimetres need a non-zero value and 91 to
     * 250 cm. For example, 5 ft 7 in and 170 cm pass, while 2 ft and 90 cm fail. The result sets
     * the continue button, the error text and MainActivity's next control.
     */
    public void check_validation() {
        try {
            if (type == 0) {
                // Resets the picker ranges on each call, because change_value(1) does not touch
                // them and mode 0 must still match these bounds.
                before_point_kg.setMinValue(3);
                before_point_kg.setMaxValue(12);
                after_point_kg.setMinValue(0);
                after_point_kg.setMaxValue(11);

                // The feet check reads the text, so empty feet text throws and falls into the
                // catch below, which treats it as invalid.
                if (Integer.parseInt(edt_ft.getText().toString()) != 0 && !edt_inch.getText().toString().equals("")) {
                    if (feet_set >= 3 && feet_set <= 12) {
                        if (inch_set >= 0 && inch_set <= 11) {
                            // The visibility check stops the enter animation from restarting on
                            // every keystroke while the value stays valid. The exit branches use
                            // the same pattern.
                            if (continue_button.getVisibility() != View.VISIBLE) {
                                continue_button.setVisibility(View.VISIBLE);
                                continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfrombottom2));
                                ((MainActivity) getActivity()).hide_show_next(true);

                            }
                            tv_error_message.setVisibility(View.INVISIBLE);
                        } else {
                            if (continue_button.getVisibility() != View.INVISIBLE) {
                                continue_button.setVisibility(View.INVISIBLE);
                                continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.exittobottom2));
                                ((MainActivity) getActivity()).hide_show_next(false);
                            }
                            tv_error_message.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (continue_button.getVisibility() != View.INVISIBLE) {
                            continue_button.setVisibility(View.INVISIBLE);
                            continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.exittobottom2));
                            ((MainActivity) getActivity()).hide_show_next(false);
                        }
                        tv_error_message.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (continue_button.getVisibility() != View.INVISIBLE) {
                        continue_button.setVisibility(View.INVISIBLE);
                        continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.exittobottom2));
                        ((MainActivity) getActivity()).hide_show_next(false);
                    }
                    tv_error_message.setVisibility(View.VISIBLE);
                }

            } else if (type == 1) {

                // The cm branch reads only the centimetre field.
                if (Double.parseDouble(edt_cm.getText().toString()) != 0) {
                    // Accepts a narrower range than the cm picker's 20 to 250, so a picker value
                    // below 91 still shows the error.
                    if (cem_set >= 91 && cem_set <= 250) {
                        if (continue_button.getVisibility() != View.VISIBLE) {
                            continue_button.setVisibility(View.VISIBLE);
                            continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfrombottom2));
                            ((MainActivity) getActivity()).hide_show_next(true);
                        }
                        tv_error_message.setVisibility(View.INVISIBLE);
                    } else {
                        if (continue_button.getVisibility() != View.INVISIBLE) {
                            continue_button.setVisibility(View.INVISIBLE);
                            continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.exittobottom2));
                            ((MainActivity) getActivity()).hide_show_next(false);
                        }
                        tv_error_message.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (continue_button.getVisibility() != View.INVISIBLE) {
                        continue_button.setVisibility(View.INVISIBLE);
                        continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.exittobottom2));
                        ((MainActivity) getActivity()).hide_show_next(false);
                    }
                    tv_error_message.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Log.d("keto_measurement", "check_validation: Exception e" + e.getMessage());
            continue_button.setVisibility(View.INVISIBLE);
            tv_error_message.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).hide_show_next(false);
        }
    }

    /**
     * Runs validation again, saves the height for the current unit, logs two onboarding events and
     * hides the keyboard two ways. It then leaves through animateexit, or with no context switches
     * straight to Fragment_age_5 when an activity is still attached.
     */
    public void next_click() {
        try {
            check_validation();
            // Saves by type, so only the unit chosen last is written, even if the other field
            // holds a different value.
            set_height(type);
            Utils.analytics(getContext(), "ob_height", "ob_height","");
            Utils.analytics(getContext(), "NewOb_HeightAdded", "NewOb_HeightAdded","");
            Utils.hideKeyBoard(getActivity());
            if (getActivity() != null)
                ((MainActivity) getActivity()).hideKeyboard();
            // animateexit loads animations from getContext(), so it is only used while the
            // fragment still has a context.
            if (getContext() != null)
                animateexit();
            else if (getActivity() != null) {
                ((MainActivity) getActivity()).change_fragment(new Fragment_age_5(), "Fragment_age_5");
            }


        } catch (Exception ignored) {

        }

    }
}

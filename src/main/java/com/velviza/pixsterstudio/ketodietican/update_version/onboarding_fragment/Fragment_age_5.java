/*
 * An onboarding screen collects the user's age in a text field, shows or hides the continue button
 * as the typed value enters or leaves 16 to 90, saves it under "Age_new", and then runs an exit
 * animation before MainActivity swaps in Fragment_net_carb. onCreateView applies the saved
 * language, inflates the layout, finds the views through Init (which also starts the entry
 * animation), and wires the text watcher and the button. onResume logs an event, opens the
 * keyboard and fills the field. The static MainActivity.isanimating flag is set true while entry
 * or exit animations play and cleared when they finish.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.NumberPicker;

import java.util.Objects;

public class Fragment_age_5 extends Fragment {
    private View view;
    private Button continue_button;
    private NumberPicker age_number_picker;
    TextView textview, textview1;
    private CustomSharedPreference Pref;
    private EditText edt_age;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Asks for dark status bar icons, which suit the white status bar colour set further down.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // requireNonNull makes this throw at once if the fragment is not attached to an activity.
        Pref = new CustomSharedPreference(Objects.requireNonNull(getActivity()));
        // The saved language is applied before inflating, so the layout is built after the locale
        // change.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), getActivity());
        view = inflater.inflate(R.layout.fragment_fragment_age_5, container, false);
        // Init has to follow inflation because it looks views up in view, and it starts the entry
        // animation, which needs edt_age already found.
        Init();
        // The picker bounds match the 16 to 90 limits checked in the text watcher, with 30 as the
        // starting value.
        age_number_picker.setMinValue(16);
        age_number_picker.setMaxValue(90);
        age_number_picker.setValue(30);
        Utils.changeStatusBarColor(getActivity(), R.color.onboard_white);

        edt_age.requestFocus();
        edt_age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit is checked on its own, for example "3" (below 16) hides the button,
                // "35" shows it, and "356" hides it again.
                if (Utils.check_null_string(s.toString())) {
                    try {
                        // Only ages 16..90 allow continuing
                        if (Integer.parseInt(String.valueOf(s)) < 16 || Integer.parseInt(String.valueOf(s)) > 90) {
                            // Comparing the current visibility first means the slide animation and
                            // the hide_show_next call happen only when the state actually changes.
                            if (continue_button.getVisibility() != View.INVISIBLE) {
                                continue_button.setVisibility(View.INVISIBLE);
                                continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.exittobottom2));
                                ((MainActivity) getActivity()).hide_show_next(false);
                            }
                            // Input that parseInt rejects, such as one too large for an int,
                            // throws and lands in the NumberFormatException catch, which hides the button.
                            return;
                        } else {
                            if (continue_button.getVisibility() != View.VISIBLE) {
                                continue_button.setVisibility(View.VISIBLE);
                                continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfrombottom2));
                                ((MainActivity) getActivity()).hide_show_next(true);
                            }
                        }
                    } catch (NumberFormatException e) {
                        if (continue_button.getVisibility() != View.INVISIBLE) {
                            continue_button.setVisibility(View.INVISIBLE);
                            continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.exittobottom2));
                            ((MainActivity) getActivity()).hide_show_next(false);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    // When Utils.check_null_string rejects the text, the button is hidden with
                    // GONE and no animation; the next valid value still counts as not VISIBLE, so
                    // it slides back in.
                    continue_button.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).hide_show_next(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next_click();

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires every time the screen resumes, not only the first time it is created.
        Utils.analytics(getContext(), "AgeScreenAppear", "AgeScreenAppear", "");
        Utils.openKeyBoard(edt_age, getActivity());
        // setText triggers the watcher above, so the continue button's state is recalculated from
        // the stored age.
        edt_age.setText(String.valueOf(Utils.age(getActivity())));
        // Places the cursor after the filled-in age so typing continues at the end.
        int pos = edt_age.getText().length();
        edt_age.setSelection(pos);
    }

    private void Init() {
        age_number_picker = view.findViewById(R.id.age_number_picker);
        continue_button = view.findViewById(R.id.continue_button);
        edt_age = view.findViewById(R.id.edt_age);
        textview = view.findViewById(R.id.textview);
        textview1 = view.findViewById(R.id.textview1);
        // With no context, the views are found but the entry animation is skipped.
        if (getContext() != null) {
            animateentry();
        }
    }

    private void animateentry() {
        // The flag stays true until textview1's delayed step runs 100 ms later.
        MainActivity.isanimating=true;

        // Even with a 0 ms delay, the runnable is posted to the view's queue instead of running
        // inline.
        textview.postDelayed(new Runnable() {
            @Override
            public void run() {
                textview.setVisibility(View.VISIBLE);
                textview.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfromtop));
            }
        }, 0);
        textview1.postDelayed(new Runnable() {
            @Override
            public void run() {
                textview1.setVisibility(View.VISIBLE);
                textview1.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfromtop2));
                MainActivity.isanimating=false;
            }
        }, 100);
        // Calls MainActivity.animateprogresslay with true here and with false in animateexit.
        if (getActivity() != null) {
            ((MainActivity)getActivity()).animateprogresslay(true,0);
        }
        edt_age.setVisibility(View.VISIBLE);
        edt_age.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfrombottominput));
    }
    private void animateexit() {
        // Exit steps are staggered: edt_age at 0 ms, textview1 at 100 ms, then textview and the
        // button at 200 ms.
        MainActivity.isanimating=true;
        if (getActivity() != null) {
            ((MainActivity)getActivity()).animateprogresslay(false,0);
        }
        textview1.postDelayed(new Runnable() {
            @Override
            public void run() {
                textview1.setVisibility(View.INVISIBLE);
                textview1.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.exittotop2));
            }
        }, 100);
        textview.postDelayed(new Runnable() {
            @Override
            public void run() {
                textview.setVisibility(View.INVISIBLE);
                textview.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.exittotop3));
                continue_button.setVisibility(View.INVISIBLE);
                continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.exittobottom3));
                ((MainActivity) getActivity()).hide_show_next(false);
            }
        }, 200);
        // Navigation is tied to the end of edt_age's exit animation, so the next fragment is shown
        // only after that animation finishes.
        edt_age.postDelayed(new Runnable() {
            @Override
            public void run() {
                edt_age.setVisibility(View.INVISIBLE);
                Animation animation=AnimationUtils.loadAnimation(getContext(), R.anim.exittobottominput);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clears the flag and changes fragment from the animation callback;
                        // getActivity is cast without a null check here.
                        MainActivity.isanimating=false;
                        ((MainActivity) getActivity()).change_fragment(new Fragment_net_carb(), "Fragment_net_carb");
                        // Removing the listener stops this callback from being kept on the
                        // animation object.
                        animation.setAnimationListener(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                edt_age.setAnimation(animation);
            }
        }, 0);
    }

    /**
     * Both analytics events are sent before the age is parsed, so they fire even if parseInt
     * throws; any exception ends the method silently and the screen stays put.
     */
    public void next_click() {
        try {
            if (getContext() != null) {
                Utils.analytics(getContext(), "ob_age", "ob_age", "");
            }
            Utils.analytics(getContext(), "NewOb_AgeAdded", "NewOb_AgeAdded", "");
             // The field text is parsed again here and stored as an int under "Age_new"; apply
             // writes it asynchronously.
             Utils.sharedPreferences_editer(getContext()).putInt("Age_new", Integer.parseInt(edt_age.getText().toString())).apply();
            // Two keyboard-hiding paths run one after the other: the Utils helper and
            // MainActivity's own method.
            if (getActivity() != null) {
                Utils.hideKeyBoard(getActivity());
            }
            if (getActivity() != null) {
                ((MainActivity) getActivity()).hideKeyboard();
            }
            // With a context the animated exit handles navigation; without one the fragment is
            // swapped immediately.
            if (getContext() != null) {
                animateexit();
            } else {
                ((MainActivity) getActivity()).change_fragment(new Fragment_net_carb(), "Fragment_net_carb");
            }
        } catch (Exception ignored) {

        }
    }


}

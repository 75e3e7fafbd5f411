/*
 * Runs the onboarding gender question: tapping the male or female row saves the choice under the
 * "Gender_new" preference key, enables the continue button, pops in that option's scale animation,
 * logs analytics, and then plays a staged exit before MainActivity swaps in fragment_2. Init binds
 * the views, starts the staggered entry animation and restores any gender Utils.gender already
 * reports. Both animation sequences set the shared static MainActivity.isanimating flag and clear
 * it when they finish. The continue button skips the exit animation and switches fragments
 * directly.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import static com.velviza.pixsterstudio.ketodietican.MainActivity.isanimating;
import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics;
import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.sharedPreferences_editer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.util.Objects;

public class Question_1 extends Fragment {


    private View view;
    private RelativeLayout male_rl, female_rl;
    private TextView male_tv, female_tv;
    private CustomSharedPreference Pref;
    private Button button;
    private TextView what_is_gender, question_text;
    private LinearLayout linearLayout2;
    /**
     * Bold face for a row marked selected and book face for an unselected one; change_background
     * picks between them.
     */
    private Typeface selected_font, unselected_font;
    /**
     * Views that animatechange grows from zero to full scale when their option is tapped.
     */
    private View protofemale, protomale;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // requireNonNull throws if the fragment is not attached, so every later getActivity() call
        // in this method relies on this check.
        Pref = new CustomSharedPreference(Objects.requireNonNull(getActivity()));
        // The language stored under "language" is applied before the layout is inflated on the
        // next line.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), getActivity());
        view = inflater.inflate(R.layout.fragment_question_1, container, false);
        // Init reads from the view field, so it must run after the inflate above.
        Init();
        Utils.changeStatusBarColor(getActivity(), R.color.onboard_white);
        Utils.changeStatusBarColor(getActivity(), R.color.onboard_white);

        male_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is written only while the fragment is attached; the visual
                // updates below run either way.
                if (getContext() != null)
                    sharedPreferences_editer(getContext()).putString("Gender_new", "Male").apply();
                button.setEnabled(true);
                button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                male_tv.setTextColor(Color.WHITE);
                female_tv.setTextColor(getResources().getColor(R.color.text_color_new));
                // Both rows are reset to the plain background and book font, so the tapped row
                // differs from the other only by its white text and the pop-in animation.
                change_background(male_rl, getContext(), R.drawable.rounded_white, false, male_tv);
                change_background(female_rl, getContext(), R.drawable.rounded_white, false, female_tv);
                animatechange(protomale);
                analytics(getContext(), "on_gender", "on_gender", "");
                analytics(getContext(), "NewOb_GenderSelected", "NewOb_GenderSelected", "");
                // When a context is present the animated exit handles navigation; without one, the
                // code goes straight to fragment_2 if an activity is still attached.
                if (getContext() != null)
                    animateexit();
                else if (getActivity() != null)
                    ((MainActivity) getActivity()).change_fragment(new fragment_2(), "fragment_2");


            }
        });

        // Does the same as the male handler with the roles swapped, storing "Female" and popping
        // in protofemale.
        female_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getContext() != null)
                    sharedPreferences_editer(getContext()).putString("Gender_new", "Female").apply();
                button.setEnabled(true);
                button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                female_tv.setTextColor(Color.WHITE);
                male_tv.setTextColor(getResources().getColor(R.color.text_color_new));
                change_background(female_rl, getContext(), R.drawable.rounded_white, false, female_tv);
                change_background(male_rl, getContext(), R.drawable.rounded_white, false, male_tv);
                animatechange(protofemale);
                analytics(getContext(), "on_gender", "on_gender", "");
                analytics(getContext(), "NewOb_GenderSelected", "NewOb_GenderSelected", "");
                if (getContext() != null)
                    animateexit();
                else if (getActivity() != null)
                    ((MainActivity) getActivity()).change_fragment(new fragment_2(), "fragment_2");
            }
        });
        // The button is disabled until a row is tapped or a stored gender is restored, and it
        // navigates without playing the exit animation.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics(getContext(), "on_gender", "on_gender", "");
                if (getActivity() != null)
                    ((MainActivity) getActivity()).change_fragment(new fragment_2(), "fragment_2");
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen from the background counts again.
        analytics(getContext(), "GenderScreenAppear", "GenderScreenAppear", "");
    }

    private void Init() {
        male_rl = (RelativeLayout) view.findViewById(R.id.male_rl);
        female_rl = (RelativeLayout) view.findViewById(R.id.female_rl);
        male_tv = (TextView) view.findViewById(R.id.male_tv);
        female_tv = (TextView) view.findViewById(R.id.female_tv);
        button = (Button) view.findViewById(R.id.button);
        linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout2);
        what_is_gender = (TextView) view.findViewById(R.id.what_is_gender);
        question_text = (TextView) view.findViewById(R.id.question_text);
        // Both animations are loaded from the same slide_up_dialog resource and stay local to this
        // method.
        Animation uptodownanim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_dialog);
        Animation animationhide_slide = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_dialog);
        protofemale = view.findViewById(R.id.protofemale);
        protomale = view.findViewById(R.id.protomale);
        selected_font = ResourcesCompat.getFont(getContext(), R.font.gothambold);
        unselected_font = ResourcesCompat.getFont(getContext(), R.font.gothambook);

        // Starts the staggered reveal only while attached, because its runnables load animations
        // from getContext().
        if (getContext() != null)
            animateentry();

        // Default state: button disabled and both rows plain, which holds if no gender has been
        // stored.
        button.setEnabled(false);
        male_tv.setTextColor(getResources().getColor(R.color.text_color_new));
        change_background(female_rl, getContext(), R.drawable.rounded_white, false, female_tv);
        change_background(male_rl, getContext(), R.drawable.rounded_white, false, male_tv);

        // Only the exact strings "Male" and "Female" restore a selection; an empty or any other
        // value keeps the default state. Here the chosen row gets the rounded_textview_new
        // background and the bold font, unlike the tap handlers.
        if (!Utils.gender(getContext()).equals("")) {
            if (Utils.gender(getContext()).equals("Male")) {
                button.setEnabled(true);
                button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                male_tv.setTextColor(Color.WHITE);
                female_tv.setTextColor(getResources().getColor(R.color.text_color_new));
                change_background(male_rl, getContext(), R.drawable.rounded_textview_new, true, male_tv);
                change_background(female_rl, getContext(), R.drawable.rounded_white, false, female_tv);
            } else if (Utils.gender(getContext()).equals("Female")) {
                button.setEnabled(true);
                button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                female_tv.setTextColor(Color.WHITE);
                male_tv.setTextColor(getResources().getColor(R.color.text_color_new));
                change_background(female_rl, getContext(), R.drawable.rounded_textview_new, true, female_tv);
                change_background(male_rl, getContext(), R.drawable.rounded_white, false, male_tv);
            }

        }


    }

    /**
     * Sets a drawable resource as the row's background and switches the row label's typeface by
     * is_selected. Below API 16, setBackground does not exist, so the older setBackgroundDrawable
     * is used.
     */
    private void change_background(RelativeLayout relativeLayout, Context context, int color_value, boolean is_selected, TextView textView) {
        if (Build.VERSION.SDK_INT < 16) {
            relativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, color_value));
        } else {
            relativeLayout.setBackground(ContextCompat.getDrawable(context, color_value));
        }
        if (is_selected)
            textView.setTypeface(selected_font);
        else
            textView.setTypeface(unselected_font);
    }

    /**
     * Reveals the screen in a stagger measured from this call: question_text at 0 ms, male_rl at
     * 50 ms, what_is_gender at 100 ms, female_rl at 150 ms. Each view is made visible in the same
     * step that its enter animation is attached.
     */
    private void animateentry() {
        isanimating = true;
        question_text.postDelayed(new Runnable() {
            @Override
            public void run() {
                question_text.setVisibility(View.VISIBLE);
                question_text.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfromtop));


            }
        }, 0);
        what_is_gender.postDelayed(new Runnable() {
            @Override
            public void run() {
                what_is_gender.setVisibility(View.VISIBLE);
                what_is_gender.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfromtop2));


            }
        }, 100);
        // Passes true and 0 to MainActivity's progress-layout animation. The cast requires the
        // host activity to be MainActivity.
        if (getActivity() != null)
            ((MainActivity) getActivity()).animateprogresslay(true, 0);
        male_rl.postDelayed(new Runnable() {
            @Override
            public void run() {
                male_rl.setVisibility(View.VISIBLE);
                male_rl.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.step2opsenter));


            }
        }, 50);
        female_rl.postDelayed(new Runnable() {
            @Override
            public void run() {
                female_rl.setVisibility(View.VISIBLE);
                female_rl.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.step2opsenter));
                // The flag clears when the last view starts animating at 150 ms, not when its
                // animation ends.
                isanimating = false;


            }
        }, 150);

    }

    /**
     * Plays the screen's exit and hands off to fragment_2 only after the last animation finishes.
     * isanimating stays true for the whole sequence.
     */
    private void animateexit() {
        isanimating = true;

        final Handler handler2 = new Handler(Looper.myLooper());
        // A zero delay on the current looper defers the sequence until the click handler has
        // returned, so the selection styling and the pop-in start first.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).animateprogresslay(false, 600);
                // The inner delays count from when the outer runnable runs: what_is_gender hides
                // at 700 ms, question_text at 800 ms, and both option rows at 850 ms.
                what_is_gender.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        what_is_gender.setVisibility(View.INVISIBLE);
                        what_is_gender.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.exittotop2));

                    }
                }, 700);
                question_text.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        question_text.setVisibility(View.INVISIBLE);
                        question_text.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.exittotop3));

                    }
                }, 800);
                female_rl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        female_rl.setVisibility(View.INVISIBLE);
                        female_rl.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.step2opsexit));

                    }
                }, 850);
                // Only male_rl's exit animation carries the listener, so navigation waits for this
                // animation, which is posted last.
                male_rl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        male_rl.setVisibility(View.INVISIBLE);
                        Animation slid_down = AnimationUtils.loadAnimation(getContext(), R.anim.step2opsexit);
                        slid_down.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The flag is cleared before the fragment swap, so the next screen
                                // starts with it false.
                                isanimating = false;
                                if (getActivity() != null)
                                    ((MainActivity) getActivity()).change_fragment(new fragment_2(), "fragment_2");

                                // Detaching the listener means a second end callback on this
                                // animation cannot replace the fragment again.
                                animation.setAnimationListener(null);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        male_rl.setAnimation(slid_down);
                    }
                }, 850);

            }
        }, 0);
    }

    /**
     * Collapses the view to scale 0, then animates both axes back to 1 over 500 ms, giving the
     * tapped option a pop-in effect.
     */
    private void animatechange(View view) {
        view.setScaleX(0);
        view.setScaleY(0);
        view.animate().scaleX(1).scaleY(1).setDuration(500);
    }


}

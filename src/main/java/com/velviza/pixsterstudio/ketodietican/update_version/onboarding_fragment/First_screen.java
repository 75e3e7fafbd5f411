/*
 * Runs the first onboarding step, where the user picks a diet goal (lose weight, maintain weight
 * or build muscle) and is then moved on to Question_1. onCreateView applies the saved language,
 * inflates the layout and calls Init, which restores any earlier choice and starts the staggered
 * entry animation. A goal click stores the goal string, slides the shared highlight view backGrad
 * behind the chosen button, and when that slide ends runs the exit animation, whose last step
 * swaps the fragment. The static flag MainActivity.isanimating is set to true while the entry and
 * exit sequences run and set back to false at their final callbacks.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Login_screent;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.privacy_policy;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class First_screen extends Fragment {
    /**
     * The three goal buttons plus the login button and the OK button of the returning-user panel;
     * all are bound in Init, so they are null until onCreateView has run it.
     */
    private Button lose_weight, maintain_weight, build_muscle_button, login_button, ok_button;

    /**
     * Created in onCreateView and used only to read the saved language key.
     */
    private CustomSharedPreference Pref;
    /**
     * Loaded in Init and applied by change_background: the bold face marks the selected goal
     * button and the book face marks the other two, so Init must load them before any
     * change_background call.
     */
    private Typeface selected_font, unselected_font;
    /**
     * text1 and text2 are the title texts that slide in and out with the buttons; tv_by,
     * terms_button and privacy_button form the legal footer, which is shrunk for non-English
     * locales.
     */
    private TextView privacy_button, terms_button, text1, text2, tv_by, tv_confused;
    /**
     * Root view returned from onCreateView; Init looks up every child view through it.
     */
    private View view;
    /**
     * Panel shown only when the "MyPrefsFile" preferences hold a non-zero "Key"; close_ib and
     * ok_button both hide it.
     */
    private RelativeLayout old_user_lay;
    private ImageButton close_ib;
    private App mApp;
    /**
     * Companion buttons that fade to full alpha after each goal button enters and are set back to
     * alpha 0 once a goal is picked.
     */
    private Button looseprpto, maintainproto, buildproto;
    /**
     * Shared highlight behind the goal buttons; the code moves it with translationY to the
     * selected row instead of giving each button its own selected background.
     */
    private ConstraintLayout backGrad;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before anything else and wrapped in requireNonNull, so this throws at once if the
        // fragment has no activity.
        Objects.requireNonNull(getActivity()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Context context = getActivity();
        assert context != null;
        // The language must be read and the locale applied before inflating, so that the inflated
        // layout resolves its strings in the saved language.
        Pref = new CustomSharedPreference(context);
        String language = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language, getActivity());
        view = inflater.inflate(R.layout.fragment_first_screen, container, false);

        // Clears the fullscreen window flag; any earlier onboarding screen may have set it.
        setFullScreen();
        // Init binds the views, loads the fonts, records today's date and starts the entry
        // animation, so every listener below depends on it having run first.
        Init();
        Utils.changeStatusBarColor(getActivity(), R.color.onboard_white);
        if (getActivity() != null) {
            // A non-zero int under "Key" in "MyPrefsFile" marks a returning user; a missing key
            // reads as 0 and leaves the panel hidden.
            if ((getActivity()).getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getInt("Key", 0) != 0) {
                old_user_lay.setVisibility(View.VISIBLE);
            }
        }
        // Close and OK do the same thing: they hide the returning-user panel and leave the goal
        // selection as it is.
        close_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                old_user_lay.setVisibility(View.GONE);

            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                old_user_lay.setVisibility(View.GONE);
            }
        });
        // Logged on every view creation, while the event in onResume fires each time the screen
        // comes to the foreground.
        Utils.analytics(getContext(), "onboard_start", "onboard_start", "");

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Login_screent.class);
                startActivity(intent);

            }
        });
        // Terms and privacy open the same activity; the int extra "privacy" tells it which page to
        // show (0 from this button, 1 from the privacy button).
        terms_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), privacy_policy.class);
                i.putExtra("privacy", 0);
                startActivity(i);
            }
        });

        privacy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), privacy_policy.class);
                i.putExtra("privacy", 1);
                startActivity(i);
            }
        });
        // Lose weight logs only "ob_goal" here; its "NewOb_GoalSelected" event is logged later in
        // animateexit, while the other two goals log it at once, so each path logs it once.
        lose_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.analytics(getContext(), "ob_goal", "ob_goal", "");
                // animate runs before the new goal is saved, so the check at its start still sees
                // the previous goal and clears that button's background; the new value is in place
                // by the time the slide ends.
                animate(1);
                if (getContext() != null) {
                    // The stored strings "Lose Weight", "Maintain Weight" and "Build muscle" must
                    // match exactly the literals compared against Utils.goal in Init, animate,
                    // setBackgrad and the entry callbacks, or the selection will not be restored.
                    Utils.sharedPreferences_editer(getContext()).putString("Goal_new", "Lose Weight").apply();
                }

                    // The text colors change at once, while the backgrounds and typefaces change
                    // only when the backGrad slide finishes.
                    lose_weight.setTextColor(getResources().getColor(R.color.White));
                    maintain_weight.setTextColor(getResources().getColor(R.color.text_color_new));
                    build_muscle_button.setTextColor(getResources().getColor(R.color.text_color_new));


            }
        });
        maintain_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.analytics(getContext(), "ob_goal", "ob_goal", "");
                Utils.analytics(getContext(), "NewOb_GoalSelected", "NewOb_GoalSelected", "");
                // Op 2 makes backGrad slide down one row, past lose_weight and the top margin of
                // maintain_weight.
                animate(2);
                if (getContext() != null) {
                    Utils.sharedPreferences_editer(getContext()).putString("Goal_new", "Maintain Weight").apply();
                }

                    lose_weight.setTextColor(getResources().getColor(R.color.text_color_new));
                    maintain_weight.setTextColor(getResources().getColor(R.color.White));
                    build_muscle_button.setTextColor(getResources().getColor(R.color.text_color_new));


            }
        });
        // Same flow as the other goal buttons with op 3, which slides backGrad down two rows to
        // the last button.
        build_muscle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.analytics(getContext(), "ob_goal", "ob_goal", "");
                Utils.analytics(getContext(), "NewOb_GoalSelected", "NewOb_GoalSelected", "");
                animate(3);
                if (getContext() != null) {
                    Utils.sharedPreferences_editer(getContext()).putString("Goal_new", "Build muscle").apply();
                }
                lose_weight.setTextColor(getResources().getColor(R.color.text_color_new));
                maintain_weight.setTextColor(getResources().getColor(R.color.text_color_new));
                build_muscle_button.setTextColor(getResources().getColor(R.color.White));

            }
        });
        // Opens the weight help dialog; any exception thrown while showing it is swallowed so the
        // tap cannot crash the screen.
        tv_confused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Utils.open_weightDialog(getContext());
                } catch (Exception ignored) {
                }
            }
        });
        return view;
    }

    /**
     * Wrapped in try so that a missing activity or window here is ignored instead of stopping view
     * creation.
     */
    private void setFullScreen() {
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires every time the goal screen resumes, including when the user returns from login or
        // the policy pages.
        Utils.analytics(getContext(), "GoalScreenAppear", "GoalScreenAppear", "");
    }

    private void Init() {
        // Today's date formatted as dd/MM/yyyy, for example the 5th of March 2024 becomes
        // "05/03/2024", is stored on the App object for later screens.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(calendar.getTime());
        // Casts the application context to App, so this requires the manifest's application class
        // to be App.
        mApp = (App) getActivity().getApplicationContext();
        mApp.setDate_is(formattedDate);
        lose_weight = (Button) view.findViewById(R.id.lose_weight);
        maintain_weight = (Button) view.findViewById(R.id.maintain_weight);
        privacy_button = (TextView) view.findViewById(R.id.privacy_button);
        terms_button = (TextView) view.findViewById(R.id.terms_button);
        build_muscle_button = (Button) view.findViewById(R.id.build_muscle_button);
        login_button = (Button) view.findViewById(R.id.login_button);
        old_user_lay = (RelativeLayout) view.findViewById(R.id.old_user_lay);
        close_ib = (ImageButton) view.findViewById(R.id.close_ib);
        ok_button = (Button) view.findViewById(R.id.ok_button);
        tv_by = (TextView) view.findViewById(R.id.tv_by);
        tv_confused = (TextView) view.findViewById(R.id.tv_confused);
        text1 = (TextView) view.findViewById(R.id.tv_title);
        text2 = (TextView) view.findViewById(R.id.textview);
        looseprpto = (Button) view.findViewById(R.id.lose_weight_proto);
        maintainproto = (Button) view.findViewById(R.id.maintain_weight_proto);
        buildproto = (Button) view.findViewById(R.id.build_muscle_button_proto);
        backGrad = (ConstraintLayout) view.findViewById(R.id.backGrad);


        // The fonts must be loaded here, before animateentry and the restore block below, because
        // change_background reads these fields.
        selected_font = ResourcesCompat.getFont(getContext(), R.font.gothambold);
        unselected_font = ResourcesCompat.getFont(getContext(), R.font.gothambook);

        // Starts the entry sequence only when attached; otherwise the buttons keep whatever
        // visibility the layout gives them.
        if (getContext() != null) {
           animateentry();
        }
        // Any default language other than English gets a smaller 8.5 text size on the footer.
        if(!Locale.getDefault().getLanguage().equals("en")){
            tv_by.setTextSize(8.5f);
            terms_button.setTextSize(8.5f);
            privacy_button.setTextSize(8.5f);
        }
        // Restores the earlier choice when returning to this screen: the saved goal's button gets
        // the filled drawable, the bold font and white text, and the other two get the white
        // rounded drawable. An empty or unknown goal leaves the layout defaults.
        if (!Utils.goal(getContext()).equals("")) {
            if (Utils.goal(getContext()).equals("Lose Weight")) {
                change_background(lose_weight, getContext(), R.drawable.cont_button, true);
                change_background(maintain_weight, getContext(), R.drawable.ract_round_white, false);
                change_background(build_muscle_button, getContext(), R.drawable.ract_round_white, false);
                lose_weight.setTextColor(getResources().getColor(R.color.White));
                maintain_weight.setTextColor(getResources().getColor(R.color.text_color_new));
                build_muscle_button.setTextColor(getResources().getColor(R.color.text_color_new));


            } else if (Utils.goal(getContext()).equals("Maintain Weight")) {
                change_background(lose_weight, getContext(), R.drawable.ract_round_white, false);
                change_background(maintain_weight, getContext(), R.drawable.cont_button, true);
                change_background(build_muscle_button, getContext(), R.drawable.ract_round_white, false);
                lose_weight.setTextColor(getResources().getColor(R.color.text_color_new));
                maintain_weight.setTextColor(getResources().getColor(R.color.White));
                build_muscle_button.setTextColor(getResources().getColor(R.color.text_color_new));

            } else if (Utils.goal(getContext()).equals("Build muscle")) {
                change_background(lose_weight, getContext(), R.drawable.ract_round_white, false);
                change_background(maintain_weight, getContext(), R.drawable.ract_round_white, false);
                change_background(build_muscle_button, getContext(), R.drawable.cont_button, true);
                lose_weight.setTextColor(getResources().getColor(R.color.text_color_new));
                maintain_weight.setTextColor(getResources().getColor(R.color.text_color_new));
                build_muscle_button.setTextColor(getResources().getColor(R.color.White));

            }
        }


    }

    /**
     * Moves the highlight to the tapped goal. op is 1, 2 or 3 for lose, maintain and build; any
     * other value starts no animation, so the listener and the fragment switch never run.
     */
    private void animate(final int op) {
        // The previously selected button loses its own filled background (made
        // transparent) so only the sliding backGrad shows a selection during the move.
        if (!Utils.goal(getContext()).equals("")) {
            if (Utils.goal(getContext()).equals("Lose Weight")) {
                lose_weight.setBackgroundColor(Color.TRANSPARENT);
            } else if (Utils.goal(getContext()).equals("Maintain Weight")) {
                maintain_weight.setBackgroundColor(Color.TRANSPARENT);
            } else if (Utils.goal(getContext()).equals("Build muscle")) {
                build_muscle_button.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // Casts assume the goal buttons sit in a LinearLayout; their top margins are part of each
        // row offset below.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) build_muscle_button.getLayoutParams();
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) maintain_weight.getLayoutParams();
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clears the listener first so a later backGrad animation on the same view does
                // not run this callback again and switch fragments a second time.
                backGrad.animate().setListener(null);
                // Hides the companion buttons and the highlight, then gives the chosen button its
                // own filled background, so the selection stays visible after backGrad disappears.
                looseprpto.setAlpha(0);
                maintainproto.setAlpha(0);
                buildproto.setAlpha(0);
                backGrad.setVisibility(View.INVISIBLE);
                Button v = null;
                // v holds the chosen button for animateexit; it stays null only when op is outside
                // 1 to 3.
                if (op == 1) {

                    change_background(lose_weight, getContext(), R.drawable.cont_button, true);
                    change_background(maintain_weight, getContext(), R.drawable.ract_round_white, false);
                    change_background(build_muscle_button, getContext(), R.drawable.ract_round_white, false);
                    v = lose_weight;
                } else if (op == 2) {
                    change_background(lose_weight, getContext(), R.drawable.ract_round_white, false);
                    change_background(maintain_weight, getContext(), R.drawable.cont_button, true);
                    change_background(build_muscle_button, getContext(), R.drawable.ract_round_white, false);
                    v = maintain_weight;
                } else if (op == 3) {
                    change_background(lose_weight, getContext(), R.drawable.ract_round_white, false);
                    change_background(maintain_weight, getContext(), R.drawable.ract_round_white, false);
                    change_background(build_muscle_button, getContext(), R.drawable.cont_button, true);
                    v = build_muscle_button;

                }
                // With a context the exit animation runs and switches fragments when it ends;
                // without one the exit animation is skipped and the fragment is switched at once
                // if an activity still hosts it.
                if (getContext() != null) {
                   animateexit(v);
                }else {
                    if (getActivity() != null) {
                        Utils.analytics(getContext(), "NewOb_GoalSelected", "NewOb_GoalSelected", "");
                        ((MainActivity) getActivity()).change_fragment(new Question_1(), "Question_1");
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };
        // Each case slides backGrad to the row's offset over 500 ms and fades it to alpha 1 only
        // if it is not already fully opaque.
        switch (op) {
            case 1:
                // Row 1 is the top of the list, so its offset is 0.
                if (backGrad.getAlpha() != 1) {
                    backGrad.animate().alpha(1f).translationY(0).setDuration(500).setListener(animatorListener);
                } else {
                    backGrad.animate().translationY(0).setDuration(500).setListener(animatorListener);
                }
                break;
            case 2:
                if (backGrad.getAlpha() != 1) {
                    // Offset of row 2 is the measured height of lose_weight plus maintain_weight's
                    // top margin; for example 150 px plus a 20 px margin gives 170 px.
                    backGrad.animate().alpha(1f).translationY(lose_weight.getMeasuredHeight() + params1.topMargin).setDuration(500).setListener(animatorListener);
                } else {
                    backGrad.animate().translationY(lose_weight.getMeasuredHeight() + params1.topMargin).setDuration(500).setListener(animatorListener);
                }
                break;
            case 3:
                if (backGrad.getAlpha() != 1) {
                    // Offset of row 3 adds maintain_weight's height and build_muscle_button's top
                    // margin; with 150 px rows and 20 px margins that is 150 + 20 + 150 + 20 = 340
                    // px.
                    backGrad.animate().alpha(1f).translationY(lose_weight.getMeasuredHeight() + params1.topMargin + maintain_weight.getMeasuredHeight() + params.topMargin).setDuration(500).setListener(animatorListener);
                } else {
                    backGrad.animate().translationY(lose_weight.getMeasuredHeight() + params1.topMargin + maintain_weight.getMeasuredHeight() + params.topMargin).setDuration(500).setListener(animatorListener);
                }
                break;
        }


    }

    /**
     * Moves backGrad at once, with no animation, to the row of the saved goal, using the same
     * offsets as animate; pos does not choose the row, and an empty or unknown goal leaves
     * backGrad where it is.
     */
    private void setBackgrad(int pos) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lose_weight.getLayoutParams();
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) build_muscle_button.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) maintain_weight.getLayoutParams();

        // Called after the entry animations end, when the buttons have been measured, so
        // getMeasuredHeight returns real sizes here.
        if(Utils.goal(getContext()).equals("Lose Weight")){
            backGrad.setTranslationY(0);
        }else if(Utils.goal(getContext()).equals("Maintain Weight")){
            backGrad.setTranslationY((lose_weight.getMeasuredHeight() + params2.topMargin));
        }else  if(Utils.goal(getContext()).equals("Build muscle")){
            backGrad.setTranslationY((lose_weight.getMeasuredHeight() + params2.topMargin+maintain_weight.getMeasuredHeight()+params1.topMargin));
        }
    }

    /**
     * Converts dp to pixels using the screen's physical horizontal dpi over the 160 baseline,
     * rounded; for example 10 dp at an xdpi of 320 gives 20 px. It reads the fragment's own
     * context, so it needs the fragment to be attached.
     */
    public float dpTopixel(float dp, Context context) {
        float px = Math.round(dp * (getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Sets the given drawable as the button's background and picks the bold or book font by
     * select; any exception, such as a null context, is ignored and leaves the button unchanged.
     */
    private void change_background(Button v, Context context, int res, boolean select) {
        try {
            if (Build.VERSION.SDK_INT < 16) {

                v.setBackground(ContextCompat.getDrawable(context, res));

            } else {
                v.setBackground(ContextCompat.getDrawable(context, res));
            }
            if (select) {
                v.setTypeface(selected_font);
            } else {
                v.setTypeface(unselected_font);
            }
        } catch (Exception ignored) {

        }

    }
    /**
     * Staggers the entry: the texts appear at 300 and 400 ms and the buttons at 300, 400 and 500
     * ms. When each button's slide ends, its companion fades in over 300 ms, and only then does
     * the saved goal's button get the highlight.
     */
    private void animateentry() {
        // Raised here and lowered only at the end of the last button's chain, so MainActivity sees
        // an animation in progress for the whole entry.
        MainActivity.isanimating = true;
        // Each view is made visible inside its delayed task rather than up front, so it appears
        // only as its slide starts.
        text2.postDelayed(new Runnable() {
            @Override
            public void run() {
                text2.setVisibility(View.VISIBLE);
                text2.setAnimation(AnimationUtils.loadAnimation(text2.getContext(), R.anim.enterfromtop));
            }
        }, 300);
        text1.postDelayed(new Runnable() {
            @Override
            public void run() {
                text1.setVisibility(View.VISIBLE);
                text1.setAnimation(AnimationUtils.loadAnimation(text1.getContext(), R.anim.enterfromtop2));
            }
        }, 400);
        // Asks MainActivity to animate its progress layout in with no delay; the exit sequence
        // calls it with false and 200.
        if(getActivity()!=null) {
            ((MainActivity) getActivity()).animateprogresslay(true, 0);
        }
        lose_weight.postDelayed(new Runnable() {
            @Override
            public void run() {
                lose_weight.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(lose_weight.getContext(), R.anim.enterfrombottom);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After lose_weight has slid in, its companion fades in; when that ends,
                        // the button is highlighted if it is the saved goal and made transparent
                        // otherwise, so the companion shows through.
                        looseprpto.animate().alpha(1).setDuration(300).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                lose_weight.animate().setListener(null);
                                // Only the button matching the saved goal places backGrad behind
                                // itself, so at most one of the three callbacks moves the
                                // highlight.
                                if(Utils.goal(getContext()).equals("Lose Weight")){
                                   setBackgrad(1);
                                    change_background(lose_weight,getContext(),R.drawable.cont_button,true);
                                }else {
                                    lose_weight.setBackgroundColor(Color.TRANSPARENT);
                                }

                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                lose_weight.setAnimation(animation);
            }
        }, 300);
        // Same chain for maintain_weight, started 100 ms after the first button, with the
        // highlight check against "Maintain Weight".
        maintain_weight.postDelayed(new Runnable() {
            @Override
            public void run() {
                maintain_weight.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(maintain_weight.getContext(), R.anim.enterfrombottom2);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        maintainproto.animate().alpha(1).setDuration(300).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                maintain_weight.animate().setListener(null);
                                if(Utils.goal(getContext()).equals("Maintain Weight")){
                                    setBackgrad(2);
                                    change_background(maintain_weight,getContext(),R.drawable.cont_button,true);
                                }else {
                                    maintain_weight.setBackgroundColor(Color.TRANSPARENT);
                                }

                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                maintain_weight.setAnimation(animation);
            }
        }, 400);
        // Same chain for build_muscle_button with the latest start (500 ms), so its callback is
        // taken as the end of the whole entry sequence.
        build_muscle_button.postDelayed(new Runnable() {
            @Override
            public void run() {
                build_muscle_button.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(build_muscle_button.getContext(), R.anim.enterfrombottom3);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        buildproto.animate().alpha(1).setDuration(300).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                build_muscle_button.animate().setListener(null);
                                if(Utils.goal(getContext()).equals("Build muscle")){
                                    setBackgrad(3);
                                    change_background(build_muscle_button,getContext(),R.drawable.cont_button,true);
                                }else {
                                    build_muscle_button.setBackgroundColor(Color.TRANSPARENT);
                                }
                                // The help text is shown only once all three buttons have entered.
                                tv_confused.setVisibility(View.VISIBLE);
                                // Lowering the flag here assumes this chain finishes last, because
                                // it starts last and uses the same 300 ms fade as the others.
                                MainActivity.isanimating = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                build_muscle_button.setAnimation(animation);

            }
        }, 500);
    }
    /**
     * Plays the exit in reverse stagger, build at 200 ms, maintain at 300 ms and lose at 400 ms,
     * with the texts at 300 and 400 ms. lose_weight's slide-out is the last to start and its end
     * triggers the move to Question_1; the view argument is the button chosen in animate.
     */
    private void animateexit(final View view) {
        // Set again because the user may pick a goal after the entry finished and cleared the
        // flag.
        MainActivity.isanimating = true;
        if(getActivity() !=null){
            ((MainActivity) getActivity()).animateprogresslay(false,200);
        }
        // Each view is set INVISIBLE and then given its exit animation, so it plays the slide-out
        // and stays hidden afterwards.
        text1.postDelayed(new Runnable() {
            @Override
            public void run() {
                text1.setVisibility(View.INVISIBLE);
                text1.setAnimation(AnimationUtils.loadAnimation(text1.getContext(), R.anim.exittotop2));
            }
        }, 300);
        text2.postDelayed(new Runnable() {
            @Override
            public void run() {
                text2.setVisibility(View.INVISIBLE);
                text2.setAnimation(AnimationUtils.loadAnimation(text2.getContext(), R.anim.exittotop3));
            }
        }, 400);

        // The bottom button leaves first so the list empties from the bottom up.
        build_muscle_button.postDelayed(new Runnable() {
            @Override
            public void run() {
                build_muscle_button.setVisibility(View.INVISIBLE);
                build_muscle_button.setAnimation(AnimationUtils.loadAnimation(build_muscle_button.getContext(), R.anim.exittobottom));
            }
        }, 200);
        maintain_weight.postDelayed(new Runnable() {
            @Override
            public void run() {
                maintain_weight.setVisibility(View.INVISIBLE);
                maintain_weight.setAnimation(AnimationUtils.loadAnimation(maintain_weight.getContext(), R.anim.exittobottom2));

            }
        }, 300);
        // The fragment swap hangs on this last animation's end, so a change to these delays must
        // keep lose_weight finishing last or the screen will switch mid-animation.
        lose_weight.postDelayed(new Runnable() {
            @Override
            public void run() {
                lose_weight.setVisibility(View.INVISIBLE);
                Animation animation = AnimationUtils.loadAnimation(lose_weight.getContext(), R.anim.exittobottom3);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The flag is reset and the fragment switched only while still attached to
                        // an activity; if detached, nothing happens.
                        if(getActivity()!=null) {
                            MainActivity.isanimating = false;
                            // Completes the lose-weight analytics event that its click handler
                            // skipped; the other goals already logged it when tapped.
                            if (view == lose_weight)
                                Utils.analytics(getContext(), "NewOb_GoalSelected", "NewOb_GoalSelected", "");
                            ((MainActivity) getActivity()).change_fragment(new Question_1(), "Question_1");

                        }
                        // Removes the listener from the finished animation so it does not run
                        // again if that animation object is reused.
                        animation.setAnimationListener(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                lose_weight.setAnimation(animation);
            }
        }, 400);
    }
}

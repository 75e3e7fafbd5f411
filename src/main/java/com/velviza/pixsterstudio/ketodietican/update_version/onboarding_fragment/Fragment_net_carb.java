/*
 * Runs the onboarding step where the user picks between tracking total carbs ("C") and net carbs
 * ("NC"), and stores that choice as "carb_type" in shared preferences. onCreateView inflates the
 * layout, calls Init to find the views and start the staggered entry animation, then highlights
 * whichever choice is already stored. Tapping a button writes the new choice, slides the backGrad
 * highlight under that button, and, when the slide ends, restyles both buttons and plays the exit
 * animation. When the exit animation ends, it computes BMR from the stored profile values and asks
 * MainActivity to switch to daily_recomannded. MainActivity.isanimating is set true when the entry
 * and exit sequences start, and set false at the end of each one.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.util.Objects;

import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.BMR;
import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.carb_type;
import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.sharedPreferences_editer;

public class Fragment_net_carb extends Fragment {
    private View view;
    private Button net_carbs_button, carbs_button;
    private Typeface selected_font, unselected_font;
    private CustomSharedPreference Pref;
    /**
     * Prototype buttons that are faded to alpha 1 after the entry slide-in, and reset to alpha 0
     * when a selection animation finishes.
     */
    private Button netproto, carbsproto;
    /**
     * Highlight layer positioned by translationY: 0 sits under the net carbs button, and one
     * carbs-button height plus its top and bottom margins sits under the carbs button.
     */
    private ConstraintLayout backGrad;
    TextView textview,textview1;
    TextView textviewbottom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Dark status bar icons, to suit the white status bar color set after Init.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // requireNonNull throws if the fragment is not attached to an activity when its view is
        // created.
        Pref = new CustomSharedPreference(Objects.requireNonNull(getActivity()));                       //Shared preference
        // The locale is applied before inflation so the inflated strings use the user's chosen
        // language.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), getActivity());                 //change language according to user

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fragment_net_carb, container, false);
        // Must follow inflation, because Init looks up every view through the inflated view. It
        // also schedules the entry animation.
        Init();
        Utils.changeStatusBarColor(getActivity(), R.color.onboard_white);

        // Restores the stored choice: the chosen button gets white text, the filled drawable and
        // the bold font. Any value other than "C" or "NC" leaves both buttons in the white,
        // unselected state that Init set.
        if (carb_type(getContext()).equals("C")) {
            carbs_button.setTextColor(Color.WHITE);
            net_carbs_button.setTextColor(Color.BLACK);
            change_background(carbs_button, getContext(), R.drawable.cont_button, true);
            change_background(net_carbs_button, getContext(), R.drawable.ract_round_white, false);


            Utils.analytics(getContext(),"track_carb","track_carb","");

            // Writes back the same value that was just read, and logs the matching tracking event.
            sharedPreferences_editer(getContext()).putString("carb_type","C").apply();

        } else if (carb_type(getContext()).equals("NC")) {
            net_carbs_button.setTextColor(Color.WHITE);
            carbs_button.setTextColor(Color.BLACK);
            change_background(net_carbs_button, getContext(), R.drawable.cont_button, true);
            change_background(carbs_button, getContext(), R.drawable.ract_round_white, false);

            Utils.analytics(getContext(),"track_netcarb","track_netcarb","");

            sharedPreferences_editer(getContext()).putString("carb_type","NC").apply();

        }
        // animate(1) runs before the preference write, because animate reads the old carb_type to
        // decide which button's background to clear. apply() updates the in-memory preferences at
        // once, so moving the write earlier would make animate see the new value.
        net_carbs_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                net_carbs_button.setTextColor(Color.WHITE);
                carbs_button.setTextColor(Color.BLACK);

                animate(1);
                sharedPreferences_editer(getContext()).putString("carb_type","NC").apply();

                Utils.analytics(getContext(),"track_netcarb","track_netcarb","");
                Utils.analytics(getContext(),"ob_carbsetting","ob_carbsetting","");

                Utils.analytics(getContext(),"NewOb_CarbGoalSelected","NewOb_CarbGoalSelected","");

            }
        });
        // Mirrors the net carbs handler, with position 2 and value "C". The same rule holds:
        // animate must read carb_type before it is overwritten.
        carbs_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                carbs_button.setTextColor(Color.WHITE);
                net_carbs_button.setTextColor(Color.BLACK);

                animate(2);

                sharedPreferences_editer(getContext()).putString("carb_type", "C").apply();

                Utils.analytics(getContext(), "track_carb", "track_carb", "");
                Utils.analytics(getContext(),"ob_carbsetting","ob_carbsetting","");

                Utils.analytics(getContext(),"NewOb_CarbGoalSelected","NewOb_CarbGoalSelected","");

            }
        });
        return view;


    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen-appear event on every resume, including returns to this screen, not only
        // on first creation.
        Utils.analytics(getContext(),"carbGoalScreenAppear","carbGoalScreenAppear","");
    }

    /**
     * Resets both buttons to black text on the white drawable with the book font, so a stored
     * choice is highlighted only by the code in onCreateView that follows.
     */
    private void Init() {
        selected_font = ResourcesCompat.getFont(getContext(), R.font.gothambold);
        unselected_font= ResourcesCompat.getFont(getContext(), R.font.gothambook);
        net_carbs_button = view.findViewById(R.id.net_carbs_button);
        carbs_button = view.findViewById(R.id.carbs_button);
        net_carbs_button.setTextColor(Color.BLACK);
        carbs_button.setTextColor(Color.BLACK);
            change_background(net_carbs_button,getContext(),R.drawable.ract_round_white,false);
            change_background(carbs_button,getContext(),R.drawable.ract_round_white,false);

         textview=view.findViewById(R.id.textview);
         textview1=view.findViewById(R.id.textview1);
         netproto=view.findViewById(R.id.net_carbs_button_proto);
         carbsproto=view.findViewById(R.id.carbs_button_proto);
         backGrad=view.findViewById(R.id.backGrad);
        textviewbottom=view.findViewById(R.id.textviewbottom);
        // The entry animation loads animation resources through getContext, so it only starts when
        // the fragment is attached.
        if(getContext()!=null){
            animateentry();
        }
    }

    /**
     * Applies a drawable and picks the bold font when b is true or the book font when it is false.
     * Below API 16 it uses setBackgroundDrawable, because setBackground only exists from API 16.
     * Any exception is swallowed, so if loading the drawable fails, the typeface is left unchanged
     * too.
     */
    private void change_background(Button button, Context context, int drawable, boolean b) {
        try {
            if(Build.VERSION.SDK_INT<16){
                button.setBackgroundDrawable(ContextCompat.getDrawable(context, drawable));
            }
            else
                button.setBackground(ContextCompat.getDrawable(context, drawable));

            if (b) {
                button.setTypeface(selected_font);
            } else {
                button.setTypeface(unselected_font);
            }
        }
        catch (Exception er)
        {

        }
    }
    //Animation
    private void animateentry(){
        // Stays true until the carbs prototype fade at the end of this sequence finishes.
        MainActivity.isanimating=true;
        // Staggered start delays: the title at 0 ms, the subtitle, bottom text and net carbs
        // button at 100 ms, and the carbs button at 200 ms.
        textview.postDelayed(new Runnable() {
            @Override
            public void run() {
                textview.setVisibility(View.VISIBLE);
                textview.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.enterfromtop));
            }
        }, 0);
        textview1.postDelayed(new Runnable() {
            @Override
            public void run() {
                textview1.setVisibility(View.VISIBLE);
                textview1.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.enterfromtop2));
                textviewbottom.setVisibility(View.VISIBLE);
                textviewbottom.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.enterfrombottom2));

            }
        }, 100);
        // Called with true and 0 here, and with false and 200 in animateexit.
        if(getActivity()!=null){
        ((MainActivity)getActivity()).animateprogresslay(true,0);}

        net_carbs_button.postDelayed(new Runnable() {
            @Override
            public void run() {
                net_carbs_button.setVisibility(View.VISIBLE);
                Animation animation=AnimationUtils.loadAnimation(getContext(),R.anim.enterfrombottom2);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // After the button slides in, its prototype fades to full opacity over 300
                        // ms. Only then is the button given the filled drawable (if it is the
                        // stored choice) or a transparent background.
                        netproto.animate().alpha(1.0f).setDuration(300).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // View.animate() returns the same animator for this view on each
                                // call, so the listener is removed here to keep it from firing on
                                // later animations of netproto.
                                netproto.animate().setListener(null);
                                if(carb_type(getContext()).equals("NC")){
                                    // Places backGrad under the net carbs button without animating
                                    // it, based on the stored choice.
                                    setBackgrad(1);
                                    change_background(net_carbs_button,getContext(),R.drawable.cont_button,true);
                                }
                                else{
                                    net_carbs_button.setBackgroundColor(Color.TRANSPARENT);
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
                net_carbs_button.setAnimation(animation);

            }
        }, 100);
        carbs_button.postDelayed(new Runnable() {
            @Override
            public void run() {
                carbs_button.setVisibility(View.VISIBLE);
                Animation animation=AnimationUtils.loadAnimation(getContext(),R.anim.enterfrombottom3);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // No duration is set, so this fade uses the animator's default duration.
                        carbsproto.animate().alpha(1.0f).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {

                                // Same listener detach as for netproto, for the same reason.
                                carbsproto.animate().setListener(null);
                                if (carb_type(getContext()).equals("C")) {
                                    setBackgrad(2);
                                    change_background(carbs_button, getContext(), R.drawable.cont_button, true);
                                } else {
                                    carbs_button.setBackgroundColor(Color.TRANSPARENT);
                                }
                                // The entry sequence counts as finished only here, because the
                                // carbs button's sequence is the last to be scheduled (at 200 ms).
                                MainActivity.isanimating=false;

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
                carbs_button.setAnimation(animation);

            }
        }, 200);

    }

    /**
     * Reverse staggering: the carbs button leaves at 200 ms, the net carbs button and subtitle
     * texts at 300 ms, and the title at 400 ms. The title's animation end then drives the
     * navigation.
     */
    private void animateexit(){
        MainActivity.isanimating=true;
        if(getActivity()!=null)
        ((MainActivity)getActivity()).animateprogresslay(false,200);
        textview1.postDelayed(new Runnable() {
            @Override
            public void run() {
                textview1.setVisibility(View.INVISIBLE);
                textview1.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.exittotop2));
                textviewbottom.setVisibility(View.INVISIBLE);
                textviewbottom.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.exittobottom2));
            }
        }, 300);
        textview.postDelayed(new Runnable() {
            @Override
            public void run() {
                textview.setVisibility(View.INVISIBLE);
                Animation animation=AnimationUtils.loadAnimation(getContext(),R.anim.exittotop3);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The title is the last view to leave, so its end marks the end of the
                        // exit sequence.
                        MainActivity.isanimating=false;

                        // Height is stored in centimetres and passed in metres, for example "170"
                        // becomes 1.7. parseDouble and parseFloat throw NumberFormatException if
                        // the stored strings are not numeric.
                        BMR(Double.parseDouble(Utils.height_cms(getContext())) / 100,
                                Float.parseFloat(Utils.weight(getContext())), Utils.age(getContext()),
                                Utils.gender(getContext()), Utils.Activity_new(getContext()),
                                getContext());
                        // Navigation only happens if the fragment is still attached to an
                        // activity.
                        if(getActivity()!=null)
                        ((MainActivity)getActivity()).change_fragment(new daily_recomannded(),"daily_recomannded");

                        animation.setAnimationListener(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                textview.setAnimation(animation);

            }
        }, 400);
        carbs_button.postDelayed(new Runnable() {
            @Override
            public void run() {
                carbs_button.setVisibility(View.INVISIBLE);
                carbs_button.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.exittobottom));


            }
        }, 200);
        net_carbs_button.postDelayed(new Runnable() {
            @Override
            public void run() {

                net_carbs_button.setVisibility(View.INVISIBLE);
                Animation animation=AnimationUtils.loadAnimation(getContext(),R.anim.exittobottom2);
                net_carbs_button.setAnimation(animation);

            }
        }, 300);
    }

    /**
     * Positions backGrad without animating it, based on the stored carb_type rather than on the
     * argument. "NC" puts it at 0. "C" puts it at the measured height plus both vertical margins,
     * for example 120 + 16 + 16 = 152 px. Any other value leaves it where it is.
     */
    private void setBackgrad(int i) {
        // The cast assumes the carbs button's parent is a LinearLayout, and throws
        // ClassCastException otherwise.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)carbs_button.getLayoutParams();

        if(carb_type(getContext()).equals("NC")){
            backGrad.setTranslationY(0);
        }
       else if(carb_type(getContext()).equals("C")){
            backGrad.setTranslationY(carbs_button.getMeasuredHeight()+ layoutParams.topMargin+layoutParams.bottomMargin);
        }
    }

    /**
     * Slides backGrad to the tapped button (position 1 is net carbs, position 2 is carbs). When
     * the slide ends, it restyles both buttons and leaves the screen.
     */
    private void animate(final int position) {
        // Captured while the fragment is attached, so the fallback branch can still compute BMR if
        // getContext() returns null by the time the animation ends.
        final Context context = getContext();
        // Clears the previously selected button's background so the moving backGrad shows beneath
        // it. This relies on carb_type still holding the old value.
        if(carb_type(getContext()).equals("C")){
            carbs_button.setBackgroundColor(Color.TRANSPARENT);
        }
        else if(carb_type(getContext()).equals("NC")){
            net_carbs_button.setBackgroundColor(Color.TRANSPARENT);
        }
        // Taken from the carbs button and used as the slide distance for position 2, with the same
        // formula as setBackgrad.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)carbs_button.getLayoutParams();
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Detached so that later backGrad.animate() calls, which reuse the same animator,
                // do not rerun this end handler.
                backGrad.animate().setListener(null);
                // After the slide, the prototypes and the highlight layer are hidden, and the
                // buttons' own drawables show the final selection.
                netproto.setAlpha(0);
                carbsproto.setAlpha(0);
                backGrad.setVisibility(View.INVISIBLE);
                if(position==1) {
                    change_background(net_carbs_button,getContext(),R.drawable.cont_button,true);
                    change_background(carbs_button,getContext(),R.drawable.ract_round_white,false);
                }
                else if(position==2) {
                    change_background(carbs_button,getContext(),R.drawable.cont_button,true);
                    change_background(net_carbs_button,getContext(),R.drawable.ract_round_white,false);
                }
                // If still attached, the exit animation runs and computes BMR and navigates when
                // it ends. If detached, that work runs at once with the captured context, and
                // navigation is skipped whenever getActivity() is null.
                if(getContext()!=null)
                    animateexit();
                else {
                    BMR(Double.parseDouble(Utils.height_cms(context)) / 100,
                            Float.parseFloat(Utils.weight(context)), Utils.age(context),
                            Utils.gender(context), Utils.Activity_new(context),
                            context);
                    if(getActivity()!=null)
                        ((MainActivity)getActivity()).change_fragment(new daily_recomannded(),"daily_recomannded");
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };

        // Both cases animate over 500 ms. Alpha is also raised to 1 only when backGrad is not
        // already fully opaque. Any other position value starts no animation, so neither the end
        // handler nor the exit ever runs.
        switch (position) {

            case 1:
                if(backGrad.getAlpha()!=1f){
                backGrad.animate().alpha(1f)
                        .translationY(0)
                        .setDuration(500).setListener(animatorListener);
                }
                else backGrad.animate().translationY(0).setDuration(500).setListener(animatorListener);

                break;
            case 2:
                // Same target offset as setBackgrad uses for "C", so the animated and the static
                // placements line up.
                if(backGrad.getAlpha()!=1f){
                backGrad.animate().alpha(1f)
                        .translationY( carbs_button.getMeasuredHeight()+ layoutParams.topMargin+layoutParams.bottomMargin)
                        .setDuration(500).setListener(animatorListener);
                }
                else backGrad.animate().translationY( carbs_button.getMeasuredHeight()+ layoutParams.topMargin+layoutParams.bottomMargin)
                        .setDuration(500).setListener(animatorListener);
                break;

        }
    }
}

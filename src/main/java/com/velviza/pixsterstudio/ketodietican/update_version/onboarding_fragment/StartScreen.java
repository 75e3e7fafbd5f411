/*
 * Shows the first onboarding screen: a looping raw-resource video behind a header and footer, with
 * links to login, terms and privacy. setData starts the video, and its prepared callback resizes
 * the container so the video fills the screen in both directions. Tapping the start row animates
 * the header and footer out, and the header animation's end triggers the switch to First_screen.
 * Each resume restarts the video, and when no Firebase user is signed in it blanks the stored
 * goal, gender and carb-type answers.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics;
import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.sharedPreferences_editer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Login_screent;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.privacy_policy;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

public class StartScreen extends Fragment {

    private VideoView videoView;
    private RelativeLayout rl_start;
    private TextView login_button;
    private TextView terms_button;
    private TextView privacy_button;
    private TextView tv_get_start;
    private CustomSharedPreference Pref;
    private RelativeLayout header;
    private LinearLayout footer;
    private RelativeLayout rel;
    FrameLayout frameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Pref has to exist before findViews, because findViews reads the language from it.
        Pref = new CustomSharedPreference(Objects.requireNonNull(getActivity()));
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), getActivity());
        View view = inflater.inflate(R.layout.fragment_start_screen, container, false);
        findViews(view);
        setData();
        Utils.changeStatusBarColor(getActivity(),R.color.onboardtransparent);

        // Opens the login activity on top and leaves this fragment in place.
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Login_screent.class);
                startActivity(intent);

            }
        });
        // Both legal links open the same privacy_policy activity and differ only by the "privacy"
        // extra: 0 here and 1 for the privacy button. Any failure to start it is swallowed.
        terms_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getContext(), privacy_policy.class);
                    intent.putExtra("privacy", 0);
                    startActivity(intent);
                } catch (Exception ignored) {

                }
            }
        });
        privacy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getContext(), privacy_policy.class);
                    intent.putExtra("privacy", 1);
                    startActivity(intent);
                } catch (Exception ignored) {

                }
            }
        });

        // The exit animation runs only while the fragment is attached, because it loads animations
        // from the context and ends with an activity cast.
        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null)
                    exitanimation();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


        analytics(getContext(), "FirstScreenShown", "FirstScreenShown", "");
        // Called again on resume so the video starts after returning from login or the policy
        // pages, even though onCreateView already called it.
        setData();
        // With no signed-in Firebase user, the earlier answers are blanked, including the
        // "Gender_new" key that Question_1 writes.
        if (FirebaseAuth.getInstance().getCurrentUser() == null)
            clear_defaults();
    }

    private void findViews(View view) {
        videoView = (VideoView) view.findViewById(R.id.videoView);
        rl_start = (RelativeLayout) view.findViewById(R.id.rl_start);
        login_button = (TextView) view.findViewById(R.id.login_button);
        terms_button = (TextView) view.findViewById(R.id.terms_button);
        privacy_button = (TextView) view.findViewById(R.id.privacy_button);
        tv_get_start = (TextView) view.findViewById(R.id.tv_get_start);
        frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
        rel = (RelativeLayout) view.findViewById(R.id.rel);
        header = (RelativeLayout) view.findViewById(R.id.header);
        footer = (LinearLayout) view.findViewById(R.id.footer);
        // Any language other than "en" gets the smaller 24 sp start label; English keeps the size
        // from the layout.
        if (!Pref.getLanguagekeyvalue("language").equals("en"))
            tv_get_start.setTextSize(24);

    }

    private void setData() {
        try {
            // Builds an android.resource URI for the bundled raw video from the package name and
            // resource id. Any exception here, such as from a detached fragment, is swallowed and
            // leaves the video unset.
            Uri uri = Uri.parse("android.resource://" + Objects.requireNonNull(getActivity()).getPackageName() + "/" + R.raw.ketoberging);
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            videoView.start();
            // Sizing must wait for onPrepared, because the video's pixel dimensions are known only
            // once the player is ready. Looping is also set on that player.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int videoHeight = mp.getVideoHeight();
                    int videoWidth = mp.getVideoWidth();
                    mp.setLooping(true);
                    set_properdimensions(videoHeight, videoWidth);

                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Scales the container so the video covers the whole screen and overflows on one axis, keeping
     * the video's aspect ratio. Exceptions are swallowed and leave the layout unchanged.
     */
    private void set_properdimensions(int videoHeight, int videoWidth) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            // Activity.getDisplay exists from API 30 (R); older versions reach the display through
            // the decor view. Real metrics include the system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Objects.requireNonNull(getActivity()).getDisplay().getRealMetrics(dm);
            } else
                Objects.requireNonNull(getActivity()).getWindow().getDecorView().getDisplay().getRealMetrics(dm);


            float videoProportion = (float) videoWidth / (float) videoHeight;
            float screenProportion = (float) dm.widthPixels / (float) dm.heightPixels;

            ViewGroup.LayoutParams lp = rel.getLayoutParams();
            // A wider video keeps the screen height and overflows sideways. For example, a
            // 1920x1080 video (ratio 1.78) on a 1080x2340 screen (ratio 0.46) gives a height of
            // 2340 and a width of 2340 × 1.78 ≈ 4160. When the ratios are equal, the else branch
            // is taken.
            if (videoProportion > screenProportion) {
                lp.height = dm.heightPixels;
                lp.width = (int) ((float) dm.heightPixels * videoProportion);
            } else {
                // In this branch the container takes the screen's width, and its height follows
                // the video ratio.
                lp.width = dm.widthPixels;
                lp.height = (int) ((float) dm.widthPixels / videoProportion);
            }
            rel.setLayoutParams(lp);
        } catch (Exception ignored) {

        }
    }

    /**
     * The header and footer are hidden at once with exit animations attached. Navigation is tied
     * only to the header animation's end.
     */
    private void exitanimation() {
        header.setVisibility(View.INVISIBLE);
        Animation exittotop = AnimationUtils.loadAnimation(getContext(), R.anim.exittotop2);
        exittotop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the activity has gone by the time the animation ends, neither the analytics
                // event nor the fragment change happens.
                if (getActivity() != null) {
                    analytics(getContext(), "NewOb_letsStart", "NewOb_letsStart", "");

                    ((MainActivity) getActivity()).change_fragment(new First_screen(), "First_screen");
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        header.setAnimation(exittotop);
        footer.setVisibility(View.INVISIBLE);
        Animation exittobottom = AnimationUtils.loadAnimation(getContext(), R.anim.exittobottom2);
        footer.setAnimation(exittobottom);

    }

    /**
     * Writes empty strings rather than removing the keys, using a separate editor and apply for
     * each one. Nothing is cleared when the fragment is detached.
     */
    private void clear_defaults() {
        if (getContext() != null) {
            sharedPreferences_editer(getContext()).putString("Goal_new", "").apply();
            sharedPreferences_editer(getContext()).putString("Gender_new", "").apply();
            sharedPreferences_editer(getContext()).putString("carb_type", "").apply();
        }
    }
}

/*
 * A full-screen dialog that shows the sign-up loader layout over the activity passed to its
 * constructor; once created, its window is stretched to fill the screen.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.loader;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.velviza.pixsterstudio.ketodietican.R;

public class Loader_signin extends Dialog {

    /**
     * Holds the activity given to the constructor, which is also the dialog's context.
     */
    public Activity c;


    public Loader_signin(Activity a) {
        super(a, R.style.full_screen_dialog);
        this.c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an exception.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loader_signup);
        // Sized after the content is set so the window covers the whole screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LottieAnimationView lottieAnimationView = findViewById(R.id.animation_view);
    }
}

/*
 * Binds the activity_fitbit layout: inflate builds the view tree, and bind looks up eight required
 * child views by id in a fixed order and passes them with the RelativeLayout root to the private
 * constructor. Each public field is set only from a successful lookup, so none is null on a
 * constructed binding. The first missing id aborts bind with an exception that names it. The ids
 * activity_lay, close_iv, goofle_fit, google_fit, header_lay, step_lay and tv also appear in the
 * Google Fit binding's lookups, while connect_fitbit is looked up only here.
 */
package com.velviza.pixsterstudio.ketodietican.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviza.pixsterstudio.ketodietican.R;

public final class ActivityFitbitBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout activityLay;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final Button connectFitbit;

    /**
     * goofleFit, a TextView from id goofle_fit, and googleFit, a RelativeLayout from id
     * google_fit, are separate views of different types.
     */
    @NonNull
    public final TextView goofleFit;

    @NonNull
    public final RelativeLayout googleFit;

    @NonNull
    public final RelativeLayout headerLay;

    @NonNull
    public final LinearLayout stepLay;

    @NonNull
    public final TextView tv;

    /**
     * Called only from bind after all eight lookups succeed; it stores the references without
     * further checks.
     */
    private ActivityFitbitBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout activityLay, @NonNull ImageView closeIv,
            @NonNull Button connectFitbit, @NonNull TextView goofleFit,
            @NonNull RelativeLayout googleFit, @NonNull RelativeLayout headerLay,
            @NonNull LinearLayout stepLay, @NonNull TextView tv) {
        this.rootView = rootView;
        this.activityLay = activityLay;
        this.closeIv = closeIv;
        this.connectFitbit = connectFitbit;
        this.goofleFit = goofleFit;
        this.googleFit = googleFit;
        this.headerLay = headerLay;
        this.stepLay = stepLay;
        this.tv = tv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFitbitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFitbitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attaching is done by hand
        // below and requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_fitbit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFitbitBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be named in the exception.
        int id;
        // Example: a layout lacking header_lay passes the first five lookups and breaks at the
        // sixth with id set to R.id.header_lay. The throw below then names header_lay even if
        // step_lay or tv are also missing.
        missingId: {
            id = R.id.activity_lay;
            LinearLayout activityLay = ViewBindings.findChildViewById(rootView, id);
            if (activityLay == null) {
                break missingId;
            }

            id = R.id.close_iv;
            // Like every lookup here, a view with this id but a different type fails with
            // ClassCastException at the assignment rather than yielding null.
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.connect_fitbit;
            Button connectFitbit = ViewBindings.findChildViewById(rootView, id);
            if (connectFitbit == null) {
                break missingId;
            }

            id = R.id.goofle_fit;
            TextView goofleFit = ViewBindings.findChildViewById(rootView, id);
            if (goofleFit == null) {
                break missingId;
            }

            id = R.id.google_fit;
            RelativeLayout googleFit = ViewBindings.findChildViewById(rootView, id);
            if (googleFit == null) {
                break missingId;
            }

            id = R.id.header_lay;
            RelativeLayout headerLay = ViewBindings.findChildViewById(rootView, id);
            if (headerLay == null) {
                break missingId;
            }

            id = R.id.step_lay;
            LinearLayout stepLay = ViewBindings.findChildViewById(rootView, id);
            if (stepLay == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // All eight views were found; the cast still requires the layout root to be a
            // RelativeLayout.
            return new ActivityFitbitBinding((RelativeLayout) rootView, activityLay, closeIv,
                    connectFitbit, goofleFit, googleFit, headerLay, stepLay, tv);
        }
        // Only a break reaches this; getResourceName turns the numeric id into package:id/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

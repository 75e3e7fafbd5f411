/*
 * Binds the activity_google_fit layout: inflate builds the view tree, and bind looks up nine
 * required child views by id in a fixed order and passes them with the RelativeLayout root to the
 * private constructor. The public fields are therefore all non-null on a constructed binding, and
 * a layout missing any id makes bind throw instead. Compared with the Fitbit binding, this one
 * looks up connect_google_fit in place of connect_fitbit and adds install_google_fit. Both
 * bindings share the remaining ids.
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

public final class ActivityGoogleFitBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout activityLay;

    @NonNull
    public final ImageView closeIv;

    /**
     * Both Button fields, connectGoogleFit and installGoogleFit, are required, so the layout must
     * contain both ids even if only one button is shown at a time.
     */
    @NonNull
    public final Button connectGoogleFit;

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
    public final Button installGoogleFit;

    @NonNull
    public final LinearLayout stepLay;

    @NonNull
    public final TextView tv;

    /**
     * Reached only from bind once all nine views are found; it stores the references unchanged.
     */
    private ActivityGoogleFitBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout activityLay, @NonNull ImageView closeIv,
            @NonNull Button connectGoogleFit, @NonNull TextView goofleFit,
            @NonNull RelativeLayout googleFit, @NonNull RelativeLayout headerLay,
            @NonNull Button installGoogleFit, @NonNull LinearLayout stepLay, @NonNull TextView tv) {
        this.rootView = rootView;
        this.activityLay = activityLay;
        this.closeIv = closeIv;
        this.connectGoogleFit = connectGoogleFit;
        this.goofleFit = goofleFit;
        this.googleFit = googleFit;
        this.headerLay = headerLay;
        this.installGoogleFit = installGoogleFit;
        this.stepLay = stepLay;
        this.tv = tv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGoogleFitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGoogleFitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; a given parent only supplies layout params, and the manual
        // addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_google_fit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGoogleFitBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be named in the exception.
        int id;
        // Example: if install_google_fit is absent, the first six lookups succeed and the seventh
        // breaks with id set to R.id.install_google_fit. The exception names that id, and step_lay
        // and tv are not checked at all.
        missingId: {
            id = R.id.activity_lay;
            LinearLayout activityLay = ViewBindings.findChildViewById(rootView, id);
            if (activityLay == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.connect_google_fit;
            // A view with this id but another type throws ClassCastException at this assignment,
            // not at the null check.
            Button connectGoogleFit = ViewBindings.findChildViewById(rootView, id);
            if (connectGoogleFit == null) {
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

            id = R.id.install_google_fit;
            Button installGoogleFit = ViewBindings.findChildViewById(rootView, id);
            if (installGoogleFit == null) {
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

            // All nine lookups succeeded; the cast still requires the layout root to be a
            // RelativeLayout.
            return new ActivityGoogleFitBinding((RelativeLayout) rootView, activityLay, closeIv,
                    connectGoogleFit, goofleFit, googleFit, headerLay, installGoogleFit, stepLay,
                    tv);
        }
        // Only a break reaches this; getResourceName turns the numeric id into its package:id/name
        // form, such as one ending in :id/install_google_fit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

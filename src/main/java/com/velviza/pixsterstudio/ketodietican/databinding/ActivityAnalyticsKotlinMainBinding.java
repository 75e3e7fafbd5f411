/*
 * Wraps the inflated activity_analytics_kotlin_main layout in a ViewBinding that exposes only its
 * root ConstraintLayout, because no child views are bound. Both inflate overloads end in bind,
 * which checks the root for null and casts it.
 */
package com.velviza.pixsterstudio.ketodietican.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velviza.pixsterstudio.ketodietican.R;

public final class ActivityAnalyticsKotlinMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityAnalyticsKotlinMainBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAnalyticsKotlinMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAnalyticsKotlinMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {


        // Inflation always passes false, so the parent only supplies layout params; attachment
        // happens by hand below and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_analytics_kotlin_main, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityAnalyticsKotlinMainBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout fails here with ClassCastException, so the
        // layout's top element must stay a ConstraintLayout.
        return new ActivityAnalyticsKotlinMainBinding((ConstraintLayout) rootView);
    }
}

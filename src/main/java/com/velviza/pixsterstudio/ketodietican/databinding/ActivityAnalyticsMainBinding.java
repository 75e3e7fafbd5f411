/*
 * Binds the activity_analytics_main layout: inflate builds the view tree, and bind looks up 21
 * required child views by id and passes them with the RelativeLayout root to the private
 * constructor. Callers reach the views through the public final fields. None of these is null on a
 * constructed binding, because bind either finds every view or throws before construction. The
 * lookups run in a fixed order, so when several ids are missing only the first one in that order
 * is reported.
 */
package com.velviza.pixsterstudio.ketodietican.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velviza.pixsterstudio.ketodietican.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityAnalyticsMainBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; every lookup in bind searches the
     * hierarchy under it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found by R.id.composeView, the first lookup in bind, so a layout without it fails before any
     * other view is checked.
     */
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final RelativeLayout layoutDwmc;

    @NonNull
    public final RelativeLayout layoutMain;

    @NonNull
    public final RelativeLayout layoutMore;

    /**
     * layoutVpCalories, layoutVpCarb, layoutVpFat and layoutVpProtein form one set per nutrient
     * name; the tvSeeMore and viewPager fields below repeat the same four names.
     */
    @NonNull
    public final LinearLayout layoutVpCalories;

    @NonNull
    public final LinearLayout layoutVpCarb;

    @NonNull
    public final LinearLayout layoutVpFat;

    @NonNull
    public final LinearLayout layoutVpProtein;

    /**
     * The unsuffixed tabLayout comes from id tab_layout, and tabLayout1 to tabLayout3 come from
     * tab_layout1 to tab_layout3.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TabLayout tabLayout1;

    @NonNull
    public final TabLayout tabLayout2;

    @NonNull
    public final TabLayout tabLayout3;

    @NonNull
    public final TextView tvSeeMoreCalories;

    @NonNull
    public final TextView tvSeeMoreCarb;

    @NonNull
    public final TextView tvSeeMoreFat;

    @NonNull
    public final TextView tvSeeMoreProtein;

    /**
     * The ViewPager ids are camelCase, such as R.id.viewPagerCalories, unlike the snake_case ids
     * of the other views. Each field's lookup only compiles while that exact id exists in R.
     */
    @NonNull
    public final ViewPager viewPagerCalories;

    @NonNull
    public final ViewPager viewPagerCarb;

    @NonNull
    public final ViewPager viewPagerFat;

    @NonNull
    public final ViewPager viewPagerProtein;

    /**
     * Only bind calls this, after every lookup has succeeded, so each argument is non-null; the
     * constructor just stores the references.
     */
    private ActivityAnalyticsMainBinding(@NonNull RelativeLayout rootView,
            @NonNull ComposeView composeView, @NonNull ImageView ivMore,
            @NonNull RelativeLayout layoutDwmc, @NonNull RelativeLayout layoutMain,
            @NonNull RelativeLayout layoutMore, @NonNull LinearLayout layoutVpCalories,
            @NonNull LinearLayout layoutVpCarb, @NonNull LinearLayout layoutVpFat,
            @NonNull LinearLayout layoutVpProtein, @NonNull TabLayout tabLayout,
            @NonNull TabLayout tabLayout1, @NonNull TabLayout tabLayout2,
            @NonNull TabLayout tabLayout3, @NonNull TextView tvSeeMoreCalories,
            @NonNull TextView tvSeeMoreCarb, @NonNull TextView tvSeeMoreFat,
            @NonNull TextView tvSeeMoreProtein, @NonNull ViewPager viewPagerCalories,
            @NonNull ViewPager viewPagerCarb, @NonNull ViewPager viewPagerFat,
            @NonNull ViewPager viewPagerProtein) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.ivMore = ivMore;
        this.layoutDwmc = layoutDwmc;
        this.layoutMain = layoutMain;
        this.layoutMore = layoutMore;
        this.layoutVpCalories = layoutVpCalories;
        this.layoutVpCarb = layoutVpCarb;
        this.layoutVpFat = layoutVpFat;
        this.layoutVpProtein = layoutVpProtein;
        this.tabLayout = tabLayout;
        this.tabLayout1 = tabLayout1;
        this.tabLayout2 = tabLayout2;
        this.tabLayout3 = tabLayout3;
        this.tvSeeMoreCalories = tvSeeMoreCalories;
        this.tvSeeMoreCarb = tvSeeMoreCarb;
        this.tvSeeMoreFat = tvSeeMoreFat;
        this.tvSeeMoreProtein = tvSeeMoreProtein;
        this.viewPagerCalories = viewPagerCalories;
        this.viewPagerCarb = viewPagerCarb;
        this.viewPagerFat = viewPagerFat;
        this.viewPagerProtein = viewPagerProtein;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAnalyticsMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment, so the inflated root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAnalyticsMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false: a given parent only supplies layout params, and
        // attaching is done by hand below. That step requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_analytics_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so an inflated layout that lacks any required id fails
        // at once in bind rather than at first use of a field.
        return bind(root);
    }

    @NonNull
    public static ActivityAnalyticsMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be named in the exception.
        int id;
        // Each break skips the return at the end of this block and falls through to the throw,
        // while id still holds the id that was not found. Example: if tab_layout2 is missing, the
        // first eleven lookups succeed, the twelfth breaks with id set to R.id.tab_layout2, and
        // the exception names tab_layout2. A later missing id such as viewPagerFat stays
        // unreported until this one is present.
        missingId: {
            id = R.id.composeView;
            // findChildViewById returns null when no view with this id exists under the root. Its
            // result type is inferred from the local variable, so a view of another type carrying
            // this id fails with ClassCastException instead of null.
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.layout_dwmc;
            RelativeLayout layoutDwmc = ViewBindings.findChildViewById(rootView, id);
            if (layoutDwmc == null) {
                break missingId;
            }

            id = R.id.layout_main;
            RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutMain == null) {
                break missingId;
            }

            id = R.id.layout_more;
            RelativeLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
            if (layoutMore == null) {
                break missingId;
            }

            id = R.id.layout_vp_calories;
            LinearLayout layoutVpCalories = ViewBindings.findChildViewById(rootView, id);
            if (layoutVpCalories == null) {
                break missingId;
            }

            id = R.id.layout_vp_carb;
            LinearLayout layoutVpCarb = ViewBindings.findChildViewById(rootView, id);
            if (layoutVpCarb == null) {
                break missingId;
            }

            id = R.id.layout_vp_fat;
            LinearLayout layoutVpFat = ViewBindings.findChildViewById(rootView, id);
            if (layoutVpFat == null) {
                break missingId;
            }

            id = R.id.layout_vp_protein;
            LinearLayout layoutVpProtein = ViewBindings.findChildViewById(rootView, id);
            if (layoutVpProtein == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tab_layout1;
            TabLayout tabLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout1 == null) {
                break missingId;
            }

            id = R.id.tab_layout2;
            TabLayout tabLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout2 == null) {
                break missingId;
            }

            id = R.id.tab_layout3;
            TabLayout tabLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout3 == null) {
                break missingId;
            }

            id = R.id.tv_see_more_calories;
            TextView tvSeeMoreCalories = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeMoreCalories == null) {
                break missingId;
            }

            id = R.id.tv_see_more_carb;
            TextView tvSeeMoreCarb = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeMoreCarb == null) {
                break missingId;
            }

            id = R.id.tv_see_more_fat;
            TextView tvSeeMoreFat = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeMoreFat == null) {
                break missingId;
            }

            id = R.id.tv_see_more_protein;
            TextView tvSeeMoreProtein = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeMoreProtein == null) {
                break missingId;
            }

            // The remaining four lookups use the camelCase ViewPager ids; a missing pager is
            // reported the same way as any other view.
            id = R.id.viewPagerCalories;
            ViewPager viewPagerCalories = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerCalories == null) {
                break missingId;
            }

            id = R.id.viewPagerCarb;
            ViewPager viewPagerCarb = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerCarb == null) {
                break missingId;
            }

            id = R.id.viewPagerFat;
            ViewPager viewPagerFat = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerFat == null) {
                break missingId;
            }

            id = R.id.viewPagerProtein;
            ViewPager viewPagerProtein = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerProtein == null) {
                break missingId;
            }

            // Reached only when all 21 lookups succeed; the cast requires the layout root to be a
            // RelativeLayout and throws ClassCastException otherwise.
            return new ActivityAnalyticsMainBinding((RelativeLayout) rootView, composeView, ivMore,
                    layoutDwmc, layoutMain, layoutMore, layoutVpCalories, layoutVpCarb, layoutVpFat,
                    layoutVpProtein, tabLayout, tabLayout1, tabLayout2, tabLayout3,
                    tvSeeMoreCalories, tvSeeMoreCarb, tvSeeMoreFat, tvSeeMoreProtein,
                    viewPagerCalories, viewPagerCarb, viewPagerFat, viewPagerProtein);
        }
        // Runs only after a break. getResourceName turns the numeric id into package:id/name form,
        // so a missing tv_see_more_fat yields a message ending in :id/tv_see_more_fat.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

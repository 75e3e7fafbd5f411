/*
 * Sells the app's monthly and yearly subscriptions through Play Billing and records what a
 * purchase unlocks. onCreate builds the screen through findViews, which also connects the
 * BillingClient; a successful connection calls sku_detail, which fills in prices and stores the
 * SkuDetails that the buy button passes to launchBillingFlow. Play reports results to
 * onPurchasesUpdated, which sends each purchase to handlePurchase (Firestore, preferences and
 * analytics writes, then acknowledgement) or shows the cancel or restore path. The purchase_tag
 * field links the plan cards, the buy button and handlePurchase. A timer-driven testimonial
 * carousel and a rate-for-premium popup on close run beside the purchase flow.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.privacy_policy;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Inapp_latest extends AppCompatActivity implements  PurchasesUpdatedListener, AcknowledgePurchaseResponseListener{

    /**
     * Built and connected in findViews and used later by the buy button and for acknowledgement;
     * this activity is its PurchasesUpdatedListener.
     */
    private BillingClient billingClient;
    private ImageView iv_close_latest;
    /**
     * Null until sku_detail's callback matches the product IDs, so the buy button does nothing
     * before prices load.
     */
    private SkuDetails skuDetails_month, skuDetails_year;
    /**
     * Subscription product IDs; sku_detail queries both and matches results against them by
     * equals.
     */
    static final String ITEM_SKU_MONTH = "com.pixsterstudio.keto.monthly";
    static final String ITEM_SKU_YEAR = "com.pixsterstudio.keto.yearly";


    /**
     * Each plan has an old-design and a new-design card; every selection handler restyles both, so
     * whichever layout findViews makes visible shows the right state.
     */
    private RelativeLayout layout_old_purchase, relLayout, month_rl, relLayout_new, month_rl_new;

    private LinearLayout layout_latest_purchase;
    private TextView tv_purchase_it, year_m_tv, year_tv, tv_save_50,month_tv, year_m_tv_new,month_tv_new, terms_button, privacy_button, tv_billed_yearly, tv_billed_monthly;

    private ViewPager viewPager;

    private  ViewPager.OnPageChangeListener viewPagerPageChangeListener;

    /**
     * Next carousel page the timer will show; it wraps from 5 back to 0 to match the five
     * testimonial images.
     */
    private int currentPage = 0;
    private Timer timer;
    /**
     * The first carousel tick fires 200 ms after scheduling, then one fires every PERIOD_MS (4 s).
     */
    private final long DELAY_MS = 200;//delay in milliseconds before task is to be executed
    private final long PERIOD_MS = 4000;

    /**
     * Drawable resource IDs for the carousel, filled in findViews before SetViewpagerWithTimer
     * builds the adapter from this list.
     */
    private ArrayList<Integer> imageArrayList = new ArrayList<>();

    /**
     * Set to true only when the user accepts the rating offer; onResume reads it to show the
     * reward dialog.
     */
    private boolean rate = false;

    /**
     * Selected plan: 0 is monthly and 1 is yearly, the default. The buy button and handlePurchase
     * both read the value current at the time they run.
     */
    private int purchase_tag = 1;
    private CustomSharedPreference Pref;

    /**
     * Localized price strings, "0" until sku_detail fills them; handlePurchase sends them to the
     * revenue tag.
     */
    private String monthly_event_price = "0";
    private String yearly_event_price = "0";

    /**
     * Prefix for the per-source analytics events fired in handlePurchase, for example sTag +
     * "_yearly".
     */
    private String sTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the window is shown so the status bar draws dark icons on the light paywall
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inapp_latest_design);
        // Must run first: it creates Pref and all the views, and fills imageArrayList, which the
        // next call and the line after it use.
        findViews();
        SetViewpagerWithTimer();

        // Read after findViews because Pref is only created there.
        sTag = Pref.getkeyvalue("PremiumComeTag");

        viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                bottomProgressDots(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };

        // Launches the Play purchase sheet for the selected plan; if that plan's SkuDetails hasn't
        // arrived yet, the tap does nothing.
        tv_purchase_it.setOnClickListener(v -> {

            if(purchase_tag == 0) {
                if (skuDetails_month != null) {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails_month)
                            .build();

                    billingClient.launchBillingFlow(Inapp_latest.this, billingFlowParams);
                }
            }else {

                if (skuDetails_year != null) {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails_year)
                            .build();

                    billingClient.launchBillingFlow(Inapp_latest.this, billingFlowParams);
                }
            }
        });

        // Selects yearly: filled yearly cards with white text, white monthly cards with dark text,
        // and the save badge inverted to a white background.
        relLayout.setOnClickListener(v -> {
            purchase_tag = 1;

            relLayout.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.cont_button));
            relLayout_new.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.cont_button));
            year_m_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            year_m_tv_new.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            tv_billed_yearly.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            year_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));

            month_rl.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white));
            month_rl_new.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white));
            month_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black_shade_color));
            month_tv_new.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black_shade_color));
            tv_billed_monthly.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black_shade_color));
            tv_save_50.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.ios_app_color));
            tv_save_50.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white_3dp));

        });

        // Same effect as tapping the old-design yearly card, so both layouts stay in step.
        relLayout_new.setOnClickListener(v -> {
            purchase_tag = 1;

            relLayout.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.cont_button));
            relLayout_new.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.cont_button));
            year_m_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            year_m_tv_new.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            tv_billed_yearly.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            year_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));

            month_rl.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white));
            month_rl_new.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white));
            month_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black_shade_color));
            month_tv_new.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black_shade_color));
            tv_billed_monthly.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black_shade_color));
            tv_save_50.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.ios_app_color));
            tv_save_50.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white_3dp));

        });

        // Selects monthly, the mirror of the yearly handler; the save badge turns white on the
        // primary-colour background.
        month_rl.setOnClickListener(v -> {
            purchase_tag = 0;
            relLayout.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white));
            relLayout_new.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white));
            year_m_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));
            year_m_tv_new.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));
            year_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.gray_color));
            tv_billed_yearly.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));


            month_rl.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.cont_button));
            month_rl_new.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.cont_button));
            month_tv_new.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            month_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            tv_billed_monthly.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            tv_save_50.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            tv_save_50.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white_3dp_colorprimary));
        });

        // Same effect as tapping the old-design monthly card.
        month_rl_new.setOnClickListener(v -> {
            purchase_tag = 0;
            relLayout.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white));
            relLayout_new.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white));
            year_m_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));
            year_m_tv_new.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));
            year_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.gray_color));
            tv_billed_yearly.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));

            month_rl.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.cont_button));
            month_rl_new.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.cont_button));
            month_tv_new.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            month_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            tv_billed_monthly.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            tv_save_50.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            tv_save_50.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white_3dp_colorprimary));
        });

        // Extra "privacy" tells privacy_policy what to show: 1 for the terms button, 0 for the
        // privacy button below.
        terms_button.setOnClickListener(v -> {
            Intent intent = new Intent(Inapp_latest.this, privacy_policy.class);
            intent.putExtra("privacy", 1);
            startActivity(intent);
        });

        privacy_button.setOnClickListener(v -> {
            Intent intent = new Intent(Inapp_latest.this, privacy_policy.class);
            intent.putExtra("privacy", 0);
            startActivity(intent);
        });

        // Each close adds 1 to In_app_count before the count is compared. If the user has neither
        // rated nor declined, showRating is 1 or 2, and the count has reached dismissCount, the
        // rating popup opens and the activity stays. On every other path the two flags are stored
        // and the screen finishes. Example: with dismissCount 3, the first two closes finish right
        // away and the third shows the popup.
        iv_close_latest.setOnClickListener(v -> {
            Utils.sharedPreferences_editer(Inapp_latest.this)
                    .putInt("In_app_count", (Utils.In_app_count(Inapp_latest.this) + 1))
                    .apply();


            // Rated_not_premium is set by "maybe later" in rating_new, so a user who declined once
            // never gets the popup again.
            if (!Utils.Rated(Inapp_latest.this) && !Utils.Rated_not_premium(Inapp_latest.this)){
                if (Utils.showRating(Inapp_latest.this) == 1) {

                    if (Utils.In_app_count(Inapp_latest.this) >= Utils.dismissCount(Inapp_latest.this)) {
                        rating_new();

                    } else {
                        new CustomSharedPreference(Inapp_latest.this).setkeyvalue("later_dialog", "yes");
                        new CustomSharedPreference(Inapp_latest.this).setkeyvalue("rate_test", "true");
                        finish();
                    }

                }  else if (Utils.showRating(Inapp_latest.this) == 2) {

                    if (Utils.In_app_count(Inapp_latest.this) >= Utils.dismissCount(Inapp_latest.this)) {
                        rating_new();

                    }else {
                        new CustomSharedPreference(Inapp_latest.this).setkeyvalue("later_dialog", "yes");
                        new CustomSharedPreference(Inapp_latest.this).setkeyvalue("rate_test", "true");
                        finish();
                    }

                } else{
                    new CustomSharedPreference(Inapp_latest.this).setkeyvalue("later_dialog", "yes");
                    new CustomSharedPreference(Inapp_latest.this).setkeyvalue("rate_test", "true");
                    finish();
                }
            }else {
                new CustomSharedPreference(Inapp_latest.this).setkeyvalue("later_dialog", "yes");
                new CustomSharedPreference(Inapp_latest.this).setkeyvalue("rate_test", "true");
                finish();
            }
        });

    }

    /**
     * Cancels the carousel timer so its thread stops posting page changes to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // rate is only set by the rating popup's proceed button, so this reward dialog appears
        // only after that path. It can't be cancelled, and OK opens MainActivity and closes the
        // paywall.
        if (rate) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder
                        .setTitle(R.string.congrats)
                        .setMessage(R.string.congrats_you_have_been_awarded_with_1_month_of_premium_membership)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.ok), (dialog, id) -> {
                            Intent intent = new Intent(Inapp_latest.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        });

                AlertDialog alertD = alertDialogBuilder.create();

                alertD.show();
            }
    }

    private void findViews() {

        // Created here rather than in onCreate so that onCreate can read PremiumComeTag right
        // after this method returns.
        Pref = new CustomSharedPreference(Inapp_latest.this);

        iv_close_latest = findViewById(R.id.iv_close_latest);

        layout_old_purchase = findViewById(R.id.layout_old_purchase);
        layout_latest_purchase = findViewById(R.id.layout_latest_purchase);

        relLayout = findViewById(R.id.relLayout);
        year_m_tv = findViewById(R.id.year_m_tv);
        year_tv = findViewById(R.id.year_tv);
        tv_save_50 = findViewById(R.id.tv_save_50);

        month_rl = findViewById(R.id.month_rl);
        month_tv = findViewById(R.id.month_tv);

        relLayout_new = findViewById(R.id.relLayout_new);
        year_m_tv_new = findViewById(R.id.year_m_tv_new);

        month_rl_new = findViewById(R.id.month_rl_new);
        month_tv_new = findViewById(R.id.month_tv_new);

        tv_purchase_it = findViewById(R.id.tv_purchase_it);
        terms_button = findViewById(R.id.terms_button);
        privacy_button = findViewById(R.id.privacy_button);
        tv_billed_yearly = findViewById(R.id.tv_billed_yearly);
        tv_billed_monthly = findViewById(R.id.tv_billed_monthly);

        viewPager = findViewById(R.id.first_view_pager);

        imageArrayList = new ArrayList<>();
        imageArrayList.add(R.drawable.testimonial_1);
        imageArrayList.add(R.drawable.testimonial_2);
        imageArrayList.add(R.drawable.testimonial_3);
        imageArrayList.add(R.drawable.testimonial_4);
        imageArrayList.add(R.drawable.testimonial_5);



        // subsriptionType 0 shows the new plan layout and any other value shows the old one.
        if (Utils.subsriptionType(Inapp_latest.this) == 0) {
            layout_old_purchase.setVisibility(View.GONE);
            layout_latest_purchase.setVisibility(View.VISIBLE);
        } else {
            layout_old_purchase.setVisibility(View.VISIBLE);
            layout_latest_purchase.setVisibility(View.GONE);
        }

        // purchase_tag is still at its initial value here, so this styling shows the yearly
        // selection on first open unless that default changes.
        if (purchase_tag == 0){

            relLayout.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white));
            relLayout_new.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white));
            year_m_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));
            year_m_tv_new.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));
            year_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));
            tv_billed_yearly.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));

            month_rl.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.cont_button));
            month_rl_new.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.cont_button));
            month_tv_new.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            tv_billed_monthly.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));

        }else {
            relLayout.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.cont_button));
            relLayout_new.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.cont_button));
            year_m_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            year_m_tv_new.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            tv_billed_yearly.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));
            year_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.white));

            month_rl.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white));
            month_rl_new.setBackground(ContextCompat.getDrawable(Inapp_latest.this, R.drawable.ract_round_white));
            month_tv.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));
            month_tv_new.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));
            tv_billed_monthly.setTextColor(ContextCompat.getColor(Inapp_latest.this, R.color.black));

        }

        // enablePendingPurchases is required by the Billing library before build. Passing this
        // routes every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(Inapp_latest.this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Prices are queried only after a successful setup. A disconnect does nothing
                // here, so the SkuDetails fields stay as they were and no reconnect is tried.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    sku_detail();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    //    ViewPager with Timer Start Here....

    private void SetViewpagerWithTimer() {

        // The adapter keeps a reference to imageArrayList, so the list must already be filled,
        // which findViews does.
        ViewPagerAdapter adapter = new ViewPagerAdapter(Inapp_latest.this, imageArrayList);
        viewPager.setAdapter(adapter);

        final Handler handler = new Handler();
        // Runs on the main thread through the handler. It post-increments currentPage, so
        // successive ticks show pages 0,1,2,3,4, and then the reset at 5 starts again at 0.
        final Runnable Update = () -> {
            if (currentPage == 5) {
                currentPage = 0;
            }
            viewPager.setCurrentItem(currentPage++, true);
        };

        // TimerTask runs on the timer's own thread and can't touch views, so it only posts Update
        // to the main-thread Handler.
        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

        // Attaches the listener held in the field, so the dots update only if that field has been
        // assigned by the time this line runs.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
    }

    /**
     * Rebuilds all five dots on every page change rather than updating the old ones: each is gray,
     * and the one at current_index is then tinted with the primary colour.
     */
    private void bottomProgressDots(int current_index) {
        LinearLayout linearLayout = findViewById(R.id.layoutDots);

        // Fixed at five to match the five testimonial images; current_index comes from the pager
        // and indexes this array.
        ImageView[] dots = new ImageView[5];

        linearLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(Inapp_latest.this);

            // LayoutParams sizes are raw pixels, so each dot is 10 px square with 5 px margins on
            // every side, not density-scaled.
            int width_height = 10;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(width_height, width_height));

            params.setMargins(5, 5, 5, 5); // (left, top, right, bottom)
            dots[i].setLayoutParams(params);

            dots[i].setImageResource(R.drawable.shape_circle);
            dots[i].setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);

            linearLayout.addView(dots[i]);

        }

        dots[current_index].setImageResource(R.drawable.shape_circle);
        dots[current_index].setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Asks Play for both subscription products in one query and stores the matching SkuDetails,
     * which enables the buy button and fills the price labels.
     */
    private void sku_detail() {
        List<String> skuList = new ArrayList<>();
        skuList.add(ITEM_SKU_MONTH);
        skuList.add(ITEM_SKU_YEAR);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Process the result.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    // The billing callback may arrive off the main thread, so all view and field
                    // updates are posted to the UI thread.
                    runOnUiThread(() -> {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            String sku = skuDetails.getSku();
                            String price = skuDetails.getPrice();
                            if (ITEM_SKU_MONTH.equals(sku)) {
                                skuDetails_month = skuDetails;
                                month_tv.setText(price + getResources().getString(R.string.month));
                                month_tv_new.setText(price + getResources().getString(R.string.month));
                                monthly_event_price = price;
                            }
                            if (ITEM_SKU_YEAR.equals(sku)) {
                                skuDetails_year = skuDetails;
                                
                                // Monthly equivalent of the yearly price: micros divided by 12 ×
                                // 1,000,000. For example, 47,990,000 micros / 12,000,000 = 3.999…,
                                // formatted "4.00". The format uses the default locale, so the
                                // separator may be a comma.
                                String monthlyPrice_product = String.format("%.2f", (skuDetails.getPriceAmountMicros() / 12000000d));
                                // Prefixes the currency symbol, looked up from the ISO code, to
                                // the computed amount because that amount has no symbol of its
                                // own, unlike getPrice().
                                year_m_tv.setText(Currency.getInstance(skuDetails.getPriceCurrencyCode()).getSymbol() + monthlyPrice_product + getResources().getString(R.string.month));
                                year_tv.setText(getResources().getString(R.string.billed) + " " + price + " " + getResources().getString(R.string.yearly));
                                year_m_tv_new.setText(price + getResources().getString(R.string.year));
                                yearly_event_price = price;
                            }
                        }

                    });
                }
            }
        });
    }

    /**
     * Offers premium in return for a store rating, as a full-screen focusable popup over the
     * paywall.
     */
    private void rating_new() {

        Utils.analytics(Inapp_latest.this, "reviewOffer_freeTrail", "reviewOffer_freeTrail", "");

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Pref = new CustomSharedPreference(Inapp_latest.this);
        // Applies the saved app language before inflating, so the popup's strings load in that
        // language.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"),Inapp_latest.this);
        View view = inflater.inflate(R.layout.rating_new_trial, null);

        // create the popup window
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;
        final PopupWindow pw = new PopupWindow(view, width, height, true);
        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window token
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);

        TextView descr_text = view.findViewById(R.id.descr_text);

        TextView proceed = view.findViewById(R.id.proceed);
        TextView may_be_later_tv = view.findViewById(R.id.may_be_later_tv);
        RatingBar rating_bar = view.findViewById(R.id.rating_bar);

        proceed.setOnClickListener(v -> {

            // The reward is granted only when online. Offline, a toast is shown and the popup
            // stays open.
            if (Utils.isConnected(Inapp_latest.this)){
            rate = true;
            new CustomSharedPreference(Inapp_latest.this).setkeyvalue("rate", "true");

            // Fixed US locale so the stored rated_date always has the same month/day/year text
            // form, whatever the device language.
            SimpleDateFormat sdfDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            Log.d("Date)dada", "onClick: "+sdfDate.format(Calendar.getInstance().getTime()));
            Utils.sharedPreferences_editer(Inapp_latest.this)
                    .putString("rated_date", sdfDate.format(Calendar.getInstance().getTime()))
                    .apply();

            // These flags grant premium locally and mark the user as rated, so the close-button
            // check skips the popup from then on.
            Utils.sharedPreferences_editer(Inapp_latest.this).putBoolean("Purchase", true).apply();
            Utils.sharedPreferences_editer(Inapp_latest.this).putBoolean("Rated", true).apply();
            Utils.sharedPreferences_editer(Inapp_latest.this).putBoolean("Rated_premium", true).apply();

            Utils.analytics(Inapp_latest.this, "reviewtrail_proceed", "reviewtrail_proceed", "");
            //when user click on submit.
            try {
                // Opens the store app first. If no activity handles the market scheme, it falls
                // back to the web listing. Both paths close the paywall.
                Uri uri = Uri.parse("market://details?id=com.velviza.pixsterstudio.ketodietican");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                finish();
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.velviza.pixsterstudio.ketodietican");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                finish();
            }
            }else {
                Utils.toast_set(Inapp_latest.this, "No Internet Connection!");
            }
        });
        may_be_later_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the refusal that the close-button check reads, then just dismisses the
                // popup and leaves the paywall open.
                Utils.sharedPreferences_editer(Inapp_latest.this).putBoolean("Rated_not_premium", true).apply();
                Utils.analytics(Inapp_latest.this, "review_notnow", "review_notnow", "");
                new CustomSharedPreference(Inapp_latest.this).setkeyvalue("later_dialog", "yes");
                pw.dismiss();
            }
        });
    }

    /**
     * Play calls this for every purchase attempt made through billingClient. OK hands each
     * purchase to handlePurchase, a cancel shows the retry/feedback dialog, and already-owned
     * restores premium. Other codes change nothing.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

            Bundle bundle = new Bundle();
            bundle.putInt("purchase_cancel", 0);

            alert_dialouge();

            Log.d("cancel_purchase", "onPurchasesUpdated: cancel_purchase");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // An already-owned subscription is treated as a restore: it sets the local premium
            // flag and goes straight to MainActivity.
            Utils.sharedPreferences_editer(Inapp_latest.this).putBoolean("Purchase", true).apply();

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            LayoutInflater inflater = getLayoutInflater();
                // Custom toast view; a Toast with its own view stays on screen after finish()
                // because it is not tied to this activity's window.
                View layout = inflater.inflate(R.layout.row_toast, (ViewGroup) findViewById(R.id.toastcustom));
                TextView text = layout.findViewById(R.id.texttoast);
                text.setText(getResources().getString(R.string.congrats_you_successfully_restored_premium_pack));
                Toast toastView = new Toast(getBaseContext());
                toastView.setView(layout);
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.setDuration(Toast.LENGTH_LONG);
                toastView.show();
        }
    }

    /**
     * Receives the result of the acknowledgePurchase call in handlePurchase; the result is not
     * used.
     */
    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

    }

    /**
     * Handles only PURCHASED, so pending purchases are ignored. The whole block is wrapped in a
     * catch that drops exceptions; if a step throws, such as getUid() when no user is signed in,
     * every later step is skipped, acknowledgement included.
     */
    void handlePurchase(Purchase purchase) {

        try {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MMM/yyyy");
                SimpleDateFormat sdfDate2 = new SimpleDateFormat("dd/MM/yyyy");
                Calendar c = Calendar.getInstance();
                c.setTime(new Date()); // Now use today date.

                Utils.sharedPreferences_editer(Inapp_latest.this).putBoolean("Purchase", true).apply();

                // Uses the plan selected on screen now, not the product ID inside the purchase, to
                // choose the monthly or yearly records.
                if (purchase_tag == 0) {

                    for_puchase_details(purchase, 0);
                    Utils.analytics(Inapp_latest.this, "subscription_startmonthly", "subscription_startmonthly", "");
                    String s_tag = sTag+"_monthly";
                    Utils.singular_customRevenue_tag(Inapp_latest.this, "subscription_monthly", monthly_event_price, purchase);
                    Utils.analytics(Inapp_latest.this,s_tag,s_tag,"");

                    Log.d("keto_measurement", "handlePurchase: analytics tag : "+s_tag);

                    // Monthly access is written as today plus 30 days; yearly, below, adds 365.
                    // The end date goes to Firestore as a Date and to ex_date as
                    // day/short-month/year text in the default locale.
                    c.add(Calendar.DAY_OF_YEAR, 30);
                    Date resultdate = c.getTime();
                    String strDate = sdfDate.format(resultdate);

                    Map<String, Object> updates = new HashMap<>();
                    updates.put("memberShip", "premium");
                    updates.put("premiumEnd", resultdate);
                    updates.put("premiumStart", new Date());
                    updates.put("premiumStatus", true);
                    updates.put("premiumType", "monthly");
                    // update() only changes the listed fields and fails if the ProfileDetail
                    // document does not yet exist.
                    FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("UserProfile").document("ProfileDetail").update(updates);
                    final String ex_date = strDate;
                    Utils.sharedPreferences_editer(Inapp_latest.this).putString("ex_date",ex_date).apply();


                } else if (purchase_tag == 1) {

                    Utils.analytics(Inapp_latest.this, "subscription_startyearly", "subscription_startyearly", "");

                    c.add(Calendar.DAY_OF_YEAR, 365);
                    Date resultdate = c.getTime();
                    String strDate = sdfDate.format(resultdate);

                    Map<String, Object> updates = new HashMap<>();
                    updates.put("memberShip", "premium");
                    updates.put("premiumEnd", resultdate);
                    updates.put("premiumStart", new Date());
                    updates.put("premiumStatus", true);
                    updates.put("premiumType", "yearly");
                    FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("UserProfile").document("ProfileDetail").update(updates);
                    final String ex_date = strDate;
                    Utils.sharedPreferences_editer(Inapp_latest.this).putString("ex_date",ex_date).apply();

                    String s_tag = sTag+"_yearly";
                    Utils.singular_customRevenue_tag(Inapp_latest.this, "subscription_yearly", yearly_event_price, purchase);
                    Utils.analytics(Inapp_latest.this,s_tag,s_tag,"");

                }

                // The marketing write, navigation and finish all happen before acknowledgement;
                // acknowledgePurchase is still called after finish() because it reports
                // asynchronously.
                for_marketing_user_data();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();

                // Play refunds subscriptions left unacknowledged, so every new purchase is
                // acknowledged once; already-acknowledged ones are skipped.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks the purchaseDetail document as Premium. i selects the duration entry: 0 gives 30 days,
     * anything else 365.
     */
    private void for_puchase_details(Purchase purchase, int i) {
        try {
            Map<String, Object> updates1 = new HashMap<>();
            updates1.put("freeTrialAvailable", false);
            updates1.put("freeTrialDays", 0);
            updates1.put("platform", "Android");
            updates1.put("purchase", true);
            if (i == 0) {
                updates1.put("purchaseDuration", 30);
            } else {
                updates1.put("purchaseDuration", 365);
            }
            updates1.put("receipt", purchase.getPurchaseToken());
            updates1.put("startDate", FieldValue.serverTimestamp());
            updates1.put("last_open_date", FieldValue.serverTimestamp());

            // Only user_type is written here, through update(), which fails if purchaseDetail is
            // missing.
            FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("UserProfile").document("purchaseDetail").update("user_type", "Premium");
        } catch (Exception e) {
        }
    }

    /**
     * Writes a profile snapshot for the marketing collection. set() replaces the whole document
     * rather than merging.
     */
    private void for_marketing_user_data() {
        try {
            Map<String, Object> MUD = new HashMap<>();
            MUD.put("age", Utils.age(Inapp_latest.this));
            MUD.put("creation_date", FieldValue.serverTimestamp());
            MUD.put("device_model", Build.MODEL);
            MUD.put("email_address", FirebaseAuth.getInstance().getCurrentUser().getEmail());
            // parseDouble throws on non-numeric text, and the catch then drops the exception, so
            // nothing is written if either stored weight isn't a number.
            MUD.put("goal_weight", Double.parseDouble(Utils.goal_Weight_new_lb(Inapp_latest.this)));
            MUD.put("last_open_date", FieldValue.serverTimestamp());
            MUD.put("platform", "Android");
            MUD.put("email_preference", "");
            MUD.put("sign_up_mode", "Email");
            MUD.put("start_weight", Double.parseDouble(Utils.weight_lb(Inapp_latest.this)));
            MUD.put("user_type", "Premium");
            FirebaseFirestore.getInstance().collection("Marketing_user_data").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).set(MUD);
        } catch (Exception e) {
        }
    }

    private void alert_dialouge() {

              // One-letter status, "p" for premium and "f" otherwise, that prefixes the user ID in
              // the feedback body.
              String pro = "f";
                if (Utils.Premium(Inapp_latest.this))
                    pro = "p";
                final String finalPro = pro;

                Utils.analytics(Inapp_latest.this, "subscription_dismissed", "subscription_dismissed", "");
                AlertDialog.Builder builder = new AlertDialog.Builder(Inapp_latest.this);
                builder    .setTitle(getResources().getString(R.string.purchase_failed))
                        .setMessage(getResources().getString(R.string.would_you_like_to_retry_or_provide_feedback))
                        .setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                            // Retry only closes the dialog; the user retries by tapping the buy
                            // button again.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.feedback), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                String text = "";

                                String verison_os = Build.VERSION.RELEASE;
                                String model = Build.MODEL;

                                dialog.dismiss();
                                // With a signed-in user, the body also carries the status-prefixed
                                // user ID; otherwise it stops after the device model.
                                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                    text = ("\n" + "\n" + getResources().getString(R.string.please_do_not_remove_this_portion) + "\n" +
                                            "\n" + "Product Name: " + " Keto Manager" + "\n" +
                                            "\n" + "app_version:" + 134 + "\n" +
                                            "os_version:Android " + verison_os + "\n" +
                                            "model:" + model + "\n" +
                                            "user_id:" + finalPro + FirebaseAuth.getInstance().getCurrentUser().getUid() + "\n" + "\n");

                                } else {
                                    text = ("\n" + "\n" + getResources().getString(R.string.please_do_not_remove_this_portion) + "\n" +
                                            "\n" + "Product Name: " + " Keto Manager" + "\n" +
                                            "\n" + "app_version:" + 134 + "\n" +
                                            "os_version:Android " + verison_os + "\n" +
                                            "model:" + model);
                                }

                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                i.putExtra(Intent.EXTRA_TEXT, text);
                                i.setType("text/html");

                                // Restricts the send intent to one mail app package instead of
                                // letting every share target appear in the chooser.
                                i.setPackage("com.google.android.gm");
                                startActivity(Intent.createChooser(i, "Send mail"));
                            }
                        });

                try {
                    AlertDialog alert = builder.create();
                    // A dialog shown on a finishing activity has no valid window, so it is skipped
                    // then; any other show failure is caught.
                    if(!Inapp_latest.this.isFinishing()) {
                        alert.show();
                    }
                }catch (Exception e){}
    }


//Background slider

    private class ViewPagerAdapter extends PagerAdapter {
        /**
         * Adapts the list of drawable IDs to pages of the layout_success_stories view.
         */
        private LayoutInflater layoutInflater;
        ArrayList<Integer> imageArrayList;
        Context context;

        public ViewPagerAdapter(Context context, ArrayList<Integer> imageArrayList) {
            this.imageArrayList = imageArrayList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageArrayList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflates one page per position and loads its drawable ID through Glide into the page
            // image.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.layout_success_stories, container, false);
            ImageView userPic = view.findViewById(R.id.iv_success_userpic);
            
            Glide.with(view).load(imageArrayList.get(position)).into(userPic);
            
            // The pager requires the page to be added to the container here and the same view
            // returned as the page's key.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added when the pager discards it.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity check works because instantiateItem returns the page view itself as the
            // key.
            return view == o;
        }
    }


}

/*
 * Runs the subscription paywall screen, which sells a monthly and a yearly subscription through
 * the Play Billing client and records a completed purchase in shared preferences and Firestore
 * before opening MainActivity. onCreate wires the views and click listeners, then connects
 * billing; once connected, sku_detail fills the price labels and stores the SkuDetails that the
 * purchase buttons need. The plan the user clicked is kept in purchase_type, and handlePurchase
 * reads it when the purchase result arrives. Leaving by close or back counts dismissals and may
 * show a rate-the-app popup instead; the popup's proceed button grants premium locally and sets
 * the rate flag that onResume checks.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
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
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.CustomTypefaceSpan;
import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.DateFormat;
import java.text.ParseException;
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

/**
 * Activity that is both the purchase listener and the acknowledge listener for its own
 * BillingClient, so billing callbacks land on this instance.
 */
public class Inapp_new extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {


    private ImageView close_iv;
    private BillingClient billingClient;
    /**
     * Stay null until sku_detail receives the matching product; every purchase click checks them,
     * so a tap before the details load does nothing.
     */
    private SkuDetails skuDetails_month, skuDetails_year;
    private RelativeLayout relLayout, month_rl, relLayout_new, month_rl_new;
    private RelativeLayout layout_old_purchase;
    private TextView month_tv, year_tv, year_m_tv, year_m_tv_new, year_tv_new, month_tv_new, month_tv_new_name;
    /**
     * Subscription product ids; sku_detail queries both and matches returned details against them
     * to decide which labels to fill.
     */
    static final String ITEM_SKU_MONTH = "com.pixsterstudio.keto.monthly";
    static final String ITEM_SKU_YEAR = "com.pixsterstudio.keto.yearly";
    private TextView privacy_button, terms_button, privacy_button_new, terms_button_new, text_one, tv_recurring, text_one_new, tv_save_50;
    private LinearLayout layout_latest_purchase;
    private LinearLayout tems_condition;
    /**
     * Which plan the last tap chose: 0 for monthly, 1 for yearly. handlePurchase uses it to pick a
     * 30- or 365-day term, and the retry button uses it to relaunch the same plan.
     */
    private int purchase_type = 0;
    private CustomSharedPreference Pref;
    /**
     * Set only by the rating popup's proceed button; onResume shows the reward dialog while it is
     * true.
     */
    private boolean rate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Light status bar icons are requested on the decor view before super.onCreate and before
        // the layout is set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        // The saved language is applied before setContentView so the layout inflates with strings
        // for that locale.
        String color = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(color, Inapp_new.this);
        setContentView(R.layout.activity_inapp_new);
        // Init must run before the listeners below because it assigns every view they attach to,
        // and it also fills the image list the pager adapter reads.
        Init();
        Utils.analytics(this, "subscription_screen", "subscription_screen", "");

        // Builds the testimonial pager and starts its auto-scroll timer; the timer is cancelled in
        // onDestroy.
        SetViewpagerWithTimer();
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


        // All four legal buttons open the same screen; the "privacy" extra tells it which page to
        // show, 0 from the privacy buttons and 1 from the terms buttons.
        privacy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Inapp_new.this, privacy_policy.class);
                i.putExtra("privacy", 0);
                startActivity(i);
            }
        });
        privacy_button_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Inapp_new.this, privacy_policy.class);
                i.putExtra("privacy", 0);
                startActivity(i);
            }
        });
        terms_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Inapp_new.this, privacy_policy.class);
                i.putExtra("privacy", 1);
                startActivity(i);
            }
        });
        terms_button_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Inapp_new.this, privacy_policy.class);
                i.putExtra("privacy", 1);
                startActivity(i);
            }
        });

        // Closing counts as a dismissal. The rating popup appears only when the user has neither
        // rated nor declined, the remote showRating setting is 1 or 2, and the dismissal count has
        // reached dismissCount; every other path marks the later dialog and closes the screen.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is incremented and saved before it is compared, so this dismissal is
                // included: with dismissCount 3, the third close is the first to show the popup.
                Utils.sharedPreferences_editer(Inapp_new.this).putInt("In_app_count", Utils.In_app_count(Inapp_new.this) + 1).apply();
                if (!Utils.Rated(Inapp_new.this) && !Utils.Rated_not_premium(Inapp_new.this)) {
                    if (Utils.showRating(Inapp_new.this) == 1) {
                        if (Utils.In_app_count(Inapp_new.this) >= Utils.dismissCount(Inapp_new.this)) {
                            rating_new();
                        } else {
                            // Both flags are saved for other screens to read after this one
                            // finishes; "rate_test" is set only on the close-button path, not on
                            // back.
                            new CustomSharedPreference(Inapp_new.this).setkeyvalue("later_dialog", "yes");
                            new CustomSharedPreference(Inapp_new.this).setkeyvalue("rate_test", "true");
                            Inapp_new.this.finish();

                        }
                    } else if (Utils.showRating(Inapp_new.this) == 2) {
                        if (Utils.In_app_count(Inapp_new.this) >= Utils.dismissCount(Inapp_new.this)) {
                            rating_new();
                        } else {
                            new CustomSharedPreference(Inapp_new.this).setkeyvalue("later_dialog", "yes");
                            new CustomSharedPreference(Inapp_new.this).setkeyvalue("rate_test", "true");
                            Inapp_new.this.finish();

                        }
                    } else {
                        new CustomSharedPreference(Inapp_new.this).setkeyvalue("later_dialog", "yes");
                        new CustomSharedPreference(Inapp_new.this).setkeyvalue("rate_test", "true");
                        Inapp_new.this.finish();

                    }
                } else {
                    new CustomSharedPreference(Inapp_new.this).setkeyvalue("later_dialog", "yes");
                    new CustomSharedPreference(Inapp_new.this).setkeyvalue("rate_test", "true");
                    Inapp_new.this.finish();
                }
            }
        });
        // Each purchase button records the plan before launching billing, because the result comes
        // back later through onPurchasesUpdated with no link to the tapped button.
        month_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase_type = 0;
                if (skuDetails_month != null) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails_month)
                            .build();
                    billingClient.launchBillingFlow(Inapp_new.this, flowParams);

                }
            }
        });

        // Monthly button in the layout for subscription type 0; it behaves the same as month_rl.
        month_rl_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase_type = 0;
                if (skuDetails_month != null) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails_month)
                            .build();
                    billingClient.launchBillingFlow(Inapp_new.this, flowParams);

                }
            }
        });
        // Yearly button; purchase_type 1 makes handlePurchase use a 365-day term.
        relLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase_type = 1;
                if (skuDetails_year != null) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails_year)
                            .build();
                    billingClient.launchBillingFlow(Inapp_new.this, flowParams);
                }
            }
        });

        relLayout_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase_type = 1;
                if (skuDetails_year != null) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails_year)
                            .build();
                    billingClient.launchBillingFlow(Inapp_new.this, flowParams);
                }
            }
        });

        // Purchase results from launchBillingFlow are delivered to this activity's
        // onPurchasesUpdated through setListener.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build();

        // The connection is asynchronous; sku_detail is called only from the setup callback, so
        // product details are never queried before the client is ready.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                // Response code 0 is BillingResponseCode.OK; on any other code no details load and
                // the purchase buttons stay inactive.
                if (responseCode == 0) {
                    sku_detail();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts page changes to the handler after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    /**
     * Finds the views, fills the testimonial list, and picks which of the two purchase layouts to
     * show.
     */
    private void Init() {


        close_iv = findViewById(R.id.close_iv);
        month_rl = findViewById(R.id.month_rl);
        month_tv = findViewById(R.id.month_tv);
        month_rl_new = findViewById(R.id.month_rl_new);
        relLayout = findViewById(R.id.relLayout);
        relLayout_new = findViewById(R.id.relLayout_new);
        year_tv = findViewById(R.id.year_tv);
        tv_recurring = findViewById(R.id.tv_recurring);
        tems_condition = findViewById(R.id.tems_condition);
        year_m_tv = findViewById(R.id.year_m_tv);
        viewPager = findViewById(R.id.first_view_pager);
        // Drawable resource ids for the pager; the adapter holds this same list, so its page count
        // comes from these five entries.
        imageArrayList.add(R.drawable.testimonial_1);
        imageArrayList.add(R.drawable.testimonial_2);
        imageArrayList.add(R.drawable.testimonial_3);
        imageArrayList.add(R.drawable.testimonial_4);
        imageArrayList.add(R.drawable.testimonial_5);
        privacy_button = findViewById(R.id.privacy_button);
        privacy_button_new = findViewById(R.id.privacy_button_new);
        terms_button = findViewById(R.id.terms_button);
        terms_button_new = findViewById(R.id.terms_button_new);
        layout_old_purchase = findViewById(R.id.layout_old_purchase);
        layout_latest_purchase = findViewById(R.id.layout_latest_purchase);
        year_m_tv_new = findViewById(R.id.year_m_tv_new);
        year_tv_new = findViewById(R.id.year_tv_new);
        month_tv_new = findViewById(R.id.month_tv_new);
        month_tv_new_name = findViewById(R.id.month_tv_new_name);
        text_one = findViewById(R.id.text_one);
        text_one_new = findViewById(R.id.text_one_new);
        tv_save_50 = findViewById(R.id.tv_save_50);
        // Subscription type 0 shows only the newer purchase layout; any other value shows the
        // older layout along with its recurring-billing text and terms block.
        if (Utils.subsriptionType(this) == 0) {
            layout_old_purchase.setVisibility(View.GONE);
            tv_recurring.setVisibility(View.GONE);
            tems_condition.setVisibility(View.GONE);
            layout_latest_purchase.setVisibility(View.VISIBLE);
        } else {
            layout_old_purchase.setVisibility(View.VISIBLE);
            tv_recurring.setVisibility(View.VISIBLE);
            tems_condition.setVisibility(View.VISIBLE);
            layout_latest_purchase.setVisibility(View.GONE);

        }

        // For any language other than "en" the small labels drop to 8sp (setTextSize with one
        // float argument uses sp units) so longer translations fit.
        if (!Pref.getLanguagekeyvalue("language").equals("en")) {
            text_one.setTextSize(8);
            text_one_new.setTextSize(8);
            terms_button.setTextSize(8);
            terms_button_new.setTextSize(8);
            privacy_button.setTextSize(8);
            privacy_button_new.setTextSize(8);
            tv_save_50.setTextSize(8);
        }


    }

    @Override
    public void onBackPressed() {
        // Back follows the same counting and rating rules as the close button, but two branches
        // leave through super.onBackPressed instead of finish and "rate_test" is not written.
        Utils.sharedPreferences_editer(Inapp_new.this).putInt("In_app_count", Utils.In_app_count(Inapp_new.this) + 1).apply();
        if (!Utils.Rated(Inapp_new.this)) {

            // The showRating value and the Rated_not_premium check are tested together here, so a
            // user who declined the popup drops to the final else branch.
            if (Utils.showRating(Inapp_new.this) == 1 && !Utils.Rated_not_premium(Inapp_new.this)) {
                if (Utils.In_app_count(Inapp_new.this) >= Utils.dismissCount(Inapp_new.this)) {
                    rating_new();
                } else {
                    new CustomSharedPreference(Inapp_new.this).setkeyvalue("later_dialog", "yes");
                    super.onBackPressed();
                }
            } else {
                if (Utils.showRating(Inapp_new.this) == 2 && !Utils.Rated_not_premium(Inapp_new.this)) {
                    if (Utils.In_app_count(Inapp_new.this) >= Utils.dismissCount(Inapp_new.this)) {
                        rating_new();
                    } else {
                        new CustomSharedPreference(Inapp_new.this).setkeyvalue("later_dialog", "yes");
                        Inapp_new.this.finish();
                    }
                } else {
                    new CustomSharedPreference(Inapp_new.this).setkeyvalue("later_dialog", "yes");
                    super.onBackPressed();
                }
            }
        } else {
            new CustomSharedPreference(Inapp_new.this).setkeyvalue("later_dialog", "yes");
            super.onBackPressed();
        }
    }

    /**
     * Requests details for both subscription ids in one query; results arrive on the billing
     * callback and are applied on the UI thread.
     */
    private void sku_detail() {
        final List<String> skuList = new ArrayList<>();
        skuList.add(ITEM_SKU_MONTH);
        skuList.add(ITEM_SKU_YEAR);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             final List<SkuDetails> skuDetailsList) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == 0) {
                    // A successful response with no list leaves the labels and both SkuDetails
                    // fields unchanged.
                    if (skuDetailsList == null) return;
                    // The views are changed only inside runOnUiThread so the updates happen on the
                    // main thread regardless of which thread delivered the callback.
                    Inapp_new.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            for (SkuDetails sku : skuDetailsList) {
                                String skuString = sku.getSku();
                                String priceString = sku.getPrice();
                                if (ITEM_SKU_MONTH.equals(skuString)) {
                                    skuDetails_month = sku;
                                    // getPrice is already a formatted price string, so only the
                                    // per-month suffix is appended.
                                    month_tv.setText(priceString + getResources().getString(R.string.month));
                                    month_tv_new.setText(priceString + getResources().getString(R.string.month));
                                    month_tv_new_name.setText(getResources().getString(R.string.billed_monthly));

                                } else if (ITEM_SKU_YEAR.equals(skuString)) {
                                    skuDetails_year = sku;
                                    // Monthly equivalent of the yearly price: micros are
                                    // millionths of the currency unit, so dividing by 12,000,000
                                    // divides by 12 and converts in one step. Long division drops
                                    // the fraction: 59,990,000 micros gives 4, shown after the
                                    // currency symbol.
                                    year_m_tv.setText(Currency.getInstance(sku.getPriceCurrencyCode()).getSymbol() +
                                            sku.getPriceAmountMicros() / 12000000 + getResources().getString(R.string.month));
                                    year_tv.setText(getResources().getString(R.string.billed) + " " + priceString + " " + getResources().getString(R.string.yearly));
                                    year_m_tv_new.setText(priceString + getResources().getString(R.string.year));
                                    year_tv_new.setText(getResources().getString(R.string.billed_yearly));
                                }
                            }


                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // rate is set only by the rating popup, so this reward dialog appears only after proceed
        // was tapped; it cannot be cancelled, and OK opens MainActivity and closes this screen.
        if (rate) {
            new AlertDialog.Builder(this).
                    setTitle(R.string.congrats).
                    setMessage(R.string.congrats_you_have_been_awarded_with_1_month_of_premium_membership).
                    setCancelable(false).
                    setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Inapp_new.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }).show();

        }
    }

    //PurchasesUpdatedListener
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // Every purchase in the list is handled, and a null list is skipped even when the code is
        // OK.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Bundle bundle = new Bundle();
            bundle.putInt("purchase_cancel", 0);
            alert_dialouge();
            Log.d("cancel_purchase", "onPurchasesUpdated: cancel_purchase");
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Utils.sharedPreferences_editer(Inapp_new.this).putBoolean("Purchase", true).apply();
            Intent intent = new Intent(Inapp_new.this, MainActivity.class);
            startActivity(intent);
            finish();
            // The custom toast is inflated from row_toast and attached to the base context, so it
            // still shows while this activity finishes.
            LayoutInflater inflater = getLayoutInflater();
            View toastLayout = inflater.inflate(R.layout.row_toast, findViewById(R.id.toastcustom));
            TextView toastText = toastLayout.findViewById(R.id.texttoast);
            toastText.setText(getResources().getString(R.string.congrats_you_successfully_restored_premium_pack));
            Toast toast = new Toast(getBaseContext());
            toast.setView(toastLayout);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }


    /**
     * Shows the retry/feedback dialog after a cancelled purchase and records a
     * subscription_dismissed analytics event.
     */
    private void alert_dialouge() {
        // One-letter prefix for the user id in the feedback body: "p" when the user is already
        // premium, "f" otherwise.
        String pro = "f";
        if (Utils.Premium(Inapp_new.this)) {
            pro = "p";
        }
        final String finalPro = pro;
        Utils.analytics(Inapp_new.this, "subscription_dismissed", "subscription_dismissed", "");
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(getResources().getString(R.string.purchase_failed));
        builder1.setMessage(getResources().getString(R.string.would_you_like_to_retry_or_provide_feedback));
        builder1.setPositiveButton(getResources().getString(R.string.retry),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Retry simulates a tap on the older-layout button for the same plan,
                        // which relaunches billing only when that plan's SkuDetails has loaded.
                        if (purchase_type == 0) {
                            month_rl.performClick();
                        } else
                            relLayout.performClick();
                    }
                });

        builder1.setNegativeButton(getResources().getString(R.string.feedback),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The feedback body carries the OS release, device model and, when signed
                        // in, the prefixed Firebase user id; the signed-out variant omits the id
                        // line.
                        String version = Build.VERSION.RELEASE;
                        String manufacturer = Build.MODEL;
                        String body;
                        if (FirebaseAuth.getInstance().getCurrentUser() != null)
                            body = "\n\n" + getResources().getString(R.string.please_do_not_remove_this_portion)
                                    + "\n\n" + "Product Name:  Keto Manager" + "\n\n" + "app_version:134" + "\n" + "os_version:Android " + version + "\n" + "model:" + manufacturer + "\n" + "user_id:" + finalPro + FirebaseAuth.getInstance().getCurrentUser().getUid() + "\n\n";
                        else
                            body = "\n\n" +getResources().getString(R.string.please_do_not_remove_this_portion)
                                    + "\n\n" + "Product Name:  Keto Manager" + "\n\n" + "app_version:134" + "\n" + "os_version:Android " + version + "\n" + "model:" + manufacturer;
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_EMAIL,
                                new String[]{"feedback@app-support.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, body);
                        intent.setType("text/html");
                        // setPackage targets a single mail app, and the chooser is built around
                        // that intent.
                        intent.setPackage("com.google.android.gm");
                        startActivity(Intent.createChooser(intent, "Send mail"));
                    }
                });


        AlertDialog alert11 = builder1.create();
        // The dialog is not shown once the activity is finishing, since a window cannot be
        // attached to it then.
        if (!isFinishing()) alert11.show();
    }

    /**
     * Pager adapter that shows one testimonial image per page from a list of drawable ids.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        ArrayList<Integer> imageArrayList;
        private LayoutInflater layoutInflater;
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
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity is the
            // right match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh layout_success_stories view and adds it to the container;
            // destroyItem removes the same view.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.layout_success_stories, container, false);
            ImageView viewStateSymbol = view.findViewById(R.id.iv_success_userpic);
            // Glide loads the drawable resource id into the page's image view, tying the load to
            // that view's lifecycle.
            Glide.with(view).load((Integer) imageArrayList.get(position)).into(viewStateSymbol);
            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    /**
     * Created by SetViewpagerWithTimer and cancelled in onDestroy.
     */
    Timer timer;


    /**
     * Index of the next page the timer selects; it is read and incremented only inside the
     * Runnable posted to the main-thread handler.
     */
    int currentPage = 0;

    final long DELAY_MS = 200;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 4000; // time in milliseconds between successive task executions.
    /**
     * Filled in Init; it must be filled before SetViewpagerWithTimer, which builds the adapter
     * from it.
     */
    ArrayList<Integer> imageArrayList = new ArrayList<Integer>();

    /**
     * Sets the adapter and starts auto-scrolling: the Timer runs on its own thread and only posts
     * to a main-thread Handler, because the pager may only be changed on the UI thread.
     */
    private void SetViewpagerWithTimer() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, imageArrayList);
        viewPager.setAdapter(viewPagerAdapter);
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Cycle trace: pages 0 and 1 are selected with currentPage becoming 1 and then 2,
                // and the next tick resets it to 0, so auto-scroll alternates between the first
                // two pages.
                if (currentPage == 2) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        timer = new Timer();
        // First tick after DELAY_MS (200 ms), then one every PERIOD_MS (4000 ms).
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
    }

    /**
     * Rebuilds the dot row from scratch on each call, drawing every dot in blue_300 and then
     * recolouring the dot at index i.
     */
    private void bottomProgressDots(int i) {

        LinearLayout layoutDots;
        ImageView[] imageViewDots;
        layoutDots = findViewById(R.id.layoutDots);
        // The dot row always holds two 10×10 px dots with 5 px margins.
        imageViewDots = new ImageView[2];
        layoutDots.removeAllViews();
        for (int j = 0; j < imageViewDots.length; j++) {
            imageViewDots[j] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(10, 10)
            );
            params.setMargins(5, 5, 5, 5);
            imageViewDots[j].setLayoutParams(params);
            imageViewDots[j].setImageResource(R.drawable.shape_circle);
            imageViewDots[j].setColorFilter(getResources().getColor(R.color.blue_300), PorterDuff.Mode.SRC_IN);
            layoutDots.addView(imageViewDots[j]);
        }
        // the pager holds more pages than there are dots
        if (i >= imageViewDots.length) {
            return;
        }
        // Selected dot is recoloured with colorPrimary; for example, i = 1 highlights the second
        // dot.
        imageViewDots[i].setImageResource(R.drawable.shape_circle);
        imageViewDots[i].setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);


    }


    /**
     * Only PURCHASED purchases are processed; pending ones are ignored here. The term length comes
     * from purchase_type, not from the purchase itself, so it reflects the button tapped before
     * the flow started.
     */
    void handlePurchase(final Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            //  need to update the server's app-side state and provide the user with
            // their paid content.
            Boolean premuim = true;
            DateFormat formatter = new SimpleDateFormat("dd/MMM/yyyy");
            new SimpleDateFormat("dd/MM/yyyy");

            Calendar ca1 = Calendar.getInstance();
            Date dateww = new Date();
            ca1.setTime(dateww);
            // The local premium flag is saved before the Firestore writes, so the app reads as
            // premium even if those writes fail.
            Utils.sharedPreferences_editer(Inapp_new.this).putBoolean("Purchase", true).apply();
            // Monthly path: purchaseDetail is written only on this path, and the term ends 30 days
            // from now.
            if (purchase_type == 0) {
                for_puchase_details(purchase, 0);
                Utils.analytics(Inapp_new.this, "subscription_startmonthly", "subscription_startmonthly", "");
                // The end date is computed on the device clock: 30 days added to the current day
                // of the year, with Calendar rolling into the next year when needed.
                ca1.add(Calendar.DAY_OF_YEAR, 30);
                final Date tomorrow = ca1.getTime();
                String date = formatter.format(tomorrow);
                Map<String, Object> premium_monthly = new HashMap<>();
                premium_monthly.put("memberShip", "premium");
                // premiumEnd and premiumStart are stored as Date values, which Firestore saves as
                // timestamps.
                premium_monthly.put("premiumEnd", tomorrow);
                premium_monthly.put("premiumStart", new Date());
                premium_monthly.put("premiumStatus", premuim);
                premium_monthly.put("premiumType", "monthly");
                // update changes only these fields on the ProfileDetail document and requires it
                // to exist; this call needs a signed-in user for getUid.
                FirebaseFirestore.getInstance().collection("User")
                        .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("UserProfile")
                        .document("ProfileDetail").
                        update(premium_monthly);
                // ex_date stores the same end date as day, abbreviated month name and year
                // separated by slashes, formatted with the device's default locale.
                Utils.sharedPreferences_editer(Inapp_new.this).putString("ex_date", String.valueOf(date)).apply();


            } else if (purchase_type == 1) {
                Utils.analytics(Inapp_new.this, "subscription_startyearly", "subscription_startyearly", "");
                ca1.add(Calendar.DAY_OF_YEAR, 365);
                final Date tomorrow = ca1.getTime();
                String date = formatter.format(tomorrow);
                Map<String, Object> premium_monthly = new HashMap<>();
                premium_monthly.put("memberShip", "premium");
                premium_monthly.put("premiumEnd", tomorrow);
                premium_monthly.put("premiumStart", new Date());
                premium_monthly.put("premiumStatus", premuim);
                premium_monthly.put("premiumType", "yearly");
                FirebaseFirestore.getInstance().collection("User")
                        .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("UserProfile")
                        .document("ProfileDetail").
                        update(premium_monthly);
                Utils.sharedPreferences_editer(Inapp_new.this).putString("ex_date", String.valueOf(date)).apply();


            }
            // Marketing data is written on both paths after the term-specific profile update.
            for_marketing_user_data();

            // MainActivity is started and finish is requested before acknowledging; finish does
            // not stop this method, so the code below still runs.
            Intent intent = new Intent(Inapp_new.this, MainActivity.class);
            startActivity(intent);
            finish();

            // Already-acknowledged purchases need nothing more; Play Billing refunds purchases
            // that are not acknowledged within three days.
            if (purchase.isAcknowledged()) {
                return;
            }
            // Acknowledge the purchase if it hasn't already been acknowledged.
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // The result goes to onAcknowledgePurchaseResponse on this activity.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, Inapp_new.this);


        }
    }

    /**
     * Called with duration 0 from the monthly path; sets user_type to "Premium" on the
     * purchaseDetail document, and any exception is swallowed so the purchase flow continues.
     */
    private void for_puchase_details(Purchase purchase, int duration) {
        try {


            Map<String, Object> purchase_detail = new HashMap<>();

            purchase_detail.put("freeTrialAvailable", false);
            purchase_detail.put("freeTrialDays", 0);
            purchase_detail.put("platform", "Android");
            purchase_detail.put("purchase", true);
            if (duration == 0)
                purchase_detail.put("purchaseDuration", 30);
            else
                purchase_detail.put("purchaseDuration", 365);

            purchase_detail.put("receipt", purchase.getPurchaseToken());
            purchase_detail.put("startDate", FieldValue.serverTimestamp());
            purchase_detail.put("last_open_date", FieldValue.serverTimestamp());



            // update requires the purchaseDetail document to exist and changes only user_type.
            FirebaseFirestore.getInstance().collection("User")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("UserProfile")
                    .document("purchaseDetail").update("user_type", "Premium");
        } catch (Exception e) {
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

    }

    /**
     * Overwrites the user's Marketing_user_data document with profile and device fields; any
     * exception, including a failed number parse or a missing user, skips the write silently.
     */
    private void for_marketing_user_data() {
        try {

            Map<String, Object> monthly = new HashMap<>();
            monthly.put("age", Utils.age(Inapp_new.this));
            monthly.put("creation_date", FieldValue.serverTimestamp());
            monthly.put("device_model", android.os.Build.MODEL);
            monthly.put("email_address", FirebaseAuth.getInstance().getCurrentUser().getEmail());
            // Both weights are stored as strings in preferences and parsed here; a non-numeric
            // value throws and no document is written.
            monthly.put("goal_weight", Double.parseDouble(Utils.goal_Weight_new_lb(Inapp_new.this)));
            monthly.put("last_open_date", FieldValue.serverTimestamp());
            monthly.put("platform", "Android");
            monthly.put("email_preference", "");
            monthly.put("sign_up_mode", "Email");
            monthly.put("start_weight", Double.parseDouble(Utils.weight_lb(Inapp_new.this)));
            monthly.put("user_type", "Premium");

            // set replaces the whole document rather than merging, so fields not listed here are
            // removed.
            FirebaseFirestore.getInstance().collection("Marketing_user_data")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .set(monthly);
        } catch (Exception e) {
        }

    }

    private Date date_changer(String date) {
        SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        java.text.DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

        try {

            return isoFormat.parse(localDateFormat.format(dt.parse(date)));

        } catch (ParseException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Shows the full-screen rating popup; proceed grants premium locally and opens the store page,
     * and maybe-later records that the user declined.
     */
    private void rating_new() {
        Utils.analytics(Inapp_new.this, "reviewOffer_freeTrail", "reviewOffer_freeTrail", "");
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The locale is re-applied before inflating so the popup uses the saved language.
        Pref = new CustomSharedPreference(Inapp_new.this);
        String color = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(color, Inapp_new.this);

        // Inflated with no parent because a PopupWindow supplies its own window; created
        // focusable, it takes touch and key input while shown.
        View popupView = inflater.inflate(R.layout.rating_new_trial, null);
        // create the popup window
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window token
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        TextView des_text = popupView.findViewById(R.id.descr_text);
        TextView proceed = popupView.findViewById(R.id.proceed);
        TextView may_be_later_tv = popupView.findViewById(R.id.may_be_later_tv);
        final RatingBar rating_bar = popupView.findViewById(R.id.rating_bar);
        // Proceed only works when the device is online; offline it shows a toast and leaves every
        // flag unchanged.
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags below make Rated true, which stops later close or back presses from
                // showing this popup again.
                if (Utils.isConnected(Inapp_new.this)) {
                    rate = true;


                    new CustomSharedPreference(Inapp_new.this).setkeyvalue("rate", "true");

                    // rated_date uses a fixed US-locale pattern so the saved string does not
                    // depend on the device language.
                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
                    Log.d("Date)dada", "onClick: " + formatter.format(Calendar.getInstance().getTime()));
                    Utils.sharedPreferences_editer(Inapp_new.this).putString("rated_date", formatter.format(Calendar.getInstance().getTime())).apply();

                    // Premium is granted locally from the rating alone; no billing or Firestore
                    // call is made on this path.
                    Utils.sharedPreferences_editer(Inapp_new.this).putBoolean("Purchase", true).apply();
                    Utils.sharedPreferences_editer(Inapp_new.this).putBoolean("Rated", true).apply();
                    Utils.sharedPreferences_editer(Inapp_new.this).putBoolean("Rated_premium", true).apply();
                    Utils.analytics(Inapp_new.this, "reviewtrail_proceed", "reviewtrail_proceed", "");

                    Uri uri;
                    try {

                        // The market: URI opens the store app directly; if no activity can handle
                        // it, the catch falls back to the web page.
                        uri = Uri.parse("market://details?id=com.velviza.pixsterstudio.ketodietican");
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(i);

                        finish();
                    } catch (ActivityNotFoundException e) {
                        // Web fallback for devices without a store app.
                        uri = Uri.parse("https://play.google.com/store/apps/details?id=com.velviza.pixsterstudio.ketodietican");
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(i);

                        finish();
                    }
                } else {
                    Utils.toast_set(Inapp_new.this, "No Internet Connection!");

                }
            }
        });


        // Maybe-later saves Rated_not_premium, which the close and back handlers check, so the
        // popup is not offered again; the popup is dismissed without finishing the activity.
        may_be_later_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before dismissing so any later close or back press already
                // sees it.
                Utils.sharedPreferences_editer(Inapp_new.this).putBoolean("Rated_not_premium", true).apply();
                Utils.analytics(Inapp_new.this, "review_notnow", "review_notnow", "");
                new CustomSharedPreference(Inapp_new.this).setkeyvalue("later_dialog", "yes");
                popupWindow.dismiss();
            }
        });

    }

    private String set_color(TextView cancel_anytime_tv1) {
        Typeface font, font_bold;
        font = ResourcesCompat.getFont(Inapp_new.this, R.font.gothambook);
        font_bold = ResourcesCompat.getFont(Inapp_new.this, R.font.gothambold);
        Spannable word = new SpannableString("We know you want to continue your keto journey with us. We'd like to partner with you on this journey. ");
        word.setSpan(new CustomTypefaceSpan("avenirnextmedium", font), 0, word.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cancel_anytime_tv1.setText(word + " ");

        Spannable wordTwo = new SpannableString("Rate us 5 stars");
        wordTwo.setSpan(new CustomTypefaceSpan("avenirnextbold", font_bold), 0, wordTwo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cancel_anytime_tv1.append(wordTwo);

        Spannable three = new SpannableString(" and minimum 100 character ");
        three.setSpan(new CustomTypefaceSpan("avenirnextmedium", font), 0, three.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cancel_anytime_tv1.append(three);

        Spannable four = new SpannableString(" review ");
        four.setSpan(new CustomTypefaceSpan("avenirnextbold", font_bold), 0, four.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cancel_anytime_tv1.append(four);


        Spannable five = new SpannableString("about how keto manager can help you with keto diet journey, in the Play Store & ");
        five.setSpan(new CustomTypefaceSpan("avenirnextmedium", font), 0, five.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cancel_anytime_tv1.append(five);


        Spannable six = new SpannableString("access premium version for a month. ");
        six.setSpan(new CustomTypefaceSpan("avenirnextbold", font_bold), 0, six.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cancel_anytime_tv1.append(six);


        Spannable seven = new SpannableString("Share some love. ");
        seven.setSpan(new CustomTypefaceSpan("avenirnextmedium", font), 0, seven.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cancel_anytime_tv1.append(seven);


        return cancel_anytime_tv1.getText().toString();
    }


}

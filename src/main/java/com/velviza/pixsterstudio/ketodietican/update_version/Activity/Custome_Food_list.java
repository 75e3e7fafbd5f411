/*
 * Shows the signed-in user's custom foods from the Firestore collection User/{uid}/Custom_food in
 * a vertical RecyclerView, and lets the user sort, delete, edit or create them. onResume calls
 * get_custome_food, which clears the adapter, reads every document once, maps each into a
 * Custome_food_Datamodel and fills two lists in the same order: custome_food_datamodelList for the
 * adapter and custome_food_datamodelList_new, which the swipe buttons index by row position.
 * Delete removes the document and reloads; Edit opens Custome_food with the item's values as
 * string extras. Sorting reorders custome_food_datamodelList_new in place and hands the adapter a
 * fresh copy.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.custome_food_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.SwipeHelper;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_food_Datamodel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class Custome_Food_list extends AppCompatActivity {
    private RecyclerView custome_food_rv;
    private TextView Create_food_tv,tv_custom_food;
    private custome_food_adapter custome_food_adapter;
    private LinearLayoutManager linearLayoutManager_common;
    private App mApp;
    /**
     * Empty-state view, shown when a load finds no foods and hidden when it finds some.
     */
    private LinearLayout empty_customfood_image;
    /**
     * Row data handed to the adapter. It is null until the first successful load or sort assigns
     * it, and each load or sort replaces it with a new list in the same order as
     * custome_food_datamodelList_new.
     */
    private List<Object> custome_food_datamodelList;
    /**
     * Typed list of the loaded foods. The swipe Delete and Edit handlers read it by adapter
     * position, so its order must match the order the adapter was given. get_custome_food replaces
     * it with a new list on each successful load.
     */
    private List<Custome_food_Datamodel> custome_food_datamodelList_new = new ArrayList<>();
    private LottieAnimationView no_iv;
    private ImageView iv_sort;
    private CustomSharedPreference Pref;
    /**
     * Selected sort in the filter dialog: 0 by date, 1 A to Z, 2 Z to A. It starts at 0 and keeps
     * its value while this activity lives, so reopening the dialog highlights the last choice.
     * get_custome_food does not read it, so a reload keeps the query's order.
     */
    private int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light status bar flag is set on the decor view before super.onCreate; it asks for
        // dark status bar icons over a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        // The saved language is passed to Utils.setAppLocale before setContentView, so the layout
        // is inflated only after the locale call has run.
        String languageValue =Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(languageValue, this);
        setContentView(R.layout.activity_custome__food_list);
        mApp = (App) getApplicationContext();

        // Init must run before the swipe helper and the click listeners below, since it assigns
        // custome_food_rv, Create_food_tv and iv_sort, which would still be null otherwise. The
        // list itself is not loaded here but in onResume.
        Init();
        findViewById(R.id.back_bv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The helper is given this activity and custome_food_rv, and its reference is not kept
        // here. instantiateUnderlayButton supplies the buttons for a swiped row, and each button's
        // listener receives a position that the handlers use as an index into
        // custome_food_datamodelList_new.
        new SwipeHelper(this, custome_food_rv) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                // Buttons are added only when the swiped row's adapter position differs from the
                // size of custome_food_datamodelList. Delete is added first, Edit second, each
                // with its own label and background colour.
                if (viewHolder.getAdapterPosition() != custome_food_datamodelList.size()) {
                    underlayButtons.add(new UnderlayButton(getResources().getString(R.string.delete), 0, Color.parseColor("#FF5E49"), new UnderlayButtonClickListener() {
                        @Override
                        public void onClick(int pos) {
                            // The item's document id is read from custome_food_datamodelList_new
                            // at the same position, and delet_custome_food sends the delete and
                            // starts a reload. check_image_show runs at once with the size that
                            // list has before the reload's callback replaces it; the callback sets
                            // the empty-state view again when it finishes.
                            delet_custome_food(pos, custome_food_datamodelList_new.get(pos).getId());
                            check_image_show(custome_food_datamodelList_new.size());
                        }
                    }));
                    underlayButtons.add(new UnderlayButton(getResources().getString(R.string.edit), 0, Color.parseColor("#3A6CFE"),
                            new UnderlayButtonClickListener() {
                                @Override
                                public void onClick(int pos) {

                                    String food_name=custome_food_datamodelList_new.get(pos).getFood_name();
                                    // Edit opens Custome_food with the item's values as string
                                    // extras. Numbers go through String.valueOf, so a double 12.5
                                    // is sent as "12.5" and zero as "0.0". The keys are the names
                                    // the receiving activity gets, and some differ from the getter
                                    // they carry: serving_per_container carries
                                    // getServing_weight_gram and polysaturatedfat carries the
                                    // polyunsaturated value.
                                    Intent intent = new Intent(Custome_Food_list.this, Custome_food.class);
                                    intent.putExtra("item_name", custome_food_datamodelList_new.get(pos).getFood_name());
                                    intent.putExtra("brand_name", custome_food_datamodelList_new.get(pos).getBrand_name());
                                    intent.putExtra("serving_qty", String.valueOf(custome_food_datamodelList_new.get(pos).getServing_q()));
                                    intent.putExtra("serving_unit", String.valueOf(custome_food_datamodelList_new.get(pos).getBase_serving_unit()));
                                    intent.putExtra("serving_per_container", String.valueOf(custome_food_datamodelList_new.get(pos).getServing_weight_gram()));
                                    intent.putExtra("calories", String.valueOf(custome_food_datamodelList_new.get(pos).getCalories_gram()));
                                    intent.putExtra("total_fat", String.valueOf(custome_food_datamodelList_new.get(pos).getFat_gram()));
                                    intent.putExtra("saturatedfat", String.valueOf(custome_food_datamodelList_new.get(pos).getSaturated_fat_gram()));
                                    intent.putExtra("polysaturatedfat", String.valueOf(custome_food_datamodelList_new.get(pos).getPolyunsaturated_fat_gram()));
                                    intent.putExtra("monosaturatedfat", String.valueOf(custome_food_datamodelList_new.get(pos).getMonounsaturated_fat_gram()));
                                    intent.putExtra("transfat", String.valueOf(custome_food_datamodelList_new.get(pos).getTrans_fat_gram()));
                                    intent.putExtra("carbs", String.valueOf(custome_food_datamodelList_new.get(pos).getCarbs_gram()));
                                    intent.putExtra("fiber", String.valueOf(custome_food_datamodelList_new.get(pos).getFiber_gram()));
                                    intent.putExtra("sugar", String.valueOf(custome_food_datamodelList_new.get(pos).getSugar_gram()));
                                    intent.putExtra("cholesterol", String.valueOf(custome_food_datamodelList_new.get(pos).getCholesterol_gram()));
                                    intent.putExtra("sodium", String.valueOf(custome_food_datamodelList_new.get(pos).getSodium_gram()));
                                    intent.putExtra("potassium", String.valueOf(custome_food_datamodelList_new.get(pos).getPotassium_gram()));
                                    intent.putExtra("protein", String.valueOf(custome_food_datamodelList_new.get(pos).getProtein_gram()));
                                    intent.putExtra("vitaminA", String.valueOf(custome_food_datamodelList_new.get(pos).getVitamina_gram()));
                                    intent.putExtra("vitaminC", String.valueOf(custome_food_datamodelList_new.get(pos).getVitaminc_gram()));
                                    intent.putExtra("calcium", String.valueOf(custome_food_datamodelList_new.get(pos).getCalcium_gram()));
                                    intent.putExtra("iron", String.valueOf(custome_food_datamodelList_new.get(pos).getIron_gram()));
                                    intent.putExtra("caffeine", String.valueOf(custome_food_datamodelList_new.get(pos).getCaffeine_gram()));
                                    intent.putExtra("copper", String.valueOf(custome_food_datamodelList_new.get(pos).getCopper_gram()));
                                    intent.putExtra("a_sugar", String.valueOf(custome_food_datamodelList_new.get(pos).getA_sugar_gram()));
                                    intent.putExtra("Folate", String.valueOf(custome_food_datamodelList_new.get(pos).getFolate_gram()));
                                    intent.putExtra("manganese", String.valueOf(custome_food_datamodelList_new.get(pos).getManganese_gram()));
                                    intent.putExtra("niacin", String.valueOf(custome_food_datamodelList_new.get(pos).getNiacin_gram()));
                                    intent.putExtra("pantothenic_acid", String.valueOf(custome_food_datamodelList_new.get(pos).getPantothenic_acid_gram()));
                                    intent.putExtra("phosphorus", String.valueOf(custome_food_datamodelList_new.get(pos).getPhosphorus_gram()));
                                    intent.putExtra("riboflavin", String.valueOf(custome_food_datamodelList_new.get(pos).getRiboflavin_gram()));
                                    intent.putExtra("selenium", String.valueOf(custome_food_datamodelList_new.get(pos).getSelenium_gram()));
                                    intent.putExtra("vitamin_b6", String.valueOf(custome_food_datamodelList_new.get(pos).getVitamin_b6_gram()));
                                    intent.putExtra("vitamin_b12", String.valueOf(custome_food_datamodelList_new.get(pos).getVitamin_b12_gram()));
                                    intent.putExtra("vitamin_d", String.valueOf(custome_food_datamodelList_new.get(pos).getVitamind_gram()));
                                    intent.putExtra("vitamin_e", String.valueOf(custome_food_datamodelList_new.get(pos).getVitamine_gram()));
                                    intent.putExtra("vitamin_k", String.valueOf(custome_food_datamodelList_new.get(pos).getVitamink_gram()));
                                    intent.putExtra("water", String.valueOf(custome_food_datamodelList_new.get(pos).getWater_gram()));
                                    intent.putExtra("zinc", String.valueOf(custome_food_datamodelList_new.get(pos).getZinc_gram()));
                                    intent.putExtra("diabetic_carbs", String.valueOf(custome_food_datamodelList_new.get(pos).getDiabetic_carb()));
                                    intent.putExtra("sugar_alcholos", String.valueOf(custome_food_datamodelList_new.get(pos).getSugar_Alcohols()));
                                    intent.putExtra("alcohol", String.valueOf(custome_food_datamodelList_new.get(pos).getAlcohol_gram()));
                                    intent.putExtra("vitamin_b1", String.valueOf(custome_food_datamodelList_new.get(pos).getVitamin_b1_gram()));
                                    intent.putExtra("vitamin_b2", String.valueOf(custome_food_datamodelList_new.get(pos).getVitamin_b2_gram()));
                                    intent.putExtra("vitamin_b3", String.valueOf(custome_food_datamodelList_new.get(pos).getVitamin_b3_gram()));
                                    // The Firestore document id goes out as id. Create_food_tv
                                    // starts the same activity with no extras at all, neither this
                                    // one nor the values above.
                                    intent.putExtra("id", custome_food_datamodelList_new.get(pos).getId());
                                    startActivity(intent);
                                }
                            }));
                }

            }
        };



        // Create starts Custome_food with no extras. When the user comes back, onResume reloads
        // the list from the collection.
        Create_food_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Custome_Food_list.this, Custome_food.class);
                startActivity(intent);
            }
        });

        // The sort icon opens the dialog built in popup_filter.
        iv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_filter();
            }
        });

    }


    /**
     * Builds a full-screen dialog from popup_filter that shows only the custom-food sort rows.
     * Choosing Date, A-Z or Z-A stores the choice in type, highlights it, sorts
     * custome_food_datamodelList_new in place, gives the adapter a new list copied from it and
     * closes the dialog. tv_done and main_back only close it. A new Dialog is built on every call.
     */
    private void popup_filter() {
        Dialog filter_dialog = new Dialog(this);
        filter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog can also be closed with back or by touching outside it, in addition to the
        // done and background views.
        filter_dialog.setCancelable(true);
        filter_dialog.setContentView(R.layout.popup_filter);
        Window window = filter_dialog.getWindow();
        // The transparent window background lets the layout's own background show through the
        // full-screen window.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        filter_dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // Current attributes are copied first so every other window setting is kept while width,
        // height, gravity and the DialogAnimation style are replaced.
        wlp.copyFrom(filter_dialog.getWindow().getAttributes());
        wlp.width=WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height=WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity= Gravity.BOTTOM;
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(wlp);
        LinearLayout ll_custom=filter_dialog.findViewById(R.id.ll_custom);
        LinearLayout ll_recent=filter_dialog.findViewById(R.id.ll_recent);
        // The layout also holds a recent-food section; it is hidden here so only the custom-food
        // options show.
        ll_recent.setVisibility(View.GONE);
        ll_custom.setVisibility(View.VISIBLE);
        ImageView tv_done=filter_dialog.findViewById(R.id.tv_done);
        RelativeLayout rl_date=filter_dialog.findViewById(R.id.rl_date);
        RelativeLayout rl_az=filter_dialog.findViewById(R.id.rl_az);
        RelativeLayout rl_za=filter_dialog.findViewById(R.id.rl_za);
        ImageView iv_date=filter_dialog.findViewById(R.id.iv_date);
        ImageView iv_az=filter_dialog.findViewById(R.id.iv_az);
        ImageView iv_za=filter_dialog.findViewById(R.id.iv_za);
        RelativeLayout main_back=filter_dialog.findViewById(R.id.main_back);
        TextView txt_date=filter_dialog.findViewById(R.id.txt_date);
        TextView txt_az=filter_dialog.findViewById(R.id.txt_az);
        TextView txt_za=filter_dialog.findViewById(R.id.txt_za);
        // Highlights the row matching the current type before the dialog is shown, so it reflects
        // the last choice.
        check(type,iv_date,iv_az,iv_za,txt_date,txt_az,txt_za);

        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date sorting. The order is written into custome_food_datamodelList_new itself
                // and then copied into a new custome_food_datamodelList, so the adapter's list and
                // the list the swipe handlers index by position share one order. For example,
                // foods created at t3, t1 and t2 end up as t1, t2, t3.
                type=0;
                check(type,iv_date,iv_az,iv_za,txt_date,txt_az,txt_za);
                Sort_Alphabetical(custome_food_datamodelList_new, "date");
                custome_food_datamodelList = new ArrayList<>();
                // The copy is shallow: both lists hold the same item objects, so the adapter's
                // update receives a separate list, not custome_food_datamodelList_new itself.
                custome_food_datamodelList = new ArrayList<>(custome_food_datamodelList_new);

                custome_food_adapter.update(custome_food_datamodelList);

                filter_dialog.dismiss();
            }
        });

        rl_az.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the date row, with a case-insensitive A to Z order by food name;
                // for example Banana, apple, Cherry become apple, Banana, Cherry.
                type=1;
                check(type,iv_date,iv_az,iv_za,txt_date,txt_az,txt_za);
                Sort_Alphabetical(custome_food_datamodelList_new, "a-z");
                custome_food_datamodelList = new ArrayList<>();
                custome_food_datamodelList = new ArrayList<>(custome_food_datamodelList_new);

                custome_food_adapter.update(custome_food_datamodelList);

                filter_dialog.dismiss();
            }
        });
        rl_za.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow in reverse name order: Cherry, apple, Banana become Cherry, Banana,
                // apple.
                type=2;
                check(type,iv_date,iv_az,iv_za,txt_date,txt_az,txt_za);
                Sort_Alphabetical(custome_food_datamodelList_new, "z-a");
                custome_food_datamodelList = new ArrayList<>();
                custome_food_datamodelList = new ArrayList<>(custome_food_datamodelList_new);
                custome_food_adapter.update(custome_food_datamodelList);
                filter_dialog.dismiss();
            }
        });
        // Done and the background area close the dialog without changing type or the list order.
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_dialog.dismiss();
            }
        });
        main_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_dialog.dismiss();
            }
        });
        filter_dialog.show();
    }

    /**
     * Marks the selected sort in the dialog. The type parameter, not the field, decides: the text
     * of the matching row gets ios_app_color and the other two get mblack. All three icons are
     * hidden in each case, and a value other than 0, 1 or 2 leaves every view as it is.
     */
    private void check(int type, ImageView iv_date, ImageView iv_az, ImageView iv_za, TextView txt_date, TextView txt_az, TextView txt_za) {

        switch (type) {

            case 0:
                iv_date.setVisibility(View.GONE);
                iv_az.setVisibility(View.GONE);
                iv_za.setVisibility(View.GONE);
                txt_date.setTextColor(ContextCompat.getColor(this,R.color.ios_app_color));
                txt_az.setTextColor(ContextCompat.getColor(this,R.color.mblack));
                txt_za.setTextColor(ContextCompat.getColor(this,R.color.mblack));
                break;
            case 1:
                iv_date.setVisibility(View.GONE);
                iv_az.setVisibility(View.GONE);
                iv_za.setVisibility(View.GONE);
                txt_date.setTextColor(ContextCompat.getColor(this,R.color.mblack));
                txt_az.setTextColor(ContextCompat.getColor(this,R.color.ios_app_color));
                txt_za.setTextColor(ContextCompat.getColor(this,R.color.mblack));
                break;
            case 2:
                iv_date.setVisibility(View.GONE);
                iv_az.setVisibility(View.GONE);
                iv_za.setVisibility(View.GONE);
                txt_date.setTextColor(ContextCompat.getColor(this,R.color.mblack));
                txt_az.setTextColor(ContextCompat.getColor(this,R.color.mblack));
                txt_za.setTextColor(ContextCompat.getColor(this,R.color.ios_app_color));
                break;
        }

    }
    /**
     * Sorts the given list in place with Collections.sort, which is stable, so items that compare
     * equal keep their previous relative order. a-z and z-a compare food names ignoring case, and
     * any other sort_type falls through to the date comparison. A null or empty list is left
     * untouched.
     */
    private void Sort_Alphabetical(List<Custome_food_Datamodel> dataModels, String sort_type) {
        if (dataModels != null && !dataModels.isEmpty() && dataModels.size() != 0)
            Collections.sort(dataModels, new Comparator<Custome_food_Datamodel>() {
                @Override
                public int compare(Custome_food_Datamodel dataModel, Custome_food_Datamodel b1) {
                    // If either food name is null the pair compares as equal, in every mode
                    // including the date mode, which otherwise does not read names at all.
                    if (dataModel.getFood_name() != null && b1.getFood_name() != null) {
                        if (sort_type.equals("a-z")) {
                            // compareToIgnoreCase puts apple before Banana, where plain compareTo
                            // would put Banana first because uppercase letters sort before
                            // lowercase ones.
                            return dataModel.getFood_name().compareToIgnoreCase(b1.getFood_name());
                        } else if (sort_type.equals("z-a")) {
                            // Swapping the operands reverses the A to Z order.
                            return b1.getFood_name().compareToIgnoreCase(dataModel.getFood_name());
                        }
                        else {
                            // Any sort_type other than "a-z" or "z-a" orders by consumed_at. It
                            // compares the time of the two Date values, oldest first.
                            return dataModel.getConsumed_at().compareTo(b1.getConsumed_at());
                        }
                    }
                    return 0;
                }
            });
    }
    /**
     * Looks up the views and wires the RecyclerView with a vertical, non-reversed
     * LinearLayoutManager, the default item animator and a new custome_food_adapter. It must run
     * after setContentView, since every lookup reads the inflated layout.
     */
    private void Init() {
        custome_food_rv = findViewById(R.id.custome_food_rv);
        Create_food_tv = findViewById(R.id.Create_food_tv);
        tv_custom_food = findViewById(R.id.tv_custom_food);
        no_iv = findViewById(R.id.no_iv);
        tv_custom_food.setText(R.string.custom_food);
        // For any saved language other than en the title size is set to 24, in scaled pixels, the
        // default unit of setTextSize; for en it keeps the size from the layout.
        if (!Pref.getLanguagekeyvalue("language").equals("en")){
            tv_custom_food.setTextSize(24);
        }

        empty_customfood_image = findViewById(R.id.empty_customfood_image);
        iv_sort = findViewById(R.id.iv_sort);
        custome_food_adapter = new custome_food_adapter(this);
        linearLayoutManager_common = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        custome_food_rv.setLayoutManager(linearLayoutManager_common);
        custome_food_rv.setItemAnimator(new DefaultItemAnimator());
        custome_food_rv.setAdapter(custome_food_adapter);
    }

    /**
     * Shows the empty-state view when num is 0 and hides it for any other count.
     */
    private void check_image_show(int num) {
        if (num == 0) {
            empty_customfood_image.setVisibility(View.VISIBLE);
        } else {
            empty_customfood_image.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the custom foods of the signed-in user. With no signed-in user it does nothing,
     * leaving the adapter and lists as they are. Otherwise it clears the adapter at once and sends
     * a one-time get for every document in User/{uid}/Custom_food. Rows appear only when the
     * callback runs, so the list is briefly empty on each call.
     */
    private void get_custome_food() {
        try {
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                if (custome_food_adapter != null) {
                    custome_food_adapter.clear_data();
                }
                FirebaseFirestore.getInstance()
                        .collection("User")
                        .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                        .collection("Custom_food")
                        .get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {

                                // On a failed task nothing else happens: the adapter stays cleared
                                // and the empty-state view keeps its previous visibility.
                                if (task.isSuccessful()) {
                                    if (task.getResult() != null) {
                                        // Both lists are replaced, not cleared, so a list handed
                                        // to the adapter earlier is not changed by this load.
                                        custome_food_datamodelList_new = new ArrayList<>();
                                        custome_food_datamodelList = new ArrayList<>();

                                        for (DocumentSnapshot item : task.getResult()) {
                                            Custome_food_Datamodel foodItem = new Custome_food_Datamodel();
                                            // The document id is kept as the item id; delete and
                                            // edit use it to address the same document.
                                            foodItem.setId(item.getId());
                                            foodItem.setFood_name(item.getString("food_name"));
                                            foodItem.setBrand_name(item.getString("brand_name"));
                                            // The unit is read from serving_unit when that field
                                            // is present, else from base_serving_unit; either way
                                            // it is stored as the model's base serving unit.
                                            if (item.get("serving_unit") != null)
                                            {
                                                foodItem.setBase_serving_unit(item.getString("serving_unit"));
                                            } else {
                                                foodItem.setBase_serving_unit(item.getString("base_serving_unit"));
                                            }
                                            // calories_gram must be present. It is read through
                                            // toString and Double.parseDouble, so a stored long
                                            // 250 gives 250.0 and a double 250.5 gives 250.5.
                                            foodItem.setCalories_gram(Double.parseDouble(item.get("calories_gram").toString()));
                                            // The created time comes from createdAt, else from
                                            // consumed_at. Whichever field is read must hold a
                                            // Firestore Timestamp, and the Date it gives is what
                                            // the date sort compares.
                                            if (item.get("createdAt") != null) {
                                                foodItem.setConsumed_at(((Timestamp) item.get("createdAt")).toDate());

                                            } else {
                                                foodItem.setConsumed_at(((Timestamp) item.get("consumed_at")).toDate());
                                            }
                                            // Servings come from ServingArray when it is present,
                                            // and from custome_food_serving otherwise. Each entry
                                            // must hold measure, qty and serving_weight. qty and
                                            // serving_weight are read as Number, so a whole number
                                            // stored as a long is accepted too.
                                            if (item.get("ServingArray") != null) {
                                                ArrayList<Custome_Food_Serving> custome_food_servings = new ArrayList<>();
                                                ArrayList<HashMap<String, Object>> serving = (ArrayList<HashMap<String, Object>>) item.get("ServingArray");
                                                List<Custome_Food_Serving> list_serving = new ArrayList<>();
                                                // Each map becomes a Custome_Food_Serving of
                                                // measure, qty and serving_weight, kept in array
                                                // order; for example measure cup, qty 1 and
                                                // serving_weight 240 give a serving of cup, 1.0,
                                                // 240.0.
                                                for (int i = 0; i < serving.size(); i++) {
                                                    list_serving.add(new Custome_Food_Serving(((HashMap) serving.get(i)).get("measure").toString(), ((Number) ((HashMap) serving.get(i)).get("qty")).doubleValue(), ((Number) ((HashMap) serving.get(i)).get("serving_weight")).doubleValue()));
                                                }
                                                foodItem.setCustome_food_serving(list_serving);

                                            } else {
                                                ArrayList<Custome_Food_Serving> custome_food_servings = new ArrayList<>();
                                                // Without ServingArray the custome_food_serving
                                                // field is read the same way. One of the two fields
                                                // must be present, since the loop reads the list's
                                                // size.
                                                ArrayList<HashMap<String, Object>> serving = (ArrayList<HashMap<String, Object>>) item.get("custome_food_serving");
                                                List<Custome_Food_Serving> list_serving = new ArrayList<>();
                                                for (int i = 0; i < serving.size(); i++) {
                                                    list_serving.add(new Custome_Food_Serving(((HashMap) serving.get(i)).get("measure").toString(), ((Number) ((HashMap) serving.get(i)).get("qty")).doubleValue(), ((Number) ((HashMap) serving.get(i)).get("serving_weight")).doubleValue()));
                                                }
                                                foodItem.setCustome_food_serving(list_serving);

                                            }

                                            // From here each nutrient read without a null check
                                            // must be present in the document, and it is converted
                                            // the same way as calories_gram. Each percentage value
                                            // set here is 0.0; none is taken from the document.
                                            foodItem.setServing_q(Double.parseDouble(item.get("serving_q").toString()));
                                            foodItem.setServing_weight_gram(Double.parseDouble(item.get("serving_weight_gram").toString()));
                                            foodItem.setFat_gram(Double.parseDouble(item.get("fat_gram").toString()));
                                            foodItem.setFat_per(0.0);
                                            foodItem.setSaturated_fat_gram(Double.parseDouble(item.get("saturated_fat_gram").toString()));
                                            foodItem.setSaturated_fat_per(0.0);
                                            foodItem.setPolyunsaturated_fat_gram(Double.parseDouble(item.get("polyunsaturated_fat_gram").toString()));
                                            foodItem.setPolyunsaturated_fat_per(0.0);
                                            foodItem.setMonounsaturated_fat_gram(Double.parseDouble(item.get("monounsaturated_fat_gram").toString()));
                                            foodItem.setMonounsaturated_fat_per(0.0);
                                            foodItem.setTrans_fat_gram(Double.parseDouble(item.get("trans_fat_gram").toString()));
                                            foodItem.setTrans_fat_per(0.0);
                                            foodItem.setCarbs_gram(Double.parseDouble(item.get("carbs_gram").toString()));
                                            foodItem.setCarbs_per(0.0);
                                            foodItem.setFiber_gram(Double.parseDouble(item.get("fiber_gram").toString()));
                                            foodItem.setFiber_per(0.0);
                                            foodItem.setSugar_gram(Double.parseDouble(item.get("sugar_gram").toString()));
                                            foodItem.setSugar_per(0.0);
                                            foodItem.setCholesterol_gram(Double.parseDouble(item.get("cholesterol_gram").toString()));
                                            foodItem.setCholesterol_per(0.0);
                                            foodItem.setSodium_gram(Double.parseDouble(item.get("sodium_gram").toString()));
                                            foodItem.setSodium_per(0.0);
                                            foodItem.setProtein_gram(Double.parseDouble(item.get("protein_gram").toString()));
                                            foodItem.setProtein_per(0.0);
                                            foodItem.setVitamina_gram(Double.parseDouble(item.get("vitamina_gram").toString()));
                                            foodItem.setVitamina_per(0.0);
                                            foodItem.setVitaminc_gram(Double.parseDouble(item.get("vitaminc_gram").toString()));
                                            foodItem.setVitaminc_per(0.0);
                                            foodItem.setVitamind_gram(Double.parseDouble(item.get("vitamind_gram").toString()));
                                            foodItem.setVitamind_per(0.0);
                                            foodItem.setCalcium_gram(Double.parseDouble(item.get("calcium_gram").toString()));
                                            foodItem.setCalcium_per(0.0);
                                            foodItem.setIron_gram(Double.parseDouble(item.get("iron_gram").toString()));
                                            foodItem.setIron_per(0.0);
                                            foodItem.setPotassium_gram(Double.parseDouble(item.get("potassium_gram").toString()));
                                            foodItem.setPotassium_per(0.0);
                                            foodItem.setCalcium_gram(Double.parseDouble(item.get("calcium_gram").toString()));
                                            foodItem.setCalories_per(0.0);
                                            foodItem.setCaffeine_gram(Double.parseDouble(item.get("caffeine_gram").toString()));
                                            foodItem.setCaffeine_per(0.0);
                                            foodItem.setCopper_gram(Double.parseDouble(item.get("copper_gram").toString()));
                                            foodItem.setCopper_per(0.0);
                                            foodItem.setA_sugar_gram(Double.parseDouble(item.get("a_sugar_gram").toString()));
                                            foodItem.setA_sugar_per(0.0);
                                            foodItem.setFolate_gram(Double.parseDouble(item.get("folate_gram").toString()));
                                            foodItem.setFolate_per(0.0);
                                            foodItem.setManganese_gram(Double.parseDouble(item.get("manganese_gram").toString()));
                                            foodItem.setManganese_per(0.0);
                                            foodItem.setNiacin_gram(Double.parseDouble(item.get("niacin_gram").toString()));
                                            foodItem.setNiacin_per(0.0);
                                            foodItem.setPantothenic_acid_gram(Double.parseDouble(item.get("pantothenic_acid_gram").toString()));
                                            foodItem.setPantothenic_acid_per(0.0);
                                            foodItem.setPhosphorus_gram(Double.parseDouble(item.get("phosphorus_gram").toString()));
                                            foodItem.setPhosphorus_per(0.0);
                                            foodItem.setRiboflavin_gram(Double.parseDouble(item.get("riboflavin_gram").toString()));
                                            foodItem.setRiboflavin_per(0.0);
                                            foodItem.setSelenium_gram(Double.parseDouble(item.get("selenium_gram").toString()));
                                            foodItem.setSelenium_per(0.0);
                                            foodItem.setVitamin_b6_gram(Double.parseDouble(item.get("vitamin_b6_gram").toString()));
                                            foodItem.setVitamin_b6_per(0.0);
                                            foodItem.setVitamin_b12_gram(Double.parseDouble(item.get("vitamin_b12_gram").toString()));
                                            foodItem.setVitamin_b12_per(0.0);
                                            foodItem.setVitamine_gram(Double.parseDouble(item.get("vitamine_gram").toString()));
                                            foodItem.setVitamine_per(0.0);
                                            foodItem.setVitamink_gram(Double.parseDouble(item.get("vitamink_gram").toString()));
                                            foodItem.setVitamink_per(0.0);
                                            foodItem.setWater_gram(Double.parseDouble(item.get("water_gram").toString()));
                                            foodItem.setWater_per(0.0);
                                            foodItem.setZinc_gram(Double.parseDouble(item.get("zinc_gram").toString()));
                                            foodItem.setZinc_per(0.0);
                                            // diabetic_carb and alcohol_gram are optional: when
                                            // absent the setter is skipped and the model keeps
                                            // whatever value it starts with.
                                            if (item.get("diabetic_carb") != null)
                                            {
                                                foodItem.setDiabetic_carb(Double.parseDouble(item.get("diabetic_carb").toString()));
                                            }
                                            // Sugar alcohols come from sugar_Alcohols, else from
                                            // sugarAlcohol_gram; with neither present the setter
                                            // is skipped.
                                            if (item.get("sugar_Alcohols") != null) {
                                                foodItem.setSugar_Alcohols(Double.parseDouble(item.get("sugar_Alcohols").toString()));
                                            } else if (item.get("sugarAlcohol_gram") != null) {
                                                foodItem.setSugar_Alcohols(Double.parseDouble(item.get("sugarAlcohol_gram").toString()));
                                            }
                                            if (item.get("alcohol_gram") != null) {
                                                foodItem.setAlcohol_gram(Double.parseDouble(item.get("alcohol_gram").toString()));
                                            }
                                            foodItem.setVitamin_b12_gram(Double.parseDouble(item.get("vitamin_b12_gram").toString()));
                                            // Vitamin B2 falls back to riboflavin_gram and vitamin
                                            // B3 to niacin_gram when their own fields are absent,
                                            // so documents without them still fill both values.
                                            if (item.get("vitamin_b2_gram") != null)
                                            {
                                                foodItem.setVitamin_b2_gram(Double.parseDouble(item.get("vitamin_b2_gram").toString()));
                                            } else {
                                                foodItem.setVitamin_b2_gram(Double.parseDouble(item.get("riboflavin_gram").toString()));
                                            }
                                            if (item.get("vitamin_b3_gram") != null)
                                            {
                                                foodItem.setVitamin_b3_gram(Double.parseDouble(item.get("vitamin_b3_gram").toString()));
                                            } else {
                                                foodItem.setVitamin_b3_gram(Double.parseDouble(item.get("niacin_gram").toString()));
                                            }

                                            // The same object goes into both lists at the same
                                            // index, which is what lets the swipe handlers index
                                            // custome_food_datamodelList_new by adapter position.
                                            // The order is the order of the query result.
                                            custome_food_datamodelList.add(foodItem);
                                            custome_food_datamodelList_new.add(foodItem);
                                        }
                                        // An empty collection shows the empty-state view.
                                        // Otherwise the view is hidden and the whole list is added
                                        // to the adapter, which was cleared before the query.
                                        if (custome_food_datamodelList.size() == 0) {
                                            empty_customfood_image.setVisibility(View.VISIBLE);
                                        } else {
                                            empty_customfood_image.setVisibility(View.GONE);
                                            custome_food_adapter.addAll(custome_food_datamodelList);

                                        }
                                    } else {
                                        // A null result shows the empty-state view, the same as an
                                        // empty collection.
                                        empty_customfood_image.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
            }
        } catch (Exception e) {

        }


    }

    /**
     * Sends the delete for item_id under the signed-in user's Custom_food collection without
     * waiting for its result, then starts a reload at once. A signed-in user is required here,
     * since getCurrentUser is read without a null check, unlike in get_custome_food. The document
     * is addressed by item_id alone.
     */
    private void delet_custome_food(int postion, String item_id) {
        FirebaseFirestore.getInstance()
                .collection("User")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("Custom_food")
                .document(item_id)
                .delete();

        get_custome_food();
    }


    /**
     * Reloading on every resume means the list is read again from the collection each time the
     * user comes back from Custome_food or from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        get_custome_food();
    }
}

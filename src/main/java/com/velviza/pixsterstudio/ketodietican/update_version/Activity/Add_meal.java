/*
 * Lists the signed-in user's saved meals or recipes from Firestore, and hosts the form used to
 * create one, edit it, remove its foods and save its serving and emoji. onCreate stores the
 * collection name ("Meal" or "Recipy") in the shared App object through set_recipy_and_meal, and
 * every Firestore path under User/<uid> in this class reads that name back, so it must be set
 * before getmeal_list runs. The list and the form share one screen and are switched by visibility;
 * crate_meal_button being GONE marks the open form, and onBackPressed relies on that. Adding foods
 * starts Food_main_activity; on return, onResume waits 500 ms, then reloads the meal's food
 * subcollection (get_meal_data), its totals document (get_meal_contain, which fills
 * datamodel_firebase_meal) and the meal list. done_ib writes datamodel_firebase_meal back under
 * the text of meal_name_edittext, which serves as the document key.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Interface.meal_edit_delete_interface;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.Meal_list_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.meal_list_data_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.SwipeHelper;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_Meal;
import com.velviza.pixsterstudio.ketodietican.update_version.emoji_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.loader.Loader;
import com.velviza.pixsterstudio.ketodietican.update_version.notesclass;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * this page is showing all the meal and meal contents data.
 */
public class Add_meal extends AppCompatActivity implements meal_edit_delete_interface {

    /**
     * Nutrient detail views, filled by get_meal_contain from the loaded meal document and reset by
     * zero_food. The g, mg and % suffixes are added in those two methods, not in the layout.
     * vitain_d_textview is bound in Init to R.id.calcium_textview and is given the
     * Utils.calcium_value result.
     */
    private TextView calories_textview, net_Carb_textview;
    private TextView total_fat_textview, saturated_textview, polysaturated_textview, monosaturated_textview, trans_acid_textview, carb_textview;
    /**
     * total_tv and points_textview show the whole-meal total. tv_total_carbsnetCarbs and its value
     * view show the per-serving figure: the label depends on Utils.carb_type, and the value is the
     * meal total divided by the serving count through per_serving_calc.
     */
    private TextView total_tv, tv_total_carbsnetCarbs, tv_total_carbsnetCarbs_value, fiber_textview, sugar_textview, cholesterol_textview, sodium_textview;
    private TextView potassium_textview, alcohol_textview, protein_textview, vitamin_a_textview, vitamin_c_textview;
    private TextView vitain_d_textview, iron_textview, points_textview, header_tv, meal_name_head, add_tv, water_textview;
    private TextView selenium_textview, phosphorus_textview, pantothenic_textview, manganese_textview, folate_textview, caffeine_textview, copper_textview, zinc_textview, sugar_alcholos_textview, diabetic_carb_textview;
    private TextView vitamin_E_textview, vitamin_K_textview, vitamin_D_textview, vitamin_b12_textview, vitamin_b6_textview, vitamin_b3_textview, vitamin_b2_textview, vitamin_b1_textview, added_sugar_textview;
    /**
     * iv_sort opens the sort dialog and is visible in list mode. The create button and edit_meal_r
     * hide it and show done_ib; done_ib's save path and onBackPressed do the reverse.
     */
    private ImageView back_ib, sugar_detain_iv, diabetic_detail_iv, iv_sort;
    private ImageButton sugar_alcholos_add_button;
    private Button done_ib;
    private Button add_ingtredients_button, crate_meal_button;
    /**
     * The name text is also the Firestore document key of the meal. done_ib, delete and the
     * reloads all address the document by this text, which is why the field is disabled while an
     * existing meal is open or foods are being added.
     */
    private EditText meal_name_edittext, serving_edittext;
    /**
     * Ingredient names of the loaded meal, rebuilt by get_meal_contain from the meal document.
     * delete removes one name from it and saves the remaining names as the new ingredient list.
     */
    private List<String> contain = new ArrayList<>();
    /**
     * Saved meals of the current collection, replaced by each successful getmeal_list. Positions
     * from the swipe actions and from the adapter callbacks index into it, and popup_filter sorts
     * it in place.
     */
    private List<Datamodel_firebase_Meal> meal_list = new ArrayList<>();
    /**
     * Foods of the meal open in the form, replaced by get_meal_data. deleteMealEntry also
     * overwrites it while deleting a saved meal, so a delete from the list replaces whatever foods
     * the form held. Swipe positions on the contents list index into it.
     */
    private List<Datamodel_Firebase> meal_contain_list = new ArrayList<>();
    private App mApp;
    private LinearLayout meal_layout;
    private RelativeLayout total_layout, serving_layout;
    private RelativeLayout card_view_weight;
    private RelativeLayout add_view;
    private LinearLayout meal_contain_layout;
    private LinearLayout empty_meal_image;
    private TextView carbs_tv, fat_tv, protein_tv;
    private ProgressBar carb_progreesbar, fat_progressbar, protein_progressbar;
    /**
     * type comes from the "type" extra: 0 selects the meal collection and labels, and any other
     * value the recipe ones; after a save, only type 0 goes through onBackPressed. from comes from
     * the "from" extra, and the value 2 opens the new-meal form at once.
     */
    private int Segment_position = 0, type = 0, from = 0;
    private FirebaseFirestore mFirebaseFirestore;
    private FirebaseAuth mFirebaseAuth;
    private ScrollView addnew_layout;
    private RecyclerView meal_list_recycleview, meal_contain_list_recycleview;
    private Meal_list_adapter meal_list_adapter;
    private meal_list_data_adapter meal_list_data_adapter;
    /**
     * loader is created and shown by onResume when a meal name is present, and get_meal_data
     * dismisses it once its read ends.
     */
    private Loader loader, loader_again;
    /**
     * Active sort choice for popup_filter: 0 date, 1 a-z, 2 z-a. It starts at 0, so the date
     * option is marked at first, even though the list keeps the order Firestore returned until an
     * option is picked.
     */
    private int type_get = 0;
    private int count;
    /**
     * Meal document read by get_meal_contain. done_ib writes it back with the new serving and
     * emoji, and delete subtracts a food from its totals. It stays null until a read succeeds, and
     * nothing here clears it again.
     */
    private Datamodel_firebase_Meal datamodel_firebase_meal;
    /**
     * Whole-meal carbs or net carbs, chosen by Utils.carb_type and rounded to one decimal, from
     * the last get_meal_contain. The serving watcher divides it by the typed serving count. The
     * create button resets it to 0, and 0 makes the watcher leave the per-serving text alone.
     * default_serving keeps the serving read from the document.
     */
    private double total_carbsnetCarbs_value = 0, default_serving = 0;
    private TextView tv_food_item;
    private LottieAnimationView no_iv;

    /**
     * Characters that filter removes from meal names. Each character counts on its own, so the
     * order and the repeated entries make no difference. Keeping "/" out matters because the name
     * becomes a Firestore document id, where a slash would be read as a path separator. "." is in
     * the set too, so decimal points never reach a name.
     */
    private String blockCharacterSet = "/*!@#$%^&*()\\\"{}_[]|\\\\?/<>,.:-'';§£¥...";
    /**
     * Keeps the characters of the inserted range that are not in blockCharacterSet. Returning null
     * tells Android to accept the input unchanged. That happens when nothing was removed and for
     * pure deletions, where start equals end. Otherwise the shortened text replaces the insertion.
     * Example: typing "a" returns null, and pasting "ab:c" returns "abc".
     */
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (blockCharacterSet.indexOf(source.charAt(i)) < 0) {
                        kept.append(source.charAt(i));
                    }
                }
                if (kept.length() != end - start) {
                    return kept.toString();
                }
            }
            return null;
        }
    };
    /**
     * Preference store, read once in onCreate for the saved language key.
     */
    private CustomSharedPreference Pref;

    private RelativeLayout emoji_layout;
    private TextView em_tv;
    /**
     * Emoji stored with the meal when done_ib saves it. The picker, the create button and
     * edit_meal_r replace it, and the picker restores the previous value when its sheet is
     * dismissed without saving.
     */
    private String emojiString = "\uD83C\uDF7D\uFE0F";
    /**
     * Index of the picked emoji in the list built by getList. edit_meal_r resets it to -1, and
     * showEmojiDail recomputes it from emojiString each time it opens.
     */
    private int selected_emojiPos = -1;
    /**
     * Set by the picker's save button and read by its dismiss listener. false at dismiss means the
     * emoji picked in the sheet is rolled back.
     */
    private boolean savepressed = false;
    /**
     * Root layout whose background marks the mode: the app background color while the form is
     * open, and white once the list is shown again.
     */
    private RelativeLayout main_meal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        // The stored language key is applied before setContentView inflates the layout.
        String lang = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(lang, Add_meal.this);

        setContentView(R.layout.activity_add_meal2);

        // Init binds every view field and obtains mApp and the Firebase instances. All the code
        // below dereferences those fields, so it has to run first.
        Init();

        type = getIntent().getIntExtra("type", 0);
        from = getIntent().getIntExtra("from", 0);
        // The screen starts in list mode. The form stays hidden until the create button, an edit,
        // or the "from" or "click" extras open it.
        addnew_layout.setVisibility(View.GONE);
        meal_layout.setVisibility(View.VISIBLE);
        // The collection name written to mApp here is read by getmeal_list on the next line and by
        // every later Firestore path, so these two calls must stay in this order. With type 0 the
        // list comes from "Meal", otherwise from "Recipy".
        set_recipy_and_meal(type);
        getmeal_list();

        // Keeps the per-serving figure and the shared meal quantity in step with the serving count
        // while the user types.
        serving_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field changes nothing, so the last per-serving value and quantity stay
                // as they were until a character is typed again.
                if (s.length() != 0) {

                    // Only runs once a meal's total has been loaded. A lone "." and a value of 0
                    // both count as one serving, which keeps the divisor from being zero. For
                    // example, a total of 12.0 with "3" typed shows 12.0 / 3 = "4.0", and with "0"
                    // it shows "12.0".
                    if (total_carbsnetCarbs_value != 0) {
                        if (serving_edittext.getText().toString().equals(".")) {
                            tv_total_carbsnetCarbs_value.setText(per_serving_calc(total_carbsnetCarbs_value, 1));
                        } else {
                            // A comma is turned into a dot, so input typed with a comma decimal
                            // separator, such as "1,5", parses as 1.5.
                            double serving = Double.parseDouble(serving_edittext.getText().toString().replace(",", "."));
                            tv_total_carbsnetCarbs_value.setText(per_serving_calc(total_carbsnetCarbs_value, serving == 0 ? 1 : serving));
                        }
                    }
                    // The raw text, comma included, is stored as the meal quantity, and delete
                    // later parses it after the same comma replacement. A lone "." is stored as
                    // "1".
                    if (serving_edittext.getText().toString().equals(".")) {
                        mApp.setMeal_quantity("1");
                    } else {
                        mApp.setMeal_quantity(serving_edittext.getText().toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every edit, including one that empties the field, so the add button's
                // enabled state follows the current serving text.
                check_button_show();

            }
        });


        // Saves the form: the loaded meal gets the chosen emoji and serving count and is written
        // back, then the screen returns to list mode. Any exception inside is caught and ignored,
        // so a failure here leaves the screen as it is and shows no message.
        done_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    // datamodel_firebase_meal is filled only by get_meal_contain, so it is null
                    // when no meal document has been read yet, for example for a new meal with no
                    // foods. That case returns to the list without writing.
                    if (datamodel_firebase_meal != null) {


                        // set the serving to default when 0/.
                        if (Utils.check_null_string(serving_edittext.getText().toString())) {

                            if (serving_edittext.getText().toString().equals("0"))
                                serving_edittext.setText("1.0");

                            if (serving_edittext.getText().toString().equals("0.0"))
                                serving_edittext.setText("1.0");

                            if (serving_edittext.getText().toString().equals("."))
                                serving_edittext.setText("1.0");

// for emoji

                            datamodel_firebase_meal.setEmoji(emojiString);
                            // Setting the text above fires the serving watcher, which also updates
                            // the shared quantity. By now "0", "0.0" and "." have become "1.0", so
                            // the parse gets a number. Other text is parsed after a comma is
                            // replaced with a dot.
                            datamodel_firebase_meal.setServing(Double.parseDouble(serving_edittext.getText().toString().replace(",", ".")));

                        } else {

                            // When Utils.check_null_string rejects the serving text, the field is
                            // reset to "1.0" and the meal is saved with one serving.
                            serving_edittext.setText("1.0");
                            datamodel_firebase_meal.setEmoji(emojiString);
                            datamodel_firebase_meal.setServing(1.0);
                        }


                        // The document is addressed by the current name text inside the collection
                        // chosen at start-up, and set replaces the whole document with the model's
                        // fields.
                        mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name()).document(meal_name_edittext.getText().toString())
                                .set(datamodel_firebase_meal).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // The completion and failure listeners both return to list mode in
                                // the same way and reload the list, so the user sees the stored
                                // state either way. They run asynchronously, after the code below
                                // this call has already run.
                                mApp.setTotal_meal_items(0);
                                crate_meal_button.setVisibility(View.VISIBLE);
                                addnew_layout.setVisibility(View.GONE);
                                meal_layout.setVisibility(View.VISIBLE);
                                getmeal_list();
                                iv_sort.setVisibility(View.VISIBLE);
                                done_ib.setVisibility(View.GONE);
                                main_meal.setBackgroundColor(Color.WHITE);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                mApp.setTotal_meal_items(0);
                                crate_meal_button.setVisibility(View.VISIBLE);
                                addnew_layout.setVisibility(View.GONE);
                                meal_layout.setVisibility(View.VISIBLE);
                                getmeal_list();
                                iv_sort.setVisibility(View.VISIBLE);
                                done_ib.setVisibility(View.GONE);
                                main_meal.setBackgroundColor(Color.WHITE);
                            }
                        });
                    } else {
                        // Same return to list mode as in the listeners, done at once because
                        // nothing was written.
                        mApp.setTotal_meal_items(0);
                        crate_meal_button.setVisibility(View.VISIBLE);
                        addnew_layout.setVisibility(View.GONE);
                        meal_layout.setVisibility(View.VISIBLE);
                        getmeal_list();
                        iv_sort.setVisibility(View.VISIBLE);
                        done_ib.setVisibility(View.GONE);
                        main_meal.setBackgroundColor(Color.WHITE);
                    }

                    Log.w("meal_create", "meal created " + type);

                    // For meals (type 0), the screen is then left through onBackPressed. That
                    // method closes the screen when crate_meal_button is visible and otherwise
                    // only returns to list mode. So the outcome depends on whether the code above
                    // has already made the button visible at this point; the write listeners run
                    // later.
                    if (type == 0) {
                        onBackPressed();
                    }
                } catch (Exception e) {

                }

            }
        });


        // Opens the sort dialog, which reorders meal_list in place.
        iv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_filter();
            }
        });

        // Resets the form for a new meal. It clears the running total and the shared item count,
        // and gives the contents list a fresh empty adapter. It then clears the name, resets the
        // emoji and shows the form with its totals and serving rows, but without the contents and
        // weight cards.
        crate_meal_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                main_meal.setBackgroundColor(getResources().getColor(R.color.app_background_color_one));
                // Cleared so the serving watcher does not divide an earlier meal's total while a
                // new one is typed.
                total_carbsnetCarbs_value=0;
                mApp.setTotal_meal_items(0);
                crate_meal_button.setVisibility(View.GONE);
                Utils.analytics(Add_meal.this, "add_meal", "add_meal", "");
                // A new list object is used, so the adapter never holds foods of a meal shown
                // earlier.
                meal_contain_list = new ArrayList<>();
                meal_list_data_adapter = new meal_list_data_adapter(Add_meal.this, meal_contain_list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(Add_meal.this);
                meal_contain_list_recycleview.setLayoutManager(layoutManager);
                meal_contain_list_recycleview.setHasFixedSize(true);
                meal_contain_list_recycleview.setAdapter(meal_list_data_adapter);


                // The field is looked up again by id. It resolves to the same view that Init
                // bound, so the filter and watchers attached to it stay in place.
                meal_name_edittext = (EditText) findViewById(R.id.meal_name_edittext);
                meal_name_edittext.setText("");
                // Default emoji for a new meal; em_tv shows it until the picker replaces it.
                emojiString = "\uD83C\uDF7D";
                em_tv.setText(emojiString);
// set caloiries and net carbs per serving label by selected program of user
                if (Utils.carb_type(Add_meal.this).equals("C")) {

                    tv_total_carbsnetCarbs.setText(getResources().getString(R.string.carbs_per_serving));
                    tv_total_carbsnetCarbs_value.setText("0");

                } else {

                    tv_total_carbsnetCarbs.setText(getResources().getString(R.string.netcarbs_per_serving));
                    tv_total_carbsnetCarbs_value.setText("0");
                }


                // Swaps the sort button for the save button while the form is open.
                iv_sort.setVisibility(View.GONE);
                done_ib.setVisibility(View.VISIBLE);

                points_textview.setText("0");
                total_tv.setText(getResources().getString(R.string.total_calories));
                // The name is editable only for a new meal. edit_meal_r and the add-food paths
                // disable it, because the name is the key under which the meal is stored.
                meal_name_edittext.setEnabled(true);
                meal_name_edittext.setFocusable(true);
                meal_name_edittext.setFocusableInTouchMode(true);
                // The empty-list placeholder is hidden while the form is shown. getmeal_list
                // applies the same rule when it finds no meals.
                empty_meal_image.setVisibility(View.GONE);
                addnew_layout.setVisibility(View.VISIBLE);
                meal_layout.setVisibility(View.GONE);
                meal_contain_layout.setVisibility(View.GONE);
                card_view_weight.setVisibility(View.GONE);
                total_layout.setVisibility(View.VISIBLE);
                serving_layout.setVisibility(View.VISIBLE);

            }
        });


        Log.d("keto_measurement", "onCreate: from " + from);
        // opens the new meal form directly
        if (from == 2) {
            crate_meal_button.performClick();
        }


        // Swipe actions on the saved-meal list. Delete removes the meal and its foods through
        // deleteMealEntry, and Edit opens it in the form through edit_meal_r. pos is used as an
        // index into meal_list.
        SwipeHelper swipeHelper = new SwipeHelper(this, meal_list_recycleview) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        getResources().getString(R.string.delete),
                        0,
                        Color.parseColor("#FF5E49"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                deleteMealEntry(pos);
                            }
                        }
                ));

                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        getResources().getString(R.string.edit),
                        0,
                        Color.parseColor("#3A6CFE"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                edit_meal_r(pos);

                            }
                        }
                ));
            }
        };


        // Swipe actions on the contents list of the open meal. Delete subtracts the food from the
        // meal totals and removes it through delete. Edit opens the food's detail screen,
        // prefilled with its stored values. pos is used as an index into meal_contain_list.
        SwipeHelper swipeHelper_meal_list = new SwipeHelper(this, meal_contain_list_recycleview) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        getResources().getString(R.string.delete),
                        0,
                        Color.parseColor("#FF5E49"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                delete(pos);
                            }
                        }
                ));

                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        getResources().getString(R.string.edit),
                        0,
                        Color.parseColor("#3A6CFE"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {

                                try {
                                    // The current meal name is stored in the shared App object
                                    // before the food screen opens, as the add-food paths also do.
                                    mApp.setMeal_name(meal_name_edittext.getText().toString());
                                    String value = meal_contain_list.get(pos).getFood_name();

                                    // Every nutrient value is passed as a string built with
                                    // String.valueOf under the extra keys below, so numbers arrive
                                    // as their Java text, such as "2.5".
                                    Intent forward = new Intent(Add_meal.this, MainActivity_food_show.class);
                                    forward.putExtra("item_name", meal_contain_list.get(pos).getFood_name());
                                    forward.putExtra("brand_name", "");
                                    forward.putExtra("serving_qty", String.valueOf(meal_contain_list.get(pos).getServing_q()));
                                    forward.putExtra("serving_unit", String.valueOf(meal_contain_list.get(pos).getServing_unit()));
                                    forward.putExtra("calories", String.valueOf(meal_contain_list.get(pos).getCalories_gram()));
                                    forward.putExtra("total_fat", String.valueOf(meal_contain_list.get(pos).getFat_gram()));
                                    forward.putExtra("saturatedfat", String.valueOf(meal_contain_list.get(pos).getSaturated_fat_gram()));

                                    forward.putExtra("polysaturatedfat", String.valueOf(meal_contain_list.get(pos).getPolyunsaturated_fat_gram()));

                                    forward.putExtra("monosaturatedfat", String.valueOf(meal_contain_list.get(pos).getMonounsaturated_fat_gram()));
                                    forward.putExtra("transfat", String.valueOf(meal_contain_list.get(pos).getTrans_fat_gram()));
                                    forward.putExtra("carbs", String.valueOf(meal_contain_list.get(pos).getCarbs_gram()));
                                    forward.putExtra("fiber", String.valueOf(meal_contain_list.get(pos).getFiber_gram()));
                                    forward.putExtra("sugar", String.valueOf(meal_contain_list.get(pos).getSugar_gram()));
                                    forward.putExtra("cholesterol", String.valueOf(meal_contain_list.get(pos).getCholesterol_gram()));
                                    forward.putExtra("sodium", String.valueOf(meal_contain_list.get(pos).getSodium_gram()));
                                    forward.putExtra("potassium", String.valueOf(meal_contain_list.get(pos).getPotassium_gram()));
                                    forward.putExtra("protein", String.valueOf(meal_contain_list.get(pos).getProtein_gram()));
                                    forward.putExtra("vitaminA", String.valueOf(meal_contain_list.get(pos).getVitamina_gram()));
                                    forward.putExtra("vitaminC", String.valueOf(meal_contain_list.get(pos).getVitaminc_gram()));
                                    forward.putExtra("calcium", String.valueOf(meal_contain_list.get(pos).getCalcium_gram()));
                                    forward.putExtra("iron", String.valueOf(meal_contain_list.get(pos).getIron_gram()));
                                    forward.putExtra("caffeine", String.valueOf(meal_contain_list.get(pos).getCaffeine_gram()));
                                    forward.putExtra("copper", String.valueOf(meal_contain_list.get(pos).getCopper_gram()));
                                    forward.putExtra("a_sugar", String.valueOf(meal_contain_list.get(pos).getA_sugar_gram()));


                                    forward.putExtra("Folate", String.valueOf(meal_contain_list.get(pos).getFolate_gram()));
                                    forward.putExtra("manganese", String.valueOf(meal_contain_list.get(pos).getManganese_gram()));
                                    forward.putExtra("niacin", String.valueOf(meal_contain_list.get(pos).getNiacin_gram()));
                                    forward.putExtra("pantothenic_acid", String.valueOf(meal_contain_list.get(pos).getPantothenic_acid_gram()));
                                    forward.putExtra("phosphorus", String.valueOf(meal_contain_list.get(pos).getPhosphorus_gram()));
                                    forward.putExtra("riboflavin", String.valueOf(meal_contain_list.get(pos).getRiboflavin_gram()));
                                    forward.putExtra("selenium", String.valueOf(meal_contain_list.get(pos).getSelenium_gram()));
                                    forward.putExtra("vitamin_b6", String.valueOf(meal_contain_list.get(pos).getVitamin_b6_gram()));
                                    forward.putExtra("vitamin_b12", String.valueOf(meal_contain_list.get(pos).getVitamin_b12_gram()));
                                    forward.putExtra("vitamin_d", String.valueOf(meal_contain_list.get(pos).getVitamind_gram()));
                                    forward.putExtra("vitamin_e", String.valueOf(meal_contain_list.get(pos).getVitamine_gram()));

                                    forward.putExtra("vitamin_k", String.valueOf(meal_contain_list.get(pos).getVitamink_gram()));
                                    forward.putExtra("water", String.valueOf(meal_contain_list.get(pos).getWater_gram()));
                                    forward.putExtra("zinc", String.valueOf(meal_contain_list.get(pos).getZinc_gram()));

                                    forward.putExtra("diabetic_carbs", String.valueOf(meal_contain_list.get(pos).getDiabetic_carb()));
                                    forward.putExtra("sugar_alcholos", String.valueOf(meal_contain_list.get(pos).getSugar_Alcohols()));
                                    forward.putExtra("vitamin_b1", String.valueOf(meal_contain_list.get(pos).getVitamin_b1_gram()));
                                    forward.putExtra("vitamin_b2", String.valueOf(meal_contain_list.get(pos).getVitamin_b2_gram()));
                                    forward.putExtra("vitamin_b3", String.valueOf(meal_contain_list.get(pos).getVitamin_b3_gram()));


                                    forward.putExtra("id", meal_contain_list.get(pos).getId());
                                    // The emoji extra uses the emoji stored on the food. When that
                                    // is null, Utils.searchForEmoji derives one from the food
                                    // name, and if that throws, the default emoji is passed
                                    // instead.
                                    try {
                                        if (meal_contain_list.get(pos).getEmoji() != null) {
                                            forward.putExtra("emoji", meal_contain_list.get(pos).getEmoji());
                                        }else {
                                            forward.putExtra("emoji", Utils.searchForEmoji(Add_meal.this, meal_contain_list.get(pos).getFood_name()));
                                        }
                                    }catch (Exception e)
                                    {
                                        try {
                                            forward.putExtra("emoji", "\uD83C\uDF7D\uFE0F");
                                        }catch (Exception ee)
                                        {

                                        }
                                    }


                                    forward.putExtra("double_value", 555);
                                    // For custom foods, the brand name set above is replaced by
                                    // the stored one and the serving list is passed as a
                                    // parcelable list; item_id is cleared and a fixed
                                    // item_id_firebase value is sent. getAdd_source must not be
                                    // null here: a null throws, the catch around this block
                                    // swallows it, and the detail screen is not started.
                                    if (meal_contain_list.get(pos).getAdd_source().equals("customFood")) {
                                        forward.putExtra("add_source", "customFood");
                                        forward.putExtra("item_id", "");
                                        forward.putExtra("brand_name", meal_contain_list.get(pos).getBrand_name());
                                        forward.putParcelableArrayListExtra("serving_Array", (ArrayList) meal_contain_list.get(pos).getServingArray());
                                        forward.putExtra("item_id_firebase", "789");
                                    }
                                    startActivity(forward);

                                } catch (Exception e) {

                                }


                            }
                        }
                ));


            }
        };


        // Sets the add button's starting enabled state before the user has typed anything.
        check_button_show();

        // Opens the food search to add an item to this meal. The name is locked first and stored
        // in the shared App object, and the "addmeal" extra is sent along. When the user comes
        // back, onResume reloads the meal's foods and totals.
        add_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                meal_name_edittext.setFocusable(false);
                meal_name_edittext.setEnabled(false);
                mApp.setMeal_name(meal_name_edittext.getText().toString());


                Intent intent = new Intent(Add_meal.this, Food_main_activity.class);
                intent.putExtra("addmeal", "addmeal");
                startActivity(intent);

            }
        });


        // The separate ingredients button is hidden here, so add_view is the visible way to add
        // foods. This listener starts the same search screen without the "addmeal" extra.
        add_ingtredients_button.setVisibility(View.GONE);
        add_ingtredients_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // opens new activity to search food to add in meal

                meal_name_edittext.setFocusable(false);
                meal_name_edittext.setEnabled(false);
                mApp.setMeal_name(meal_name_edittext.getText().toString());

                Intent intent = new Intent(Add_meal.this, Food_main_activity.class);
                startActivity(intent);

            }
        });


        // Leaves the screen directly, skipping the form-closing step of onBackPressed. It writes
        // -1 to the shared item count, as onBackPressed does when it leaves.
        back_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                mApp.setTotal_meal_items(-1);


            }
        });


// to check the edittext for null

        meal_name_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Re-evaluates the add button on every change to the name.
                check_button_show();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Both info icons open the same full-screen popup. The second argument selects its text: 1
        // for sugar alcohols and 0 for diabetic carbs.
        sugar_detain_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_detail(v, 1);
            }
        });

        diabetic_detail_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_detail(v, 0);
            }
        });

        // A "click" extra of 1 also opens the new-meal form at start, like from == 2 above.
        int click = getIntent().getIntExtra("click", 0);
        Log.w("clikc", click + "");
        if (click == 1) {
            crate_meal_button.performClick();
        }


        // Tapping the emoji area opens the bottom-sheet picker.
        emoji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmojiDail();
            }
        });

    }



    /**
     * Shows a bottom sheet with the food emojis in a four-column grid and marks the current
     * emojiString as selected. Choices made in the sheet change emojiString and selected_emojiPos
     * at once. Only the save button keeps them; any other dismissal restores the values captured
     * when the sheet opened. The saved emoji appears in em_tv and is stored in the meal when
     * done_ib runs.
     */
    private void showEmojiDail() {

        List<notesclass> arrayList_emojis;
        arrayList_emojis = new ArrayList<>();
        arrayList_emojis = getList();
        // Starts at the last entry, which stays selected when emojiString is not found in the
        // list. With an empty resource array this is -1.
        selected_emojiPos = arrayList_emojis.size() -1 ;
        // orgemoji and orgpos capture the state before the sheet opens, so the dismiss listener
        // can roll back to it.
        String orgemoji = emojiString;
        savepressed = false;

        BottomSheetDialog bottomSheerDialog = new BottomSheetDialog(Add_meal.this);
        bottomSheerDialog.setContentView(getLayoutInflater().inflate(R.layout.dail_choose_emoji_activity, null));
        bottomSheerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RecyclerView rec_emojis = bottomSheerDialog.findViewById(R.id.rec_emojis);
        Button add_emoji = bottomSheerDialog.findViewById(R.id.add_emoji);


        // Linear search for the current emoji by exact string equality. The first match wins, so a
        // duplicate entry later in the array is never selected.
        for(int i = 0 ; i < arrayList_emojis.size() ; i++)
        {
            if(arrayList_emojis.get(i).getEmojistring().equals(emojiString))
            {
                selected_emojiPos = i ;
                break;
            }
        }
        int orgpos = selected_emojiPos;


        // The adapter reports each tap through change, which writes straight into the fields; the
        // rollback on dismiss depends on that.
        emoji_adapter emoji_adapter = new emoji_adapter(arrayList_emojis, this, selected_emojiPos, new emoji_adapter.checkchange() {
            @Override
            public void change(int pos, String emoji) {
                selected_emojiPos = pos;
                emojiString = emoji;
            }
        });


        rec_emojis.setHasFixedSize(true);
        rec_emojis.setLayoutManager(new GridLayoutManager(Add_meal.this, 4));
        rec_emojis.setAdapter(emoji_adapter);
        add_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This flag is reset each time the picker opens, so only a save in this sheet
                // keeps the picked emoji.
                savepressed = true;

                // An empty emojiString shows the default emoji in em_tv, while the field itself
                // stays empty and is what done_ib would save.
                if (emojiString.equals("")) {
                    em_tv.setText("\uD83C\uDF7D\uFE0F");
                } else {
                    em_tv.setText(emojiString);
                }
                bottomSheerDialog.dismiss();

            }
        });

        // Runs on every dismissal, including the one from the save button; savepressed tells the
        // two apart.
        bottomSheerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                if(!savepressed)
                {
                    selected_emojiPos = orgpos ;
                    emojiString = orgemoji;
                }

            }
        });

        bottomSheerDialog.show();

    }

    /**
     * Builds a fresh list of emoji entries from the emoji_list_food string array, one entry per
     * string in resource order, each starting unselected. The picker works out its selection
     * separately.
     */
    private List<notesclass> getList() {
        // giving false in selected for the initial data

        List<notesclass> arrayList_emojis = new ArrayList<>();

        String[] stringArray = getResources().getStringArray(R.array.emoji_list_food);
        for(int i = 0 ; i < stringArray.length ; i++)
        {
            notesclass sharelistclass = new notesclass();
            sharelistclass.setSelected(0);
            sharelistclass.setEmojistring(stringArray[i]);
            arrayList_emojis.add(sharelistclass);
        }
        return  arrayList_emojis;
    }

    /**
     * Deletes a saved meal together with its foods. It reads the meal's Meal_Food subcollection;
     * when foods come back, deleteMealFoods issues their deletes and calls this method again. Once
     * a read returns no foods, the meal document itself is deleted and removed from the list by
     * delete_meal_r. The catch covers only the setup of the request, not the asynchronous
     * callbacks.
     */
    private void deleteMealEntry(int pos) {
        try {
            // A meal whose name fails Utils.check_null_string is not touched at all.
            if (Utils.check_null_string(meal_list.get(pos).getMeal_name())) {


                // This path reads the collection of the current screen, "Meal" or "Recipy".
                mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name()).
                        document(meal_list.get(pos).getMeal_name()).collection("Meal_Food").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {

                            // The subcollection is rebuilt into meal_contain_list, the same field
                            // that backs the form's contents list, and deleteMealFoods reads it
                            // for the ids to delete.
                            meal_contain_list = new ArrayList<>();

                            if (task.getResult() != null) {
                                for (DocumentSnapshot document : task.getResult()) {


                                    Date date = null;
                                    // A food's date may be stored as a dd-MM-yyyy string,
                                    // converted through date_changer_latest, or as a Firestore
                                    // Timestamp. Any other type leaves date null, because the cast
                                    // failure is caught.
                                    Object date_object = document.get("date");
                                    if (date_object instanceof String) {
                                        date = date_changer_latest(String.valueOf(date_object));
                                    } else {
                                        try {
                                            date = ((Timestamp) date_object).toDate();
                                        } catch (Exception e) {

                                        }
                                    }

                                    Datamodel_Firebase data = new Datamodel_Firebase();


                                    data.setId(document.getId());
                                    data.setFood_name(document.getString("food_name"));
                                    data.setFood_id(document.getString("food_id"));
                                    data.setBrand_name(document.getString("brand_name"));
                                    data.setType(document.getString("type"));
                                    data.setAdd_source(document.getString("add_source"));
                                    data.setServing_unit(document.getString("serving_unit"));
                                    data.setFood_group(document.getString("food_group"));
                                    data.setFood_thumburl(document.getString("food_thumburl"));
                                    data.setFood_higher_url(document.getString("food_higher_url"));
                                    data.setFood_upc_code(document.getString("food_upc_code"));
                                    // Each required number is read with toString and parsed, so
                                    // Integer, Long and Double values all work. Only the fields
                                    // guarded by null checks below may be missing from a document.
                                    data.setCalories_gram(Double.parseDouble(document.get("calories_gram").toString()));
                                    data.setDate(date);

                                    // The raw list is stored with an unchecked cast, whereas
                                    // get_meal_data converts each entry into a
                                    // Custome_Food_Serving.
                                    if (document.get("servingArray") != null) {
                                        data.setServingArray((List<Custome_Food_Serving>) document.get("servingArray"));
                                    }

                                    data.setServing_q(Double.parseDouble(document.get("serving_q").toString()));
                                    data.setServing_weight_gram(Double.parseDouble(document.get("serving_weight_gram").toString()));
                                    data.setNet_carb_gram(Double.parseDouble(document.get("net_carb_gram").toString()));
                                    data.setNet_carb_per(0);
                                    data.setFat_gram(Double.parseDouble(document.get("fat_gram").toString()));
                                    data.setFat_per(0);
                                    data.setSaturated_fat_gram(Double.parseDouble(document.get("saturated_fat_gram").toString()));
                                    data.setSaturated_fat_per(0);
                                    data.setPolyunsaturated_fat_gram(Double.parseDouble(document.get("polyunsaturated_fat_gram").toString()));
                                    data.setPolyunsaturated_fat_per(0);
                                    data.setMonounsaturated_fat_gram(Double.parseDouble(document.get("monounsaturated_fat_gram").toString()));
                                    data.setMonounsaturated_fat_per(0);
                                    data.setTrans_fat_gram(Double.parseDouble(document.get("trans_fat_gram").toString()));
                                    data.setTrans_fat_per(0);
                                    data.setCarbs_gram(Double.parseDouble(document.get("carbs_gram").toString()));
                                    data.setCarbs_per(0);
                                    data.setFiber_gram(Double.parseDouble(document.get("fiber_gram").toString()));
                                    data.setFiber_per(0);
                                    data.setSugar_gram(Double.parseDouble(document.get("sugar_gram").toString()));
                                    data.setSugar_per(0);
                                    data.setCholesterol_gram(Double.parseDouble(document.get("cholesterol_gram").toString()));
                                    data.setCholesterol_per(0);
                                    data.setSodium_gram(Double.parseDouble(document.get("sodium_gram").toString()));
                                    data.setSodium_per(0);
                                    data.setProtein_gram(Double.parseDouble(document.get("protein_gram").toString()));
                                    data.setProtein_per(0);
                                    data.setVitamina_gram(Double.parseDouble(document.get("vitamina_gram").toString()));
                                    data.setVitamina_per(0);
                                    data.setVitaminc_gram(Double.parseDouble(document.get("vitaminc_gram").toString()));
                                    data.setVitaminc_per(0);
                                    data.setVitamind_gram(Double.parseDouble(document.get("vitamind_gram").toString()));
                                    data.setVitamind_per(0);

                                    data.setCalcium_gram(Double.parseDouble(document.get("calcium_gram").toString()));
                                    data.setCalcium_per(0);


                                    data.setIron_gram(Double.parseDouble(document.get("iron_gram").toString()));
                                    data.setIron_per(0);
                                    data.setPotassium_gram(Double.parseDouble(document.get("potassium_gram").toString()));
                                    data.setPotassium_per(0);
                                    data.setCalcium_gram(Double.parseDouble(document.get("calcium_gram").toString()));
                                    data.setCalories_per(0);


                                    data.setCaffeine_gram(Double.parseDouble(document.get("caffeine_gram").toString()));
                                    data.setCaffeine_per(0);
                                    data.setCopper_gram(Double.parseDouble(document.get("copper_gram").toString()));
                                    data.setCopper_per(0);
                                    data.setA_sugar_gram(Double.parseDouble(document.get("a_sugar_gram").toString()));
                                    data.setA_sugar_per(0);
                                    data.setFolate_gram(Double.parseDouble(document.get("folate_gram").toString()));
                                    data.setFolate_per(0);
                                    data.setManganese_gram(Double.parseDouble(document.get("manganese_gram").toString()));
                                    data.setManganese_per(0);
                                    data.setNiacin_gram(Double.parseDouble(document.get("niacin_gram").toString()));
                                    data.setNiacin_per(0);
                                    data.setPantothenic_acid_gram(Double.parseDouble(document.get("pantothenic_acid_gram").toString()));
                                    data.setPantothenic_acid_per(0);
                                    data.setPhosphorus_gram(Double.parseDouble(document.get("phosphorus_gram").toString()));
                                    data.setPhosphorus_per(0);
                                    data.setRiboflavin_gram(Double.parseDouble(document.get("riboflavin_gram").toString()));
                                    data.setRiboflavin_per(0);
                                    data.setSelenium_gram(Double.parseDouble(document.get("selenium_gram").toString()));
                                    data.setSelenium_per(0);
                                    data.setVitamin_b6_gram(Double.parseDouble(document.get("vitamin_b6_gram").toString()));
                                    data.setVitamin_b6_per(0);
                                    data.setVitamin_b12_gram(Double.parseDouble(document.get("vitamin_b12_gram").toString()));
                                    data.setVitamin_b12_per(0);
                                    data.setVitamine_gram(Double.parseDouble(document.get("vitamine_gram").toString()));
                                    data.setVitamine_per(0);
                                    data.setVitamink_gram(Double.parseDouble(document.get("vitamink_gram").toString()));
                                    data.setVitamink_per(0);
                                    data.setWater_gram(Double.parseDouble(document.get("water_gram").toString()));
                                    data.setWater_per(0);
                                    data.setZinc_gram(Double.parseDouble(document.get("zinc_gram").toString()));
                                    data.setZinc_per(0);

                                    // diabetic_carb is optional; when it is absent, the setter is
                                    // not called.
                                    if (document.get("diabetic_carb") != null)
                                        data.setDiabetic_carb(Double.parseDouble(document.get("diabetic_carb").toString()));

                                    // Sugar alcohols are read from sugar_Alcohols first and from
                                    // sugarAlcohol_gram when that is absent, so documents using
                                    // either key are read.
                                    if (document.get("sugar_Alcohols") != null) {
                                        data.setSugar_Alcohols(Double.parseDouble(document.get("sugar_Alcohols").toString()));
                                    } else if (document.get("sugarAlcohol_gram") != null) {
                                        data.setSugar_Alcohols(Double.parseDouble(document.get("sugarAlcohol_gram").toString()));
                                    }

                                    data.setVitamin_b12_gram(Double.parseDouble(document.get("vitamin_b12_gram").toString()));


                                    // vitamin_b2_gram falls back to riboflavin_gram, and
                                    // vitamin_b3_gram to niacin_gram, when missing. Both fallback
                                    // fields were already parsed above without a check, so they
                                    // are present whenever this point is reached.
                                    if (document.get("vitamin_b2_gram") != null) {
                                        data.setVitamin_b2_gram(Double.parseDouble(document.get("vitamin_b2_gram").toString()));
                                    } else {
                                        data.setVitamin_b2_gram(Double.parseDouble(document.get("riboflavin_gram").toString()));
                                    }

                                    if (document.get("vitamin_b3_gram") != null) {
                                        data.setVitamin_b3_gram(Double.parseDouble(document.get("vitamin_b3_gram").toString()));
                                    } else {
                                        data.setVitamin_b3_gram(Double.parseDouble(document.get("niacin_gram").toString()));
                                    }



                                    // The call is wrapped so that an exception in searchForEmoji
                                    // gives the default emoji instead of stopping the read.
                                    try {
                                        data.setEmoji(Utils.searchForEmoji(Add_meal.this, data.getFood_name()));
                                    } catch (Exception e) {
                                        data.setEmoji("\uD83C\uDF7D\uFE0F");
                                    }


                                    meal_contain_list.add(data);

                                }


                                // With foods left, their deletes are issued and the read repeats;
                                // with none, the meal document is deleted and its row removed.
                                if (meal_contain_list != null) {
                                    if (!meal_contain_list.isEmpty()) {
                                        deleteMealFoods(pos);
                                    } else {
                                        // to delete the full meal from meal list

                                        mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name()).
                                                document(meal_list.get(pos).getId()).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task22) {
                                                // delete_meal_r runs once the delete completes,
                                                // whether it succeeded or not, since only completion
                                                // is observed.
                                                delete_meal_r(pos);
                                            }
                                        });
                                    }


                                } else {
                                    // to delete the full meal from meal list

                                    mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name()).
                                            document(meal_list.get(pos).getId()).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task22) {
                                            delete_meal_r(pos);
                                        }
                                    });
                                }


                            }
                        }

                    }
                });
            }

        } catch (Exception e) {

        }
    }

    /**
     * Issues one delete per food in meal_contain_list without waiting for any of them. It then
     * calls deleteMealEntry again to re-read the subcollection, and that method deletes the meal
     * document once the read comes back empty.
     */
    private void deleteMealFoods(int pos) {


        for (int i = 0; i < meal_contain_list.size(); i++) {


            mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name()).
                    document(meal_list.get(pos).getId()).collection("Meal_Food").document(meal_contain_list.get(i).getId()).
                    delete();

        }
        deleteMealEntry(pos);


    }

    /**
     * Turns a dd-MM-yyyy string into a Date at midnight of that day in the device's default time
     * zone, since locale_date has no zone set. The value is formatted as a UTC timestamp and
     * parsed back with the same UTC pattern, which gives the same instant with whole seconds.
     * Returns null when the string does not match the pattern.
     */
    private Date date_changer_latest(String date) {
        Date date1;
        DateFormat locale_date = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        DateFormat gmt_date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        gmt_date.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat required_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        required_format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date_selected = null;

        try {
            date1 = locale_date.parse(date);
            date_selected = required_format.parse(gmt_date.format(date1));
            Log.d("keto_measurement", "date_changer: " + date_selected);
            return date_selected;
        } catch (ParseException ex) {

            ex.printStackTrace();
            Log.d("keto_measurement", "date_changer: " + date_selected);

        }
        return date_selected;
    }

    /**
     * Shows the sort dialog full size, anchored to the bottom. check marks the choice held in
     * type_get. Picking an option stores its code in type_get, sorts meal_list in place, hands it
     * to the adapter and dismisses the dialog.
     */
    private void popup_filter() {

        Dialog filter_dialog = new Dialog(this);
        filter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filter_dialog.setCancelable(true);
        filter_dialog.setContentView(R.layout.popup_filter);
        filter_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        filter_dialog.setCanceledOnTouchOutside(true);

        // The window attributes are copied first, so only width, height, gravity and animation
        // differ from the dialog's defaults.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(filter_dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        filter_dialog.getWindow().setAttributes(lp);
        // The isFinishing check keeps this first show from running while the activity is closing.
        if (!this.isFinishing()) {
            filter_dialog.show();
        }

        LinearLayout ll_custom = (LinearLayout) filter_dialog.findViewById(R.id.ll_custom);
        LinearLayout ll_recent = (LinearLayout) filter_dialog.findViewById(R.id.ll_recent);
        // Only the custom sort options are shown; the recent block of the shared layout stays
        // hidden.
        ll_recent.setVisibility(View.GONE);
        ll_custom.setVisibility(View.VISIBLE);
        ImageView tv_done = (ImageView) filter_dialog.findViewById(R.id.tv_done);

        RelativeLayout rl_date = (RelativeLayout) filter_dialog.findViewById(R.id.rl_date);
        RelativeLayout rl_az = (RelativeLayout) filter_dialog.findViewById(R.id.rl_az);
        RelativeLayout rl_za = (RelativeLayout) filter_dialog.findViewById(R.id.rl_za);
        ImageView iv_date = (ImageView) filter_dialog.findViewById(R.id.iv_date);
        ImageView iv_az = (ImageView) filter_dialog.findViewById(R.id.iv_az);
        ImageView iv_za = (ImageView) filter_dialog.findViewById(R.id.iv_za);
        RelativeLayout main_back = (RelativeLayout) filter_dialog.findViewById(R.id.main_back);


        check(type_get, iv_date, iv_az, iv_za);


        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type_get = 0;
                check(type_get, iv_date, iv_az, iv_za);

                // Date order compares consumed_at, as Sort_Alphabetical describes. The adapter is
                // updated only when there are meals to show.
                Sort_Alphabetical(meal_list, "date");
                if (meal_list != null && !meal_list.isEmpty()) {
                    meal_list_adapter.update(meal_list);
                }

                filter_dialog.dismiss();

            }
        });


        rl_az.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type_get = 1;
                check(type_get, iv_date, iv_az, iv_za);

                Sort_Alphabetical(meal_list, "a-z");
                if (meal_list != null && !meal_list.isEmpty()) {
                    meal_list_adapter.update(meal_list);
                }

                filter_dialog.dismiss();

            }
        });


        rl_za.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type_get = 2;
                check(type_get, iv_date, iv_az, iv_za);

                Sort_Alphabetical(meal_list, "z-a");
                if (meal_list != null && !meal_list.isEmpty()) {
                    meal_list_adapter.update(meal_list);

                }

                filter_dialog.dismiss();

            }
        });


        // Done and the dimmed background only close the dialog, keeping the current order.
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                filter_dialog.dismiss();

            }
        });
        main_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter_dialog.dismiss();
            }
        });


        filter_dialog.show();
    }

    /**
     * Shows the tick for the active sort option and hides the other two: 0 for date, 1 for a-z, 2
     * for z-a. Any other value leaves the three icons as they were. The parameter shadows the
     * field of the same name.
     */
    private void check(int type_get, ImageView iv_date, ImageView iv_az, ImageView iv_za) {
        switch (type_get) {
            case 0:
                iv_date.setVisibility(View.VISIBLE);
                iv_az.setVisibility(View.GONE);
                iv_za.setVisibility(View.GONE);
                break;
            case 1:
                iv_date.setVisibility(View.GONE);
                iv_az.setVisibility(View.VISIBLE);
                iv_za.setVisibility(View.GONE);

                break;
            case 2:
                iv_date.setVisibility(View.GONE);
                iv_az.setVisibility(View.GONE);
                iv_za.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sorts in place. Any pair where either name is null compares as equal. The date order
     * compares consumed_at by time, and a meal without consumed_at sorts last.
     */
    private void Sort_Alphabetical(final List<Datamodel_firebase_Meal> meal_list, final String sort_type) {
        if (meal_list != null && !meal_list.isEmpty() && meal_list.size() != 0) {
            // Collections.sort is stable, so meals that compare equal keep their current relative
            // order.
            Collections.sort(meal_list, new Comparator<Datamodel_firebase_Meal>() {
                @Override
                public int compare(Datamodel_firebase_Meal add_new_recipy, Datamodel_firebase_Meal t1) {
                    if ((add_new_recipy.getMeal_name() != null) && (t1.getMeal_name() != null)) {
                        if (sort_type.equals("a-z")) {
                            return add_new_recipy.getMeal_name().compareToIgnoreCase(t1.getMeal_name());
                        } else if (sort_type.equals("z-a")) {
                            return t1.getMeal_name().compareToIgnoreCase(add_new_recipy.getMeal_name());
                        } else {
                            if (add_new_recipy.getConsumed_at() == null || t1.getConsumed_at() == null) {
                                // Traced: first null and second set gives 1, so the first moves
                                // after the second. First set and second null gives -1, and both
                                // null gives 0.
                                return add_new_recipy.getConsumed_at() == null ? (t1.getConsumed_at() == null ? 0 : 1) : -1;
                            }
                            return add_new_recipy.getConsumed_at().compareTo(t1.getConsumed_at());
                        }
                    } else {
                        return 0;
                    }
                }
            });

        }
    }

    /**
     * Back closes the form when it is open and otherwise leaves the screen. crate_meal_button
     * being GONE marks the open form, because the paths that open the form hide it.
     */
    @Override
    public void onBackPressed() {


        // Returns to list mode in the same way as done_ib after a save, including a fresh read of
        // the list, but saves nothing.
        if (crate_meal_button.getVisibility() == View.GONE) {
            mApp.setTotal_meal_items(0);
            crate_meal_button.setVisibility(View.VISIBLE);
            main_meal.setBackgroundColor(Color.WHITE);
            addnew_layout.setVisibility(View.GONE);
            meal_layout.setVisibility(View.VISIBLE);
            getmeal_list();
            iv_sort.setVisibility(View.VISIBLE);
            done_ib.setVisibility(View.GONE);
        } else {
            // -1 is written to the shared item count when back leaves the screen, as back_ib also
            // does.
            mApp.setTotal_meal_items(-1);
            super.onBackPressed();
        }


    }

    /**
     * Binds all view fields, obtains the App object and the Firebase instances, attaches the name
     * filter and sets the starting labels. It must run after setContentView and before anything
     * that uses the fields.
     */
    private void Init() {
        header_tv = (TextView) findViewById(R.id.header_tv);
        meal_name_head = (TextView) findViewById(R.id.meal_name_head);
        add_tv = (TextView) findViewById(R.id.add_tv);
        no_iv = (LottieAnimationView) findViewById(R.id.no_iv);
        // The application object, cast to App, carries the collection name, meal name, quantity
        // and item count that this screen shares with the screens it starts.
        mApp = (App) getApplicationContext();
        done_ib = (Button) findViewById(R.id.done_ib);
        back_ib = (ImageView) findViewById(R.id.back_ib);
        crate_meal_button = (Button) findViewById(R.id.crate_meal_button);
        empty_meal_image = (LinearLayout) findViewById(R.id.empty_meal_image);
        add_ingtredients_button = (Button) findViewById(R.id.choose_ingrident_button);
        meal_name_edittext = (EditText) findViewById(R.id.meal_name_edittext);
        // The filter drops every inserted character that appears in blockCharacterSet. Typed
        // single characters such as "/" or "." are blocked this way, and the same characters are
        // removed from a pasted run of several characters.
        meal_name_edittext.setFilters(new InputFilter[]{filter});
        add_view = (RelativeLayout) findViewById(R.id.add_view);
        carb_progreesbar = (ProgressBar) findViewById(R.id.carb_progreesbar);
        carbs_tv = (TextView) findViewById(R.id.carbs_tv);
        fat_progressbar = (ProgressBar) findViewById(R.id.fat_progressbar);
        fat_tv = (TextView) findViewById(R.id.fat_tv);
        protein_progressbar = (ProgressBar) findViewById(R.id.protein_progressbar);
        protein_tv = (TextView) findViewById(R.id.protein_tv);
        card_view_weight = (RelativeLayout) findViewById(R.id.card_view_weight);
        card_view_weight = (RelativeLayout) findViewById(R.id.card_view_weight);
        meal_layout = (LinearLayout) findViewById(R.id.meal_layout);
        serving_layout = (RelativeLayout) findViewById(R.id.serving_layout);
        addnew_layout = (ScrollView) findViewById(R.id.addnew_layout);
        meal_list_recycleview = (RecyclerView) findViewById(R.id.meal_list_recycleview);
        meal_contain_list_recycleview = (RecyclerView) findViewById(R.id.meal_contain_list_recycleview);
        points_textview = (TextView) findViewById(R.id.points_textview);
        total_tv = (TextView) findViewById(R.id.total_tv);
        tv_total_carbsnetCarbs = (TextView) findViewById(R.id.tv_total_carbsnetCarbs);
        tv_total_carbsnetCarbs_value = (TextView) findViewById(R.id.tv_total_carbsnetCarbs_value);
        // set caloiries and net carbs per serving label by selected program of user
        if (Utils.carb_type(Add_meal.this).equals("C")) {

            tv_total_carbsnetCarbs.setText(R.string.calories_per_serving);
            tv_total_carbsnetCarbs_value.setText("0");

        } else {

            tv_total_carbsnetCarbs.setText(R.string.net_carbs_per_serving_);
            tv_total_carbsnetCarbs_value.setText("0");
        }

        // points_textview and total_tv start at "0" with the total calories label until a meal is
        // loaded.
        points_textview.setText("0");
        total_tv.setText(R.string.total_calories);
        points_textview.setText("0");

        total_tv.setText(R.string.total_calories);
        iv_sort = (ImageView) findViewById(R.id.iv_sort);


        // List mode is the starting state: sort visible, save hidden.
        iv_sort.setVisibility(View.VISIBLE);
        done_ib.setVisibility(View.GONE);
        total_layout = (RelativeLayout) findViewById(R.id.total_layout);
        meal_contain_layout = (LinearLayout) findViewById(R.id.meal_contain_view);
        calories_textview = (TextView) findViewById(R.id.clories_textview);
        saturated_textview = (TextView) findViewById(R.id.saturated_textview);
        polysaturated_textview = (TextView) findViewById(R.id.polysaturated_textview);
        monosaturated_textview = (TextView) findViewById(R.id.monosatrated_textview);
        trans_acid_textview = (TextView) findViewById(R.id.transfat_textview);
        carb_textview = (TextView) findViewById(R.id.carb_textview);
        fiber_textview = (TextView) findViewById(R.id.fiber_textview);
        sugar_textview = (TextView) findViewById(R.id.sugar_textview);
        cholesterol_textview = (TextView) findViewById(R.id.cholesterol_textview);
        sodium_textview = (TextView) findViewById(R.id.sodium_textview);
        potassium_textview = (TextView) findViewById(R.id.potassium_textview);
        protein_textview = (TextView) findViewById(R.id.protin_textview);
        vitamin_a_textview = (TextView) findViewById(R.id.vitamin_a_textview);
        vitamin_c_textview = (TextView) findViewById(R.id.vitamin_c_textview);
        vitain_d_textview = (TextView) findViewById(R.id.calcium_textview);
        iron_textview = (TextView) findViewById(R.id.iron_textview);
        net_Carb_textview = (TextView) findViewById(R.id.net_Carb_textview);
        total_fat_textview = (TextView) findViewById(R.id.total_fat_textview);
        serving_edittext = (EditText) findViewById(R.id.serving_edittext);
        diabetic_detail_iv = (ImageView) findViewById(R.id.diabetic_detail_iv);
        sugar_detain_iv = (ImageView) findViewById(R.id.sugar_detain_iv);
        sugar_alcholos_add_button = (ImageButton) findViewById(R.id.sugar_alcholos_add_button);

        // The sugar alcohol add button is only ever hidden by this class.
        sugar_alcholos_add_button.setVisibility(View.GONE);
        // Every Firestore path below is built from the current user's uid, so this screen expects
        // a signed-in user.
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseFirestore = FirebaseFirestore.getInstance();


        water_textview = (TextView) findViewById(R.id.water_textview);
        alcohol_textview = (TextView) findViewById(R.id.alcohol_textview);
        selenium_textview = (TextView) findViewById(R.id.selenium_textview);
        phosphorus_textview = (TextView) findViewById(R.id.phosphorus_textview);
        pantothenic_textview = (TextView) findViewById(R.id.pantothenic_textview);
        manganese_textview = (TextView) findViewById(R.id.manganese_textview);
        folate_textview = (TextView) findViewById(R.id.folate_textview);
        caffeine_textview = (TextView) findViewById(R.id.caffeine_textview);
        copper_textview = (TextView) findViewById(R.id.copper_textview);
        zinc_textview = (TextView) findViewById(R.id.zinc_textview);


        vitamin_K_textview = (TextView) findViewById(R.id.vitamin_K_textview);
        vitamin_E_textview = (TextView) findViewById(R.id.vitamin_E_textview);
        vitamin_D_textview = (TextView) findViewById(R.id.vitamin_D_textview);
        vitamin_b12_textview = (TextView) findViewById(R.id.vitamin_b12_textview);
        vitamin_b6_textview = (TextView) findViewById(R.id.vitamin_b6_textview);
        vitamin_b3_textview = (TextView) findViewById(R.id.vitamin_b3_textview);
        vitamin_b2_textview = (TextView) findViewById(R.id.vitamin_b2_textview);
        vitamin_b1_textview = (TextView) findViewById(R.id.vitamin_b1_textview);
        sugar_alcholos_textview = (TextView) findViewById(R.id.sugar_alcholos_textview);
        diabetic_carb_textview = (TextView) findViewById(R.id.diabetic_carb_textview);
        added_sugar_textview = (TextView) findViewById(R.id.added_sugar_textview);
        tv_food_item = (TextView) findViewById(R.id.tv_food_item);
        emoji_layout = (RelativeLayout) findViewById(R.id.emoji_layout);
        em_tv = (TextView) findViewById(R.id.em_tv);
        main_meal = (RelativeLayout) findViewById(R.id.main_meal);
        // Selecting add_tv is what lets a TextView with marquee ellipsizing scroll; it has no
        // visible effect otherwise.
        add_tv.setSelected(true);
    }

    /**
     * Enables add_view only when the meal name is non-empty and the serving text passes
     * Utils.check_null_string. Otherwise add_view stays half transparent and cannot be clicked.
     * The result is also returned.
     */
    private boolean check_button_show() {

        boolean returnvalue = false;
        // The disabled look is applied first, so each call starts from disabled and only a passing
        // check turns the button back on.
        add_view.setAlpha((float) 0.5);
        add_view.setClickable(false);


        if (!TextUtils.isEmpty(meal_name_edittext.getText().toString())) {


            if (Utils.check_null_string(serving_edittext.getText().toString().trim())) {

                add_view.setClickable(true);

                add_view.setAlpha((float) 1);

                returnvalue = true;

            }
        }
        return (returnvalue);
    }

    /**
     * Reads every document in the current collection into meal_list and shows it in a new
     * Meal_list_adapter. It also puts document ids in place of missing names, opens the meal named
     * by the edit_id extra once, and updates the empty placeholder. A failed read changes nothing.
     */
    private void getmeal_list() {


        if (mFirebaseAuth.getCurrentUser().getUid() != null) {


            mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name()).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task1) {

                    if (task1.isSuccessful()) {

                        // A new list replaces the old one, so an adapter created earlier keeps the
                        // previous list until the new adapter is attached below.
                        meal_list = new ArrayList<>();


                        if (task1.getResult() != null) {
                            for (DocumentSnapshot document : task1.getResult()) {
                                Datamodel_firebase_Meal data = new Datamodel_firebase_Meal();
                                data.setId(document.getId());

                                // The emoji gets a default here and is set again below, where a
                                // missing stored emoji is derived from the meal name instead.
                                if (document.getString("emoji") != null) {
                                    data.setEmoji(document.getString("emoji"));
                                } else {
                                    data.setEmoji("\uD83C\uDF7D");
                                }

                                // A meal may carry its name under mealName or meal_name; mealName
                                // wins when both exist.
                                if (document.getString("mealName") != null) {
                                    data.setMeal_name(document.getString("mealName"));
                                } else {
                                    data.setMeal_name(document.getString("meal_name"));
                                }
                                // serving is optional. calories_gram and the nutrient fields below
                                // are required, because they are parsed without a null check.
                                if (document.get("serving") != null) {
                                    data.setServing(Double.parseDouble(document.get("serving").toString()));
                                }

                                data.setCalories_gram(Double.parseDouble(document.get("calories_gram").toString()));


                                // consumed_at, used by the date sort, comes from createdAt when
                                // present and from consumed_at otherwise. A missing or
                                // non-Timestamp consumed_at leaves it unset, and such a meal sorts
                                // last.
                                if (document.get("createdAt") != null) {
                                    data.setConsumed_at(((Timestamp) document.get("createdAt")).toDate());

                                } else {
                                    try {
                                        data.setConsumed_at(((Timestamp) document.get("consumed_at")).toDate());

                                    } catch (Exception e) {

                                    }
                                }


                                // The ingredient names are stored with an unchecked cast to a list
                                // of strings.
                                if (document.get("ingrediant_name") != null) {
                                    data.setIngrediant_name((List<String>) document.get("ingrediant_name"));
                                }
                                data.setFat_gram(Double.parseDouble(document.get("fat_gram").toString()));
                                data.setFat_per(0);
                                data.setSaturated_fat_gram(Double.parseDouble(document.get("saturated_fat_gram").toString()));
                                data.setSaturated_fat_per(0);
                                data.setPolyunsaturated_fat_gram(Double.parseDouble(document.get("polyunsaturated_fat_gram").toString()));
                                data.setPolyunsaturated_fat_per(0);
                                data.setMonounsaturated_fat_gram(Double.parseDouble(document.get("monounsaturated_fat_gram").toString()));
                                data.setMonounsaturated_fat_per(0);
                                data.setTrans_fat_gram(Double.parseDouble(document.get("trans_fat_gram").toString()));
                                data.setTrans_fat_per(0);
                                data.setCarbs_gram(Double.parseDouble(document.get("carbs_gram").toString()));
                                data.setCarbs_per(0);
                                data.setNet_carb_gram(Double.parseDouble(document.get("net_carb_gram").toString()));

                                data.setNet_carb_per(0);
                                data.setFiber_gram(Double.parseDouble(document.get("fiber_gram").toString()));
                                data.setFiber_per(0);
                                data.setSugar_gram(Double.parseDouble(document.get("sugar_gram").toString()));
                                data.setSugar_per(0);
                                data.setCholesterol_gram(Double.parseDouble(document.get("cholesterol_gram").toString()));
                                data.setCholesterol_per(0);
                                data.setSodium_gram(Double.parseDouble(document.get("sodium_gram").toString()));
                                data.setSodium_per(0);
                                data.setProtein_gram(Double.parseDouble(document.get("protein_gram").toString()));
                                data.setProtein_per(0);
                                data.setVitamina_gram(Double.parseDouble(document.get("vitamina_gram").toString()));
                                data.setVitamina_per(0);
                                data.setVitaminc_gram(Double.parseDouble(document.get("vitaminc_gram").toString()));
                                data.setVitaminc_per(0);
                                data.setVitamind_gram(Double.parseDouble(document.get("vitamind_gram").toString()));
                                data.setVitamind_per(0);

                                data.setCalcium_gram(Double.parseDouble(document.get("calcium_gram").toString()));
                                data.setCalcium_per(0);


                                data.setIron_gram(Double.parseDouble(document.get("iron_gram").toString()));
                                data.setIron_per(0);
                                data.setPotassium_gram(Double.parseDouble(document.get("potassium_gram").toString()));
                                data.setPotassium_per(0);
                                data.setCalcium_gram(Double.parseDouble(document.get("calcium_gram").toString()));
                                data.setCalories_per(0);


                                data.setCaffeine_gram(Double.parseDouble(document.get("caffeine_gram").toString()));
                                data.setCaffeine_per(0);
                                data.setCopper_gram(Double.parseDouble(document.get("copper_gram").toString()));
                                data.setCopper_per(0);
                                data.setA_sugar_gram(Double.parseDouble(document.get("a_sugar_gram").toString()));
                                data.setA_sugar_per(0);
                                data.setFolate_gram(Double.parseDouble(document.get("folate_gram").toString()));
                                data.setFolate_per(0);
                                data.setManganese_gram(Double.parseDouble(document.get("manganese_gram").toString()));
                                data.setManganese_per(0);
                                data.setNiacin_gram(Double.parseDouble(document.get("niacin_gram").toString()));
                                data.setNiacin_per(0);
                                data.setPantothenic_acid_gram(Double.parseDouble(document.get("pantothenic_acid_gram").toString()));
                                data.setPantothenic_acid_per(0);
                                data.setPhosphorus_gram(Double.parseDouble(document.get("phosphorus_gram").toString()));
                                data.setPhosphorus_per(0);
                                data.setRiboflavin_gram(Double.parseDouble(document.get("riboflavin_gram").toString()));
                                data.setRiboflavin_per(0);
                                data.setSelenium_gram(Double.parseDouble(document.get("selenium_gram").toString()));
                                data.setSelenium_per(0);
                                data.setVitamin_b6_gram(Double.parseDouble(document.get("vitamin_b6_gram").toString()));
                                data.setVitamin_b6_per(0);
                                data.setVitamin_b12_gram(Double.parseDouble(document.get("vitamin_b12_gram").toString()));
                                data.setVitamin_b12_per(0);
                                data.setVitamine_gram(Double.parseDouble(document.get("vitamine_gram").toString()));
                                data.setVitamine_per(0);
                                data.setVitamink_gram(Double.parseDouble(document.get("vitamink_gram").toString()));
                                data.setVitamink_per(0);
                                data.setWater_gram(Double.parseDouble(document.get("water_gram").toString()));
                                data.setWater_per(0);
                                data.setZinc_gram(Double.parseDouble(document.get("zinc_gram").toString()));
                                data.setZinc_per(0);


                                if (document.get("diabetic_carb") != null)
                                    data.setDiabetic_carb(Double.parseDouble(document.get("diabetic_carb").toString()));

                                if (document.get("sugar_Alcohols") != null) {
                                    data.setSugar_Alcohols(Double.parseDouble(document.get("sugar_Alcohols").toString()));
                                } else if (document.get("sugarAlcohol_gram") != null) {
                                    data.setSugar_Alcohols(Double.parseDouble(document.get("sugarAlcohol_gram").toString()));
                                }

                                data.setVitamin_b12_gram(Double.parseDouble(document.get("vitamin_b12_gram").toString()));

                                if (document.get("vitamin_b1_gram") != null) {
                                    data.setVitamin_b1_gram(Double.parseDouble(document.get("vitamin_b1_gram").toString()));
                                }

                                if (document.get("vitamin_b2_gram") != null) {
                                    data.setVitamin_b2_gram(Double.parseDouble(document.get("vitamin_b2_gram").toString()));
                                } else {
                                    data.setVitamin_b2_gram(Double.parseDouble(document.get("riboflavin_gram").toString()));
                                }

                                if (document.get("vitamin_b3_gram") != null) {
                                    data.setVitamin_b3_gram(Double.parseDouble(document.get("vitamin_b3_gram").toString()));
                                } else {
                                    data.setVitamin_b3_gram(Double.parseDouble(document.get("niacin_gram").toString()));
                                }

                                // A stored emoji is kept. Without one, Utils.searchForEmoji
                                // derives it from the meal name, and an exception there gives the
                                // default emoji.
                                if (document.get("emoji") != null) {
                                    data.setEmoji(document.get("emoji").toString());
                                }else {
                                    try {
                                        data.setEmoji(Utils.searchForEmoji(Add_meal.this, data.getMeal_name()));
                                    }catch (Exception e)
                                    {
                                       data.setEmoji("\uD83C\uDF7D\uFE0F");
                                    }
                                }



                                meal_list.add(data);

                            }
                            // With an empty result the adapter is not replaced.
                            if (meal_list != null && !meal_list.isEmpty()) {

                                // A meal whose name fails Utils.check_null_string is shown under
                                // its document id instead, provided the id is not empty.
                                for (int i = 0; i < meal_list.size(); i++) {
                                    if (!Utils.check_null_string(meal_list.get(i).getMeal_name())
                                            && !meal_list.get(i).getId().equals("")) {
                                        meal_list.get(i).setMeal_name(meal_list.get(i).getId());
                                    }
                                }

                                // A new adapter is created on every successful read. This activity
                                // is passed as the meal_edit_delete_interface, whose delete_meal
                                // and edit_meal are implemented below.
                                meal_list_adapter = new Meal_list_adapter(Add_meal.this, meal_list, Add_meal.this);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(Add_meal.this);
                                meal_list_recycleview.setLayoutManager(layoutManager);
                                meal_list_recycleview.setHasFixedSize(true);
                                meal_list_recycleview.setAdapter(meal_list_adapter);
                                meal_list_adapter.notifyDataSetChanged();

                                // A recipe chosen for editing on the recipe screen opens in the form, once.
                                String edit_id = getIntent().getStringExtra("edit_id");
                                getIntent().removeExtra("edit_id");
                                // The extra was removed above, so a later reload finds no edit_id
                                // and does not reopen the form. A null edit_id matches no id.
                                for (int i = 0; i < meal_list.size(); i++) {
                                    if (meal_list.get(i).getId().equals(edit_id)) edit_meal_r(i);
                                }
                            }

                            // meal_list is not null at this point, so the placeholder follows the
                            // list size and the form state: it is shown only for an empty list
                            // while the form is hidden.
                            if (meal_list != null) {

                                if (!meal_list.isEmpty()) {
                                    empty_meal_image.setVisibility(View.GONE);
                                } else {

                                    // show the empty image only while the new meal form is hidden
                                    if (addnew_layout.getVisibility() == View.VISIBLE) {
                                        empty_meal_image.setVisibility(View.GONE);
                                    } else {
                                        empty_meal_image.setVisibility(View.VISIBLE);
                                    }

                                }
                            } else {
                                empty_meal_image.setVisibility(View.GONE);
                            }


                        } else {
                            // A successful query with a null result shows the placeholder, while a
                            // failed query changes nothing.
                            empty_meal_image.setVisibility(View.VISIBLE);

                        }


                    }
                }
            });
        }
    }

    //    function to fetch the data for meal contain list
    private void get_meal_data(String meal_name_get) {
        // Loads the foods of the meal whose document is named meal_name_get into meal_contain_list
        // and shows them in a new meal_list_data_adapter. It sets the shared item count to the
        // number of foods and toggles the contents, weight and food-title views on whether any
        // exist. Every outcome of the read, failure included, dismisses the loader. A name
        // rejected by Utils.check_null_string does nothing.
        if (Utils.check_null_string(meal_name_get)) {


            mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name())
                    .document(meal_name_get).collection("Meal_Food").get().
                    addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task1) {
                            if (task1.isSuccessful()) {
                                // The list is replaced, not cleared, so the old adapter keeps the
                                // previous list until the new adapter is attached below.
                                meal_contain_list = new ArrayList<>();
                                if (task1.getResult() != null) {
                                    for (QueryDocumentSnapshot document : task1.getResult()) {


                                        Date date = null;
                                        // The date may be absent; when present, it is either a
                                        // dd-MM-yyyy string or a Firestore Timestamp.
                                        if (document.get("date") != null) {
                                            Object date_object = document.get("date");
                                            if (date_object instanceof String) {
                                                date = date_changer_latest(String.valueOf(date_object));
                                            } else {
                                                date = ((Timestamp) date_object).toDate();
                                            }
                                        }
                                        Datamodel_Firebase data = new Datamodel_Firebase();
                                        data.setId(document.getId());
                                        data.setFood_name(document.getString("food_name"));
                                        data.setFood_id(document.getString("food_id"));
                                        data.setBrand_name(document.getString("brand_name"));
                                        data.setType(document.getString("type"));
                                        data.setAdd_source(document.getString("add_source"));
                                        data.setServing_unit(document.getString("serving_unit"));
                                        data.setFood_group(document.getString("food_group"));
                                        data.setFood_thumburl(document.getString("food_thumburl"));
                                        data.setFood_higher_url(document.getString("food_higher_url"));
                                        data.setFood_upc_code(document.getString("food_upc_code"));
                                        data.setCalories_gram(Double.parseDouble(document.get("calories_gram").toString()));
                                        data.setDate(date);

                                        if (document.get("servingArray") != null) {
                                            ArrayList<Custome_Food_Serving> strArr = new ArrayList<>();

                                            // Firestore returns the serving array as a list of
                                            // maps, and each map is turned into a
                                            // Custome_Food_Serving from its measure, qty and
                                            // serving_weight keys.
                                            ArrayList<Object> List = (ArrayList<Object>) document.get("servingArray");

                                            List<Custome_Food_Serving> serving_Array = new ArrayList<>();

                                            for (int i = 0; i < List.size(); i++) {


                                                // Each serving entry needs measure, qty and
                                                // serving_weight. qty and serving_weight are read
                                                // as Number, since a whole number comes back as a
                                                // long.
                                                serving_Array.add(new Custome_Food_Serving(((HashMap) List.get(i)).get("measure").toString(), ((Number) ((HashMap) List.get(i)).get("qty")).doubleValue(), ((Number) ((HashMap) List.get(i)).get("serving_weight")).doubleValue()));

                                            }

                                            data.setServingArray(serving_Array);

                                        }


                                        data.setServing_q(Double.parseDouble(document.get("serving_q").toString()));
                                        data.setServing_weight_gram(Double.parseDouble(document.get("serving_weight_gram").toString()));

                                        data.setNet_carb_gram(Double.parseDouble(document.get("net_carb_gram").toString()));
                                        data.setNet_carb_per(0);
                                        data.setFat_gram(Double.parseDouble(document.get("fat_gram").toString()));
                                        data.setFat_per(0);
                                        data.setSaturated_fat_gram(Double.parseDouble(document.get("saturated_fat_gram").toString()));
                                        data.setSaturated_fat_per(0);
                                        data.setPolyunsaturated_fat_gram(Double.parseDouble(document.get("polyunsaturated_fat_gram").toString()));
                                        data.setPolyunsaturated_fat_per(0);
                                        data.setMonounsaturated_fat_gram(Double.parseDouble(document.get("monounsaturated_fat_gram").toString()));
                                        data.setMonounsaturated_fat_per(0);
                                        data.setTrans_fat_gram(Double.parseDouble(document.get("trans_fat_gram").toString()));
                                        data.setTrans_fat_per(0);
                                        data.setCarbs_gram(Double.parseDouble(document.get("carbs_gram").toString()));
                                        data.setCarbs_per(0);
                                        data.setFiber_gram(Double.parseDouble(document.get("fiber_gram").toString()));
                                        data.setFiber_per(0);
                                        data.setSugar_gram(Double.parseDouble(document.get("sugar_gram").toString()));
                                        data.setSugar_per(0);
                                        data.setCholesterol_gram(Double.parseDouble(document.get("cholesterol_gram").toString()));
                                        data.setCholesterol_per(0);
                                        data.setSodium_gram(Double.parseDouble(document.get("sodium_gram").toString()));
                                        data.setSodium_per(0);
                                        data.setProtein_gram(Double.parseDouble(document.get("protein_gram").toString()));
                                        data.setProtein_per(0);
                                        data.setVitamina_gram(Double.parseDouble(document.get("vitamina_gram").toString()));
                                        data.setVitamina_per(0);
                                        data.setVitaminc_gram(Double.parseDouble(document.get("vitaminc_gram").toString()));
                                        data.setVitaminc_per(0);
                                        data.setVitamind_gram(Double.parseDouble(document.get("vitamind_gram").toString()));
                                        data.setVitamind_per(0);

                                        data.setCalcium_gram(Double.parseDouble(document.get("calcium_gram").toString()));
                                        data.setCalcium_per(0);


                                        data.setIron_gram(Double.parseDouble(document.get("iron_gram").toString()));
                                        data.setIron_per(0);
                                        data.setPotassium_gram(Double.parseDouble(document.get("potassium_gram").toString()));
                                        data.setPotassium_per(0);
                                        data.setCalcium_gram(Double.parseDouble(document.get("calcium_gram").toString()));
                                        data.setCalories_per(0);


                                        data.setCaffeine_gram(Double.parseDouble(document.get("caffeine_gram").toString()));
                                        data.setCaffeine_per(0);
                                        data.setCopper_gram(Double.parseDouble(document.get("copper_gram").toString()));
                                        data.setCopper_per(0);
                                        data.setA_sugar_gram(Double.parseDouble(document.get("a_sugar_gram").toString()));
                                        data.setA_sugar_per(0);
                                        data.setFolate_gram(Double.parseDouble(document.get("folate_gram").toString()));
                                        data.setFolate_per(0);
                                        data.setManganese_gram(Double.parseDouble(document.get("manganese_gram").toString()));
                                        data.setManganese_per(0);
                                        data.setNiacin_gram(Double.parseDouble(document.get("niacin_gram").toString()));
                                        data.setNiacin_per(0);
                                        data.setPantothenic_acid_gram(Double.parseDouble(document.get("pantothenic_acid_gram").toString()));
                                        data.setPantothenic_acid_per(0);
                                        data.setPhosphorus_gram(Double.parseDouble(document.get("phosphorus_gram").toString()));
                                        data.setPhosphorus_per(0);
                                        data.setRiboflavin_gram(Double.parseDouble(document.get("riboflavin_gram").toString()));
                                        data.setRiboflavin_per(0);
                                        data.setSelenium_gram(Double.parseDouble(document.get("selenium_gram").toString()));
                                        data.setSelenium_per(0);
                                        data.setVitamin_b6_gram(Double.parseDouble(document.get("vitamin_b6_gram").toString()));
                                        data.setVitamin_b6_per(0);
                                        data.setVitamin_b12_gram(Double.parseDouble(document.get("vitamin_b12_gram").toString()));
                                        data.setVitamin_b12_per(0);
                                        data.setVitamine_gram(Double.parseDouble(document.get("vitamine_gram").toString()));
                                        data.setVitamine_per(0);
                                        data.setVitamink_gram(Double.parseDouble(document.get("vitamink_gram").toString()));
                                        data.setVitamink_per(0);
                                        data.setWater_gram(Double.parseDouble(document.get("water_gram").toString()));
                                        data.setWater_per(0);
                                        data.setZinc_gram(Double.parseDouble(document.get("zinc_gram").toString()));
                                        data.setZinc_per(0);


                                        if (document.get("diabetic_carb") != null)
                                            data.setDiabetic_carb(Double.parseDouble(document.get("diabetic_carb").toString()));

                                        if (document.get("sugar_Alcohols") != null) {
                                            data.setSugar_Alcohols(Double.parseDouble(document.get("sugar_Alcohols").toString()));
                                        } else if (document.get("sugarAlcohol_gram") != null) {
                                            data.setSugar_Alcohols(Double.parseDouble(document.get("sugarAlcohol_gram").toString()));
                                        }

                                        data.setVitamin_b12_gram(Double.parseDouble(document.get("vitamin_b12_gram").toString()));
                                        // vitamin_b1_gram is read without a null check in this
                                        // method, so each food document must contain it.
                                        data.setVitamin_b1_gram(Double.parseDouble(document.get("vitamin_b1_gram").toString()));

                                        if (document.get("vitamin_b2_gram") != null) {
                                            data.setVitamin_b2_gram(Double.parseDouble(document.get("vitamin_b2_gram").toString()));
                                        } else {
                                            data.setVitamin_b2_gram(Double.parseDouble(document.get("riboflavin_gram").toString()));
                                        }

                                        if (document.get("vitamin_b3_gram") != null) {
                                            data.setVitamin_b3_gram(Double.parseDouble(document.get("vitamin_b3_gram").toString()));
                                        } else {
                                            data.setVitamin_b3_gram(Double.parseDouble(document.get("niacin_gram").toString()));
                                        }


                                        // The food's emoji is derived from its name here, not read
                                        // from the document.
                                        data.setEmoji(Utils.searchForEmoji(Add_meal.this, data.getFood_name()));


                                        String type_get = data.getType();

                                        meal_contain_list.add(data);

                                    }

                                    // Example: three foods set the shared count to 3 and show the
                                    // contents, weight and food-title views. No foods hide those
                                    // views but keep the totals and serving rows.
                                    if (meal_contain_list.size() != 0) {
                                        mApp.setTotal_meal_items(meal_contain_list.size());
                                        total_layout.setVisibility(View.VISIBLE);
                                        serving_layout.setVisibility(View.VISIBLE);
                                        meal_contain_layout.setVisibility(View.VISIBLE);
                                        card_view_weight.setVisibility(View.VISIBLE);
                                        tv_food_item.setVisibility(View.VISIBLE);
                                        meal_contain_list_recycleview.setVisibility(View.VISIBLE);
                                    } else {


                                        total_layout.setVisibility(View.VISIBLE);
                                        serving_layout.setVisibility(View.VISIBLE);
                                        meal_contain_layout.setVisibility(View.GONE);
                                        card_view_weight.setVisibility(View.GONE);
                                        tv_food_item.setVisibility(View.GONE);
                                        meal_contain_list_recycleview.setVisibility(View.GONE);
                                    }

                                    // A new adapter is attached on every load rather than updating
                                    // the old one.
                                    meal_list_data_adapter = new meal_list_data_adapter(Add_meal.this, meal_contain_list);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(Add_meal.this);
                                    meal_contain_list_recycleview.setLayoutManager(layoutManager);
                                    meal_contain_list_recycleview.setHasFixedSize(true);
                                    meal_contain_list_recycleview.setAdapter(meal_list_data_adapter);
                                    meal_list_data_adapter.notifyDataSetChanged();


                                    if (loader != null) {
                                        loader.dismiss();
                                    }


                                }
                                if (loader != null) {
                                    loader.dismiss();
                                }

                            }

                            // The successful-completion paths each end by dismissing the loader,
                            // whatever the result held.
                            if (loader != null) {
                                loader.dismiss();
                            }

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                // A failed read only dismisses the loader; the previous contents stay on screen.
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (loader != null) {
                        loader.dismiss();
                    }
                }
            });


        }
    }

    //    function to fetch the data for meal contain
    private void get_meal_contain(String meal_name_get) {

        // Reads the meal's own document into datamodel_firebase_meal and fills the serving field,
        // totals, per-serving value, nutrient rows and macro bars from it. If the contents list is
        // empty at that moment, it zeroes the display and schedules a full reload after 500 ms. A
        // name rejected by Utils.check_null_string resets the layout to the new-meal state and
        // sets the shared quantity to "1".
        if (Utils.check_null_string(meal_name_get)) {


            mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.
                    getCollection_name()).document(meal_name_get).
                    get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task1) {
                    if (task1.isSuccessful()) {
                        if (task1.getResult() != null) {
                            contain = new ArrayList<>();
                            // toObject maps the document onto the model's fields. A document that
                            // does not exist gives null and leaves the screen unchanged.
                            datamodel_firebase_meal = task1.getResult().toObject(Datamodel_firebase_Meal.class);
                            if (datamodel_firebase_meal != null) {

//                                get default serving value
                                default_serving = datamodel_firebase_meal.getServing();
                                // Writing the serving text fires the serving watcher, which
                                // recomputes the per-serving figure with the previous
                                // total_carbsnetCarbs_value. The lines below then overwrite that
                                // figure using the new total.
                                serving_edittext.setText(String.valueOf(datamodel_firebase_meal.getServing()));
                                // Under carb type "C" the totals show carbs, and otherwise net
                                // carbs. Example with carbs 30.0 and serving 2.0: points_textview
                                // shows "30", total_carbsnetCarbs_value becomes 30.0, and the
                                // per-serving value reads "15.0".
                                if (Utils.carb_type(Add_meal.this).equals("C")) {
                                    points_textview.setText(String.format("%.0f", datamodel_firebase_meal.getCarbs_gram()));
                                    total_tv.setText(getResources().getString(R.string.total_carbs));
                                    tv_total_carbsnetCarbs.setText(getResources().getString(R.string.carbs_per_serving));
                                    // The total goes through round_two_decimal, which formats in
                                    // the default locale. The comma replacement makes the string
                                    // parseable again when that locale uses a decimal comma:
                                    // 12.345 becomes "12.3" or "12,3", then 12.3.
                                    total_carbsnetCarbs_value = Double.parseDouble(round_two_decimal(String.valueOf(datamodel_firebase_meal.getCarbs_gram())).replace(",", "."));
                                    tv_total_carbsnetCarbs_value.setText(per_serving_calc(total_carbsnetCarbs_value, datamodel_firebase_meal.getServing()));
                                } else {
                                    points_textview.setText(String.format("%.0f", datamodel_firebase_meal.getNet_carb_gram()));
                                    total_tv.setText(getResources().getString(R.string.total_net_carbs));
                                    tv_total_carbsnetCarbs.setText(getResources().getString(R.string.net_carbs_per_serving));
                                    total_carbsnetCarbs_value = Double.parseDouble(round_two_decimal(String.valueOf(datamodel_firebase_meal.getNet_carb_gram())).replace(",", "."));
                                    tv_total_carbsnetCarbs_value.setText(per_serving_calc(total_carbsnetCarbs_value, datamodel_firebase_meal.getServing()));
                                }


                                net_Carb_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getNet_carb_gram())) + " g");


                                // contain is rebuilt from the stored ingredient names on each
                                // successful read, so delete works on the names currently stored.
                                contain.addAll(datamodel_firebase_meal.getIngrediant_name());
                                calories_textview.setText(String.format("%.0f", datamodel_firebase_meal.getCalories_gram()) + " " + getString(R.string.cal));
                                total_fat_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getFat_gram())) + " g");
                                saturated_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getSaturated_fat_gram())) + " g");
                                trans_acid_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getTrans_fat_gram())) + " g");
                                polysaturated_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getPolyunsaturated_fat_gram())) + " g");
                                monosaturated_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getMonounsaturated_fat_gram())) + " g");
                                carb_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getCarbs_gram())) + " g");
                                fiber_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getFiber_gram())) + " g");
                                sugar_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getSugar_gram())) + " g");
                                // Cholesterol is shown with one decimal, and sodium and potassium
                                // with none, all labelled mg; most other rows go through
                                // round_two_decimal with a g or % suffix.
                                cholesterol_textview.setText(String.format("%.1f", datamodel_firebase_meal.getCholesterol_gram()) + " mg");
                                sodium_textview.setText(String.format("%.0f", datamodel_firebase_meal.getSodium_gram()) + " mg");
                                potassium_textview.setText(String.format("%.0f", datamodel_firebase_meal.getPotassium_gram()) + " mg");
                                protein_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getProtein_gram())) + " g");
                                // The vitamin A, vitamin C and calcium rows show the percentage
                                // returned by the Utils helpers for the stored amount, while iron
                                // is shown as stored, with a % sign.
                                vitamin_a_textview.setText(round_two_decimal(String.valueOf(Utils.vitamin_a_value(datamodel_firebase_meal.getVitamina_gram(), Add_meal.this))) + " %");
                                vitamin_c_textview.setText(round_two_decimal(String.valueOf(Utils.vitamin_c_value(datamodel_firebase_meal.getVitaminc_gram(), Add_meal.this))) + " %");
                                vitain_d_textview.setText(round_two_decimal(String.valueOf(Utils.calcium_value(datamodel_firebase_meal.getCalcium_gram(), Add_meal.this))) + " %");
                                iron_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getIron_gram())) + " %");
                                water_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getWater_gram())) + " g");
                                alcohol_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getSugar_Alcohols())) + " g");
                                selenium_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getSelenium_gram())) + " g");
                                phosphorus_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getPhosphorus_gram())) + " g");
                                pantothenic_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getPantothenic_acid_gram())) + " g");
                                manganese_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getManganese_gram())) + " g");
                                folate_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getFolate_gram())) + " g");
                                caffeine_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getCaffeine_gram())) + " g");
                                copper_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getCopper_gram())) + " g");
                                zinc_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getZinc_gram())) + " g");
                                // For vitamins K, E, D and the B group, the stored amount is first
                                // rounded to one decimal and parsed back. The Utils helper then
                                // converts it, and the result is shown with two decimals and a %
                                // sign.
                                vitamin_K_textview.setText(String.format("%.2f", Utils.vitamink(Double.parseDouble(round_two_decimal(String.valueOf(datamodel_firebase_meal.getVitamink_gram())).replace(",", ".")), Add_meal.this)) + " %");
                                vitamin_E_textview.setText(String.format("%.2f", Utils.vitamine(Double.parseDouble(round_two_decimal(String.valueOf(datamodel_firebase_meal.getVitamine_gram())).replace(",", ".")), Add_meal.this)) + " %");
                                vitamin_D_textview.setText(String.format("%.2f", Utils.vitamind(Double.parseDouble(round_two_decimal(String.valueOf(datamodel_firebase_meal.getVitamind_gram())).replace(",", ".")), Add_meal.this)) + " %");
                                vitamin_b12_textview.setText(String.format("%.2f", Utils.vitaminb12(Double.parseDouble(round_two_decimal(String.valueOf(datamodel_firebase_meal.getVitamin_b12_gram())).replace(",", ".")), Add_meal.this)) + " %");
                                vitamin_b6_textview.setText(String.format("%.2f", Utils.vitaminb6(Double.parseDouble(round_two_decimal(String.valueOf(datamodel_firebase_meal.getVitamin_b6_gram())).replace(",", ".")), Add_meal.this)) + " %");
                                vitamin_b3_textview.setText(String.format("%.2f", Utils.vitaminb3(Double.parseDouble(round_two_decimal(String.valueOf(datamodel_firebase_meal.getVitamin_b3_gram())).replace(",", ".")), Add_meal.this)) + " %");
                                vitamin_b2_textview.setText(String.format("%.2f", Utils.vitaminb2(Double.parseDouble(round_two_decimal(String.valueOf(datamodel_firebase_meal.getVitamin_b2_gram())).replace(",", ".")), Add_meal.this)) + " %");
                                vitamin_b1_textview.setText(String.format("%.2f", Utils.vitaminb1(Double.parseDouble(round_two_decimal(String.valueOf(datamodel_firebase_meal.getVitamin_b1_gram())).replace(",", ".")), Add_meal.this)) + " %");
                                sugar_alcholos_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getSugar_Alcohols())) + " g");
                                diabetic_carb_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getDiabetic_carb())) + " g");
                                added_sugar_textview.setText(round_two_decimal(String.valueOf(datamodel_firebase_meal.getA_sugar_gram())) + " g");

                                // Macro split by energy, counting 4 per gram for carbs and protein
                                // and 9 for fat. Example: 10 g carbs, 20 g fat and 15 g protein
                                // give 40 + 180 + 60 = 280, so 14 %, 64 % and 21 %. With all three
                                // at zero the divisions give NaN, and Math.round turns NaN into 0
                                // for the bars.
                                double total_gram = (datamodel_firebase_meal.getCarbs_gram() * 4) + (datamodel_firebase_meal.getFat_gram() * 9) + (datamodel_firebase_meal.getProtein_gram() * 4);
                                double carb_grame = datamodel_firebase_meal.getCarbs_gram() * 4;
                                double carb_per = carb_grame * 100 / total_gram;
                                carb_progreesbar.setProgress((int) Math.round(carb_per));
                                carbs_tv.setText(String.format("%.0f", carb_per) + "%");

                                double fat_grame = datamodel_firebase_meal.getFat_gram() * 9;
                                double fat_per = fat_grame * 100 / total_gram;
                                fat_progressbar.setProgress((int) Math.round(fat_per));
                                fat_tv.setText(String.format("%.0f", fat_per) + "%");

                                double protein_grame = datamodel_firebase_meal.getProtein_gram() * 4;
                                double protein_per = protein_grame * 100 / total_gram;
                                protein_progressbar.setProgress((int) Math.round(protein_per));
                                protein_tv.setText(String.format("%.0f", protein_per) + "%");

                                // meal_contain_list is filled by get_meal_data, which runs
                                // alongside this read, so the size seen here is whatever the list
                                // holds when this callback runs. When it is empty, the display is
                                // zeroed at once and foods, totals and list are read again after
                                // 500 ms. A reload that still finds no foods can schedule another.
                                if (meal_contain_list != null && meal_contain_list.size() == 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            get_meal_data(meal_name_edittext.getText().toString());
                                            get_meal_contain(meal_name_edittext.getText().toString());
                                            getmeal_list();
                                        }
                                    }, 500);
                                    zero_food();

                                }


                            }
                        }
                    }
                }
            });
        } else {

            // Without a usable meal name, the form shows only the totals and serving rows, and the
            // shared quantity falls back to "1".
            card_view_weight.setVisibility(View.GONE);
            mApp.setMeal_quantity("1");
            meal_contain_layout.setVisibility(View.GONE);
            total_layout.setVisibility(View.VISIBLE);
            serving_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on first start and on every return, for example after foods were added on the search
     * screen. After 500 ms the loader is shown if a name is present, and then foods, totals and
     * the list are read again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // No loader is shown for a name rejected by Utils.check_null_string, because
                // get_meal_data, which dismisses it, does nothing in that case.
                if (Utils.check_null_string(meal_name_edittext.getText().toString())) {
                    loader = new Loader(Add_meal.this);
                    loader.show();
                }
                get_meal_data(meal_name_edittext.getText().toString());
                get_meal_contain(meal_name_edittext.getText().toString());
                getmeal_list();
            }
        }, 500);

    }

    /**
     * Formats with one decimal place in the default locale: 2.26 becomes "2.3", or "2,3" where the
     * decimal separator is a comma. Input containing a comma is accepted, because the comma is
     * replaced before parsing.
     */
    private String round_two_decimal(String s) {
        return String.format("%.1f", Double.parseDouble(s.replace(",", ".")));
    }

    /**
     * Shows the empty placeholder for a count of 0 and hides it otherwise. delete_meal_r passes
     * the adapter's count after a removal.
     */
    private void check_image_show(int size) {
        if (size == 0) {
            empty_meal_image.setVisibility(View.VISIBLE);
        } else {
            empty_meal_image.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a saved meal in the form. It sets the form background, applies the meal's emoji and
     * name, locks the name field, swaps the sort button for save and starts both reads for that
     * name. Exceptions, such as a pos outside meal_list, are caught and ignored.
     */
    private void edit_meal_r(int pos) {
        try {
            main_meal.setBackgroundColor(getResources().getColor(R.color.app_background_color_one));
            emojiString = meal_list.get(pos).getEmoji();
            crate_meal_button.setVisibility(View.GONE);
            addnew_layout.setVisibility(View.VISIBLE);
            meal_layout.setVisibility(View.GONE);
            meal_name_edittext.setText(meal_list.get(pos).getMeal_name());
            em_tv.setText(emojiString);
            // The name is locked because the save, the food deletes and the reloads all address
            // the meal document by this text.
            meal_name_edittext.setEnabled(false);
            meal_name_edittext.setFocusable(false);
            iv_sort.setVisibility(View.GONE);
            done_ib.setVisibility(View.VISIBLE);
            get_meal_data(meal_list.get(pos).getMeal_name());
            get_meal_contain(meal_list.get(pos).getMeal_name());
            // Reset so the picker looks the emoji up again from emojiString when it next opens.
            selected_emojiPos = -1;


            Utils.program(Add_meal.this).equals("CALORIE");
        } catch (Exception e) {
        }

    }

    /**
     * Removes the row at pos from the list adapter once the meal's document delete has completed.
     * A pos past the end of meal_list removes the last row instead. The placeholder is then
     * updated from the adapter's count.
     */
    private void delete_meal_r(int pos) {
        try {
            if (meal_list.size() > pos) {

                meal_list_adapter.removeAt(pos);
                check_image_show(meal_list_adapter.getItemCount());


            } else {
                meal_list_adapter.removeAt(meal_list.size() - 1);
                check_image_show(meal_list_adapter.getItemCount());

            }

        } catch (Exception e) {

        }
    }

    /**
     * meal_edit_delete_interface callback; runs the same delete flow as the swipe action.
     */
    @Override
    public void delete_meal(int pos) {
        deleteMealEntry(pos);
    }

    /**
     * meal_edit_delete_interface callback; opens the meal in the form.
     */
    @Override
    public void edit_meal(int pos) {
        edit_meal_r(pos);
    }

    /**
     * Shows a full-screen popup explaining one nutrient. from picks the text: 0 for diabetic carbs
     * and 1 for sugar alcohols, while other values keep the layout's text. The parameter shadows
     * the field of the same name, and the OK button is the dismiss handler set here.
     */
    private void popup_detail(View view, int from) {

        LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.extra_point_detail_popup, null);
        // FILL_PARENT in both directions and focusable set to true, so the popup covers the screen
        // and takes input until it is dismissed.
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        View v = popupView.findViewById(R.id.shadowView);
        v.setVisibility(View.VISIBLE);
        Button done = (Button) popupView.findViewById(R.id.ok_button);


        TextView contain_tv = (TextView) popupView.findViewById(R.id.contain_tv);

        if (from == 0) {
            contain_tv.setText(getResources().getString(R.string.diabetic_carbs_are_foods));
        } else if (from == 1) {
            contain_tv.setText(getResources().getString(R.string.sugar_alcohols_are_ingredients));
        }


        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

    }

    /**
     * Sets the header, name caption, add caption and create button text for meals (type 0) or
     * recipes (any other type). It also stores the matching collection name, "Meal" or "Recipy",
     * in the shared App object that every Firestore path here reads.
     */
    private void set_recipy_and_meal(int type) {

        if (type == 0) {
            header_tv.setText(R.string.custom_meal);
            meal_name_head.setText(R.string.meal_name);
            add_tv.setText(getResources().getString(R.string.add_meal_item));
            mApp.setCollection_name("Meal");
            crate_meal_button.setText(R.string.create_meal);
        } else {
            header_tv.setText(getString(R.string.custom_recipe));
            meal_name_head.setText(getString(R.string.str_rcp_name));
            add_tv.setText(getString(R.string.add_ingredients));
            mApp.setCollection_name("Recipy");
            crate_meal_button.setText(getString(R.string.str_c_recipe));
        }
    }


    /**
     * Removes one food from the meal in the form. A new meal object is built from the loaded
     * totals minus that food's values, with the food's name dropped from the ingredients and the
     * serving taken from the shared quantity, and it replaces the meal document. The food's
     * Meal_Food document is then deleted, the food is dropped from the local list, and the totals
     * are read again. Exceptions are caught and ignored.
     */
    private void delete(final int pos) {
        try {
            if (mFirebaseAuth.getCurrentUser() != null) {


                final Datamodel_firebase_Meal meal = new Datamodel_firebase_Meal();

                if (datamodel_firebase_meal != null) {


                    // List.remove by value drops only the first matching name, so if two
                    // ingredients share a name, one of them stays.
                    contain.remove(meal_contain_list.get(pos).getFood_name());
                    meal.setMeal_name(datamodel_firebase_meal.getMeal_name());
                    meal.setIngrediant_name(contain);
                    // The serving comes from the quantity stored by the serving watcher, with a
                    // comma turned into a dot before parsing.
                    meal.setServing(Double.parseDouble(mApp.getMeal_quantity().replace(",", ".")));
                    meal.setCount(contain.size());
                    // Each total is the stored meal value minus the food's value. For example, a
                    // meal with 30 g carbs that loses a food with 8 g carbs is saved with 22 g.
                    meal.setCarbs_gram(datamodel_firebase_meal.getCarbs_gram() - meal_contain_list.get(pos).getCarbs_gram());
                    meal.setNet_carb_gram(datamodel_firebase_meal.getNet_carb_gram() - meal_contain_list.get(pos).getNet_carb_gram());
                    meal.setCalories_gram(datamodel_firebase_meal.getCalories_gram() - meal_contain_list.get(pos).getCalories_gram());
                    meal.setFat_gram(datamodel_firebase_meal.getFat_gram() - meal_contain_list.get(pos).getFat_gram());
                    meal.setSaturated_fat_gram(datamodel_firebase_meal.getSaturated_fat_gram() - meal_contain_list.get(pos).getSaturated_fat_gram());
                    meal.setTrans_fat_gram(datamodel_firebase_meal.getTrans_fat_gram() - meal_contain_list.get(pos).getTrans_fat_gram());
                    meal.setPolyunsaturated_fat_gram(datamodel_firebase_meal.getPolyunsaturated_fat_gram() - meal_contain_list.get(pos).getPolyunsaturated_fat_gram());
                    meal.setMonounsaturated_fat_gram(datamodel_firebase_meal.getMonounsaturated_fat_gram() - meal_contain_list.get(pos).getMonounsaturated_fat_gram());
                    meal.setFiber_gram(datamodel_firebase_meal.getFiber_gram() - meal_contain_list.get(pos).getFiber_gram());
                    meal.setSugar_gram(datamodel_firebase_meal.getSugar_gram() - meal_contain_list.get(pos).getSugar_gram());
                    meal.setCholesterol_gram(datamodel_firebase_meal.getCholesterol_gram() - meal_contain_list.get(pos).getCholesterol_gram());
                    meal.setSodium_gram(datamodel_firebase_meal.getSodium_gram() - meal_contain_list.get(pos).getSodium_gram());
                    meal.setPotassium_gram(datamodel_firebase_meal.getPotassium_gram() - meal_contain_list.get(pos).getPotassium_gram());
                    meal.setProtein_gram(datamodel_firebase_meal.getProtein_gram() - meal_contain_list.get(pos).getProtein_gram());
                    meal.setVitamina_gram(datamodel_firebase_meal.getVitamina_gram() - meal_contain_list.get(pos).getVitamina_gram());
                    meal.setVitaminc_gram(datamodel_firebase_meal.getVitaminc_gram() - meal_contain_list.get(pos).getVitaminc_gram());
                    meal.setVitamind_gram(datamodel_firebase_meal.getVitamind_gram() - meal_contain_list.get(pos).getVitamind_gram());
                    meal.setIron_gram(datamodel_firebase_meal.getIron_gram() - meal_contain_list.get(pos).getIron_gram());
                    meal.setWater_gram(datamodel_firebase_meal.getWater_gram() - meal_contain_list.get(pos).getWater_gram());
                    meal.setSugar_Alcohols(datamodel_firebase_meal.getSugar_Alcohols() - meal_contain_list.get(pos).getSugar_Alcohols());
                    meal.setSelenium_gram(datamodel_firebase_meal.getSelenium_gram() - meal_contain_list.get(pos).getSelenium_gram());
                    meal.setPhosphorus_gram(datamodel_firebase_meal.getPhosphorus_gram() - meal_contain_list.get(pos).getPhosphorus_gram());
                    meal.setPantothenic_acid_gram(datamodel_firebase_meal.getPantothenic_acid_gram() - meal_contain_list.get(pos).getPantothenic_acid_gram());
                    meal.setManganese_gram(datamodel_firebase_meal.getManganese_gram() - meal_contain_list.get(pos).getManganese_gram());
                    meal.setFolate_gram(datamodel_firebase_meal.getFolate_gram() - meal_contain_list.get(pos).getFolate_gram());
                    meal.setCaffeine(datamodel_firebase_meal.getCaffeine() - meal_contain_list.get(pos).getCaffeine());
                    meal.setCopper_gram(datamodel_firebase_meal.getCopper_gram() - meal_contain_list.get(pos).getCopper_gram());
                    meal.setZinc_gram(datamodel_firebase_meal.getZinc_gram() - meal_contain_list.get(pos).getZinc_gram());
                    meal.setVitamink_gram(datamodel_firebase_meal.getVitamink_gram() - meal_contain_list.get(pos).getVitamink_gram());
                    meal.setVitamine_gram(datamodel_firebase_meal.getVitamine_gram() - meal_contain_list.get(pos).getVitamine_gram());
                    meal.setVitamind_gram(datamodel_firebase_meal.getVitamind_gram() - meal_contain_list.get(pos).getVitamind_gram());
                    meal.setVitamin_b12_gram(datamodel_firebase_meal.getVitamin_b12_gram() - meal_contain_list.get(pos).getVitamin_b12_gram());
                    meal.setVitamin_b6_gram(datamodel_firebase_meal.getVitamin_b6_gram() - meal_contain_list.get(pos).getVitamin_b6_gram());
                    meal.setVitamin_b3_gram(datamodel_firebase_meal.getVitamin_b3_gram() - meal_contain_list.get(pos).getVitamin_b3_gram());
                    meal.setVitamin_b2_gram(datamodel_firebase_meal.getVitamin_b2_gram() - meal_contain_list.get(pos).getVitamin_b2_gram());
                    meal.setVitamin_b1_gram(datamodel_firebase_meal.getVitamin_b1_gram() - meal_contain_list.get(pos).getVitamin_b1_gram());
                    meal.setDiabetic_carb(datamodel_firebase_meal.getDiabetic_carb() - meal_contain_list.get(pos).getDiabetic_carb());
                    meal.setA_sugar_gram(datamodel_firebase_meal.getA_sugar_gram() - meal_contain_list.get(pos).getA_sugar_gram());
                    meal.setEmoji(datamodel_firebase_meal.getEmoji());
                    meal.setCalcium_gram(datamodel_firebase_meal.getCalcium_gram() - meal_contain_list.get(pos).getCalcium_gram());
                    meal.setConsumed_at(datamodel_firebase_meal.getConsumed_at());

                }


                // set replaces the whole meal document; when no meal was loaded, the new object
                // carries only its defaults. Neither write is awaited before the reads below.
                mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name())
                        .document(meal_name_edittext.getText().toString()).set(meal);
                mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name())
                        .document(meal_name_edittext.getText().toString()).collection("Meal_Food").
                        document(meal_contain_list.get(pos).getId()).delete();
                // The totals are requested twice, once before and once after the local list
                // changes, and each request refreshes them from the stored document.
                get_meal_contain(meal_name_edittext.getText().toString());
                // The food is removed locally by position and the shared count updated without
                // waiting for the Firestore delete, and a new adapter shows the shortened list.
                meal_contain_list.remove(pos);
                mApp.setTotal_meal_items(meal_contain_list.size());
                meal_list_data_adapter = new meal_list_data_adapter(Add_meal.this, meal_contain_list);
                LinearLayoutManager layoutManager_meal_list = new LinearLayoutManager(Add_meal.this);
                meal_contain_list_recycleview.setLayoutManager(layoutManager_meal_list);
                meal_contain_list_recycleview.setHasFixedSize(true);
                meal_contain_list_recycleview.setAdapter(meal_list_data_adapter);

                get_meal_contain(meal_name_edittext.getText().toString());


            }
        } catch (Exception e) {

        }

    }

    /**
     * Puts every total, nutrient row and macro bar into its zero state, with the per-serving label
     * chosen by Utils.carb_type as elsewhere. get_meal_contain calls it when the meal has no
     * foods.
     */
    private void zero_food() {
        if (Utils.carb_type(Add_meal.this).equals("C")) {
            points_textview.setText("0");
            total_tv.setText(getString(R.string.total_calories));
            tv_total_carbsnetCarbs.setText(getString(R.string.carbs_per_serving));
            tv_total_carbsnetCarbs_value.setText("0");
        } else {
            points_textview.setText("0");
            total_tv.setText(getString(R.string.total_calories));
            tv_total_carbsnetCarbs.setText(getString(R.string.netcarbs_per_serving));
            tv_total_carbsnetCarbs_value.setText("0");
        }

        calories_textview.setText("0 Cal");
        total_fat_textview.setText("0 g");
        saturated_textview.setText("0 g");
        trans_acid_textview.setText("0 g");
        polysaturated_textview.setText("0 g");
        monosaturated_textview.setText("0 g");
        carb_textview.setText("0 g");
        fiber_textview.setText("0 g");
        sugar_textview.setText("0 g");
        cholesterol_textview.setText("0 mg");
        sodium_textview.setText("0 mg");
        potassium_textview.setText("0 mg");
        protein_textview.setText("0 g");
        vitamin_a_textview.setText("0 %");
        vitamin_c_textview.setText("0 %");
        vitain_d_textview.setText("0 %");
        iron_textview.setText("0 %");
        net_Carb_textview.setText("0 g");


        water_textview.setText("0 g");
        alcohol_textview.setText("0 g");
        selenium_textview.setText("0 g");
        phosphorus_textview.setText("0 g");
        pantothenic_textview.setText("0 g");
        manganese_textview.setText("0 g");
        folate_textview.setText("0 g");
        caffeine_textview.setText("0 g");
        copper_textview.setText("0 g");
        zinc_textview.setText("0 g");
        vitamin_E_textview.setText("0 %");
        vitamin_K_textview.setText("0 %");
        vitamin_D_textview.setText("0 %");
        vitamin_b12_textview.setText("0 %");
        vitamin_b6_textview.setText("0 %");
        vitamin_b3_textview.setText("0 %");
        vitamin_b2_textview.setText("0 %");
        vitamin_b1_textview.setText("0 %");
        sugar_alcholos_textview.setText("0 g");
        diabetic_carb_textview.setText("0 g");
        added_sugar_textview.setText("0 g");
        // The bars are set to 0, and each percentage is formatted from 0.0, which gives "0%".
        carb_progreesbar.setProgress(0);
        carbs_tv.setText(String.format("%.0f", 0.0) + "%");

        fat_progressbar.setProgress(0);
        fat_tv.setText(String.format("%.0f", 0.0) + "%");


        protein_progressbar.setProgress(0);
        protein_tv.setText(String.format("%.0f", 0.0) + "%");


    }

    /**
     * Per-serving value of a total: calories divided by serving, then passed through
     * round_two_decimal. Example: 12.0 and 4.0 give "3.0". The serving watcher replaces a serving
     * of 0 with 1 before calling this.
     */
    private String per_serving_calc(double calories, double serving) {
        return round_two_decimal(String.valueOf(calories / serving));
    }


}

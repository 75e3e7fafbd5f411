package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_ingredients;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.save_recipy;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.AltMeasure;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Datamodel_retro;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.RetrofitClient;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.DecimalDigitsInputFilter;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.new_analysis.datamodel.main_model_class;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.NumberPicker;
import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_Meal;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Resturant.Datamodel_Firebase_voice_adapter;
import io.fabric.sdk.android.services.concurrency.AsyncTask;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each nutrient is held in three forms: a raw string from the intent or the edit popup (for
 * example carb), a base double (carb_double) that get_all_double_value may rescale to the
 * looked-up reference serving, and an "_n" double (carb_double_n) holding the amount for the
 * quantity now chosen. The save paths mostly write the "_n" doubles, while the recent-food record
 * and the analysis before-image are built from the base doubles. The "_meal" doubles hold the
 * totals of an existing meal that Init loads from Firestore.
 */
public class MainActivity_food_show extends AppCompatActivity {
    /**
     * Loading animation over the serving row. The code paths that fill third_serving hide it once
     * the picker labels are ready, so a path that throws before that point leaves it on screen.
     */
    private LottieAnimationView ll_serving_animation;
    /**
     * Share of calories from protein, carbs and fat, shown as percent text and as progress bars.
     * Every place in this class that fills them counts 4 kcal per gram of carbs and protein and 9
     * kcal per gram of fat, and divides each product by their sum.
     */
    private TextView protein_per, carbs_per, fat_per;
    private ProgressBar protein_progressbar, carb_progreesbar, fat_progressbar;
    private TextView nutrition_facts, protein_tv, carbs_tv, fat_tv;
    private TextView calorie_label;
    private TextView protein_textview, carb_textview, total_fat_textview, sodium_textview;
    private TextView sugar_textview, calories_textview, cholesterol_textview;
    private TextView vitamin_a_textview, vitamin_c_textview, vitamin_D_textview;
    private TextView vitamin_E_textview, vitamin_K_textview, calcium_textview;
    private TextView selenium_textview, copper_textview, folate_textview;
    private TextView manganese_textview, pantothenic_textview;
    private TextView phosphorus_textview, vitamin_b2_textview, vitamin_b1_textview;
    private TextView vitamin_b3_textview, vitamin_b12_textview, vitamin_b6_textview;
    private TextView zinc_textview, iron_textview, fiber_textview;
    private TextView caffeine_textview, water_textview, sugar_alcholos_textview, added_sugar_textview;
    private TextView iv_meal;
    private TextView item_name_textview;
    private TextView tv_macro, tv_meal, tv_cal_val, tv_protein_val, tv_fat_val, h_s_tv;
    private TextView tv_fat_val_sec, tv_protein_val_sec, point_textview_sec, diabetic_carb_textview;
    /**
     * Init and getIntentdata switch which save control is visible: track_button by default,
     * add_button when mApp holds a meal name, and add_ingredients_button when the "webrecipy"
     * extra is present.
     */
    private Button add_ingredients_button, add_button;
    private RelativeLayout rlrl, contain_layout, point_rv, total_point_rl;
    private TextView contain_textview;
    private TextView point_textview, net_Carb_textview, tv_recipy_name;
    private RelativeLayout type_layout;
    private TextView grade_textview;
    private ImageView left_arrow;
    private ImageView diabetic_detail_iv, sugar_detain_iv;
    private ImageButton done_button, sugar_alcholos_add_button;
    private Button track_button;
    private TextView tv_breakfast, tv_dinner, tv_lunch, tv_snack, head_text;
    private TextView monosaturated_textview, polysaturated_textview;
    private TextView trans_acid_textview, fatty_acid_textview, alcohol_textview;
    private LinearLayout food_time_layout;
    private LinearLayout ll_show_detail_sec;
    /**
     * Preference wrapper created before super.onCreate so the saved language key can be applied
     * before anything is inflated. The done menu replaces it with a fresh instance, and it is also
     * read for text sizes, tracking counters and the one-time prompt flag.
     */
    private CustomSharedPreference Pref;
    private App mApp;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseFirestore mFirebaseFirestore;
    private Database_App database_app;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Two records built in getIntentdata from the same unscaled base values. datamodel_recent goes
     * to check_avialbale, which calls setType and a recent flag setter on it; old_data is a
     * separate instance so those changes never reach the before-image that analysis_module
     * subtracts from the day's totals when an entry is edited.
     */
    private Datamodel_Firebase datamodel_firebase, datamodel_recent, old_data;
    /**
     * Day the entry belongs to, parsed by date_changer from mApp.getDate_is(). It is written into
     * each saved record and also names the NutritionAnalysisData document; it is null when that
     * text is missing or does not match dd/MM/yyyy.
     */
    private Date date_send;
    private String date_show;
    /**
     * Meal slot of the entry being edited, from the "food_time" extra: 0 breakfast, 1 lunch, 2
     * snack, 3 dinner. It chooses the initial tab and, for "LDB" entries, the local table the old
     * row is deleted from.
     */
    int food_time_get;
    private List<String> first_serving = new ArrayList<>();
    private TextView txt_serving;
    /**
     * Quantity text put in the serving popup's edit box. It starts as "1", takes the intent
     * quantity when getIntentdata accepts it, and set_serving replaces it with the text form of
     * each confirmed quantity, such as "2.0".
     */
    private String serving_set = "1";
    private String item_name, brand_name, item_id;
    /**
     * serving_unit is the unit the user sees and picks; serving_unit_api is the unit of the
     * looked-up reference serving, which per_serving_calculation searches for in third_serving to
     * choose the measure it scales with; serving_size_qty is the quantity as text.
     */
    private String serving_unit_api, serving_unit, serving_size_qty, serving_unit_foodname;
    /**
     * Nutrient values exactly as they came from the intent or the edit popup. Several are read
     * through String.valueOf, so a missing extra leaves the four-letter text "null" rather than a
     * null reference. The replace branch of add_button subtracts these originals from the meal
     * totals.
     */
    private String saturated_fat, polysaturated_fat, monosaturadted_fat, fatty_acid, trans_acid, carb, calories, fiber, sugars, cholesterol, protein, sodium, vitamin_a, vitamin_c, iron, vitamin_d, potassium, total_fat;
    /**
     * Base nutrient values for the food's reference serving. getIntentdata parses them,
     * get_all_double_value may rescale them in place when the unit is not "Serving", the edit
     * popup can overwrite them, and ser scales them to the chosen quantity.
     * serving_size_qty_double mirrors the quantity the user entered.
     */
    double serving_size_qty_double = 0.0, calories_double = 0.0, saturated_fat_double = 0.0, polysaturated_fat_double = 0.0, monosaturated_fat_double = 0.0, fatty_acid_double = 0.0;
    double carb_double = 0.0, fiber_double = 0.0, sugar_double = 0.0, cholesterol_double = 0.0, sodium_double = 0.0, protein_double = 0.0, potassium_double = 0.0;
    double vitamin_d_double = 0.0, vitamin_a_double = 0.0, vitamin_c_double = 0.0, iron_double = 0.0, total_fat_double = 0.0;
    /**
     * Reference weight that ser divides by: the base value over this weight is multiplied by the
     * weight of the chosen amount. It starts at 1.0 and is replaced by the first custom serving, a
     * matching measure, the lookup's serving weight or the "serving_weight_grams_api" extra. A
     * zero gives Infinity or NaN in ser, and a null would make the unboxing in ser throw.
     */
    private Double serving_weight_grams_api;
    /**
     * Id of the entry being edited, from the "Id" extra; track_button deletes the Firestore
     * document or SQLite row with this id before adding the edited copy.
     */
    private String Id;
    String calcium;
    double calcium_double = 0.0;
    double calcium_double_n = 0.0;
    /**
     * Strings for the less common nutrients. set_serving rewrites most of them as two-decimal text
     * of the scaled amount through String.format, which follows the default locale and may write a
     * comma; convert_input_string turns that comma back into a dot when they are read again.
     */
    private String caffeine_st, copper_st, a_sugar_st, folate_st, mangasnese_st;
    private String niacin_st, pantothenic_acid_st, phosphorus_st, riboflavin_st, selenium_st;
    private String vitamin_b6_st, vitamin_b12_st, vitamin_d_st, vitamin_e_st, vitamin_k_st, water_st, zinc_st, sugar_alcholos_st, diabetic_carbs_st;
    private String vitamin_b1_st, vitamin_b2_st, vitamin_b3_st;
    double caffeine_double = 0.0;
    double copper_double = 0.0;
    double a_sugar_double = 0.0;
    double folate_double = 0.0;
    double manganese_double = 0.0;
    double niacin_double = 0.0;
    double pantothenic_acid_double = 0.0;
    double phosphorus_double = 0.0;
    double ribotlavin_double = 0.0;
    double selenium_double = 0.0;
    /**
     * sugar_alcholos and diabetic_carbs sit outside the rescale in get_all_double_value. Net carbs
     * subtract the full sugar alcohol amount, while the diabetic carb fallback subtracts half of
     * it.
     */
    double vitamin_b6_double = 0.0, sugar_alcholos = 0.0, diabetic_carbs = 0.0;
    double vitamin_b12_double = 0.0;
    double vitamin_e_double = 0.0;
    double vitamin_k_double = 0.0;
    double water_double = 0.0;
    double zinc_double = 0.0;
    double vitamin_b1_double = 0.0, vitamin_b2_double = 0.0, vitamin_b3_double = 0.0;
    /**
     * The "_n" doubles hold each nutrient for the quantity now chosen. getIntentdata sets them
     * equal to the base values, set_serving recomputes them, the edit popup prefills its fields
     * with them, and the save buttons write them.
     */
    double caffeine_double_n = 0.0;
    double copper_double_n = 0.0;
    double a_sugar_double_n = 0.0;
    double folate_double_n = 0.0;
    double manganese_double_n = 0.0;
    double niacin_double_n = 0.0;
    double pantothenic_acid_double_n = 0.0;
    double phosphorus_double_n = 0.0;
    double ribotlavin_double_n = 0.0;
    double selenium_double_n = 0.0;
    double vitamin_b6_double_n = 0.0, sugar_alcholos_n = 0.0, diabetic_carbs_n = 0.0;
    double vitamin_b12_double_n = 0.0;
    double vitamin_e_double_n = 0.0;
    double vitamin_k_double_n = 0.0;
    double water_double_n = 0.0;
    double zinc_double_n = 0.0;
    double vitamin_b1_n = 0.0, vitamin_b2_n = 0.0, vitamin_b3_n = 0.0;
    double serving_size_qty_double_n = 0.0, calories_double_n = 0.0, saturated_fat_double_n = 0.0, polysaturated_fat_double_n = 0.0, monosaturated_fat_double_n = 0.0, fatty_acid_double_n = 0.0;
    double carb_double_n = 0.0, fiber_double_n = 0.0, sugar_double_n = 0.0, cholesterol_double_n = 0.0, sodium_double_n = 0.0, protein_double_n = 0.0, potassium_double_n = 0.0;
    double vitamin_d_double_n = 0.0, vitamin_a_double_n = 0.0, vitamin_c_double_n = 0.0, iron_double_n = 0.0, total_fat_double_n = 0.0;
    /**
     * Quantity last applied by set_serving, kept as a float and passed to ser as its first
     * argument.
     */
    float final_float_serving = 0.0f;

    double pr_serv, carb_serv, fat_serv, cal_serv, saturated_fat_serv, sugar_serv, fiber_serv, protien_serv;
    String[] first_serving_array;
    /**
     * Unit labels for the serving popup's NumberPicker, built alongside alt_measure_list so a
     * picker index also selects the matching measure. It starts empty; the popup and
     * per_serving_calculation replace an empty array with a one-entry array holding serving_unit.
     */
    String[] third_serving = new String[]{};
    /**
     * Meal chosen for saving: 0 breakfast, 1 lunch, 2 snack, 3 dinner, with any other value
     * treated as dinner by analysis_module. The tab buttons, first_time_click and a direct_insert
     * value of 0 to 3 set it.
     */
    int food_time = 0;
    private int segmant_position = 0;
    /**
     * Measures offered for this food; each gives a quantity and the weight of that quantity, which
     * serving_cal turns into entered amount × weight / measure quantity. The lookup callbacks
     * build it, adding synthetic "grams" and reference-serving entries when the lookup returns
     * none.
     */
    private List<AltMeasure> alt_measure_list = new ArrayList<>();
    /**
     * Picker labels gathered in the same order as alt_measure_list; third_serving is copied from
     * it once it is complete.
     */
    private List<String> measure_item_list = new ArrayList<>();

    /**
     * Quantity that the looked-up reference serving covers. per_serving_calculation multiplies by
     * it and also passes it to serving_cal as the amount of the reference measure.
     */
    private Double serving_quantity_api = 1.0;
    /**
     * Stays 0 in this class; popup_sugar_alcholos passes it to ser with a value of 0, which yields
     * 0 whenever the weights involved are finite and non-zero.
     */
    private int position = 0;
    /**
     * Quantity last read from the serving popup as a double; popup_sugar_alcholos scales total
     * carbs with it.
     */
    private double serving = 0.0;
    /**
     * Picker index of the unit chosen in the serving popup. Each opening resets it to 0, then
     * moves it to the last label equal to serving_unit, and the picker's change listener updates
     * it.
     */
    private int aPosition = 0;
    private int fruite = 1;
    /**
     * Edit marker from the "type" extra. The default "0" means a new entry; any other value makes
     * track_button delete the entry named by Id and add the new version.
     */
    private String type = "0";
    /**
     * Source tag stored with each record. It starts as "M", becomes "customfood" or "customFood"
     * for foods carrying their own servings, and is overwritten by a non-null "add_source" extra.
     * "restaurant" makes net carbs come from the net_carb extra, and "LDB" makes edits delete from
     * the local database.
     */
    private String add_source = "M";
    /**
     * Ingredient names of the meal being built. Init replaces it with the stored list, and
     * add_button appends item_name when that name is not already present.
     */
    private List<String> meal_in_list = new ArrayList<>();
    private double calories_meal = 0.0;
    private double serving_meal = 0.0;
    /**
     * Nutrient totals of the existing meal document, loaded asynchronously in Init; add_button
     * adds this food's "_n" amounts to them. Until that read returns they stay at 0.
     */
    private double calories_double_meal = 0.0, saturated_fat_double_meal = 0.0, polysaturated_fat_double_meal = 0.0, monosaturated_fat_double_meal = 0.0, fatty_acid_double_meal = 0.0;
    private double carb_double_meal = 0.0, fiber_double_meal = 0.0, sugar_double_meal = 0.0, cholesterol_double_meal = 0.0, sodium_double_meal = 0.0, protein_double_meal = 0.0, potassium_double_meal = 0.0;
    private double vitamin_d_double_meal = 0.0, vitamin_a_double_meal = 0.0, vitamin_c_double_meal = 0.0, iron_double_meal = 0.0, total_fat_double_meal = 0.0;
    double calcium_double_meal = 0.0;
    double net_carb = 0.0;
    private double caffeine_double_meal = 0.0;
    private double copper_double_meal = 0.0;
    private double a_sugar_double_meal = 0.0;
    private double folate_double_meal = 0.0;
    private double manganese_double_meal = 0.0;
    private double niacin_double_meal = 0.0;
    private double pantothenic_acid_double_meal = 0.0;
    private double phosphorus_double_meal = 0.0;
    private double ribotlavin_double_meal = 0.0;
    private double selenium_double_meal = 0.0;
    private double vitamin_b6_double_meal = 0.0, sugar_alcholos_double_meal = 0.0, diabetic_carbs_meal = 0.0;
    private double vitamin_b12_double_meal = 0.0;
    private double vitamin_e_double_meal = 0.0;
    private double vitamin_k_double_meal = 0.0;
    private double water_double_meal = 0.0;
    private double zinc_double_meal = 0.0;
    private double vitamin_b1_meal = 0.0, vitamin_b2_meal = 0.0, vitamin_b3_meal = 0.0;
    /**
     * Number of ingredient names stored on the meal. add_button saves count_meal + 1 for a new
     * ingredient and count_meal unchanged when it replaces one.
     */
    private int count_meal = 0;
    /**
     * Servings carried by the "serving_Array" extra for foods with their own servings. The list is
     * saved inside each record, and for the "123" id the serving popup takes the weight of the
     * picked unit from it.
     */
    private List<Custome_Food_Serving> list_Serving = new ArrayList<>();
    /**
     * 1 when Utils.database returns one of the four locale codes that getOldServing queries by
     * name, 2 otherwise; 2 sends the English lookup.
     */
    int lan_code = 0;
    /**
     * Becomes "yes" when the "from_old_barcode" extra is present; an empty brand lookup then
     * labels its only measure with serving_unit instead of "Serving".
     */
    private String serving_from_old_barcode = "no";
    /**
     * Net carbs already stored on the meal document; add_button adds it, clamped at 0, to this
     * food's net carbs.
     */
    private double firebase_net_carb_total = 0.0;
    /**
     * Set to 1 once the custom-serving route has called Init and getIntentdata, so the check after
     * the routing does not call them again.
     */
    private int init_tag = 0;
    /**
     * Emoji shown beside the food name and saved with each record; getIntentdata or the stored
     * meal can replace this default.
     */
    private String emoji = "🍽️";
    private TextView potassium_textview;
    /**
     * Applies the saved locale, reads the unit and quantity extras, and takes one of three routes
     * to build the unit list: servings carried in the intent when "item_id_firebase" is accepted,
     * getOldServing when no "item_id" is given, or a brand lookup by "item_id". It then draws the
     * macro bars and attaches every click listener. The two Retrofit routes rely on the callback
     * being delivered on the main thread after onCreate returns, by which point Init and
     * getIntentdata have bound the views they write to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests dark status bar icons so they stay readable over the light screen background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Pref = new CustomSharedPreference(MainActivity_food_show.this);
        // The language is applied before super.onCreate and setContentView so the layout and
        // strings load in the saved language rather than the device default.
        String  set_lan_key = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(set_lan_key,MainActivity_food_show.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_food_show);
        ll_serving_animation = findViewById(R.id.ll_serving_animation);
        // item_name is read here, ahead of getIntentdata, because getOldServing sends it as the
        // search text before Init runs.
        item_name = getIntent().getStringExtra("item_name");

        // A unit rejected by Utils.check_null_string falls back to the label "Serving", which
        // get_all_double_value treats as already per serving.
        serving_unit_api = getIntent().getStringExtra("serving_unit");
        if (!Utils.check_null_string(serving_unit_api)) {
            serving_unit_api = "Serving";
        }
        // Reset to 1.0 so ser has a non-null divisor until a serving list, lookup or extra
        // provides a real weight.
        serving_weight_grams_api = 1.0;
        Utils.analytics(MainActivity_food_show.this, "screen_food", "screen_food", "");
        // String.valueOf turns a missing extra into the text "null" rather than a null reference,
        // and the same happens to item_id.
        serving_size_qty = String.valueOf(getIntent().getStringExtra("serving_qty"));
        item_id = String.valueOf(getIntent().getStringExtra("item_id"));

        // Foods that bring their own servings. An accepted "item_id_firebase" extra selects this
        // route, and its value "789" changes the source tag and the weight rules used here and in
        // per_serving_calculation.
        if (Utils.check_null_string(getIntent().getStringExtra("item_id_firebase"))) {
            // Exceptions in this route are swallowed. If one is thrown before init_tag is set,
            // such as a missing "serving_Array" extra, the init_tag check after the routing still
            // calls Init and getIntentdata.
            try {
                if (getIntent().getStringExtra("item_id_firebase").equals("789"))
                    add_source = "customfood";
                else
                    add_source = "customFood";

                list_Serving = new ArrayList<>();
                // getParcelableArrayListExtra returns null for a missing extra, so the isEmpty
                // call then throws into the catch and the picker is never filled on this route.
                list_Serving = getIntent().getParcelableArrayListExtra("serving_Array");
                // The first serving seeds the reference unit, weight and quantity; a measure whose
                // label matches the intent's unit overrides them in the loop below.
                if (!list_Serving.isEmpty()) {
                    serving_unit_api = list_Serving.get(0).getMeasure();
                    serving_weight_grams_api = list_Serving.get(0).getServing_weight();
                    serving_quantity_api = list_Serving.get(0).getQty();
                    serving_size_qty_double = list_Serving.get(0).getQty();
                }
                // Each custom serving becomes an AltMeasure of (weight, measure, 0, quantity),
                // keeping alt_measure_list in the same order as list_Serving.
                for (Custome_Food_Serving cfs : list_Serving) {
                    alt_measure_list.add(new AltMeasure(cfs.getServing_weight(), cfs.getMeasure(), 0, cfs.getQty()));
                }

                serving_unit = getIntent().getStringExtra("serving_unit");
                measure_item_list = new ArrayList<>();
                // Builds the picker labels and, for a measure labelled like the intent's
                // serving_unit, loads the intent quantity plus that measure's quantity and weight.
                // The loop never stops early, so when several measures share the label the last
                // one wins.
                for (int i = 0; i < alt_measure_list.size(); i++) {
                    measure_item_list.add(alt_measure_list.get(i).getMeasure());
                    if (alt_measure_list.get(i).getMeasure().equals(getIntent().getStringExtra("serving_unit"))) {
                        serving_size_qty = String.valueOf(getIntent().getStringExtra("serving_qty"));
                        serving_set = serving_size_qty;
                        serving=convert_input_string(serving_size_qty);
                        serving_size_qty_double = convert_input_string(serving_size_qty);
                        serving_size_qty_double_n = convert_input_string(serving_size_qty);
                        serving_quantity_api = alt_measure_list.get(i).getQty();
                        serving_unit_api = serving_unit;
                        serving_weight_grams_api = alt_measure_list.get(i).getServingWeight();
                        // For the "789" id the reference weight is the entered quantity q, so a
                        // later quantity q' scales values by q'/q times the measure's weight per
                        // unit. E.g. q 2, a measure of weight 1 per quantity 1, q' 4 and base 200
                        // give 200 / 2 × 4 × 1 / 1 = 400.
                        if (getIntent().getStringExtra("item_id_firebase").equals("789"))
                            serving_weight_grams_api = serving_size_qty_double;
                    }
                }
                // init_tag is set before Init so that, even if a later step here throws, the
                // init_tag check after the routing does not call Init and getIntentdata a second
                // time.
                init_tag = 1;
                Init();
                getIntentdata();
                third_serving = new String[measure_item_list.size()];
                third_serving = measure_item_list.toArray(third_serving);
                // Enabling contain_textview lets taps open the serving popup now that
                // third_serving and alt_measure_list are filled.
                contain_textview.setEnabled(true);
                ll_serving_animation.setVisibility(View.GONE);
                // For "789" the reference quantity becomes the intent quantity and the base values
                // are rescaled at once. Double.valueOf does not accept a comma decimal, so a
                // quantity such as "1,5" throws here and the rescale is skipped.
                if (getIntent().getStringExtra("item_id_firebase").equals("789")) {
                    serving_quantity_api = Double.valueOf(serving_size_qty);
                    get_all_double_value();
                }
            }catch(Exception e){
            }
        } else {
            // Without an accepted "item_id", the food is looked up by its name: fr_FR, es_ES,
            // de_DE and en_GB database settings give lan_code 1 and a query in that locale,
            // anything else gives lan_code 2 and the English query.
            if (!Utils.check_null_string(getIntent().getStringExtra("item_id"))) {
                if (Utils.database(MainActivity_food_show.this).equals("fr_FR")) {
                    lan_code = 1;
                } else if (Utils.database(MainActivity_food_show.this).equals("es_ES")) {
                    lan_code = 1;
                } else if (Utils.database(MainActivity_food_show.this).equals("de_DE")) {
                    lan_code = 1;
                } else if (Utils.database(MainActivity_food_show.this).equals("en_GB")) {
                    lan_code = 1;
                } else {
                    lan_code = 2;
                }
                getOldServing();
            } else {
                // Brand lookup by item id. Its callback builds the unit list from the first
                // returned food and rescales the base values; because it runs after onCreate
                // returns, Init has already bound contain_textview and potassium_textview.
                RetrofitClient.getInstance().getApi().getbrand_nutrition(getIntent().getStringExtra("item_id")).enqueue(new Callback<Datamodel_retro>() {
                    @Override
                    public void onResponse(Call<Datamodel_retro> call, Response<Datamodel_retro> response) {

                        try {
                            // A null body, as for an error status, takes the fallback branch
                            // below, which uses the quantity parsed from the intent as both
                            // measure quantity and weight.
                            if (response.body() != null) {
                                // get(0) throws on an empty contact list; the catch swallows it
                                // and leaves the picker empty with the loading animation still
                                // showing.
                                response.body().getContacts().get(0).getFoodName();
                                serving_unit_api = response.body().getContacts().get(0).getServingUnit();

                                serving_weight_grams_api = response.body().getContacts().get(0).getServingWeightGrams();
                                serving_quantity_api = response.body().getContacts().get(0).getServingQty();
                                serving_size_qty_double = response.body().getContacts().get(0).getServingQty();
                                // When the lookup reports potassium, it replaces the intent value
                                // both in potassium_double and on screen, where it is rounded to
                                // whole milligrams.
                                if (response.body().getContacts().get(0).getNfPotassium() != null) {

                                    potassium = String.format("%.0f", response.body().getContacts().get(0).getNfPotassium());
                                    potassium_double = response.body().getContacts().get(0).getNfPotassium();
                                    potassium_textview.setText(String.format("%.0f", response.body().getContacts().get(0).getNfPotassium()) + " mg");
                                    Log.d("keto_measurement", "onResponse: potassium_t 1: ");
                                }

                                alt_measure_list = response.body().getContacts().get(0).getAltMeasures();
                                measure_item_list = new ArrayList<>();
                                // Without alternative measures a synthetic list is built: a
                                // "grams" entry of weight 1 per quantity 1 when the serving weight
                                // is known, then the reference serving itself. E.g. a 30 g "bar"
                                // serving gives labels ["grams", "bar"] with measures 1 g per 1
                                // and 30 g per serving_size_qty_double.
                                if (alt_measure_list == null || alt_measure_list.size() == 0) {
                                    alt_measure_list = new ArrayList<>();
                                    if (serving_weight_grams_api != null) {
                                        AltMeasure am = new AltMeasure();
                                        am.setQty(1.0);
                                        am.setServingWeight(1.0);
                                        alt_measure_list.add(am);
                                        measure_item_list.add("grams");
                                    } else {
                                        // An unknown weight becomes 1.0 and no "grams" entry is
                                        // offered, leaving only the reference serving.
                                        serving_weight_grams_api = 1.0;
                                    }
                                    AltMeasure am1 = new AltMeasure();
                                    am1.setQty(serving_size_qty_double);
                                    am1.setServingWeight(serving_weight_grams_api);
                                    alt_measure_list.add(am1);
                                    measure_item_list.add(serving_unit_api);
                                    third_serving = new String[measure_item_list.size()];
                                    third_serving = measure_item_list.toArray(third_serving);
                                    contain_textview.setEnabled(true);
                                    ll_serving_animation.setVisibility(View.GONE);
                                } else {
                                    // Labels are copied in alt_measure_list order so that a picker
                                    // index addresses the same measure in both lists.
                                    for (int i = 0; i < alt_measure_list.size(); i++) {
                                        measure_item_list.add(alt_measure_list.get(i).getMeasure());
                                    }

                                    third_serving = new String[measure_item_list.size()];
                                    third_serving = measure_item_list.toArray(third_serving);
                                    contain_textview.setEnabled(true);
                                    ll_serving_animation.setVisibility(View.GONE);
                                }
                                // Rescales the base values to the looked-up reference serving and
                                // redraws the macro bars with the result.
                                get_all_double_value();
                            } else {
                                // Empty response for a food scanned earlier: one measure labelled
                                // with the saved unit, whose quantity and weight are both the
                                // intent quantity, so ser returns the base value times new
                                // quantity / intent quantity.
                                if (serving_from_old_barcode.equals("yes")) {
                                    AltMeasure am1 = new AltMeasure();
                                    am1.setQty(serving_size_qty_double);
                                    am1.setServingWeight(serving_size_qty_double);
                                    alt_measure_list.add(am1);
                                    measure_item_list.add(serving_unit);
                                    serving_weight_grams_api = serving_size_qty_double;
                                    third_serving = new String[measure_item_list.size()];
                                    third_serving = measure_item_list.toArray(third_serving);
                                    contain_textview.setEnabled(true);
                                    ll_serving_animation.setVisibility(View.GONE);
                                    get_all_double_value();

                                } else {
                                    // Empty response otherwise: the same single measure, labelled
                                    // "Serving" instead of the saved unit.
                                    AltMeasure am1 = new AltMeasure();
                                    am1.setQty(serving_size_qty_double);
                                    am1.setServingWeight(serving_size_qty_double);
                                    alt_measure_list.add(am1);
                                    measure_item_list.add("Serving");
                                    serving_weight_grams_api = serving_size_qty_double;
                                    third_serving = new String[measure_item_list.size()];
                                    third_serving = measure_item_list.toArray(third_serving);
                                    contain_textview.setEnabled(true);
                                    ll_serving_animation.setVisibility(View.GONE);
                                    get_all_double_value();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<Datamodel_retro> call, Throwable t) {
                        // Network failure: a single "Serving" measure of weight 1 per quantity 1,
                        // and no rescale, so the intent values stand for one serving.
                        try {
                            AltMeasure am1 = new AltMeasure();
                            am1.setQty(1.0);
                            am1.setServingWeight(1.0);
                            alt_measure_list.add(am1);
                            measure_item_list.add("Serving");
                            serving_weight_grams_api = 1.0;
                            third_serving = new String[measure_item_list.size()];
                            third_serving = measure_item_list.toArray(third_serving);
                            contain_textview.setEnabled(true);
                            ll_serving_animation.setVisibility(View.GONE);

                        } catch (Exception e) {
                        }
                    }
                });
            }
        }

        // Calls Init and getIntentdata here unless the custom-serving route already did; the order
        // matters because getIntentdata writes into the views Init binds.
        if(init_tag==0) {
            Init();
            getIntentdata();
        }
        // For foods with their own servings, the "123" id rescales the base values now; any other
        // id draws the macro bars from the base values as they currently stand.
        if (Utils.check_null_string(getIntent().getStringExtra("item_id_firebase"))) {
            if (getIntent().getStringExtra("item_id_firebase").equals("123")) {
                get_all_double_value();
            } else {
                // E.g. 10 g carbs, 5 g fat and 10 g protein give 40 + 45 + 40 = 125 kcal, so the
                // bars read 32%, 36% and 32%.
                double total_calories = carb_double * 4 + total_fat_double * 9 + protein_double * 4;
                // A zero total would divide by zero, so the bars are set to 0 and the labels to
                // "0%".
                if (total_calories == 0) {
                    carb_progreesbar.setProgress(0);
                    carbs_tv.setText(getResources().getString(R.string.carbs));
                    carbs_per.setText( "0%");
                } else {
                    double carb_in_per = (carb_double * 4 * 100) / total_calories;
                    carb_progreesbar.setProgress((int) Math.round(carb_in_per));

                    carbs_tv.setText(getResources().getString(R.string.carbs));
                    carbs_per.setText(String.format("%.0f",carb_in_per) + "%");
                }

                if (total_calories == 0) {
                    fat_progressbar.setProgress(0);
                    fat_tv.setText(getResources().getString(R.string.fats));
                    fat_per.setText("0%");
                } else {
                    double total_fat_in_per = (total_fat_double * 9 * 100) / total_calories;
                    fat_progressbar.setProgress((int) Math.round(total_fat_in_per));
                    fat_tv.setText(getResources().getString(R.string.fats));
                    fat_per.setText(String.format("%.0f",total_fat_in_per) + "%");
                }

                if (total_calories == 0) {
                    protein_progressbar.setProgress(0);
                    protein_tv.setText(getResources().getString(R.string.protein));
                    protein_per.setText("0%");
                } else {
                    double total_fat_in_per = (protein_double * 4 * 100) / total_calories;
                    protein_progressbar.setProgress((int) Math.round(total_fat_in_per));
                    protein_tv.setText(getResources().getString(R.string.protein));
                    protein_per.setText(String.format("%.0f",total_fat_in_per) + "%");
                }

            }

        }

        // Any language key other than "en" shrinks the macro labels and percentages to size 10.
        if(!Pref.getLanguagekeyvalue("language").equals("en")){
                        carbs_tv.setTextSize(10);
                        carbs_per.setTextSize(10);
                        fat_tv.setTextSize(10);
                        fat_per.setTextSize(10);
                        protein_tv.setTextSize(10);
                        protein_per.setTextSize(10);
        }

        // Redraws the bars from the base values as they stand now. On the Retrofit routes these
        // are still the unscaled intent values; get_all_double_value redraws them once the
        // callback has rescaled.
        double total_calories = carb_double * 4 + total_fat_double * 9 + protein_double * 4;
        if (total_calories == 0) {
            carb_progreesbar.setProgress(0);
            carbs_tv.setText(getResources().getString(R.string.carbs));
            carbs_per.setText("0%");
        } else {
            double carb_in_per = (carb_double * 4 * 100) / total_calories;
            carb_progreesbar.setProgress((int) Math.round(carb_in_per));
            carbs_tv.setText(getResources().getString(R.string.carbs));
           carbs_per.setText(String.format("%.0f",carb_in_per)+"%");
        }

        if (total_calories == 0) {
            fat_progressbar.setProgress(0);
            fat_tv.setText(getResources().getString(R.string.fats));

            fat_per.setText("0%");
        } else {
            double total_fat_in_per = (total_fat_double * 9 * 100) / total_calories;
            fat_progressbar.setProgress((int) Math.round(total_fat_in_per));
            fat_tv.setText(getResources().getString(R.string.fats));
            fat_per.setText(String.format("%.0f",total_fat_in_per)+"%");
        }

        if (total_calories == 0) {
            protein_progressbar.setProgress(0);
            protein_tv.setText(getResources().getString(R.string.protein));
           protein_per.setText("0%");
        } else {
            double total_fat_in_per = (protein_double * 4 * 100) / total_calories;
            protein_progressbar.setProgress((int) Math.round(total_fat_in_per));
            protein_tv.setText(getResources().getString(R.string.protein));
            protein_per.setText(String.format("%.0f",total_fat_in_per)+"%");
        }
        // Highlights the meal tab chosen from food_time_get or mApp.getDirect_insert; it must
        // follow Init because it styles the four tab views.
        first_time_click();

        // Adds the food as an ingredient of the recipe kept in mApp and returns to
        // recipy_ingredients. The record uses the "_n" amounts for the chosen quantity, and its
        // net carb value is carbs minus fiber minus sugar alcohols without clamping, so it can be
        // negative.
        add_ingredients_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception, including a position outside the list, skips everything after it
                // in this click, so the screen stays open.
                try {

                    // The long positional list follows the constructor of
                    // Datamodel_Firebase_voice_adapter, with zeros placed between the nutrient
                    // values, so inserting or dropping one argument shifts every field after it.
                    Datamodel_Firebase_voice_adapter datamodel_firebase_voice_adapter = new Datamodel_Firebase_voice_adapter(item_name, item_id, brand_name,
                            "", add_source, serving_unit, "M", "",
                            "", "",
                            date_send, date_send, serving_size_qty_double_n, serving_weight_grams_api, carb_double_n - fiber_double_n - sugar_alcholos_n, 0, total_fat_double_n, 0, saturated_fat_double_n, 0, polysaturated_fat_double_n, 0, monosaturated_fat_double_n, 0, fatty_acid_double_n, 0, carb_double_n, 0,
                            fiber_double_n, 0, sugar_double_n, 0, cholesterol_double_n, 0,
                            sodium_double_n, 0, protein_double_n, 0, vitamin_a_double_n,
                            0, vitamin_c_double_n, 0, vitamin_d_double_n, 0, calcium_double_n, 0, 0, iron_double_n, 0, potassium_double_n, calories_double_n, 0, caffeine_double_n, 0,
                            copper_double_n, 0, a_sugar_double_n, 0, folate_double_n, 0, manganese_double_n, 0, niacin_double_n, 0, pantothenic_acid_double_n, 0, phosphorus_double_n, 0, ribotlavin_double_n, 0, selenium_double_n, 0, vitamin_b6_double_n, 0, vitamin_b12_double_n, 0, vitamin_e_double_n, 0, vitamin_k_double_n, 0, water_double_n, 0, zinc_double_n, 0, diabetic_carbs_n, sugar_alcholos_n, caffeine_double_n, vitamin_b1_n, vitamin_b2_n, vitamin_b3_n, list_Serving,emoji);
                    mApp.setDatamodel_firebase_webrecipy(datamodel_firebase_voice_adapter);
                    // An empty list starts fresh with this ingredient. Otherwise, when the screen
                    // was opened from a custom recipe ("custom_recipe_click" equal to "yes"), the
                    // entry at the "position" extra is removed first and the new record appended,
                    // so an edited ingredient moves to the end of the list.
                    if (mApp.getWeb_recipe_list().size() == 0) {
                        List<Datamodel_Firebase_voice_adapter> list = new ArrayList<>();
                        list.add(datamodel_firebase_voice_adapter);
                        mApp.setWeb_recipe_list(list);
                    } else {
                        List<Datamodel_Firebase_voice_adapter> list = new ArrayList<>();
                        list = mApp.getWeb_recipe_list();
                        if(getIntent().getStringExtra("custom_recipe_click")!=null){
                            if(getIntent().getStringExtra("custom_recipe_click").equals("yes")) {
                                // getIntExtra yields an int, so this removes by index; a position
                                // past the end throws IndexOutOfBoundsException into the outer
                                // catch.
                                list.remove(getIntent().getIntExtra("position",0));
                                mApp.setWeb_recipe_list(list);
                            }
                        }
                        list.add(datamodel_firebase_voice_adapter);
                        mApp.setWeb_recipe_list(list);
                    }
                    // The recipe type is forwarded as an int to recipy_ingredients, together with
                    // the optional "insta_recipe" text.
                    int type = getIntent().getIntExtra("type", 0);
                    Intent intent = new Intent(MainActivity_food_show.this, recipy_ingredients.class);
                    intent.putExtra("type", type);
                    try {
                        intent.putExtra("insta_recipe", getIntent().getStringExtra("insta_recipe"));
                    } catch (Exception e) {
                    }
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the ingredient list does
                    // not return to it.
                    finish();
                } catch (Exception e) {
                }
            }
        });

        // Adds this food to the meal named by mApp.getMeal_name, or replaces one of its
        // ingredients when the "double_value" extra is 555. The meal totals are written first and
        // the ingredient document only after that write completes, and the screen closes without
        // waiting for either.
        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name already in the list is not added twice, so meal_in_list keeps one entry
                // per food name.
                if (!meal_in_list.contains(item_name)) {
                    meal_in_list.add(item_name);
                }
                mApp.setTotal_meal_items(meal_in_list.size());
                // The ingredient record's net carbs come from the base values, clamped at 0, while
                // its other nutrients use the "_n" amounts for the chosen quantity.
                double net_carbs = carb_double - fiber_double - sugar_alcholos;
                if(net_carbs<0) {
                    net_carbs =0 ;
                }
                // Ingredient record with an empty meal letter and "T" in the next slot; it goes
                // under the meal's Meal_Food collection, not into Track_food.
                Datamodel_Firebase datamodel_firebase_f = new Datamodel_Firebase(item_name, item_id, brand_name, "", add_source, serving_unit, "T", "",
                        "", "",
                        date_send, serving_size_qty_double_n, serving_weight_grams_api, net_carbs, 0, total_fat_double_n, 0, saturated_fat_double_n, 0, polysaturated_fat_double_n, 0, monosaturated_fat_double_n, 0, 0, 0, carb_double_n, 0,
                        fiber_double_n, 0, sugar_double_n, 0, cholesterol_double_n, 0,
                        sodium_double_n, 0, protein_double_n, 0, vitamin_a_double_n,
                        0, vitamin_c_double_n, 0, vitamin_d_double_n, 0, 0, 0, 0, iron_double_n, 0, potassium_double_n, calories_double_n, 0, caffeine_double_n, 0,
                        copper_double_n, 0, a_sugar_double_n, 0, folate_double_n, 0,
                        manganese_double_n, 0, niacin_double_n, 0, pantothenic_acid_double_n, 0,
                        phosphorus_double_n, 0, ribotlavin_double_n, 0, selenium_double_n,
                        0, vitamin_b6_double_n, 0, vitamin_b12_double_n, 0, vitamin_e_double_n,
                        0, vitamin_k_double_n, 0, water_double_n, 0, zinc_double_n, 0, diabetic_carbs, sugar_alcholos, caffeine_double, vitamin_b1_n, vitamin_b2_n, vitamin_b3_n, list_Serving,emoji);

                Datamodel_firebase_Meal datamodel_firebase_meal;
                // Replace: each total becomes stored meal total + new "_n" amount − the original
                // intent value, and count_meal is kept. E.g. stored fat 30, original fat 8 and new
                // fat 12 give 34. Net carbs are max(0, carb_n − fiber_n) + max(0, stored net) −
                // max(0, carb − fiber): with 8, 3, 12, 6 and 2 that is 5 + 12 − 4 = 13.
                if (getIntent().getIntExtra("double_value", 0) == 555) {

                    datamodel_firebase_meal = new Datamodel_firebase_Meal(mApp.getMeal_name(), meal_in_list, convert_input_string(mApp.getMeal_quantity()), count_meal ,
                            (carb_double_n-fiber_double_n<0 ? 0 : carb_double_n-fiber_double_n) + (firebase_net_carb_total<0? 0 : firebase_net_carb_total) - (convert_input_string(carb)-convert_input_string(fiber)<0 ? 0:convert_input_string(carb)-convert_input_string(fiber)), 0, total_fat_double_n + total_fat_double_meal - convert_input_string(total_fat), 0, saturated_fat_double_n + saturated_fat_double_meal - convert_input_string(saturated_fat), 0, polysaturated_fat_double_n + polysaturated_fat_double_meal - convert_input_string(polysaturated_fat), 0, monosaturated_fat_double_n + monosaturated_fat_double_meal - convert_input_string(monosaturadted_fat), 0, fatty_acid_double_n + fatty_acid_double_meal - convert_input_string(fatty_acid), 0, carb_double_n + carb_double_meal - convert_input_string(carb), 0,
                            fiber_double_n + fiber_double_meal - convert_input_string(fiber), 0, sugar_double_n + sugar_double_meal - convert_input_string(sugars), 0, cholesterol_double_n + cholesterol_double_meal - convert_input_string(cholesterol), 0,
                            sodium_double_n + sodium_double_meal - convert_input_string(sodium), 0, protein_double_n + protein_double_meal - convert_input_string(protein), 0, vitamin_a_double_n + vitamin_a_double_meal - convert_input_string(vitamin_a),
                            0, vitamin_c_double_n + vitamin_c_double_meal - convert_input_string(vitamin_c), 0, vitamin_d_double_n + vitamin_d_double_meal - convert_input_string(vitamin_d), 0,
                            calcium_double_n + calcium_double_meal - convert_input_string(calcium),
                            0, 0, iron_double_n + iron_double_meal - convert_input_string(iron), 0,
                            potassium_double_n + potassium_double_meal - convert_input_string(potassium), calories_double_n + calories_double_meal - convert_input_string(calories), 0,
                            caffeine_double_n + caffeine_double_meal - convert_input_string(caffeine_st),
                            0, copper_double_n + copper_double_meal - convert_input_string(copper_st), 0,
                            a_sugar_double_n + a_sugar_double_meal - convert_input_string(a_sugar_st), 0, folate_double_n + folate_double_meal - convert_input_string(folate_st),
                            0, manganese_double_n + manganese_double_meal - convert_input_string(mangasnese_st),
                            0, niacin_double_n + niacin_double_meal - convert_input_string(niacin_st),
                            0, pantothenic_acid_double_n + pantothenic_acid_double_meal - convert_input_string(pantothenic_acid_st), 0,
                            phosphorus_double_n + phosphorus_double_meal - convert_input_string(phosphorus_st), 0,
                            ribotlavin_double_n + ribotlavin_double_meal - convert_input_string(riboflavin_st),
                            0, selenium_double_n + selenium_double_meal - convert_input_string(selenium_st), 0,
                            vitamin_b6_double_n + vitamin_b6_double_meal - convert_input_string(vitamin_b6_st), 0, vitamin_b12_double_n + vitamin_b12_double_meal - convert_input_string(vitamin_b12_st),
                            0, vitamin_e_double_n + vitamin_e_double_meal - convert_input_string(vitamin_e_st), 0, vitamin_k_double_n + vitamin_k_double_meal - convert_input_string(vitamin_k_st),
                            0, water_double_n + water_double_meal - convert_input_string(water_st), 0,
                            zinc_double_n + zinc_double_meal - convert_input_string(zinc_st), 0,
                            diabetic_carbs_n + diabetic_carbs_meal - convert_input_string(diabetic_carbs_st), sugar_alcholos_n + sugar_alcholos_double_meal - convert_input_string(sugar_alcholos_st), caffeine_double_meal + caffeine_double_n-convert_input_string(caffeine_st),vitamin_b1_meal+vitamin_b1_n-convert_input_string(vitamin_b1_st),vitamin_b2_meal+vitamin_b2_n-convert_input_string(vitamin_b2_st),vitamin_b3_meal+vitamin_b3_n-convert_input_string(vitamin_b3_st),emoji);

                } else {
                    // New ingredient: each total is stored meal total + "_n" amount, and the count
                    // becomes count_meal + 1. E.g. stored net carbs 12, carb_n 8 and fiber_n 3
                    // give 5 + 12 = 17; these meal net carbs do not subtract sugar alcohols.
                    datamodel_firebase_meal = new Datamodel_firebase_Meal(mApp.getMeal_name(), meal_in_list, convert_input_string(mApp.getMeal_quantity()), count_meal + 1, (carb_double_n-fiber_double_n<0 ? 0 : carb_double_n-fiber_double_n) + (firebase_net_carb_total<0? 0 : firebase_net_carb_total), 0, total_fat_double_n + total_fat_double_meal, 0, saturated_fat_double_n + saturated_fat_double_meal, 0, polysaturated_fat_double_n + polysaturated_fat_double_meal, 0, monosaturated_fat_double_n + monosaturated_fat_double_meal, 0, fatty_acid_double_n + fatty_acid_double_meal, 0, carb_double_n + carb_double_meal, 0,
                            fiber_double_n + fiber_double_meal, 0, sugar_double_n + sugar_double_meal, 0, cholesterol_double_n + cholesterol_double_meal, 0,
                            sodium_double_n + sodium_double_meal, 0, protein_double_n + protein_double_meal, 0, vitamin_a_double_n + vitamin_a_double_meal,
                            0, vitamin_c_double_n + vitamin_c_double_meal, 0, vitamin_d_double_n + vitamin_d_double_meal, 0, calcium_double_n + calcium_double_meal, 0, 0, iron_double_n + iron_double_meal, 0, potassium_double_n + potassium_double_meal, calories_double_n + calories_double_meal, 0,
                            caffeine_double_n + caffeine_double_meal, 0, copper_double_n + copper_double_meal, 0, a_sugar_double_n + a_sugar_double_meal, 0, folate_double_n + folate_double_meal, 0, manganese_double_n + manganese_double_meal, 0, niacin_double_n + niacin_double_meal, 0, pantothenic_acid_double_n + pantothenic_acid_double_meal, 0, phosphorus_double_n + phosphorus_double_meal, 0, ribotlavin_double_n + ribotlavin_double_meal, 0, selenium_double_n + selenium_double_meal, 0, vitamin_b6_double_n + vitamin_b6_double_meal, 0, vitamin_b12_double_n + vitamin_b12_double_meal, 0, vitamin_e_double_n + vitamin_e_double_meal, 0, vitamin_k_double_n + vitamin_k_double_meal, 0, water_double_n + water_double_meal, 0, zinc_double_n + zinc_double_meal, 0, diabetic_carbs_n + diabetic_carbs_meal, sugar_alcholos_n + sugar_alcholos_double_meal, caffeine_double_meal + caffeine_double_n,vitamin_b1_meal+vitamin_b1_n,vitamin_b2_meal+vitamin_b2_n,vitamin_b3_meal+vitamin_b3_n,emoji);

                }
                // Nothing is written when no user is signed in, though the screen still closes.
                if (mFirebaseAuth.getCurrentUser() != null) {

                    final Datamodel_firebase_Meal finalDatamodel_firebase_meal = datamodel_firebase_meal;
                    // Reads the meal document first and writes the totals only when the read
                    // produced a result. The ingredient write starts when the totals write
                    // completes, whatever its outcome.
                    mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name()).document(mApp.getMeal_name()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(final Task<DocumentSnapshot> task) {
                            if (task.getResult() != null) {
                                mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name()).document(mApp.getMeal_name()).set(finalDatamodel_firebase_meal).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        // With 555 the ingredient document named by the "id" extra
                                        // is overwritten; otherwise a new document with a
                                        // generated id is added under Meal_Food.
                                        if (getIntent().getIntExtra("double_value", 0) == 555) {
                                            mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name()).document(mApp.getMeal_name()).collection("Meal_Food").document(getIntent().getStringExtra("id")).set(datamodel_firebase_f);
                                        } else {
                                            mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name()).document(mApp.getMeal_name()).collection("Meal_Food").add(datamodel_firebase_f);

                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                // Closes at once; the Firestore writes started above are not awaited.
                finish();

            }
        });

        // Behaviour depends on the button's label: "next", set by Init for the recipe-detail view,
        // opens save_recipy; any other label tracks the food or saves an edit.
        track_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (track_button.getText().toString().equals(getResources().getString(R.string.next))) {
                    int type = getIntent().getIntExtra("type", 0);
                    Intent intent = new Intent(MainActivity_food_show.this, save_recipy.class);
                    CustomSharedPreference cm =new CustomSharedPreference(MainActivity_food_show.this);
                    // Clears the "custom_save_first" preference to an empty string before
                    // save_recipy opens; this screen stays open underneath.
                    cm.setkeyvalue("custom_save_first","");

                    intent.putExtra("type", type);
                    try {
                        intent.putExtra("insta_recipe", getIntent().getStringExtra("insta_recipe"));
                    } catch (Exception e) {
                    }
                    startActivity(intent);
                } else {
                    // Raises two counters: track_count through the shared preferences editor and
                    // trackFoodCount through the preference wrapper.
                    Utils.sharedPreferences_editer(MainActivity_food_show.this).putInt("track_count", Utils.track_count(MainActivity_food_show.this) + 1).apply();

                    int tracked_foodCount= Pref.getintkeyvalue("trackFoodCount");
                  Pref.setintkeyvalue("trackFoodCount",tracked_foodCount+1);

                    String accept_meal_down;
                    // Maps the chosen tab to the meal letter stored with the record and logs an
                    // event for that meal; any value outside 0 to 3 is saved as breakfast.
                    if (food_time == 0) {
                        accept_meal_down = "B";
                        Utils.analytics(MainActivity_food_show.this, "breakfast_tracked", "breakfast_tracked", "");
                    } else if (food_time == 1) {
                        accept_meal_down = "L";
                        Utils.analytics(MainActivity_food_show.this, "lunch_tracked", "lunch_tracked", "");
                    } else if (food_time == 2) {
                        accept_meal_down = "S";
                        Utils.analytics(MainActivity_food_show.this, "snack_tracked", "snack_tracked", "");
                    } else if (food_time == 3) {
                        accept_meal_down = "D";
                        Utils.analytics(MainActivity_food_show.this, "dinner_tracked", "dinner_tracked", "");
                        // Dinner tracking also raises DinnerCount and sets "is_food_track" to
                        // "true".
                        int customFoodCount=Pref.getintkeyvalue("DinnerCount");
                        Log.d("keto_measurement", "onClick: dinner count : "+customFoodCount);
                        Pref.setintkeyvalue("DinnerCount",customFoodCount+1);

                        Pref.setkeyvalue("is_food_track", "true");


                    } else {
                        accept_meal_down = "B";
                    }
                    // Records the food in Recent_food with a flag for this meal, using
                    // datamodel_recent, which holds the unscaled values.
                    check_avialbale(item_name, datamodel_recent, accept_meal_down);

                    // Net carbs of the tracked record come from the "_n" amounts, clamped at 0.
                    // E.g. 10 g carbs, 6 g fiber and 5 g sugar alcohols give −1, saved as 0.
                    double net_carbs = carb_double_n - fiber_double_n - sugar_alcholos_n;
                    if (net_carbs < 0) {
                        net_carbs = 0;
                    }
                    Datamodel_Firebase datamodel_firebase_f = new Datamodel_Firebase(item_name, item_id, brand_name, accept_meal_down, add_source, serving_unit, "T", "",
                            "", "",
                            date_send, serving_size_qty_double_n, serving_weight_grams_api, net_carbs, 0, total_fat_double_n, 0, saturated_fat_double_n, 0, polysaturated_fat_double_n, 0, monosaturated_fat_double_n, 0, fatty_acid_double_n, 0, carb_double_n, 0,
                            fiber_double_n, 0, sugar_double_n, 0, cholesterol_double_n, 0,
                            sodium_double_n, 0, protein_double_n, 0, vitamin_a_double_n,
                            0, vitamin_c_double_n, 0, vitamin_d_double_n, 0, calcium_double_n, 0, 0, iron_double_n, 0, potassium_double_n, calories_double_n, 0, caffeine_double_n, 0,
                            copper_double_n, 0, a_sugar_double_n, 0, folate_double_n, 0, manganese_double_n, 0, niacin_double_n, 0, pantothenic_acid_double_n, 0, phosphorus_double_n, 0, ribotlavin_double_n, 0, selenium_double_n, 0, vitamin_b6_double_n, 0, vitamin_b12_double_n, 0, vitamin_e_double_n, 0, vitamin_k_double_n, 0, water_double_n, 0, zinc_double_n, 0, diabetic_carbs_n, sugar_alcholos_n, caffeine_double_n, vitamin_b1_n, vitamin_b2_n, vitamin_b3_n, list_Serving,emoji);
                    // type "0" adds a new Track_food document. Any other type is an edit: the old
                    // row named by Id is deleted, from the local meal table for "LDB" sources and
                    // from Track_food otherwise, and a new document is added, so the edited entry
                    // gets a new id.
                    if (type.equals("0")) {
                        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                            FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Track_food").add(datamodel_firebase_f);
                        }
                    } else {
                        // For "LDB" the table is chosen by food_time_get, the meal the entry was
                        // saved under, even if another tab is now selected; the new copy goes to
                        // Firestore when a user is signed in.
                        if (add_source.equals("LDB")) {
                            if (food_time_get == 0) {
                                database_app.delete_breakfast(Id);
                            } else if (food_time_get == 1) {
                                database_app.delete_lunch(Id);
                            } else if (food_time_get == 2) {
                                database_app.delete_snack(Id);
                            } else if (food_time_get == 3) {
                                database_app.delete_dinner(Id);
                            }
                            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Track_food").add(datamodel_firebase_f);
                            }
                        } else {
                            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                // The delete and the add are both started without waiting for each
                                // other, so they complete independently.
                                FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Track_food").document(Id).delete();
                                FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Track_food").add(datamodel_firebase_f);
                            }
                        }
                    }
                    // A first_food_enter count of 10 is reset to 0.
                    if (Utils.first_food_enter(MainActivity_food_show.this) == 10)
                        Utils.sharedPreferences_editer(MainActivity_food_show.this).putInt("first_food_enter", 0).apply();

                    // Folds the saved record into the day's NutritionAnalysisData totals;
                    // analysis_module reads this activity's fields later, from a Firestore
                    // callback.
                    new analysis_module().execute(datamodel_firebase_f);
                    // Sets direct_insert to 5, outside the 0 to 3 range that first_time_click
                    // treats as a meal chosen in advance, before returning to MainActivity.
                    mApp.setDirect_insert(5);
                    Intent intent = new Intent(MainActivity_food_show.this, MainActivity.class);
                    startActivity(intent);
                finish();
                }
            }
        });

        sugar_alcholos_add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_sugar_alcholos(v);
            }
        });

        sugar_alcholos_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_sugar_alcholos(v);
            }
        });

        // Tapping the carb summary opens the same serving popup as the serving row.
        point_rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contain_textview.performClick();

            }
        });

        // Serving popup: a quantity box with a live calorie preview and a unit picker. OK applies
        // the choice through set_serving, and Cancel closes without changing anything.
        contain_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // aPosition starts at 0 and is moved to the stored unit below; if serving_unit is
                // not among the labels, the first unit stays selected.
                aPosition = 0;
                Utils.analytics(MainActivity_food_show.this, "food_servingchange", "food_servingchange", "");
                LayoutInflater layoutInflater = (LayoutInflater) v.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                final View customView = layoutInflater.inflate(R.layout.popup_serving, null);

                // Full-screen focusable window, so the edit box receives the keyboard and taps
                // outside do not reach the screen beneath.
                final PopupWindow mpopupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
                mpopupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);
                customView.findViewById(R.id.shadowView).setVisibility(View.VISIBLE);

                Button ok_button = customView.findViewById(R.id.ok_button);
                Button cancel_button = customView.findViewById(R.id.cancel_button);
                TextView point_calories_textview = customView.findViewById(R.id.point_calories_textview);
                TextView point_calories_program_textview = customView.findViewById(R.id.point_calories_program_textview);
                final EditText serving_edittext = customView.findViewById(R.id.serving_edittext);
                // Entry is limited by DecimalDigitsInputFilter configured with 6 and 2.
                serving_edittext.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6,2)});
                final NumberPicker thirdserving = customView.findViewById(R.id.third_serving);

                serving_edittext.setText(serving_set);
                // If no lookup has filled the labels yet, the picker offers only serving_unit.
                if (third_serving.length == 0) {
                    third_serving = new String[1];
                    third_serving[0] = serving_unit;
                }
                // The picker range 0 to length − 1 matches the label array handed to
                // setDisplayedValues.
                thirdserving.setMinValue(0);
                thirdserving.setMaxValue(third_serving.length - 1);
                thirdserving.setDisplayedValues(third_serving);

                // Selects the last label equal to serving_unit. For the "123" id with a stored
                // quantity above 1, the reference weight becomes the weight of the list_Serving
                // entry at that index; an index outside list_Serving throws and is ignored.
                for (int i = 0; i < third_serving.length; i++) {
                    if (third_serving[i].equals(serving_unit)) {
                        aPosition = i;
                        thirdserving.setValue(aPosition);
                        if (Utils.check_null_string(getIntent().getStringExtra("item_id_firebase"))) {
                           if (getIntent().getStringExtra("item_id_firebase").equals("123")) {
                                try {
                                    if (convert_input_string(serving_size_qty) > 1)
                                        serving_weight_grams_api = list_Serving.get(aPosition).getServing_weight();
                                } catch (Exception e){
                                }

                            }

                        }
                    }

                }
                // Reads back the box just filled with serving_set, so the serving fields match it;
                // text such as "." fails to parse and the catch keeps the previous numbers.
                try {
                    serving_size_qty = serving_edittext.getText().toString();

                    serving_set = serving_size_qty;
                    serving = convert_input_string(serving_size_qty);
                    serving_size_qty_double = convert_input_string(serving_size_qty);
                    serving_size_qty_double_n = convert_input_string(serving_size_qty);
                } catch (Exception e) {
                }

                // With the "cf" extra, calories_double is overwritten from the "calories" extra,
                // or set to 0 when that extra is rejected, so the preview and later set_serving
                // calls scale from that figure.
                if (Objects.equals(getIntent().getStringExtra("cf"), "cf")) {
                    if (Utils.check_null_string(getIntent().getStringExtra("calories")))
                        calories_double = convert_input_string(getIntent().getStringExtra("calories"));
                    else
                        calories_double = 0;
                }

                // Shows the starting preview for the prefilled quantity and selected unit.
                get_point_popup(aPosition,convert_input_string(serving_edittext.getText().toString()),point_calories_textview,point_calories_program_textview);
                // Live calorie preview: each edit shows ser(0, calories_double, aPosition, typed
                // quantity) rounded to a whole number, with commas read as dots; an empty box or a
                // lone "." leaves the previous figure.
                serving_edittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        if(charSequence.length()!=0)
                            if (Utils.check_null_string(serving_edittext.getText().toString())) {
                                if (!serving_edittext.getText().toString().equals(".")) {
                                    point_calories_program_textview.setText(getResources().getString(R.string.calories));
                                    point_calories_textview.setText(((int) Math.round(ser(0, calories_double, aPosition, convert_input_string(serving_edittext.getText().toString().replace(",", ".")))))+"");
                                }
                            }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Changing the unit recomputes the preview with the typed quantity, or with 0 when
                // the box is empty or holds ".", which shows 0 calories.
                thirdserving.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                        aPosition = picker.getValue();
                        double cal_per_serv = 0;

                        if (Utils.check_null_string(serving_edittext.getText().toString())) {
                            if (!serving_edittext.getText().toString().equals(".")) {

                                cal_per_serv = convert_input_string(serving_edittext.getText().toString());

                            }
                        }
                        if (Utils.check_null_string(serving_edittext.getText().toString())) {
                            if (!serving_edittext.getText().toString().equals(".")) {
                                point_calories_program_textview.setText(R.string.calories);
                                point_calories_textview.setText((int) Math.round(ser(0, calories_double, aPosition, cal_per_serv)) + "");
                            }
                        } else {
                            if (!serving_edittext.getText().toString().equals(".")) {
                                point_calories_program_textview.setText(R.string.calories);
                                point_calories_textview.setText((int) Math.round(ser(0, calories_double, aPosition, cal_per_serv)) + "");
                            }
                        }


                    }
                });

                // Applies the popup. The quantity fields are stored from the text first; then "0",
                // "." or "0." is replaced by "1" before set_serving runs with the chosen picker
                // index. An empty box does nothing and the popup stays open.
                ok_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.check_null_string(serving_edittext.getText().toString())) {

                            try {
                                serving_size_qty = serving_edittext.getText().toString();

                                serving_set = serving_size_qty;
                                serving = convert_input_string(serving_size_qty);
                                serving_size_qty_double = convert_input_string(serving_size_qty);
                                serving_size_qty_double_n = convert_input_string(serving_size_qty);
                            } catch (Exception e) {
                            }

                            if (serving_edittext.getText().toString().equals("0") || serving_edittext.getText().toString().equals(".") || serving_edittext.getText().toString().equals("0.")) {
                                serving_edittext.setText("1");
                            }
                            get_point_popup(aPosition, convert_input_string(serving_edittext.getText().toString()),point_calories_textview,point_calories_program_textview);



                            // The unit label follows the picker index, so the label and the
                            // measure used by serving_cal stay paired.
                            serving_unit = third_serving[aPosition];
                            // The quantity is passed twice: once as the value shown and stored,
                            // once as the amount serving_cal multiplies by.
                            set_serving(convert_input_string(serving_edittext.getText().toString()), aPosition, convert_input_string(serving_edittext.getText().toString()));
                            mpopupWindow.dismiss();

                        }

                    }
                });

                cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mpopupWindow.dismiss();

                    }
                });
            }
        });

        // Overflow menu whose only handled item opens the nutrition edit popup. The locale is
        // applied again first so the inflated menu uses the saved language.
        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextThemeWrapper ctw = new ContextThemeWrapper(MainActivity_food_show.this, R.style.CustomPopupTheme);
                PopupMenu popupMenu = new PopupMenu(ctw, done_button);
                Pref = new CustomSharedPreference(MainActivity_food_show.this);
                String  set_lan_key = Pref.getLanguagekeyvalue("language");
                Utils.setAppLocale(set_lan_key,MainActivity_food_show.this);
                popupMenu.getMenuInflater().inflate(R.menu.food_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.nutrition:
                                popup_view_edit_nutrition(v);
                                break;

                        }
                        return true;
                    }
                });

                popupMenu.show();
            }
        });

        // Each meal tab stores its index in food_time and restyles all four tabs: the chosen one
        // gets the filled background and white text, the rest the white background and dark text.
        // Breakfast is index 0, lunch 1, snack 2 and dinner 3.
        tv_breakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                food_time = 0;
                tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.cont_button));
                tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.ract_round_white));
                tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.ract_round_white));
                tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.ract_round_white));
                tv_breakfast.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.white));
                tv_lunch.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.mblack));
                tv_snack.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.mblack));
                tv_dinner.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.mblack));

            }
        });

        tv_lunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                food_time = 1;
                tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.cont_button));
                tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.ract_round_white));
                tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.ract_round_white));
                tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.ract_round_white));
                tv_lunch.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.white));
                tv_breakfast.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.mblack));
                tv_snack.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.mblack));
                tv_dinner.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.mblack));

            }
        });

        tv_snack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                food_time = 2;
                tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.cont_button));
                tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.ract_round_white));
                tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.ract_round_white));
                tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.ract_round_white));
                tv_snack.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.white));
                tv_breakfast.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.mblack));
                tv_lunch.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.mblack));
                tv_dinner.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.mblack));

            }
        });

        tv_dinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                food_time = 3;
                tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.cont_button));
                tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.ract_round_white));
                tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.ract_round_white));
                tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity_food_show.this, R.drawable.ract_round_white));
                tv_dinner.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.white));
                tv_breakfast.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.mblack));
                tv_lunch.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.mblack));
                tv_snack.setTextColor(ContextCompat.getColor(MainActivity_food_show.this, R.color.mblack));

            }
        });

        // Shows the grade explanation popup; it is focusable, so it closes through its own layout
        // or the back key.
        grade_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater = (LayoutInflater) v.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                final View customView = layoutInflater.inflate(R.layout.grade_popupview, null);
                PopupWindow mpopupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
                mpopupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);
            }
        });
        // Toggles the detailed nutrient section and swaps the fixed English labels "Hide" and
        // "Show".
        h_s_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contain_layout.getVisibility() == View.GONE) {
                    h_s_tv.setText("Hide");
                    contain_layout.setVisibility(View.VISIBLE);
                } else if (contain_layout.getVisibility() == View.VISIBLE) {
                    h_s_tv.setText("Show");
                    contain_layout.setVisibility(View.GONE);
                }
            }
        });

        // The arrow finishes directly and, unlike onBackPressed, does not set mApp's temp_resume
        // flag.
        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });

        // Index 0 shows the two-part text through set_color and index 1 the single text.
        diabetic_detail_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_detail(v, 0);
            }
        });

        sugar_detain_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_detail(v, 1);
            }
        });



        // Calls Utils.inAppReview at most once: only when barcode_count is exactly 1, and the flag
        // is stored before the call so a failing call is not repeated. Exceptions are only logged.
        try {
        if(!Pref.getbooleankey("barcodeCountAppReview") && Pref.getintkeyvalue("barcode_count") == 1 )
        {
            Pref.setbooleankey("barcodeCountAppReview",true);
            Utils.inAppReview(MainActivity_food_show.this,MainActivity_food_show.this);
        }
        } catch (Exception e) {
           Log.d("keto_measurement", "onClick: barcodeCountAppReview :");
        }

    }

    // Subtracts the food's nutrient values from the stored totals of the given meal.
    private Datamodel_Firebase minus_daily_data(main_model_class daily_data, Datamodel_Firebase main_obj_firebase, String meal_type) {
        // Picks the meal slot by letter or full name; any other type, including "D", means dinner.
        // Each nutrient of the result is slot − food, e.g. a breakfast total of 40 g carbs minus a
        // 12 g food gives 28 g, while the item fields come from this screen and the serving array
        // and emoji from the slot. A null slot makes the getters throw, and an empty record is
        // returned instead.
        Datamodel_Firebase obj_firebase_to_add_in_breakfast = new Datamodel_Firebase();
        Datamodel_Firebase return_data1 = new Datamodel_Firebase();
        try {
            Datamodel_Firebase old_object;
            if (meal_type.equals("B") || meal_type.equals("Breakfast")) {
                old_object = daily_data.getBreakfast();
            } else if (meal_type.equals("L") || meal_type.equals("Lunch")) {
                old_object = daily_data.getLunch();
            } else if (meal_type.equals("S") || meal_type.equals("Snack")) {
                old_object = daily_data.getSnack();
            } else {
                old_object = daily_data.getDinner();
            }
            Datamodel_Firebase return_data = new Datamodel_Firebase(item_name, item_id, brand_name, meal_type, add_source, serving_unit, "T",
                    "", "", "", date_send, serving_size_qty_double_n,
                    serving_weight_grams_api,
                    old_object.getNet_carb_gram() - main_obj_firebase.getNet_carb_gram(), 0.0,
                    old_object.getFat_gram() - main_obj_firebase.getFat_gram(), 0.0,
                    old_object.getSaturated_fat_gram() - main_obj_firebase.getSaturated_fat_gram(), 0.0,
                    old_object.getPolyunsaturated_fat_gram() - main_obj_firebase.getPolyunsaturated_fat_gram(), 0.0,
                    old_object.getMonounsaturated_fat_gram() - main_obj_firebase.getMonounsaturated_fat_gram(), 0.0,
                    old_object.getTrans_fat_gram() - main_obj_firebase.getTrans_fat_gram(), 0.0,
                    old_object.getCarbs_gram() - main_obj_firebase.getCarbs_gram(), 0.0,
                    old_object.getFiber_gram() - main_obj_firebase.getFiber_gram(), 0.0,
                    old_object.getSugar_gram() - main_obj_firebase.getSugar_gram(), 0.0,
                    old_object.getCholesterol_gram() - main_obj_firebase.getCholesterol_gram(), 0.0,
                    old_object.getSodium_gram() - main_obj_firebase.getSodium_gram(), 0.0,
                    old_object.getProtein_gram() - main_obj_firebase.getProtein_gram(), 0.0,
                    old_object.getVitamina_gram() - main_obj_firebase.getVitamina_gram(), 0.0,
                    old_object.getVitaminc_gram() - main_obj_firebase.getVitaminc_gram(), 0.0,
                    old_object.getVitamind_gram() - main_obj_firebase.getVitamind_gram(), 0.0,
                    old_object.getCalcium_gram() - main_obj_firebase.getCalcium_gram(), 0.0,
                    0.0, old_object.getIron_gram() - main_obj_firebase.getIron_gram(), 0.0,
                    old_object.getPotassium_gram() - main_obj_firebase.getPotassium_gram(),
                    old_object.getCalories_gram() - main_obj_firebase.getCalories_gram(), 0.0,
                    old_object.getCaffeine_gram() - main_obj_firebase.getCaffeine_gram(), 0.0,
                    old_object.getCopper_gram() - main_obj_firebase.getCopper_gram(), 0.0,
                    old_object.getA_sugar_gram() - main_obj_firebase.getA_sugar_gram(), 0.0,
                    old_object.getFolate_gram() - main_obj_firebase.getFolate_gram(), 0.0,
                    old_object.getManganese_gram() - main_obj_firebase.getManganese_gram(), 0.0,
                    old_object.getNiacin_gram() - main_obj_firebase.getNiacin_gram(), 0.0,
                    old_object.getPantothenic_acid_gram() - main_obj_firebase.getPantothenic_acid_gram(), 0.0,
                    old_object.getPhosphorus_gram() - main_obj_firebase.getPhosphorus_gram(),
                    0.0, old_object.getRiboflavin_gram() - main_obj_firebase.getRiboflavin_gram(), 0.0,
                    old_object.getSelenium_gram() - main_obj_firebase.getSelenium_gram(), 0.0,
                    old_object.getVitamin_b6_gram() - main_obj_firebase.getVitamin_b6_gram(), 0.0,
                    old_object.getVitamin_b12_gram() - main_obj_firebase.getVitamin_b12_gram(), 0.0,
                    old_object.getVitamine_gram() - main_obj_firebase.getVitamine_gram(), 0.0,
                    old_object.getVitamink_gram() - main_obj_firebase.getVitamink_gram(), 0.0,
                    old_object.getWater_gram() - main_obj_firebase.getWater_gram(), 0.0,
                    old_object.getZinc_gram() - main_obj_firebase.getZinc_gram(), 0.0,
                    old_object.getDiabetic_carb() - main_obj_firebase.getDiabetic_carb(),
                    old_object.getSugar_Alcohols() - main_obj_firebase.getSugar_Alcohols(),
                    old_object.getCaffeine_gram() - main_obj_firebase.getCaffeine_gram(),
                    old_object.getCaffeine_gram() - main_obj_firebase.getCaffeine_gram(),
                    old_object.getVitamin_b2_gram() - main_obj_firebase.getVitamin_b2_gram(),
                    old_object.getVitamin_b3_gram() - main_obj_firebase.getVitamin_b3_gram(), old_object.getServingArray(), old_object.getEmoji());
            return return_data;
        } catch (Exception e) {
            return return_data1;
        }
    }

    // Adds the food's nutrient values to the given daily totals.
    private Datamodel_Firebase add_daily_data(Datamodel_Firebase object_daily, Datamodel_Firebase object_food, String meal_type) {
        Datamodel_Firebase obj_firebase_to_add_in_breakfast = new Datamodel_Firebase();
        try {
            // Each nutrient of the result is daily + food, e.g. 1200 kcal plus 250 kcal gives 1450
            // kcal. Item fields come from this screen, the serving array and emoji from
            // object_daily; a null argument makes the getters throw and an empty record is
            // returned.
            Datamodel_Firebase return_data = new Datamodel_Firebase(item_name, item_id, brand_name, meal_type, add_source, serving_unit,
                    "T", "", "", "", date_send, serving_size_qty_double_n, serving_weight_grams_api,
                    object_daily.getNet_carb_gram() + object_food.getNet_carb_gram(), 0.0,
                    object_daily.getFat_gram() + object_food.getFat_gram(), 0.0,
                    object_daily.getSaturated_fat_gram() + object_food.getSaturated_fat_gram(), 0.0,
                    object_daily.getPolyunsaturated_fat_gram() + object_food.getPolyunsaturated_fat_gram(), 0.0,
                    object_daily.getMonounsaturated_fat_gram() + object_food.getMonounsaturated_fat_gram(), 0.0,
                    object_daily.getTrans_fat_gram() + object_food.getTrans_fat_gram(), 0.0,
                    object_daily.getCarbs_gram() + object_food.getCarbs_gram(), 0.0,
                    object_daily.getFiber_gram() + object_food.getFiber_gram(), 0.0,
                    object_daily.getSugar_gram() + object_food.getSugar_gram(), 0.0,
                    object_daily.getCholesterol_gram() + object_food.getCholesterol_gram(), 0.0,
                    object_daily.getSodium_gram() + object_food.getSodium_gram(), 0.0,
                    object_daily.getProtein_gram() + object_food.getProtein_gram(), 0.0,
                    object_daily.getVitamina_gram() + object_food.getVitamina_gram(), 0.0,
                    object_daily.getVitaminc_gram() + object_food.getVitaminc_gram(), 0.0,
                    object_daily.getVitamind_gram() + object_food.getVitamind_gram(), 0.0,
                    object_daily.getCalcium_gram() + object_food.getCalcium_gram(), 0.0, 0.0,
                    object_daily.getIron_gram() + object_food.getIron_gram(), 0.0,
                    object_daily.getPotassium_gram() + object_food.getPotassium_gram(),
                    object_daily.getCalories_gram() + object_food.getCalories_gram(), 0.0,
                    object_daily.getCaffeine_gram() + object_food.getCaffeine_gram(), 0.0,
                    object_daily.getCopper_gram() + object_food.getCopper_gram(), 0.0,
                    object_daily.getA_sugar_gram() + object_food.getA_sugar_gram(), 0.0,
                    object_daily.getFolate_gram() + object_food.getFolate_gram(), 0.0,
                    object_daily.getManganese_gram() + object_food.getManganese_gram(), 0.0,
                    object_daily.getNiacin_gram() + object_food.getNiacin_gram(), 0.0,
                    object_daily.getPantothenic_acid_gram() + object_food.getPantothenic_acid_gram(), 0.0,
                    object_daily.getPhosphorus_gram() + object_food.getPhosphorus_gram(),
                    0.0, object_daily.getRiboflavin_gram() + object_food.getRiboflavin_gram(), 0.0,
                    object_daily.getSelenium_gram() + object_food.getSelenium_gram(), 0.0,
                    object_daily.getVitamin_b6_gram() + object_food.getVitamin_b6_gram(), 0.0,
                    object_daily.getVitamin_b12_gram() + object_food.getVitamin_b12_gram(), 0.0,
                    object_daily.getVitamine_gram() + object_food.getVitamine_gram(), 0.0,
                    object_daily.getVitamink_gram() + object_food.getVitamink_gram(), 0.0,
                    object_daily.getWater_gram() + object_food.getWater_gram(), 0.0,
                    object_daily.getZinc_gram() + object_food.getZinc_gram(), 0.0,
                    object_daily.getDiabetic_carb() + object_food.getDiabetic_carb(),
                    object_daily.getSugar_Alcohols() + object_food.getSugar_Alcohols(),
                    object_daily.getCaffeine_gram() + object_food.getCaffeine_gram(),
                    object_daily.getCaffeine_gram() + object_food.getCaffeine_gram(),
                    object_daily.getVitamin_b2_gram() + object_food.getVitamin_b2_gram(),
                    object_daily.getVitamin_b3_gram() + object_food.getVitamin_b3_gram(), object_daily.getServingArray(), object_daily.getEmoji());
            return return_data;
        } catch (Exception e) {
            return obj_firebase_to_add_in_breakfast;
        }
    }

    /**
     * Looks the food up by name and builds the unit list from the first match, keeping the unit
     * and quantity the entry was saved with. The success and failure callbacks both end by filling
     * third_serving, enabling the serving row, hiding the animation and calling
     * get_all_double_value, so a lookup that fails still leaves a usable single-unit picker.
     */
    private void getOldServing(){

        // Retrofit sends nothing until enqueue, so only the call chosen by the checks below goes
        // out; this first assignment is the English default.
        Call<Datamodel_retro> call = RetrofitClient.getInstance().getApi().getnutrition_english(item_name);
        if (lan_code == 2){
            call = RetrofitClient.getInstance().getApi().getnutrition_english(item_name);
        } else if (Utils.database(MainActivity_food_show.this).equals("fr_FR")){
            call = RetrofitClient.getInstance().getApi().getnutrition(item_name, "fr_FR");
        } else if (Utils.database(MainActivity_food_show.this).equals("es_ES")){
            call = RetrofitClient.getInstance().getApi().getnutrition(item_name, "es_ES");
        } else if (Utils.database(MainActivity_food_show.this).equals("de_DE")){
            call = RetrofitClient.getInstance().getApi().getnutrition(item_name, "de_DE");
        } else if(Utils.database(MainActivity_food_show.this).equals("en_GB")) {
            call = RetrofitClient.getInstance().getApi().getnutrition(item_name, "en_GB");
        }
        call.enqueue(new Callback<Datamodel_retro>() {
            @Override
            public void onResponse(Call<Datamodel_retro> call, Response<Datamodel_retro> response) {
                try {

                    // A null body throws here and lands in the catch, which keeps the saved unit
                    // with a weight of 1.
                    if(response.body().getContacts() != null) {

                        serving_unit_foodname = response.body().getContacts().get(0).getFoodName();
                        serving_unit_api = response.body().getContacts().get(0).getServingUnit();
                        serving_weight_grams_api = response.body().getContacts().get(0).getServingWeightGrams();
                        serving_quantity_api = response.body().getContacts().get(0).getServingQty();
                        serving_size_qty_double = response.body().getContacts().get(0).getServingQty();

                        alt_measure_list = response.body().getContacts().get(0).getAltMeasures();
                        measure_item_list = new ArrayList<>();
                        if (alt_measure_list != null && alt_measure_list.size()!=0){
                            // only the first measure matching the saved unit is applied
                            int original_flag_dup = 0;
                            for(int flg = 0 ; flg < alt_measure_list.size(); flg++){
                                measure_item_list.add(alt_measure_list.get(flg).getMeasure());
                                if (alt_measure_list.get(flg).getMeasure().equals(serving_unit) && original_flag_dup == 0){

                                    serving_size_qty = String.valueOf(getIntent().getStringExtra("serving_qty"));
                                    serving_set = serving_size_qty;
                                    serving = convert_input_string(serving_size_qty);
                                    serving_size_qty_double = convert_input_string(serving_size_qty);
                                    serving_size_qty_double_n  = convert_input_string(serving_size_qty);
                                    serving_quantity_api = alt_measure_list.get(flg).getQty();
                                    // Quantities come from the intent and the weight from the
                                    // matching measure, so the entry reopens exactly as it was
                                    // saved.
                                    serving_size_qty_double = serving_size_qty_double;
                                    serving_unit_api = serving_unit;
                                    serving_weight_grams_api = alt_measure_list.get(flg).getServingWeight();
                                    original_flag_dup = 1;
                                }
                            }
                            // A saved unit missing from the looked-up measures is appended with
                            // the intent quantity and the weight from the
                            // "serving_weight_grams_api" extra, or the looked-up weight when that
                            // extra does not parse, so the entry can still reopen in its saved
                            // unit.
                            if(!measure_item_list.contains(serving_unit)) {
                                measure_item_list.add(serving_unit);
                                serving_size_qty = String.valueOf(getIntent().getStringExtra("serving_qty"));
                                try{
                                    // A missing extra becomes the text "null", which
                                    // Double.valueOf rejects; the catch then keeps the looked-up
                                    // weight.
                                    serving_weight_grams_api = Double.valueOf(String.valueOf(getIntent().getStringExtra("serving_weight_grams_api")));
                                }catch(Exception e){}
                                serving_set = serving_size_qty;
                                serving = convert_input_string(serving_size_qty);
                                serving_size_qty_double = convert_input_string(serving_size_qty);
                                serving_size_qty_double_n = convert_input_string(serving_size_qty);
                                serving_quantity_api = serving_size_qty_double;
                                serving_size_qty_double = serving_size_qty_double;
                                serving_unit_api = serving_unit;

                                alt_measure_list.add(new AltMeasure(serving_weight_grams_api, serving_unit, 0., serving_size_qty_double));
                            }
                            third_serving = measure_item_list.toArray(new String[0]);
                            contain_textview.setEnabled(true);
                            ll_serving_animation.setVisibility(View.GONE);
                        } else {
                            // No alternative measures: a "grams" entry of 1 g per 1 when the
                            // weight is known, then the saved unit if absent, then the reference
                            // serving. An unknown weight gives no "grams" entry and a weight of
                            // 1.0.
                            alt_measure_list = new ArrayList<>();
                            if(serving_weight_grams_api != null) {
                                AltMeasure altMeasure = new AltMeasure();
                                altMeasure.setQty(1d);
                                altMeasure.setServingWeight(1d);
                                alt_measure_list.add(altMeasure);
                                measure_item_list.add("grams");

                                if(!measure_item_list.contains(serving_unit)) {
                                    measure_item_list.add(serving_unit);
                                    serving_size_qty = String.valueOf(getIntent().getStringExtra("serving_qty"));
                                    try{
                                        serving_weight_grams_api = Double.valueOf(String.valueOf(getIntent().getStringExtra("serving_weight_grams_api")));
                                    }catch(Exception e){}
                                    serving_set = serving_size_qty;
                                    serving = convert_input_string(serving_size_qty);
                                    serving_size_qty_double = convert_input_string(serving_size_qty);
                                    serving_size_qty_double_n  = convert_input_string(serving_size_qty);
                                    serving_quantity_api = serving_size_qty_double;
                                    serving_size_qty_double = serving_size_qty_double;
                                    serving_unit_api = serving_unit;

                                    alt_measure_list.add(new AltMeasure(serving_weight_grams_api, serving_unit, 0., serving_size_qty_double));
                                }
                            } else{

                                serving_weight_grams_api = 1.0;
                            }

                            // The reference serving is appended in each no-measures case, labelled
                            // with serving_unit_api, which was set to the saved unit when that
                            // unit was appended just above.
                            AltMeasure altMeasure = new AltMeasure();
                            altMeasure.setQty(serving_size_qty_double);
                            altMeasure.setServingWeight(serving_weight_grams_api);
                            alt_measure_list.add(altMeasure);
                            measure_item_list.add(serving_unit_api);
                            third_serving = measure_item_list.toArray(new String[0]);
                            contain_textview.setEnabled(true);
                            ll_serving_animation.setVisibility(View.GONE);
                        }

                        get_all_double_value();
                    } else {
                        // No contacts in the body: one "Serving" measure of the intent quantity
                        // with weight 1, and the reference weight becomes 1.0.
                        AltMeasure altMeasure = new AltMeasure();
                        altMeasure.setQty(serving_size_qty_double);
                        altMeasure.setServingWeight(1d);
                        alt_measure_list.add(altMeasure);
                        measure_item_list.add("Serving");
                        serving_weight_grams_api = 1.0;

                        third_serving = measure_item_list.toArray(new String[0]);
                        contain_textview.setEnabled(true);
                        ll_serving_animation.setVisibility(View.GONE);

                        get_all_double_value();
                    }


                } catch (Exception e){
                    // Any failure while reading the body, such as an empty contact list, falls
                    // back to one measure labelled with the saved unit, quantity from the intent
                    // and weight 1.
                    e.getMessage();

                    AltMeasure altMeasure = new AltMeasure();
                    altMeasure.setQty(serving_size_qty_double);
                    altMeasure.setServingWeight(1d);
                    alt_measure_list.add(altMeasure);
                    measure_item_list.add(serving_unit);
                    serving_weight_grams_api = 1.0;
                    serving_quantity_api = serving_size_qty_double;
                    third_serving = measure_item_list.toArray(new String[0]);
                    contain_textview.setEnabled(true);
                    ll_serving_animation.setVisibility(View.GONE);
                    get_all_double_value();
                }

            }

            @Override
            public void onFailure(Call<Datamodel_retro> call, Throwable t) {
                try {
                    AltMeasure altMeasure = new AltMeasure();
                    altMeasure.setQty(serving_size_qty_double);
                    altMeasure.setServingWeight(1d);
                    alt_measure_list.add(altMeasure);
                    measure_item_list.add(serving_unit);
                    serving_weight_grams_api = 1.0;
                    serving_quantity_api = serving_size_qty_double;
                    third_serving = measure_item_list.toArray(new String[0]);
                    contain_textview.setEnabled(true);
                    ll_serving_animation.setVisibility(View.GONE);
                    get_all_double_value();
                } catch (Exception e) {
                }
            }
        });


    }



    /**
     * Closes the screen whenever the "testing_one" preference holds the text "testing_one",
     * including when returning to it from another activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        CustomSharedPreference preference = new CustomSharedPreference(MainActivity_food_show.this);
        String getsharevalue = preference.getkeyvalue("testing_one");
        if(getsharevalue.equals("testing_one")){
            finish();
        }

    }

    /**
     * Closes the database helper opened by Init; the null check covers an Init that failed before
     * creating it.
     */
    @Override
    protected void onDestroy() {
        if (database_app != null) {
            database_app.close();
        }
        super.onDestroy();
    }
    private TextView saturated_textview;

    /**
     * Binds views, gets the Firestore, Auth and App objects, and sets the screen mode. It must run
     * before getIntentdata and first_time_click, which write to these views; everything sits in
     * one try, so an exception leaves later fields null and later steps that touch them throw into
     * their own catches.
     */
    private void Init() {
        try {
            left_arrow=(ImageView)findViewById(R.id.left_arrow);
            h_s_tv=(TextView)findViewById(R.id.h_s_tv);
            contain_layout=(RelativeLayout)findViewById(R.id.contain_layout);
            grade_textview=(TextView)findViewById(R.id.grade_textview);
            point_rv=(RelativeLayout)findViewById(R.id.point_rv);
            calorie_label=(TextView)findViewById(R.id.calorie_label);
            total_point_rl = (RelativeLayout) findViewById(R.id.total_point_rl);
            head_text = (TextView) findViewById(R.id.head_text);
            type_layout = (RelativeLayout) findViewById(R.id.type_layout);
            tv_breakfast = (TextView) findViewById(R.id.tv_breakfast);
            tv_lunch = (TextView) findViewById(R.id.tv_lunch);
            tv_snack = (TextView) findViewById(R.id.tv_snack);
            tv_dinner = (TextView) findViewById(R.id.tv_dinner);
            done_button = (ImageButton) findViewById(R.id.done_button);
            // Firestore and Auth are fetched here, so add_button and the meal read depend on Init
            // having run.
            mFirebaseFirestore = FirebaseFirestore.getInstance();
            mFirebaseAuth = FirebaseAuth.getInstance();
            food_time_layout = (LinearLayout) findViewById(R.id.food_time_layout);

            item_name_textview=(TextView)findViewById(R.id.food_name_textview);
            contain_textview=(TextView)findViewById(R.id.contain_textview);
            point_textview=(TextView)findViewById(R.id.point_textview);
            point_textview_sec=(TextView)findViewById(R.id.point_textview_sec);
            calories_textview=(TextView)findViewById(R.id.clories_textview);
            saturated_textview=(TextView)findViewById(R.id.saturated_textview);
            polysaturated_textview=(TextView)findViewById(R.id.polysaturated_textview);
            monosaturated_textview=(TextView)findViewById(R.id.monosatrated_textview);
            trans_acid_textview=(TextView)findViewById(R.id.transfat_textview);
            carb_textview=(TextView)findViewById(R.id.carb_textview);
            fiber_textview=(TextView)findViewById(R.id.fiber_textview);
            sugar_textview=(TextView)findViewById(R.id.sugar_textview);
            cholesterol_textview=(TextView)findViewById(R.id.cholesterol_textview);
            sodium_textview=(TextView)findViewById(R.id.sodium_textview);
            potassium_textview=(TextView)findViewById(R.id.potassium_textview);
            protein_textview=(TextView)findViewById(R.id.protin_textview);
            vitamin_a_textview=(TextView)findViewById(R.id.vitamin_a_textview);
            vitamin_c_textview=(TextView)findViewById(R.id.vitamin_c_textview);
            calcium_textview=(TextView)findViewById(R.id.calcium_textview);
            iron_textview=(TextView)findViewById(R.id.iron_textview);
            total_fat_textview=(TextView)findViewById(R.id.total_fat_textview);
            track_button = (Button) findViewById(R.id.track_button);
            add_button = (Button) findViewById(R.id.add_button);
            add_ingredients_button = (Button) findViewById(R.id.add_ingredients_button);
            mApp = (App) getApplicationContext();
            // The selected day comes from the App object; date_changer turns its dd/MM/yyyy text
            // into the Date saved with records.
            date_show=mApp.getDate_is();
            date_send=date_changer(date_show);
            carb_progreesbar=(ProgressBar)findViewById(R.id.carb_progreesbar);
            carbs_tv=(TextView)findViewById(R.id.carbs_tv);
            fat_progressbar=(ProgressBar)findViewById(R.id.fat_progressbar);
            fat_tv=(TextView)findViewById(R.id.fat_tv);
            protein_progressbar=(ProgressBar)findViewById(R.id.protein_progressbar);
            protein_tv=(TextView)findViewById(R.id.protein_tv);
            carbs_per=(TextView)findViewById(R.id.carbs_per);
            fat_per=(TextView)findViewById(R.id.fat_per);
            protein_per=(TextView)findViewById(R.id.protein_per);
            water_textview=(TextView)findViewById(R.id.water_textview);
            alcohol_textview=(TextView)findViewById(R.id.alcohol_textview);
            selenium_textview=(TextView)findViewById(R.id.selenium_textview);

            phosphorus_textview=(TextView)findViewById(R.id.phosphorus_textview);
            pantothenic_textview=(TextView)findViewById(R.id.pantothenic_textview);
            manganese_textview=(TextView)findViewById(R.id.manganese_textview);
            folate_textview=(TextView)findViewById(R.id.folate_textview);
            caffeine_textview=(TextView)findViewById(R.id.caffeine_textview);
            copper_textview=(TextView)findViewById(R.id.copper_textview);
            zinc_textview=(TextView)findViewById(R.id.zinc_textview);
            vitamin_K_textview=(TextView)findViewById(R.id.vitamin_K_textview);
            vitamin_E_textview=(TextView)findViewById(R.id.vitamin_E_textview);
            vitamin_D_textview=(TextView)findViewById(R.id.vitamin_D_textview);
            vitamin_b12_textview=(TextView)findViewById(R.id.vitamin_b12_textview);
            vitamin_b6_textview=(TextView)findViewById(R.id.vitamin_b6_textview);

            vitamin_b3_textview=(TextView)findViewById(R.id.vitamin_b3_textview);
            vitamin_b2_textview=(TextView)findViewById(R.id.vitamin_b2_textview);
            vitamin_b1_textview=(TextView)findViewById(R.id.vitamin_b1_textview);
            sugar_alcholos_textview=(TextView)findViewById(R.id.sugar_alcholos_textview);
            diabetic_carb_textview=(TextView)findViewById(R.id.diabetic_carb_textview);
            added_sugar_textview=(TextView)findViewById(R.id.added_sugar_textview);
            net_Carb_textview=(TextView)findViewById(R.id.net_Carb_textview);
            sugar_alcholos_add_button=(ImageButton)findViewById(R.id.sugar_alcholos_add_button);
            sugar_detain_iv=(ImageView)findViewById(R.id.sugar_detain_iv);
            diabetic_detail_iv=(ImageView)findViewById(R.id.diabetic_detail_iv);

            rlrl=(RelativeLayout)findViewById(R.id.rlrl);
            nutrition_facts=(TextView)findViewById(R.id.nutrition_facts);

            tv_fat_val=(TextView)findViewById(R.id.tv_fat_val);
            tv_fat_val_sec=(TextView)findViewById(R.id.tv_fat_val_sec);
            tv_protein_val=(TextView)findViewById(R.id.tv_protein_val);
            tv_protein_val_sec=(TextView)findViewById(R.id.tv_protein_val_sec);
            tv_cal_val=(TextView)findViewById(R.id.tv_cal_val);
            tv_meal=(TextView)findViewById(R.id.tv_meal);

            txt_serving=(TextView)findViewById(R.id.txt_serving);
            tv_macro=(TextView)findViewById(R.id.tv_macro);
            ll_show_detail_sec=(LinearLayout)findViewById(R.id.ll_show_detail_sec);
            tv_recipy_name=(TextView)findViewById(R.id.tv_recipy_name);
            iv_meal=(TextView)findViewById(R.id.iv_meal);
            // The "Nutrition Facts" title is chosen from fixed strings by language key, with
            // English for any key other than fr, es and de.
            if (Pref.getLanguagekeyvalue("language").equals("fr")){
                nutrition_facts.setText("Faits Nutritionnels");
            }else if (Pref.getLanguagekeyvalue("language").equals("es")){
                nutrition_facts.setText("Hechos Nutricional");
            }else if (Pref.getLanguagekeyvalue("language").equals("de")){
                nutrition_facts.setText("N\u00e4hrwertangaben");
            }else{
                nutrition_facts.setText("Nutrition Facts");
            }


            // "im_integer_ex" equal to "yes" shows the food inside a recipe: meal tabs, serving
            // row, grade and menu are hidden, the recipe name is shown, and track_button becomes
            // "next", which its click listener checks to open save_recipy.
            if(Objects.equals(getIntent().getStringExtra("im_integer_ex"), "yes")) {
            	done_button.setVisibility(View.GONE);
            	
            	rlrl.setVisibility(View.GONE);
            	point_rv.setVisibility(View.GONE);
            	
            	total_point_rl.setVisibility(View.GONE);
            	food_time_layout.setVisibility(View.GONE);
            	tv_meal.setVisibility(View.GONE);
            	head_text.setText(R.string.nutrition_information);
            	track_button.setText(R.string.next);
            	txt_serving.setVisibility(View.GONE);
            	nutrition_facts.setVisibility(View.GONE);
            	
            	tv_macro.setVisibility(View.GONE);
            
            	ll_show_detail_sec.setVisibility(View.VISIBLE);
            	tv_recipy_name.setVisibility(View.VISIBLE);
            	tv_recipy_name.setText(mApp.getRecipy_name());
            	
            }else {
            	// Default mode shows the serving row, meal tabs and menu and labels the button
            	// "track".
            	ll_show_detail_sec.setVisibility(View.GONE);
            	tv_recipy_name.setVisibility(View.GONE);
            	done_button.setVisibility(View.VISIBLE);
            	rlrl.setVisibility(View.VISIBLE);
            	point_rv.setVisibility(View.VISIBLE);
            	txt_serving.setVisibility(View.VISIBLE);
            	nutrition_facts.setVisibility(View.VISIBLE);
            	tv_macro.setVisibility(View.VISIBLE);
            	food_time_layout.setVisibility(View.VISIBLE);
            	tv_meal.setVisibility(View.VISIBLE);
            	head_text.setText(R.string.track_food);
            	track_button.setText(R.string.track);
            
            	// When mApp holds a meal name the screen adds an ingredient to that meal: tracking
            	// controls hide, add_button shows, and the stored meal is read so add_button can
            	// add to its totals.
            	if (Utils.check_null_string(mApp.getMeal_name())) {
            
            		food_time_layout.setVisibility(View.GONE);
            		tv_meal.setVisibility(View.GONE);
            		track_button.setVisibility(View.GONE);
            		add_button.setVisibility(View.VISIBLE);
            		add_ingredients_button.setVisibility(View.GONE);
                /*fetch from firebase*/
            		if (mFirebaseAuth.getCurrentUser() != null) {
                        // The read is asynchronous; if add_button is tapped before it returns, the
                        // totals, ingredient list and count are still their defaults.
                        mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid())
                                .collection(mApp.getCollection_name()).document(mApp.getMeal_name()).get()
                                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                    @Override
                                    public void onComplete(Task<DocumentSnapshot> task) {
                                        // Only a successful read with a document that maps to
                                        // Datamodel_firebase_Meal replaces the defaults; anything
                                        // else leaves them at 0 and an empty list.
                                        if (task.isSuccessful()) {
                                            if (task.getResult() != null) {

                                                Datamodel_firebase_Meal datamodelFirebase_meal = task.getResult().toObject(Datamodel_firebase_Meal.class);
                                                if (datamodelFirebase_meal != null) {
                                                    calories_double_meal = datamodelFirebase_meal.getCalories_gram();
                                                    saturated_fat_double_meal = datamodelFirebase_meal.getSaturated_fat_gram();

                                                    carb_double_meal = datamodelFirebase_meal.getCarbs_gram();
                                                    polysaturated_fat_double_meal = datamodelFirebase_meal.getPolyunsaturated_fat_gram();
                                                    monosaturated_fat_double_meal = datamodelFirebase_meal.getMonounsaturated_fat_gram();
                                                    // Trans fat is not taken from the stored meal and
                                                    // starts at 0.
                                                    fatty_acid_double_meal = 0;
                                                    fiber_double_meal = datamodelFirebase_meal.getFiber_gram();
                                                    sugar_double_meal = datamodelFirebase_meal.getSugar_gram();
                                                    cholesterol_double_meal = datamodelFirebase_meal.getCholesterol_gram();
                                                    sodium_double_meal = datamodelFirebase_meal.getSodium_gram();
                                                    potassium_double_meal = datamodelFirebase_meal.getPotassium_gram();
                                                    protein_double_meal = datamodelFirebase_meal.getProtein_gram();
                                                    vitamin_a_double_meal = datamodelFirebase_meal.getVitamina_gram();
                                                    vitamin_c_double_meal = datamodelFirebase_meal.getVitaminc_gram();
                                                    vitamin_d_double_meal = datamodelFirebase_meal.getVitamind_gram();
                                                    calcium_double_meal = datamodelFirebase_meal.getCalcium_gram();
                                                    iron_double_meal = datamodelFirebase_meal.getIron_gram();
                                                    total_fat_double_meal = datamodelFirebase_meal.getFat_gram();
                                                    caffeine_double_meal = datamodelFirebase_meal.getCaffeine_gram();
                                                    copper_double_meal = datamodelFirebase_meal.getCopper_gram();
                                                    a_sugar_double_meal = datamodelFirebase_meal.getA_sugar_gram();
                                                    folate_double_meal = datamodelFirebase_meal.getFolate_gram();
                                                    manganese_double_meal = datamodelFirebase_meal.getManganese_gram();
                                                    niacin_double_meal = datamodelFirebase_meal.getNiacin_gram();
                                                    pantothenic_acid_double_meal = datamodelFirebase_meal.getPantothenic_acid_gram();
                                                    phosphorus_double_meal = datamodelFirebase_meal.getPhosphorus_gram();
                                                    ribotlavin_double_meal = datamodelFirebase_meal.getRiboflavin_gram();
                                                    selenium_double_meal = datamodelFirebase_meal.getSelenium_gram();
                                                    vitamin_b6_double_meal = datamodelFirebase_meal.getVitamin_b6_gram();
                                                    vitamin_b12_double_meal = datamodelFirebase_meal.getVitamin_b12_gram();
                                                    vitamin_e_double_meal = datamodelFirebase_meal.getVitamine_gram();
                                                    vitamin_k_double_meal = datamodelFirebase_meal.getVitamink_gram();
                                                    water_double_meal = datamodelFirebase_meal.getWater_gram();
                                                    zinc_double_meal = datamodelFirebase_meal.getZinc_gram();
                                                    sugar_alcholos_double_meal=datamodelFirebase_meal.getSugar_Alcohols();
                                                    diabetic_carbs_meal=datamodelFirebase_meal.getDiabetic_carb();
                                                    vitamin_b1_meal=datamodelFirebase_meal.getVitamin_b1_gram();
                                                    vitamin_b2_meal=datamodelFirebase_meal.getVitamin_b2_gram();
                                                    vitamin_b3_meal=datamodelFirebase_meal.getVitamin_b3_gram();
                                                    // Stored net carbs are kept separately because
                                                    // add_button clamps them at 0 before adding this
                                                    // food's net carbs.
                                                    firebase_net_carb_total=datamodelFirebase_meal.getNet_carb_gram();
                                                    serving_meal = convert_input_string(mApp.getMeal_quantity());

                                                    // The stored ingredient names replace meal_in_list
                                                    // and their number becomes count_meal; a missing
                                                    // list leaves both as they were.
                                                    if (datamodelFirebase_meal.getIngrediant_name() != null) {
                                                        count_meal = datamodelFirebase_meal.getIngrediant_name().size();
                                                        meal_in_list = datamodelFirebase_meal.getIngrediant_name();
                                                    }
                                                    if (datamodelFirebase_meal.getEmoji() != null) {
                                                        emoji = datamodelFirebase_meal.getEmoji();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });



                    }
            	}

            }
            first_serving = mApp.getIntegers();
            first_serving_array = new String[first_serving.size()];
            first_serving_array = first_serving.toArray(first_serving_array);
            // Opens the local database helper used to delete "LDB" entries on edit; onDestroy
            // closes it.
            database_app = new Database_App(this);
            sqLiteDatabase = database_app.getWritableDatabase();
        } catch (Exception e) {
        }
    }

    // Reads the food values from the launching intent, fills the nutrition views and builds the records to save.
    private void getIntentdata() {
        // Everything sits in one try: a number that does not parse, such as a non-numeric
        // "serving_weight_grams_api" or "net_carb" extra, stops the method there and leaves the
        // later nutrient views, the grade and the datamodel_recent and old_data records unset.
        try {
            // An accepted "type" extra marks an edit of a tracked entry: it brings the entry id,
            // original meal and source, and relabels the screen and button for editing.
            if (Utils.check_null_string(getIntent().getStringExtra("type"))) {
                add_source = getIntent().getStringExtra("add_source");
                if (Utils.check_null_string(getIntent().getStringExtra("item_id_firebase"))) {
                    add_source = "customFood";
                }
                type = getIntent().getStringExtra("type");
                Id = getIntent().getStringExtra("Id");
                food_time_get = getIntent().getIntExtra("food_time", 0);

                track_button.setText(R.string.update);
                head_text.setText(R.string.edit_food);
            }
            // This runs after the block above, so a non-null "add_source" extra replaces the
            // "customFood" value set there.
            if (getIntent() != null && getIntent().getStringExtra("add_source") != null) {
                add_source = getIntent().getStringExtra("add_source");
            }

            // A reference weight in the extras replaces the one from the serving list;
            // Double.valueOf throws on text such as "1,5", ending the method through the outer
            // catch.
            if (getIntent() != null && getIntent().getStringExtra("serving_weight_grams_api") != null) {
                serving_weight_grams_api = Double.valueOf(getIntent().getStringExtra("serving_weight_grams_api"));
            }
            // "webrecipy" mode: only add_ingredients_button stays, and the heading asks to add
            // ingredients.
            if (Utils.check_null_string(getIntent().getStringExtra("webrecipy"))) {
                head_text.setText(R.string.add_ingredients);
                track_button.setVisibility(View.GONE);
                add_button.setVisibility(View.GONE);
                add_ingredients_button.setVisibility(View.VISIBLE);
            }
            item_name = getIntent().getStringExtra("item_name");
            brand_name = getIntent().getStringExtra("brand_name");
            emoji = getIntent().getStringExtra("emoji");
            item_name_textview.setText(item_name);
            // No emoji extra: one is searched for by food name, with a fixed fallback when the
            // search throws. An empty emoji extra gets the fixed fallback.
            if (emoji == null) {
                try {
                    emoji = Utils.searchForEmoji(MainActivity_food_show.this, item_name);
                } catch (Exception e) {
                    emoji = "\uD83C\uDF7D\uFE0F";
                }
                iv_meal.setText(emoji);
            } else if (emoji.equals("")) {
                emoji = "\uD83C\uDF7D\uFE0F";
                iv_meal.setText("\uD83C\uDF7D\uFE0F");
            } else {
                iv_meal.setText(emoji);
            }
            serving_unit = getIntent().getStringExtra("serving_unit");
            if (!Utils.check_null_string(serving_unit)) {
                serving_unit = "Serving";
            }
            try {
                if (Utils.check_null_string(getIntent().getStringExtra("from_old_barcode"))) {
                    serving_from_old_barcode = "yes";
                    item_name_textview.setText(item_name);
                }
            } catch (Exception e) {

            }

            // String.valueOf makes a missing extra the text "null"; when Utils.check_null_string
            // rejects the value, the quantity defaults to 1 and serving_set keeps its default.
            serving_size_qty = String.valueOf(getIntent().getStringExtra("serving_qty"));
            if (!Utils.check_null_string(serving_size_qty)) {
                serving_size_qty = "1";
                serving = 1;
                serving_size_qty_double = convert_input_string("1");
                serving_size_qty_double_n = convert_input_string(serving_size_qty);
            } else {
                serving_set = serving_size_qty;
                serving = convert_input_string(serving_size_qty);
                serving_size_qty_double = convert_input_string(serving_size_qty);
                serving_size_qty_double_n = convert_input_string(serving_size_qty);
            }

            // Shows the quantity text and unit as received, e.g. "2 cup"; set_serving later writes
            // the double form, such as "2.0 cup".
            contain_textview.setText(serving_size_qty + " " + serving_unit);
            total_fat = String.valueOf(getIntent().getStringExtra("total_fat"));

            // The comma-to-dot replace only feeds the check; convert_input_string performs its own
            // replacement when parsing.
            calories = String.valueOf(getIntent().getStringExtra("calories"));
            if (!Utils.check_null_string(calories.replace(",", "."))) {
                calories = "0.0";
            }
            calories_double_n = convert_input_string(calories);
            calories_double = convert_input_string(calories);

            // Calories are shown as absolute values, so a negative figure displays without its
            // sign.
            calories_textview.setText(String.format("%.0f", Math.abs(convert_input_string(calories))) + " Cal");
            tv_cal_val.setText(String.format("%.1f", Math.abs(convert_input_string(calories))));

            // For most nutrients a usable string sets both the base and "_n" doubles; a rejected
            // one becomes "0" and the doubles keep their 0.0 defaults, so the view shows zero.
            if (Utils.check_null_string(total_fat)) {
                total_fat_double_n = convert_input_string(total_fat);
                total_fat_double = convert_input_string(total_fat);
            } else {
                total_fat = "0";
            }
            total_fat_textview.setText(String.format("%.2f", convert_input_string(total_fat)) + "g");

            tv_fat_val.setText(String.format("%.1f", convert_input_string(total_fat)) + "g");
            tv_fat_val_sec.setText(String.format("%.2f", convert_input_string(total_fat)) + "g");
            // Saturated, polyunsaturated, monounsaturated and trans fats have no fallback: a
            // rejected value leaves the string as it is and the view is not updated.
            saturated_fat = String.valueOf(getIntent().getStringExtra("saturatedfat"));
            if (Utils.check_null_string(saturated_fat)) {
                saturated_fat_double_n = convert_input_string(saturated_fat);
                saturated_fat_double = convert_input_string(saturated_fat);
                saturated_textview.setText(String.format("%.2f", convert_input_string(saturated_fat)) + " g");
            }

            polysaturated_fat = String.valueOf(getIntent().getStringExtra("polysaturatedfat"));
            if (Utils.check_null_string(polysaturated_fat)) {
                polysaturated_fat_double_n = convert_input_string(polysaturated_fat);
                polysaturated_fat_double = convert_input_string(polysaturated_fat);
                polysaturated_textview.setText(String.format("%.2f", convert_input_string(polysaturated_fat)) + " g");
            }

            monosaturadted_fat = String.valueOf(getIntent().getStringExtra("monosaturatedfat"));
            if (Utils.check_null_string(monosaturadted_fat)) {
                monosaturated_fat_double_n = convert_input_string(monosaturadted_fat);
                monosaturated_fat_double = convert_input_string(monosaturadted_fat);
                monosaturated_textview.setText(String.format("%.2f", convert_input_string(monosaturadted_fat)) + " g");
            }

            // Trans fat arrives in the "transfat" extra and is held in the fatty_acid fields.
            fatty_acid = String.valueOf(getIntent().getStringExtra("transfat"));
            if (Utils.check_null_string(fatty_acid)) {
                fatty_acid_double_n = convert_input_string(fatty_acid);
                fatty_acid_double = convert_input_string(fatty_acid);
                trans_acid_textview.setText(String.format("%.2f", convert_input_string(fatty_acid)) + " g");
            }

            carb = String.valueOf(getIntent().getStringExtra("carbs"));
            if (Utils.check_null_string(carb)) {
                carb_double_n = convert_input_string(carb);
                carb_double = convert_input_string(carb);
            } else {
                carb = "0";
            }
            carb_textview.setText(String.format("%.2f", convert_input_string(carb)) + " g");

            // Restaurant foods bring net carbs directly. Double.parseDouble rejects a comma
            // decimal, which ends the method through the outer catch.
            if (getIntent() != null && getIntent().getStringExtra("net_carb") != null) {
                net_carb = Double.parseDouble(getIntent().getStringExtra("net_carb"));
            }

            fiber = String.valueOf(getIntent().getStringExtra("fiber"));
            if (Utils.check_null_string(fiber)) {
                fiber_double_n = convert_input_string(fiber);
                fiber_double = convert_input_string(fiber);
            } else {
                fiber = "0";
            }
            fiber_textview.setText(String.format("%.2f", convert_input_string(fiber)) + " g");

            sugars = String.valueOf(getIntent().getStringExtra("sugar"));
            if (Utils.check_null_string(sugars)) {
                sugar_double_n = convert_input_string(sugars);
                sugar_double = convert_input_string(sugars);
            } else {
                sugars = "0";
            }
            sugar_textview.setText(String.format("%.2f", convert_input_string(sugars)) + " g");

            cholesterol = String.valueOf(getIntent().getStringExtra("cholesterol"));
            if (Utils.check_null_string(cholesterol)) {
                cholesterol_double_n = convert_input_string(cholesterol);
                cholesterol_double = convert_input_string(cholesterol);
            } else {
                cholesterol = "0";
            }
            // Cholesterol, sodium and potassium are shown as whole milligrams.
            cholesterol_textview.setText(String.format("%.0f", convert_input_string(cholesterol)) + " mg");

            sodium = String.valueOf(getIntent().getStringExtra("sodium"));
            if (Utils.check_null_string(sodium)) {
                sodium_double_n = convert_input_string(sodium);
                sodium_double = convert_input_string(sodium);
            } else {
                sodium = "0";
            }
            sodium_textview.setText(String.format("%.0f", convert_input_string(sodium)) + " mg");

            potassium = String.valueOf(getIntent().getStringExtra("potassium"));
            if (Utils.check_null_string(potassium)) {
                potassium_double_n = convert_input_string(potassium);
                potassium_double = convert_input_string(potassium);
            } else {
                potassium = "0";
            }
            potassium_textview.setText(String.format("%.0f", convert_input_string(potassium)) + " mg");

            protein = String.valueOf(getIntent().getStringExtra("protein"));
            if (Utils.check_null_string(protein)) {
                protein_double_n = convert_input_string(protein);
                protein_double = convert_input_string(protein);
            } else {
                protein = "0";
            }
            protein_textview.setText(String.format("%.2f", convert_input_string(protein)) + " g");
            tv_protein_val.setText(String.format("%.1f", convert_input_string(protein)) + "g");
            tv_protein_val_sec.setText(String.format("%.2f", convert_input_string(protein)) + "g");
            vitamin_a = String.valueOf(getIntent().getStringExtra("vitaminA"));
            if (Utils.check_null_string(vitamin_a)) {
                vitamin_a_double_n = convert_input_string(vitamin_a);
                vitamin_a_double = convert_input_string(vitamin_a);
            } else {
                vitamin_a = "0";
            }
            // Vitamin A, vitamin C, calcium and iron are shown as percentages computed by Utils
            // from the raw amounts.
            vitamin_a_textview.setText(String.format("%.1f", Utils.vitamin_a_value(convert_input_string(vitamin_a), this)) + " %");
            vitamin_c = String.valueOf(getIntent().getStringExtra("vitaminC"));
            if (Utils.check_null_string(vitamin_c)) {
                vitamin_c_double_n = convert_input_string(vitamin_c);
                vitamin_c_double = convert_input_string(vitamin_c);
            } else {
                vitamin_c = "0";
            }
            vitamin_c_textview.setText(String.format("%.1f", Utils.vitamin_c_value(convert_input_string(vitamin_c), this)) + " %");

            calcium = String.valueOf(getIntent().getStringExtra("calcium"));
            if (Utils.check_null_string(calcium)) {
                calcium_double_n = convert_input_string(calcium);
                calcium_double = convert_input_string(calcium);
            } else {
                calcium = "0";
            }
            calcium_textview.setText(String.format("%.1f", Utils.calcium_value(convert_input_string(calcium), this)) + " %");
            iron = String.valueOf(getIntent().getStringExtra("iron"));
            if (Utils.check_null_string(iron)) {
                iron_double_n = convert_input_string(iron);
                iron_double = convert_input_string(iron);
            } else {
                iron = "0";
            }

            // These extras are read without String.valueOf, so a missing one reaches the check as
            // null and the string becomes "0".
            caffeine_st = getIntent().getStringExtra("caffeine");
            if (Utils.check_null_string(caffeine_st)) {
                caffeine_double_n = convert_input_string(caffeine_st);
                caffeine_double = convert_input_string(caffeine_st);
            } else {
                caffeine_st = "0";
            }
            caffeine_textview.setText(String.format("%.2f", convert_input_string(caffeine_st)) + " g");


            copper_st = getIntent().getStringExtra("copper");
            if (Utils.check_null_string(copper_st)) {
                copper_double_n = convert_input_string(copper_st);
                copper_double = convert_input_string(copper_st);
            } else {
                copper_st = "0";
            }
            copper_textview.setText(String.format("%.2f", convert_input_string(copper_st)) + " g");


            a_sugar_st = getIntent().getStringExtra("a_sugar");
            if (Utils.check_null_string(a_sugar_st)) {
                a_sugar_double_n = convert_input_string(a_sugar_st);
                a_sugar_double = convert_input_string(a_sugar_st);
            } else {
                a_sugar_st = "0";
            }
            added_sugar_textview.setText(String.format("%.2f", convert_input_string(a_sugar_st)) + " g");

            folate_st = getIntent().getStringExtra("Folate");
            if (Utils.check_null_string(folate_st)) {
                folate_double_n = convert_input_string(folate_st);
                folate_double = convert_input_string(folate_st);
            } else {
                folate_st = "0";
            }
            folate_textview.setText(String.format("%.2f", convert_input_string(folate_st)) + " g");


            mangasnese_st = getIntent().getStringExtra("manganese");
            if (Utils.check_null_string(mangasnese_st)) {
                manganese_double_n = convert_input_string(mangasnese_st);
                manganese_double = convert_input_string(mangasnese_st);
            } else {
                mangasnese_st = "0";
            }
            manganese_textview.setText(String.format("%.2f", convert_input_string(mangasnese_st)) + " g");

            // Niacin and riboflavin are parsed and saved but have no view on this screen.
            niacin_st = getIntent().getStringExtra("niacin");
            if (Utils.check_null_string(niacin_st)) {
                niacin_double_n = convert_input_string(niacin_st);
                niacin_double = convert_input_string(niacin_st);
            } else {
                niacin_st = "0";
            }
            pantothenic_acid_st = getIntent().getStringExtra("pantothenic_acid");
            if (Utils.check_null_string(pantothenic_acid_st)) {
                pantothenic_acid_double_n = convert_input_string(pantothenic_acid_st);
                pantothenic_acid_double = convert_input_string(pantothenic_acid_st);
            } else {
                pantothenic_acid_st = "0";
            }
            pantothenic_textview.setText(String.format("%.2f", convert_input_string(pantothenic_acid_st)) + " g");

            phosphorus_st = getIntent().getStringExtra("phosphorus");
            if (Utils.check_null_string(phosphorus_st)) {
                phosphorus_double_n = convert_input_string(phosphorus_st);
                phosphorus_double = convert_input_string(phosphorus_st);
            } else {
                phosphorus_st = "0";
            }
            phosphorus_textview.setText(String.format("%.2f", convert_input_string(phosphorus_st)) + " g");

            riboflavin_st = getIntent().getStringExtra("riboflavin");
            if (Utils.check_null_string(riboflavin_st)) {
                ribotlavin_double_n = convert_input_string(riboflavin_st);
                ribotlavin_double = convert_input_string(riboflavin_st);
            } else {
                riboflavin_st = "0";
            }

            selenium_st = getIntent().getStringExtra("selenium");
            if (Utils.check_null_string(selenium_st)) {
                selenium_double_n = convert_input_string(selenium_st);
                selenium_double = convert_input_string(selenium_st);
            } else {
                selenium_st = "0";
            }
            selenium_textview.setText(String.format("%.2f", convert_input_string(selenium_st)) + " g");


            vitamin_b6_st = getIntent().getStringExtra("vitamin_b6");
            if (Utils.check_null_string(vitamin_b6_st)) {
                vitamin_b6_double_n = convert_input_string(vitamin_b6_st);
                vitamin_b6_double = convert_input_string(vitamin_b6_st);
            } else {
                vitamin_b6_st = "0";
            }
            // B vitamins and vitamins D, E and K are shown as percentages that Utils computes from
            // the base doubles.
            vitamin_b6_textview.setText(String.format("%.2f", Utils.vitaminb6(vitamin_b6_double, this)) + " %");

            vitamin_b12_st = getIntent().getStringExtra("vitamin_b12");
            if (Utils.check_null_string(vitamin_b12_st)) {
                vitamin_b12_double_n = convert_input_string(vitamin_b12_st);
                vitamin_b12_double = convert_input_string(vitamin_b12_st);
            } else {
                vitamin_b12_st = "0";
            }
            vitamin_b12_textview.setText(String.format("%.2f", Utils.vitaminb12(vitamin_b12_double, this)) + " %");

            vitamin_d = getIntent().getStringExtra("vitamin_d");
            if (Utils.check_null_string(vitamin_d)) {
                vitamin_d_double_n = convert_input_string(vitamin_d);
                vitamin_d_double = convert_input_string(vitamin_d);
            } else {
                vitamin_d = "0";
            }
            vitamin_D_textview.setText(String.format("%.2f", Utils.vitamind(vitamin_d_double, this)) + " %");

            vitamin_e_st = getIntent().getStringExtra("vitamin_e");
            if (Utils.check_null_string(vitamin_e_st)) {
                vitamin_e_double_n = convert_input_string(vitamin_e_st);
                vitamin_e_double = convert_input_string(vitamin_e_st);
            } else {
                vitamin_e_st = "0";
            }
            vitamin_E_textview.setText(String.format("%.2f", Utils.vitamine(vitamin_e_double, this)) + " %");

            vitamin_k_st = getIntent().getStringExtra("vitamin_k");
            if (Utils.check_null_string(vitamin_k_st)) {
                vitamin_k_double_n = convert_input_string(vitamin_k_st);
                vitamin_k_double = convert_input_string(vitamin_k_st);
            } else {
                vitamin_k_st = "0";
            }
            vitamin_K_textview.setText(String.format("%.2f", Utils.vitamink(vitamin_k_double, this)) + " %");

            water_st = getIntent().getStringExtra("water");
            if (Utils.check_null_string(water_st)) {
                water_double_n = convert_input_string(water_st);
                water_double = convert_input_string(water_st);
            } else {
                water_st = "0";
            }
            water_textview.setText(String.format("%.2f", convert_input_string(water_st)) + " g");

            zinc_st = getIntent().getStringExtra("zinc");
            if (Utils.check_null_string(zinc_st)) {
                zinc_double_n = convert_input_string(zinc_st);
                zinc_double = convert_input_string(zinc_st);
            } else {
                zinc_st = "0";
            }

            vitamin_b1_st = getIntent().getStringExtra("vitamin_b1");
            if (Utils.check_null_string(vitamin_b1_st)) {
                vitamin_b1_double = convert_input_string(vitamin_b1_st);
                vitamin_b1_n = convert_input_string(vitamin_b1_st);

            } else {
                vitamin_b1_st = "0";
            }
            vitamin_b1_textview.setText(String.format("%.2f", Utils.vitaminb1(vitamin_b1_double, this)) + " %");


            vitamin_b2_st = getIntent().getStringExtra("vitamin_b2");
            if (Utils.check_null_string(vitamin_b2_st)) {
                vitamin_b2_double = convert_input_string(vitamin_b2_st);
                vitamin_b2_n = convert_input_string(vitamin_b2_st);

            } else {
                vitamin_b2_st = "0";
            }
            vitamin_b2_textview.setText(String.format("%.2f", Utils.vitaminb2(vitamin_b2_double, this)) + " %");

            vitamin_b3_st = getIntent().getStringExtra("vitamin_b3");
            if (Utils.check_null_string(vitamin_b3_st)) {
                vitamin_b3_double = convert_input_string(vitamin_b3_st);
                vitamin_b3_n = convert_input_string(vitamin_b3_st);

            } else {
                vitamin_b3_st = "0";
            }
            vitamin_b3_textview.setText(String.format("%.2f", Utils.vitaminb3(vitamin_b3_double, this)) + " %");

            sugar_alcholos_st = getIntent().getStringExtra("sugar_alcholos");
            if (Utils.check_null_string(sugar_alcholos_st)) {
                sugar_alcholos = convert_input_string(sugar_alcholos_st);
                sugar_alcholos_n = convert_input_string(sugar_alcholos_st);

            } else {
                sugar_alcholos_st = "0";
            }

            // Zero or negative sugar alcohols hide the value and show the add button, which opens
            // popup_sugar_alcholos.
            if (sugar_alcholos <= 0) {
                sugar_alcholos_textview.setVisibility(View.GONE);
                sugar_alcholos_add_button.setVisibility(View.VISIBLE);
            } else {
                sugar_alcholos_textview.setVisibility(View.VISIBLE);
                sugar_alcholos_add_button.setVisibility(View.GONE);
                sugar_alcholos_textview.setText(String.format("%.2f", convert_input_string(sugar_alcholos_st)) + " g");

            }


            zinc_textview.setText(String.format("%.2f", convert_input_string(zinc_st)) + " g");

            iron_textview.setText(String.format("%.1f", Utils.iron_value(convert_input_string(iron), this)) + " %");
            // With carb type "C" the headline shows total carbs; otherwise it shows net carbs and
            // relabels the figure.
            if (Utils.carb_type(MainActivity_food_show.this).equals("C")) {
                point_textview.setText(String.format("%.1f", convert_input_string(carb)) + "g");
                point_textview_sec.setText(String.format("%.1f", convert_input_string(carb)) + "g");
                calorie_label.setText(R.string.carbs);
            } else {
                double cab_IM = convert_input_string(carb) - convert_input_string(fiber) - convert_input_string(sugar_alcholos_st);

                try {
                    // A numeric "instruction" extra is shown as the net carb figure as it is; a
                    // non-numeric one throws and the catch shows the computed figure instead.
                    if (getIntent().getStringExtra("instruction") == null) {
                        double  carb_use = 0;
                        // Restaurant foods show the supplied net_carb; other foods use carbs −
                        // fiber − sugar alcohols.
                        if (add_source.equals("restaurant")) {
                            carb_use = net_carb;
                        } else {
                            carb_use = convert_input_string(carb) - convert_input_string(fiber) - convert_input_string(sugar_alcholos_st);
                        }
                        // Net carbs at or below zero show "0.0g"; e.g. 6 g carbs, 4 g fiber and 3
                        // g sugar alcohols give −1 and display as "0.0g".
                        if (carb_use > 0) {
                            point_textview.setText(String.format("%.1f", carb_use) + "g");
                            point_textview_sec.setText(String.format("%.1f", carb_use) + "g");
                        } else {
                            point_textview.setText(0.0 + "g");
                            point_textview_sec.setText(0.0 + "g");

                        }
                    } else {
                        point_textview.setText(String.format("%.1f", Double.parseDouble(getIntent().getStringExtra("instruction"))) + "g");
                        point_textview_sec.setText(String.format("%.1f", Double.parseDouble(getIntent().getStringExtra("instruction"))) + "g");

                    }
                } catch (Exception e) {
                    double carb_use = 0;
                    if (add_source.equals("restaurant")) {
                        carb_use = net_carb;
                    } else {
                        carb_use = convert_input_string(carb) - convert_input_string(fiber) - convert_input_string(sugar_alcholos_st);
                    }
                    if (carb_use > 0) {
                        point_textview.setText(String.format("%.1f", carb_use) + "g");
                        point_textview_sec.setText(String.format("%.1f", carb_use) + "g");
                    } else {
                        point_textview.setText(0.0 + "g");
                        point_textview_sec.setText(0.0 + "g");

                    }
                }

                calorie_label.setText(R.string.net_carbs);

            }

            // Same choice for the net carb row, except that the sign test uses carbs − fiber −
            // sugar alcohols even for restaurant foods, which show net_carb only when that
            // difference is positive.
            double cab_IM = convert_input_string(carb) - convert_input_string(fiber) - convert_input_string(sugar_alcholos_st);
         try {
             if (getIntent().getStringExtra("instruction") == null) {
                 if (cab_IM > 0) {
                     if (add_source.equals("restaurant")) {
                         net_Carb_textview.setText(String.format("%.1f", net_carb) + " g");
                     } else {
                         net_Carb_textview.setText(String.format("%.1f", cab_IM) + " g");
                     }
                 } else {
                     net_Carb_textview.setText(String.format("%.1f", 0.0) + " g");
                 }
             } else {
                 net_Carb_textview.setText(String.format("%.1f", Double.parseDouble(getIntent().getStringExtra("instruction"))) + " g");
             }
         }catch (Exception e){
             if (cab_IM > 0) {
                 if (add_source.equals("restaurant")) {
                     net_Carb_textview.setText(String.format("%.1f", net_carb) + " g");
                 } else {
                     net_Carb_textview.setText(String.format("%.1f", cab_IM) + " g");
                 }
             } else {
                 net_Carb_textview.setText(String.format("%.1f", 0.0) + " g");
             }
         }



            diabetic_carbs_st = getIntent().getStringExtra("diabetic_carbs");
            if (Utils.check_null_string(diabetic_carbs_st)) {
                diabetic_carbs = convert_input_string(diabetic_carbs_st);
                diabetic_carbs_n = convert_input_string(diabetic_carbs_st);

            } else {
                diabetic_carbs_st = "0";
            }

            // Without a given value, diabetic carbs are carbs minus fiber minus half the sugar alcohols
            if (diabetic_carbs <= 0) {
                // E.g. 20 g carbs, 5 g fiber and 6 g sugar alcohols give 15 − 3 = 12.0. The "%.1f"
                // text may use a comma in some locales; convert_input_string reads it back and the
                // view replaces the comma with a dot.
                diabetic_carbs_st = String.format("%.1f", (convert_input_string(carb) - convert_input_string(fiber)) - convert_input_string(String.valueOf(sugar_alcholos / 2)));
                diabetic_carbs = convert_input_string(diabetic_carbs_st);
                diabetic_carbs_n = convert_input_string(diabetic_carbs_st);

                diabetic_carb_textview.setText(diabetic_carbs_st.replace(",",".") + " g");
            } else {
                diabetic_carb_textview.setText(String.format("%.2f", convert_input_string(diabetic_carbs_st)) + " g");
            }
            // The grade is computed from the unscaled base values, so changing the serving later
            // does not change it.
            food_grade_calculation(calories_double, saturated_fat_double, carb_double, sugar_double, a_sugar_double, protein_double, total_fat_double, fiber_double, sodium_double, vitamin_a_double, vitamin_c_double, iron_double);


            // Net carbs saved in datamodel_recent and old_data subtract diabetic carbs rather than
            // sugar alcohols, clamped at 0: with 20 g carbs, 5 g fiber and 12 g diabetic carbs
            // that is 3.
            double CAB_SHOW = carb_double - fiber_double - diabetic_carbs;
            if (CAB_SHOW < 0) {
                CAB_SHOW = 0.0;
            }


            // The meal letter of these records follows the "food_time" extra, not the tab chosen
            // later; analysis_module compares it with the tab to decide whether an edited entry
            // moved between meals.
            String mealString;
            try {
                if (getIntent().getIntExtra("food_time", 0) == 0) {
                    mealString = "B";
                } else if (getIntent().getIntExtra("food_time", 0) == 1) {
                    mealString = "L";
                } else if (getIntent().getIntExtra("food_time", 0) == 2) {
                    mealString = "S";
                } else {
                    mealString = "D";
                }
            } catch (Exception e) {
                mealString = "B";
            }

            try {
                // Both records use the base values and the intent quantity; they are built as two
                // instances so flags set on datamodel_recent stay off old_data.
                datamodel_recent = new Datamodel_Firebase(item_name, item_id, brand_name, mealString, add_source, serving_unit, "T", "", "", "",
                        date_send, serving_size_qty_double,serving_weight_grams_api, CAB_SHOW, 0, total_fat_double, 0, saturated_fat_double, 0, polysaturated_fat_double, 0, monosaturated_fat_double, 0, 0, 0,
                        carb_double, 0, fiber_double, 0, sugar_double, 0, cholesterol_double, 0, sodium_double, 0, protein_double, 0, vitamin_a_double, 0, vitamin_c_double,
                        0, vitamin_d_double, 0, 0, 0, 0, iron_double,
                        0, potassium_double, calories_double, 0, caffeine_double, 0, copper_double, 0, a_sugar_double, 0, folate_double, 0, manganese_double, 0, niacin_double, 0, pantothenic_acid_double, 0, phosphorus_double
                        , 0, ribotlavin_double, 0, selenium_double, 0, vitamin_b6_double, 0, vitamin_b12_double, 0, vitamin_e_double, 0, vitamin_k_double
                        , 0, water_double, 0, zinc_double, 0, diabetic_carbs, sugar_alcholos, caffeine_double, vitamin_b1_double, vitamin_b2_double, vitamin_b3_double, list_Serving,emoji);

                old_data = new Datamodel_Firebase(item_name, item_id, brand_name, mealString, add_source, serving_unit, "T", "", "", "",
                        date_send, serving_size_qty_double,serving_weight_grams_api, CAB_SHOW, 0, total_fat_double, 0, saturated_fat_double, 0, polysaturated_fat_double, 0, monosaturated_fat_double, 0, 0, 0,
                        carb_double, 0, fiber_double, 0, sugar_double, 0, cholesterol_double, 0, sodium_double, 0, protein_double, 0, vitamin_a_double, 0, vitamin_c_double,
                        0, vitamin_d_double, 0, 0, 0, 0, iron_double,
                        0, potassium_double, calories_double, 0, caffeine_double, 0, copper_double, 0, a_sugar_double, 0, folate_double, 0, manganese_double, 0, niacin_double, 0, pantothenic_acid_double, 0, phosphorus_double
                        , 0, ribotlavin_double, 0, selenium_double, 0, vitamin_b6_double, 0, vitamin_b12_double, 0, vitamin_e_double, 0, vitamin_k_double
                        , 0, water_double, 0, zinc_double, 0, diabetic_carbs, sugar_alcholos, caffeine_double, vitamin_b1_double, vitamin_b2_double, vitamin_b3_double, list_Serving,emoji);

                // The recipe-detail view draws its macro bars here with the same 4, 9 and 4 kcal
                // per gram rule, since that view draws them before any rescale.
                if (Objects.equals(getIntent().getStringExtra("im_integer_ex"), "yes")) {

                    if (!Pref.getLanguagekeyvalue("language").equals("en")) {
                        carbs_tv.setTextSize(10.0f);
                        carbs_per.setTextSize(10.0f);
                        fat_tv.setTextSize(10.0f);
                        fat_per.setTextSize(10.0f);
                        protein_tv.setTextSize(10.0f);
                        protein_per.setTextSize(10.0f);
                    }

                    double carb_grams_im = carb_double;
                    double fat_grams_im = total_fat_double;
                    double protein_grams_im = protein_double;
                    double total_cal_im = ((carb_grams_im * 4) + (fat_grams_im * 9) + (protein_grams_im * 4));
                    if (total_cal_im == 0) {
                        carb_progreesbar.setProgress(0);
                          carbs_tv.setText(getResources().getString(R.string.carbs));
                        carbs_per.setText("0" + "%");
                    } else {

                        double carb_per_cal = ((carb_grams_im * 4));
                        double result_carb = (((carb_per_cal * 100) / total_cal_im));
                        carb_progreesbar.setProgress((int) Math.round(result_carb));
                        carbs_tv.setText(getResources().getString(R.string.carbs));
                        carbs_per.setText(String.format("%.0f", result_carb) + "%");

                    }

                    if (total_cal_im == 0) {
                        fat_progressbar.setProgress(0);
                        fat_tv.setText(getResources().getString(R.string.fats));
                        fat_per.setText("0" + "%");
                    } else {
                        double fat_per_cal = ((fat_grams_im * 9));
                        double result_fat = (((fat_per_cal * 100) / total_cal_im));
                        fat_progressbar.setProgress((int) Math.round(result_fat));
                        fat_tv.setText(getResources().getString(R.string.fats));
                        fat_per.setText(String.format("%.0f", result_fat) + "%");

                    }

                    if (total_cal_im == 0) {
                        protein_progressbar.setProgress(0);
                        protein_tv.setText(getResources().getString(R.string.protein));
                        protein_per.setText("0" + "%");
                    } else {
                        double protein_per_cal = ((protein_grams_im * 4));
                        double result_protein = (((protein_per_cal * 100) / total_cal_im));
                        protein_progressbar.setProgress((int) Math.round(result_protein));
                        protein_tv.setText(getResources().getString(R.string.protein));
                        protein_per.setText(String.format("%.0f", result_protein) + "%");

                    }
                }


            } catch (Exception e) {

            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies a quantity and unit to the displayed nutrients: for each it stores ser(…) in the
     * "_n" double and writes formatted text, refreshing several "_st" strings as well. decimal is
     * the picker index into alt_measure_list and serving_wt the amount serving_cal multiplies by;
     * the serving popup passes the same number for serving_qty and serving_wt.
     */
    private void set_serving(double serving_qty, int decimal, double serving_wt) {


        // The quantity goes through its string form into a float, so a value such as 2.5 is kept
        // with float precision.
        float qty_float = Float.parseFloat(String.valueOf(serving_qty));

        // serving_set becomes the double's text, e.g. 2.0 gives "2.0", and the popup shows that
        // text next time it opens.
        serving_set = String.valueOf(serving_qty).replace(",", ".");
        serving_size_qty_double_n = convert_input_string(serving_set);
        final_float_serving = qty_float + 0;


        // Update serving unit
        contain_textview.setText(serving_qty + " " + serving_unit);
        // update calorie
        calories_textview.setText(String.format("%.0f", Math.abs
                (ser(final_float_serving, calories_double, decimal, serving_wt))) + " Cal");
        // E.g. 100 kcal base, reference weight 50 g, picked measure 240 g per quantity 1, quantity
        // 2: 100 / 50 × (2 × 240 / 1) = 960 kcal.
        tv_cal_val.setText(String.format("%.1f", Math.abs
                (ser(final_float_serving, calories_double, decimal, serving_wt))));
        calories_double_n = ser(final_float_serving, calories_double, decimal, serving_wt);

        // update saturated
        saturated_textview.setText(String.format("%.2f", ser(final_float_serving,
                saturated_fat_double, decimal, serving_wt)) + " g");

        saturated_fat_double_n = ser(final_float_serving, saturated_fat_double, decimal, serving_wt);

        // update polysaturated
        polysaturated_textview.setText(String.format("%.2f", ser(final_float_serving,
                polysaturated_fat_double, decimal, serving_wt)) + " g");
        polysaturated_fat_double_n = ser(final_float_serving, polysaturated_fat_double, decimal, serving_wt);


        // update monosaturated_fat
        monosaturated_textview.setText(String.format("%.2f", ser(final_float_serving,
                monosaturated_fat_double, decimal, serving_wt)) + " g");
        monosaturated_fat_double_n = ser(final_float_serving, monosaturated_fat_double, decimal, serving_wt);

        // update fatty acid
        trans_acid_textview.setText(String.format("%.2f", ser(final_float_serving,
                fatty_acid_double, decimal, serving_wt)) + " g");
        fatty_acid_double_n = ser(final_float_serving, fatty_acid_double, decimal, serving_wt);


        // update carb
        carb_textview.setText(String.format("%.2f", ser(final_float_serving,
                carb_double, decimal, serving_wt)) + " g");
        carb_double_n = ser(final_float_serving, carb_double, decimal, serving_wt);


        // update carb fiber
        fiber_textview.setText(String.format("%.2f", ser(final_float_serving, fiber_double, decimal, serving_wt)) + " g");
        fiber_double_n = ser(final_float_serving, fiber_double, decimal, serving_wt);

        // update sugar
        sugar_textview.setText(String.format("%.2f", ser(final_float_serving,
                sugar_double, decimal, serving_wt)) + " g");
        sugar_double_n = ser(final_float_serving, sugar_double, decimal, serving_wt);


        // update cholesterol
        cholesterol_textview.setText(String.format("%.0f", ser(final_float_serving,
                cholesterol_double, decimal, serving_wt)) + " mg");
        // Cholesterol, sodium and potassium are scaled like the others and shown as whole
        // milligrams.
        cholesterol_double_n = ser(final_float_serving, cholesterol_double, decimal, serving_wt);

        // update sodium
        sodium_textview.setText(String.format("%.0f", ser(final_float_serving,
                sodium_double, decimal, serving_wt)) + " mg");
        sodium_double_n = ser(final_float_serving, sodium_double, decimal, serving_wt);

        //update potassium
        potassium_textview.setText(String.format("%.0f", ser(final_float_serving,
                potassium_double, decimal, serving_wt)) + " mg");
        Log.d("keto_measurement", "onResponse: potassium_t 4: ");
        potassium_double_n = ser(final_float_serving, potassium_double, decimal, serving_wt);

        //update protein
        protein_textview.setText(String.format("%.2f", ser(final_float_serving,
                protein_double, decimal, serving_wt)) + " g");


        tv_protein_val.setText(String.format("%.1f", ser(final_float_serving,
                protein_double, decimal, serving_wt)) + "g");
        tv_protein_val_sec.setText(String.format("%.2f", ser(final_float_serving,
                protein_double, decimal, serving_wt)) + "g");

        protein_double_n = ser(final_float_serving, protein_double, decimal, serving_wt);

        // update vitamin a
        vitamin_a_textview.setText(String.format("%.1f", Utils.vitamin_a_value(ser(final_float_serving,
                vitamin_a_double, decimal, serving_wt), MainActivity_food_show.this)) + "%");
        // The percentages for vitamins A and C, calcium and iron come from Utils applied to the
        // scaled amounts.
        vitamin_a_double_n = ser(final_float_serving, vitamin_a_double, decimal, serving_wt);

        //update vitamin c
        vitamin_c_textview.setText(String.format("%.1f", Utils.vitamin_c_value(ser(final_float_serving,
                vitamin_c_double, decimal, serving_wt), MainActivity_food_show.this)) + "%");
        vitamin_c_double_n = ser(final_float_serving, vitamin_c_double, decimal, serving_wt);

        // update calcium
        calcium_textview.setText(String.format("%.1f", Utils.calcium_value(ser(final_float_serving,
                calcium_double, decimal, serving_wt), MainActivity_food_show.this)) + "%");
        calcium_double_n = ser(final_float_serving, calcium_double, decimal, serving_wt);

        //update vitamin d
        vitamin_d_double_n = ser(final_float_serving, vitamin_d_double, decimal, serving_wt);

        // update iron
        iron_textview.setText(String.format("%.1f", Utils.iron_value(ser(final_float_serving,
                iron_double, decimal, serving_wt), MainActivity_food_show.this)) + "%");
        // Iron's "_n" is stored after its percentage view is refreshed; vitamin D's "_n" is
        // computed just above and again further down.
        iron_double_n = ser(final_float_serving, iron_double, decimal, serving_wt);

        //update total fat
        total_fat_textview.setText(String.format("%.2f", ser(final_float_serving,
                total_fat_double, decimal, serving_wt)) + "g");

        tv_fat_val.setText(String.format("%.1f", ser(final_float_serving, total_fat_double,
                decimal, serving_wt)) + "g");

        tv_fat_val_sec.setText(String.format("%.2f", ser(final_float_serving, total_fat_double,
                decimal, serving_wt)) + "g");

        total_fat_double_n = ser(final_float_serving, total_fat_double, decimal, serving_wt);

        // From here the "_st" strings hold two-decimal text of the scaled amounts in the default
        // locale, and the edit popup and add_button read them back.
        caffeine_st = String.format("%.2f", ser(final_float_serving,
                caffeine_double, decimal, serving_wt));
        caffeine_textview.setText(String.format("%.2f", ser(final_float_serving,
                caffeine_double, decimal, serving_wt)) + " g");
        caffeine_double_n = ser(final_float_serving, caffeine_double, decimal, serving_wt);

        copper_textview.setText(String.format("%.2f", ser(final_float_serving,
                copper_double, decimal, serving_wt)) + " g");
        copper_st = String.format("%.2f", ser(final_float_serving,
                copper_double, decimal, serving_wt));
        copper_double_n = ser(final_float_serving, copper_double, decimal, serving_wt);

        added_sugar_textview.setText(String.format("%.2f", ser(final_float_serving,
                a_sugar_double, decimal, serving_wt)) + " g");
        a_sugar_st = String.format("%.2f", ser(final_float_serving,
                a_sugar_double, decimal, serving_wt));
        a_sugar_double_n = ser(final_float_serving, a_sugar_double, decimal, serving_wt);

        folate_textview.setText(String.format("%.2f", ser(final_float_serving,
                folate_double, decimal, serving_wt)) + " g");
        folate_st = String.format("%.2f", ser(final_float_serving,
                folate_double, decimal, serving_wt));
        folate_double_n = ser(final_float_serving, folate_double, decimal, serving_wt);

        manganese_textview.setText(String.format("%.2f", ser(final_float_serving,
                manganese_double, decimal, serving_wt)) + " g");
        mangasnese_st = String.format("%.2f", ser(final_float_serving,
                manganese_double, decimal, serving_wt));
        manganese_double_n = ser(final_float_serving, manganese_double, decimal, serving_wt);

        niacin_st = String.format("%.2f", ser(final_float_serving,
                niacin_double, decimal, serving_wt));
        niacin_double_n = ser(final_float_serving, niacin_double, decimal, serving_wt);

        pantothenic_textview.setText(String.format("%.2f", ser(final_float_serving,
                pantothenic_acid_double, decimal, serving_wt)) + " g");
        pantothenic_acid_st = String.format("%.2f", ser(final_float_serving,
                pantothenic_acid_double, decimal, serving_wt));
        pantothenic_acid_double_n = ser(final_float_serving, pantothenic_acid_double, decimal, serving_wt);

        phosphorus_textview.setText(String.format("%.2f", ser(final_float_serving,
                phosphorus_double, decimal, serving_wt)) + " g");
        phosphorus_st = String.format("%.2f", ser(final_float_serving,
                phosphorus_double, decimal, serving_wt));
        phosphorus_double_n = ser(final_float_serving, phosphorus_double, decimal, serving_wt);

        riboflavin_st = String.format("%.2f", ser(final_float_serving,
                ribotlavin_double, decimal, serving_wt));
        ribotlavin_double_n = ser(final_float_serving, ribotlavin_double, decimal, serving_wt);

        selenium_textview.setText(String.format("%.2f", ser(final_float_serving,
                selenium_double, decimal, serving_wt)) + " g");
        selenium_st = String.format("%.2f", ser(final_float_serving,
                selenium_double, decimal, serving_wt));
        selenium_double_n = ser(final_float_serving, selenium_double, decimal, serving_wt);

        vitamin_b6_textview.setText(String.format("%.2f", Utils.vitaminb6(ser(final_float_serving,
                vitamin_b6_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");
        vitamin_b6_st = String.format("%.2f", ser(final_float_serving,
                vitamin_b6_double, decimal, serving_wt));
        vitamin_b6_double_n = ser(final_float_serving, vitamin_b6_double, decimal, serving_wt);

        vitamin_b12_textview.setText(String.format("%.2f", Utils.vitaminb12(ser(final_float_serving,
                vitamin_b12_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");
        vitamin_b12_st = String.format("%.2f", ser(final_float_serving,
                vitamin_b12_double, decimal, serving_wt));
        vitamin_b12_double_n = ser(final_float_serving, vitamin_b12_double, decimal, serving_wt);

        // Vitamin D's view shows the scaled amount itself followed by "%", not a Utils percentage.
        vitamin_D_textview.setText(String.format("%.2f", ser(final_float_serving,
                vitamin_d_double, decimal, serving_wt)) + " %");
        vitamin_d_st = String.format("%.2f", ser(final_float_serving,
                vitamin_d_double, decimal, serving_wt));
        vitamin_d_double_n = ser(final_float_serving, vitamin_d_double, decimal, serving_wt);

        vitamin_E_textview.setText(String.format("%.2f", Utils.vitamine(ser(final_float_serving,
                vitamin_e_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");
        vitamin_e_st = String.format("%.2f", ser(final_float_serving,
                vitamin_e_double, decimal, serving_wt));
        vitamin_e_double_n = ser(final_float_serving, vitamin_e_double, decimal, serving_wt);

        vitamin_K_textview.setText(String.format("%.2f", Utils.vitamink(ser(final_float_serving,
                vitamin_k_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");
        vitamin_k_st = String.format("%.2f", ser(final_float_serving,
                vitamin_k_double, decimal, serving_wt));
        vitamin_k_double_n = ser(final_float_serving, vitamin_k_double, decimal, serving_wt);

        water_textview.setText(String.format("%.2f", ser(final_float_serving,
                water_double, decimal, serving_wt)) + " g");
        water_st = String.format("%.2f", ser(final_float_serving,
                water_double, decimal, serving_wt));
        water_double_n = ser(final_float_serving, water_double, decimal, serving_wt);

        zinc_textview.setText(String.format("%.2f", ser(final_float_serving,
                zinc_double, decimal, serving_wt)) + " mg");
        zinc_st = String.format("%.2f", ser(final_float_serving,
                zinc_double, decimal, serving_wt));
        zinc_double_n = ser(final_float_serving, zinc_double, decimal, serving_wt);


        // update vitamin
        vitamin_b1_n = ser(final_float_serving,
                vitamin_b1_double, decimal, serving_wt);
        // B vitamins are scaled the same way, and their views show the Utils percentage of the
        // scaled amount.
        vitamin_b1_textview.setText(String.format("%.2f", Utils.vitaminb1(ser(final_float_serving,
                vitamin_b1_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");

        vitamin_b2_n = ser(final_float_serving,
                vitamin_b2_double, decimal, serving_wt);
        vitamin_b2_textview.setText(String.format("%.2f", Utils.vitaminb2(ser(final_float_serving,
                vitamin_b2_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");


        vitamin_b3_n = ser(final_float_serving,
                vitamin_b3_double, decimal, serving_wt);
        vitamin_b3_textview.setText(String.format("%.2f", Utils.vitaminb3(ser(final_float_serving,
                vitamin_b3_double, decimal, serving_wt), MainActivity_food_show.this)) + " %");

        //update diabetic carb
        diabetic_carb_textview.setText(String.format("%.2f", ser(final_float_serving,
                diabetic_carbs, decimal, serving_wt)) + " g");

        // Diabetic carbs are scaled from the diabetic_carbs base, which popup_sugar_alcholos or
        // getIntentdata may have set; a base at or below 0 shows "--".
        diabetic_carbs_st = String.format("%.1f", ser(final_float_serving,
                diabetic_carbs, decimal, serving_wt));

        if (Utils.check_null_string(diabetic_carbs_st))
            diabetic_carbs_n = convert_input_string(diabetic_carbs_st);
        else
            diabetic_carbs_st = "0";

        if (diabetic_carbs <= 0)
            diabetic_carb_textview.setText("--");

        // update sugar alchoals
        sugar_alcholos_textview.setText(new StringBuilder().append(String.format("%.2f", ser(final_float_serving,
                sugar_alcholos, decimal, serving_wt))).append(" g").toString());

        // Sugar alcohols are scaled from the base sugar_alcholos, and the one-decimal text becomes
        // the new sugar_alcholos_n.
        sugar_alcholos_st = String.format("%.1f", ser(final_float_serving,
                sugar_alcholos, decimal, serving_wt));

        if (Utils.check_null_string(sugar_alcholos_st))
            sugar_alcholos_n = convert_input_string(sugar_alcholos_st);
        else
            sugar_alcholos_st = "0";

        if (sugar_alcholos <= 0) {
            sugar_alcholos_textview.setVisibility(View.GONE);
            sugar_alcholos_add_button.setVisibility(View.VISIBLE);
        } else {
            sugar_alcholos_textview.setVisibility(View.VISIBLE);
            sugar_alcholos_add_button.setVisibility(View.GONE);
        }


        // update net carb
        if (Utils.carb_type(MainActivity_food_show.this).equals("C")) {
            point_textview.setText(String.format("%.1f", ser(0
                    , carb_double, decimal, serving_wt)) + "g");
            point_textview_sec.setText(String.format("%.1f", ser(0
                    , carb_double, decimal, serving_wt)) + "g");
            calorie_label.setText(R.string.carbs);
        } else {
            try {
                // A numeric "instruction" value is scaled as the net carb base; a non-numeric one
                // throws and the catch uses the computed or restaurant value.
                if (getIntent().getStringExtra("instruction") == null) {

                    double carb_temp_v;

                    if (add_source.equals("restaurant")) {
                        carb_temp_v = net_carb;
                    } else {
                        carb_temp_v = carb_double - fiber_double - sugar_alcholos;
                    }

                    if (carb_temp_v >= 0) {

                        point_textview.setText(String.format("%.1f", ser(0
                                , carb_temp_v, decimal, serving_wt)) + "g");
                        point_textview_sec.setText(String.format("%.1f", ser(0
                                , carb_temp_v, decimal, serving_wt)) + "g");
                    } else {
                        point_textview.setText(String.format("%.1f", ser(0
                                , 0, decimal, serving_wt)) + "g");
                        point_textview_sec.setText(String.format("%.1f", ser(0
                                , 0, decimal, serving_wt)) + "g");
                    }
                } else {
                    point_textview.setText(String.format("%.1f", ser(0
                            , Double.parseDouble(getIntent().getStringExtra("instruction")),
                            decimal, serving_wt)) + "g");
                    point_textview_sec.setText(String.format("%.1f", ser(0
                            , Double.parseDouble(getIntent().getStringExtra("instruction")),
                            decimal, serving_wt)) + "g");
                }
            } catch (Exception e) {
                double carb_temp_v;

                if (add_source.equals("restaurant")) {
                    carb_temp_v = net_carb;
                } else {
                    carb_temp_v = carb_double - fiber_double - sugar_alcholos;
                }

                if (carb_temp_v >= 0) {
                    point_textview.setText(String.format("%.1f", ser(0
                            , carb_temp_v, decimal, serving_wt)) + "g");
                    point_textview_sec.setText(String.format("%.1f", ser(0
                            , carb_temp_v, decimal, serving_wt)) + "g");
                } else {
                    point_textview.setText(String.format("%.1f", ser(0
                            , 0, decimal, serving_wt)) + "g");
                    point_textview_sec.setText(String.format("%.1f", ser(0
                            , 0, decimal, serving_wt)) + "g");
                }

            }

            calorie_label.setText(R.string.net_carbs);
        }

        // The net carb row repeats the headline rule, scaled the same way.
        try {

            if (getIntent().getStringExtra("instruction") == null) {

                double carb_temp_v;

                if (add_source.equals("restaurant")) {
                    carb_temp_v = net_carb;
                } else {
                    carb_temp_v = carb_double - fiber_double - sugar_alcholos;
                }

                if (carb_temp_v >= 0) {
                    net_Carb_textview.setText(String.format("%.1f", ser(0
                            , carb_temp_v, decimal, serving_wt)) + " g");
                } else
                    net_Carb_textview.setText(String.format("%.1f", ser(0
                            , 0, decimal, serving_wt)) + " g");
            } else {
                net_Carb_textview.setText(String.format("%.1f", ser(0
                        , Double.parseDouble(getIntent().getStringExtra("instruction")),
                        decimal, serving_wt)) + " g");
            }

        } catch (Exception e) {

            double carb_temp_v;

            if (add_source.equals("restaurant")) {
                carb_temp_v = net_carb;
            } else {
                carb_temp_v = carb_double - fiber_double - sugar_alcholos;
            }

            if (carb_temp_v >= 0)
                net_Carb_textview.setText(String.format("%.1f", ser(0
                        , carb_temp_v, decimal, serving_wt)) + " g");
            else
                net_Carb_textview.setText(String.format("%.1f", ser(0
                        , 0, decimal, serving_wt)) + " g");
        }


    }

    /**
     * Scales a base nutrient: value / serving_weight_grams_api × serving_cal(index, servings); x
     * is not read. E.g. value 20 g, reference weight 100 g, a "grams" measure of 1 g per 1 and
     * servings 150 give 20 / 100 × 150 = 30 g. A reference weight of 0 gives Infinity or NaN.
     */
    public double ser(float x, double fatSecretSerWt, int user_selected_ser_item_position,double servings) {
        double converted_weight_in_g = fatSecretSerWt;

        double total_servings = converted_weight_in_g / serving_weight_grams_api;

        double after_user_enter_value = total_servings * serving_cal(user_selected_ser_item_position,servings);

        return after_user_enter_value;
    }

    /**
     * Fills the popup's calorie preview: the label becomes "Calories" and the figure is ser for
     * the given picker index and quantity, rounded to a whole number.
     */
    public void get_point_popup(int i, double serving, TextView tv_kcal, TextView tv_kcal_text)
    {
        tv_kcal_text.setText(R.string.calories);

        tv_kcal.setText(""+(int) Math.round(ser(0, calories_double, i, serving)));

    }

    /**
     * Chooses the starting meal tab. When type passes Utils.check_null_string the tab follows
     * food_time_get, and a value outside 0 to 3 leaves food_time and the tabs unchanged; otherwise
     * breakfast is chosen. Exceptions, such as an unbound tab view, are ignored.
     */
    private void first_time_click() {
        try {
            if (Utils.check_null_string(type)) {
                if (food_time_get == 0) {
                    food_time = 0;
                    tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cont_button));
                    tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_breakfast.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_lunch.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_snack.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_dinner.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                } else if (food_time_get == 1) {
                    food_time = 1;
                    tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cont_button));
                    tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_lunch.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_breakfast.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_snack.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_dinner.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                } else if (food_time_get == 2) {
                    food_time = 2;
                    tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cont_button));
                    tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_snack.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_breakfast.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_lunch.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_dinner.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                } else if (food_time_get == 3) {
                    food_time = 3;
                    tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cont_button));
                    tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_dinner.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_breakfast.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_lunch.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_snack.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                }
            } else {
                food_time = 0;
                tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cont_button));
                tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                tv_breakfast.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_lunch.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                tv_snack.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                tv_dinner.setTextColor(ContextCompat.getColor(this, R.color.mblack));
            }

            // A direct_insert value of 0 to 3 means the meal was chosen before this screen opened:
            // it sets food_time and hides the meal tabs.
            if (mApp.getDirect_insert() == 0 || mApp.getDirect_insert() == 1 || mApp.getDirect_insert() == 2 || mApp.getDirect_insert() == 3) {
                if (mApp.getDirect_insert() == 0) {
                    food_time = 0;
                } else if (mApp.getDirect_insert() == 1) {
                    food_time = 1;
                } else if (mApp.getDirect_insert() == 2) {
                    food_time = 2;
                } else if (mApp.getDirect_insert() == 3) {
                    food_time = 3;
                }
                food_time_layout.setVisibility(View.GONE);
                tv_meal.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    private void get_all_double_value()
    {
        // Each listed base value is replaced in place by per_serving_calculation, so a second call
        // rescales the already rescaled values. Sugar alcohols, diabetic carbs and vitamins B1, B2
        // and B3 are not in this list and keep their intent values.
        try{
            // Values whose unit is "Serving" are kept as given. Every other unit is rescaled field
            // by field.
            if (!serving_unit.equals("Serving")) {
                // convert all values
                calories_double = per_serving_calculation(calories_double);
                carb_double = per_serving_calculation(carb_double);

                total_fat_double = per_serving_calculation(total_fat_double);
                saturated_fat_double = per_serving_calculation(saturated_fat_double);
                polysaturated_fat_double = per_serving_calculation(polysaturated_fat_double);
                monosaturated_fat_double = per_serving_calculation(monosaturated_fat_double);

                fatty_acid_double = per_serving_calculation(fatty_acid_double);
                fiber_double = per_serving_calculation(fiber_double);
                sugar_double = per_serving_calculation(sugar_double);

                cholesterol_double = per_serving_calculation(cholesterol_double);
                sodium_double = per_serving_calculation(sodium_double);
                potassium_double = per_serving_calculation(potassium_double);

                protein_double = per_serving_calculation(protein_double);
                vitamin_a_double = per_serving_calculation(vitamin_a_double);

                vitamin_c_double = per_serving_calculation(vitamin_c_double);
                vitamin_d_double = per_serving_calculation(vitamin_d_double);
                calcium_double = per_serving_calculation(calcium_double);
                iron_double = per_serving_calculation(iron_double);

                caffeine_double = per_serving_calculation(caffeine_double);
                a_sugar_double = per_serving_calculation(a_sugar_double);
                folate_double = per_serving_calculation(folate_double);

                manganese_double = per_serving_calculation(manganese_double);
                niacin_double = per_serving_calculation(niacin_double);
                pantothenic_acid_double = per_serving_calculation(pantothenic_acid_double);


                phosphorus_double = per_serving_calculation(phosphorus_double);
                ribotlavin_double = per_serving_calculation(ribotlavin_double);
                selenium_double = per_serving_calculation(selenium_double);

                vitamin_b6_double = per_serving_calculation(vitamin_b6_double);
                vitamin_b12_double = per_serving_calculation(vitamin_b12_double);
                copper_double = per_serving_calculation(copper_double);

                vitamin_e_double = per_serving_calculation(vitamin_e_double);
                vitamin_k_double = per_serving_calculation(vitamin_k_double);

                water_double = per_serving_calculation(water_double);
                zinc_double = per_serving_calculation(zinc_double);
            }
            // Shrinks the macro labels for any language key other than "en", then redraws the bars
            // from the rescaled values.
            if (!Pref.getLanguagekeyvalue("language").equals("en")) {
                carbs_tv.setTextSize(10.0f);
                carbs_per.setTextSize(10.0f);

                fat_tv.setTextSize(10.0f);
                fat_per.setTextSize(10.0f);

                protein_tv.setTextSize(10.0f);
                protein_per.setTextSize(10.0f);
            }

            double total_cal;

            // macro share of total calories
            total_cal = (carb_double * 4) + ((total_fat_double * 9)) + (protein_double * 4);
            // A zero total would divide by zero, so each bar falls back to 0 and "0%".
            if (total_cal == 0) {
                carb_progreesbar.setProgress(0);//set value
                carbs_tv.setText(getResources().getString(R.string.carbs));//set value
                carbs_per.setText("0" + "%");//set value
            } else {
                double carb_grad_cal;
                carb_grad_cal = (carb_double * 4 * 100) / total_cal;
                carb_progreesbar.setProgress((int) Math.round(carb_grad_cal));//set value
                carbs_tv.setText(getResources().getString(R.string.carbs));//set value
                String carb_grad_percentage = String.format("%.0f", carb_grad_cal);
                carbs_per.setText(carb_grad_percentage + "%");//set value
            }


            if (total_cal == 0) {
                fat_progressbar.setProgress(0);//set value
                fat_tv.setText(getResources().getString(R.string.fats));//set value
                fat_per.setText("0" + "%");//set value
            } else {
                double total_fat_grad_cal;
                total_fat_grad_cal = (total_fat_double * 9 * 100) / total_cal;
                fat_progressbar.setProgress((int) Math.round(total_fat_grad_cal));//set value
                fat_tv.setText(getResources().getString(R.string.fats));//set value

                String total_fat_grad_per = String.format("%.0f", total_fat_grad_cal);
                fat_per.setText(total_fat_grad_per + "%");//set value


            }


            if (total_cal == 0) {
                protein_progressbar.setProgress(0);//set value
                protein_tv.setText(getResources().getString(R.string.protein));//set value
                protein_per.setText("0" + "%");//set value
            } else {
                double protein_grad_cal;
                protein_grad_cal = (protein_double * 4 * 100) / total_cal;
                protein_progressbar.setProgress((int) Math.round(protein_grad_cal));//set value
                protein_tv.setText(getResources().getString(R.string.protein));//set value
                String protein_grad_per = String.format("%.0f", protein_grad_cal);
                protein_per.setText(protein_grad_per + "%");//set value
            }
        }catch (Exception e){
            Log.d("keto_measurement", "get_all_double_value: "+e.getMessage());
        }
    }

    /**
     * Scores the base values with a fixed linear formula and maps the score to a letter and
     * background: above 1.5 "A", above 1.0 "A-", above 0.5 "B+", above 0 "B", above −0.5 "B-",
     * above −1.0 "C+", above −1.5 "C", above −2.0 "C-", above −2.5 "D+", below −2.5 "D". A score
     * of exactly −2.5 passes neither last test and clears the text.
     */
    private void food_grade_calculation(double calories, double saturated_fat, double carbohydrate, double total_sugar, double added_sugar, double protein, double total_fat, double fiber, double sodium, double vitamin_a, double vitamin_c, double iron) {

        double x1 = calories, x2 = saturated_fat, x3 = carbohydrate, x4 = total_sugar, x5 = added_sugar, x6 = protein, x7 = total_fat, x8 = fiber, x9 = sodium, x10 = vitamin_a, x11 = vitamin_c,x12=iron;
        // E.g. 100 kcal, 1 g saturated fat, 10 g carbs, 2 g sugar, no added sugar, 5 g protein, 4
        // g fat, 2 g fiber, 50 sodium and no vitamins A, C or iron score about −1.90, which falls
        // between −2.0 and −1.5 and gives "C-".
        double final_value = 0.71 - (0.0538 * x1) - (0.423 * x2) - (0.00398 * x3) - (0.00254 * x4) - (0.03 * x5) + (0.561 * x6) - (0.0245 * x7) + (0.123 * x8) + (0.00562 * x9) + (0.0137 * x10) + (0.0685 * x11)-(0.0186*x12);
        if (final_value > 1.5) {
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_textview);
            grade_textview.setText("A");
        }  else if (final_value > 1.0) {
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_textview);
            grade_textview.setText("A-");
        }  else if (final_value >0.5) {
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_second);
            grade_textview.setText("B+");
        }  else if (final_value>0) {
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_second);
            grade_textview.setText("B");
        }  else if (final_value>-0.5) {
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_second);
            grade_textview.setText("B-");
        }  else if (final_value>-1.0) {
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_four);
            grade_textview.setText("C+");
        }  else if (final_value>-1.5) {
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_four);
            grade_textview.setText("C");
        }  else if (final_value>-2.0) {
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_four);
            grade_textview.setText("C-");
        }  else if (final_value>-2.5) {
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_third);
            grade_textview.setText("D+");
        } else  if (final_value<-2.5) {
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_third);
            grade_textview.setText("D");
        } else {
            grade_textview.setText("");
        }

    }

    /**
     * Weight of the chosen amount of a measure: new_serve × measure weight / measure quantity,
     * e.g. 2 × 240 / 1 = 480 for a 240 g cup. With a null or empty list the reference weight per 1
     * unit is used. The index is not range-checked, so an index past the end throws
     * IndexOutOfBoundsException, and a measure quantity of 0 gives Infinity.
     */
    private double serving_cal(int user_selected_serving, double new_serve) {
        double unit_serving_weight;
        double serving_per_qty;
        if (alt_measure_list != null) {
            if (alt_measure_list.size() != 0) {
                serving_per_qty = alt_measure_list.get(user_selected_serving).getQty();
                unit_serving_weight = alt_measure_list.get(user_selected_serving).getServingWeight();
            } else {
                serving_per_qty = 1;
                unit_serving_weight = serving_weight_grams_api;

            }
        } else {
            serving_per_qty = 1;
            unit_serving_weight = serving_weight_grams_api;
        }


        double get_cal = ((new_serve * unit_serving_weight) / serving_per_qty);

        return get_cal;
    }

    /**
     * Converts one base value to the reference serving used by ser. It finds the picker index of
     * serving_unit, a measure weight for the entered quantity, and the index of the looked-up
     * unit, then returns value × serving_quantity_api / entered quantity / measure weight ×
     * serving_cal at that index. Values labelled "Serving" skip the quantity division.
     */
    private double per_serving_calculation(Double filed) {
        double all_cal_new = 1.0;
        // A missing value is treated as 1.0 rather than 0.
        if (filed == null) {
            filed = 1.0;
        }

        double user_input = 1.0;
        // A quantity text that does not parse counts as 1.
        try {
            user_input = convert_input_string(serving_size_qty);
        } catch (NumberFormatException e) {
            user_input = 1.0;
        }
        if (third_serving.length == 0) {
            third_serving = new String[1];
            third_serving[0] = serving_unit;
        }
        int selected_third_spinner_value = 0;
        // Selects the last label equal to serving_unit, or index 0 when none matches.
        for (int jj = 0; jj < third_serving.length; jj++) {
            if (third_serving[jj].equals(serving_unit)) {
                selected_third_spinner_value = jj;
            }
        }
        double unit_serving_weight = 1.0;
        // Looks for a measure with the same label and exactly the same quantity as the entered one
        // (Double.equals, so 2.0 matches 2 but 2.0001 does not) and stops there. Every other entry
        // overwrites the weight: 10000.0 for the "789" id, otherwise the weight of the measure at
        // the selected index, so without an exact match the last entry examined decides.
        if (alt_measure_list != null) {
            if (alt_measure_list.size() != 0) {
                for (int j = 0; j < alt_measure_list.size(); j++) {
                    if (alt_measure_list.get(j).getMeasure() != null) {
                        if (alt_measure_list.get(j).getMeasure().equals(serving_unit) && alt_measure_list.get(j).getQty().equals(user_input)) {
                            unit_serving_weight = alt_measure_list.get(j).getServingWeight();
                            alt_measure_list.get(j).getQty().doubleValue();
                            break;
                        } else {
                            alt_measure_list.get(j).getQty().doubleValue();
                            try {
                                // A missing "item_id_firebase" extra throws on equals, and the
                                // catch takes the selected measure's weight.
                                if (getIntent().getStringExtra("item_id_firebase").equals("789")) {
                                    unit_serving_weight = 10000.0;
                                } else {

                                    unit_serving_weight = alt_measure_list.get(selected_third_spinner_value).getServingWeight();

                                }
                            } catch (Exception exception) {
                                unit_serving_weight = alt_measure_list.get(selected_third_spinner_value).getServingWeight();
                            }
                        }
                    } else {
                        alt_measure_list.get(j).getQty().doubleValue();
                        unit_serving_weight = alt_measure_list.get(selected_third_spinner_value).getServingWeight();
                    }
                }
            } else {
                // With no measures the reference weight is used, which together with serving_cal's
                // own fallback leaves the value unchanged apart from the quantity factor.
                unit_serving_weight = serving_weight_grams_api;
            }
        } else {
            unit_serving_weight = serving_weight_grams_api;
        }
        // the API unit's position, if listed, selects the serving used below
        int pp1 = selected_third_spinner_value;
        // The last label equal to the looked-up unit wins; if none matches, the serving_unit index
        // found above is kept.
        for (int pp = 0; pp < third_serving.length; pp++) {
            if (third_serving[pp].equals(serving_unit_api)) {
                pp1 = pp;
            }
        }
        // Runs once. E.g. value 200, labels ["grams", "cup"], serving and looked-up unit "cup" at
        // 240 g per 1, entered quantity 2, serving_quantity_api 1: weight 240, index 1, 200 × 1 /
        // 2 = 100, then 100 / 240 × serving_cal(1, 1) = 100 / 240 × 240 = 100.
        for (int j = 0; j < 1; j++) {
            double serving_per_qty = serving_quantity_api;
            double get_cal = third_serving[0].equals("Serving") ? filed : ((filed * serving_per_qty) / user_input);
            get_cal = ((get_cal / unit_serving_weight) * serving_cal(pp1, serving_quantity_api));
            all_cal_new = get_cal;

        }
        return all_cal_new;
    }

    /**
     * Turns the app's day text in dd/MM/yyyy form into a Date at local midnight. Formatting and
     * parsing again with the same pattern, whose Z is quoted text, returns the same instant. Null
     * input returns null, and text that does not parse prints the ParseException and returns null.
     */
    private Date date_changer(String date) {
        DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        SimpleDateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        Date in = null;

        try {
            if (date != null) {
                in = outputFormat.parse(date);
            } else {
                in = null;
            }

            Date out = null;
            if (in != null) {
                out = dateFormat.parse(inputFormat.format(in));
            }

            return out;

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lets the user enter sugar alcohols, then refreshes diabetic carbs and the net carb figures
     * from the "_n" amounts. The entered value becomes both the base and the "_n" value, so it is
     * not rescaled by get_all_double_value, while a later set_serving scales it from this amount.
     */
    private void popup_sugar_alcholos(View view) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.sugar_alcholos_popup, null);
        final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        View shadowView = layout.findViewById(R.id.shadowView);
        shadowView.setVisibility(View.VISIBLE);
        Button ok_button = (Button) layout.findViewById(R.id.ok_button);
        Button cancel_button = (Button) layout.findViewById(R.id.cancel_button);
        EditText sugar_alcholos_edittext = layout.findViewById(R.id.sugar_alcholos_edittext);
        // Prefills the box with the current sugar alcohol text, which may be a scaled one-decimal
        // value written by set_serving.
        sugar_alcholos_edittext.setText(sugar_alcholos_st);

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only usable input other than a lone "." is applied; anything else keeps the
                // popup open.
                if (Utils.check_null_string(sugar_alcholos_edittext.getText().toString()) && !sugar_alcholos_edittext.getText().toString().equals(".")) {
                    sugar_alcholos_st = sugar_alcholos_edittext.getText().toString();
                    sugar_alcholos = convert_input_string(sugar_alcholos_st);
                    sugar_alcholos_n = convert_input_string(sugar_alcholos_st);
                    sugar_alcholos_textview.setText(sugar_alcholos_st + " g");
                    sugar_alcholos_textview.setVisibility(View.VISIBLE);
                    sugar_alcholos_add_button.setVisibility(View.GONE);
                    // diabetic carbs count only half of the sugar alcohols
                    diabetic_carbs_n = carb_double_n - fiber_double_n - (sugar_alcholos / 2);
                    // A positive result becomes the diabetic carb base and display, e.g. 20 g
                    // carbs, 5 g fiber and 6 g entered give 12.0; otherwise diabetic_carbs_n
                    // becomes 0 while diabetic_carbs keeps its earlier value.
                    if (diabetic_carbs_n > 0) {
                        diabetic_carbs = carb_double_n - fiber_double_n - (sugar_alcholos / 2);
                        diabetic_carbs_st = String.valueOf(diabetic_carbs);
                        diabetic_carb_textview.setText(String.format("%.1f", (diabetic_carbs_n)) + " g");
                    } else {
                        diabetic_carbs_n = 0;
                    }

                    // With carb type "C" the three carb views show total carbs scaled by ser with
                    // aPosition and the last popup quantity.
                    if (Utils.carb_type(MainActivity_food_show.this).equals("C")) {
                        point_textview.setText(String.format("%.1f", (ser(0, carb_double, aPosition, serving))) + "g");
                        point_textview_sec.setText(String.format("%.1f", (ser(0, carb_double, aPosition, serving))) + "g");
                        net_Carb_textview.setText(String.format("%.1f", (ser(0, carb_double, aPosition, serving))) + " g");
                        calorie_label.setText(R.string.carbs);
                    } else {
                        double carbs = carb_double_n;
                        double fiber = fiber_double_n;
                        double sugar_alch = sugar_alcholos;
                        try {
                            // These net carbs use the "_n" amounts of the current quantity minus
                            // the full entered sugar alcohols, e.g. 20 − 5 − 6 = 9, unlike the
                            // diabetic figure above, which subtracts half; restaurant foods use
                            // net_carb, and a numeric "instruction" value overrides both.
                            if (getIntent().getStringExtra("instruction") == null) {
                                double net_carb;
                                if (add_source.equals("restaurant")) {
                                    net_carb = MainActivity_food_show.this.net_carb;
                                } else {
                                    net_carb = carb_double_n - fiber_double_n - sugar_alcholos;
                                }

                                // A negative result shows ser(0, 0, …), which is 0 with finite
                                // non-zero weights.
                                if (net_carb >= 0) {
                                    point_textview.setText(String.format("%.1f", (net_carb)) + "g");
                                    point_textview_sec.setText(String.format("%.1f", (net_carb)) + "g");
                                    net_Carb_textview.setText(String.format("%.1f", (net_carb)));
                                } else {
                                    point_textview.setText(String.format("%.1f", (ser(0, 0, position, serving))) + "g");
                                    point_textview_sec.setText(String.format("%.1f", (ser(0, 0, position, serving))) + "g");
                                    net_Carb_textview.setText(String.format("%.1f", (ser(0, 0, position, serving))));
                                }
                            } else {
                                net_Carb_textview.setText(String.format("%.1f", (ser(0, Double.parseDouble(getIntent().getStringExtra("instruction")), aPosition, serving))));
                                point_textview.setText(String.format("%.1f", (Double.parseDouble(getIntent().getStringExtra("instruction")))) + "g");
                                point_textview_sec.setText(String.format("%.1f", (Double.parseDouble(getIntent().getStringExtra("instruction")))) + "g");
                            }
                        } catch (Exception e) {
                            // A non-numeric "instruction" throws above, and this repeats the
                            // computed figure without it.
                            double net_carb;

                            if (add_source.equals("restaurant")) {
                                net_carb = MainActivity_food_show.this.net_carb;
                            } else {
                                net_carb = carb_double_n - fiber_double_n - sugar_alcholos;
                            }

                            if (net_carb >= 0) {
                                point_textview.setText(String.format("%.1f", (net_carb)) + "g");
                                point_textview_sec.setText(String.format("%.1f", (net_carb)) + "g");
                                net_Carb_textview.setText(String.format("%.1f", (net_carb)));
                            } else {
                                point_textview.setText(String.format("%.1f", (ser(0, 0, position, serving))) + "g");
                                point_textview_sec.setText(String.format("%.1f", (ser(0, 0, position, serving))) + "g");
                                net_Carb_textview.setText(String.format("%.1f", (ser(0, 0, position, serving))));
                            }
                        }
                        calorie_label.setText(R.string.net_carbs);
                    }

                    // The popup closes only after a usable value has been applied.
                    popup.dismiss();
                }
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

    }

    /**
     * Shows a one-button information popup; i 0 fills it with two strings on separate lines, i 1
     * with a single string, and any other value leaves the layout text.
     */
    private void popup_detail(View view, int i) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.extra_point_detail_popup, null);
        final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        View shadowView = layout.findViewById(R.id.shadowView);
        shadowView.setVisibility(View.VISIBLE);
        Button ok_button = (Button) layout.findViewById(R.id.ok_button);
        TextView contain_tv = (TextView) layout.findViewById(R.id.contain_tv);

        if (i == 0) {
            set_color(contain_tv, getResources().getString(R.string.parth29), getResources().getString(R.string.parth30));

        } else if (i == 1) {
            contain_tv.setText(R.string.parth28);
        }

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    /**
     * temp_resume is set after super.onBackPressed, which starts finishing this activity; the
     * toolbar arrow's finish does not set it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mApp.setTemp_resume(true);
    }

    /**
     * Marks the food as recent for one meal. With no Recent_food document of the same food_name,
     * the record is given the meal type and flag and added; otherwise the matching document, at
     * most one because of limit(1), gets only that meal's flag set true. Meal letters and full
     * names are both accepted, names must match exactly, and failures are ignored.
     */
    private void check_avialbale(final String food_name, final Datamodel_Firebase datamodel_firebase, final String type) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).
                    collection("Recent_food").whereEqualTo("food_name", food_name).limit(1).get().
                    addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                // An empty query result means the food has no recent entry yet, so
                                // the whole record is stored.
                                if (task.getResult().size() == 0) {
                                    datamodel_firebase.setType(type);
                                    if (type.equals("B") || type.equals("Breakfast")) {
                                        if (datamodel_firebase != null) {
                                            datamodel_firebase.setBrekfast_recent(true);
                                        }
                                    } else if (type.equals("L") || type.equals("Lunch")) {
                                        if (datamodel_firebase != null) {
                                            datamodel_firebase.setLunch_recent(true);
                                        }
                                    } else if (type.equals("D") || type.equals("Dinner")) {
                                        if (datamodel_firebase != null) {
                                            datamodel_firebase.setDinner_recent(true);
                                        }
                                    } else if (type.equals("S") || type.equals("Snack")) {
                                        if (datamodel_firebase != null) {
                                            datamodel_firebase.setSnack_recent(true);
                                        }
                                    }

                                    if (datamodel_firebase != null) {
                                        FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).
                                                collection("Recent_food").add(datamodel_firebase);
                                    }

                                } else {
                                    // The existing document keeps its other flags and values; only
                                    // the flag for this meal is written through update.
                                    for (DocumentSnapshot task_data : task.getResult()) {
                                        Map<String, Object> update = new HashMap<>();
                                        if (type.equals("B") || type.equals("Breakfast")) {
                                            update.put("brekfast_recent", true);
                                        } else if (type.equals("L") || type.equals("Lunch")) {
                                            update.put("lunch_recent", true);
                                        } else if (type.equals("D") || type.equals("Dinner")) {
                                            update.put("dinner_recent", true);
                                        } else if (type.equals("S") || type.equals("Snack")) {
                                            update.put("snack_recent", true);
                                        }

                                        FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).
                                                collection("Recent_food").document(task_data.getId()).update(update);
                                    }

                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        }
    }

    /**
     * Fills textView with a on the first line and b on the second and returns that text;
     * popup_detail ignores the return value.
     */
    private String set_color(TextView textView, String a, String b) {
        ResourcesCompat.getFont(this, R.font.gothambold);
        ResourcesCompat.getFont(this, R.font.gothammedium);

        textView.setText(a + "\n");

        textView.append(b);

        return textView.getText().toString();

    }
    /**
     * Edit form for the nutrients of the current quantity. Fields are prefilled with the "_n"
     * amounts through String.valueOf, so 12.5 shows as "12.5"; on done each accepted field
     * replaces both its "_n" and base value, so edited numbers become the new base. Rejected
     * fields keep the old numbers but their strings become "0".
     */
    private void popup_view_edit_nutrition(final View anchorview) {
        LayoutInflater layoutInflater
                = (LayoutInflater) anchorview.getContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.nutrition_edit_popup, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        // Pan mode keeps the focused field visible above the keyboard instead of resizing the
        // popup.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.showAtLocation(popupView, Gravity.CENTER,0,0);
        Button done_button = (Button) popupView.findViewById(R.id.done_button);
        ScrollView scrollView = popupView.findViewById(R.id.scroll_view);
        scrollView.setEnabled(false);
        final EditText calories_textview_e = popupView.findViewById(R.id.clories_textview);
        final EditText saturated_fat_textview = popupView.findViewById(R.id.saturated_textview);
        final EditText polysaturated_text_view = popupView.findViewById(R.id.polysaturated_textview);
        final EditText monosaturated_text_view = popupView.findViewById(R.id.monosatrated_textview);
        final EditText transfat_textview = popupView.findViewById(R.id.transfat_textview);
        final EditText carb_textview_e = popupView.findViewById(R.id.carb_textview);
        final EditText fiber_textview_e = popupView.findViewById(R.id.fiber_textview);
        final EditText sugar_textview_e = popupView.findViewById(R.id.sugar_textview);
        final EditText cholesterol_textview_e = popupView.findViewById(R.id.cholesterol_textview);
        final EditText sodium_textview_e = popupView.findViewById(R.id.sodium_textview);
        final EditText potassium_textview_e = popupView.findViewById(R.id.potassium_textview);
        final EditText protin_textview = popupView.findViewById(R.id.protin_textview);
        final EditText vitamin_a_textview_e = popupView.findViewById(R.id.vitamin_a_textview);
        final EditText vitamin_c_textview_e = popupView.findViewById(R.id.vitamin_c_textview);
        final EditText calcium_textview_e = popupView.findViewById(R.id.calcium_textview);
        final EditText iron_textview_e = popupView.findViewById(R.id.iron_textview);
        final EditText total_fat_textview_e = popupView.findViewById(R.id.total_fat_textview);
        final EditText water_textview_e = popupView.findViewById(R.id.water_textview);
        final EditText alcohol_textview = popupView.findViewById(R.id.alcohol_textview);
        final EditText selenium_textview_e = popupView.findViewById(R.id.selenium_textview);
        final EditText phosphorus_textview_e = popupView.findViewById(R.id.phosphorus_textview);
        final EditText pantothenic_textview_e = popupView.findViewById(R.id.pantothenic_textview);
        final EditText manganese_textview_e = popupView.findViewById(R.id.manganese_textview);
        final EditText folate_textview_e = popupView.findViewById(R.id.folate_textview);
        final EditText caffeine_textview_e = popupView.findViewById(R.id.caffeine_textview);
        final EditText copper_textview_e = popupView.findViewById(R.id.copper_textview);
        final EditText zinc_textview_e = popupView.findViewById(R.id.zinc_textview);
        final EditText vitamin_K_textview_e = popupView.findViewById(R.id.vitamin_K_textview);
        final EditText vitamin_E_textview_e = popupView.findViewById(R.id.vitamin_E_textview);
        final EditText vitamin_D_textview_e = popupView.findViewById(R.id.vitamin_D_textview);
        final EditText vitamin_b12_textview_e = popupView.findViewById(R.id.vitamin_b12_textview);
        final EditText vitamin_b6_textview_e = popupView.findViewById(R.id.vitamin_b6_textview);
        final EditText vitamin_b3_textview_e = popupView.findViewById(R.id.vitamin_b3_textview);
        final EditText vitamin_b2_textview_e = popupView.findViewById(R.id.vitamin_b2_textview);
        final EditText vitamin_b1_textview_e = popupView.findViewById(R.id.vitamin_b1_textview);
        calories_textview_e.setText(String.valueOf(calories_double_n));
        saturated_fat_textview.setText(String.valueOf(saturated_fat_double_n));
        polysaturated_text_view.setText(String.valueOf(polysaturated_fat_double_n));
        monosaturated_text_view.setText(String.valueOf(monosaturated_fat_double_n));
        transfat_textview.setText(String.valueOf(fatty_acid_double_n));
        carb_textview_e.setText(String.valueOf(carb_double_n));
        fiber_textview_e.setText(String.valueOf(fiber_double_n));
        sugar_textview_e.setText(String.valueOf(sugar_double_n));
        cholesterol_textview_e.setText(String.valueOf(cholesterol_double_n));
        sodium_textview_e.setText(String.valueOf(sodium_double_n));
        potassium_textview_e.setText(String.valueOf(potassium_double_n));
        protin_textview.setText(String.valueOf(protein_double_n));
        vitamin_a_textview_e.setText(String.valueOf(vitamin_a_double_n));
        vitamin_c_textview_e.setText(String.valueOf(vitamin_c_double_n));
        calcium_textview_e.setText(String.valueOf(calcium_double_n));
        iron_textview_e.setText(String.valueOf(iron_double_n));
        total_fat_textview_e.setText(String.valueOf(total_fat_double_n));
        water_textview_e.setText(String.valueOf(water_double_n));
        // The alcohol field shows the sugar alcohol amount; on done sugar alcohols, added sugar,
        // niacin, riboflavin and diabetic carbs are read back from their existing strings, not
        // from the form.
        alcohol_textview.setText(String.valueOf(sugar_alcholos_n));
        selenium_textview_e.setText(String.valueOf(selenium_double_n));
        phosphorus_textview_e.setText(String.valueOf(phosphorus_double_n));
        pantothenic_textview_e.setText(String.valueOf(pantothenic_acid_double_n));
        manganese_textview_e.setText(String.valueOf(manganese_double_n));
        folate_textview_e.setText(String.valueOf(folate_double_n));
        caffeine_textview_e.setText(String.valueOf(caffeine_double_n));
        copper_textview_e.setText(String.valueOf(copper_double_n));
        zinc_textview_e.setText(String.valueOf(zinc_double_n));
        vitamin_K_textview_e.setText(String.valueOf(vitamin_k_double_n));
        vitamin_E_textview_e.setText(String.valueOf(vitamin_e_double_n));
        vitamin_D_textview_e.setText(String.valueOf(vitamin_d_double_n));
        vitamin_b12_textview_e.setText(String.valueOf(vitamin_b12_double_n));
        vitamin_b6_textview_e.setText(String.valueOf(vitamin_b6_double_n));
        vitamin_b3_textview_e.setText(String.valueOf(vitamin_b3_n));
        vitamin_b2_textview_e.setText(String.valueOf(vitamin_b2_n));
        vitamin_b1_textview_e.setText(String.valueOf(vitamin_b1_n));
        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while applying shows its message as a Toast and leaves the popup
                // open with the values stored up to that point.
                try {
                    total_fat = total_fat_textview_e.getText().toString();
                    calories= calories_textview_e.getText().toString();
                    // A rejected calorie entry counts as 0.0.
                    if (!Utils.check_null_string(calories)){
                        calories="0.0";
                    }

                    calories_double_n =convert_input_string(calories.replace(",", "."));
                    calories_double=convert_input_string(calories.replace(",", "."));
                    calories_textview.setText(String.format("%.0f", Math.abs(convert_input_string(calories.replace(",", ".")))) + " Cal");
                    tv_cal_val.setText(String.format("%.1f", Math.abs(convert_input_string(calories.replace(",", ".")))));
                    if (Utils.check_null_string(total_fat)){
                        total_fat_double_n = convert_input_string(total_fat.replace(",", "."));
                        total_fat_double=convert_input_string(total_fat.replace(",", "."));
                    }
                    else {
                        total_fat = "0";
                    }
                    // new BigDecimal(double) keeps the exact binary value before HALF_UP rounding
                    // to one decimal: 2.45 is stored slightly above 2.45 and shows 2.5, while 0.15
                    // is stored slightly below and shows 0.1.
                    total_fat_textview.setText(new BigDecimal(convert_input_string(total_fat.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + "g");
                    tv_fat_val.setText(new BigDecimal(convert_input_string(total_fat.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + "g");
                    tv_fat_val_sec.setText(new BigDecimal(convert_input_string(total_fat.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + "g");
                    saturated_fat = saturated_fat_textview.getText().toString();
                    if (Utils.check_null_string(saturated_fat)) {
                        saturated_fat_double_n = convert_input_string(saturated_fat.replace(",", "."));
                        saturated_fat_double=convert_input_string(saturated_fat.replace(",", "."));
                        saturated_textview.setText(new BigDecimal(convert_input_string(saturated_fat.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    }
                    polysaturated_fat = polysaturated_text_view.getText().toString();
                    if (Utils.check_null_string(polysaturated_fat)) {
                        polysaturated_fat_double_n = convert_input_string(polysaturated_fat.replace(",", "."));
                        polysaturated_fat_double=convert_input_string(polysaturated_fat.replace(",", "."));
                        polysaturated_textview.setText(new BigDecimal(convert_input_string(polysaturated_fat.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    }
                    monosaturadted_fat= monosaturated_text_view.getText().toString();
                    if (Utils.check_null_string(monosaturadted_fat)) {
                        // The stored monounsaturated value keeps its decimals, and the label shows
                        // one decimal. For example, an input of 2.6 stores 2.6 and displays 2.6 g.
                        monosaturated_fat_double_n = convert_input_string(monosaturadted_fat.replace(",", "."));
                        monosaturated_fat_double = convert_input_string(monosaturadted_fat.replace(",", "."));
                        monosaturated_textview.setText(new BigDecimal(convert_input_string(monosaturadted_fat.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    }
                    fatty_acid = transfat_textview.getText().toString();
                    if (Utils.check_null_string(fatty_acid)) {
                        fatty_acid_double_n = convert_input_string(fatty_acid.replace(",", "."));
                        fatty_acid_double=convert_input_string(fatty_acid.replace(",", "."));
                        trans_acid_textview.setText(new BigDecimal(convert_input_string(fatty_acid.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    }
                    carb = carb_textview_e.getText().toString();
                    if (Utils.check_null_string(carb)) {
                        carb_double_n = convert_input_string(carb.replace(",", "."));
                        carb_double=convert_input_string(carb.replace(",", "."));
                    }
                    else {
                        carb = "0";
                    }
                    carb_textview.setText(new BigDecimal(convert_input_string(carb.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    fiber = fiber_textview_e.getText().toString();
                    if (Utils.check_null_string(fiber)) {
                        fiber_double_n = convert_input_string(fiber.replace(",", "."));
                        fiber_double=convert_input_string(fiber.replace(",", "."));
                    }
                    else {
                        fiber = "0";
                    }

                    fiber_textview.setText(new BigDecimal(convert_input_string(fiber.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    sugars = sugar_textview_e.getText().toString();
                    if (Utils.check_null_string(sugars)) {
                        sugar_double_n = convert_input_string(sugars.replace(",", "."));
                        sugar_double=convert_input_string(sugars.replace(",", "."));
                    }
                    else {
                        sugars = "0";
                    }

                    sugar_textview.setText(new BigDecimal(convert_input_string(sugars.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    cholesterol = cholesterol_textview_e.getText().toString();
                    if (Utils.check_null_string(cholesterol)) {
                        cholesterol_double_n = convert_input_string(cholesterol.replace(",", "."));
                        cholesterol_double=convert_input_string(cholesterol.replace(",", "."));
                    }
                    else {
                        cholesterol = "0";
                    }

                    // Cholesterol, sodium and potassium are shown as whole milligrams, matching
                    // the main screen.
                    cholesterol_textview.setText(String.format("%.0f",convert_input_string(cholesterol.replace(",", "."))) + " mg");
                    sodium = sodium_textview_e.getText().toString();
                    if (Utils.check_null_string(sodium)) {
                        sodium_double_n = convert_input_string(sodium.replace(",", "."));
                        sodium_double=convert_input_string(sodium.replace(",", "."));
                    }
                    else {
                        sodium = "0";
                    }

                    sodium_textview.setText(String.format("%.0f",convert_input_string(sodium.replace(",", "."))) + " mg");
                    potassium = potassium_textview_e.getText().toString();
                    if (Utils.check_null_string(potassium)) {
                        potassium_double_n = convert_input_string(potassium.replace(",", "."));
                        potassium_double=convert_input_string(potassium.replace(",", "."));
                    }
                    else {
                        potassium = "0";
                    }



                    potassium_textview.setText(String.format("%.0f",convert_input_string(potassium.replace(",", "."))) + " mg");
                    Log.d("keto_measurement", "onResponse: potassium_t 5: ");
                    protein = protin_textview.getText().toString();
                    if (Utils.check_null_string(protein)) {
                        protein_double_n = convert_input_string(protein.replace(",", "."));
                        protein_double=convert_input_string(protein.replace(",", "."));
                    }
                    else {
                        protein = "0";
                    }

                    protein_textview.setText(new BigDecimal(convert_input_string(protein.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    tv_protein_val.setText(new BigDecimal(convert_input_string(protein.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + "g");
                    tv_protein_val_sec.setText(new BigDecimal(convert_input_string(protein.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + "g");
                    vitamin_a = vitamin_a_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_a)) {
                        vitamin_a_double_n = convert_input_string(vitamin_a.replace(",", "."));
                        vitamin_a_double=convert_input_string(vitamin_a.replace(",", "."));
                    }
                    else {
                        vitamin_a = "0";
                    }

                    // Vitamin A, vitamin C, calcium and iron keep the Utils percentage display
                    // used elsewhere.
                    vitamin_a_textview.setText(String.format("%.1f",Utils.vitamin_a_value(convert_input_string(vitamin_a.replace(",", ".")), MainActivity_food_show.this)) + " %");
                    vitamin_c = vitamin_c_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_c)) {
                        vitamin_c_double_n = convert_input_string(vitamin_c.replace(",", "."));
                        vitamin_c_double=convert_input_string(vitamin_c.replace(",", "."));
                    }
                    else {
                        vitamin_c = "0";
                    }
                    vitamin_c_textview.setText(String.format("%.1f",Utils.vitamin_c_value(convert_input_string(vitamin_c.replace(",", ".")), MainActivity_food_show.this))+" %");
                    calcium = calcium_textview_e.getText().toString();
                    if (Utils.check_null_string(calcium)) {
                        calcium_double_n = convert_input_string(calcium.replace(",", "."));
                        calcium_double=convert_input_string(calcium.replace(",", "."));
                    }
                    else {
                        calcium = "0";
                    }
                    calcium_textview.setText(String.format("%.1f",Utils.calcium_value(convert_input_string(calcium.replace(",", ".")), MainActivity_food_show.this))+" %");
                    iron = iron_textview_e.getText().toString();
                    if (Utils.check_null_string(iron)) {
                        iron_double_n = convert_input_string(iron.replace(",", "."));
                        iron_double=convert_input_string(iron.replace(",", "."));
                    }
                    else {
                        iron = "0";
                    }

                    caffeine_st = caffeine_textview_e.getText().toString();
                    if (Utils.check_null_string(caffeine_st)) {
                        caffeine_double_n = convert_input_string(caffeine_st.replace(",", "."));
                        caffeine_double=convert_input_string(caffeine_st.replace(",", "."));
                    }
                    else {
                        caffeine_st = "0";
                    }

                    caffeine_textview.setText(new BigDecimal(convert_input_string(caffeine_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    copper_st = copper_textview_e.getText().toString();
                    if (Utils.check_null_string(copper_st)) {
                        copper_double_n = convert_input_string(copper_st.replace(",", "."));
                        copper_double=convert_input_string(copper_st.replace(",", "."));
                    }
                    else {
                        copper_st = "0";
                    }

                    copper_textview.setText(new BigDecimal(convert_input_string(copper_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    // Added sugar has no field in the form, so its current string is parsed again.
                    if (Utils.check_null_string(a_sugar_st)) {
                        a_sugar_double_n = convert_input_string(a_sugar_st.replace(",", "."));
                        a_sugar_double=convert_input_string(a_sugar_st.replace(",", "."));
                    }
                    else {
                        a_sugar_st = "0";
                    }

                    added_sugar_textview.setText(new BigDecimal(convert_input_string(a_sugar_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    folate_st = folate_textview_e.getText().toString();
                    if (Utils.check_null_string(folate_st)) {
                        folate_double_n = convert_input_string(folate_st.replace(",", "."));
                        folate_double=convert_input_string(folate_st.replace(",", "."));
                    }
                    else {
                        folate_st = "0";
                    }
                    folate_textview.setText(new BigDecimal(convert_input_string(folate_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    mangasnese_st = manganese_textview_e.getText().toString();
                    if (Utils.check_null_string(mangasnese_st)) {
                        manganese_double_n = convert_input_string(mangasnese_st.replace(",", "."));
                        manganese_double=convert_input_string(mangasnese_st.replace(",", "."));
                    }
                    else {
                        mangasnese_st = "0";
                    }

                    manganese_textview.setText(new BigDecimal(convert_input_string(mangasnese_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    if (Utils.check_null_string(niacin_st)) {
                        niacin_double_n = convert_input_string(niacin_st.replace(",", "."));
                        niacin_double=convert_input_string(niacin_st.replace(",", "."));
                    }
                    else {
                        niacin_st = "0";
                    }

                    pantothenic_acid_st = pantothenic_textview_e.getText().toString();
                    if (Utils.check_null_string(pantothenic_acid_st)) {
                        pantothenic_acid_double_n = convert_input_string(pantothenic_acid_st.replace(",", "."));
                        pantothenic_acid_double=convert_input_string(pantothenic_acid_st.replace(",", "."));
                    }

                    else {
                        pantothenic_acid_st = "0";
                    }
                    pantothenic_textview.setText(new BigDecimal(convert_input_string(pantothenic_acid_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    phosphorus_st = phosphorus_textview_e.getText().toString();
                    if (Utils.check_null_string(phosphorus_st)) {
                        phosphorus_double_n = convert_input_string(phosphorus_st.replace(",", "."));
                        phosphorus_double=convert_input_string(phosphorus_st.replace(",", "."));
                    }
                    else {
                        phosphorus_st = "0";
                    }

                    phosphorus_textview.setText(new BigDecimal(convert_input_string(phosphorus_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    if (Utils.check_null_string(riboflavin_st)) {
                        ribotlavin_double_n = convert_input_string(riboflavin_st.replace(",", "."));
                        ribotlavin_double=convert_input_string(riboflavin_st.replace(",", "."));
                    }
                    else {
                        riboflavin_st = "0";
                    }

                    selenium_st = selenium_textview_e.getText().toString();
                    if (Utils.check_null_string(selenium_st)) {
                        selenium_double_n = convert_input_string(selenium_st.replace(",", "."));
                        selenium_double=convert_input_string(selenium_st.replace(",", "."));
                    }
                    else {
                        selenium_st = "0";
                    }

                    selenium_textview.setText(new BigDecimal(convert_input_string(selenium_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    vitamin_b6_st = vitamin_b6_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_b6_st)) {
                        vitamin_b6_double_n = convert_input_string(vitamin_b6_st.replace(",", "."));
                        vitamin_b6_double=convert_input_string(vitamin_b6_st.replace(",", "."));
                    }
                    else {
                        vitamin_b6_st = "0";
                    }
                    // B6, B12, E and K percentages come from the updated base doubles, rounded to
                    // one decimal through BigDecimal.
                    vitamin_b6_textview.setText(new BigDecimal(Utils.vitaminb6(vitamin_b6_double,MainActivity_food_show.this)).setScale(1, RoundingMode.HALF_UP).doubleValue() + " %");
                    vitamin_b12_st = vitamin_b12_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_b12_st)) {
                        vitamin_b12_double_n = convert_input_string(vitamin_b12_st.replace(",", "."));
                        vitamin_b12_double=convert_input_string(vitamin_b12_st.replace(",", "."));
                    }
                    else {
                        vitamin_b12_st = "0";
                    }
                    vitamin_b12_textview.setText(new BigDecimal(Utils.vitaminb12(vitamin_b12_double,MainActivity_food_show.this)).setScale(1, RoundingMode.HALF_UP).doubleValue() + " %");
                    vitamin_d = vitamin_D_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_d)) {
                        vitamin_d_double_n = convert_input_string(vitamin_d.replace(",", "."));
                        vitamin_d_double=convert_input_string(vitamin_d.replace(",", "."));
                    }
                    else {
                        vitamin_d = "0";
                    }
                    // Vitamin D shows the entered amount itself followed by "%".
                    vitamin_D_textview.setText(new BigDecimal(vitamin_d_double).setScale(1, RoundingMode.HALF_UP).doubleValue() + " %");
                    vitamin_e_st = vitamin_E_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_e_st)) {
                        vitamin_e_double_n = convert_input_string(vitamin_e_st.replace(",", "."));
                        vitamin_e_double=convert_input_string(vitamin_e_st.replace(",", "."));
                    }
                    else {
                        vitamin_e_st = "0";
                    }
                    vitamin_E_textview.setText(new BigDecimal(Utils.vitamine(vitamin_e_double,MainActivity_food_show.this)).setScale(1, RoundingMode.HALF_UP).doubleValue() + " %");
                    vitamin_k_st = vitamin_K_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_k_st)) {
                        vitamin_k_double_n = convert_input_string(vitamin_k_st.replace(",", "."));
                        vitamin_k_double=convert_input_string(vitamin_k_st.replace(",", "."));
                    }
                    else {
                        vitamin_k_st = "0";
                    }
                    vitamin_K_textview.setText(new BigDecimal(Utils.vitamink(vitamin_k_double,MainActivity_food_show.this)).setScale(1, RoundingMode.HALF_UP).doubleValue() + " %");
                    water_st = water_textview_e.getText().toString();
                    if (Utils.check_null_string(water_st)) {
                        water_double_n = convert_input_string(water_st.replace(",", "."));
                        water_double=convert_input_string(water_st.replace(",", "."));
                    }
                    else {
                        water_st = "0";
                    }

                    water_textview.setText(new BigDecimal(convert_input_string(water_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    zinc_st = zinc_textview_e.getText().toString();
                    if (Utils.check_null_string(zinc_st)) {
                        zinc_double_n = convert_input_string(zinc_st.replace(",", "."));
                        zinc_double=convert_input_string(zinc_st.replace(",", "."));
                    }
                    else {
                        zinc_st = "0";
                    }

                    vitamin_b1_st= vitamin_b1_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_b1_st)) {
                        vitamin_b1_double = convert_input_string(vitamin_b1_st.replace(",", "."));
                        vitamin_b1_n=convert_input_string(vitamin_b1_st.replace(",", "."));
                    }
                    else {
                        vitamin_b1_st = "0";
                    }
                    vitamin_b1_textview.setText(String.format("%.2f",Utils.vitaminb1(vitamin_b1_double,MainActivity_food_show.this))+" %");
                    vitamin_b2_st= vitamin_b2_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_b2_st)) {
                        vitamin_b2_double = convert_input_string(vitamin_b2_st.replace(",", "."));
                        vitamin_b2_n=convert_input_string(vitamin_b2_st.replace(",", "."));
                    }
                    else {
                        vitamin_b2_st = "0";
                    }
                    vitamin_b2_textview.setText(String.format("%.2f",Utils.vitaminb2(vitamin_b2_double,MainActivity_food_show.this))+" %");
                    vitamin_b3_st= vitamin_b3_textview_e.getText().toString();
                    if (Utils.check_null_string(vitamin_b3_st)) {
                        vitamin_b3_double = convert_input_string(vitamin_b3_st.replace(",", "."));
                        vitamin_b3_n=convert_input_string(vitamin_b3_st.replace(",", "."));
                    }
                    else {
                        vitamin_b3_st = "0";
                    }
                    vitamin_b3_textview.setText(String.format("%.2f",Utils.vitaminb3(vitamin_b3_double,MainActivity_food_show.this))+" %");
                    // Sugar alcohols are re-read from their current string and decide the
                    // visibility of the value and of the add button.
                    if (Utils.check_null_string(sugar_alcholos_st)) {
                        sugar_alcholos = convert_input_string(sugar_alcholos_st.replace(",", "."));
                        sugar_alcholos_n=convert_input_string(sugar_alcholos_st.replace(",", "."));
                    }
                    else {
                        sugar_alcholos_st = "0";
                    }
                    if (sugar_alcholos <= 0) {
                        sugar_alcholos_textview.setVisibility(View.GONE);
                        sugar_alcholos_add_button.setVisibility(View.VISIBLE);
                    } else {
                        sugar_alcholos_textview.setVisibility(View.VISIBLE);
                        sugar_alcholos_add_button.setVisibility(View.GONE);
                        sugar_alcholos_textview.setText(new BigDecimal(convert_input_string(sugar_alcholos_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    }
                    zinc_textview.setText(new BigDecimal(convert_input_string(zinc_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    iron_textview.setText(String.format("%.1f",Utils.iron_value(convert_input_string(iron.replace(",", ".")), MainActivity_food_show.this))+" %");
                    // Net carbs here are carbs − fiber from the entered strings, without sugar
                    // alcohols; restaurant foods show net_carb and a numeric "instruction" value
                    // overrides both.
                    if (Utils.carb_type(MainActivity_food_show.this).equals("C"))
                    {
                        point_textview.setText(String.format("%.1f",convert_input_string(carb.replace(",", ".")))+"g");
                        point_textview_sec.setText(String.format("%.1f",convert_input_string(carb.replace(",", ".")))+"g");
                        calorie_label.setText(R.string.carbs);
                    }
                    else
                    {
                        try
                        {
                            if (getIntent().getStringExtra("instruction")==null)
                            {
                                if (add_source.equals("restaurant"))
                                {
                                    point_textview.setText(String.format("%.1f", net_carb)+"g");
                                    point_textview_sec.setText(String.format("%.1f", net_carb)+"g");
                                }
                                else
                                {
                                    if (convert_input_string(carb.replace(",", "."))- convert_input_string(fiber.replace(",", "."))<0)
                                    {
                                        point_textview.setText("0.0g");
                                        point_textview_sec.setText("0.0g");
                                    }
                                    else
                                    {
                                        point_textview.setText(String.format("%.1f", convert_input_string(carb.replace(",", "."))-convert_input_string(fiber.replace(",", ".")))+"g");
                                        point_textview_sec.setText(String.format("%.1f", convert_input_string(carb.replace(",", "."))-convert_input_string(fiber.replace(",", ".")))+"g");
                                    }
                                }
                            }
                            else
                            {
                                point_textview.setText(String.format("%.1f", Double.parseDouble(getIntent().getStringExtra("instruction")))+"g");
                                point_textview_sec.setText(String.format("%.1f", Double.parseDouble(getIntent().getStringExtra("instruction")))+"g");
                            }
                        } catch (Exception e) {
                            // If even this fallback throws, its message is shown and the click
                            // returns before get_all_double_value and dismiss, leaving the popup
                            // open.
                            try {
                                if (add_source.equals("restaurant")) {
                                    point_textview.setText(String.format("%.1f", net_carb)+"g");
                                    point_textview_sec.setText(String.format("%.1f", net_carb)+"g");
                                } else {
                                    if (convert_input_string(carb.replace(",", "."))- convert_input_string(fiber.replace(",", "."))<0)
                                    {
                                        point_textview.setText("0.0g");
                                        point_textview_sec.setText("0.0g");
                                    }
                                    else {
                                        point_textview.setText(String.format("%.1f", convert_input_string(carb.replace(",", "."))-convert_input_string(fiber.replace(",", ".")))+"g");
                                        point_textview_sec.setText(String.format("%.1f", convert_input_string(carb.replace(",", "."))-convert_input_string(fiber.replace(",", ".")))+"g");

                                    }
                                }
                            }catch (Exception excepton)
                            {
                                Toast.makeText(MainActivity_food_show.this,excepton.getMessage(),Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        calorie_label.setText(R.string.net_carbs);
                    }


                    // When carbs − fiber is negative this block writes "0.0g" to the headline
                    // figures and leaves the net carb row unchanged.
                    try
                    {
                        if (getIntent().getStringExtra("instruction")==null)
                        {
                            if (add_source.equals("restaurant"))
                            {
                                net_Carb_textview.setText(String.format("%.1f",net_carb)+" g");
                            }
                            else
                            {
                                if (convert_input_string(carb.replace(",", "."))- convert_input_string(fiber.replace(",", "."))<0)
                                {
                                    if (getIntent().getStringExtra("instruction") == null)
                                    {
                                        point_textview.setText("0.0g");
                                        point_textview_sec.setText("0.0g");
                                    }
                                    else
                                    {
                                        point_textview.setText(String.format("%.1f", getIntent().getStringExtra("instruction")+"")+"g");
                                        point_textview_sec.setText(String.format("%.1f", getIntent().getStringExtra("instruction")+"")+"g");
                                    }
                                }
                                else
                                {
                                    net_Carb_textview.setText(String.format("%.1f", convert_input_string(carb.replace(",", "."))- convert_input_string(fiber.replace(",", "."))) +" g");
                                }
                            }
                        }
                        else
                        {
                            net_Carb_textview.setText(String.format("%.1f",Double.parseDouble(getIntent().getStringExtra("instruction")))+" g");
                        }
                    } catch (Exception e) {
                        if (add_source.equals("restaurant")) {
                            net_Carb_textview.setText(String.format("%.1f", net_carb)+"g");
                        } else {
                            if (convert_input_string(carb.replace(",", "."))- convert_input_string(fiber.replace(",", "."))<0) {
                                point_textview.setText("0.0g");
                                point_textview_sec.setText("0.0g");
                            } else {
                                net_Carb_textview.setText(String.format("%.1f",convert_input_string(carb.replace(",", "."))-convert_input_string(fiber.replace(",", "."))) + " g");
                            }
                        }
                    }
                    // A positive diabetic value is kept; otherwise it is recomputed as carbs −
                    // fiber without any sugar alcohol share, e.g. 20 − 5 = 15.0.
                    if (Utils.check_null_string(diabetic_carbs_st)) {
                        diabetic_carbs = convert_input_string(diabetic_carbs_st.replace(",", "."));
                        diabetic_carbs_n=convert_input_string(diabetic_carbs_st.replace(",", "."));
                    }
                    else {
                        diabetic_carbs_st = "0";
                    }
                    if (diabetic_carbs <= 0) {
                        diabetic_carbs_st = String.format("%.1f", convert_input_string(carb.replace(",", ".")) - convert_input_string(fiber.replace(",", ".")) ).replace(",", ".");
                        diabetic_carbs=convert_input_string(diabetic_carbs_st.replace(",", "."));
                        diabetic_carbs_n=convert_input_string(diabetic_carbs_st.replace(",", "."));
                        diabetic_carb_textview.setText( diabetic_carbs_st.replace(",", "."));
                    } else {
                        diabetic_carb_textview.setText(new BigDecimal(convert_input_string(diabetic_carbs_st.replace(",", "."))).setScale(1, RoundingMode.HALF_UP).doubleValue() + " g");
                    }
                    // Redraws the macro bars; for units other than "Serving" it also passes the
                    // newly entered base values through per_serving_calculation.
                    get_all_double_value();
                    popupWindow.dismiss();
                }catch (Exception e)
                {
                    Toast.makeText(MainActivity_food_show.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    // Normalizes decimal commas and Arabic-Indic digits before parsing.
    private double convert_input_string(String input) {

        // E.g. "1,5" becomes 1.5 and "١٢" becomes 12. Text with both separators, such as
        // "1.234,5", becomes "1.234.5" and throws NumberFormatException, as do an empty string and
        // text such as "null"; a null argument throws NullPointerException.
        return Double.parseDouble(input.replace(",", ".").replace("٠", "0").replace("١", "1").replace("٢", "2")
                .replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8")
                .replace("٩", "9").replace("٫", "."));
    }

    /**
     * Saves a tracked or edited food entry into the nutrition analysis totals of the selected
     * date.
     */
    private class analysis_module extends AsyncTask<Datamodel_Firebase, Void, Void>
    {

        /**
         * doInBackground only starts a Firestore read; the read's listener runs on the main
         * thread, so the totals are computed there and read this activity's fields when the read
         * returns, after track_button has already called finish.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }


        @Override
        protected Void doInBackground(final Datamodel_Firebase... datamodel_firebases) {
            try{
                // The document id is date_send formatted with a pattern whose time part is the
                // fixed text "12:00:00 AM" and whose month name follows the default locale. A null
                // date_send or a signed-out user throws here and the catch skips the update.
                String date = new SimpleDateFormat("MMMM dd, yyyy 'at' '12:00:00 AM' 'UTC'Z").format(date_send);
                final String finalDate = date;
                FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                        .collection("NutritionAnalysisData").document(date).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {

                        try{

                            // A failed read or missing result writes nothing.
                            if(task.isSuccessful() && task.getResult()!=null)
                            {
                                Datamodel_Firebase datamodel_firebase = datamodel_firebases[0];

                                Datamodel_Firebase all_data_sum;
                                Datamodel_Firebase breakfast_data_sum;
                                Datamodel_Firebase launch_data_sum;
                                Datamodel_Firebase snacks_data_sum;
                                Datamodel_Firebase dinner_data_sum;
                                // A stored "date" field means the day's document already exists
                                // and is changed with update; without it a fresh document is
                                // written with set.
                                if(task.getResult().get("date")!=null)
                                {


                                    main_model_class model_class = new main_model_class();
                                    model_class = task.getResult().toObject(main_model_class.class);

                                    // A label other than "Track" or "TRACK", such as the update
                                    // label set by getIntentdata or a translated label, is treated
                                    // as an edit: old_data is removed from the totals and the new
                                    // record added.
                                    if(!track_button.getText().toString().equals("Track") && !track_button.getText().toString().equals("TRACK" ))
                                    {


                                        all_data_sum = new Datamodel_Firebase();
                                        breakfast_data_sum = new Datamodel_Firebase();
                                        launch_data_sum = new Datamodel_Firebase();
                                        snacks_data_sum = new Datamodel_Firebase();
                                        dinner_data_sum = new Datamodel_Firebase();

                                        String meal_time;

                                        // The target meal follows the tab selected now, which can
                                        // differ from the meal in old_data when the user switched
                                        // tabs while editing.
                                        if(food_time == 0)
                                        {
                                            meal_time = "B";
                                        }
                                        else if(food_time == 1)
                                        {
                                            meal_time = "L";
                                        }
                                        else if(food_time == 2)
                                        {
                                            meal_time = "S";
                                        }
                                        else
                                        {
                                            meal_time = "D";
                                        }

                                        // Missing slots become empty records so the getters below
                                        // return zeros instead of throwing.
                                        if(model_class.getAll()==null)
                                        {
                                            model_class.setAll(new Datamodel_Firebase());
                                        }
                                        if(model_class.getBreakfast()==null)
                                        {
                                            model_class.setBreakfast(new Datamodel_Firebase());
                                        }
                                        if(model_class.getLunch()==null)
                                        {
                                            model_class.setLunch(new Datamodel_Firebase());
                                        }
                                        if(model_class.getSnack()==null)
                                        {
                                            model_class.setSnack(new Datamodel_Firebase());
                                        }
                                        if(model_class.getDinner()==null)
                                        {
                                            model_class.setDinner(new Datamodel_Firebase());
                                        }


                                        // The All total becomes stored All − old_data + new record
                                        // for each nutrient, e.g. 50 g stored carbs, 10 g before
                                        // and 14 g after give 54 g.
                                        Datamodel_Firebase new_data = new Datamodel_Firebase(item_name,item_id,brand_name,"A",add_source,serving_unit,"T","","","",date_send,serving_size_qty_double_n,serving_weight_grams_api,model_class.getAll().getNet_carb_gram()+(-old_data.getNet_carb_gram()+datamodel_firebase.getNet_carb_gram()),0.0,model_class.getAll().getFat_gram()+(-old_data.getFat_gram()+datamodel_firebase.getFat_gram()),0.0,model_class.getAll().getSaturated_fat_gram()+(-old_data.getSaturated_fat_gram()+datamodel_firebase.getSaturated_fat_gram()),0.0,model_class.getAll().getPolyunsaturated_fat_gram()+(-old_data.getPolyunsaturated_fat_gram()+datamodel_firebase.getPolyunsaturated_fat_gram()),0.0,model_class.getAll().getMonounsaturated_fat_gram()+(-old_data.getMonounsaturated_fat_gram()+datamodel_firebase.getMonounsaturated_fat_gram()),0.0,model_class.getAll().getTrans_fat_gram()+(-old_data.getTrans_fat_gram()+datamodel_firebase.getTrans_fat_gram()),0.0,model_class.getAll().getCarbs_gram()+(-old_data.getCarbs_gram()+datamodel_firebase.getCarbs_gram()),0.0,model_class.getAll().getFiber_gram()+(-old_data.getFiber_gram()+datamodel_firebase.getFiber_gram()),0.0, model_class.getAll().getSugar_gram()+(-old_data.getSugar_gram()+datamodel_firebase.getSugar_gram()),0.0, model_class.getAll().getCholesterol_gram()+(-old_data.getCholesterol_gram()+datamodel_firebase.getCholesterol_gram()),0.0, model_class.getAll().getSodium_gram()+(-old_data.getSodium_gram()+datamodel_firebase.getSodium_gram()),0.0, model_class.getAll().getProtein_gram()+(-old_data.getProtein_gram()+datamodel_firebase.getProtein_gram()),0.0, model_class.getAll().getVitamina_gram()+(-old_data.getVitamina_gram()+datamodel_firebase.getVitamina_gram()),0.0, model_class.getAll().getVitaminc_gram()+(-old_data.getVitaminc_gram()+datamodel_firebase.getVitaminc_gram()),0.0, model_class.getAll().getVitamind_gram()+(-old_data.getVitamind_gram()+datamodel_firebase.getVitamind_gram()),0.0, model_class.getAll().getCalcium_gram()+(-old_data.getCalcium_gram()+datamodel_firebase.getCalcium_gram()),0.0,0.0, model_class.getAll().getIron_gram()+(-old_data.getIron_gram()+datamodel_firebase.getIron_gram()),0.0,model_class.getAll().getPotassium_gram()+(-old_data.getPotassium_gram()+datamodel_firebase.getPotassium_gram()), model_class.getAll().getCalories_gram()+(-old_data.getCalories_gram()+datamodel_firebase.getCalories_gram()),0.0,model_class.getAll().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),0.0,model_class.getAll().getCopper_gram()+(-old_data.getCopper_gram()+datamodel_firebase.getCopper_gram()),0.0,model_class.getAll().getA_sugar_gram()+(-old_data.getA_sugar_gram()+datamodel_firebase.getA_sugar_gram()),0.0,model_class.getAll().getFolate_gram()+(-old_data.getFolate_gram()+datamodel_firebase.getFolate_gram()),0.0,model_class.getAll().getManganese_gram()+(-old_data.getManganese_gram()+datamodel_firebase.getManganese_gram()),0.0,model_class.getAll().getNiacin_gram()+(-old_data.getNiacin_gram()+datamodel_firebase.getNiacin_gram()),0.0,model_class.getAll().getPantothenic_acid_gram()+(-old_data.getPantothenic_acid_gram()+datamodel_firebase.getPantothenic_acid_gram()),0.0,model_class.getAll().getPhosphorus_gram()+(-old_data.getPhosphorus_gram()+datamodel_firebase.getPhosphorus_gram()),0.0,model_class.getAll().getRiboflavin_gram()+(-old_data.getRiboflavin_gram()+datamodel_firebase.getRiboflavin_gram()),0.0,model_class.getAll().getSelenium_gram()+(-old_data.getSelenium_gram()+datamodel_firebase.getSelenium_gram()),0.0,model_class.getAll().getVitamin_b6_gram()+(-old_data.getVitamin_b6_gram()+datamodel_firebase.getVitamin_b6_gram()),0.0,model_class.getAll().getVitamin_b12_gram()+(-old_data.getVitamin_b12_gram()+datamodel_firebase.getVitamin_b12_gram()),0.0,model_class.getAll().getVitamine_gram()+(-old_data.getVitamine_gram()+datamodel_firebase.getVitamine_gram()),0.0,model_class.getAll().getVitamink_gram()+(-old_data.getVitamink_gram()+datamodel_firebase.getVitamink_gram()),0.0,model_class.getAll().getWater_gram()+(-old_data.getWater_gram()+datamodel_firebase.getWater_gram()),0.0,model_class.getAll().getZinc_gram()+(-old_data.getZinc_gram()+datamodel_firebase.getZinc_gram()),0.0,model_class.getAll().getDiabetic_carb()+(-old_data.getDiabetic_carb()+datamodel_firebase.getDiabetic_carb()),model_class.getAll().getSugar_Alcohols()+(-old_data.getSugar_Alcohols()+datamodel_firebase.getSugar_Alcohols()),model_class.getAll().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getAll().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getAll().getVitamin_b2_gram()+(-old_data.getVitamin_b2_gram()+datamodel_firebase.getVitamin_b2_gram()),model_class.getAll().getVitamin_b3_gram()+(-old_data.getVitamin_b3_gram()+datamodel_firebase.getVitamin_b3_gram()),model_class.getAll().getServingArray(),model_class.getAll().getEmoji());



                                        // Same meal as before: only that slot changes, by the same
                                        // difference; the other three slots are written back as
                                        // stored.
                                        if(old_data.getType().equals(meal_time))
                                        {
                                            if(meal_time.equals("B") || meal_time.equals("Breakfast"))
                                            {
                                                launch_data_sum = model_class.getLunch();
                                                snacks_data_sum= model_class.getSnack();
                                                dinner_data_sum= model_class.getDinner();
                                                breakfast_data_sum= new Datamodel_Firebase(item_name,item_id,brand_name,meal_time,add_source,serving_unit,"T","","","",date_send,serving_size_qty_double_n,serving_weight_grams_api,model_class.getBreakfast().getNet_carb_gram()+(-old_data.getNet_carb_gram()+datamodel_firebase.getNet_carb_gram()),0.0,model_class.getBreakfast().getFat_gram()+(-old_data.getFat_gram()+datamodel_firebase.getFat_gram()),0.0,model_class.getBreakfast().getSaturated_fat_gram()+(-old_data.getSaturated_fat_gram()+datamodel_firebase.getSaturated_fat_gram()),0.0,model_class.getBreakfast().getPolyunsaturated_fat_gram()+(-old_data.getPolyunsaturated_fat_gram()+datamodel_firebase.getPolyunsaturated_fat_gram()),0.0,model_class.getBreakfast().getMonounsaturated_fat_gram()+(-old_data.getMonounsaturated_fat_gram()+datamodel_firebase.getMonounsaturated_fat_gram()),0.0,model_class.getBreakfast().getTrans_fat_gram()+(-old_data.getTrans_fat_gram()+datamodel_firebase.getTrans_fat_gram()),0.0,model_class.getBreakfast().getCarbs_gram()+(-old_data.getCarbs_gram()+datamodel_firebase.getCarbs_gram()),0.0,model_class.getBreakfast().getFiber_gram()+(-old_data.getFiber_gram()+datamodel_firebase.getFiber_gram()),0.0, model_class.getBreakfast().getSugar_gram()+(-old_data.getSugar_gram()+datamodel_firebase.getSugar_gram()),0.0, model_class.getBreakfast().getCholesterol_gram()+(-old_data.getCholesterol_gram()+datamodel_firebase.getCholesterol_gram()),0.0, model_class.getBreakfast().getSodium_gram()+(-old_data.getSodium_gram()+datamodel_firebase.getSodium_gram()),0.0, model_class.getBreakfast().getProtein_gram()+(-old_data.getProtein_gram()+datamodel_firebase.getProtein_gram()),0.0, model_class.getBreakfast().getVitamina_gram()+(-old_data.getVitamina_gram()+datamodel_firebase.getVitamina_gram()),0.0, model_class.getBreakfast().getVitaminc_gram()+(-old_data.getVitaminc_gram()+datamodel_firebase.getVitaminc_gram()),0.0, model_class.getBreakfast().getVitamind_gram()+(-old_data.getVitamind_gram()+datamodel_firebase.getVitamind_gram()),0.0, model_class.getBreakfast().getCalcium_gram()+(-old_data.getCalcium_gram()+datamodel_firebase.getCalcium_gram()),0.0,0.0, model_class.getBreakfast().getIron_gram()+(-old_data.getIron_gram()+datamodel_firebase.getIron_gram()),0.0,model_class.getBreakfast().getPotassium_gram()+(-old_data.getPotassium_gram()+datamodel_firebase.getPotassium_gram()), model_class.getBreakfast().getCalories_gram()+(-old_data.getCalories_gram()+datamodel_firebase.getCalories_gram()),0.0,model_class.getBreakfast().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),0.0,model_class.getBreakfast().getCopper_gram()+(-old_data.getCopper_gram()+datamodel_firebase.getCopper_gram()),0.0,model_class.getBreakfast().getA_sugar_gram()+(-old_data.getA_sugar_gram()+datamodel_firebase.getA_sugar_gram()),0.0,model_class.getBreakfast().getFolate_gram()+(-old_data.getFolate_gram()+datamodel_firebase.getFolate_gram()),0.0,model_class.getBreakfast().getManganese_gram()+(-old_data.getManganese_gram()+datamodel_firebase.getManganese_gram()),0.0,model_class.getBreakfast().getNiacin_gram()+(-old_data.getNiacin_gram()+datamodel_firebase.getNiacin_gram()),0.0,model_class.getBreakfast().getPantothenic_acid_gram()+(-old_data.getPantothenic_acid_gram()+datamodel_firebase.getPantothenic_acid_gram()),0.0,model_class.getBreakfast().getPhosphorus_gram()+(-old_data.getPhosphorus_gram()+datamodel_firebase.getPhosphorus_gram()),0.0,model_class.getBreakfast().getRiboflavin_gram()+(-old_data.getRiboflavin_gram()+datamodel_firebase.getRiboflavin_gram()),0.0,model_class.getBreakfast().getSelenium_gram()+(-old_data.getSelenium_gram()+datamodel_firebase.getSelenium_gram()),0.0,model_class.getBreakfast().getVitamin_b6_gram()+(-old_data.getVitamin_b6_gram()+datamodel_firebase.getVitamin_b6_gram()),0.0,model_class.getBreakfast().getVitamin_b12_gram()+(-old_data.getVitamin_b12_gram()+datamodel_firebase.getVitamin_b12_gram()),0.0,model_class.getBreakfast().getVitamine_gram()+(-old_data.getVitamine_gram()+datamodel_firebase.getVitamine_gram()),0.0,model_class.getBreakfast().getVitamink_gram()+(-old_data.getVitamink_gram()+datamodel_firebase.getVitamink_gram()),0.0,model_class.getBreakfast().getWater_gram()+(-old_data.getWater_gram()+datamodel_firebase.getWater_gram()),0.0,model_class.getBreakfast().getZinc_gram()+(-old_data.getZinc_gram()+datamodel_firebase.getZinc_gram()),0.0,model_class.getBreakfast().getDiabetic_carb()+(-old_data.getDiabetic_carb()+datamodel_firebase.getDiabetic_carb()),model_class.getBreakfast().getSugar_Alcohols()+(-old_data.getSugar_Alcohols()+datamodel_firebase.getSugar_Alcohols()),model_class.getBreakfast().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getBreakfast().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getBreakfast().getVitamin_b2_gram()+(-old_data.getVitamin_b2_gram()+datamodel_firebase.getVitamin_b2_gram()),model_class.getBreakfast().getVitamin_b3_gram()+(-old_data.getVitamin_b3_gram()+datamodel_firebase.getVitamin_b3_gram()),model_class.getBreakfast().getServingArray(),model_class.getBreakfast().getEmoji());

                                            }
                                            else if(meal_time.equals("L") || meal_time.equals("Lunch"))
                                            {
                                                breakfast_data_sum = model_class.getBreakfast();
                                                snacks_data_sum= model_class.getSnack();
                                                dinner_data_sum= model_class.getDinner();
                                                launch_data_sum= new Datamodel_Firebase(item_name,item_id,brand_name,meal_time,add_source,serving_unit,"T","","","",date_send,serving_size_qty_double_n,serving_weight_grams_api,model_class.getLunch().getNet_carb_gram()+(-old_data.getNet_carb_gram()+datamodel_firebase.getNet_carb_gram()),0.0,model_class.getLunch().getFat_gram()+(-old_data.getFat_gram()+datamodel_firebase.getFat_gram()),0.0,model_class.getLunch().getSaturated_fat_gram()+(-old_data.getSaturated_fat_gram()+datamodel_firebase.getSaturated_fat_gram()),0.0,model_class.getLunch().getPolyunsaturated_fat_gram()+(-old_data.getPolyunsaturated_fat_gram()+datamodel_firebase.getPolyunsaturated_fat_gram()),0.0,model_class.getLunch().getMonounsaturated_fat_gram()+(-old_data.getMonounsaturated_fat_gram()+datamodel_firebase.getMonounsaturated_fat_gram()),0.0,model_class.getLunch().getTrans_fat_gram()+(-old_data.getTrans_fat_gram()+datamodel_firebase.getTrans_fat_gram()),0.0,model_class.getLunch().getCarbs_gram()+(-old_data.getCarbs_gram()+datamodel_firebase.getCarbs_gram()),0.0,model_class.getLunch().getFiber_gram()+(-old_data.getFiber_gram()+datamodel_firebase.getFiber_gram()),0.0, model_class.getLunch().getSugar_gram()+(-old_data.getSugar_gram()+datamodel_firebase.getSugar_gram()),0.0, model_class.getLunch().getCholesterol_gram()+(-old_data.getCholesterol_gram()+datamodel_firebase.getCholesterol_gram()),0.0, model_class.getLunch().getSodium_gram()+(-old_data.getSodium_gram()+datamodel_firebase.getSodium_gram()),0.0, model_class.getLunch().getProtein_gram()+(-old_data.getProtein_gram()+datamodel_firebase.getProtein_gram()),0.0, model_class.getLunch().getVitamina_gram()+(-old_data.getVitamina_gram()+datamodel_firebase.getVitamina_gram()),0.0, model_class.getLunch().getVitaminc_gram()+(-old_data.getVitaminc_gram()+datamodel_firebase.getVitaminc_gram()),0.0, model_class.getLunch().getVitamind_gram()+(-old_data.getVitamind_gram()+datamodel_firebase.getVitamind_gram()),0.0, model_class.getLunch().getCalcium_gram()+(-old_data.getCalcium_gram()+datamodel_firebase.getCalcium_gram()),0.0,0.0, model_class.getLunch().getIron_gram()+(-old_data.getIron_gram()+datamodel_firebase.getIron_gram()),0.0,model_class.getLunch().getPotassium_gram()+(-old_data.getPotassium_gram()+datamodel_firebase.getPotassium_gram()), model_class.getLunch().getCalories_gram()+(-old_data.getCalories_gram()+datamodel_firebase.getCalories_gram()),0.0,model_class.getLunch().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),0.0,model_class.getLunch().getCopper_gram()+(-old_data.getCopper_gram()+datamodel_firebase.getCopper_gram()),0.0,model_class.getLunch().getA_sugar_gram()+(-old_data.getA_sugar_gram()+datamodel_firebase.getA_sugar_gram()),0.0,model_class.getLunch().getFolate_gram()+(-old_data.getFolate_gram()+datamodel_firebase.getFolate_gram()),0.0,model_class.getLunch().getManganese_gram()+(-old_data.getManganese_gram()+datamodel_firebase.getManganese_gram()),0.0,model_class.getLunch().getNiacin_gram()+(-old_data.getNiacin_gram()+datamodel_firebase.getNiacin_gram()),0.0,model_class.getLunch().getPantothenic_acid_gram()+(-old_data.getPantothenic_acid_gram()+datamodel_firebase.getPantothenic_acid_gram()),0.0,model_class.getLunch().getPhosphorus_gram()+(-old_data.getPhosphorus_gram()+datamodel_firebase.getPhosphorus_gram()),0.0,model_class.getLunch().getRiboflavin_gram()+(-old_data.getRiboflavin_gram()+datamodel_firebase.getRiboflavin_gram()),0.0,model_class.getLunch().getSelenium_gram()+(-old_data.getSelenium_gram()+datamodel_firebase.getSelenium_gram()),0.0,model_class.getLunch().getVitamin_b6_gram()+(-old_data.getVitamin_b6_gram()+datamodel_firebase.getVitamin_b6_gram()),0.0,model_class.getLunch().getVitamin_b12_gram()+(-old_data.getVitamin_b12_gram()+datamodel_firebase.getVitamin_b12_gram()),0.0,model_class.getLunch().getVitamine_gram()+(-old_data.getVitamine_gram()+datamodel_firebase.getVitamine_gram()),0.0,model_class.getLunch().getVitamink_gram()+(-old_data.getVitamink_gram()+datamodel_firebase.getVitamink_gram()),0.0,model_class.getLunch().getWater_gram()+(-old_data.getWater_gram()+datamodel_firebase.getWater_gram()),0.0,model_class.getLunch().getZinc_gram()+(-old_data.getZinc_gram()+datamodel_firebase.getZinc_gram()),0.0,model_class.getLunch().getDiabetic_carb()+(-old_data.getDiabetic_carb()+datamodel_firebase.getDiabetic_carb()),model_class.getLunch().getSugar_Alcohols()+(-old_data.getSugar_Alcohols()+datamodel_firebase.getSugar_Alcohols()),model_class.getLunch().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getLunch().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getLunch().getVitamin_b2_gram()+(-old_data.getVitamin_b2_gram()+datamodel_firebase.getVitamin_b2_gram()),model_class.getLunch().getVitamin_b3_gram()+(-old_data.getVitamin_b3_gram()+datamodel_firebase.getVitamin_b3_gram()),model_class.getLunch().getServingArray(),model_class.getLunch().getEmoji());

                                            }
                                            else if(meal_time.equals("S") || meal_time.equals("Snack"))
                                            {
                                                breakfast_data_sum = model_class.getBreakfast();
                                                launch_data_sum= model_class.getLunch();
                                                dinner_data_sum= model_class.getDinner();
                                                snacks_data_sum= new Datamodel_Firebase(item_name,item_id,brand_name,meal_time,add_source,serving_unit,"T","","","",date_send,serving_size_qty_double_n,serving_weight_grams_api,model_class.getSnack().getNet_carb_gram()+(-old_data.getNet_carb_gram()+datamodel_firebase.getNet_carb_gram()),0.0,model_class.getSnack().getFat_gram()+(-old_data.getFat_gram()+datamodel_firebase.getFat_gram()),0.0,model_class.getSnack().getSaturated_fat_gram()+(-old_data.getSaturated_fat_gram()+datamodel_firebase.getSaturated_fat_gram()),0.0,model_class.getSnack().getPolyunsaturated_fat_gram()+(-old_data.getPolyunsaturated_fat_gram()+datamodel_firebase.getPolyunsaturated_fat_gram()),0.0,model_class.getSnack().getMonounsaturated_fat_gram()+(-old_data.getMonounsaturated_fat_gram()+datamodel_firebase.getMonounsaturated_fat_gram()),0.0,model_class.getSnack().getTrans_fat_gram()+(-old_data.getTrans_fat_gram()+datamodel_firebase.getTrans_fat_gram()),0.0,model_class.getSnack().getCarbs_gram()+(-old_data.getCarbs_gram()+datamodel_firebase.getCarbs_gram()),0.0,model_class.getSnack().getFiber_gram()+(-old_data.getFiber_gram()+datamodel_firebase.getFiber_gram()),0.0, model_class.getSnack().getSugar_gram()+(-old_data.getSugar_gram()+datamodel_firebase.getSugar_gram()),0.0, model_class.getSnack().getCholesterol_gram()+(-old_data.getCholesterol_gram()+datamodel_firebase.getCholesterol_gram()),0.0, model_class.getSnack().getSodium_gram()+(-old_data.getSodium_gram()+datamodel_firebase.getSodium_gram()),0.0, model_class.getSnack().getProtein_gram()+(-old_data.getProtein_gram()+datamodel_firebase.getProtein_gram()),0.0, model_class.getSnack().getVitamina_gram()+(-old_data.getVitamina_gram()+datamodel_firebase.getVitamina_gram()),0.0, model_class.getSnack().getVitaminc_gram()+(-old_data.getVitaminc_gram()+datamodel_firebase.getVitaminc_gram()),0.0, model_class.getSnack().getVitamind_gram()+(-old_data.getVitamind_gram()+datamodel_firebase.getVitamind_gram()),0.0, model_class.getSnack().getCalcium_gram()+(-old_data.getCalcium_gram()+datamodel_firebase.getCalcium_gram()),0.0,0.0, model_class.getSnack().getIron_gram()+(-old_data.getIron_gram()+datamodel_firebase.getIron_gram()),0.0,model_class.getSnack().getPotassium_gram()+(-old_data.getPotassium_gram()+datamodel_firebase.getPotassium_gram()), model_class.getSnack().getCalories_gram()+(-old_data.getCalories_gram()+datamodel_firebase.getCalories_gram()),0.0,model_class.getSnack().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),0.0,model_class.getSnack().getCopper_gram()+(-old_data.getCopper_gram()+datamodel_firebase.getCopper_gram()),0.0,model_class.getSnack().getA_sugar_gram()+(-old_data.getA_sugar_gram()+datamodel_firebase.getA_sugar_gram()),0.0,model_class.getSnack().getFolate_gram()+(-old_data.getFolate_gram()+datamodel_firebase.getFolate_gram()),0.0,model_class.getSnack().getManganese_gram()+(-old_data.getManganese_gram()+datamodel_firebase.getManganese_gram()),0.0,model_class.getSnack().getNiacin_gram()+(-old_data.getNiacin_gram()+datamodel_firebase.getNiacin_gram()),0.0,model_class.getSnack().getPantothenic_acid_gram()+(-old_data.getPantothenic_acid_gram()+datamodel_firebase.getPantothenic_acid_gram()),0.0,model_class.getSnack().getPhosphorus_gram()+(-old_data.getPhosphorus_gram()+datamodel_firebase.getPhosphorus_gram()),0.0,model_class.getSnack().getRiboflavin_gram()+(-old_data.getRiboflavin_gram()+datamodel_firebase.getRiboflavin_gram()),0.0,model_class.getSnack().getSelenium_gram()+(-old_data.getSelenium_gram()+datamodel_firebase.getSelenium_gram()),0.0,model_class.getSnack().getVitamin_b6_gram()+(-old_data.getVitamin_b6_gram()+datamodel_firebase.getVitamin_b6_gram()),0.0,model_class.getSnack().getVitamin_b12_gram()+(-old_data.getVitamin_b12_gram()+datamodel_firebase.getVitamin_b12_gram()),0.0,model_class.getSnack().getVitamine_gram()+(-old_data.getVitamine_gram()+datamodel_firebase.getVitamine_gram()),0.0,model_class.getSnack().getVitamink_gram()+(-old_data.getVitamink_gram()+datamodel_firebase.getVitamink_gram()),0.0,model_class.getSnack().getWater_gram()+(-old_data.getWater_gram()+datamodel_firebase.getWater_gram()),0.0,model_class.getSnack().getZinc_gram()+(-old_data.getZinc_gram()+datamodel_firebase.getZinc_gram()),0.0,model_class.getSnack().getDiabetic_carb()+(-old_data.getDiabetic_carb()+datamodel_firebase.getDiabetic_carb()),model_class.getSnack().getSugar_Alcohols()+(-old_data.getSugar_Alcohols()+datamodel_firebase.getSugar_Alcohols()),model_class.getSnack().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getSnack().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getSnack().getVitamin_b2_gram()+(-old_data.getVitamin_b2_gram()+datamodel_firebase.getVitamin_b2_gram()),model_class.getSnack().getVitamin_b3_gram()+(-old_data.getVitamin_b3_gram()+datamodel_firebase.getVitamin_b3_gram()),model_class.getSnack().getServingArray(),model_class.getSnack().getEmoji());

                                            }
                                            else
                                            {
                                                breakfast_data_sum = model_class.getBreakfast();
                                                launch_data_sum= model_class.getLunch();
                                                snacks_data_sum= model_class.getSnack();
                                                dinner_data_sum= new Datamodel_Firebase(item_name,item_id,brand_name,meal_time,add_source,serving_unit,"T","","","",date_send,serving_size_qty_double_n,serving_weight_grams_api,model_class.getDinner().getNet_carb_gram()+(-old_data.getNet_carb_gram()+datamodel_firebase.getNet_carb_gram()),0.0,model_class.getDinner().getFat_gram()+(-old_data.getFat_gram()+datamodel_firebase.getFat_gram()),0.0,model_class.getDinner().getSaturated_fat_gram()+(-old_data.getSaturated_fat_gram()+datamodel_firebase.getSaturated_fat_gram()),0.0,model_class.getDinner().getPolyunsaturated_fat_gram()+(-old_data.getPolyunsaturated_fat_gram()+datamodel_firebase.getPolyunsaturated_fat_gram()),0.0,model_class.getDinner().getMonounsaturated_fat_gram()+(-old_data.getMonounsaturated_fat_gram()+datamodel_firebase.getMonounsaturated_fat_gram()),0.0,model_class.getDinner().getTrans_fat_gram()+(-old_data.getTrans_fat_gram()+datamodel_firebase.getTrans_fat_gram()),0.0,model_class.getDinner().getCarbs_gram()+(-old_data.getCarbs_gram()+datamodel_firebase.getCarbs_gram()),0.0,model_class.getDinner().getFiber_gram()+(-old_data.getFiber_gram()+datamodel_firebase.getFiber_gram()),0.0, model_class.getDinner().getSugar_gram()+(-old_data.getSugar_gram()+datamodel_firebase.getSugar_gram()),0.0, model_class.getDinner().getCholesterol_gram()+(-old_data.getCholesterol_gram()+datamodel_firebase.getCholesterol_gram()),0.0, model_class.getDinner().getSodium_gram()+(-old_data.getSodium_gram()+datamodel_firebase.getSodium_gram()),0.0, model_class.getDinner().getProtein_gram()+(-old_data.getProtein_gram()+datamodel_firebase.getProtein_gram()),0.0, model_class.getDinner().getVitamina_gram()+(-old_data.getVitamina_gram()+datamodel_firebase.getVitamina_gram()),0.0, model_class.getDinner().getVitaminc_gram()+(-old_data.getVitaminc_gram()+datamodel_firebase.getVitaminc_gram()),0.0, model_class.getDinner().getVitamind_gram()+(-old_data.getVitamind_gram()+datamodel_firebase.getVitamind_gram()),0.0, model_class.getDinner().getCalcium_gram()+(-old_data.getCalcium_gram()+datamodel_firebase.getCalcium_gram()),0.0,0.0, model_class.getDinner().getIron_gram()+(-old_data.getIron_gram()+datamodel_firebase.getIron_gram()),0.0,model_class.getDinner().getPotassium_gram()+(-old_data.getPotassium_gram()+datamodel_firebase.getPotassium_gram()), model_class.getDinner().getCalories_gram()+(-old_data.getCalories_gram()+datamodel_firebase.getCalories_gram()),0.0,model_class.getDinner().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),0.0,model_class.getDinner().getCopper_gram()+(-old_data.getCopper_gram()+datamodel_firebase.getCopper_gram()),0.0,model_class.getDinner().getA_sugar_gram()+(-old_data.getA_sugar_gram()+datamodel_firebase.getA_sugar_gram()),0.0,model_class.getDinner().getFolate_gram()+(-old_data.getFolate_gram()+datamodel_firebase.getFolate_gram()),0.0,model_class.getDinner().getManganese_gram()+(-old_data.getManganese_gram()+datamodel_firebase.getManganese_gram()),0.0,model_class.getDinner().getNiacin_gram()+(-old_data.getNiacin_gram()+datamodel_firebase.getNiacin_gram()),0.0,model_class.getDinner().getPantothenic_acid_gram()+(-old_data.getPantothenic_acid_gram()+datamodel_firebase.getPantothenic_acid_gram()),0.0,model_class.getDinner().getPhosphorus_gram()+(-old_data.getPhosphorus_gram()+datamodel_firebase.getPhosphorus_gram()),0.0,model_class.getDinner().getRiboflavin_gram()+(-old_data.getRiboflavin_gram()+datamodel_firebase.getRiboflavin_gram()),0.0,model_class.getDinner().getSelenium_gram()+(-old_data.getSelenium_gram()+datamodel_firebase.getSelenium_gram()),0.0,model_class.getDinner().getVitamin_b6_gram()+(-old_data.getVitamin_b6_gram()+datamodel_firebase.getVitamin_b6_gram()),0.0,model_class.getDinner().getVitamin_b12_gram()+(-old_data.getVitamin_b12_gram()+datamodel_firebase.getVitamin_b12_gram()),0.0,model_class.getDinner().getVitamine_gram()+(-old_data.getVitamine_gram()+datamodel_firebase.getVitamine_gram()),0.0,model_class.getDinner().getVitamink_gram()+(-old_data.getVitamink_gram()+datamodel_firebase.getVitamink_gram()),0.0,model_class.getDinner().getWater_gram()+(-old_data.getWater_gram()+datamodel_firebase.getWater_gram()),0.0,model_class.getDinner().getZinc_gram()+(-old_data.getZinc_gram()+datamodel_firebase.getZinc_gram()),0.0,model_class.getDinner().getDiabetic_carb()+(-old_data.getDiabetic_carb()+datamodel_firebase.getDiabetic_carb()),model_class.getDinner().getSugar_Alcohols()+(-old_data.getSugar_Alcohols()+datamodel_firebase.getSugar_Alcohols()),model_class.getDinner().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getDinner().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getDinner().getVitamin_b2_gram()+(-old_data.getVitamin_b2_gram()+datamodel_firebase.getVitamin_b2_gram()),model_class.getDinner().getVitamin_b3_gram()+(-old_data.getVitamin_b3_gram()+datamodel_firebase.getVitamin_b3_gram()),model_class.getDinner().getServingArray(),model_class.getDinner().getEmoji());
                                            }
                                        }
                                        else
                                        {
                                            // Meal changed: old_data is subtracted from its
                                            // original slot and the new record added to the tab's
                                            // slot.
                                            if(old_data.getType().equals("B") || old_data.getType().equals("Breakfast"))
                                            {
                                                breakfast_data_sum = minus_daily_data(model_class,old_data,old_data.getType());
                                                launch_data_sum = model_class.getLunch();
                                                snacks_data_sum= model_class.getSnack();
                                                dinner_data_sum= model_class.getDinner();

                                            }
                                            else if(old_data.getType().equals("L") || old_data.getType().equals("Lunch"))
                                            {
                                                breakfast_data_sum = model_class.getBreakfast();
                                                launch_data_sum = minus_daily_data(model_class,old_data,old_data.getType());
                                                snacks_data_sum= model_class.getSnack();
                                                dinner_data_sum= model_class.getDinner();


                                            }
                                            else if(old_data.getType().equals("S") || old_data.getType().equals("Snack"))
                                            {
                                                breakfast_data_sum = model_class.getBreakfast();
                                                launch_data_sum = model_class.getLunch();
                                                snacks_data_sum= minus_daily_data(model_class,old_data,old_data.getType());
                                                dinner_data_sum= model_class.getDinner();


                                            }
                                            else
                                            {
                                                breakfast_data_sum = model_class.getBreakfast();
                                                launch_data_sum = model_class.getLunch();
                                                snacks_data_sum= model_class.getSnack();
                                                dinner_data_sum= minus_daily_data(model_class,old_data,old_data.getType());

                                            }

                                            // Any slot still null is replaced by an empty record
                                            // before it is written.
                                            if(launch_data_sum==null)
                                            {
                                                launch_data_sum = new Datamodel_Firebase();
                                            }

                                            if(snacks_data_sum==null)
                                            {
                                                snacks_data_sum = new Datamodel_Firebase();
                                            }

                                            if(dinner_data_sum==null)
                                            {
                                                dinner_data_sum = new Datamodel_Firebase();
                                            }

                                            if(breakfast_data_sum==null)
                                            {
                                                breakfast_data_sum = new Datamodel_Firebase();
                                            }


                                            if(meal_time.equals("B") || meal_time.equals("Breakfast"))
                                            {
                                                breakfast_data_sum =  add_daily_data(breakfast_data_sum,datamodel_firebase,meal_time);
                                            }
                                            else if(meal_time.equals("L") || meal_time.equals("Lunch"))
                                            {
                                                launch_data_sum =  add_daily_data(launch_data_sum,datamodel_firebase,meal_time);
                                            }
                                            else if(meal_time.equals("S") || meal_time.equals("Snack"))
                                            {
                                                snacks_data_sum =  add_daily_data(snacks_data_sum,datamodel_firebase,meal_time);
                                            }
                                            else
                                            {
                                                dinner_data_sum =  add_daily_data(dinner_data_sum,datamodel_firebase,meal_time);
                                            }

                                        }
                                        // update changes these fields of the existing document;
                                        // "date" is rewritten as the start of date_send's day
                                        // through Utils.atStartOfDay.
                                        Map<String, Object> update_data = new HashMap<>();
                                        update_data.put("All", new_data);
                                        update_data.put("Breakfast", breakfast_data_sum);
                                        update_data.put("Lunch", launch_data_sum);
                                        update_data.put("Snack", snacks_data_sum);
                                        update_data.put("Dinner", dinner_data_sum);
                                        update_data.put("date", Utils.atStartOfDay(date_send));

                                        FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                .collection("NutritionAnalysisData").document(finalDate).update(update_data)
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {
                                                        // don't do anything

                                                    }
                                                });

                                    }
                                    else
                                    {
                                        // New entry: the record is added to All and to the slot of
                                        // the chosen tab; the other slots are written back
                                        // unchanged.
                                        all_data_sum = new Datamodel_Firebase();
                                        breakfast_data_sum = new Datamodel_Firebase();
                                        launch_data_sum = new Datamodel_Firebase();
                                        snacks_data_sum = new Datamodel_Firebase();
                                        dinner_data_sum = new Datamodel_Firebase();


                                        if(model_class.getAll()==null)
                                        {
                                            model_class.setAll(new Datamodel_Firebase());
                                        }
                                        if(model_class.getBreakfast()==null)
                                        {
                                            model_class.setBreakfast(new Datamodel_Firebase());
                                        }
                                        if(model_class.getLunch()==null)
                                        {
                                            model_class.setLunch(new Datamodel_Firebase());
                                        }
                                        if(model_class.getSnack()==null)
                                        {
                                            model_class.setSnack(new Datamodel_Firebase());
                                        }
                                        if(model_class.getDinner()==null)
                                        {
                                            model_class.setDinner(new Datamodel_Firebase());
                                        }




                                        all_data_sum = add_daily_data( model_class.getAll(),datamodel_firebase,"A");
                                        breakfast_data_sum = model_class.getBreakfast();
                                        launch_data_sum = model_class.getLunch();
                                        snacks_data_sum= model_class.getSnack();
                                        dinner_data_sum= model_class.getDinner();


                                        if(food_time==0)
                                        {
                                            breakfast_data_sum =  add_daily_data(breakfast_data_sum,datamodel_firebase,"B");
                                        }
                                        else if(food_time==1)
                                        {
                                            launch_data_sum =  add_daily_data(launch_data_sum,datamodel_firebase,"L");
                                        }
                                        else if(food_time==2)
                                        {
                                            snacks_data_sum =  add_daily_data(snacks_data_sum,datamodel_firebase,"S");
                                        }
                                        else
                                        {
                                            dinner_data_sum =  add_daily_data(dinner_data_sum,datamodel_firebase,"D");
                                        }

                                        Map<String, Object> update_data = new HashMap<>();
                                        update_data.put("All", all_data_sum);
                                        update_data.put("Breakfast", breakfast_data_sum);
                                        update_data.put("Lunch", launch_data_sum);
                                        update_data.put("Snack", snacks_data_sum);
                                        update_data.put("Dinner", dinner_data_sum);
                                        update_data.put("date", Utils.atStartOfDay(date_send));

                                        FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                .collection("NutritionAnalysisData").document(finalDate).update(update_data)
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {
                                                        if (task.isSuccessful()) {
                                                            // don't do anything
                                                        }
                                                        else
                                                        {
                                                            // don't do anything
                                                        }
                                                    }
                                                });

                                    }

                                }
                                else
                                {

                                    // No stored "date": set writes a fresh document whose All and
                                    // chosen slot are the record itself and whose other slots are
                                    // empty records, replacing any content the document had.
                                    all_data_sum = new Datamodel_Firebase();
                                    breakfast_data_sum = new Datamodel_Firebase();
                                    launch_data_sum = new Datamodel_Firebase();
                                    snacks_data_sum = new Datamodel_Firebase();
                                    dinner_data_sum = new Datamodel_Firebase();
                                    if(food_time==0)
                                    {
                                        breakfast_data_sum =  datamodel_firebase;
                                    }
                                    else if(food_time==1)
                                    {
                                        launch_data_sum =  datamodel_firebase;
                                    }
                                    else if(food_time==2)
                                    {
                                        snacks_data_sum =  datamodel_firebase;

                                    }
                                    else
                                    {
                                        dinner_data_sum =  datamodel_firebase;
                                    }
                                    all_data_sum = datamodel_firebase;

                                    Map<String, Object> new_data = new HashMap<>();
                                    new_data.put("All", all_data_sum);
                                    new_data.put("Breakfast", breakfast_data_sum);
                                    new_data.put("Lunch", launch_data_sum);
                                    new_data.put("Snack", snacks_data_sum);
                                    new_data.put("Dinner", dinner_data_sum);
                                    new_data.put("date", Utils.atStartOfDay(date_send));

                                    FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                            .collection("NutritionAnalysisData").document(finalDate).set(new_data)
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {
                                                    if(task.isSuccessful())
                                                    {

                                                        // don't do anything
                                                    }
                                                    else
                                                    {

                                                        // don't do anything
                                                    }
                                                }
                                            });

                                }
                            }
                        }
                        catch (Exception ex)
                        {

                        }
                    }
                }).addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {

                    }
                });
            }
            catch (Exception ex)
            {

            }
            // Returns at once; the Firestore work continues in the listeners.
            return null;
        }

        /**
         * Runs right after doInBackground returns, before the Firestore read completes, and adds
         * nothing to the base call.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }
}

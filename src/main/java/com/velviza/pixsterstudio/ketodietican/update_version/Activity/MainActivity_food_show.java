package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.AltMeasure;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen state for one food item. Every nutrient is kept in three parallel sets of doubles: a
 * plain set, a set ending in _n and a set ending in _meal. A nutrient added to one set needs a
 * matching field in the other two so that each set covers the same nutrients.
 */
public class MainActivity_food_show extends AppCompatActivity {
    private LottieAnimationView ll_serving_animation;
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
    private CustomSharedPreference Pref;
    private App mApp;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseFirestore mFirebaseFirestore;
    private Database_App database_app;
    private SQLiteDatabase sqLiteDatabase;
    private Datamodel_Firebase datamodel_firebase, datamodel_recent, old_data;
    private Date date_send;
    private String date_show;
    int food_time_get;
    /**
     * Created empty at construction, so code can add to it or take its size before anything fills
     * it.
     */
    private List<String> first_serving = new ArrayList<>();
    private TextView txt_serving;
    /**
     * Held as text and starts at "1". Parse it before doing arithmetic with it.
     */
    private String serving_set = "1";
    private String item_name, brand_name, item_id;
    private String serving_unit_api, serving_unit, serving_size_qty, serving_unit_foodname;
    /**
     * These raw text values have no initializer and stay null until set. Check each one for null
     * or blank before parsing it into its matching double.
     */
    private String saturated_fat, polysaturated_fat, monosaturadted_fat, fatty_acid, trans_acid, carb, calories, fiber, sugars, cholesterol, protein, sodium, vitamin_a, vitamin_c, iron, vitamin_d, potassium, total_fat;
    /**
     * Every double below starts at 0.0. Until a value is parsed, a nutrient reads as zero rather
     * than missing, and any ratio that divides by one of them can produce NaN or Infinity.
     */
    double serving_size_qty_double = 0.0, calories_double = 0.0, saturated_fat_double = 0.0, polysaturated_fat_double = 0.0, monosaturated_fat_double = 0.0, fatty_acid_double = 0.0;
    double carb_double = 0.0, fiber_double = 0.0, sugar_double = 0.0, cholesterol_double = 0.0, sodium_double = 0.0, protein_double = 0.0, potassium_double = 0.0;
    double vitamin_d_double = 0.0, vitamin_a_double = 0.0, vitamin_c_double = 0.0, iron_double = 0.0, total_fat_double = 0.0;
    /**
     * A boxed Double with no initializer, so it starts as null. Unboxing it in arithmetic before
     * it is assigned throws a NullPointerException.
     */
    private Double serving_weight_grams_api;
    private String Id;
    String calcium;
    double calcium_double = 0.0;
    double calcium_double_n = 0.0;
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
    double vitamin_b6_double = 0.0, sugar_alcholos = 0.0, diabetic_carbs = 0.0;
    double vitamin_b12_double = 0.0;
    double vitamin_e_double = 0.0;
    double vitamin_k_double = 0.0;
    double water_double = 0.0;
    double zinc_double = 0.0;
    double vitamin_b1_double = 0.0, vitamin_b2_double = 0.0, vitamin_b3_double = 0.0;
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
    /**
     * Copies of the plain set with the _n suffix, all starting at 0.0.
     */
    double serving_size_qty_double_n = 0.0, calories_double_n = 0.0, saturated_fat_double_n = 0.0, polysaturated_fat_double_n = 0.0, monosaturated_fat_double_n = 0.0, fatty_acid_double_n = 0.0;
    double carb_double_n = 0.0, fiber_double_n = 0.0, sugar_double_n = 0.0, cholesterol_double_n = 0.0, sodium_double_n = 0.0, protein_double_n = 0.0, potassium_double_n = 0.0;
    double vitamin_d_double_n = 0.0, vitamin_a_double_n = 0.0, vitamin_c_double_n = 0.0, iron_double_n = 0.0, total_fat_double_n = 0.0;
    /**
     * A float, unlike the double fields around it. Values moved between it and those doubles lose
     * precision when narrowed.
     */
    float final_float_serving = 0.0f;

    double pr_serv, carb_serv, fat_serv, cal_serv, saturated_fat_serv, sugar_serv, fiber_serv, protien_serv;
    /**
     * Starts as null, while third_serving starts as an empty array. Only third_serving can be
     * looped over or have its length read before it is assigned.
     */
    String[] first_serving_array;
    String[] third_serving = new String[]{};
    int food_time = 0;
    private int segmant_position = 0;
    private List<AltMeasure> alt_measure_list = new ArrayList<>();
    private List<String> measure_item_list = new ArrayList<>();

    /**
     * A boxed Double that starts at 1.0 rather than null, so it can be unboxed before any
     * assignment.
     */
    private Double serving_quantity_api = 1.0;
    private int position = 0;
    private double serving = 0.0;
    private int aPosition = 0;
    private int fruite = 1;
    /**
     * Both are string codes, "0" and "M". Compare them with equals, not ==.
     */
    private String type = "0";
    private String add_source = "M";
    private List<String> meal_in_list = new ArrayList<>();
    private double calories_meal = 0.0;
    private double serving_meal = 0.0;
    /**
     * The _meal set starts at 0.0. If values are added into it, it must be reset to zero before
     * reuse or earlier items carry over into the total.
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
     * Starts at 0. Check it before using it as a divisor for averages over the _meal totals.
     */
    private int count_meal = 0;
    private List<Custome_Food_Serving> list_Serving = new ArrayList<>();
    int lan_code = 0;
    /**
     * A text flag that starts as "no" rather than a boolean. Checks must match the exact string.
     */
    private String serving_from_old_barcode = "no";
    /**
     * Starts at 0.0, independent of net_carb.
     */
    private double firebase_net_carb_total = 0.0;
    /**
     * A plain int tag starting at 0.
     */
    private int init_tag = 0;
    /**
     * Holds a multi-character emoji. Its length() counts UTF-16 units, not visible symbols.
     */
    private String emoji = "🍽️";
}

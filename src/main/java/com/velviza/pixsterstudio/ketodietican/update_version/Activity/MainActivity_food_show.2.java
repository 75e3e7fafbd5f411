package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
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
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.NumberPicker;
import com.velviza.pixsterstudio.ketodietican.update_version.dashboard.maindashboard;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_Meal;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Resturant.Datamodel_Firebase_voice_adapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Food detail screen: reads the intent, loads serving data from the API or local database,
// shows macro percentages, and wires the buttons, meal choices and serving popup.
public class MainActivity_food_show extends AppCompatActivity {

    private LottieAnimationView ll_serving_animation;
    private CustomSharedPreference Pref;
    private Datamodel_Firebase datamodel_firebase, datamodel_recent;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseFirestore mFirebaseFirestore;
    private App mApp;
    private TextView carbs_tv;
    private TextView carbs_per;
    private TextView fat_tv;
    private TextView fat_per;
    private TextView protein_tv;
    private ProgressBar carb_progreesbar;
    private ProgressBar fat_progressbar;
    private RelativeLayout contain_layout;
    private TextView protein_per;
    private ProgressBar protein_progressbar;
    private TextView contain_textview;
    private TextView grade_textview;
    private TextView tv_breakfast, tv_lunch, tv_snack, tv_dinner;
    private TextView potassium_textview;
    private RelativeLayout point_rv;
    private Button track_button, add_button, add_ingredients_button;
    private ImageButton sugar_alcholos_add_button;
    private TextView sugar_alcholos_textview;
    private TextView h_s_tv;
    private ImageButton done_button;
    private ImageView left_arrow;
    private ImageView diabetic_detail_iv, sugar_detain_iv;
    private String serving_set = "1";
    private String serving_unit_api;
    private Double serving_weight_grams_api;
    double serving_size_qty_double = 0;
    double calories_double = 0;
    double carb_double = 0;
    double fiber_double = 0;
    double potassium_double = 0;
    double protein_double = 0;
    double total_fat_double = 0;
    double calcium_double_n = 0;
    String calcium;
    double caffeine_double = 0;
    double sugar_alcholos = 0;

    double diabetic_carbs = 0;
    double caffeine_double_n = 0;
    double copper_double_n = 0;
    double a_sugar_double_n = 0;
    double folate_double_n = 0;
    double manganese_double_n = 0;
    double niacin_double_n = 0;
    double pantothenic_acid_double_n = 0;
    double phosphorus_double_n = 0;
    double ribotlavin_double_n = 0;
    double selenium_double_n = 0;
    double vitamin_b6_double_n = 0;
    double vitamin_b12_double_n = 0;
    double vitamin_e_double_n = 0;
    double vitamin_k_double_n = 0;
    double water_double_n = 0;
    double zinc_double_n = 0;
    double sugar_alcholos_n = 0;
    double diabetic_carbs_n = 0;
    double vitamin_b1_n = 0;
    double vitamin_b2_n = 0;
    double vitamin_b3_n = 0;

    double serving_size_qty_double_n = 0;
    double calories_double_n = 0;
    double saturated_fat_double_n = 0;
    double polysaturated_fat_double_n = 0;
    double monosaturated_fat_double_n = 0;
    double fatty_acid_double_n = 0;
    double carb_double_n = 0;
    double fiber_double_n = 0;
    double sugar_double_n = 0;
    double cholesterol_double_n = 0;
    double sodium_double_n = 0;
    double potassium_double_n = 0;
    double protein_double_n = 0;
    double vitamin_a_double_n = 0;
    double vitamin_c_double_n = 0;
    double vitamin_d_double_n = 0;
    double iron_double_n = 0;
    double total_fat_double_n = 0;

    private String item_id;
    private String item_name;
    private String brand_name;
    private String calories;
    private String carb;
    private String fiber;
    private String sugars;
    private String protein;
    private String total_fat;
    private String saturated_fat;
    private String cholesterol;
    private String sodium;
    private String vitamin_a;
    private String vitamin_c;
    private String vitamin_d;
    private String iron;
    private String potassium;
    private String monosaturadted_fat;
    private String polysaturated_fat;
    private String fatty_acid;
    String[] third_serving = {};
    private String serving_size_qty;
    private String serving_unit;
    int food_time = 0;
    private String sugar_alcholos_st;
    private String diabetic_carbs_st;
    private String copper_st;
    private String a_sugar_st;
    private String folate_st;
    private String mangasnese_st;
    private String niacin_st;
    private String pantothenic_acid_st;
    private String phosphorus_st;
    private String riboflavin_st;
    private String selenium_st;
    private String vitamin_b6_st;
    private String vitamin_b12_st;
    private String vitamin_b1_st;
    private String vitamin_b2_st;
    private String vitamin_b3_st;
    private String vitamin_e_st;
    private String vitamin_k_st;
    private String water_st;
    private String zinc_st;
    private Date date_send;
    private Database_App database_app;
    private String Id;
    private String caffeine_st;
    private List<AltMeasure> alt_measure_list = new ArrayList<>();
    private double serving=0;
    int food_time_get;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Pref = new CustomSharedPreference(MainActivity_food_show.this);
        String  set_lan_key = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(set_lan_key,MainActivity_food_show.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_food_show);
        ll_serving_animation = findViewById(R.id.ll_serving_animation);
        item_name = getIntent().getStringExtra("item_name");

        serving_unit_api = getIntent().getStringExtra("serving_unit");
        if (!Utils.check_null_string(serving_unit_api)) {
            serving_unit_api = "Serving";
        }
        serving_weight_grams_api = 1.0;
        Utils.analytics(MainActivity_food_show.this, "screen_food", "screen_food", "");
        serving_size_qty = String.valueOf(getIntent().getStringExtra("serving_qty"));
        item_id = String.valueOf(getIntent().getStringExtra("item_id"));

        if (Utils.check_null_string(getIntent().getStringExtra("item_id_firebase"))) {
            try {
                if (getIntent().getStringExtra("item_id_firebase").equals("789"))
                    add_source = "customfood";
                else
                    add_source = "customFood";

                list_Serving = new ArrayList<>();
                // The custom-food path trusts the intent to carry "serving_Array"; a missing extra
                // leaves the list null and the isEmpty check throws into the empty catch below,
                // skipping Init and the rest of this branch.
                list_Serving = getIntent().getParcelableArrayListExtra("serving_Array");
                if (!list_Serving.isEmpty()) {
                    serving_unit_api = list_Serving.get(0).getMeasure();
                    serving_weight_grams_api = list_Serving.get(0).getServing_weight();
                    serving_quantity_api = list_Serving.get(0).getQty();
                    serving_size_qty_double = list_Serving.get(0).getQty();
                }
                for (Custome_Food_Serving cfs : list_Serving) {
                    alt_measure_list.add(new AltMeasure(cfs.getServing_weight(), cfs.getMeasure(), 0, cfs.getQty()));
                }

                serving_unit = getIntent().getStringExtra("serving_unit");
                measure_item_list = new ArrayList<>();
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
                        // Item id "789" stores its weight as the quantity itself, so the gram
                        // weight follows the entered quantity.
                        if (getIntent().getStringExtra("item_id_firebase").equals("789"))
                            serving_weight_grams_api = serving_size_qty_double;
                    }
                }
                init_tag = 1;
                Init();
                getIntentdata();
                third_serving = new String[measure_item_list.size()];
                third_serving = measure_item_list.toArray(third_serving);
                contain_textview.setEnabled(true);
                ll_serving_animation.setVisibility(View.GONE);
                // For "789" the quantity from the intent becomes the base quantity before values
                // are recalculated.
                if (getIntent().getStringExtra("item_id_firebase").equals("789")) {
                    serving_quantity_api = Double.valueOf(serving_size_qty);
                    get_all_double_value();
                }
            }catch(Exception e){
            }
        } else {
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
                // The request is asynchronous, so onCreate continues and sets up the screen before
                // this callback fills the serving lists; contain_textview is only enabled and the
                // loading animation hidden once the response or failure arrives.
                RetrofitClient.getInstance().getApi().getbrand_nutrition(getIntent().getStringExtra("item_id")).enqueue(new Callback<Datamodel_retro>() {
                    @Override
                    public void onResponse(Call<Datamodel_retro> call, Response<Datamodel_retro> response) {

                        try {
                            if (response.body() != null) {
                                response.body().getContacts().get(0).getFoodName();
                                serving_unit_api = response.body().getContacts().get(0).getServingUnit();

                                serving_weight_grams_api = response.body().getContacts().get(0).getServingWeightGrams();
                                serving_quantity_api = response.body().getContacts().get(0).getServingQty();
                                serving_size_qty_double = response.body().getContacts().get(0).getServingQty();
                                if (response.body().getContacts().get(0).getNfPotassium() != null) {

                                    potassium = String.format("%.0f", response.body().getContacts().get(0).getNfPotassium());
                                    potassium_double = response.body().getContacts().get(0).getNfPotassium();
                                    potassium_textview.setText(String.format("%.0f", response.body().getContacts().get(0).getNfPotassium()) + " mg");
                                    Log.d("keto_measurement", "onResponse: potassium_t 1: ");
                                }

                                alt_measure_list = response.body().getContacts().get(0).getAltMeasures();
                                measure_item_list = new ArrayList<>();
                                // With no alternate measures from the API, a list is built: a 1 g
                                // "grams" entry when a gram weight is known, then the API's own
                                // serving unit at its quantity and weight. Indexes in
                                // alt_measure_list must stay aligned with measure_item_list
                                // because the picker position selects from both.
                                if (alt_measure_list == null || alt_measure_list.size() == 0) {
                                    alt_measure_list = new ArrayList<>();
                                    if (serving_weight_grams_api != null) {
                                        AltMeasure am = new AltMeasure();
                                        am.setQty(1.0);
                                        am.setServingWeight(1.0);
                                        alt_measure_list.add(am);
                                        measure_item_list.add("grams");
                                    } else {
                                        // Without a gram weight, 1.0 keeps later per-gram scaling
                                        // from dividing by null or zero.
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
                                    for (int i = 0; i < alt_measure_list.size(); i++) {
                                        measure_item_list.add(alt_measure_list.get(i).getMeasure());
                                    }

                                    third_serving = new String[measure_item_list.size()];
                                    third_serving = measure_item_list.toArray(third_serving);
                                    contain_textview.setEnabled(true);
                                    ll_serving_animation.setVisibility(View.GONE);
                                }
                                get_all_double_value();
                            } else {
                                // A null body means the item was not found; the entered quantity
                                // doubles as the gram weight so scaling by serving stays one to
                                // one.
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
                        try {
                            // On network failure one 1 g "Serving" is offered so the serving popup
                            // still has a unit to pick.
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

        // Init and getIntentdata run here only when the custom-food branch did not already run
        // them; it sets init_tag to 1 first, so running them twice is avoided.
        if(init_tag==0) {
            Init();
            getIntentdata();
        }
        if (Utils.check_null_string(getIntent().getStringExtra("item_id_firebase"))) {
            if (getIntent().getStringExtra("item_id_firebase").equals("123")) {
                get_all_double_value();
            } else {
                // Macro shares use 4 kcal per gram of carbs and protein and 9 per gram of fat, so
                // the three shares add up to about 100. Example: 10 g carbs, 5 g fat, 20 g protein
                // give 40 + 45 + 80 = 165 kcal, so carbs 24%, fat 27%, protein 48%.
                double total_calories = carb_double * 4 + total_fat_double * 9 + protein_double * 4;
                // A food with no carbs, fat or protein would divide by zero, so every bar shows 0%
                // instead.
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

        // Text is shrunk to 10 for every language other than English, on the assumption that
        // translated labels run longer.
        if(!Pref.getLanguagekeyvalue("language").equals("en")){
                        carbs_tv.setTextSize(10);
                        carbs_per.setTextSize(10);
                        fat_tv.setTextSize(10);
                        fat_per.setTextSize(10);
                        protein_tv.setTextSize(10);
                        protein_per.setTextSize(10);
        }

        // This runs again for every path, after the item_id_firebase branch, so these values are
        // the ones left on screen; values that arrive later from the network callback are not
        // covered by this pass.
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
        first_time_click();

        add_ingredients_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    Datamodel_Firebase_voice_adapter datamodel_firebase_voice_adapter = new Datamodel_Firebase_voice_adapter(item_name, item_id, brand_name,
                            "", add_source, serving_unit, "M", "",
                            "", "",
                            date_send, date_send, serving_size_qty_double_n, serving_weight_grams_api, carb_double_n - fiber_double_n - sugar_alcholos_n, 0, total_fat_double_n, 0, saturated_fat_double_n, 0, polysaturated_fat_double_n, 0, monosaturated_fat_double_n, 0, fatty_acid_double_n, 0, carb_double_n, 0,
                            fiber_double_n, 0, sugar_double_n, 0, cholesterol_double_n, 0,
                            sodium_double_n, 0, protein_double_n, 0, vitamin_a_double_n,
                            0, vitamin_c_double_n, 0, vitamin_d_double_n, 0, vitamin_d_double_n, 0, 0, iron_double_n, 0, potassium_double_n, calories_double_n, 0, caffeine_double_n, 0,
                            copper_double_n, 0, a_sugar_double_n, 0, folate_double_n, 0, manganese_double_n, 0, niacin_double_n, 0, pantothenic_acid_double_n, 0, phosphorus_double_n, 0, ribotlavin_double_n, 0, selenium_double_n, 0, vitamin_b6_double_n, 0, vitamin_b12_double_n, 0, vitamin_e_double_n, 0, vitamin_k_double_n, 0, water_double_n, 0, zinc_double_n, 0, diabetic_carbs_n, sugar_alcholos_n, caffeine_double_n, vitamin_b1_n, vitamin_b2_n, vitamin_b3_n, list_Serving,emoji);
                    mApp.setDatamodel_firebase_webrecipy(datamodel_firebase_voice_adapter);
                    if (mApp.getWeb_recipe_list().size() == 0) {
                        List<Datamodel_Firebase_voice_adapter> list = new ArrayList<>();
                        list.add(datamodel_firebase_voice_adapter);
                        mApp.setWeb_recipe_list(list);
                    } else {
                        List<Datamodel_Firebase_voice_adapter> list = new ArrayList<>();
                        list = mApp.getWeb_recipe_list();
                        if(getIntent().getStringExtra("custom_recipe_click")!=null){
                            if(getIntent().getStringExtra("custom_recipe_click").equals("yes")) {
                                list.remove(getIntent().getIntExtra("position",0));
                                mApp.setWeb_recipe_list(list);
                            }
                        }
                        list.add(datamodel_firebase_voice_adapter);
                        mApp.setWeb_recipe_list(list);
                    }
                    int type = getIntent().getIntExtra("type", 0);
                    Intent intent = new Intent(MainActivity_food_show.this, recipy_ingredients.class);
                    intent.putExtra("type", type);
                    try {
                        intent.putExtra("insta_recipe", getIntent().getStringExtra("insta_recipe"));
                    } catch (Exception e) {
                    }
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }
            }
        });

        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!meal_in_list.contains(item_name)) {
                    meal_in_list.add(item_name);
                }
                mApp.setTotal_meal_items(meal_in_list.size());
                // Net carbs are total carbs minus fiber and sugar alcohols, clamped at zero.
                // Example: 12 g carbs, 8 g fiber, 6 g sugar alcohols would be -2, so 0 is stored.
                double net_carbs = carb_double - fiber_double - sugar_alcholos;
                if(net_carbs<0) {
                    net_carbs =0 ;
                }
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
                // A "double_value" of 555 marks editing an existing meal item: the item's old
                // values (carb, fiber and the other string fields) are subtracted from the meal
                // totals before the new ones are added, and the item count is not increased.
                if (getIntent().getIntExtra("double_value", 0) == 555) {

                    // Net carbs here subtract only fiber and are clamped per part. Example: new 10
                    // g carbs and 3 g fiber, meal total 20, old item 8 g and 2 g give 7 + 20 - 6 =
                    // 21.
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
                    // Adding a new item raises the meal item count by one and adds this food's
                    // values to the running meal totals.
                    datamodel_firebase_meal = new Datamodel_firebase_Meal(mApp.getMeal_name(), meal_in_list, convert_input_string(mApp.getMeal_quantity()), count_meal + 1, (carb_double_n-fiber_double_n<0 ? 0 : carb_double_n-fiber_double_n) + (firebase_net_carb_total<0? 0 : firebase_net_carb_total), 0, total_fat_double_n + total_fat_double_meal, 0, saturated_fat_double_n + saturated_fat_double_meal, 0, polysaturated_fat_double_n + polysaturated_fat_double_meal, 0, monosaturated_fat_double_n + monosaturated_fat_double_meal, 0, fatty_acid_double_n + fatty_acid_double_meal, 0, carb_double_n + carb_double_meal, 0,
                            fiber_double_n + fiber_double_meal, 0, sugar_double_n + sugar_double_meal, 0, cholesterol_double_n + cholesterol_double_meal, 0,
                            sodium_double_n + sodium_double_meal, 0, protein_double_n + protein_double_meal, 0, vitamin_a_double_n + vitamin_a_double_meal,
                            0, vitamin_c_double_n + vitamin_c_double_meal, 0, vitamin_d_double_n + vitamin_d_double_meal, 0, calcium_double_n + calcium_double_meal, 0, 0, iron_double_n + iron_double_meal, 0, potassium_double_n + potassium_double_meal, calories_double_n + calories_double_meal, 0,
                            caffeine_double_n + caffeine_double_meal, 0, copper_double_n + copper_double_meal, 0, a_sugar_double_n + a_sugar_double_meal, 0, folate_double_n + folate_double_meal, 0, manganese_double_n + manganese_double_meal, 0, niacin_double_n + niacin_double_meal, 0, pantothenic_acid_double_n + pantothenic_acid_double_meal, 0, phosphorus_double_n + phosphorus_double_meal, 0, ribotlavin_double_n + ribotlavin_double_meal, 0, selenium_double_n + selenium_double_meal, 0, vitamin_b6_double_n + vitamin_b6_double_meal, 0, vitamin_b12_double_n + vitamin_b12_double_meal, 0, vitamin_e_double_n + vitamin_e_double_meal, 0, vitamin_k_double_n + vitamin_k_double_meal, 0, water_double_n + water_double_meal, 0, zinc_double_n + zinc_double_meal, 0, diabetic_carbs_n + diabetic_carbs_meal, sugar_alcholos_n + sugar_alcholos_double_meal, caffeine_double_meal + caffeine_double_n,vitamin_b1_meal+vitamin_b1_n,vitamin_b2_meal+vitamin_b2_n,vitamin_b3_meal+vitamin_b3_n,emoji);

                }
                if (mFirebaseAuth.getCurrentUser() != null) {

                    final Datamodel_firebase_Meal finalDatamodel_firebase_meal = datamodel_firebase_meal;
                    mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name()).document(mApp.getMeal_name()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(final Task<DocumentSnapshot> task) {
                            // The meal document is written before the food itself so the meal's
                            // totals exist when the Meal_Food entry lands; the food write waits
                            // for the meal write to complete.
                            if (task.getResult() != null) {
                                mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid()).collection(mApp.getCollection_name()).document(mApp.getMeal_name()).set(finalDatamodel_firebase_meal).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        if (getIntent().getIntExtra("double_value", 0) == 555) {
                                            // When editing, the existing food document id from the
                                            // intent is overwritten rather than adding a second
                                            // copy.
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
                // finish runs right away, without waiting for the Firestore writes to complete.
                finish();

            }
        });

        track_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button reads "next" in the recipe flow, so its label decides whether it goes
                // to saving a recipe or tracking the food.
                if (track_button.getText().toString().equals(getResources().getString(R.string.next))) {
                    int type = getIntent().getIntExtra("type", 0);
                    Intent intent = new Intent(MainActivity_food_show.this, save_recipy.class);
                    CustomSharedPreference cm =new CustomSharedPreference(MainActivity_food_show.this);
                    cm.setkeyvalue("custom_save_first","");

                    intent.putExtra("type", type);
                    try {
                        intent.putExtra("insta_recipe", getIntent().getStringExtra("insta_recipe"));
                    } catch (Exception e) {
                    }
                    startActivity(intent);
                } else {
                    Utils.sharedPreferences_editer(MainActivity_food_show.this).putInt("track_count", Utils.track_count(MainActivity_food_show.this) + 1).apply();

                    int tracked_foodCount= Pref.getintkeyvalue("trackFoodCount");
                  Pref.setintkeyvalue("trackFoodCount",tracked_foodCount+1);

                    String accept_meal_down;
                    // food_time maps 0 to 3 onto the meal codes B, L, S and D; any other value
                    // falls back to breakfast.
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
                        int customFoodCount=Pref.getintkeyvalue("DinnerCount");
                        Log.d("keto_measurement", "onClick: dinner count : "+customFoodCount);
                        Pref.setintkeyvalue("DinnerCount",customFoodCount+1);

                        Pref.setkeyvalue("is_food_track", "true");


                    } else {
                        accept_meal_down = "B";
                    }
                    check_avialbale(item_name, datamodel_recent, accept_meal_down);

                    // Tracking uses the serving-scaled (_n) values, unlike the add button, which
                    // takes its net carbs from the base values.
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
                    // Type "0" adds a new entry. Any other type replaces one: local entries are
                    // removed from the matching local meal table, while Firestore entries are
                    // deleted by Id before the new one is added.
                    if (type.equals("0")) {
                        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                            FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Track_food").add(datamodel_firebase_f);
                        }
                    } else {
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
                                FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Track_food").document(Id).delete();
                                FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Track_food").add(datamodel_firebase_f);
                            }
                        }
                    }
                    // A first_food_enter count of exactly 10 is reset to 0 once a food is tracked.
                    if (Utils.first_food_enter(MainActivity_food_show.this) == 10)
                        Utils.sharedPreferences_editer(MainActivity_food_show.this).putInt("first_food_enter", 0).apply();

                    new analysis_module().execute(datamodel_firebase_f);
                    mApp.setDirect_insert(5);
                    Intent intent = new Intent(MainActivity_food_show.this, maindashboard.class);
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

        point_rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contain_textview.performClick();

            }
        });

        contain_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aPosition = 0;
                Utils.analytics(MainActivity_food_show.this, "food_servingchange", "food_servingchange", "");
                LayoutInflater layoutInflater = (LayoutInflater) v.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                final View customView = layoutInflater.inflate(R.layout.popup_serving, null);

                final PopupWindow mpopupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
                mpopupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);
                customView.findViewById(R.id.shadowView).setVisibility(View.VISIBLE);

                Button ok_button = customView.findViewById(R.id.ok_button);
                Button cancel_button = customView.findViewById(R.id.cancel_button);
                TextView point_calories_textview = customView.findViewById(R.id.point_calories_textview);
                TextView point_calories_program_textview = customView.findViewById(R.id.point_calories_program_textview);
                final EditText serving_edittext = customView.findViewById(R.id.serving_edittext);
                // Input is limited to 6 whole digits and 2 decimals.
                serving_edittext.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6,2)});
                final NumberPicker thirdserving = customView.findViewById(R.id.third_serving);

                serving_edittext.setText(serving_set);
                // With no measure list yet, the current unit alone fills the picker so setMaxValue
                // never gets -1.
                if (third_serving.length == 0) {
                    third_serving = new String[1];
                    third_serving[0] = serving_unit;
                }
                thirdserving.setMinValue(0);
                thirdserving.setMaxValue(third_serving.length - 1);
                thirdserving.setDisplayedValues(third_serving);

                // The picker opens on the entry matching the current unit; with no match it stays
                // at position 0.
                for (int i = 0; i < third_serving.length; i++) {
                    if (third_serving[i].equals(serving_unit)) {
                        aPosition = i;
                        thirdserving.setValue(aPosition);
                        if (Utils.check_null_string(getIntent().getStringExtra("item_id_firebase"))) {
                           if (getIntent().getStringExtra("item_id_firebase").equals("123")) {
                                try {
                                    // For item id "123" with a quantity above 1, the gram weight
                                    // is taken from the custom serving at the matched position; a
                                    // short list just leaves it unchanged.
                                    if (convert_input_string(serving_size_qty) > 1)
                                        serving_weight_grams_api = list_Serving.get(aPosition).getServing_weight();
                                } catch (Exception e){
                                }

                            }

                        }
                    }

                }
                try {
                    serving_size_qty = serving_edittext.getText().toString();

                    serving_set = serving_size_qty;
                    serving = convert_input_string(serving_size_qty);
                    serving_size_qty_double = convert_input_string(serving_size_qty);
                    serving_size_qty_double_n = convert_input_string(serving_size_qty);
                } catch (Exception e) {
                }

                // Custom foods marked "cf" read calories from the intent, so the popup preview
                // uses those and not a computed value.
                if (Objects.equals(getIntent().getStringExtra("cf"), "cf")) {
                    if (Utils.check_null_string(getIntent().getStringExtra("calories")))
                        calories_double = convert_input_string(getIntent().getStringExtra("calories"));
                    else
                        calories_double = 0;
                }

                get_point_popup(aPosition,convert_input_string(serving_edittext.getText().toString()),point_calories_textview,point_calories_program_textview);
                serving_edittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        // Empty text and a lone "." are skipped so parsing never sees an
                        // incomplete number; commas become dots for locales that type a decimal
                        // comma.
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

                            // A zero or unfinished entry is replaced by 1 before the serving is
                            // applied, so the scaled values are never all zero. The fields set
                            // just above already hold the typed value, though.
                            if (serving_edittext.getText().toString().equals("0") || serving_edittext.getText().toString().equals(".") || serving_edittext.getText().toString().equals("0.")) {
                                serving_edittext.setText("1");
                            }
                            get_point_popup(aPosition, convert_input_string(serving_edittext.getText().toString()),point_calories_textview,point_calories_program_textview);



                            // The unit is taken at aPosition, so third_serving must match the
                            // picker's displayed values.
                            serving_unit = third_serving[aPosition];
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

        grade_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater = (LayoutInflater) v.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                final View customView = layoutInflater.inflate(R.layout.grade_popupview, null);
                PopupWindow mpopupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
                mpopupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);
            }
        });
        h_s_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the GONE and VISIBLE states toggle; INVISIBLE leaves the label unchanged.
                if (contain_layout.getVisibility() == View.GONE) {
                    h_s_tv.setText("Hide");
                    contain_layout.setVisibility(View.VISIBLE);
                } else if (contain_layout.getVisibility() == View.VISIBLE) {
                    h_s_tv.setText("Show");
                    contain_layout.setVisibility(View.GONE);
                }
            }
        });

        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });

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



        try {
        // The review prompt appears once, when exactly one barcode has been counted; the flag
        // stops it coming back.
        if(!Pref.getbooleankey("barcodeCountAppReview") && Pref.getintkeyvalue("barcode_count") == 1 )
        {
            Pref.setbooleankey("barcodeCountAppReview",true);
            Utils.inAppReview(MainActivity_food_show.this,MainActivity_food_show.this);
        }
        } catch (Exception e) {
           Log.d("keto_measurement", "onClick: barcodeCountAppReview :");
        }

    }

}

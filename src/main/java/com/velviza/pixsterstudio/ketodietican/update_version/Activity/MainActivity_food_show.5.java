package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_Meal;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The screen shows the nutrition facts of a food or meal in one of two modes. Recipe-detail mode
 * is chosen by the "im_integer_ex" extra; the tracking or add mode is used otherwise. The per-meal
 * totals are held in the *_double_meal fields.
 */
public class MainActivity_food_show extends AppCompatActivity {
    String[] first_serving_array;
    private List<String> first_serving = new ArrayList<>();
    private List<String> meal_in_list = new ArrayList<>();
    /**
     * Serving count of the loaded meal, parsed from the App quantity string. It stays 0 until a
     * saved meal finishes loading.
     */
    private double serving_meal = 0;
    private double a_sugar_double_meal = 0;
    private double folate_double_meal = 0;
    private double manganese_double_meal = 0;
    private double niacin_double_meal = 0;
    private double pantothenic_acid_double_meal = 0;
    private double phosphorus_double_meal = 0;
    private double ribotlavin_double_meal = 0;
    private double selenium_double_meal = 0;
    private double vitamin_b6_double_meal = 0;
    private double vitamin_b12_double_meal = 0;
    private ImageView left_arrow,sugar_detain_iv,diabetic_detail_iv;
    private RelativeLayout contain_layout,type_layout,total_point_rl,rlrl,point_rv;
    private TextView tv_snack,tv_breakfast,tv_meal,tv_protein_val,tv_cal_val,tv_fat_val,h_s_tv,tv_fat_val_sec,tv_protein_val_sec,head_text,calorie_label,txt_serving,
            grade_textview,nutrition_facts;
    private TextView  iv_meal,tv_recipy_name,tv_macro;
    private TextView total_fat_textview;
    private LinearLayout food_time_layout;
    private TextView item_name_textview,contain_textview,point_textview,point_textview_sec,calories_textview,saturated_textview,
            polysaturated_textview,monosaturated_textview,trans_acid_textview,carb_textview,fiber_textview,sugar_textview,cholesterol_textview,
            sodium_textview,potassium_textview,protein_textview,vitamin_a_textview,vitamin_c_textview,calcium_textview,iron_textview,tv_lunch,tv_dinner;
    private Button track_button, add_button, add_ingredients_button;
    private ImageButton done_button;

    private CustomSharedPreference Pref;
    private FirebaseFirestore mFirebaseFirestore;
    private FirebaseAuth mFirebaseAuth;
    private SQLiteDatabase sqLiteDatabase;
    private Database_App database_app;
    private Date date_send;
    private String date_show;
    private App mApp;
    private double calories_double_meal = 0;
    private double saturated_fat_double_meal = 0;
    private double polysaturated_fat_double_meal = 0;
    private double monosaturated_fat_double_meal = 0;
    private double fatty_acid_double_meal = 0;
    private double carb_double_meal = 0;
    private double fiber_double_meal = 0;
    private double sugar_double_meal = 0;
    private double cholesterol_double_meal = 0;
    private double sodium_double_meal = 0;
    private double potassium_double_meal = 0;
    private double protein_double_meal = 0;
    private double vitamin_a_double_meal = 0;
    private double vitamin_c_double_meal = 0;
    private double vitamin_d_double_meal = 0;
    private double iron_double_meal = 0;
    /**
     * Package-private, unlike the other totals, so other classes in this package can read it
     * directly.
     */
    double calcium_double_meal = 0;
     private ProgressBar carb_progreesbar,protein_progressbar,fat_progressbar;
     private TextView carbs_tv,fat_tv,fat_per,protein_tv;
    private TextView carbs_per,protein_per;
    private  TextView water_textview,alcohol_textview,caffeine_textview,copper_textview,zinc_textview,vitamin_K_textview,vitamin_E_textview,
            vitamin_D_textview,vitamin_b12_textview,vitamin_b6_textview,selenium_textview,
            phosphorus_textview,pantothenic_textview,folate_textview,manganese_textview;
    private TextView  vitamin_b3_textview,vitamin_b2_textview,vitamin_b1_textview,sugar_alcholos_textview,diabetic_carb_textview,
            added_sugar_textview,net_Carb_textview;
    private ImageButton sugar_alcholos_add_button;
    private double total_fat_double_meal = 0;
    private double caffeine_double_meal = 0;
    private double copper_double_meal = 0;

    private LinearLayout ll_show_detail_sec;

    /**
     * Binds all views and then picks the layout mode. It may start an asynchronous load of a saved
     * meal, then prepares the serving list and the database. Because the view lookups need the
     * content view, it must run after the layout has been set.
     */
    private void Init() {
        // Every setup step runs inside one try. An exception at any point skips all later lookups,
        // the language label, the layout switch and the database open, and the screen stays partly
        // initialised with no message.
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
            date_show=mApp.getDate_is();
            // The date shown and the date sent are derived from the same App value. A change to
            // the App date after this point is not reflected here until Init runs again.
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
            // The language key selects the heading text. Any value other than "fr", "es" or "de"
            // falls back to English.
            if (Pref.getLanguagekeyvalue("language").equals("fr")){
                nutrition_facts.setText("Faits Nutritionnels");
            }else if (Pref.getLanguagekeyvalue("language").equals("es")){
                nutrition_facts.setText("Hechos Nutricional");
            }else if (Pref.getLanguagekeyvalue("language").equals("de")){
                nutrition_facts.setText("N\u00e4hrwertangaben");
            }else{
                nutrition_facts.setText("Nutrition Facts");
            }


            // Objects.equals tolerates a missing extra, so only the exact value "yes" selects the
            // recipe-detail layout. Any other value, or no extra at all, falls through to the
            // tracking layout.
            if(Objects.equals(getIntent().getStringExtra("im_integer_ex"), "yes")) {
            	// Recipe-detail mode hides the done button, the points rows, the meal-time
            	// selector and the serving and macro labels. The track button becomes a "next"
            	// button, and the recipe name taken from the App object is shown.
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
            	// Tracking mode explicitly resets every view that detail mode changes, so reusing
            	// this layout in either mode always leaves it in a consistent state.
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
            
            	// An existing saved meal switches the screen to add mode. Meal-time selection and
            	// the track button are hidden and add_button is shown in their place.
            	if (Utils.check_null_string(mApp.getMeal_name())) {
            
            		food_time_layout.setVisibility(View.GONE);
            		tv_meal.setVisibility(View.GONE);
            		track_button.setVisibility(View.GONE);
            		add_button.setVisibility(View.VISIBLE);
            		add_ingredients_button.setVisibility(View.GONE);
                /*fetch from firebase*/
            		if (mFirebaseAuth.getCurrentUser() != null) {
                        // This read is asynchronous. Init returns and runs the serving-array and
                        // database steps below before this callback fires, so the meal fields stay
                        // at their previous values until the read completes.
                        mFirebaseFirestore.collection("User").document(mFirebaseAuth.getCurrentUser().getUid())
                                .collection(mApp.getCollection_name()).document(mApp.getMeal_name()).get()
                                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                    @Override
                                    public void onComplete(Task<DocumentSnapshot> task) {
                                        // A failed task, a null result, or a document that does
                                        // not map to Datamodel_firebase_Meal leaves every meal
                                        // field unchanged. Nothing is reported to the user.
                                        if (task.isSuccessful()) {
                                            if (task.getResult() != null) {

                                                Datamodel_firebase_Meal datamodelFirebase_meal = task.getResult().toObject(Datamodel_firebase_Meal.class);
                                                if (datamodelFirebase_meal != null) {
                                                    calories_double_meal = datamodelFirebase_meal.getCalories_gram();
                                                    saturated_fat_double_meal = datamodelFirebase_meal.getSaturated_fat_gram();

                                                    carb_double_meal = datamodelFirebase_meal.getCarbs_gram();
                                                    polysaturated_fat_double_meal = datamodelFirebase_meal.getPolyunsaturated_fat_gram();
                                                    monosaturated_fat_double_meal = datamodelFirebase_meal.getMonounsaturated_fat_gram();
                                                    // Fatty acid has no counterpart read from the
                                                    // document. It is reset to 0 on every successful
                                                    // load, so a value from an earlier meal never
                                                    // carries over.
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
                                                    firebase_net_carb_total=datamodelFirebase_meal.getNet_carb_gram();
                                                    // The serving count comes from the App object, not
                                                    // from the stored document. The nutrient values
                                                    // above are taken as stored, with no scaling by this
                                                    // count.
                                                    serving_meal = convert_input_string(mApp.getMeal_quantity());

                                                    // When the document has no ingredient list,
                                                    // count_meal and meal_in_list keep their previous
                                                    // values instead of being cleared.
                                                    if (datamodelFirebase_meal.getIngrediant_name() != null) {
                                                        count_meal = datamodelFirebase_meal.getIngrediant_name().size();
                                                        meal_in_list = datamodelFirebase_meal.getIngrediant_name();
                                                    }
                                                    // A missing emoji keeps whatever emoji value was
                                                    // already held.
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
            // This runs on every Init, whichever mode was chosen. An empty integers list gives an
            // empty array, and a zero-length array is still valid.
            first_serving = mApp.getIntegers();
            // The array is sized to the list first, so toArray fills it in place. For example, a
            // list of 3 servings yields a 3-element array in the same order.
            first_serving_array = new String[first_serving.size()];
            first_serving_array = first_serving.toArray(first_serving_array);
            // A new helper is created and a writable database is opened on each Init. These steps
            // run after the Firestore call is only started, not finished.
            database_app = new Database_App(this);
            sqLiteDatabase = database_app.getWritableDatabase();
        } catch (Exception e) {
        }
    }
}

/*
 * Lets the user pick from a list of recognized foods kept by the App object, then either appends
 * the picks to a web recipe list or adds them to a meal stored in Firestore. onCreate binds the
 * views through Init and reads the "webrecipy" and "type" extras. Outside web recipe mode it keeps
 * the track button disabled until get_meal_value has loaded the stored meal's nutrient totals,
 * ingredient names and emoji into fields. The track button takes the adapter's selected foods and
 * calls add once per index, in list order. add either extends the App's web recipe list and opens
 * recipy_ingredients after the last food, or adds the food to the running totals, rewrites the
 * meal document and appends the food to its Meal_Food subcollection. The totals are shared across
 * add calls, so each write holds the stored meal plus every food added so far.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity.Datamodel_api_exercise

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_ingredients
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Food
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.voice_adapter
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_Meal
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Resturant.Datamodel_Firebase_voice_adapter
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date

class Speak_meal_add : AppCompatActivity() {
    lateinit var mApp: App
    lateinit var track_button: Button
    lateinit var food_rv: RecyclerView
    lateinit var head_tv: TextView
    private lateinit var mFirebaseFirestore: FirebaseFirestore
    private lateinit var mFirebaseAuth: FirebaseAuth
    /**
     * Holds only the foods selected in the adapter. It is assigned on each track button click, and
     * add reads it by index.
     */
    lateinit var foodlist: List<Datamodel_Firebase_voice_adapter>
    lateinit var database_App: Database_App
    lateinit var sqLiteDatabase: SQLiteDatabase
    /**
     * Integer from the "type" extra, defaulting to 0. add reads the extra again itself and
     * forwards it to the ingredient screen.
     */
    private var type = 0
    private lateinit var Pref: CustomSharedPreference
    /**
     * This and the other *_double_meal fields are running meal totals. get_meal_value seeds them
     * from the stored meal, and each add in meal mode adds one food's value before the meal is
     * rewritten. If the stored meal is never loaded, they start from 0.0.
     */
    private var carb_double_meal = 0.0
    private var fiber_double_meal = 0.0
    private var total_fat_double_meal = 0.0
    private var saturated_fat_double_meal = 0.0
    private var polysaturated_fat_double_meal = 0.0
    private var monosaturated_fat_double_meal = 0.0
    private var fatty_acid_double_meal = 0.0
    private var sodium_double_meal = 0.0
    private var protein_double_meal = 0.0
    private var vitamin_a_double_meal = 0.0
    private var vitamin_c_double_meal = 0.0
    private var vitamin_d_double_meal = 0.0
    private var iron_double_meal = 0.0
    private var potassium_double_meal = 0.0
    private var calories_double_meal = 0.0
    private var cholesterol_double_meal = 0.0
    private var sugar_double_meal = 0.0
    /**
     * Ingredient names of the meal. It is replaced by the stored list when one exists, and each
     * added food's name is appended, so its size is the ingredient count that gets written.
     */
    private var meal_in_list: MutableList<String> = ArrayList<String>()
    private var count_meal = 0
    /**
     * Set from the App's meal quantity when the stored meal loads. The written meal reads the
     * quantity from the App again rather than from this field.
     */
    private var serving_meal = 0.0
    /**
     * Default emoji written with the meal. It is kept only when the stored meal has no emoji of
     * its own.
     */
    private var emoji = "\uD83C\uDF7D\uFE0F"
    private var caffeine_double_meal = 0.0
    private var copper_double_meal = 0.0
    private var a_sugar_double_meal = 0.0
    private var folate_double_meal = 0.0
    private var manganese_double_meal = 0.0
    private var niacin_double_meal = 0.0
    private var pantothenic_acid_double_meal = 0.0
    private var phosphorus_double_meal = 0.0
    private var ribotlavin_double_meal = 0.0
    private var selenium_double_meal = 0.0
    private var vitamin_b6_double_meal = 0.0
    private var vitamin_b12_double_meal = 0.0
    private var vitamin_e_double_meal = 0.0
    private var vitamin_k_double_meal = 0.0
    private var water_double_meal = 0.0
    private var zinc_double_meal = 0.0
    private var vitamin_b1_double_meal = 0.0
    private var vitamin_b2_double_meal = 0.0
    private var vitamin_b3_double_meal = 0.0

    /**
     * Left empty in this class and passed as the serving list of every food record built in add.
     */
    private var serving_list: MutableList<Custome_Food_Serving> = ArrayList<Custome_Food_Serving>()
    var list: MutableList<Datamodel_Firebase_voice_adapter> = ArrayList()
    /**
     * Mode flag taken from the "webrecipy" extra. The exact value "webrecipy" selects the web
     * recipe path, and any other value, including a missing extra (stored as ""), selects the meal
     * path.
     */
    private var webrecipy = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Pref = CustomSharedPreference(this)
        // The locale is applied before setContentView so that the inflated layout and the
        // getString calls below use the chosen language.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), this)
        setContentView(R.layout.activity_speak_meal_add)
        // Init must run first, because the code below uses mApp, head_tv and track_button, which
        // it assigns.
        Init()
        if (intent.getStringExtra("webrecipy") == null)
            webrecipy = ""
        else
            webrecipy = intent.getStringExtra("webrecipy")!!


        type = intent.getIntExtra("type", 0)
        // The header depends on which Firestore collection the App points at: "Meal" gets the
        // matched-meal title, and any other collection gets the add-ingredients title.
        if (mApp.getCollection_name() == "Meal") {
            head_tv.text = getString(R.string.str_matched_meal_items)
        } else {
            head_tv.text = getString(R.string.add_ingredients)
        }

        // In meal mode the button stays disabled until the stored meal has loaded. Without this,
        // add could start summing from zero totals and an empty name list, then overwrite the
        // stored meal with only the new foods.
        if (!webrecipy.equals("webrecipy")) {
            track_button.isEnabled = false
            get_meal_value()
        }

        track_button.setOnClickListener {

            // The selection is copied into the field here, so add sees the foods exactly as chosen
            // at click time.
            foodlist = voice_adapter!!.get_selected_list()
            // With nothing selected the screen simply closes as if back were pressed, and nothing
            // is stored.
            if (foodlist.isEmpty()) {
                onBackPressed()
            } else {
                // Only the index is passed. add reads the food from foodlist itself, and the last
                // index is what triggers navigation or finish.
                for ((pos, value) in foodlist.withIndex()) {
                    add(pos)
                }
            }
        }


    }

    /**
     * Reads User/<uid>/Meal/<meal name> once. The button is enabled on any successful read, even
     * when the document is absent, in which case toObject yields null and every total keeps its
     * 0.0 default. On a failed read the button stays disabled.
     */
    private fun get_meal_value() {
        mFirebaseFirestore.collection("User").document(mFirebaseAuth.currentUser!!.uid)
            .collection("Meal").document(mApp.getMeal_name()).get().addOnCompleteListener { task ->
                if (task.isSuccessful) track_button.isEnabled = true
                if (task.isSuccessful && task.result != null) {
                    val meal = task.result.toObject(Datamodel_firebase_Meal::class.java)
                    if(meal != null){
                        calories_double_meal = meal.getCalories_gram()
                        saturated_fat_double_meal = meal.getSaturated_fat_gram()
                        carb_double_meal = meal.getCarbs_gram()
                        polysaturated_fat_double_meal = meal.getPolyunsaturated_fat_gram()
                        monosaturated_fat_double_meal = meal.getMonounsaturated_fat_gram()
                        fatty_acid_double_meal = meal.getTrans_fat_gram()
                        fiber_double_meal = meal.getFiber_gram()
                        sugar_double_meal = meal.getSugar_gram()
                        cholesterol_double_meal = meal.getCholesterol_gram()
                        sodium_double_meal = meal.getSodium_gram()
                        potassium_double_meal = meal.getPotassium_gram()
                        protein_double_meal = meal.getProtein_gram()
                        vitamin_a_double_meal = meal.getVitamina_gram()
                        vitamin_c_double_meal = meal.getVitaminc_gram()
                        vitamin_d_double_meal = meal.getVitamind_gram()
                        iron_double_meal = meal.getIron_gram()
                        total_fat_double_meal = meal.getFat_gram()
                        caffeine_double_meal = meal.getCaffeine_gram()
                        copper_double_meal = meal.getCopper_gram()
                        a_sugar_double_meal = meal.getA_sugar_gram()
                        folate_double_meal = meal.getFolate_gram()
                        manganese_double_meal = meal.getManganese_gram()
                        niacin_double_meal = meal.getNiacin_gram()
                        pantothenic_acid_double_meal = meal.getPantothenic_acid_gram()
                        phosphorus_double_meal = meal.getPhosphorus_gram()
                        ribotlavin_double_meal = meal.getRiboflavin_gram()
                        selenium_double_meal = meal.getSelenium_gram()
                        vitamin_b6_double_meal = meal.getVitamin_b6_gram()
                        vitamin_b12_double_meal = meal.getVitamin_b12_gram()
                        vitamin_b1_double_meal = meal.getVitamin_b1_gram()
                        vitamin_b2_double_meal = meal.getVitamin_b2_gram()
                        vitamin_b3_double_meal = meal.getVitamin_b3_gram()
                        vitamin_e_double_meal = meal.getVitamine_gram()
                        vitamin_k_double_meal = meal.getVitamink_gram()
                        water_double_meal = meal.getWater_gram()
                        zinc_double_meal = meal.getZinc_gram()
                        // Example: a meal quantity of 2 from the App is stored here as 2.0.
                        serving_meal = mApp.getMeal_quantity().toDouble()
                        if(meal.getIngrediant_name() != null){
                            // count_meal is the number of ingredients already stored. The meal
                            // written later records this count plus the foods added.
                            count_meal = meal.getIngrediant_name().size
                            meal_in_list = meal.getIngrediant_name()
                        }
                        if(meal.getEmoji() != null){
                            // Replaces the default emoji so that the stored meal keeps its own
                            // emoji when it is rewritten.
                            emoji = meal.getEmoji()
                        }
                    }
                }
            }

    }

    /**
     * Binds the views, fetches the App, shows the App's food list through the adapter, opens the
     * writable database and gets the Firebase instances. Every later method depends on these
     * fields.
     */
    private fun Init() {
        track_button = findViewById(R.id.track_button)
        food_rv = findViewById(R.id.food_rv)
        head_tv = findViewById(R.id.head_tv)
        mApp = applicationContext as App
        // This local shadows the field of the same name. The adapter shows the App's full food
        // list, while the field later holds only the selected items.
        val foodlist: List<Food> = mApp.getFood_list()
        // Constructs the adapter class and stores it in the property of the same name, which the
        // track button later asks for the selection.
        voice_adapter = voice_adapter(foodlist, this, 0)
        food_rv.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        food_rv.setAdapter(voice_adapter)
        database_App = Database_App(this)
        // The database opened here stays open for the life of the activity and is closed in
        // onDestroy.
        sqLiteDatabase = database_App.getWritableDatabase()
        mFirebaseFirestore = FirebaseFirestore.getInstance()
        mFirebaseAuth = FirebaseAuth.getInstance();

    }

    /**
     * Assigned in Init. Its get_selected_list supplies the foods passed to add.
     */
    lateinit var voice_adapter: voice_adapter

    override fun onDestroy() {
        // Closes the database opened in Init before the activity is torn down.
        sqLiteDatabase.close()
        super.onDestroy()
    }

    // Web recipes collect the food locally and open the ingredient screen;
    // otherwise the food is added to the stored meal.
    private fun add(pos: Int) {
        // An exception anywhere in this body is caught below, so one failing food ends only its
        // own call. The loop in the click listener still goes on to the next index.
        try {
            // Copies the selected food's name, ids, type, source, serving data, nutrient grams and
            // emoji into the record that is stored for the web recipe or the meal. Both dates are
            // set to the time of this call.
            val firebase_voice_adapter = Datamodel_Firebase_voice_adapter(
                foodlist.get(pos).getFood_name(),
                foodlist.get(pos).getFood_id(),
                foodlist.get(pos).getBrand_name(),
                foodlist.get(pos).getType(),
                foodlist.get(pos).getAdd_source(),
                foodlist.get(pos).getServing_unit(),
                "T",
                "",
                "", "",
                Date(),
                Date(),
                foodlist.get(pos).getServing_q(),
                foodlist.get(pos).getServing_weight_gram(),
                foodlist.get(pos).getNet_carb_gram(),
                0.00,
                foodlist.get(pos).getFat_gram(),
                0.00,
                foodlist.get(pos).getSaturated_fat_gram(),
                0.00,
                foodlist.get(pos).getPolyunsaturated_fat_gram(),
                0.00,
                foodlist.get(pos).getMonounsaturated_fat_gram(),
                0.00,
                foodlist.get(pos).getTrans_fat_gram(),
                0.00,
                foodlist.get(pos).getCarbs_gram(),
                0.00,
                foodlist.get(pos).getFiber_gram(),
                0.00,
                foodlist.get(pos).getSugar_gram(),
                0.00,
                foodlist.get(pos).getCholesterol_gram(),
                0.00,
                foodlist.get(pos).getSodium_gram(),
                0.00,
                foodlist.get(pos).getProtein_gram(),
                0.00,
                foodlist.get(pos).getVitamina_gram(),
                0.00,
                foodlist.get(pos).getVitaminc_gram(),
                0.00,
                foodlist.get(pos).getVitamind_gram(),
                0.00,
                foodlist.get(pos).getCalcium_gram(),
                0.00,
                0.00,
                foodlist.get(pos).getIron_gram(),
                0.00,
                foodlist.get(pos).getPotassium_gram(),
                foodlist.get(pos).getCalories_gram(),
                0.00,
                foodlist.get(pos).getCaffeine_gram(),
                0.00,
                foodlist.get(pos).getCopper_gram(),
                0.00,
                foodlist.get(pos).getA_sugar_gram(),
                0.00,
                foodlist.get(pos).getFolate_gram(),
                0.00,
                foodlist.get(pos).getManganese_gram(),
                0.00,
                foodlist.get(pos).getNiacin_gram(),
                0.00,
                foodlist.get(pos).getPantothenic_acid_gram(),
                0.00,
                foodlist.get(pos).getPhosphorus_gram(),
                0.00,
                foodlist.get(pos).getRiboflavin_gram(),
                0.00,
                foodlist.get(pos).getSelenium_gram(),
                0.00,
                foodlist.get(pos).getVitamin_b6_gram(),
                0.00,
                foodlist.get(pos).getVitamin_b12_gram(),
                0.00,
                foodlist.get(pos).getVitamine_gram(),
                0.00,
                foodlist.get(pos).getVitamink_gram(),
                0.00,
                foodlist.get(pos).getWater_gram(),
                0.00,
                foodlist.get(pos).getZinc_gram(),
                0.00,
                foodlist.get(pos).getDiabetic_carb(),
                foodlist.get(pos).getSugar_Alcohols(),
                foodlist.get(pos).getCaffeine_gram(),
                foodlist.get(pos).getVitamin_b1_gram(),
                foodlist.get(pos).getVitamin_b2_gram(),
                foodlist.get(pos).getVitamin_b3_gram(),
                serving_list,
                foodlist.get(pos).getEmoji()
            )

            // Web recipe mode touches no Firestore data. The food is only collected in the App so
            // that the ingredient screen can read it.
            if(webrecipy.equals("webrecipy")){
                try {
                    if (mApp.getWeb_recipe_list() != null) {
                        // An empty App list is replaced by a fresh list holding just this food.
                        // Otherwise the food is appended to the existing list, which is then set
                        // back on the App.
                        if(mApp.getWeb_recipe_list().size == 0){
                            list = ArrayList<Datamodel_Firebase_voice_adapter>()
                            list.add(firebase_voice_adapter)
                            mApp.setWeb_recipe_list(list)
                        }else{
                            val list: List<Datamodel_Firebase_voice_adapter> =
                                ArrayList<Datamodel_Firebase_voice_adapter>()
                            val l: MutableList<Datamodel_Firebase_voice_adapter> =
                                mApp.getWeb_recipe_list()
                            l.add(firebase_voice_adapter)
                            mApp.setWeb_recipe_list(l)
                        }
                    } else {
                        val list: List<Datamodel_Firebase_voice_adapter> =
                            ArrayList<Datamodel_Firebase_voice_adapter>()
                        val l: MutableList<Datamodel_Firebase_voice_adapter> =
                            mApp.getWeb_recipe_list()
                        l.add(firebase_voice_adapter)
                        mApp.setWeb_recipe_list(l)
                    }
                }catch (e: java.lang.Exception){

                }

                // The "type" extra is read from the launching intent before the local named intent
                // shadows it, then forwarded unchanged to recipy_ingredients.
                val type = intent.getIntExtra("type", 0)
                val intent = Intent(this, recipy_ingredients::class.java)
                intent.putExtra("type", type)
                // The ingredient screen opens only after the last selected food, so every food is
                // already in the App list when it starts. Example: with three foods, only pos 2
                // starts it and finishes this screen.
                if (pos == foodlist.size - 1) {
                    startActivity(intent)
                    finish()
                }

            }else{
                // Each nutrient getter is asserted non-null, and the value is added to the total
                // carried over from earlier add calls. Example: a stored 10.0 g of carbs plus
                // foods of 4.0 g and 6.0 g gives 14.0 after the first call and 20.0 after the
                // second.
                carb_double_meal = carb_double_meal+foodlist.get(pos).getCarbs_gram()!!
                fiber_double_meal = fiber_double_meal+foodlist.get(pos).getFiber_gram()!!
                total_fat_double_meal = total_fat_double_meal+foodlist.get(pos).getFat_gram()!!
                saturated_fat_double_meal = saturated_fat_double_meal+foodlist.get(pos).getSaturated_fat_gram()!!
                polysaturated_fat_double_meal = polysaturated_fat_double_meal+foodlist.get(pos).getPolyunsaturated_fat_gram()!!
                monosaturated_fat_double_meal = monosaturated_fat_double_meal+foodlist.get(pos).getMonounsaturated_fat_gram()!!
                sugar_double_meal = sugar_double_meal+foodlist.get(pos).getSugar_gram()!!
                cholesterol_double_meal = cholesterol_double_meal+foodlist.get(pos).getCholesterol_gram()!!
                sodium_double_meal = sodium_double_meal+foodlist.get(pos).getSodium_gram()!!
                protein_double_meal = protein_double_meal+foodlist.get(pos).getProtein_gram()!!
                vitamin_a_double_meal = vitamin_a_double_meal+foodlist.get(pos).getVitamina_gram()!!
                vitamin_c_double_meal = vitamin_c_double_meal+foodlist.get(pos).getVitaminc_gram()!!
                iron_double_meal = iron_double_meal+foodlist.get(pos).getIron_gram()!!
                potassium_double_meal = potassium_double_meal+foodlist.get(pos).getPotassium_gram()!!
                calories_double_meal = calories_double_meal+foodlist.get(pos).getCalories_gram()!!
                fatty_acid_double_meal = fatty_acid_double_meal+foodlist.get(pos).getTrans_fat_gram()!!
                vitamin_d_double_meal = vitamin_d_double_meal+foodlist.get(pos).getVitamind_gram()!!
                caffeine_double_meal = caffeine_double_meal+foodlist.get(pos).getCaffeine_gram()!!
                copper_double_meal = copper_double_meal+foodlist.get(pos).getCopper_gram()!!
                a_sugar_double_meal = a_sugar_double_meal+foodlist.get(pos).getA_sugar_gram()!!
                folate_double_meal = folate_double_meal+foodlist.get(pos).getFolate_gram()!!
                manganese_double_meal = manganese_double_meal+foodlist.get(pos).getManganese_gram()!!
                niacin_double_meal = niacin_double_meal+foodlist.get(pos).getNiacin_gram()!!
                pantothenic_acid_double_meal = pantothenic_acid_double_meal+foodlist.get(pos).getPantothenic_acid_gram()!!
                phosphorus_double_meal = phosphorus_double_meal+foodlist.get(pos).getPhosphorus_gram()!!
                ribotlavin_double_meal = ribotlavin_double_meal+foodlist.get(pos).getRiboflavin_gram()!!
                selenium_double_meal = selenium_double_meal+foodlist.get(pos).getSelenium_gram()!!
                vitamin_b6_double_meal = vitamin_b6_double_meal+foodlist.get(pos).getVitamin_b6_gram()!!
                vitamin_b12_double_meal = vitamin_b12_double_meal+foodlist.get(pos).getVitamin_b12_gram()!!
                vitamin_e_double_meal = vitamin_e_double_meal+foodlist.get(pos).getVitamine_gram()!!
                vitamin_k_double_meal = vitamin_k_double_meal+foodlist.get(pos).getVitamink_gram()!!
                water_double_meal = water_double_meal+foodlist.get(pos).getWater_gram()!!
                zinc_double_meal = zinc_double_meal+foodlist.get(pos).getZinc_gram()!!
                vitamin_b1_double_meal = vitamin_b1_double_meal+foodlist.get(pos).getVitamin_b1_gram()!!
                vitamin_b2_double_meal = vitamin_b2_double_meal+foodlist.get(pos).getVitamin_b2_gram()!!
                vitamin_b3_double_meal = vitamin_b3_double_meal+foodlist.get(pos).getVitamin_b3_gram()!!
                // The name is added before the meal is built, so the ingredient count written
                // below includes this food. Example: 3 stored names plus 2 foods gives a count of
                // 4 in the first write and 5 in the second.
                meal_in_list.add(foodlist.get(pos).getFood_name())

                // The meal object captures the totals as they stand after this food. Net carbs are
                // carbs minus fiber, for example 20.0 − 5.0 = 15.0. The quantity is read from the
                // App, and the count is meal_in_list.size.
                val meal =
                    Datamodel_firebase_Meal(mApp.getMeal_name(),
                        meal_in_list,
                        mApp.getMeal_quantity()!!.toDouble(),
                        meal_in_list.size,
                        (carb_double_meal-fiber_double_meal),
                        0.00,
                        total_fat_double_meal,
                        0.00,
                        saturated_fat_double_meal,
                        0.00,
                        polysaturated_fat_double_meal,
                        0.00,
                        monosaturated_fat_double_meal,
                        0.00,
                        fatty_acid_double_meal,
                        0.00,
                        carb_double_meal,
                        0.00,
                        fiber_double_meal,
                        0.00,
                        sugar_double_meal,
                        0.00,
                        cholesterol_double_meal,
                        0.00,
                        sodium_double_meal,
                        0.00,
                        protein_double_meal,
                        0.00,
                        vitamin_a_double_meal,
                        0.00,
                        vitamin_c_double_meal,
                        0.00,
                        vitamin_d_double_meal+0.00,
                        0.00,
                        0.00,
                        0.00,
                        0.00,
                        iron_double_meal,
                        0.00,
                        potassium_double_meal,
                        calories_double_meal,
                        0.00,
                        caffeine_double_meal+0.00,
                        0.00,
                        copper_double_meal+0.00,
                        0.00,
                        a_sugar_double_meal+0.00,
                        0.00,
                        folate_double_meal+0.00,
                        0.00,
                        manganese_double_meal+0.00,
                        0.00,
                        niacin_double_meal+0.00,
                        0.00,
                        pantothenic_acid_double_meal+0.00,
                        0.00,
                        phosphorus_double_meal+0.00,
                        0.00,
                        ribotlavin_double_meal+0.00 ,
                        0.00,
                        selenium_double_meal,
                        0.00,
                        vitamin_b6_double_meal+0.00,
                        0.00,
                        vitamin_b12_double_meal+0.00,
                        0.00,
                        vitamin_e_double_meal,0.00,
                        vitamin_k_double_meal,
                        0.00 ,
                        water_double_meal,
                        0.00,
                        zinc_double_meal,
                        0.00,
                        0.00,
                        0.00,
                        0.00,
                        vitamin_b1_double_meal,
                        vitamin_b2_double_meal,
                        vitamin_b3_double_meal,
                        emoji

                    )
                // The document is read first, and the meal is written only if that read succeeds.
                // The path uses the App's current collection name, while get_meal_value always
                // read from "Meal".
                mFirebaseFirestore.collection("User")
                    .document(mFirebaseAuth.currentUser!!.uid)
                    .collection(mApp.getCollection_name()).document(mApp.getMeal_name()).get()
                    .addOnCompleteListener { task->
                        if (task.isSuccessful && task.result != null) {
                            mFirebaseFirestore.collection("User")
                                .document(mFirebaseAuth.currentUser!!.uid)
                                .collection(mApp.getCollection_name())
                                .document(mApp.getMeal_name()).set(meal)
                                .addOnCompleteListener { task1 ->
                                    mFirebaseFirestore.collection("User")
                                        .document(mFirebaseAuth.currentUser!!.uid)
                                        .collection(mApp.getCollection_name())
                                        .document(mApp.getMeal_name())
                                        .collection("Meal_Food").add(firebase_voice_adapter)
                                }
                            // Finishes once the read for the last selected food succeeds. The set
                            // and add calls started for this and earlier foods are not waited for.
                            if (pos == foodlist.size-1)
                                finish()
                        }
                    }
            }

        }catch (e:java.lang.Exception){

        }
    }


}

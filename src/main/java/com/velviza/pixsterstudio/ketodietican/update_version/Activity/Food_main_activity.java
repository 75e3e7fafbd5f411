/*
 * Runs a food search screen. The keyboard's search action sends the trimmed text to the food
 * service through Retrofit, and the reply's foods fill both a private list and the on-screen
 * adapter in the same order. A tap on a row takes the food at that index and opens the details
 * screen with an intent from the static details method, which Scanbarcode also calls for scanned
 * codes. The two lists are only changed together, inside the request callbacks, so positions in
 * the list view match positions in foods.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Datamodel_retro;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Food;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Food search: looks the typed words up in the food service and opens the chosen food's details, where it is
 * tracked or, when a meal is being built (App meal name set, extra "addmeal"), added to that meal.
 */
public class Food_main_activity extends AppCompatActivity {

    /**
     * Holds the foods of the last reply, in the same order as the adapter's names, so a row
     * position indexes straight into this list; both lists are cleared and filled together in the
     * callbacks.
     */
    private final List<Food> foods = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_main);
        EditText search = findViewById(R.id.search_edittext);
        ListView list = findViewById(R.id.food_list);
        // The adapter keeps only the display names in a list of its own; the Food objects stay in
        // foods.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // Only the search action starts a lookup; returning false for other actions leaves them to
        // the default handling.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.getText().toString().trim());
                return true;
            }
            return false;
        });
        // This relies on foods and the adapter sharing one order: the tapped position picks the
        // Food whose values go to the details screen.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(details(this, foods.get(position))));
    }

    void search(String query) {
        // Text that is empty after trimming, such as three spaces, sends no request and leaves the
        // previous results on screen.
        if (query.isEmpty()) return;
        // The request is asynchronous: enqueue returns at once, and Retrofit later delivers one of
        // the two callbacks on the main thread, where the views may be touched.
        RetrofitClient.getInstance().getApi().getnutrition_english(query).enqueue(new Callback<Datamodel_retro>() {
            @Override
            public void onResponse(Call<Datamodel_retro> call, Response<Datamodel_retro> response) {
                // Old results are removed first. An error status gives a null body, and a body
                // without a list also adds nothing, so the screen ends up empty rather than
                // showing stale rows.
                foods.clear();
                adapter.clear();
                if (response.body() != null && response.body().getContacts() != null) {
                    for (Food food : response.body().getContacts()) {
                        foods.add(food);
                        adapter.add(food.getFood_name());
                    }
                }
            }

            @Override
            public void onFailure(Call<Datamodel_retro> call, Throwable t) {
                // Clearing here too keeps rows from an earlier search from being tapped after a
                // failed one.
                foods.clear();
                adapter.clear();
                Toast.makeText(Food_main_activity.this, "Search failed, please check your connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The details of a food of the food service, with its nutrients; also for a scanned code the service knows. */
    static Intent details(Context context, Food food) {
        // Each nutrient goes in as a string through String.valueOf, so 12.5 becomes "12.5"; the
        // name, brand, unit and id go in as returned. Scanbarcode builds its intent with this
        // method too, so both routes give the details screen the same keys.
        Intent i = new Intent(context, MainActivity_food_show.class);
        i.putExtra("item_name", food.getFood_name());
        i.putExtra("brand_name", food.getBrand_name());
        i.putExtra("serving_qty", String.valueOf(food.getServing_q()));
        i.putExtra("serving_unit", food.getServing_unit());
        i.putExtra("serving_weight_grams_api", String.valueOf(food.getServing_weight_gram()));
        i.putExtra("calories", String.valueOf(food.getCalories_gram()));
        i.putExtra("total_fat", String.valueOf(food.getFat_gram()));
        i.putExtra("saturatedfat", String.valueOf(food.getSaturated_fat_gram()));
        i.putExtra("polysaturatedfat", String.valueOf(food.getPolyunsaturated_fat_gram()));
        i.putExtra("monosaturatedfat", String.valueOf(food.getMonounsaturated_fat_gram()));
        i.putExtra("transfat", String.valueOf(food.getTrans_fat_gram()));
        i.putExtra("carbs", String.valueOf(food.getCarbs_gram()));
        i.putExtra("fiber", String.valueOf(food.getFiber_gram()));
        i.putExtra("sugar", String.valueOf(food.getSugar_gram()));
        i.putExtra("cholesterol", String.valueOf(food.getCholesterol_gram()));
        i.putExtra("sodium", String.valueOf(food.getSodium_gram()));
        i.putExtra("potassium", String.valueOf(food.getPotassium_gram()));
        i.putExtra("protein", String.valueOf(food.getProtein_gram()));
        i.putExtra("vitaminA", String.valueOf(food.getVitamina_gram()));
        i.putExtra("vitaminC", String.valueOf(food.getVitaminc_gram()));
        i.putExtra("calcium", String.valueOf(food.getCalcium_gram()));
        i.putExtra("iron", String.valueOf(food.getIron_gram()));
        i.putExtra("caffeine", String.valueOf(food.getCaffeine_gram()));
        i.putExtra("copper", String.valueOf(food.getCopper_gram()));
        i.putExtra("a_sugar", String.valueOf(food.getA_sugar_gram()));
        i.putExtra("Folate", String.valueOf(food.getFolate_gram()));
        i.putExtra("manganese", String.valueOf(food.getManganese_gram()));
        i.putExtra("niacin", String.valueOf(food.getNiacin_gram()));
        i.putExtra("pantothenic_acid", String.valueOf(food.getPantothenic_acid_gram()));
        i.putExtra("phosphorus", String.valueOf(food.getPhosphorus_gram()));
        i.putExtra("riboflavin", String.valueOf(food.getRiboflavin_gram()));
        i.putExtra("selenium", String.valueOf(food.getSelenium_gram()));
        i.putExtra("vitamin_b6", String.valueOf(food.getVitamin_b6_gram()));
        i.putExtra("vitamin_b12", String.valueOf(food.getVitamin_b12_gram()));
        i.putExtra("vitamin_d", String.valueOf(food.getVitamind_gram()));
        i.putExtra("vitamin_e", String.valueOf(food.getVitamine_gram()));
        i.putExtra("vitamin_k", String.valueOf(food.getVitamink_gram()));
        i.putExtra("water", String.valueOf(food.getWater_gram()));
        i.putExtra("zinc", String.valueOf(food.getZinc_gram()));
        i.putExtra("diabetic_carbs", String.valueOf(food.getDiabetic_carb()));
        i.putExtra("sugar_alcholos", String.valueOf(food.getSugar_Alcohols()));
        i.putExtra("vitamin_b1", String.valueOf(food.getVitamin_b1_gram()));
        i.putExtra("vitamin_b2", String.valueOf(food.getVitamin_b2_gram()));
        i.putExtra("vitamin_b3", String.valueOf(food.getVitamin_b3_gram()));
        i.putExtra("item_id", food.getFood_id());
        return i;
    }
}

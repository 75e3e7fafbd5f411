/*
 * Saves the web recipe being built under the name the user types. On save it sums each nutrient
 * over App's web recipe list into one meal and writes it as User/{uid}/Recipy/{name}. It then adds
 * each food as its own document under that recipe's Meal_Food, empties the list and closes.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_Meal;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Resturant.Datamodel_Firebase_voice_adapter;

import java.util.ArrayList;
import java.util.List;

/** Saves the recipe being built under a name: its totals in User/{uid}/Recipy/{name}, each ingredient in its Meal_Food. */
public class save_recipy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_recipy);
        App mApp = (App) getApplicationContext();
        EditText name = findViewById(R.id.recipe_name_edittext);
        findViewById(R.id.save_button).setOnClickListener(v -> {
            // The name is the document id, so a slash is dropped from it, as the meal name field drops it.
            String recipe = name.getText().toString().replace("/", "").trim();
            // An empty name, or no signed-in user, returns silently and writes nothing; for
            // example, " Keto/Bread " becomes "KetoBread".
            if (recipe.isEmpty() || FirebaseAuth.getInstance().getCurrentUser() == null) return;
            Datamodel_firebase_Meal meal = new Datamodel_firebase_Meal();
            List<String> ingredients = new ArrayList<>();
            // Totals start at zero, so an empty list saves a recipe with count 0 and every value
            // 0; two foods with net carbs 3 and 5 give 8.
            double net = 0, carbs = 0, fiber = 0, fat = 0, protein = 0, calories = 0;
            for (Datamodel_Firebase_voice_adapter food : mApp.getWeb_recipe_list()) {
                ingredients.add(food.getFood_name());
                net += food.getNet_carb_gram();
                carbs += food.getCarbs_gram();
                fiber += food.getFiber_gram();
                fat += food.getFat_gram();
                protein += food.getProtein_gram();
                calories += food.getCalories_gram();
            }
            meal.setMeal_name(recipe);
            meal.setIngrediant_name(ingredients);
            meal.setCount(ingredients.size());
            // serving is fixed at 1, and the sums cover the whole recipe.
            meal.setServing(1);
            meal.setNet_carb_gram(net);
            meal.setCarbs_gram(carbs);
            meal.setFiber_gram(fiber);
            meal.setFat_gram(fat);
            meal.setProtein_gram(protein);
            meal.setCalories_gram(calories);
            DocumentReference doc = FirebaseFirestore.getInstance().collection("User")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Recipy").document(recipe);
            // set replaces a recipe already saved under this name, while add gives each food a
            // generated id, so foods saved earlier under the same name stay in Meal_Food.
            doc.set(meal);
            for (Datamodel_Firebase_voice_adapter food : mApp.getWeb_recipe_list()) doc.collection("Meal_Food").add(food);
            // The list is cleared only after both loops have read it, so the next recipe starts
            // empty; finish does not wait for the writes.
            mApp.setWeb_recipe_list(new ArrayList<>());
            finish();
        });
    }
}

/*
 * Collects the user's choices from three filter fragments and hands them back to the caller as one
 * map. On first start the fragments are created and attached at once; after recreation they are
 * found again by their frames. Apply merges each page's non-empty groups into a HashMap of
 * ArrayLists under the "filter" extra, while close finishes without a result.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Fragment.Filter_fragment.Allergies;
import com.velviza.pixsterstudio.ketodietican.update_version.Fragment.Filter_fragment.Calories;
import com.velviza.pixsterstudio.ketodietican.update_version.Fragment.Filter_fragment.Ingredients;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Recipe filter screen: hosts the calorie, allergy and ingredient pages and returns their
 * choices as the "filter" map (group name to values) for request 101.
 */
public class filter_recipy_new extends AppCompatActivity implements calories_interface {
    private Calories calories;
    private Allergies allergies;
    private Ingredients ingredients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_recipy_new);
        // commitNow attaches the fragments before onCreate returns, so the fields point at live
        // fragments by the time apply can be tapped.
        if (savedInstanceState == null) {
        calories = Calories.Companion.newInstance("");
        allergies = Allergies.Companion.newInstance("");
        ingredients = Ingredients.Companion.newInstance("");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.calories_frame, calories)
                .add(R.id.allergies_frame, allergies)
                .add(R.id.ingredients_frame, ingredients)
                .commitNow();
        } else {
            // After recreation the manager restores the old fragments, and the instances made
            // earlier are gone. Fetching them by frame id keeps the fields set.
            calories = (Calories) getSupportFragmentManager().findFragmentById(R.id.calories_frame);
            allergies = (Allergies) getSupportFragmentManager().findFragmentById(R.id.allergies_frame);
            ingredients = (Ingredients) getSupportFragmentManager().findFragmentById(R.id.ingredients_frame);
        }

        findViewById(R.id.close_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller sees RESULT_CANCELED.
                finish();
            }
        });
        findViewById(R.id.applyfilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists are copied into ArrayLists so the HashMap extra is Serializable, and empty
                // groups are left out. A key met on both pages keeps the allergy page's value.
                // With nothing chosen, an empty map is still returned with RESULT_OK.
                HashMap<String, List<String>> filter = new HashMap<>();
                for (java.util.Map.Entry<String, List<String>> e : calories.getlist().entrySet()) {
                    if (!e.getValue().isEmpty()) filter.put(e.getKey(), new ArrayList<>(e.getValue()));
                }
                for (java.util.Map.Entry<String, List<String>> e : allergies.getlist_allergy().entrySet()) {
                    if (!e.getValue().isEmpty()) filter.put(e.getKey(), new ArrayList<>(e.getValue()));
                }
                if (!ingredients.get_ingreadiant().isEmpty()) {
                    filter.put("ingr", new ArrayList<>(ingredients.get_ingreadiant()));
                }
                Intent data = new Intent();
                data.putExtra("filter", filter);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}

/*
 * Lists the food names of the web recipe being built, in the order App holds them, and on next
 * moves on to save_recipy.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Resturant.Datamodel_Firebase_voice_adapter;

import java.util.ArrayList;
import java.util.List;

/** The ingredients of the recipe being built (App.getWeb_recipe_list()); next goes on to save it. */
public class recipy_ingredients extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipy_ingredients);
        App mApp = (App) getApplicationContext();
        List<String> names = new ArrayList<>();
        // Only the names are shown; the nutrient data stays in App's list for save_recipy to
        // total.
        for (Datamodel_Firebase_voice_adapter food : mApp.getWeb_recipe_list()) names.add(food.getFood_name());
        ListView list = findViewById(R.id.ingredients_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        findViewById(R.id.next_button).setOnClickListener(v -> {
            Intent intent = new Intent(this, save_recipy.class);
            // type defaults to 0 when absent; type and insta_recipe are passed on unchanged, so
            // the save screen receives the same extras this one got.
            intent.putExtra("type", getIntent().getIntExtra("type", 0));
            intent.putExtra("insta_recipe", getIntent().getStringExtra("insta_recipe"));
            startActivity(intent);
            // finish takes this list off the back stack, so going back from the save screen skips
            // it.
            finish();
        });
    }
}

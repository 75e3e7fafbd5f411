/*
 * Reads restaurants.json from the assets on start, splits each restaurant into its image and its
 * items, and hands both maps to Restaurant_adapter. Both maps are keyed by brandName and kept in
 * file order by LinkedHashMap, so the adapter can pair an image with its items.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Restaurant;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.Restaurant_adapter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keto-friendly restaurants (premium; the settings hub checks it): the restaurants of the list file
 * restaurants.json of the assets, each with its keto dishes. Tapping one opens its menu.
 */
public class restaurantMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView, so the layout is inflated with that
        // locale's strings.
        Utils.setAppLocale(new CustomSharedPreference(this).getLanguagekeyvalue("language"), this);
        setContentView(R.layout.activity_restaurant_main);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        Map<String, String> brand_images = new LinkedHashMap<>();
        // A brandName seen twice keeps its first position but takes the later entry's image and
        // items.
        Map<String, List<Item>> brand_items = new LinkedHashMap<>();
        Gson gson = new Gson();
        try (Reader reader = new InputStreamReader(getAssets().open("restaurants.json"))) {
            for (JsonElement element : gson.fromJson(reader, JsonArray.class)) {
                JsonObject restaurant = element.getAsJsonObject();
                String brand = restaurant.get("brandName").getAsString();
                brand_images.put(brand, restaurant.get("brandImage").getAsString());
                // items is read as an Item array and wrapped by Arrays.asList, which gives a
                // fixed-size list.
                brand_items.put(brand, Arrays.asList(gson.fromJson(restaurant.get("items"), Item[].class)));
            }
        } catch (IOException e) {
        }
        // On a read error the list shows whatever restaurants were parsed before it, possibly
        // none.
        RecyclerView restaurant_rv = findViewById(R.id.restaurant_rv);
        restaurant_rv.setLayoutManager(new LinearLayoutManager(this));
        restaurant_rv.setAdapter(new Restaurant_adapter(this, brand_images, brand_items));
    }
}

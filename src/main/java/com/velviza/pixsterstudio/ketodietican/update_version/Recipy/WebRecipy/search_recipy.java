/*
 * Imports a recipe from a web page address. search sends the address to GetDataService. When the
 * reply's status is 1, show fills the screen and keeps the result in recipe; any other reply
 * clears the screen. import_recipe copies the source, name, photo, servings, time and instructions
 * into App and sends the joined ingredient lines for a nutrient lookup. It then puts the returned
 * foods in App's food list and opens Speak_meal_add.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Datamodel_api_exercise.Speak_meal_add;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_model.GetDataService;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_model.Recipe_search;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_model.RecipyTime;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_model.recipe_time;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Datamodel_retro;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.RetrofitClient;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.loader.Loader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Web recipe import (extra "type", 0 for a web recipe): reads the recipe of the page address the user
 * enters (GetDataService), shows its name, source, servings, time and ingredients, and on import keeps
 * its details in App, looks up the ingredients' nutrients and opens the ingredient picker
 * (Speak_meal_add in its web recipe flow), which goes on to the recipe's ingredient list and saving.
 */
public class search_recipy extends AppCompatActivity {

    private App mApp;
    private EditText url_edittext;
    private TextView recipe_title_tv, recipe_detail_tv;
    private ListView ingredients_list;
    private View import_button;
    /**
     * The recipe on screen, or null; import_recipe reads it, and show hides the import button
     * whenever it is null.
     */
    private Recipe_search recipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_recipy);
        mApp = (App) getApplicationContext();
        url_edittext = findViewById(R.id.url_edittext);
        recipe_title_tv = findViewById(R.id.recipe_title_tv);
        recipe_detail_tv = findViewById(R.id.recipe_detail_tv);
        ingredients_list = findViewById(R.id.ingredients_list);
        import_button = findViewById(R.id.import_button);

        findViewById(R.id.search_button).setOnClickListener(v -> search());
        // The keyboard's search action runs the same search as the button; other actions fall
        // through to default handling.
        url_edittext.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        import_button.setOnClickListener(v -> import_recipe());
    }

    private void search() {
        String url = url_edittext.getText().toString().trim();
        // No request is made when Utils.check_null_string returns false for the trimmed text.
        if (!Utils.check_null_string(url)) return;
        final Loader loader = new Loader(this);
        loader.show();
        // The callback executor posts to the main looper, so onResponse and onFailure run on the
        // UI thread and can touch views and the loader.
        GetDataService service = new Retrofit.Builder().baseUrl(GetDataService.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post) // as on a device (see RetrofitClient)
                .build().create(GetDataService.class);
        service.getHeroes(url).enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                loader.dismiss();
                Example example = response.body();
                // A missing body, a missing status or any status other than 1 counts as no recipe:
                // the screen is cleared and the user is told to paste a recipe address.
                if (example == null || example.getStatusList() == null || example.getStatusList() != 1) {
                    show(null);
                    Toast.makeText(search_recipy.this, R.string.copy_and_paste_the_url_of_a_recipe_from_your_browser_into_the_input_and_try_again, Toast.LENGTH_LONG).show();
                } else {
                    show(example.getRecipe());
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // A failed call does not call show, so any recipe shown before stays on screen and
                // importable.
                loader.dismiss();
                Toast.makeText(search_recipy.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows the found recipe, or clears the screen for none. */
    private void show(Recipe_search found) {
        recipe = found;
        recipe_title_tv.setText(found == null ? "" : found.getTitle());
        String detail = "";
        if (found != null) {
            // For example, credits Site, yield 4 servings and total 30 give Site · 4 servings · 30
            // min; without a total time the minutes part is left off.
            detail = found.getCredits() + " · " + found.getYield();
            if (found.getTime() != null && found.getTime().getTotal() != null) detail += " · " + found.getTime().getTotal() + " min";
        }
        recipe_detail_tv.setText(detail);
        ingredients_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                found == null ? new ArrayList<String>() : lines(found.getIngredients())));
        // Hiding the button when nothing is found stops import_recipe from being reached after a
        // search that found nothing.
        import_button.setVisibility(found == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Flattens the sections into one list, keeping their order: [[a, b], [c]] gives [a, b, c]. A
     * null list, or a section with a null list, adds nothing.
     */
    private static List<String> lines(List<Recipe_search.Section> sections) {
        List<String> out = new ArrayList<>();
        if (sections != null) {
            for (Recipe_search.Section section : sections) {
                if (section.getList() != null) out.addAll(section.getList());
            }
        }
        return out;
    }

    /**
     * Returns the first integer or decimal in text, or an empty string: 2.5 cups gives 2.5, 4-6
     * gives 4, and serves many gives an empty string.
     */
    private static String first_number(String text) {
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        return m.find() ? m.group() : "";
    }

    private void import_recipe() {
        mApp.setRecipe_url(recipe.getSourceUrl());
        mApp.setMeal_name(recipe.getTitle());
        mApp.setPhotoURL(recipe.getPhotoUrl());
        // "6 servings" is kept as "6".
        mApp.setRecipy_serving(recipe.getYield() == null ? "" : first_number(recipe.getYield()));
        RecipyTime time = recipe.getTime();
        // Without a time in the reply, App's recipe time is left as it was.
        if (time != null) {
            mApp.setRecipeTime(new recipe_time(String.valueOf(time.getPrep()), String.valueOf(time.getCook()), String.valueOf(time.getTotal())));
        }
        mApp.setInstruction_list(lines(recipe.getInstructions()));
        mApp.setCollection_name("Recipy");
        // Emptied here so foods picked for an earlier recipe are not carried into this one.
        mApp.setWeb_recipe_list(new ArrayList<>());

        final Loader loader = new Loader(this);
        loader.show();
        // All ingredient lines go in one request joined by newlines; for example, 2 eggs and 1 cup
        // milk become one string with a line break between them.
        RetrofitClient.getInstance().getApi().getnutrition_english(TextUtils.join("\n", lines(recipe.getIngredients())))
                .enqueue(new Callback<Datamodel_retro>() {
                    @Override
                    public void onResponse(Call<Datamodel_retro> call, Response<Datamodel_retro> response) {
                        loader.dismiss();
                        // A missing or empty result keeps the user on this screen with a not-found
                        // message, and App still holds the recipe details set above.
                        if (response.body() == null || response.body().getContacts() == null || response.body().getContacts().isEmpty()) {
                            Toast.makeText(search_recipy.this, R.string.not_able_to_find, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The shared food list is emptied and refilled in place rather than
                        // replaced with a new list.
                        mApp.getFood_list().clear();
                        mApp.getFood_list().addAll(response.body().getContacts());
                        Intent intent = new Intent(search_recipy.this, Speak_meal_add.class);
                        // webrecipy marks this as the web recipe flow for Speak_meal_add, and type
                        // is forwarded as 0 when absent.
                        intent.putExtra("webrecipy", "webrecipy");
                        intent.putExtra("type", getIntent().getIntExtra("type", 0));
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Datamodel_retro> call, Throwable t) {
                        loader.dismiss();
                        Toast.makeText(search_recipy.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

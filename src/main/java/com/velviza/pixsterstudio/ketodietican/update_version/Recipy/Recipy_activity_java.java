/*
 * Runs the recipe screen: a three-tab pager for recipes, custom recipes and favourites, set under
 * a search box whose queries go to the Edamam recipe API through Retrofit. Each search builds an
 * OkHttp client whose interceptor adds every entry of filter_value as query parameters. It drops
 * hits whose recipe source contains any block_list entry and shows the rest in search_rv through
 * Recipy_search_adapter. The activity hands itself to that adapter as the launch_detail_recipy
 * callbacks, so launch opens a detail fragment and pager fetches the next 20-result window. The
 * fields start, end, last_query, more and edamoms_hit carry the paging state between those calls,
 * and onActivityResult reruns the search after the filter screen returns.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Food_main_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.filter_recipy_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Fragment.Recipy_fragment;
import com.velviza.pixsterstudio.ketodietican.update_version.Fragment.custom_fragment;
import com.velviza.pixsterstudio.ketodietican.update_version.Fragment.recipy_detail_fragment;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_ingredients;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_model.recipe_time;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.search_recipy;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Api;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.Recipy_search_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_recipe;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Resturant.Datamodel_Firebase_voice_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Edamom;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Hit;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Recipe;
import com.velviza.pixsterstudio.ketodietican.update_version.loader.Loader;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.util.ByteArrayBuffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implementing launch_detail_recipy lets Recipy_search_adapter, which is given this activity as an
 * argument, call launch when a recipe is picked and pager when more results are wanted.
 */
public class Recipy_activity_java extends AppCompatActivity implements launch_detail_recipy {

    private App mApp;
    private EditText search_edittext;
    private TabLayout tabLayout;
    private ImageView fillter_buttton, iv_close, iv_add_custom, close_filter;
    private ImageButton info_ib, fav_button;
    private PagerAdapter pagerAdapter;
    private RecyclerView search_rv;
    private TextView filter_tv;
    private RelativeLayout filter_lay;
    /**
     * Unfiltered hits for the current search. A fresh search replaces the list, get_result_pager
     * appends each new page to it, and onResume filters it again against block_list.
     */
    private List<Hit> edamoms_hit = new ArrayList<>();
    /**
     * The block-filtered hits last given to an adapter. After a page load it holds only that
     * page's filtered hits, not the whole list.
     */
    private List<Hit> edamoms_hit_new = new ArrayList<>();
    private LinearLayout header_layout;
    private ViewPager viewPager;
    private CustomSharedPreference Pref;
    /**
     * Maps an API query parameter name to its values, and every value is sent as its own
     * parameter. An empty map means no filter was chosen, and a search then fills in Diet=low-carb
     * and nutrients[CHOCDF]=20 before the request.
     */
    private HashMap<String, List<String>> filter_value = new HashMap<>();
    private FragmentManager fragmentManager;
    /**
     * more comes from the last response's getMore, and pager fetches only while it is true. loader
     * stops the adapter's loading row from being added a second time.
     */
    private boolean more = false, loader = false;
    private StorageReference storageRef;
    private Recipy_search_adapter recipy_search_adapter;
    /**
     * Substrings matched against each hit's recipe source, filled from App in Init. A hit whose
     * source contains any of them is hidden from the list.
     */
    private List<String> block_list = new ArrayList<>();
    /**
     * When check_null_string(type) holds, the search action uses get_result_type, which sends type
     * to the API. last_query is the text of the latest fresh search, and pager reuses it for the
     * following pages.
     */
    private String type, last_query = "";
    /**
     * The result window sent to the API. Fresh searches reset it to 0..20 and each page moves it
     * by 20, so the first search asks for 0..20, the next page for 20..40, then 40..60.
     */
    private int start = 0, end = 20;
    private RelativeLayout layout_recipe, layout_select_create, web, custom,one;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light status bar flag is set on the decor view before super.onCreate, so it applies
        // from the first frame.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        // The saved language is applied before setContentView, so the inflated layout and the tab
        // titles below resolve their strings in that locale.
        String lang = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(lang, Recipy_activity_java.this);
        setContentView(R.layout.activity_recipy_);
        Pref = new CustomSharedPreference(Recipy_activity_java.this);

        // Init and findViews must run before any listener below is attached, because every
        // listener uses the views and the App reference they set.
        Init();

        findViews();

        Log.w("pagename", "Recipy activity");
        // The tab order must match PagerAdapter.getItem: position 0 is the recipe list, 1 the
        // custom fragment and 2 the favourites fragment.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.recipe));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.custom));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.favourite));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        PagerAdapter adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Restores the last tab used. Both the page listener and the tab listener save the
        // position under "tab_position", so the screen reopens where the user left it.
        viewPager.setCurrentItem(Pref.getintkeyvalue("tab_position"));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

        @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageSelected(int i) {
                Pref.setintkeyvalue("tab_position", i);
                // Only on the custom tab (position 1) do the recipe and create layouts keep their
                // current visibility. Swiping to tab 0 or 2 closes the create chooser.
                if (i == 0 || i == 2) {
                    layout_recipe.setVisibility(View.GONE);
                    layout_select_create.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // do nothing
            }


        });

        // Keeps the tab indicator in step with swipes, while the tab listener below moves the
        // pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Pref.setintkeyvalue("tab_position", tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());

                tab.getPosition();
                // Reaches the tab's label by taking the TabLayout's first child, which is the tab
                // strip, then the tab view at this position and its second child. This relies on
                // TabLayout's internal view order. The selected tab gets the bold font.
                ViewGroup mainviewgroup = (ViewGroup) tabLayout.getChildAt(0);
                LinearLayout childview = (LinearLayout) mainviewgroup.getChildAt(tab.getPosition());
                TextView txt = (TextView) childview.getChildAt(1);

                Typeface face = ResourcesCompat.getFont(Recipy_activity_java.this, R.font.gothambold);
                txt.setTypeface(face);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Mirrors onTabSelected by giving the label of the tab being left the regular book
                // font.
                ViewGroup mainviewgroup = (ViewGroup) tabLayout.getChildAt(0);
                LinearLayout childview = (LinearLayout) mainviewgroup.getChildAt(tab.getPosition());
                TextView txt = (TextView) childview.getChildAt(1);
                Typeface face = ResourcesCompat.getFont(Recipy_activity_java.this, R.font.gothambook);
                txt.setTypeface(face);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab already selected saves the position and sets the page again,
                // which does nothing when the pager is already there.
                Pref.setintkeyvalue("tab_position", tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());
            }
        });

        // Selecting the saved tab after the listeners are attached runs onTabSelected, or
        // onTabReselected when it is already selected, so the font and the saved position are
        // applied at start.
        TabLayout.Tab tab = tabLayout.getTabAt(Pref.getintkeyvalue("tab_position"));
        tabLayout.selectTab(tab);


        // Opens the create chooser unless the "add_sub_main" preference flag is set. In both cases
        // it resets every draft recipe value held in App, so a new recipe starts empty and not
        // with the last one edited.
        iv_add_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When "add_sub_main" holds that same value, the chooser stays hidden and
                // "add_main" is left unchanged.
                if (!Pref.getkeyvalue("add_sub_main").equals("add_sub_main")) {
                    Pref.setkeyvalue("add_main", "add_main");
                    layout_select_create.setVisibility(View.VISIBLE);
                }

                mApp.setDatamodel_firebase_recipe(new Datamodel_firebase_recipe());
                mApp.setRecipeTime(new recipe_time("", "", ""));
                mApp.setInstruction_list(new ArrayList<>());
                mApp.setMeal_name("");
                mApp.setWeb_recipe_list(new ArrayList<>());
                mApp.setDatamodel_firebase_webrecipy(new Datamodel_Firebase_voice_adapter());
                mApp.setRecipy_serving("");
                mApp.setWeb_recipe_list(new ArrayList<>());
                mApp.setRecipe_url("");
                mApp.setPhotoURL("");
            }
        });

        // Closing the chooser clears the "add_main" flag that opening it set.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pref.setkeyvalue("add_main", "");
                layout_select_create.setVisibility(View.GONE);
            }
        });
        // Web import: premium users go to search_recipy with type 0, others go to the purchase
        // screen. Both paths finish this activity, so back does not return here.
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pref.setkeyvalue("add_main", "");
                layout_select_create.setVisibility(View.GONE);
                if (Utils.Premium(Recipy_activity_java.this)) {
                    Intent i = new Intent(Recipy_activity_java.this, search_recipy.class);
                    i.putExtra("type", 0);
                    startActivity(i);
                    finish();
                } else {
                    Intent intent = new Intent(Recipy_activity_java.this, Inapp_latest.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
        // Manual recipe entry: the same premium check, going to recipy_ingredients with type 1.
        // The recipe URL is cleared first, so the new recipe is not tied to a web page.
        custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pref.setkeyvalue("add_main", "");
                layout_select_create.setVisibility(View.GONE);
                if (Utils.Premium(Recipy_activity_java.this)) {
                    Intent i = new Intent(Recipy_activity_java.this, recipy_ingredients.class);
                    i.putExtra("type", 1);
                    mApp.setRecipe_url("");
                    startActivity(i);
                    finish();
                } else {
                    Intent intent = new Intent(Recipy_activity_java.this, Inapp_latest.class);
                    startActivity(intent);
                    finish();
                }

            }
        });


        // Shows the full-screen info popup built in rating.
        info_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating(v);
            }
        });

        // At start filter_value is empty, so set_filter hides the filter bar.
        set_filter(filter_value);

        Utils.analytics(this, "screen_recipe", "screen_recipe", "");
        // Tapping the search box shows the results list, which may still hold an earlier search's
        // adapter.
        search_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_rv.setVisibility(View.VISIBLE);
            }

        });

        // Clears every filter and hides the bar. The map has just been emptied, so the plain
        // filter icon is the one loaded. The current results are not fetched again.
        close_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_value = new HashMap<>();
                set_filter(filter_value);
                if (filter_value.size() > 0) {
                    Glide.with(Recipy_activity_java.this)
                            .load(R.drawable.ic_filter_one_new)
                            .into(fillter_buttton);

                } else {
                    Glide.with(Recipy_activity_java.this)
                            .load(R.drawable.ic_filter_new)
                            .into(fillter_buttton);

                }
            }

        });
        // Opens the filter screen with the current map. Request code 101 is the one
        // onActivityResult checks to read the chosen filters back.
        filter_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Recipy_activity_java.this, filter_recipy_latest.class);
                i.putExtra("filter", filter_value);
                startActivityForResult(i, 101);
            }
        });

        // Only the keyboard's search action starts a query, and only when check_null_string
        // accepts the text. Returning true tells the keyboard the action was handled.
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (Utils.check_null_string(search_edittext.getText().toString())) {

                        if (Utils.check_null_string(type)) {
                            get_result_type(search_edittext.getText().toString());
                        } else
                            get_result(search_edittext.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        // The watcher's callbacks are empty, so typing alone never starts a search.
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same as the filter bar tap: opens the filter screen under request code 101 with the
        // current filters.
        fillter_buttton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Recipy_activity_java.this, filter_recipy_latest.class);
                i.putExtra("filter", filter_value);
                startActivityForResult(i, 101);
            }
        });

        // Popup menu for favourites and saved custom web recipes. Any pick first resets the shared
        // draft recipe state in App, so the screen it opens starts without leftover data.
        fav_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popup = new PopupMenu(Recipy_activity_java.this, fav_button);
                popup.getMenuInflater().inflate(R.menu.recipy_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {


                        // remove old data
                        mApp.setDatamodel_firebase_recipe(new Datamodel_firebase_recipe());

                        mApp.setRecipeTime(new recipe_time("", "", ""));
                        mApp.setInstruction_list(new ArrayList<>());
                        mApp.setMeal_name("");
                        mApp.setWeb_recipe_list(new ArrayList<>());
                        mApp.setDatamodel_firebase_webrecipy(new Datamodel_Firebase_voice_adapter());
                        mApp.setRecipy_serving("");
                        mApp.setWeb_recipe_list(new ArrayList<>());
                        mApp.setRecipe_url("");

                        switch (item.getItemId()) {
                            case R.id.fav:
                                Intent intent = new Intent(Recipy_activity_java.this, Fav_activity.class);
                                startActivity(intent);
                                return true;
                            case R.id.custome:
                                Intent intents = new Intent(Recipy_activity_java.this, custom_web_recipe_list.class);
                                startActivity(intents);
                                return true;


                            // Unknown menu ids are still reported as handled, so no other handler
                            // sees them.
                            default:
                                return true;
                        }
                    }
                });
                popup.show();
            }
        });

        // Returning false leaves the touch unconsumed, so the list still scrolls while the
        // keyboard is hidden.
        search_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // hide the keyboard when the results list is touched
                ((InputMethodManager) Recipy_activity_java.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }


        });
    }


    private void Init() {
        // block_list is copied from App here, so the filtering in every search uses the list as it
        // stood when the activity was created.
        block_list = new ArrayList<>();
        // mApp must be set before the listeners run, since the add, custom and menu handlers write
        // draft state into it.
        mApp = (App) getApplicationContext();
        block_list.addAll(mApp.getBlock_Website());

        header_layout = findViewById(R.id.header_layout);

        search_edittext = (EditText)findViewById(R.id.search_edittext);


        fillter_buttton = findViewById(R.id.fillter_buttton);

        info_ib = findViewById(R.id.info_ib);
        search_rv = findViewById(R.id.search_rv);
        filter_tv = findViewById(R.id.filter_tv);
        close_filter = findViewById(R.id.close_filter);
        filter_lay = findViewById(R.id.filter_lay);
        fav_button=findViewById(R.id.fav_button);
    }


    private void get_result_type(final String query) {
        // A new search always restarts paging at the window from 0 to 20. get_result_pager moves
        // on from here, with this search's query.
        last_query = query;
        start = 0;
        end = 20;

        Call<Edamom> call;
        final Loader loader = new Loader(Recipy_activity_java.this);
        loader.show();
        // With no filter chosen, default low-carb and 20 g carbohydrate parameters are stored in
        // the field itself. Later pages and the filter screen therefore see them as active
        // filters.
        if (filter_value.size() == 0) {
            filter_value = new HashMap<>();
            List<String> list = new ArrayList<>();
            list.add("low-carb");
            List<String> list1 = new ArrayList<>();
            list1.add("20");
            filter_value.put("nutrients[CHOCDF]", list1);
            filter_value.put("Diet", list);

        }
        // The interceptor reads the filter_value field when each request is sent, not when the
        // client is built. It rewrites the request URL before the request leaves the client.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();

                        // append the active filters as query parameters
                        HttpUrl url = addQueryParametersToUrl(original.url(), filter_value);

                        Request request = original.newBuilder()
                                .url(url)
                                .build();

                        return chain.proceed(request);
                    }
                })
                .build();

        // A new OkHttp client and Retrofit instance are built for every search, each with the Gson
        // converter that turns the response body into Edamom.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.edamam())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        // Sends the query, the API credentials, the type value and the result window (0 and 20
        // here). The interceptor then adds the filter parameters.
        call = api.recipy_item_list_type(query, "YOUR_EDAMAM_APP_ID", "YOUR_EDAMAM_APP_KEY",type, start, end);
        call.enqueue(new Callback<Edamom>() {
            @Override
            public void onResponse(Call<Edamom> call, retrofit2.Response<Edamom> response) {

                if (response.isSuccessful()) {
                    Edamom edamom = response.body();

                    if (edamom != null) {
                        // more is updated before the null check on hits, so pager knows whether
                        // the server holds further results.
                        more = edamom.getMore();
                        if (edamom.getHits() != null) {
                            // A fresh search replaces the hit list, which drops any pages fetched
                            // for the previous query.
                            edamoms_hit = edamom.getHits();

                            edamoms_hit_new = new ArrayList<>();
                            if (edamoms_hit.size() > 0) {
                                for (int i = 0; i < edamoms_hit.size(); i++) {
                                    // Hits whose recipe source contains a block_list entry are
                                    // skipped. For example, with block_list ["example.com"], a hit
                                    // whose source contains "example.com" is left out.
                                    if (!stringContainsItemFromList(edamoms_hit.get(i).getRecipe().getSource(), block_list)) {
                                        edamoms_hit_new.add(edamoms_hit.get(i));
                                    }

                                }
                                // A new adapter replaces the old one, so the list starts again
                                // from the first page of this query.
                                recipy_search_adapter = new Recipy_search_adapter(edamoms_hit_new, Recipy_activity_java.this, 0,
                                        "Search", Recipy_activity_java.this);
                                search_rv.setLayoutManager(new LinearLayoutManager(Recipy_activity_java.this));
                                search_rv.setAdapter(recipy_search_adapter);
                            } else {
                                // The toast appears only when the server returns zero hits. If
                                // every hit is blocked, an empty list is shown with no message.
                                Toast.makeText(Recipy_activity_java.this, "No Result Found!", Toast.LENGTH_SHORT).show();
                            }
                            // When the body or its hits are null, the loader is closed after
                            // this block instead.
                            if (loader != null && loader.isShowing()) {
                                loader.dismiss();
                            }
                            search_rv.setVisibility(View.VISIBLE);
                        }
                    }
                    // Catches the paths above that left the loader showing, such as a null body.
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                } else {
                    // A non-success HTTP status closes the loader with no message to the user.
                    loader.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Edamom> call, Throwable t) {

                // A network or parse failure closes the loader and shows a generic error toast.
                if (loader != null && loader.isShowing()) {
                    loader.dismiss();
                }
                Toast.makeText(Recipy_activity_java.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Same flow as get_result_type, but uses recipy_item_list without type. The filter screen
     * result always searches through this method.
     */
    private void get_result(final String query) {
        last_query = query;
        start = 0;
        end = 20;

        Call<Edamom> call;
        final Loader loader = new Loader(Recipy_activity_java.this);
        loader.show();
        // Fills the same default low-carb and 20 g carbohydrate filters as get_result_type when
        // none are chosen.
        if (filter_value.size() == 0) {
            filter_value = new HashMap<>();
            List<String> list = new ArrayList<>();
            list.add("low-carb");
            List<String> list1 = new ArrayList<>();
            list1.add("20");
            filter_value.put("nutrients[CHOCDF]", list1);
            filter_value.put("Diet", list);

        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();

                        // append the active filters as query parameters
                        HttpUrl url = addQueryParametersToUrl(original.url(), filter_value);

                        Request request = original.newBuilder()
                                .url(url)
                                .build();

                        return chain.proceed(request);
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.edamam())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        // The request always starts at window 0..20, since the paging fields were just reset
        // above.
        call = api.recipy_item_list(query, "YOUR_EDAMAM_APP_ID", "YOUR_EDAMAM_APP_KEY", start, end);
        call.enqueue(new Callback<Edamom>() {
            @Override
            public void onResponse(Call<Edamom> call, retrofit2.Response<Edamom> response) {

                if (response.isSuccessful()) {
                    Edamom edamom = response.body();

                    if (edamom != null) {
                        more = edamom.getMore();
                        if (edamom.getHits() != null) {
                            // Replaces the hits of any earlier query, so pager pages later build
                            // on this result.
                            edamoms_hit = edamom.getHits();

                            edamoms_hit_new = new ArrayList<>();

                            if (edamoms_hit.size() > 0) {
                                for (int i = 0; i < edamoms_hit.size(); i++) {
                                    if (!stringContainsItemFromList(edamoms_hit.get(i).getRecipe().getSource(), block_list)) {
                                        edamoms_hit_new.add(edamoms_hit.get(i));
                                    }

                                }
                                recipy_search_adapter = new Recipy_search_adapter(edamoms_hit_new, Recipy_activity_java.this, 0,
                                        "Search", Recipy_activity_java.this);
                                search_rv.setLayoutManager(new LinearLayoutManager(Recipy_activity_java.this));
                                search_rv.setAdapter(recipy_search_adapter);
                            } else {
                                // Shown only when the server returned no hits at all, not when
                                // blocking removed them all.
                                Toast.makeText(Recipy_activity_java.this, "No Result Found!", Toast.LENGTH_SHORT).show();
                            }
                            // The list is shown only when the hit list is not null.
                            loader.dismiss();
                            search_rv.setVisibility(View.VISIBLE);
                        }
                    }
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                } else {
                    loader.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Edamom> call, Throwable t) {
                // Any failure ends with the loader closed and a generic message.
                loader.dismiss();

                Toast.makeText(Recipy_activity_java.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Fetches the next page of the current search and appends it instead of replacing the list. It
     * always uses recipy_item_list, without type.
     */
    private void get_result_pager(final String query) {

        // Moves the window forward by 20: after a search that asked for 0..20, start becomes 20
        // and end 40.
        start = end;
        end = start + 20;

        Call<Edamom> call;
        final Loader loader = new Loader(Recipy_activity_java.this);
        loader.show();
        // If the filters were cleared since the first page, the same default parameters are filled
        // in again before this page is requested.
        if (filter_value.size() == 0) {
            filter_value = new HashMap<>();
            List<String> list = new ArrayList<>();
            List<String> list1 = new ArrayList<>();
            list.add("low-carb");
            list1.add("20");
            filter_value.put("nutrients[CHOCDF]", list1);
            filter_value.put("Diet", list);

        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();

                        // append the active filters as query parameters
                        HttpUrl url = addQueryParametersToUrl(original.url(), filter_value);

                        Request request = original.newBuilder()
                                .url(url)
                                .build();

                        return chain.proceed(request);
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.edamam())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        call = api.recipy_item_list(query, "YOUR_EDAMAM_APP_ID", "YOUR_EDAMAM_APP_KEY", start, end);
        call.enqueue(new Callback<Edamom>() {
            @Override
            public void onResponse(Call<Edamom> call, retrofit2.Response<Edamom> response) {

                if (response.isSuccessful()) {
                    Edamom edamom = response.body();
                    if (edamom != null) {
                        more = edamom.getMore();
                        if (edamom.getHits() != null) {
                            // Copies the earlier hits so that, after this page is added,
                            // edamoms_hit holds every page fetched. onResume depends on this to
                            // rebuild the whole list.
                            List<Hit> all_hits = new ArrayList<>(edamoms_hit);
                            edamoms_hit = edamom.getHits();

                            edamoms_hit_new = new ArrayList<>();

                            if (edamoms_hit.size() > 0) {
                                for (int i = 0; i < edamoms_hit.size(); i++) {
                                    if (!stringContainsItemFromList(edamoms_hit.get(i).getRecipe().getSource(), block_list)) {
                                        edamoms_hit_new.add(edamoms_hit.get(i));
                                    }

                                }
                                // Only this page's filtered hits go to the existing adapter, which
                                // keeps the pages already shown.
                                recipy_search_adapter.add_page(edamoms_hit_new);
                            }
                            // The unfiltered page is appended, so blocked hits stay in
                            // edamoms_hit. The next filtering pass, in onResume, removes them from
                            // what is shown.
                            all_hits.addAll(edamoms_hit);
                            edamoms_hit = all_hits;
                            loader.dismiss();
                            search_rv.setVisibility(View.VISIBLE);
                        }

                    }
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                } else {
                    // A failed page closes the loader but does not roll back start and end, so the
                    // next pager call moves on from the advanced window.
                    loader.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Edamom> call, Throwable t) {
                loader.dismiss();

                Toast.makeText(Recipy_activity_java.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the filter screen started with request code 101 changes the
        // filters. A cancelled filter screen leaves them as they were.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            filter_value = (HashMap<String, List<String>>) data.getSerializableExtra("filter");
            // The icon reflects the map the filter screen returned, before the fixed carbohydrate
            // entry is added below.
            if (filter_value.size() > 0) {
                Glide.with(this)
                        .load(R.drawable.ic_filter_one_new)
                        .into(fillter_buttton);
            } else {
                Glide.with(this)
                        .load(R.drawable.ic_filter_new)
                        .into(fillter_buttton);
            }
            // Every search after a filter change carries nutrients[CHOCDF]=20, whatever the user
            // chose. set_filter leaves that key out of the label.
            List<String> list = new ArrayList<>();
            list.add("20");
            filter_value.put("nutrients[CHOCDF]", list);
            set_filter(filter_value);

            // The search reruns at once with the new filters, using an empty query when the box is
            // blank. It always goes through get_result, even when type is set.
            if (Utils.check_null_string(search_edittext.getText().toString())) {
                get_result(search_edittext.getText().toString());


            } else {
                get_result("");
            }


        }
    }

    /**
     * Builds the filter bar label from every value of every key except nutrients[CHOCDF], joined
     * by " , ". For example, Diet [low-carb] and Health [vegan] give "low-carb , vegan", in
     * HashMap iteration order.
     */
    private void set_filter(HashMap<String, List<String>> filter_value) {
        if (filter_value.size() > 0) {
            // The bar is shown whenever the map has entries, so a map holding only the
            // carbohydrate key shows the bar with an empty label.
            filter_lay.setVisibility(View.VISIBLE);
            Iterator it = filter_value.entrySet().iterator();
            String filter = "";
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                // Writes each entry to standard output as "key -> values".
                System.out.printf("%s -> %s%n", pair.getKey(), pair.getValue());
                if (!pair.getKey().equals("nutrients[CHOCDF]")) {
                    for (int i = 0; i < ((List) pair.getValue()).size(); i++) {
                        if (filter.equals("")) {
                            filter = (String) ((List) pair.getValue()).get(i);
                        } else
                            filter = filter + " , " + (String) ((List) pair.getValue()).get(i);
                    }
                }

            }
            filter_tv.setText(filter);
        } else
            filter_lay.setVisibility(View.GONE);
    }

    /**
     * Supplies one new fragment per tab position. FragmentStatePagerAdapter can destroy and
     * rebuild a fragment, so getItem may run again for the same position.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        int position = 0;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;

        }

        /**
         * Returns the position field, which is set only when the adapter is created.
         */
        public int getSelectedTabPosition(int position) {
            return this.position;
        }

        @Override
        public Fragment getItem(int position) {

            // Each branch sets the "from_where" preference to "activity" before returning its
            // fragment.
            switch (position) {
                case 0:
                    Recipy_fragment home = new Recipy_fragment();
                    Bundle bundle = new Bundle();
                    // The recipe list fragment receives a fixed "edttext" argument.
                    bundle.putString("edttext", "From Activity");
                    Pref.setkeyvalue("from_where", "activity");
                    home.setArguments(bundle);
                    return home;

                case 1:
                    custom_fragment custom_fragment = new custom_fragment();
                    Pref.setkeyvalue("from_where", "activity");
                    return custom_fragment;
                case 2:
                    fav_recipy_fragment fav_recipy_fragment = new fav_recipy_fragment();
                    Pref.setkeyvalue("from_where", "activity");
                    Log.d("favracr", "getItem: from activity");
                    return fav_recipy_fragment;


                // getCount returns the three tabs added in onCreate, so the pager asks only for
                // positions 0 to 2.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    /**
     * Adds every map entry to a copy of the URL and leaves the original request URL unchanged. The
     * builder handles the encoding, so "nutrients[CHOCDF]" can be passed as written.
     */
    private static HttpUrl addQueryParametersToUrl(HttpUrl url, Map<String, List<String>> nameValuePairs) {
        final HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, List<String>> nameValuePair : nameValuePairs.entrySet()) {
            addQueryParameters(builder, nameValuePair);
        }
        return builder.build();
    }

    private static void addQueryParameters(HttpUrl.Builder builder, Map.Entry<String, List<String>> nameValuePair) {

        String key = nameValuePair.getKey();
        // Each value becomes its own repeated parameter. For example, Diet [low-carb,
        // high-protein] adds Diet=low-carb&Diet=high-protein, and a key with an empty list adds
        // nothing.
        for (String value : nameValuePair.getValue()) {
            builder.addQueryParameter(key, value);
        }
    }

    @Override
    public void onBackPressed() {
        // fragmentManager is set only in launch. Until a detail has been opened, back always goes
        // to Food_main_activity and ends this activity.
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {

                // When a detail fragment is on the back stack, back closes it and shows the list
                // again instead of leaving the screen.
                fragmentManager.popBackStackImmediate();
            } else {
                Intent i = new Intent(this, Food_main_activity.class);
                startActivity(i);
                finish();
            }
        } else {
            Intent i = new Intent(this, Food_main_activity.class);
            startActivity(i);
            finish();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // On return the hits of all fetched pages are filtered again against block_list and
        // shown in a new adapter. The scroll position is carried over to the new layout manager.
        if (recipy_search_adapter != null && edamoms_hit != null) {
            edamoms_hit_new = new ArrayList<>();
            for (int i = 0; i < edamoms_hit.size(); i++) {
                if (!stringContainsItemFromList(edamoms_hit.get(i).getRecipe().getSource(), block_list)) {
                    edamoms_hit_new.add(edamoms_hit.get(i));
                }

            }
            // The scroll state is saved before the layout manager is replaced, because the new
            // manager would otherwise start at the top.
            Parcelable scroll_state = search_rv.getLayoutManager() != null
                    ? search_rv.getLayoutManager().onSaveInstanceState() : null;
            recipy_search_adapter = new Recipy_search_adapter(edamoms_hit_new, Recipy_activity_java.this, 0,
                    "Search", Recipy_activity_java.this);
            search_rv.setLayoutManager(new LinearLayoutManager(Recipy_activity_java.this));
            search_rv.setAdapter(recipy_search_adapter);
            if (scroll_state != null) {
                search_rv.getLayoutManager().onRestoreInstanceState(scroll_state);
            }
        }
    }

    @Override
    public void launch(Recipe recipe) {
        FragmentTransaction transaction;
        // Stores the manager in the field, which lets onBackPressed pop the detail fragment
        // instead of leaving the screen.
        fragmentManager = getSupportFragmentManager();

        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right);
        // add, not replace, keeps the list view under the detail fragment. The back stack entry
        // lets a back press pop it with the reverse slide animations.
        transaction.add(R.id.details_fragment_container, recipy_detail_fragment.newInstance(recipe), "detailFragment");
        transaction.addToBackStack("detailFragment");
        transaction.commit();


    }

    @Override
    public void pager() {
        // Does nothing once the last response reported no more results.
        if (more) {

            // Posting runs the adapter change after the current RecyclerView pass, which may still
            // be running when the adapter calls pager. The loader flag stops a second loading row
            // from being added.
            search_rv.post(new Runnable() {
                public void run() {
                    if (!loader) {
                        loader = true;
                        recipy_search_adapter.add_loader();
                    }
                }
            });
            // Paging asks for the next page of the query the list was searched with, which a
            // filter change can leave empty.
            get_result_pager(last_query);


        }
    }


    /**
     * Gets a download URL for a stored response file in Firebase Storage, then fetches it into the
     * cache dir on a background task. A failure to get the URL is ignored.
     */
    private void download_local_file() {
        // Create a reference to the file we want to download

        storageRef = FirebaseStorage.getInstance().getReference();
        StorageReference islandRef = storageRef.child("0000edamom_response/response100.json");

        islandRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // The URL is handed to down as its only argument, and down writes the file to the
                // cache dir.
                new Recipy_activity_java.down().execute(uri.toString());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });


    }

    // downloads the given URL into the cached response file
    public class down extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reads the whole response through a buffered stream one byte at a time into a buffer that
         * starts at 5000 bytes and grows. It then writes the bytes to response100.json in the
         * cache dir and returns null.
         */
        @Override
        protected String doInBackground(String... f_url) {
            try {
                URL url = new URL(f_url[0]);

                File file = new File(getCacheDir(), "response100.json");

                System.currentTimeMillis();


                URLConnection ucon = url.openConnection();


                InputStream is = ucon.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);

                // The buffer grows as it fills, so the 5000 bytes are only the starting size, not
                // a limit.
                ByteArrayBuffer baf = new ByteArrayBuffer(5000);
                int current = 0;
                try {
                    while ((current = bis.read()) != -1) {
                        baf.append((byte) current);
                    }
                } finally {
                    bis.close();
                }

                // The file is written only after the whole download has been read. An IOException
                // while reading leaves any earlier file as it was.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(baf.toByteArray());
                    fos.flush();
                } finally {
                    fos.close();
                }

            } catch (IOException e) {
            }


            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

        }

    }

    /**
     * Checks for the fixed name response100.json in the cache dir.
     */
    public boolean fileExist(String fname) {
        File file = new File(getCacheDir(), "response100.json");
        return file.exists();
    }

    /**
     * Fills the list from a saved response without a network search. The cached file is used when
     * present. Otherwise the download starts and the bundled response100_p.json asset is shown
     * meanwhile, so a later call reads the downloaded copy.
     */
    private void first_local_json_set() {
        if (!fileExist("response100.json")) {
            download_local_file();
            Gson gson = new Gson();
            // Gson returns null for a null input, so a failed asset read falls through the null
            // check.
            Edamom edamom = gson.fromJson(loadJSONFromAsset(this), Edamom.class);

            if (edamom != null) {

                edamoms_hit = edamom.getHits();
                edamoms_hit_new = new ArrayList<>();

                // The same block_list filter used for network results is applied before the
                // adapter is built.
                for (int i = 0; i < edamoms_hit.size(); i++) {
                    if (!stringContainsItemFromList(edamoms_hit.get(i).getRecipe().getSource(), block_list)) {
                        edamoms_hit_new.add(edamoms_hit.get(i));
                    }

                }

                recipy_search_adapter = new Recipy_search_adapter(edamoms_hit_new, this, 0, "Search", this);
                search_rv.setLayoutManager(new LinearLayoutManager(Recipy_activity_java.this));
                search_rv.setAdapter(recipy_search_adapter);

            }
        } else {
            // Unlike the asset branch, this branch catches JsonSyntaxException, so a malformed
            // cache file leaves the list as it was.
            Gson gson = new Gson();
            try {
                Edamom edamom = gson.fromJson(loadJSONFromcachedir(this), Edamom.class);

                if (edamom != null) {

                    edamoms_hit = edamom.getHits();
                    edamoms_hit_new = new ArrayList<>();

                    for (int i = 0; i < edamoms_hit.size(); i++) {
                        if (!stringContainsItemFromList(edamoms_hit.get(i).getRecipe().getSource(), block_list)) {
                            edamoms_hit_new.add(edamoms_hit.get(i));
                        }

                    }

                    recipy_search_adapter = new Recipy_search_adapter(edamoms_hit_new, this, 0, "Search", this);
                    search_rv.setLayoutManager(new LinearLayoutManager(Recipy_activity_java.this));
                    search_rv.setAdapter(recipy_search_adapter);


                }
            } catch (JsonSyntaxException e) {
            }
        }
    }

    /**
     * Reads the whole cached file, sizing the buffer from available(), and decodes it as UTF-8. It
     * returns null on an IOException, including a missing file.
     */
    public String loadJSONFromcachedir(Context context) {
        File file = new File(getCacheDir(), "response100.json");

        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];

            fis.read(buffer);
            fis.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches by substring, not equality: source "Example Kitchen Blog" is blocked by the item
     * "Kitchen". An empty list blocks nothing and returns false.
     */
    public static boolean stringContainsItemFromList(String inputStr, List<String> items) {
        for (int i = 0; i < items.size(); i++) {
            if (inputStr.contains(items.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the bundled response asset as UTF-8 in the same way as loadJSONFromcachedir, and
     * returns null when the asset cannot be opened or read.
     */
    public String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("response100_p.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }

    /**
     * Inflates the info layout into a full-screen PopupWindow centred on the view's window. Making
     * the popup focusable lets it take key events, so back closes it as well as the close button.
     */
    private void rating(View view) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popup_insta_info, null);
        // create the popup window
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;
        boolean focusable = true;
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);

        // show the popup window
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        // dismiss the popup window from the close button
        ImageButton close_button = popupView.findViewById(R.id.close_button);
        TextView font_rate = popupView.findViewById(R.id.font_rate);
        // Html.fromHtml turns the fixed markup into styled text, keeping the bold titles and
        // coloured spans in the TextView.
        font_rate.setText(Html.fromHtml("<p class=\"p1\"><strong>Instagram Bio</strong> :</p>\n" +
                "<p class=\"p1\">Compose your Instagram bio using <span style=\"color: #ff00ff;\">150 Characters</span> , which can be into <span style=\"color: #ff00ff;\">10 lines</span> only.</p>\n" +
                "<p class=\"p1\"><strong>Important Note :</strong></p>\n" +
                "<p class=\"p1\">If you try to add paragraph and line spacing within the instagram app, it will automatically publish your post with zero-spaced formatting.</p>\n" +
                "<p class=\"p1\">So we are adding invisible blank spaces in your Instagram captions and bios wherever you need a line break or spaces for formatting your content. Write bio with our editor &amp; paste it in instagram. It just works.</p>\n" +
                "<p class=\"p1\"><strong>Instagram Comment / Caption :</strong></p>\n" +
                "<p class=\"p1\">There is a limit of <span style=\"color: #ff00ff;\">2,200 characters</span> per post, on average this will give you around 300 words.</p>" +
                "\n" +
                "<p class=\"p1\">There is a limit of <span style=\"color: #ff00ff;\">30 Hashtag</span> for single post.</p>"));
        // The close button dismisses the popup and leaves the activity underneath as it was.
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Finds the pager, tab and create chooser views that the listeners in onCreate need.
     */
    private void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        layout_recipe = findViewById(R.id.layout_recipe);
        layout_select_create = findViewById(R.id.layout_select_create);
        iv_add_custom = findViewById(R.id.iv_add_custom);
        web = findViewById(R.id.web);
        custom = findViewById(R.id.custom);
        iv_close = findViewById(R.id.iv_close);
        // The recipe layout starts hidden, and the page listener keeps it hidden on tabs 0 and 2.
        layout_recipe.setVisibility(View.GONE);
    }
}

/*
 * Shows a list of 32 nutrient rows: four fat types, net carbs, fiber, sugar, ten vitamins, and
 * fifteen minerals and other nutrients. Tapping a row marks it with its own indicator image and
 * opens MoreAnalyticsGraphActivity, passing the row's localized name and a numeric code. onCreate
 * sets the status bar style and locale and inflates the layout. It then calls findViews, which
 * merges the four meal lists from App into allFoodData, binds every row and marker, and hides all
 * markers, and only after that attaches the click listeners. hide_show_iv keeps at most one marker
 * visible. It is keyed by the same codes 1–32 that the listeners send as the "type" extra, and
 * code 0 means no row is marked.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-row behaviour lives in three places that must agree: a click listener in onCreate, a case in
 * hide_show_iv, and a pair of findViewById lookups in findViews. Adding a nutrient row means
 * adding to all three and choosing a code above 32, because 0 through 32 are already taken.
 */
public class MoreAnalyticsActivity extends AppCompatActivity {

    /**
     * Clickable rows, one per nutrient, 32 across these four declarations. Each is assigned in
     * findViews from an id of the same name and gets its listener in onCreate. Until findViews
     * runs these fields are null, so calling setOnClickListener on one any earlier would throw a
     * NullPointerException.
     */
    private RelativeLayout layout_satfat,layout_polyfat,layout_monofat,layout_transfat,layout_vitamin_a,layout_vitamin_b1,layout_vitamin_b2,layout_vitamin_b3,layout_vitamin_b6,layout_vitamin_b12;
    private RelativeLayout layout_vitamin_c,layout_vitamin_d,layout_vitamin_e,layout_vitamin_k,layout_calcium,layout_iron,layout_potassium,layout_zinc,layout_cholestrol,layout_sodium;
    private RelativeLayout layout_copper,layout_caffeine,layout_folate,layout_manganese,layout_pantothenic_acid,layout_phosphorus,layout_selenium,layout_alcohol,layout_water,layout_netcarbs;
    private RelativeLayout layout_fiber,layout_sugar;

    /**
     * Created in onCreate before anything reads it. Its only use in this class is to supply the
     * stored language value that is handed to Utils.setAppLocale.
     */
    private CustomSharedPreference Pref;

    /**
     * The application object, cast to App in findViews and used only there as the source of the
     * four per-meal analytics lists. The cast throws a ClassCastException if the running
     * application object is not an App.
     */
    private App mApp;
    /**
     * Food entries merged from breakfast, lunch, snack and dinner in that order. findViews
     * replaces this initial list with a fresh one on every call, so entries from an earlier call
     * never pile up in it.
     */
    private List<Datamodel_Firebase> allFoodData =new ArrayList<>();

    /**
     * Marker images, one per row, 32 across these three declarations. They are changed only
     * through hide_show_iv. All of them must be assigned before that method first runs, because
     * every one of its cases sets the visibility of each marker.
     */
    private ImageView iv_satfat,iv_polyfat,iv_monofat,iv_transfat,iv_vitamin_a,iv_vitamin_b1,iv_vitamin_b2,iv_vitamin_b3,iv_vitamin_b6,iv_vitamin_b12;
    private ImageView iv_vitamin_c,iv_vitamin_d,iv_vitamin_e,iv_vitamin_k,iv_calcium,iv_iron,iv_potassium,iv_zinc,iv_cholestrol,iv_sodium;
    private ImageView iv_copper,iv_caffeine,iv_folate,iv_manganese,iv_pantothenic_acid,iv_phosphorus,iv_selenium,iv_alcohol,iv_water,iv_netcarbs,iv_fiber,iv_sugar;

    private int type;

    /**
     * The setup order matters: window flag, super.onCreate, preferences, locale, layout, view
     * binding, then listeners. Listener bodies run only on a tap, after onCreate has returned, so
     * by then every field they touch is assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks for a light status bar so the system draws its icons dark. setSystemUiVisibility
        // replaces the decor view's whole flag set with this single value rather than adding to
        // it, so any other system UI flag set earlier on the decor view is cleared.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        // The preference helper must exist before the next line, which reads the stored language
        // through it.
        Pref = new CustomSharedPreference(this);
        // Reads the value stored under the key "language" and passes it, with this activity, to
        // Utils.setAppLocale. It runs before setContentView, so any locale it applies to this
        // context is already in place when the layout inflates its text.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), this);
        // A content view is a precondition for findViews: before it is set, findViewById returns
        // null for every id and the later listener setup would fail.
        setContentView(R.layout.activity_more_analytics);

        // Binds all rows and markers, loads the meal data, and clears every marker. This call has
        // to stay between setContentView above and the first setOnClickListener below.
        findViews();


       // Saturated fat row, code 1. Each listener in this method does the same two steps: update
       // the marker through hide_show_iv with the row's code, then start the graph screen with
       // that code again as the "type" extra. The two numbers must match, or the marked row and
       // the graph that opens will disagree.
       layout_satfat.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Case 1 shows iv_satfat and hides the other 31 markers before the new screen
               // starts. The mark is therefore already in place when the user comes back to this
               // list.
               hide_show_iv(1);
               // micro_name is looked up in resources at tap time, so it follows the current
               // locale. type is put as the String "1", not an int, so the receiving screen must
               // read it with getStringExtra; getIntExtra would find no int under that key and
               // return its default.
               startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.saturated_fat_)).putExtra("type","1"));
           }
       });

        // Polyunsaturated fat row, code 2. Case 2 of hide_show_iv marks iv_polyfat, and the graph
        // screen receives type "2" with the polyunsaturated_ string as its name.
        layout_polyfat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(2);
                // Like every listener here, it builds the Intent inline with both extras chained;
                // nothing from allFoodData is attached. The graph screen gets only a name and a
                // code.
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.polyunsaturated_)).putExtra("type","2"));
            }
        });

        // Monounsaturated fat row, code 3, paired with case 3 and iv_monofat. The name comes from
        // the monounsaturated_ string resource.
        layout_monofat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(3);
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.monounsaturated_)).putExtra("type","3"));
            }
        });

        // Trans fat row, code 4, the last of the four fat codes. It is paired with case 4, which
        // makes iv_transfat the only visible marker.
        layout_transfat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(4);
                // Sends type "4" and the trans_fat_ string. A tap repeated on the same row shows
                // the same marker again and starts another graph screen on top.
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.trans_fat_)).putExtra("type","4"));
            }
        });

        // Net carbs row, code 30. It is registered right after the fats but uses one of the
        // highest codes, so the codes are not the order of rows on screen. They are keys shared
        // with hide_show_iv, and case 30 is the one that shows iv_netcarbs.
        layout_netcarbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(30);
                // The net_carbs string and type "30" go to the graph screen. The type value is the
                // decimal text of the same int passed to hide_show_iv just above.
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.net_carbs)).putExtra("type","30"));
            }
        });
        // Fiber row, code 31, paired with case 31 and iv_fiber.
        layout_fiber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(31);
                // Sends the fiber string with type "31".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.fiber)).putExtra("type","31"));
            }
        });
        // Sugar row, code 32, the highest code in use. Case 32 shows iv_sugar. A new row would
        // need a code above this one and a matching new case.
        layout_sugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(32);
                // Sends the sugar string with type "32".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.sugar)).putExtra("type","32"));
            }
        });

//                Vitamins



        layout_vitamin_a.setOnClickListener(new View.OnClickListener() {
            // Vitamin A opens the vitamin block, which uses codes 5 through 14 in the order A, B1,
            // B2, B3, B6, B12, C, D, E, K. Only B1, B2, B3, B6 and B12 appear among the B
            // vitamins, so codes 6 to 10 map to those five in that order.
            @Override
            public void onClick(View view) {
                // Code 5 selects the case that shows iv_vitamin_a.
                hide_show_iv(5);
                // Sends the vitamin_a string and type "5".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.vitamin_a)).putExtra("type","5"));
            }
        });

        // Vitamin B1 row, code 6, paired with case 6 and iv_vitamin_b1.
        layout_vitamin_b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(6);
                // Sends the vitamin_b1 string with type "6".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.vitamin_b1)).putExtra("type","6"));
            }
        });
        // Vitamin B2 row, code 7, paired with case 7 and iv_vitamin_b2.
        layout_vitamin_b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(7);
                // Sends the vitamin_b2 string with type "7".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.vitamin_b2)).putExtra("type","7"));
            }
        });
        // Vitamin B3 row, code 8, paired with case 8 and iv_vitamin_b3.
        layout_vitamin_b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(8);
                // Sends the vitamin_b3 string with type "8".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.vitamin_b3)).putExtra("type","8"));
            }
        });
        // Vitamin B6 row, code 9. It is the next code after B3 even though the vitamin numbers
        // jump from 3 to 6. Case 9 marks iv_vitamin_b6.
        layout_vitamin_b6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(9);
                // Sends the vitamin_b6 string with type "9".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.vitamin_b6)).putExtra("type","9"));
            }
        });
        // Vitamin B12 row, code 10, paired with case 10 and iv_vitamin_b12.
        layout_vitamin_b12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(10);
                // Sends the vitamin_b12 string with type "10". A two-digit code is sent as the
                // two-character String, not as an int.
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.vitamin_b12)).putExtra("type","10"));
            }
        });
        // Vitamin C row, code 11, paired with case 11 and iv_vitamin_c.
        layout_vitamin_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(11);
                // Sends the vitamin_c string with type "11".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.vitamin_c)).putExtra("type","11"));
            }
        });
        // Vitamin D row, code 12, paired with case 12 and iv_vitamin_d.
        layout_vitamin_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(12);
                // Sends the vitamin_d string with type "12".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.vitamin_d)).putExtra("type","12"));
            }
        });
        // Vitamin E row, code 13, paired with case 13 and iv_vitamin_e.
        layout_vitamin_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(13);
                // Sends the vitamin_e string with type "13".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.vitamin_e)).putExtra("type","13"));
            }
        });
        // Vitamin K row, code 14, the last vitamin code. Case 14 marks iv_vitamin_k.
        layout_vitamin_k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(14);
                // Sends the vitamin_k string with type "14".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.vitamin_k)).putExtra("type","14"));
            }
        });

//        Minerals

        layout_calcium.setOnClickListener(new View.OnClickListener() {
            // Calcium row, code 15, the first of the block that runs from 15 to 29: calcium, iron,
            // potassium, zinc, cholesterol, sodium, copper, caffeine, folate, manganese,
            // pantothenic acid, phosphorus, selenium, alcohol, water.
            @Override
            public void onClick(View view) {
                // Code 15 selects the case that shows iv_calcium.
                hide_show_iv(15);
                // Sends the calcium string with type "15".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.calcium)).putExtra("type","15"));
            }
        });
        // Iron row, code 16, paired with case 16 and iv_iron.
        layout_iron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(16);
                // Sends the iron string with type "16".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.iron)).putExtra("type","16"));
            }
        });
        // Potassium row, code 17. Case 17 makes iv_potassium the only visible marker.
        layout_potassium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(17);
                // Sends the potassium string with type "17".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.potassium)).putExtra("type","17"));
            }
        });
        // Zinc row, code 18, paired with case 18 and iv_zinc.
        layout_zinc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(18);
                // Sends the zinc string with type "18".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.zinc)).putExtra("type","18"));
            }
        });
        // Cholesterol row, code 19. The row, marker and view ids are spelled cholestrol while the
        // string resource is cholesterol, so each must be written exactly as it appears.
        layout_cholestrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(19);
                // Sends the cholesterol string with type "19".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.cholesterol)).putExtra("type","19"));
            }
        });
        // Sodium row, code 20, paired with case 20 and iv_sodium.
        layout_sodium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(20);
                // Sends the sodium string with type "20".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.sodium)).putExtra("type","20"));
            }
        });
        // Copper row, code 21, paired with case 21 and iv_copper.
        layout_copper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(21);
                // Sends the copper string with type "21".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.copper)).putExtra("type","21"));

            }
        });
        // Caffeine row, code 22, paired with case 22 and iv_caffeine.
        layout_caffeine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(22);
                // Sends the caffeine string with type "22".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.caffeine)).putExtra("type","22"));
            }
        });
        // Folate row, code 23, paired with case 23 and iv_folate.
        layout_folate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(23);
                // Sends the folate string with type "23".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.folate)).putExtra("type","23"));
            }
        });
        // Manganese row, code 24, paired with case 24 and iv_manganese.
        layout_manganese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(24);
                // Sends the manganese string with type "24".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.manganese)).putExtra("type","24"));
            }
        });
        // Pantothenic acid row, code 25, paired with case 25 and iv_pantothenic_acid.
        layout_pantothenic_acid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(25);
                // Sends the pantothenic_acid string with type "25".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.pantothenic_acid)).putExtra("type","25"));

            }
        });
        // Phosphorus row, code 26, paired with case 26 and iv_phosphorus.
        layout_phosphorus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(26);
                // Sends the phosphorus string with type "26".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.phosphorus)).putExtra("type","26"));
            }
        });
        // Selenium row, code 27, paired with case 27 and iv_selenium.
        layout_selenium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(27);
                // Sends the selenium string with type "27".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.selenium)).putExtra("type","27"));
            }
        });

        // Alcohol row, code 28, paired with case 28 and iv_alcohol.
        layout_alcohol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(28);
                // Sends the alcohol string with type "28".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.alcohol)).putExtra("type","28"));
            }
        });
        // Water row, code 29, the last listener set in onCreate. With it, every one of the 32 rows
        // bound in findViews has a listener.
        layout_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_iv(29);
                // Sends the water string with type "29".
                startActivity(new Intent(MoreAnalyticsActivity.this,MoreAnalyticsGraphActivity.class).putExtra("micro_name",getResources().getString(R.string.water)).putExtra("type","29"));
            }
        });




    }

    /**
     * Does three jobs in a fixed order: gather the meal data, bind the views, then reset the
     * markers. The reset must come last because it needs every marker already bound. It is called
     * only from onCreate, after setContentView.
     */
    private void findViews() {

        // The cast sits outside every try block, so if the application object is not an App the
        // ClassCastException is not caught and onCreate stops here.
        mApp = (App) getApplicationContext();
        // The outer catch handles only NullPointerException. Each inner block catches every
        // Exception itself, so in practice this catch sees nothing the inner blocks let through.
        try {
            // A fresh list on every call, so a second run of findViews starts from empty instead
            // of appending the same meals again.
            allFoodData =new ArrayList<>();
            try {
                // Each meal gets its own try so that a failure in one skips only that meal. For
                // example, addAll(null) throws a NullPointerException: if the breakfast list is
                // null and lunch holds 3 entries, the breakfast step is skipped and lunch's 3
                // entries are still added.
                allFoodData.addAll(mApp.getAnalyticsBreakFastList());
            }catch (Exception e){
            }

            try {
                // Appended after breakfast, so the list keeps meal order: breakfast entries first,
                // then lunch, snack and dinner.
                allFoodData.addAll(mApp.getAnalyticsLunchList());
            }catch (Exception e){
            }

            try {
                // Snack entries come before dinner entries; the order is fixed by the order of
                // these four blocks.
                allFoodData.addAll(mApp.getAnalyticsSnackList());
            }catch (Exception e){
            }
            try {
                // Dinner is appended last. If all four steps fail, allFoodData stays an empty
                // list, not null.
                allFoodData.addAll(mApp.getAnalyticsDinnerList());
            }catch (Exception e){
            }

        } catch (NullPointerException ignored) {

        }

        // Each row id matches its field name. findViewById returns null for an id missing from the
        // inflated layout, and that null would only surface later as a NullPointerException at
        // setOnClickListener in onCreate.
        layout_satfat=findViewById(R.id.layout_satfat);
        layout_polyfat=findViewById(R.id.layout_polyfat);
        layout_monofat=findViewById(R.id.layout_monofat);
        layout_transfat=findViewById(R.id.layout_transfat);
        // The vitamin rows are bound in the same A to K order as their codes 5 to 14. The binding
        // order itself does not affect behaviour.
        layout_vitamin_a=findViewById(R.id.layout_vitamin_a);
        layout_vitamin_b1=findViewById(R.id.layout_vitamin_b1);
        layout_vitamin_b2=findViewById(R.id.layout_vitamin_b2);
        layout_vitamin_b3=findViewById(R.id.layout_vitamin_b3);
        layout_vitamin_b6=findViewById(R.id.layout_vitamin_b6);
        layout_vitamin_b12=findViewById(R.id.layout_vitamin_b12);
        layout_vitamin_c=findViewById(R.id.layout_vitamin_c);
        layout_vitamin_d=findViewById(R.id.layout_vitamin_d);
        layout_vitamin_e=findViewById(R.id.layout_vitamin_e);
        layout_vitamin_k=findViewById(R.id.layout_vitamin_k);
        // The mineral and other rows, codes 15 to 29, are bound in code order from calcium to
        // water.
        layout_calcium=findViewById(R.id.layout_calcium);
        layout_iron=findViewById(R.id.layout_iron);
        layout_potassium=findViewById(R.id.layout_potassium);
        layout_zinc=findViewById(R.id.layout_zinc);
        layout_cholestrol=findViewById(R.id.layout_cholestrol);
        layout_sodium=findViewById(R.id.layout_sodium);
        layout_copper=findViewById(R.id.layout_copper);
        layout_caffeine=findViewById(R.id.layout_caffeine);
        layout_folate=findViewById(R.id.layout_folate);
        layout_manganese=findViewById(R.id.layout_manganese);
        layout_pantothenic_acid=findViewById(R.id.layout_pantothenic_acid);
        layout_phosphorus=findViewById(R.id.layout_phosphorus);
        layout_selenium=findViewById(R.id.layout_selenium);
        layout_alcohol=findViewById(R.id.layout_alcohol);
        layout_water=findViewById(R.id.layout_water);
        // Net carbs, fiber and sugar are bound last, matching their codes 30 to 32, although their
        // listeners are registered earlier in onCreate.
        layout_netcarbs=findViewById(R.id.layout_netcarbs);
        layout_fiber=findViewById(R.id.layout_fiber);
        layout_sugar=findViewById(R.id.layout_sugar);


        // The markers are bound in the same order as the rows. Each must be non-null before
        // hide_show_iv(0) runs below, since that case sets the visibility of all 32.
        iv_satfat=findViewById(R.id.iv_satfat);
        iv_polyfat=findViewById(R.id.iv_polyfat);
        iv_monofat=findViewById(R.id.iv_monofat);
        iv_transfat=findViewById(R.id.iv_transfat);
        iv_vitamin_a=findViewById(R.id.iv_vitamin_a);
        iv_vitamin_b1=findViewById(R.id.iv_vitamin_b1);
        iv_vitamin_b2=findViewById(R.id.iv_vitamin_b2);
        iv_vitamin_b3=findViewById(R.id.iv_vitamin_b3);
        iv_vitamin_b6=findViewById(R.id.iv_vitamin_b6);
        iv_vitamin_b12=findViewById(R.id.iv_vitamin_b12);
        iv_vitamin_c=findViewById(R.id.iv_vitamin_c);
        iv_vitamin_d=findViewById(R.id.iv_vitamin_d);
        iv_vitamin_e=findViewById(R.id.iv_vitamin_e);
        iv_vitamin_k=findViewById(R.id.iv_vitamin_k);
        iv_calcium=findViewById(R.id.iv_calcium);
        iv_iron=findViewById(R.id.iv_iron);
        iv_potassium=findViewById(R.id.iv_potassium);
        iv_zinc=findViewById(R.id.iv_zinc);
        iv_cholestrol=findViewById(R.id.iv_cholestrol);
        iv_sodium=findViewById(R.id.iv_sodium);
        iv_copper=findViewById(R.id.iv_copper);
        iv_caffeine=findViewById(R.id.iv_caffeine);
        iv_folate=findViewById(R.id.iv_folate);
        iv_manganese=findViewById(R.id.iv_manganese);
        iv_pantothenic_acid=findViewById(R.id.iv_pantothenic_acid);
        iv_phosphorus=findViewById(R.id.iv_phosphorus);
        iv_selenium=findViewById(R.id.iv_selenium);
        iv_alcohol=findViewById(R.id.iv_alcohol);
        iv_water=findViewById(R.id.iv_water);
        // The last three markers pair with codes 30, 31 and 32 in hide_show_iv.
        iv_netcarbs=findViewById(R.id.iv_netcarbs);
        iv_fiber=findViewById(R.id.iv_fiber);
        iv_sugar=findViewById(R.id.iv_sugar);

        // Starts with no row marked. If the activity is recreated, onCreate runs again and so does
        // this call, so the previously marked row is cleared.
        hide_show_iv(0);

    }

    /**
     * Takes a row code, makes only that row's marker VISIBLE and sets the other 31 to GONE.
     * Because every case sets all 32 markers, the result depends only on i, not on what was shown
     * before. Codes: 0 none, 1 to 4 fats, 5 to 14 vitamins, 15 to 29 minerals and others, 30 net
     * carbs, 31 fiber, 32 sugar. A value outside 0 to 32 matches no case and leaves every marker
     * as it was.
     */
    private void hide_show_iv(int i) {

        // GONE, unlike INVISIBLE, removes a hidden marker from layout, so it takes no space in its
        // row.
        switch (i){
            // Code 0 has no row. It is passed only from findViews, to start with every marker
            // hidden.
            case 0:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                // Every case ends in break. Without this one, code 0 would fall through into case
                // 1 and finish with iv_satfat visible.
                break;

            // Sent by the saturated fat row.
            case 1:
                // The one VISIBLE in this case. Each later case moves the VISIBLE to the marker
                // matching its code.
                iv_satfat.setVisibility(View.VISIBLE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the polyunsaturated fat row; only iv_polyfat ends up shown.
            case 2:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.VISIBLE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the monounsaturated fat row; only iv_monofat ends up shown.
            case 3:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.VISIBLE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the trans fat row; only iv_transfat ends up shown.
            case 4:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.VISIBLE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the vitamin A row, the first vitamin code.
            case 5:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                // For example, tapping vitamin A after potassium: case 5 sets iv_potassium to GONE
                // along with the rest, and iv_vitamin_a becomes the only marker showing.
                iv_vitamin_a.setVisibility(View.VISIBLE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the vitamin B1 row; only iv_vitamin_b1 ends up shown.
            case 6:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.VISIBLE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the vitamin B2 row; only iv_vitamin_b2 ends up shown.
            case 7:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.VISIBLE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the vitamin B3 row; only iv_vitamin_b3 ends up shown.
            case 8:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.VISIBLE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the vitamin B6 row; only iv_vitamin_b6 ends up shown.
            case 9:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.VISIBLE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the vitamin B12 row; only iv_vitamin_b12 ends up shown.
            case 10:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.VISIBLE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the vitamin C row; only iv_vitamin_c ends up shown.
            case 11:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.VISIBLE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the vitamin D row; only iv_vitamin_d ends up shown.
            case 12:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.VISIBLE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the vitamin E row; only iv_vitamin_e ends up shown.
            case 13:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.VISIBLE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the vitamin K row, the last vitamin code.
            case 14:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.VISIBLE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the calcium row, the first code of the mineral and other block.
            case 15:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.VISIBLE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the iron row; only iv_iron ends up shown.
            case 16:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.VISIBLE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the potassium row; only iv_potassium ends up shown.
            case 17:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.VISIBLE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the zinc row; only iv_zinc ends up shown.
            case 18:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.VISIBLE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the cholesterol row. The marker keeps the cholestrol spelling of its field.
            case 19:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.VISIBLE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the sodium row; only iv_sodium ends up shown.
            case 20:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.VISIBLE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the copper row; only iv_copper ends up shown.
            case 21:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.VISIBLE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the caffeine row; only iv_caffeine ends up shown.
            case 22:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.VISIBLE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the folate row; only iv_folate ends up shown.
            case 23:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.VISIBLE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the manganese row; only iv_manganese ends up shown.
            case 24:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.VISIBLE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the pantothenic acid row; only iv_pantothenic_acid ends up shown.
            case 25:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.VISIBLE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the phosphorus row; only iv_phosphorus ends up shown.
            case 26:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.VISIBLE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the selenium row; only iv_selenium ends up shown.
            case 27:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.VISIBLE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the alcohol row; only iv_alcohol ends up shown.
            case 28:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.VISIBLE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the water row, the last code in the 15 to 29 block.
            case 29:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.VISIBLE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the net carbs row. Its code is high even though its row listener is set near
            // the top of onCreate.
            case 30:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.VISIBLE);
                iv_fiber.setVisibility(View.GONE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the fiber row; only iv_fiber ends up shown.
            case 31:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.VISIBLE);
                iv_sugar.setVisibility(View.GONE);
                break;

            // Sent by the sugar row; 32 is the highest code any listener sends.
            case 32:
                iv_satfat.setVisibility(View.GONE);
                iv_polyfat.setVisibility(View.GONE);
                iv_monofat.setVisibility(View.GONE);
                iv_transfat.setVisibility(View.GONE);
                iv_vitamin_a.setVisibility(View.GONE);
                iv_vitamin_b1.setVisibility(View.GONE);
                iv_vitamin_b2.setVisibility(View.GONE);
                iv_vitamin_b3.setVisibility(View.GONE);
                iv_vitamin_b6.setVisibility(View.GONE);
                iv_vitamin_b12.setVisibility(View.GONE);
                iv_vitamin_c.setVisibility(View.GONE);
                iv_vitamin_d.setVisibility(View.GONE);
                iv_vitamin_e.setVisibility(View.GONE);
                iv_vitamin_k.setVisibility(View.GONE);
                iv_calcium.setVisibility(View.GONE);
                iv_iron.setVisibility(View.GONE);
                iv_potassium.setVisibility(View.GONE);
                iv_zinc.setVisibility(View.GONE);
                iv_cholestrol.setVisibility(View.GONE);
                iv_sodium.setVisibility(View.GONE);
                iv_copper.setVisibility(View.GONE);
                iv_caffeine.setVisibility(View.GONE);
                iv_folate.setVisibility(View.GONE);
                iv_manganese.setVisibility(View.GONE);
                iv_pantothenic_acid.setVisibility(View.GONE);
                iv_phosphorus.setVisibility(View.GONE);
                iv_selenium.setVisibility(View.GONE);
                iv_alcohol.setVisibility(View.GONE);
                iv_water.setVisibility(View.GONE);
                iv_netcarbs.setVisibility(View.GONE);
                iv_fiber.setVisibility(View.GONE);
                // The last VISIBLE in the switch. A new row would need a new case after this one
                // that sets all 33 markers, with only its own marker VISIBLE.
                iv_sugar.setVisibility(View.VISIBLE);
                break;


        }
    }
}

package com.velviza.pixsterstudio.ketodietican.update_version.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.AltMeasure;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Datamodel_retro;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.RetrofitClient;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity_food_show extends AppCompatActivity {

    private String item_name;
    private String serving_unit,serving_size_qty,serving_set = "1";
    private TextView contain_textview;

    String[] third_serving = new String[]{};
    private LottieAnimationView ll_serving_animation;

    double serving_size_qty_double=0.0,serving_size_qty_double_n =0.0 ;

    private List<AltMeasure> alt_measure_list = new ArrayList<>();
    private List<String> measure_item_list = new ArrayList<>();

    private String serving_unit_foodname, serving_unit_api;
    private Double serving_weight_grams_api;
    private Double serving_quantity_api = 1.0;
    private double serving;
    int lan_code = 0;

    private void getOldServing(){

        // Defaults to the English lookup. Only lan_code 2 or one of the four listed database
        // locales picks the call explicitly, so any other locale also falls back to English.
        Call<Datamodel_retro> call = RetrofitClient.getInstance().getApi().getnutrition_english(item_name);
        if (lan_code == 2){
            call = RetrofitClient.getInstance().getApi().getnutrition_english(item_name);
        } else if (Utils.database(MainActivity_food_show.this).equals("fr_FR")){
            call = RetrofitClient.getInstance().getApi().getnutrition(item_name, "fr_FR");
        } else if (Utils.database(MainActivity_food_show.this).equals("es_ES")){
            call = RetrofitClient.getInstance().getApi().getnutrition(item_name, "es_ES");
        } else if (Utils.database(MainActivity_food_show.this).equals("de_DE")){
            call = RetrofitClient.getInstance().getApi().getnutrition(item_name, "de_DE");
        } else if(Utils.database(MainActivity_food_show.this).equals("en_GB")) {
            call = RetrofitClient.getInstance().getApi().getnutrition(item_name, "en_GB");
        }
        call.enqueue(new Callback<Datamodel_retro>() {
            @Override
            public void onResponse(Call<Datamodel_retro> call, Response<Datamodel_retro> response) {
                try {

                    // Only the first returned contact is read. Its serving fields seed the values
                    // that the saved intent data may override below.
                    if(response.body().getContacts() != null) {

                        serving_unit_foodname = response.body().getContacts().get(0).getFoodName();
                        serving_unit_api = response.body().getContacts().get(0).getServingUnit();
                        serving_weight_grams_api = response.body().getContacts().get(0).getServingWeightGrams();
                        serving_quantity_api = response.body().getContacts().get(0).getServingQty();
                        serving_size_qty_double = response.body().getContacts().get(0).getServingQty();

                        alt_measure_list = response.body().getContacts().get(0).getAltMeasures();
                        measure_item_list = new ArrayList<>();
                        if (alt_measure_list != null && alt_measure_list.size()!=0){
                            // only the first measure matching the saved unit is applied
                            int original_flag_dup = 0;
                            // Every measure name is added to measure_item_list in the same order
                            // as alt_measure_list, so position i in one list pairs with position i
                            // in the other.
                            for(int flg = 0 ; flg < alt_measure_list.size(); flg++){
                                measure_item_list.add(alt_measure_list.get(flg).getMeasure());
                                // original_flag_dup lets only the first measure whose name matches
                                // the saved serving_unit take the saved quantity. Later duplicates
                                // are still listed but do not change the serving values.
                                if (alt_measure_list.get(flg).getMeasure().equals(serving_unit) && original_flag_dup == 0){

                                    // The saved quantity comes from the intent. The measure's own
                                    // qty and serving weight replace the API's default serving.
                                    serving_size_qty = String.valueOf(getIntent().getStringExtra("serving_qty"));
                                    serving_set = serving_size_qty;
                                    serving = convert_input_string(serving_size_qty);
                                    serving_size_qty_double = convert_input_string(serving_size_qty);
                                    serving_size_qty_double_n  = convert_input_string(serving_size_qty);
                                    serving_quantity_api = alt_measure_list.get(flg).getQty();
                                    serving_size_qty_double = serving_size_qty_double;
                                    serving_unit_api = serving_unit;
                                    serving_weight_grams_api = alt_measure_list.get(flg).getServingWeight();
                                    original_flag_dup = 1;
                                }
                            }
                            // The saved unit is not among the API measures, so it is added to both
                            // lists. This keeps the index pairing and lets the user's earlier
                            // choice stay selectable.
                            if(!measure_item_list.contains(serving_unit)) {
                                measure_item_list.add(serving_unit);
                                serving_size_qty = String.valueOf(getIntent().getStringExtra("serving_qty"));
                                try{
                                    // If the extra is missing or does not parse, the exception is
                                    // swallowed and the serving weight from the API response stays
                                    // in place.
                                    serving_weight_grams_api = Double.valueOf(String.valueOf(getIntent().getStringExtra("serving_weight_grams_api")));
                                }catch(Exception e){}
                                serving_set = serving_size_qty;
                                serving = convert_input_string(serving_size_qty);
                                serving_size_qty_double = convert_input_string(serving_size_qty);
                                serving_size_qty_double_n = convert_input_string(serving_size_qty);
                                serving_quantity_api = serving_size_qty_double;
                                serving_size_qty_double = serving_size_qty_double;
                                serving_unit_api = serving_unit;

                                // Added at the same time as the name on line 90 so both lists grow
                                // together.
                                alt_measure_list.add(new AltMeasure(serving_weight_grams_api, serving_unit, 0., serving_size_qty_double));
                            }
                            third_serving = measure_item_list.toArray(new String[0]);
                            contain_textview.setEnabled(true);
                            ll_serving_animation.setVisibility(View.GONE);
                        } else {
                            // When no alternative measures are returned, the pick list is rebuilt
                            // from scratch.
                            alt_measure_list = new ArrayList<>();
                            if(serving_weight_grams_api != null) {
                                AltMeasure altMeasure = new AltMeasure();
                                // A "grams" entry with qty 1 and weight 1. Choosing it with an
                                // amount of 150 therefore means 150 grams.
                                altMeasure.setQty(1d);
                                altMeasure.setServingWeight(1d);
                                alt_measure_list.add(altMeasure);
                                measure_item_list.add("grams");

                                if(!measure_item_list.contains(serving_unit)) {
                                    measure_item_list.add(serving_unit);
                                    serving_size_qty = String.valueOf(getIntent().getStringExtra("serving_qty"));
                                    try{
                                        serving_weight_grams_api = Double.valueOf(String.valueOf(getIntent().getStringExtra("serving_weight_grams_api")));
                                    }catch(Exception e){}
                                    serving_set = serving_size_qty;
                                    serving = convert_input_string(serving_size_qty);
                                    serving_size_qty_double = convert_input_string(serving_size_qty);
                                    serving_size_qty_double_n  = convert_input_string(serving_size_qty);
                                    serving_quantity_api = serving_size_qty_double;
                                    serving_size_qty_double = serving_size_qty_double;
                                    serving_unit_api = serving_unit;

                                    alt_measure_list.add(new AltMeasure(serving_weight_grams_api, serving_unit, 0., serving_size_qty_double));
                                }
                            } else{

                                // Without a gram weight from the API, 1.0 is used. This keeps
                                // serving_weight_grams_api non-null for line 140 and for the
                                // calculation that follows.
                                serving_weight_grams_api = 1.0;
                            }

                            // This entry is always appended in this branch. It represents the
                            // serving as currently set, and its name is added on line 142 under
                            // serving_unit_api to keep the index pairing.
                            AltMeasure altMeasure = new AltMeasure();
                            altMeasure.setQty(serving_size_qty_double);
                            altMeasure.setServingWeight(serving_weight_grams_api);
                            alt_measure_list.add(altMeasure);
                            measure_item_list.add(serving_unit_api);
                            // third_serving is a snapshot of the names at this moment. Later
                            // changes to measure_item_list are not reflected in it.
                            third_serving = measure_item_list.toArray(new String[0]);
                            // The serving selector is enabled and the loading animation hidden
                            // only after both lists are filled.
                            contain_textview.setEnabled(true);
                            ll_serving_animation.setVisibility(View.GONE);
                        }

                        // Runs only after the serving fields and lists are final, because it reads
                        // them.
                        get_all_double_value();
                    } else {
                        // A response without contacts still gets one usable "Serving" entry with
                        // weight 1, so the screen can compute with the current quantity.
                        AltMeasure altMeasure = new AltMeasure();
                        altMeasure.setQty(serving_size_qty_double);
                        altMeasure.setServingWeight(1d);
                        alt_measure_list.add(altMeasure);
                        measure_item_list.add("Serving");
                        serving_weight_grams_api = 1.0;

                        third_serving = measure_item_list.toArray(new String[0]);
                        contain_textview.setEnabled(true);
                        ll_serving_animation.setVisibility(View.GONE);

                        get_all_double_value();
                    }


                } catch (Exception e){
                    e.getMessage();

                    AltMeasure altMeasure = new AltMeasure();
                    altMeasure.setQty(serving_size_qty_double);
                    altMeasure.setServingWeight(1d);
                    alt_measure_list.add(altMeasure);
                    measure_item_list.add(serving_unit);
                    serving_weight_grams_api = 1.0;
                    serving_quantity_api = serving_size_qty_double;
                    third_serving = measure_item_list.toArray(new String[0]);
                    contain_textview.setEnabled(true);
                    ll_serving_animation.setVisibility(View.GONE);
                    get_all_double_value();
                }

            }

            @Override
            public void onFailure(Call<Datamodel_retro> call, Throwable t) {
            }
        });


    }



    @Override
    protected void onResume() {
        super.onResume();

        CustomSharedPreference preference = new CustomSharedPreference(MainActivity_food_show.this);
        String getsharevalue = preference.getkeyvalue("testing_one");
        // When the stored value under "testing_one" equals that same string, this screen closes as
        // soon as it returns to the foreground.
        if(getsharevalue.equals("testing_one")){
            finish();
        }

    }

}

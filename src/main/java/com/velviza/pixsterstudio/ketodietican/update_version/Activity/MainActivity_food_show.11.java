package com.velviza.pixsterstudio.ketodietican.update_version.Activity;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.new_analysis.datamodel.main_model_class;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainActivity_food_show extends AppCompatActivity{



    private String item_name;
    private String item_id;
    private Button track_button;
    int food_time = 0;
    private String brand_name;
    private String serving_unit;
    private Double serving_weight_grams_api;
    double serving_size_qty_double_n = 0.0;
    private String add_source = "M";
    private Datamodel_Firebase old_data;
    private Date date_send;



    // Saves a tracked or edited food entry into the nutrition analysis totals of the selected date.
    private class analysis_module extends AsyncTask<Datamodel_Firebase, Void, Void> {

        @Override
        protected Void doInBackground(final Datamodel_Firebase... datamodel_firebases) {
            try{
                // The formatted day string is the document id, so reading and writing the same
                // day's totals both depend on this exact pattern. The time part is fixed text, so
                // every entry on one calendar day maps to one document.
                String date = new SimpleDateFormat("MMMM dd, yyyy 'at' '12:00:00 AM' 'UTC'Z").format(date_send);
                final String finalDate = date;
                // The read runs asynchronously. doInBackground only registers the listeners and
                // returns, and the totals are read and written later in the completion callback.
                FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                        .collection("NutritionAnalysisData").document(date).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {

                        try{

                            // A failed or empty read writes nothing, so that day's totals stay as
                            // they were.
                            if(task.isSuccessful() && task.getResult()!=null)
                            {
                                // Only the first argument is used; it holds the nutrient values of
                                // the entry being saved.
                                Datamodel_Firebase datamodel_firebase = datamodel_firebases[0];

                                // A missing "date" field means the day's document does not exist
                                // yet. In that case the branch further down creates it with set()
                                // instead of update().
                                if(task.getResult().get("date")!=null)
                                {
                                    Datamodel_Firebase all_data_sum;
                                    Datamodel_Firebase breakfast_data_sum;
                                    Datamodel_Firebase launch_data_sum;
                                    Datamodel_Firebase snacks_data_sum;
                                    Datamodel_Firebase dinner_data_sum;


                                    main_model_class model_class = new main_model_class();
                                    // The stored document replaces the empty instance created on
                                    // the line above.
                                    model_class = task.getResult().toObject(main_model_class.class);

                                    // A button reading anything other than "Track" or "TRACK"
                                    // means an existing entry is being edited. The totals then get
                                    // the difference between the old and new values. Otherwise the
                                    // entry is new and its values are simply added.
                                    if(!track_button.getText().toString().equals("Track") && !track_button.getText().toString().equals("TRACK" ))
                                    {


                                        all_data_sum = new Datamodel_Firebase();
                                        breakfast_data_sum = new Datamodel_Firebase();
                                        launch_data_sum = new Datamodel_Firebase();
                                        snacks_data_sum = new Datamodel_Firebase();
                                        dinner_data_sum = new Datamodel_Firebase();

                                        String meal_time;

                                        // food_time maps 0 to breakfast, 1 to lunch, 2 to snack,
                                        // and any other value to dinner.
                                        if(food_time == 0)
                                        {
                                            meal_time = "B";
                                        }
                                        else if(food_time == 1)
                                        {
                                            meal_time = "L";
                                        }
                                        else if(food_time == 2)
                                        {
                                            meal_time = "S";
                                        }
                                        else
                                        {
                                            meal_time = "D";
                                        }

                                        // Missing meal totals are replaced with empty objects, so
                                        // the getter calls below read fields from an object
                                        // instead of failing on null.
                                        if(model_class.getAll()==null)
                                        {
                                            model_class.setAll(new Datamodel_Firebase());
                                        }
                                        if(model_class.getBreakfast()==null)
                                        {
                                            model_class.setBreakfast(new Datamodel_Firebase());
                                        }
                                        if(model_class.getLunch()==null)
                                        {
                                            model_class.setLunch(new Datamodel_Firebase());
                                        }
                                        if(model_class.getSnack()==null)
                                        {
                                            model_class.setSnack(new Datamodel_Firebase());
                                        }
                                        if(model_class.getDinner()==null)
                                        {
                                            model_class.setDinner(new Datamodel_Firebase());
                                        }


                                        // Each day-wide nutrient becomes the stored total minus
                                        // the old entry plus the edited entry. For example, a
                                        // stored net carb of 20 with an old entry of 5 and an
                                        // edited entry of 8 gives 20 - 5 + 8 = 23. This is the
                                        // "All" value written for both edit cases below.
                                        Datamodel_Firebase new_data = new Datamodel_Firebase(item_name,item_id,brand_name,"A",add_source,serving_unit,"T","","","",date_send,serving_size_qty_double_n,serving_weight_grams_api,model_class.getAll().getNet_carb_gram()+(-old_data.getNet_carb_gram()+datamodel_firebase.getNet_carb_gram()),0.0,model_class.getAll().getFat_gram()+(-old_data.getFat_gram()+datamodel_firebase.getFat_gram()),0.0,model_class.getAll().getSaturated_fat_gram()+(-old_data.getSaturated_fat_gram()+datamodel_firebase.getSaturated_fat_gram()),0.0,model_class.getAll().getPolyunsaturated_fat_gram()+(-old_data.getPolyunsaturated_fat_gram()+datamodel_firebase.getPolyunsaturated_fat_gram()),0.0,model_class.getAll().getMonounsaturated_fat_gram()+(-old_data.getMonounsaturated_fat_gram()+datamodel_firebase.getMonounsaturated_fat_gram()),0.0,model_class.getAll().getTrans_fat_gram()+(-old_data.getTrans_fat_gram()+datamodel_firebase.getTrans_fat_gram()),0.0,model_class.getAll().getCarbs_gram()+(-old_data.getCarbs_gram()+datamodel_firebase.getCarbs_gram()),0.0,model_class.getAll().getFiber_gram()+(-old_data.getFiber_gram()+datamodel_firebase.getFiber_gram()),0.0, model_class.getAll().getSugar_gram()+(-old_data.getSugar_gram()+datamodel_firebase.getSugar_gram()),0.0, model_class.getAll().getCholesterol_gram()+(-old_data.getCholesterol_gram()+datamodel_firebase.getCholesterol_gram()),0.0, model_class.getAll().getSodium_gram()+(-old_data.getSodium_gram()+datamodel_firebase.getSodium_gram()),0.0, model_class.getAll().getProtein_gram()+(-old_data.getProtein_gram()+datamodel_firebase.getProtein_gram()),0.0, model_class.getAll().getVitamina_gram()+(-old_data.getVitamina_gram()+datamodel_firebase.getVitamina_gram()),0.0, model_class.getAll().getVitaminc_gram()+(-old_data.getVitaminc_gram()+datamodel_firebase.getVitaminc_gram()),0.0, model_class.getAll().getVitamind_gram()+(-old_data.getVitamind_gram()+datamodel_firebase.getVitamind_gram()),0.0, model_class.getAll().getCalcium_gram()+(-old_data.getCalcium_gram()+datamodel_firebase.getCalcium_gram()),0.0,0.0, model_class.getAll().getIron_gram()+(-old_data.getIron_gram()+datamodel_firebase.getIron_gram()),0.0,model_class.getAll().getPotassium_gram()+(-old_data.getPotassium_gram()+datamodel_firebase.getPotassium_gram()), model_class.getAll().getCalories_gram()+(-old_data.getCalories_gram()+datamodel_firebase.getCalories_gram()),0.0,model_class.getAll().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),0.0,model_class.getAll().getCopper_gram()+(-old_data.getCopper_gram()+datamodel_firebase.getCopper_gram()),0.0,model_class.getAll().getA_sugar_gram()+(-old_data.getA_sugar_gram()+datamodel_firebase.getA_sugar_gram()),0.0,model_class.getAll().getFolate_gram()+(-old_data.getFolate_gram()+datamodel_firebase.getFolate_gram()),0.0,model_class.getAll().getManganese_gram()+(-old_data.getManganese_gram()+datamodel_firebase.getManganese_gram()),0.0,model_class.getAll().getNiacin_gram()+(-old_data.getNiacin_gram()+datamodel_firebase.getNiacin_gram()),0.0,model_class.getAll().getPantothenic_acid_gram()+(-old_data.getPantothenic_acid_gram()+datamodel_firebase.getPantothenic_acid_gram()),0.0,model_class.getAll().getPhosphorus_gram()+(-old_data.getPhosphorus_gram()+datamodel_firebase.getPhosphorus_gram()),0.0,model_class.getAll().getRiboflavin_gram()+(-old_data.getRiboflavin_gram()+datamodel_firebase.getRiboflavin_gram()),0.0,model_class.getAll().getSelenium_gram()+(-old_data.getSelenium_gram()+datamodel_firebase.getSelenium_gram()),0.0,model_class.getAll().getVitamin_b6_gram()+(-old_data.getVitamin_b6_gram()+datamodel_firebase.getVitamin_b6_gram()),0.0,model_class.getAll().getVitamin_b12_gram()+(-old_data.getVitamin_b12_gram()+datamodel_firebase.getVitamin_b12_gram()),0.0,model_class.getAll().getVitamine_gram()+(-old_data.getVitamine_gram()+datamodel_firebase.getVitamine_gram()),0.0,model_class.getAll().getVitamink_gram()+(-old_data.getVitamink_gram()+datamodel_firebase.getVitamink_gram()),0.0,model_class.getAll().getWater_gram()+(-old_data.getWater_gram()+datamodel_firebase.getWater_gram()),0.0,model_class.getAll().getZinc_gram()+(-old_data.getZinc_gram()+datamodel_firebase.getZinc_gram()),0.0,model_class.getAll().getDiabetic_carb()+(-old_data.getDiabetic_carb()+datamodel_firebase.getDiabetic_carb()),model_class.getAll().getSugar_Alcohols()+(-old_data.getSugar_Alcohols()+datamodel_firebase.getSugar_Alcohols()),model_class.getAll().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getAll().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getAll().getVitamin_b2_gram()+(-old_data.getVitamin_b2_gram()+datamodel_firebase.getVitamin_b2_gram()),model_class.getAll().getVitamin_b3_gram()+(-old_data.getVitamin_b3_gram()+datamodel_firebase.getVitamin_b3_gram()),model_class.getAll().getServingArray(),model_class.getAll().getEmoji());



                                        // If the meal did not change, only that meal's total is
                                        // adjusted by the same old-to-new difference, and the
                                        // other three meals are written back unchanged.
                                        if(old_data.getType().equals(meal_time))
                                        {
                                            if(meal_time.equals("B") || meal_time.equals("Breakfast"))
                                            {
                                                launch_data_sum = model_class.getLunch();
                                                snacks_data_sum= model_class.getSnack();
                                                dinner_data_sum= model_class.getDinner();
                                                // Same difference as the day-wide total, but applied
                                                // to the stored breakfast total.
                                                breakfast_data_sum= new Datamodel_Firebase(item_name,item_id,brand_name,meal_time,add_source,serving_unit,"T","","","",date_send,serving_size_qty_double_n,serving_weight_grams_api,model_class.getBreakfast().getNet_carb_gram()+(-old_data.getNet_carb_gram()+datamodel_firebase.getNet_carb_gram()),0.0,model_class.getBreakfast().getFat_gram()+(-old_data.getFat_gram()+datamodel_firebase.getFat_gram()),0.0,model_class.getBreakfast().getSaturated_fat_gram()+(-old_data.getSaturated_fat_gram()+datamodel_firebase.getSaturated_fat_gram()),0.0,model_class.getBreakfast().getPolyunsaturated_fat_gram()+(-old_data.getPolyunsaturated_fat_gram()+datamodel_firebase.getPolyunsaturated_fat_gram()),0.0,model_class.getBreakfast().getMonounsaturated_fat_gram()+(-old_data.getMonounsaturated_fat_gram()+datamodel_firebase.getMonounsaturated_fat_gram()),0.0,model_class.getBreakfast().getTrans_fat_gram()+(-old_data.getTrans_fat_gram()+datamodel_firebase.getTrans_fat_gram()),0.0,model_class.getBreakfast().getCarbs_gram()+(-old_data.getCarbs_gram()+datamodel_firebase.getCarbs_gram()),0.0,model_class.getBreakfast().getFiber_gram()+(-old_data.getFiber_gram()+datamodel_firebase.getFiber_gram()),0.0, model_class.getBreakfast().getSugar_gram()+(-old_data.getSugar_gram()+datamodel_firebase.getSugar_gram()),0.0, model_class.getBreakfast().getCholesterol_gram()+(-old_data.getCholesterol_gram()+datamodel_firebase.getCholesterol_gram()),0.0, model_class.getBreakfast().getSodium_gram()+(-old_data.getSodium_gram()+datamodel_firebase.getSodium_gram()),0.0, model_class.getBreakfast().getProtein_gram()+(-old_data.getProtein_gram()+datamodel_firebase.getProtein_gram()),0.0, model_class.getBreakfast().getVitamina_gram()+(-old_data.getVitamina_gram()+datamodel_firebase.getVitamina_gram()),0.0, model_class.getBreakfast().getVitaminc_gram()+(-old_data.getVitaminc_gram()+datamodel_firebase.getVitaminc_gram()),0.0, model_class.getBreakfast().getVitamind_gram()+(-old_data.getVitamind_gram()+datamodel_firebase.getVitamind_gram()),0.0, model_class.getBreakfast().getCalcium_gram()+(-old_data.getCalcium_gram()+datamodel_firebase.getCalcium_gram()),0.0,0.0, model_class.getBreakfast().getIron_gram()+(-old_data.getIron_gram()+datamodel_firebase.getIron_gram()),0.0,model_class.getBreakfast().getPotassium_gram()+(-old_data.getPotassium_gram()+datamodel_firebase.getPotassium_gram()), model_class.getBreakfast().getCalories_gram()+(-old_data.getCalories_gram()+datamodel_firebase.getCalories_gram()),0.0,model_class.getBreakfast().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),0.0,model_class.getBreakfast().getCopper_gram()+(-old_data.getCopper_gram()+datamodel_firebase.getCopper_gram()),0.0,model_class.getBreakfast().getA_sugar_gram()+(-old_data.getA_sugar_gram()+datamodel_firebase.getA_sugar_gram()),0.0,model_class.getBreakfast().getFolate_gram()+(-old_data.getFolate_gram()+datamodel_firebase.getFolate_gram()),0.0,model_class.getBreakfast().getManganese_gram()+(-old_data.getManganese_gram()+datamodel_firebase.getManganese_gram()),0.0,model_class.getBreakfast().getNiacin_gram()+(-old_data.getNiacin_gram()+datamodel_firebase.getNiacin_gram()),0.0,model_class.getBreakfast().getPantothenic_acid_gram()+(-old_data.getPantothenic_acid_gram()+datamodel_firebase.getPantothenic_acid_gram()),0.0,model_class.getBreakfast().getPhosphorus_gram()+(-old_data.getPhosphorus_gram()+datamodel_firebase.getPhosphorus_gram()),0.0,model_class.getBreakfast().getRiboflavin_gram()+(-old_data.getRiboflavin_gram()+datamodel_firebase.getRiboflavin_gram()),0.0,model_class.getBreakfast().getSelenium_gram()+(-old_data.getSelenium_gram()+datamodel_firebase.getSelenium_gram()),0.0,model_class.getBreakfast().getVitamin_b6_gram()+(-old_data.getVitamin_b6_gram()+datamodel_firebase.getVitamin_b6_gram()),0.0,model_class.getBreakfast().getVitamin_b12_gram()+(-old_data.getVitamin_b12_gram()+datamodel_firebase.getVitamin_b12_gram()),0.0,model_class.getBreakfast().getVitamine_gram()+(-old_data.getVitamine_gram()+datamodel_firebase.getVitamine_gram()),0.0,model_class.getBreakfast().getVitamink_gram()+(-old_data.getVitamink_gram()+datamodel_firebase.getVitamink_gram()),0.0,model_class.getBreakfast().getWater_gram()+(-old_data.getWater_gram()+datamodel_firebase.getWater_gram()),0.0,model_class.getBreakfast().getZinc_gram()+(-old_data.getZinc_gram()+datamodel_firebase.getZinc_gram()),0.0,model_class.getBreakfast().getDiabetic_carb()+(-old_data.getDiabetic_carb()+datamodel_firebase.getDiabetic_carb()),model_class.getBreakfast().getSugar_Alcohols()+(-old_data.getSugar_Alcohols()+datamodel_firebase.getSugar_Alcohols()),model_class.getBreakfast().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getBreakfast().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getBreakfast().getVitamin_b2_gram()+(-old_data.getVitamin_b2_gram()+datamodel_firebase.getVitamin_b2_gram()),model_class.getBreakfast().getVitamin_b3_gram()+(-old_data.getVitamin_b3_gram()+datamodel_firebase.getVitamin_b3_gram()),model_class.getBreakfast().getServingArray(),model_class.getBreakfast().getEmoji());

                                            }
                                            else if(meal_time.equals("L") || meal_time.equals("Lunch"))
                                            {
                                                breakfast_data_sum = model_class.getBreakfast();
                                                snacks_data_sum= model_class.getSnack();
                                                dinner_data_sum= model_class.getDinner();
                                                launch_data_sum= new Datamodel_Firebase(item_name,item_id,brand_name,meal_time,add_source,serving_unit,"T","","","",date_send,serving_size_qty_double_n,serving_weight_grams_api,model_class.getLunch().getNet_carb_gram()+(-old_data.getNet_carb_gram()+datamodel_firebase.getNet_carb_gram()),0.0,model_class.getLunch().getFat_gram()+(-old_data.getFat_gram()+datamodel_firebase.getFat_gram()),0.0,model_class.getLunch().getSaturated_fat_gram()+(-old_data.getSaturated_fat_gram()+datamodel_firebase.getSaturated_fat_gram()),0.0,model_class.getLunch().getPolyunsaturated_fat_gram()+(-old_data.getPolyunsaturated_fat_gram()+datamodel_firebase.getPolyunsaturated_fat_gram()),0.0,model_class.getLunch().getMonounsaturated_fat_gram()+(-old_data.getMonounsaturated_fat_gram()+datamodel_firebase.getMonounsaturated_fat_gram()),0.0,model_class.getLunch().getTrans_fat_gram()+(-old_data.getTrans_fat_gram()+datamodel_firebase.getTrans_fat_gram()),0.0,model_class.getLunch().getCarbs_gram()+(-old_data.getCarbs_gram()+datamodel_firebase.getCarbs_gram()),0.0,model_class.getLunch().getFiber_gram()+(-old_data.getFiber_gram()+datamodel_firebase.getFiber_gram()),0.0, model_class.getLunch().getSugar_gram()+(-old_data.getSugar_gram()+datamodel_firebase.getSugar_gram()),0.0, model_class.getLunch().getCholesterol_gram()+(-old_data.getCholesterol_gram()+datamodel_firebase.getCholesterol_gram()),0.0, model_class.getLunch().getSodium_gram()+(-old_data.getSodium_gram()+datamodel_firebase.getSodium_gram()),0.0, model_class.getLunch().getProtein_gram()+(-old_data.getProtein_gram()+datamodel_firebase.getProtein_gram()),0.0, model_class.getLunch().getVitamina_gram()+(-old_data.getVitamina_gram()+datamodel_firebase.getVitamina_gram()),0.0, model_class.getLunch().getVitaminc_gram()+(-old_data.getVitaminc_gram()+datamodel_firebase.getVitaminc_gram()),0.0, model_class.getLunch().getVitamind_gram()+(-old_data.getVitamind_gram()+datamodel_firebase.getVitamind_gram()),0.0, model_class.getLunch().getCalcium_gram()+(-old_data.getCalcium_gram()+datamodel_firebase.getCalcium_gram()),0.0,0.0, model_class.getLunch().getIron_gram()+(-old_data.getIron_gram()+datamodel_firebase.getIron_gram()),0.0,model_class.getLunch().getPotassium_gram()+(-old_data.getPotassium_gram()+datamodel_firebase.getPotassium_gram()), model_class.getLunch().getCalories_gram()+(-old_data.getCalories_gram()+datamodel_firebase.getCalories_gram()),0.0,model_class.getLunch().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),0.0,model_class.getLunch().getCopper_gram()+(-old_data.getCopper_gram()+datamodel_firebase.getCopper_gram()),0.0,model_class.getLunch().getA_sugar_gram()+(-old_data.getA_sugar_gram()+datamodel_firebase.getA_sugar_gram()),0.0,model_class.getLunch().getFolate_gram()+(-old_data.getFolate_gram()+datamodel_firebase.getFolate_gram()),0.0,model_class.getLunch().getManganese_gram()+(-old_data.getManganese_gram()+datamodel_firebase.getManganese_gram()),0.0,model_class.getLunch().getNiacin_gram()+(-old_data.getNiacin_gram()+datamodel_firebase.getNiacin_gram()),0.0,model_class.getLunch().getPantothenic_acid_gram()+(-old_data.getPantothenic_acid_gram()+datamodel_firebase.getPantothenic_acid_gram()),0.0,model_class.getLunch().getPhosphorus_gram()+(-old_data.getPhosphorus_gram()+datamodel_firebase.getPhosphorus_gram()),0.0,model_class.getLunch().getRiboflavin_gram()+(-old_data.getRiboflavin_gram()+datamodel_firebase.getRiboflavin_gram()),0.0,model_class.getLunch().getSelenium_gram()+(-old_data.getSelenium_gram()+datamodel_firebase.getSelenium_gram()),0.0,model_class.getLunch().getVitamin_b6_gram()+(-old_data.getVitamin_b6_gram()+datamodel_firebase.getVitamin_b6_gram()),0.0,model_class.getLunch().getVitamin_b12_gram()+(-old_data.getVitamin_b12_gram()+datamodel_firebase.getVitamin_b12_gram()),0.0,model_class.getLunch().getVitamine_gram()+(-old_data.getVitamine_gram()+datamodel_firebase.getVitamine_gram()),0.0,model_class.getLunch().getVitamink_gram()+(-old_data.getVitamink_gram()+datamodel_firebase.getVitamink_gram()),0.0,model_class.getLunch().getWater_gram()+(-old_data.getWater_gram()+datamodel_firebase.getWater_gram()),0.0,model_class.getLunch().getZinc_gram()+(-old_data.getZinc_gram()+datamodel_firebase.getZinc_gram()),0.0,model_class.getLunch().getDiabetic_carb()+(-old_data.getDiabetic_carb()+datamodel_firebase.getDiabetic_carb()),model_class.getLunch().getSugar_Alcohols()+(-old_data.getSugar_Alcohols()+datamodel_firebase.getSugar_Alcohols()),model_class.getLunch().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getLunch().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getLunch().getVitamin_b2_gram()+(-old_data.getVitamin_b2_gram()+datamodel_firebase.getVitamin_b2_gram()),model_class.getLunch().getVitamin_b3_gram()+(-old_data.getVitamin_b3_gram()+datamodel_firebase.getVitamin_b3_gram()),model_class.getLunch().getServingArray(),model_class.getLunch().getEmoji());

                                            }
                                            else if(meal_time.equals("S") || meal_time.equals("Snack"))
                                            {
                                                breakfast_data_sum = model_class.getBreakfast();
                                                launch_data_sum= model_class.getLunch();
                                                dinner_data_sum= model_class.getDinner();
                                                snacks_data_sum= new Datamodel_Firebase(item_name,item_id,brand_name,meal_time,add_source,serving_unit,"T","","","",date_send,serving_size_qty_double_n,serving_weight_grams_api,model_class.getSnack().getNet_carb_gram()+(-old_data.getNet_carb_gram()+datamodel_firebase.getNet_carb_gram()),0.0,model_class.getSnack().getFat_gram()+(-old_data.getFat_gram()+datamodel_firebase.getFat_gram()),0.0,model_class.getSnack().getSaturated_fat_gram()+(-old_data.getSaturated_fat_gram()+datamodel_firebase.getSaturated_fat_gram()),0.0,model_class.getSnack().getPolyunsaturated_fat_gram()+(-old_data.getPolyunsaturated_fat_gram()+datamodel_firebase.getPolyunsaturated_fat_gram()),0.0,model_class.getSnack().getMonounsaturated_fat_gram()+(-old_data.getMonounsaturated_fat_gram()+datamodel_firebase.getMonounsaturated_fat_gram()),0.0,model_class.getSnack().getTrans_fat_gram()+(-old_data.getTrans_fat_gram()+datamodel_firebase.getTrans_fat_gram()),0.0,model_class.getSnack().getCarbs_gram()+(-old_data.getCarbs_gram()+datamodel_firebase.getCarbs_gram()),0.0,model_class.getSnack().getFiber_gram()+(-old_data.getFiber_gram()+datamodel_firebase.getFiber_gram()),0.0, model_class.getSnack().getSugar_gram()+(-old_data.getSugar_gram()+datamodel_firebase.getSugar_gram()),0.0, model_class.getSnack().getCholesterol_gram()+(-old_data.getCholesterol_gram()+datamodel_firebase.getCholesterol_gram()),0.0, model_class.getSnack().getSodium_gram()+(-old_data.getSodium_gram()+datamodel_firebase.getSodium_gram()),0.0, model_class.getSnack().getProtein_gram()+(-old_data.getProtein_gram()+datamodel_firebase.getProtein_gram()),0.0, model_class.getSnack().getVitamina_gram()+(-old_data.getVitamina_gram()+datamodel_firebase.getVitamina_gram()),0.0, model_class.getSnack().getVitaminc_gram()+(-old_data.getVitaminc_gram()+datamodel_firebase.getVitaminc_gram()),0.0, model_class.getSnack().getVitamind_gram()+(-old_data.getVitamind_gram()+datamodel_firebase.getVitamind_gram()),0.0, model_class.getSnack().getCalcium_gram()+(-old_data.getCalcium_gram()+datamodel_firebase.getCalcium_gram()),0.0,0.0, model_class.getSnack().getIron_gram()+(-old_data.getIron_gram()+datamodel_firebase.getIron_gram()),0.0,model_class.getSnack().getPotassium_gram()+(-old_data.getPotassium_gram()+datamodel_firebase.getPotassium_gram()), model_class.getSnack().getCalories_gram()+(-old_data.getCalories_gram()+datamodel_firebase.getCalories_gram()),0.0,model_class.getSnack().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),0.0,model_class.getSnack().getCopper_gram()+(-old_data.getCopper_gram()+datamodel_firebase.getCopper_gram()),0.0,model_class.getSnack().getA_sugar_gram()+(-old_data.getA_sugar_gram()+datamodel_firebase.getA_sugar_gram()),0.0,model_class.getSnack().getFolate_gram()+(-old_data.getFolate_gram()+datamodel_firebase.getFolate_gram()),0.0,model_class.getSnack().getManganese_gram()+(-old_data.getManganese_gram()+datamodel_firebase.getManganese_gram()),0.0,model_class.getSnack().getNiacin_gram()+(-old_data.getNiacin_gram()+datamodel_firebase.getNiacin_gram()),0.0,model_class.getSnack().getPantothenic_acid_gram()+(-old_data.getPantothenic_acid_gram()+datamodel_firebase.getPantothenic_acid_gram()),0.0,model_class.getSnack().getPhosphorus_gram()+(-old_data.getPhosphorus_gram()+datamodel_firebase.getPhosphorus_gram()),0.0,model_class.getSnack().getRiboflavin_gram()+(-old_data.getRiboflavin_gram()+datamodel_firebase.getRiboflavin_gram()),0.0,model_class.getSnack().getSelenium_gram()+(-old_data.getSelenium_gram()+datamodel_firebase.getSelenium_gram()),0.0,model_class.getSnack().getVitamin_b6_gram()+(-old_data.getVitamin_b6_gram()+datamodel_firebase.getVitamin_b6_gram()),0.0,model_class.getSnack().getVitamin_b12_gram()+(-old_data.getVitamin_b12_gram()+datamodel_firebase.getVitamin_b12_gram()),0.0,model_class.getSnack().getVitamine_gram()+(-old_data.getVitamine_gram()+datamodel_firebase.getVitamine_gram()),0.0,model_class.getSnack().getVitamink_gram()+(-old_data.getVitamink_gram()+datamodel_firebase.getVitamink_gram()),0.0,model_class.getSnack().getWater_gram()+(-old_data.getWater_gram()+datamodel_firebase.getWater_gram()),0.0,model_class.getSnack().getZinc_gram()+(-old_data.getZinc_gram()+datamodel_firebase.getZinc_gram()),0.0,model_class.getSnack().getDiabetic_carb()+(-old_data.getDiabetic_carb()+datamodel_firebase.getDiabetic_carb()),model_class.getSnack().getSugar_Alcohols()+(-old_data.getSugar_Alcohols()+datamodel_firebase.getSugar_Alcohols()),model_class.getSnack().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getSnack().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getSnack().getVitamin_b2_gram()+(-old_data.getVitamin_b2_gram()+datamodel_firebase.getVitamin_b2_gram()),model_class.getSnack().getVitamin_b3_gram()+(-old_data.getVitamin_b3_gram()+datamodel_firebase.getVitamin_b3_gram()),model_class.getSnack().getServingArray(),model_class.getSnack().getEmoji());

                                            }
                                            else
                                            {
                                                breakfast_data_sum = model_class.getBreakfast();
                                                launch_data_sum= model_class.getLunch();
                                                snacks_data_sum= model_class.getSnack();
                                                dinner_data_sum= new Datamodel_Firebase(item_name,item_id,brand_name,meal_time,add_source,serving_unit,"T","","","",date_send,serving_size_qty_double_n,serving_weight_grams_api,model_class.getDinner().getNet_carb_gram()+(-old_data.getNet_carb_gram()+datamodel_firebase.getNet_carb_gram()),0.0,model_class.getDinner().getFat_gram()+(-old_data.getFat_gram()+datamodel_firebase.getFat_gram()),0.0,model_class.getDinner().getSaturated_fat_gram()+(-old_data.getSaturated_fat_gram()+datamodel_firebase.getSaturated_fat_gram()),0.0,model_class.getDinner().getPolyunsaturated_fat_gram()+(-old_data.getPolyunsaturated_fat_gram()+datamodel_firebase.getPolyunsaturated_fat_gram()),0.0,model_class.getDinner().getMonounsaturated_fat_gram()+(-old_data.getMonounsaturated_fat_gram()+datamodel_firebase.getMonounsaturated_fat_gram()),0.0,model_class.getDinner().getTrans_fat_gram()+(-old_data.getTrans_fat_gram()+datamodel_firebase.getTrans_fat_gram()),0.0,model_class.getDinner().getCarbs_gram()+(-old_data.getCarbs_gram()+datamodel_firebase.getCarbs_gram()),0.0,model_class.getDinner().getFiber_gram()+(-old_data.getFiber_gram()+datamodel_firebase.getFiber_gram()),0.0, model_class.getDinner().getSugar_gram()+(-old_data.getSugar_gram()+datamodel_firebase.getSugar_gram()),0.0, model_class.getDinner().getCholesterol_gram()+(-old_data.getCholesterol_gram()+datamodel_firebase.getCholesterol_gram()),0.0, model_class.getDinner().getSodium_gram()+(-old_data.getSodium_gram()+datamodel_firebase.getSodium_gram()),0.0, model_class.getDinner().getProtein_gram()+(-old_data.getProtein_gram()+datamodel_firebase.getProtein_gram()),0.0, model_class.getDinner().getVitamina_gram()+(-old_data.getVitamina_gram()+datamodel_firebase.getVitamina_gram()),0.0, model_class.getDinner().getVitaminc_gram()+(-old_data.getVitaminc_gram()+datamodel_firebase.getVitaminc_gram()),0.0, model_class.getDinner().getVitamind_gram()+(-old_data.getVitamind_gram()+datamodel_firebase.getVitamind_gram()),0.0, model_class.getDinner().getCalcium_gram()+(-old_data.getCalcium_gram()+datamodel_firebase.getCalcium_gram()),0.0,0.0, model_class.getDinner().getIron_gram()+(-old_data.getIron_gram()+datamodel_firebase.getIron_gram()),0.0,model_class.getDinner().getPotassium_gram()+(-old_data.getPotassium_gram()+datamodel_firebase.getPotassium_gram()), model_class.getDinner().getCalories_gram()+(-old_data.getCalories_gram()+datamodel_firebase.getCalories_gram()),0.0,model_class.getDinner().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),0.0,model_class.getDinner().getCopper_gram()+(-old_data.getCopper_gram()+datamodel_firebase.getCopper_gram()),0.0,model_class.getDinner().getA_sugar_gram()+(-old_data.getA_sugar_gram()+datamodel_firebase.getA_sugar_gram()),0.0,model_class.getDinner().getFolate_gram()+(-old_data.getFolate_gram()+datamodel_firebase.getFolate_gram()),0.0,model_class.getDinner().getManganese_gram()+(-old_data.getManganese_gram()+datamodel_firebase.getManganese_gram()),0.0,model_class.getDinner().getNiacin_gram()+(-old_data.getNiacin_gram()+datamodel_firebase.getNiacin_gram()),0.0,model_class.getDinner().getPantothenic_acid_gram()+(-old_data.getPantothenic_acid_gram()+datamodel_firebase.getPantothenic_acid_gram()),0.0,model_class.getDinner().getPhosphorus_gram()+(-old_data.getPhosphorus_gram()+datamodel_firebase.getPhosphorus_gram()),0.0,model_class.getDinner().getRiboflavin_gram()+(-old_data.getRiboflavin_gram()+datamodel_firebase.getRiboflavin_gram()),0.0,model_class.getDinner().getSelenium_gram()+(-old_data.getSelenium_gram()+datamodel_firebase.getSelenium_gram()),0.0,model_class.getDinner().getVitamin_b6_gram()+(-old_data.getVitamin_b6_gram()+datamodel_firebase.getVitamin_b6_gram()),0.0,model_class.getDinner().getVitamin_b12_gram()+(-old_data.getVitamin_b12_gram()+datamodel_firebase.getVitamin_b12_gram()),0.0,model_class.getDinner().getVitamine_gram()+(-old_data.getVitamine_gram()+datamodel_firebase.getVitamine_gram()),0.0,model_class.getDinner().getVitamink_gram()+(-old_data.getVitamink_gram()+datamodel_firebase.getVitamink_gram()),0.0,model_class.getDinner().getWater_gram()+(-old_data.getWater_gram()+datamodel_firebase.getWater_gram()),0.0,model_class.getDinner().getZinc_gram()+(-old_data.getZinc_gram()+datamodel_firebase.getZinc_gram()),0.0,model_class.getDinner().getDiabetic_carb()+(-old_data.getDiabetic_carb()+datamodel_firebase.getDiabetic_carb()),model_class.getDinner().getSugar_Alcohols()+(-old_data.getSugar_Alcohols()+datamodel_firebase.getSugar_Alcohols()),model_class.getDinner().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getDinner().getCaffeine_gram()+(-old_data.getCaffeine_gram()+datamodel_firebase.getCaffeine_gram()),model_class.getDinner().getVitamin_b2_gram()+(-old_data.getVitamin_b2_gram()+datamodel_firebase.getVitamin_b2_gram()),model_class.getDinner().getVitamin_b3_gram()+(-old_data.getVitamin_b3_gram()+datamodel_firebase.getVitamin_b3_gram()),model_class.getDinner().getServingArray(),model_class.getDinner().getEmoji());
                                            }
                                        }
                                        else
                                        {
                                            // If the meal changed, the old entry is removed from
                                            // the meal it was logged under, and the edited entry
                                            // is then added to the newly chosen meal.
                                            if(old_data.getType().equals("B") || old_data.getType().equals("Breakfast"))
                                            {
                                                breakfast_data_sum = minus_daily_data(model_class,old_data,old_data.getType());
                                                launch_data_sum = model_class.getLunch();
                                                snacks_data_sum= model_class.getSnack();
                                                dinner_data_sum= model_class.getDinner();

                                            }
                                            else if(old_data.getType().equals("L") || old_data.getType().equals("Lunch"))
                                            {
                                                breakfast_data_sum = model_class.getBreakfast();
                                                launch_data_sum = minus_daily_data(model_class,old_data,old_data.getType());
                                                snacks_data_sum= model_class.getSnack();
                                                dinner_data_sum= model_class.getDinner();


                                            }
                                            else if(old_data.getType().equals("S") || old_data.getType().equals("Snack"))
                                            {
                                                breakfast_data_sum = model_class.getBreakfast();
                                                launch_data_sum = model_class.getLunch();
                                                snacks_data_sum= minus_daily_data(model_class,old_data,old_data.getType());
                                                dinner_data_sum= model_class.getDinner();


                                            }
                                            else
                                            {
                                                breakfast_data_sum = model_class.getBreakfast();
                                                launch_data_sum = model_class.getLunch();
                                                snacks_data_sum= model_class.getSnack();
                                                dinner_data_sum= minus_daily_data(model_class,old_data,old_data.getType());

                                            }

                                            // minus_daily_data or the stored meals may leave a
                                            // null here. Replacing it with an empty object gives
                                            // add_daily_data and the write a non-null value.
                                            if(launch_data_sum==null)
                                            {
                                                launch_data_sum = new Datamodel_Firebase();
                                            }

                                            if(snacks_data_sum==null)
                                            {
                                                snacks_data_sum = new Datamodel_Firebase();
                                            }

                                            if(dinner_data_sum==null)
                                            {
                                                dinner_data_sum = new Datamodel_Firebase();
                                            }

                                            if(breakfast_data_sum==null)
                                            {
                                                breakfast_data_sum = new Datamodel_Firebase();
                                            }


                                            // This adds the edited entry to the meal it now
                                            // belongs to, after its old values were taken out of
                                            // the previous meal.
                                            if(meal_time.equals("B") || meal_time.equals("Breakfast"))
                                            {
                                                breakfast_data_sum =  add_daily_data(breakfast_data_sum,datamodel_firebase,meal_time);
                                            }
                                            else if(meal_time.equals("L") || meal_time.equals("Lunch"))
                                            {
                                                launch_data_sum =  add_daily_data(launch_data_sum,datamodel_firebase,meal_time);
                                            }
                                            else if(meal_time.equals("S") || meal_time.equals("Snack"))
                                            {
                                                snacks_data_sum =  add_daily_data(snacks_data_sum,datamodel_firebase,meal_time);
                                            }
                                            else
                                            {
                                                dinner_data_sum =  add_daily_data(dinner_data_sum,datamodel_firebase,meal_time);
                                            }

                                        }
                                        // update() overwrites each of these top-level fields as a
                                        // whole, so every meal is written out, including the ones
                                        // left unchanged.
                                        Map<String, Object> update_data = new HashMap<>();
                                        update_data.put("All", new_data);
                                        update_data.put("Breakfast", breakfast_data_sum);
                                        update_data.put("Lunch", launch_data_sum);
                                        update_data.put("Snack", snacks_data_sum);
                                        update_data.put("Dinner", dinner_data_sum);
                                        // The stored date is the start of the selected day, which
                                        // matches the day-level document id.
                                        update_data.put("date", Utils.atStartOfDay(date_send));

                                        // update() needs the document to already exist, and this
                                        // branch only runs when the read found one.
                                        FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                .collection("NutritionAnalysisData").document(finalDate).update(update_data)
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {
                                                        // don't do anything

                                                    }
                                                });

                                    }
                                    else
                                    {
                                        all_data_sum = new Datamodel_Firebase();
                                        breakfast_data_sum = new Datamodel_Firebase();
                                        launch_data_sum = new Datamodel_Firebase();
                                        snacks_data_sum = new Datamodel_Firebase();
                                        dinner_data_sum = new Datamodel_Firebase();


                                        if(model_class.getAll()==null)
                                        {
                                            model_class.setAll(new Datamodel_Firebase());
                                        }
                                        if(model_class.getBreakfast()==null)
                                        {
                                            model_class.setBreakfast(new Datamodel_Firebase());
                                        }
                                        if(model_class.getLunch()==null)
                                        {
                                            model_class.setLunch(new Datamodel_Firebase());
                                        }
                                        if(model_class.getSnack()==null)
                                        {
                                            model_class.setSnack(new Datamodel_Firebase());
                                        }
                                        if(model_class.getDinner()==null)
                                        {
                                            model_class.setDinner(new Datamodel_Firebase());
                                        }




                                        // This is a new entry, so its values are added to the
                                        // existing day total without any subtraction.
                                        all_data_sum = add_daily_data( model_class.getAll(),datamodel_firebase,"A");
                                        breakfast_data_sum = model_class.getBreakfast();
                                        launch_data_sum = model_class.getLunch();
                                        snacks_data_sum= model_class.getSnack();
                                        dinner_data_sum= model_class.getDinner();


                                        // Only the meal chosen by food_time receives the new
                                        // entry; the other three are written back as read.
                                        if(food_time==0)
                                        {
                                            breakfast_data_sum =  add_daily_data(breakfast_data_sum,datamodel_firebase,"B");
                                        }
                                        else if(food_time==1)
                                        {
                                            launch_data_sum =  add_daily_data(launch_data_sum,datamodel_firebase,"L");
                                        }
                                        else if(food_time==2)
                                        {
                                            snacks_data_sum =  add_daily_data(snacks_data_sum,datamodel_firebase,"S");
                                        }
                                        else
                                        {
                                            dinner_data_sum =  add_daily_data(dinner_data_sum,datamodel_firebase,"D");
                                        }

                                        Map<String, Object> update_data = new HashMap<>();
                                        update_data.put("All", all_data_sum);
                                        update_data.put("Breakfast", breakfast_data_sum);
                                        update_data.put("Lunch", launch_data_sum);
                                        update_data.put("Snack", snacks_data_sum);
                                        update_data.put("Dinner", dinner_data_sum);
                                        update_data.put("date", Utils.atStartOfDay(date_send));

                                        FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                .collection("NutritionAnalysisData").document(finalDate).update(update_data)
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {
                                                        if (task.isSuccessful()) {
                                                            // don't do anything
                                                        }
                                                        else
                                                        {
                                                            // don't do anything
                                                        }
                                                    }
                                                });

                                    }

                                }
                                else
                                {

                                    // This is the first entry for the day. The entry itself
                                    // becomes both the day total and its meal's total, and the
                                    // other meals are stored as empty objects.
                                    all_data_sum = new Datamodel_Firebase();
                                    breakfast_data_sum = new Datamodel_Firebase();
                                    launch_data_sum = new Datamodel_Firebase();
                                    snacks_data_sum = new Datamodel_Firebase();
                                    dinner_data_sum = new Datamodel_Firebase();
                                    if(food_time==0)
                                    {
                                        breakfast_data_sum =  datamodel_firebase;
                                    }
                                    else if(food_time==1)
                                    {
                                        launch_data_sum =  datamodel_firebase;
                                    }
                                    else if(food_time==2)
                                    {
                                        snacks_data_sum =  datamodel_firebase;

                                    }
                                    else
                                    {
                                        dinner_data_sum =  datamodel_firebase;
                                    }
                                    all_data_sum = datamodel_firebase;

                                    Map<String, Object> new_data = new HashMap<>();
                                    new_data.put("All", all_data_sum);
                                    new_data.put("Breakfast", breakfast_data_sum);
                                    new_data.put("Lunch", launch_data_sum);
                                    new_data.put("Snack", snacks_data_sum);
                                    new_data.put("Dinner", dinner_data_sum);
                                    new_data.put("date", Utils.atStartOfDay(date_send));

                                    // set() creates the day's document, since no existing document
                                    // was found on read.
                                    FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                            .collection("NutritionAnalysisData").document(finalDate).set(new_data)
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {
                                                    if(task.isSuccessful())
                                                    {

                                                        // don't do anything
                                                    }
                                                    else
                                                    {

                                                        // don't do anything
                                                    }
                                                }
                                            });

                                }
                            }
                        }
                        catch (Exception ex)
                        {

                        }
                    }
                }).addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {

                    }
                });
            }
            catch (Exception ex)
            {

            }
            // Returns immediately; the Firestore listeners registered above finish the work later.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

}

package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import androidx.appcompat.app.AppCompatActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.new_analysis.datamodel.main_model_class;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import java.util.Date;

public class MainActivity_food_show extends AppCompatActivity {
    private String item_name, item_id, brand_name, serving_unit;
    private Double serving_weight_grams_api;
    private Date date_send;
    /**
     * Source tag written into every object built below.
     */
    private String add_source = "M";

    /**
     * Serving quantity written into every result object. It stays 0.0 until some other code sets
     * it.
     */
    double serving_size_qty_double_n = 0.0;

    // Subtracts the food's nutrient values from the stored totals of the given meal.
    private Datamodel_Firebase minus_daily_data(main_model_class daily_data, Datamodel_Firebase main_obj_firebase, String meal_type) {
        Datamodel_Firebase obj_firebase_to_add_in_breakfast = new Datamodel_Firebase();
        Datamodel_Firebase return_data1 = new Datamodel_Firebase();
        try {
            Datamodel_Firebase old_object;
            // The meal is matched by its single-letter code or by its full name. Matching is
            // case-sensitive, and any value not matched, null aside, falls through to dinner.
            if (meal_type.equals("B") || meal_type.equals("Breakfast")) {
                // A null meal object makes the next getter call throw, and the catch below returns
                // the empty default.
                old_object = daily_data.getBreakfast();
            } else if (meal_type.equals("L") || meal_type.equals("Lunch")) {
                old_object = daily_data.getLunch();
            } else if (meal_type.equals("S") || meal_type.equals("Snack")) {
                old_object = daily_data.getSnack();
            } else {
                old_object = daily_data.getDinner();
            }
            // Each result field is the stored meal total minus the food's value, in the same
            // argument order as the constructor call in add_daily_data, so the two methods undo
            // each other field by field. Example: a lunch net carb of 20.0 minus a food net carb
            // of 7.5 gives 12.5. Nothing clamps the result, so subtracting more than the total
            // leaves a negative value.
            Datamodel_Firebase return_data = new Datamodel_Firebase(item_name, item_id, brand_name, meal_type, add_source, serving_unit, "T",
                    "", "", "", date_send, serving_size_qty_double_n,
                    serving_weight_grams_api,
                    old_object.getNet_carb_gram() - main_obj_firebase.getNet_carb_gram(), 0.0,
                    old_object.getFat_gram() - main_obj_firebase.getFat_gram(), 0.0,
                    old_object.getSaturated_fat_gram() - main_obj_firebase.getSaturated_fat_gram(), 0.0,
                    old_object.getPolyunsaturated_fat_gram() - main_obj_firebase.getPolyunsaturated_fat_gram(), 0.0,
                    old_object.getMonounsaturated_fat_gram() - main_obj_firebase.getMonounsaturated_fat_gram(), 0.0,
                    old_object.getTrans_fat_gram() - main_obj_firebase.getTrans_fat_gram(), 0.0,
                    old_object.getCarbs_gram() - main_obj_firebase.getCarbs_gram(), 0.0,
                    old_object.getFiber_gram() - main_obj_firebase.getFiber_gram(), 0.0,
                    old_object.getSugar_gram() - main_obj_firebase.getSugar_gram(), 0.0,
                    old_object.getCholesterol_gram() - main_obj_firebase.getCholesterol_gram(), 0.0,
                    old_object.getSodium_gram() - main_obj_firebase.getSodium_gram(), 0.0,
                    old_object.getProtein_gram() - main_obj_firebase.getProtein_gram(), 0.0,
                    old_object.getVitamina_gram() - main_obj_firebase.getVitamina_gram(), 0.0,
                    old_object.getVitaminc_gram() - main_obj_firebase.getVitaminc_gram(), 0.0,
                    old_object.getVitamind_gram() - main_obj_firebase.getVitamind_gram(), 0.0,
                    old_object.getCalcium_gram() - main_obj_firebase.getCalcium_gram(), 0.0,
                    0.0, old_object.getIron_gram() - main_obj_firebase.getIron_gram(), 0.0,
                    old_object.getPotassium_gram() - main_obj_firebase.getPotassium_gram(),
                    old_object.getCalories_gram() - main_obj_firebase.getCalories_gram(), 0.0,
                    old_object.getCaffeine_gram() - main_obj_firebase.getCaffeine_gram(), 0.0,
                    old_object.getCopper_gram() - main_obj_firebase.getCopper_gram(), 0.0,
                    old_object.getA_sugar_gram() - main_obj_firebase.getA_sugar_gram(), 0.0,
                    old_object.getFolate_gram() - main_obj_firebase.getFolate_gram(), 0.0,
                    old_object.getManganese_gram() - main_obj_firebase.getManganese_gram(), 0.0,
                    old_object.getNiacin_gram() - main_obj_firebase.getNiacin_gram(), 0.0,
                    old_object.getPantothenic_acid_gram() - main_obj_firebase.getPantothenic_acid_gram(), 0.0,
                    old_object.getPhosphorus_gram() - main_obj_firebase.getPhosphorus_gram(),
                    0.0, old_object.getRiboflavin_gram() - main_obj_firebase.getRiboflavin_gram(), 0.0,
                    old_object.getSelenium_gram() - main_obj_firebase.getSelenium_gram(), 0.0,
                    old_object.getVitamin_b6_gram() - main_obj_firebase.getVitamin_b6_gram(), 0.0,
                    old_object.getVitamin_b12_gram() - main_obj_firebase.getVitamin_b12_gram(), 0.0,
                    old_object.getVitamine_gram() - main_obj_firebase.getVitamine_gram(), 0.0,
                    old_object.getVitamink_gram() - main_obj_firebase.getVitamink_gram(), 0.0,
                    old_object.getWater_gram() - main_obj_firebase.getWater_gram(), 0.0,
                    old_object.getZinc_gram() - main_obj_firebase.getZinc_gram(), 0.0,
                    old_object.getDiabetic_carb() - main_obj_firebase.getDiabetic_carb(),
                    old_object.getSugar_Alcohols() - main_obj_firebase.getSugar_Alcohols(),
                    old_object.getCaffeine_gram() - main_obj_firebase.getCaffeine_gram(),
                    old_object.getCaffeine_gram() - main_obj_firebase.getCaffeine_gram(),
                    old_object.getVitamin_b2_gram() - main_obj_firebase.getVitamin_b2_gram(),
                    old_object.getVitamin_b3_gram() - main_obj_firebase.getVitamin_b3_gram(), old_object.getServingArray(), old_object.getEmoji());
            return return_data;
        } catch (Exception e) {
            // Any exception in the lookup or subtraction, including a null meal object or a null
            // boxed value, ends up here. The caller then gets an empty default object, not the
            // previous totals, so nothing signals that the subtraction failed.
            return return_data1;
        }
    }

    // Adds the food's nutrient values to the given daily totals.
    private Datamodel_Firebase add_daily_data(Datamodel_Firebase object_daily, Datamodel_Firebase object_food, String meal_type) {
        Datamodel_Firebase obj_firebase_to_add_in_breakfast = new Datamodel_Firebase();
        try {
            // Each result field is the meal total plus the food's value, in the constructor's
            // argument order. Example: a daily fat of 12.5 and a food fat of 4.0 give 16.5. The
            // 0.0 literals between the sums fill the other constructor slots and are never taken
            // from either input.
            Datamodel_Firebase return_data = new Datamodel_Firebase(item_name, item_id, brand_name, meal_type, add_source, serving_unit,
                    "T", "", "", "", date_send, serving_size_qty_double_n, serving_weight_grams_api,
                    object_daily.getNet_carb_gram() + object_food.getNet_carb_gram(), 0.0,
                    object_daily.getFat_gram() + object_food.getFat_gram(), 0.0,
                    object_daily.getSaturated_fat_gram() + object_food.getSaturated_fat_gram(), 0.0,
                    object_daily.getPolyunsaturated_fat_gram() + object_food.getPolyunsaturated_fat_gram(), 0.0,
                    object_daily.getMonounsaturated_fat_gram() + object_food.getMonounsaturated_fat_gram(), 0.0,
                    object_daily.getTrans_fat_gram() + object_food.getTrans_fat_gram(), 0.0,
                    object_daily.getCarbs_gram() + object_food.getCarbs_gram(), 0.0,
                    object_daily.getFiber_gram() + object_food.getFiber_gram(), 0.0,
                    object_daily.getSugar_gram() + object_food.getSugar_gram(), 0.0,
                    object_daily.getCholesterol_gram() + object_food.getCholesterol_gram(), 0.0,
                    object_daily.getSodium_gram() + object_food.getSodium_gram(), 0.0,
                    object_daily.getProtein_gram() + object_food.getProtein_gram(), 0.0,
                    object_daily.getVitamina_gram() + object_food.getVitamina_gram(), 0.0,
                    object_daily.getVitaminc_gram() + object_food.getVitaminc_gram(), 0.0,
                    object_daily.getVitamind_gram() + object_food.getVitamind_gram(), 0.0,
                    object_daily.getCalcium_gram() + object_food.getCalcium_gram(), 0.0, 0.0,
                    object_daily.getIron_gram() + object_food.getIron_gram(), 0.0,
                    object_daily.getPotassium_gram() + object_food.getPotassium_gram(),
                    object_daily.getCalories_gram() + object_food.getCalories_gram(), 0.0,
                    object_daily.getCaffeine_gram() + object_food.getCaffeine_gram(), 0.0,
                    object_daily.getCopper_gram() + object_food.getCopper_gram(), 0.0,
                    object_daily.getA_sugar_gram() + object_food.getA_sugar_gram(), 0.0,
                    object_daily.getFolate_gram() + object_food.getFolate_gram(), 0.0,
                    object_daily.getManganese_gram() + object_food.getManganese_gram(), 0.0,
                    object_daily.getNiacin_gram() + object_food.getNiacin_gram(), 0.0,
                    object_daily.getPantothenic_acid_gram() + object_food.getPantothenic_acid_gram(), 0.0,
                    object_daily.getPhosphorus_gram() + object_food.getPhosphorus_gram(),
                    0.0, object_daily.getRiboflavin_gram() + object_food.getRiboflavin_gram(), 0.0,
                    object_daily.getSelenium_gram() + object_food.getSelenium_gram(), 0.0,
                    object_daily.getVitamin_b6_gram() + object_food.getVitamin_b6_gram(), 0.0,
                    object_daily.getVitamin_b12_gram() + object_food.getVitamin_b12_gram(), 0.0,
                    object_daily.getVitamine_gram() + object_food.getVitamine_gram(), 0.0,
                    object_daily.getVitamink_gram() + object_food.getVitamink_gram(), 0.0,
                    object_daily.getWater_gram() + object_food.getWater_gram(), 0.0,
                    object_daily.getZinc_gram() + object_food.getZinc_gram(), 0.0,
                    object_daily.getDiabetic_carb() + object_food.getDiabetic_carb(),
                    object_daily.getSugar_Alcohols() + object_food.getSugar_Alcohols(),
                    object_daily.getCaffeine_gram() + object_food.getCaffeine_gram(),
                    object_daily.getCaffeine_gram() + object_food.getCaffeine_gram(),
                    object_daily.getVitamin_b2_gram() + object_food.getVitamin_b2_gram(),
                    object_daily.getVitamin_b3_gram() + object_food.getVitamin_b3_gram(), object_daily.getServingArray(), object_daily.getEmoji());
            return return_data;
        } catch (Exception e) {
            // On any exception, such as a null argument or a null boxed value, the caller gets an
            // empty default object in place of the summed totals.
            return obj_firebase_to_add_in_breakfast;
        }
    }
}

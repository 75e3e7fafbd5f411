package com.velviza.pixsterstudio.ketodietican.update_version.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.AltMeasure;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import java.util.ArrayList;
import java.util.List;

public class MainActivity_food_show extends AppCompatActivity {
    private App mApp;

    int food_time_get;
    private TextView tv_breakfast,tv_lunch,tv_dinner,tv_snack,tv_meal,carbs_tv,carbs_per,fat_tv,fat_per,protein_tv,protein_per,grade_textview;
    private LinearLayout food_time_layout;
    private Double serving_weight_grams_api;
    private String serving_size_qty,serving_unit,serving_unit_api;
    private CustomSharedPreference Pref;
    private ProgressBar carb_progreesbar,fat_progressbar,protein_progressbar;

    /**
     * Scales a value by the selected serving in grams over the API serving weight. The x parameter
     * is not used.
     */
    public double ser(float x, double fatSecretSerWt, int user_selected_ser_item_position,double servings) {
        double converted_weight_in_g = fatSecretSerWt;

        // The chosen weight is divided by the API serving weight to get the number of API
        // servings. A zero API weight gives infinity or NaN, and a null one unboxes to a
        // NullPointerException.
        double total_servings = converted_weight_in_g / serving_weight_grams_api;

        double after_user_enter_value = total_servings * serving_cal(user_selected_ser_item_position,servings);

        return after_user_enter_value;
    }

    public void get_point_popup(int i, double serving, TextView tv_kcal, TextView tv_kcal_text)
    {
        tv_kcal_text.setText(R.string.calories);

        // The value is rounded to the nearest whole number before display, so 152.6 shows as 153.
        tv_kcal.setText(""+(int) Math.round(ser(0, calories_double, i, serving)));

    }

    private void first_time_click() {
        try {
            // The preset meal from food_time_get applies only when type passes check_null_string.
            // In every other case breakfast, with food_time 0, is selected. If food_time_get is
            // outside 0 to 3, food_time keeps its previous value.
            if (Utils.check_null_string(type)) {
                if (food_time_get == 0) {
                    food_time = 0;
                    tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cont_button));
                    tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_breakfast.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_lunch.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_snack.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_dinner.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                } else if (food_time_get == 1) {
                    food_time = 1;
                    tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cont_button));
                    tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_lunch.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_breakfast.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_snack.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_dinner.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                } else if (food_time_get == 2) {
                    food_time = 2;
                    tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cont_button));
                    tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_snack.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_breakfast.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_lunch.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_dinner.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                } else if (food_time_get == 3) {
                    food_time = 3;
                    tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cont_button));
                    tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                    tv_dinner.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_breakfast.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_lunch.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                    tv_snack.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                }
            } else {
                food_time = 0;
                tv_breakfast.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.cont_button));
                tv_lunch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                tv_snack.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                tv_dinner.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ract_round_white));
                tv_breakfast.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_lunch.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                tv_snack.setTextColor(ContextCompat.getColor(this, R.color.mblack));
                tv_dinner.setTextColor(ContextCompat.getColor(this, R.color.mblack));
            }

            // A direct insert value of 0 to 3 overrides the meal chosen above and hides the meal
            // selector. In that case the highlighted button can differ from food_time.
            if (mApp.getDirect_insert() == 0 || mApp.getDirect_insert() == 1 || mApp.getDirect_insert() == 2 || mApp.getDirect_insert() == 3) {
                if (mApp.getDirect_insert() == 0) {
                    food_time = 0;
                } else if (mApp.getDirect_insert() == 1) {
                    food_time = 1;
                } else if (mApp.getDirect_insert() == 2) {
                    food_time = 2;
                } else if (mApp.getDirect_insert() == 3) {
                    food_time = 3;
                }
                food_time_layout.setVisibility(View.GONE);
                tv_meal.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }
    double calories_double = 0.0, saturated_fat_double = 0.0, polysaturated_fat_double = 0.0, monosaturated_fat_double = 0.0, fatty_acid_double = 0.0, carb_double = 0.0, fiber_double = 0.0, sugar_double = 0.0, cholesterol_double = 0.0, sodium_double = 0.0, potassium_double = 0.0, protein_double = 0.0, vitamin_a_double = 0.0, vitamin_c_double = 0.0, vitamin_d_double = 0.0, iron_double = 0.0;
    double    total_fat_double=0.0,caffeine_double=0.0,a_sugar_double=0.0,folate_double=0.0,manganese_double=0.0,niacin_double=0.0,pantothenic_acid_double=0.0,phosphorus_double=0.0,ribotlavin_double=0.0,selenium_double=0.0,vitamin_b6_double=0.0,vitamin_b12_double=0.0,vitamin_e_double=0.0,vitamin_k_double=0.0,water_double=0.0,zinc_double=0.0;
    String[] third_serving = new String[0];
    int food_time = 0;

    private void get_all_double_value()
    {
        try{
            // Values whose unit is "Serving" are kept as given. Every other unit is rescaled field
            // by field, and vitamin_d_double is rescaled twice, once on each of its two lines.
            if (!serving_unit.equals("Serving")) {
                // convert all values
                calories_double = per_serving_calculation(calories_double);
                carb_double = per_serving_calculation(carb_double);

                total_fat_double = per_serving_calculation(total_fat_double);
                saturated_fat_double = per_serving_calculation(saturated_fat_double);
                polysaturated_fat_double = per_serving_calculation(polysaturated_fat_double);
                monosaturated_fat_double = per_serving_calculation(monosaturated_fat_double);

                fatty_acid_double = per_serving_calculation(fatty_acid_double);
                fiber_double = per_serving_calculation(fiber_double);
                sugar_double = per_serving_calculation(sugar_double);

                cholesterol_double = per_serving_calculation(cholesterol_double);
                sodium_double = per_serving_calculation(sodium_double);
                potassium_double = per_serving_calculation(potassium_double);

                protein_double = per_serving_calculation(protein_double);
                vitamin_a_double = per_serving_calculation(vitamin_a_double);

                vitamin_c_double = per_serving_calculation(vitamin_c_double);
                vitamin_d_double = per_serving_calculation(vitamin_d_double);
                iron_double = per_serving_calculation(iron_double);

                caffeine_double = per_serving_calculation(caffeine_double);
                a_sugar_double = per_serving_calculation(a_sugar_double);
                folate_double = per_serving_calculation(folate_double);

                manganese_double = per_serving_calculation(manganese_double);
                niacin_double = per_serving_calculation(niacin_double);
                pantothenic_acid_double = per_serving_calculation(pantothenic_acid_double);


                phosphorus_double = per_serving_calculation(phosphorus_double);
                ribotlavin_double = per_serving_calculation(ribotlavin_double);
                selenium_double = per_serving_calculation(selenium_double);

                vitamin_b6_double = per_serving_calculation(vitamin_b6_double);
                vitamin_b12_double = per_serving_calculation(vitamin_b12_double);
                vitamin_d_double = per_serving_calculation(vitamin_d_double);

                vitamin_e_double = per_serving_calculation(vitamin_e_double);
                vitamin_k_double = per_serving_calculation(vitamin_k_double);

                water_double = per_serving_calculation(water_double);
                zinc_double = per_serving_calculation(zinc_double);
            }
            // Languages other than "en" get a 10sp text size on the macro labels. The English size
            // comes from the layout.
            if (!Pref.getLanguagekeyvalue("language").equals("en")) {
                carbs_tv.setTextSize(10.0f);
                carbs_per.setTextSize(10.0f);

                fat_tv.setTextSize(10.0f);
                fat_per.setTextSize(10.0f);

                protein_tv.setTextSize(10.0f);
                protein_per.setTextSize(10.0f);
            }

            double total_cal;

            // macro share of total calories
            total_cal = (carb_double * 4) + ((total_fat_double * 9)) + (protein_double * 4);
            // A zero total shows 0% for all three bars instead of dividing by zero. The three
            // rounded percentages may not add up to exactly 100.
            if (total_cal == 0) {
                carb_progreesbar.setProgress(0);//set value
                carbs_tv.setText(getResources().getString(R.string.carbs));//set value
                carbs_per.setText("0" + "%");//set value
            } else {
                double carb_grad_cal;
                carb_grad_cal = (carb_double * 4 * 100) / total_cal;
                carb_progreesbar.setProgress((int) Math.round(carb_grad_cal));//set value
                carbs_tv.setText(getResources().getString(R.string.carbs));//set value
                String carb_grad_percentage = String.format("%.0f", carb_grad_cal);
                carbs_per.setText(carb_grad_percentage + "%");//set value
            }


            if (total_cal == 0) {
                fat_progressbar.setProgress(0);//set value
                fat_tv.setText(getResources().getString(R.string.fats));//set value
                fat_per.setText("0" + "%");//set value
            } else {
                double total_fat_grad_cal;
                total_fat_grad_cal = (total_fat_double * 9 * 100) / total_cal;
                fat_progressbar.setProgress((int) Math.round(total_fat_grad_cal));//set value
                fat_tv.setText(getResources().getString(R.string.fats));//set value

                String total_fat_grad_per = String.format("%.0f", total_fat_grad_cal);
                fat_per.setText(total_fat_grad_per + "%");//set value


            }


            if (total_cal == 0) {
                protein_progressbar.setProgress(0);//set value
                protein_tv.setText(getResources().getString(R.string.protein));//set value
                protein_per.setText("0" + "%");//set value
            } else {
                double protein_grad_cal;
                protein_grad_cal = (protein_double * 4 * 100) / total_cal;
                protein_progressbar.setProgress((int) Math.round(protein_grad_cal));//set value
                protein_tv.setText(getResources().getString(R.string.protein));//set value
                String protein_grad_per = String.format("%.0f", protein_grad_cal);
                protein_per.setText(protein_grad_per + "%");//set value
            }
        }catch (Exception e){
            Log.d("keto_measurement", "get_all_double_value: "+e.getMessage());
        }
    }

    private void food_grade_calculation(double calories, double saturated_fat, double carbohydrate, double total_sugar, double added_sugar, double protein, double total_fat, double fiber, double sodium, double vitamin_a, double vitamin_c, double iron) {

        double x1 = calories, x2 = saturated_fat, x3 = carbohydrate, x4 = total_sugar, x5 = added_sugar, x6 = protein, x7 = total_fat, x8 = fiber, x9 = sodium, x10 = vitamin_a, x11 = vitamin_c,x12=iron;
        // This is a linear score over the per-serving nutrients. Higher protein, fiber, vitamins
        // and sodium raise it, while calories, saturated fat, sugars, total fat and iron lower it.
        double final_value = 0.71 - (0.0538 * x1) - (0.423 * x2) - (0.00398 * x3) - (0.00254 * x4) - (0.03 * x5) + (0.561 * x6) - (0.0245 * x7) + (0.123 * x8) + (0.00562 * x9) + (0.0137 * x10) + (0.0685 * x11)-(0.0186*x12);
        if (final_value > 1.5) {
            String str = "A";
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_textview);
            grade_textview.setText(str);
        }  else if (final_value > 1.0) {
            String str = "A-";
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_textview);
            grade_textview.setText(str);
        }  else if (final_value >0.5) {
            String str = "B+";
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_second);
            grade_textview.setText(str);
        }  else if (final_value>0) {
            String str = "B";
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_second);
            grade_textview.setText(str);
        }  else if (final_value>-0.5) {
            String str = "B-";
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_second);
            grade_textview.setText(str);
        }  else if (final_value>-1.0) {
            String str = "C+";
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_four);
            grade_textview.setText(str);
        }  else if (final_value>-1.5) {
            String str = "C";
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_four);
            grade_textview.setText(str);
        }  else if (final_value>-2.0) {
            String str = "C-";
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_four);
            grade_textview.setText(str);
        }  else if (final_value>-2.5) {
            String str = "D+";
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_third);
            grade_textview.setText(str);
        } else  if (final_value<-2.5) {
            String str = "D";
            grade_textview.setBackgroundResource(R.drawable.rounded_grade_tv_third);
            grade_textview.setText(str);
        } else {
            grade_textview.setText("");
        }

    }

    private String type = "0";
    private List<AltMeasure> alt_measure_list = new ArrayList<>();
    private Double serving_quantity_api = 1.0;

    /**
     * Returns the gram weight of new_serve units of the selected measure: new_serve times the
     * weight, divided by the qty. With 2 units, a 30 g weight and qty 1, the result is 60. A null
     * or empty list falls back to qty 1 and the API serving weight.
     */
    private double serving_cal(int user_selected_serving, double new_serve) {
        double unit_serving_weight;
        double serving_per_qty;
        if (alt_measure_list != null) {
            if (alt_measure_list.size() != 0) {
                // The position must be a valid index into alt_measure_list whenever the list is
                // non-empty. Otherwise get throws.
                serving_per_qty = alt_measure_list.get(user_selected_serving).getQty();
                unit_serving_weight = alt_measure_list.get(user_selected_serving).getServingWeight();
            } else {
                serving_per_qty = 1;
                unit_serving_weight = serving_weight_grams_api;

            }
        } else {
            serving_per_qty = 1;
            unit_serving_weight = serving_weight_grams_api;
        }


        double get_cal = ((new_serve * unit_serving_weight) / serving_per_qty);

        return get_cal;
    }

    /**
     * Rescales one nutrient value from the API's serving to the unit and quantity the user chose.
     * It reads serving_size_qty, serving_unit, serving_unit_api, third_serving and
     * alt_measure_list, so these must be set before it is called.
     */
    private double per_serving_calculation(Double filed) {
        double all_cal_new = 1.0;
        // A null field is treated as 1.0, so the result is the scale factor itself rather than
        // zero.
        if (filed == null) {
            filed = 1.0;
        }

        double user_input = 1.0;
        try {
            // An unparsable quantity string falls back to 1.0, so the ratio in the final step
            // never divides by a value that failed to parse.
            user_input = convert_input_string(serving_size_qty);
        } catch (NumberFormatException e) {
            user_input = 1.0;
        }
        // If third_serving is empty, it becomes a one-element array holding serving_unit. This
        // keeps third_serving[0] valid further down and makes the selected index 0.
        if (third_serving.length == 0) {
            third_serving = new String[1];
            third_serving[0] = serving_unit;
        }
        int selected_third_spinner_value = 0;
        // The last entry equal to serving_unit is selected. If nothing matches, the index stays 0.
        for (int jj = 0; jj < third_serving.length; jj++) {
            if (third_serving[jj].equals(serving_unit)) {
                selected_third_spinner_value = jj;
            }
        }
        double unit_serving_weight = 1.0;
        if (alt_measure_list != null) {
            if (alt_measure_list.size() != 0) {
                // The loop does not stop on the first non-matching entry, so each later entry
                // overwrites unit_serving_weight. Only an exact match on both measure and qty
                // breaks out with that entry's weight.
                for (int j = 0; j < alt_measure_list.size(); j++) {
                    if (alt_measure_list.get(j).getMeasure() != null) {
                        // The qty comparison uses Double.equals, so it matches only when the
                        // stored qty and the parsed input are the same double value. A qty of 1.0
                        // does not match an input of 1.00001.
                        if (alt_measure_list.get(j).getMeasure().equals(serving_unit) && alt_measure_list.get(j).getQty().equals(user_input)) {
                            unit_serving_weight = alt_measure_list.get(j).getServingWeight();
                            alt_measure_list.get(j).getQty().doubleValue();
                            break;
                        } else {
                            alt_measure_list.get(j).getQty().doubleValue();
                            try {
                                // When the item_id_firebase extra is "789", the weight is fixed at
                                // 10000.0. A missing extra makes equals throw, and the catch then
                                // falls back to the spinner entry.
                                if (getIntent().getStringExtra("item_id_firebase").equals("789")) {
                                    unit_serving_weight = 10000.0;
                                } else {

                                    unit_serving_weight = alt_measure_list.get(selected_third_spinner_value).getServingWeight();

                                }
                            } catch (Exception exception) {
                                unit_serving_weight = alt_measure_list.get(selected_third_spinner_value).getServingWeight();
                            }
                        }
                    } else {
                        alt_measure_list.get(j).getQty().doubleValue();
                        unit_serving_weight = alt_measure_list.get(selected_third_spinner_value).getServingWeight();
                    }
                }
            } else {
                unit_serving_weight = serving_weight_grams_api;
            }
        } else {
            unit_serving_weight = serving_weight_grams_api;
        }
        // the API unit's position, if listed, selects the serving used below
        int pp1 = selected_third_spinner_value;
        for (int pp = 0; pp < third_serving.length; pp++) {
            if (third_serving[pp].equals(serving_unit_api)) {
                pp1 = pp;
            }
        }
        // This loop body runs exactly once, so all_cal_new is always the value from this single
        // pass.
        for (int j = 0; j < 1; j++) {
            double serving_per_qty = serving_quantity_api;
            // When the first listed unit is "Serving", the field is taken as already per serving
            // and is not scaled by the quantity ratio. Otherwise it is scaled by
            // serving_quantity_api over the parsed user quantity. With quantity 1 and input 2, a
            // value of 10 becomes 5.
            double get_cal = third_serving[0].equals("Serving") ? filed : ((filed * serving_per_qty) / user_input);
            // The rescale divides by unit_serving_weight and multiplies by serving_cal(pp1,
            // serving_quantity_api), which is serving_quantity_api times that entry's weight over
            // its qty. With qty 1, weight 30 g, serving_quantity_api 1 and unit_serving_weight 30,
            // a value of 5 stays 5.
            get_cal = ((get_cal / unit_serving_weight) * serving_cal(pp1, serving_quantity_api));
            all_cal_new = get_cal;

        }
        return all_cal_new;
    }

}

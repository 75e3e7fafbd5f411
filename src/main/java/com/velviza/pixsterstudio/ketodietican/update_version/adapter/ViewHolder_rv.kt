/*
 * Caches a recipe row's image, name and calorie views and attaches a click listener that opens a
 * food detail screen for that recipe. On a click, the listener looks up the Hit at the holder's
 * current adapterPosition in the list given to the constructor and turns each nutrient quantity
 * into a string. It then derives three point scores through Utils from those strings and sends
 * everything to MainActivity_food_show as string extras. Nothing is computed before a click, so
 * the list is read in whatever state it has at that moment.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.MainActivity_food_show
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Hit

import de.hdodenhof.circleimageview.CircleImageView

/**
 * rc_list is not stored as a property; only the click listener's closure holds it.
 */
class ViewHolder_rv(view: View, rc_list: List<Hit>) : RecyclerView.ViewHolder(view) {
    val rec_iv = view.findViewById<CircleImageView>(R.id.rec_iv)
    val rc_name_tv = view.findViewById<TextView>(R.id.rc_name_tv)
    val rc_calories_tv = view.findViewById<TextView>(R.id.rc_calories_tv)

    init {
        // Opens the food detail screen with the nutrients of the clicked recipe; missing nutrients default to "0.0"
        view.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so each lookup
            // follows the row's current place in the list. The null test guards the ?. call, which
            // gives the quantity's string form, such as "12.5" for a quantity of 12.5.
            val s_protien = if ((rc_list[(adapterPosition)].recipe.totalNutrients.PROCNT != null)) {
                rc_list[(adapterPosition)].recipe.totalNutrients.PROCNT?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_carbs = if (rc_list[(adapterPosition)].recipe.totalNutrients.CHOCDF != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.CHOCDF?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_totatfat = if (rc_list[(adapterPosition)].recipe.totalNutrients.FAT != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.FAT?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_fibre = if (rc_list[(adapterPosition)].recipe.totalNutrients.FIBTG != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.FIBTG?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_saturated_fat = if (rc_list[(adapterPosition)].recipe.totalNutrients.FASAT != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.FASAT?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_sugar = if (rc_list[(adapterPosition)].recipe.totalNutrients.SUGAR != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.SUGAR?.quantity.toString()
            } else {
                "0.0"
            }
            // Reads PROCNT again, so it always equals s_protien. This copy feeds only the
            // smart-points calculation, while s_protien feeds plus points and the protein extra.
            val s1_protein = if (rc_list[(adapterPosition)].recipe.totalNutrients.PROCNT != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.PROCNT?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_polysaturated_fat = if (rc_list[(adapterPosition)].recipe.totalNutrients.FAPU != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.FAPU?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_monosaturated_fat = if (rc_list[(adapterPosition)].recipe.totalNutrients.FAMS != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.FAMS?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_calcium = if (rc_list[(adapterPosition)].recipe.totalNutrients.CA != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.CA?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_cholestrol = if (rc_list[(adapterPosition)].recipe.totalNutrients.CHOLE != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.CHOLE?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_sodium = if (rc_list[(adapterPosition)].recipe.totalNutrients.NA != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.NA?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_potassium = if (rc_list[(adapterPosition)].recipe.totalNutrients.K != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.K?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_vitamin_A = if (rc_list[(adapterPosition)].recipe.totalNutrients.VITARAE != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.VITARAE?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_vitamin_C = if (rc_list[(adapterPosition)].recipe.totalNutrients.VITC != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.VITC?.quantity.toString()
            } else {
                "0.0"
            }
            val s1_iron = if (rc_list[(adapterPosition)].recipe.totalNutrients.FE != null) {
                rc_list[(adapterPosition)].recipe.totalNutrients.FE?.quantity.toString()
            } else {
                "0.0"
            }
            // Every extra below is put as a String, the numeric ones included, so the receiving
            // screen gets text and not numbers.
            val intent = Intent(itemView.context, MainActivity_food_show::class.java)
            intent.putExtra("item_name", rc_list.get(adapterPosition).recipe.label)
            intent.putExtra("brand_name", rc_list.get(adapterPosition).recipe.source)
            // yield is sent as the serving quantity, paired with the fixed unit "Serving"; for
            // example, a yield of 4.0 arrives as "4.0".
            intent.putExtra("serving_qty", rc_list.get(adapterPosition).recipe.yield.toString())
            intent.putExtra("serving_unit", "Serving")
            // Classic points come from recipe.calories plus the fat and fibre strings, which may
            // be the "0.0" fallback. The result is turned back into a string with toString.
            intent.putExtra("classic_points", Utils.clacClassic(rc_list.get(adapterPosition).recipe.calories.toString(), s1_totatfat, s1_fibre).toString())
            // Plus points use protein, carbs, fat and fibre, all in the same string form.
            intent.putExtra("plus_points", Utils.calcPlusPoints(s_protien, s1_carbs, s1_totatfat, s1_fibre).toString())
            // A recipe without ENERCKCAL falls back to "0.0", like the other nutrients.
            intent.putExtra("smart_points", Utils.calcSmartPoints(rc_list.get(adapterPosition).recipe.totalNutrients.ENERCKCAL?.quantity?.toString() ?: "0.0", s1_saturated_fat, s1_sugar, s1_protein).toString())
            // The calories sent here come from recipe.calories, not from the ENERCKCAL nutrient
            // used for smart points, so the two energy values can differ.
            intent.putExtra("calories", rc_list[(adapterPosition)].recipe.calories.toString())
            intent.putExtra("total_fat", s1_totatfat)
            intent.putExtra("saturatedfat", s1_saturated_fat)
            intent.putExtra("polysaturatedfat", s1_polysaturated_fat)
            intent.putExtra("monosaturatedfat", s1_monosaturated_fat)
            // Trans fat is not read from the recipe and is always sent as "0", without the decimal
            // used by the other defaults.
            intent.putExtra("transfat", "0")
            intent.putExtra("carbs", s1_carbs)
            intent.putExtra("fiber", s1_fibre)
            intent.putExtra("sugar", s1_sugar)
            intent.putExtra("cholesterol", s1_cholestrol)
            intent.putExtra("sodium", s1_sodium)
            intent.putExtra("potassium", s1_potassium)
            intent.putExtra("protein", s_protien)
            intent.putExtra("vitaminA", s1_vitamin_A)
            intent.putExtra("vitaminC", s1_vitamin_C)
            intent.putExtra("calcium", s1_calcium)
            intent.putExtra("iron", s1_iron)
            // The activity starts from the clicked view's context, which is the same view as
            // itemView.
            it.context.startActivity(intent)
        }
    }
}

/*
 * Binds a list of recipe Hits into recipy_single_cell rows, showing each recipe's label, its image
 * loaded by Glide, and one score whose meaning depends on the diet program that Utils.program
 * returns. Nutrient totals are read as strings from the recipe's total nutrients, with "0.0" for
 * missing entries, and handed to the Utils point calculators, so one cell layout serves both the
 * calorie program and the points programs.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Hit

class Recipy_adapter(var rc_list: List<Hit>, var context: Context, var color_type: Int, var food_type: String) : RecyclerView.Adapter<ViewHolder_rv>() {

    lateinit var Pref:CustomSharedPreference
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder_rv {
        // The stored "language" preference is applied as the app locale before the cell is
        // inflated, and this runs again for every new holder.
        Pref=CustomSharedPreference(context)
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"),context)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recipy_single_cell, parent, false)
        return ViewHolder_rv(view, rc_list)
    }

    override fun onBindViewHolder(holder: ViewHolder_rv, position: Int) {



        // Each value is the quantity for the whole recipe, not per serving, turned into a string;
        // a null nutrient entry yields "0.0" instead of failing, e.g. a FAT quantity of 12.5
        // becomes "12.5".
        val protein_value: String = if (rc_list[position].getRecipe().getTotalNutrients().getPROCNT() != null) rc_list[position].getRecipe().getTotalNutrients().getPROCNT().getQuantity().toString() else "0.0"
        val carbs_value = if (rc_list[position].getRecipe().getTotalNutrients().getCHOCDF() != null) rc_list[position].getRecipe().getTotalNutrients().getCHOCDF().getQuantity().toString() else "0.0"
        val fat_value = if (rc_list[position].getRecipe().getTotalNutrients().getFAT() != null) rc_list[position].getRecipe().getTotalNutrients().getFAT().getQuantity().toString() else "0.0"
        val fiber_value = if (rc_list[position].getRecipe().getTotalNutrients().getFIBTG() != null) rc_list[position].getRecipe().getTotalNutrients().getFIBTG().getQuantity().toString() else "0.0"
        val fasat = if (rc_list[position].getRecipe().getTotalNutrients().getFASAT() != null) rc_list[position].getRecipe().getTotalNutrients().getFASAT().getQuantity().toString() else "0.0"
        val sugar = if (rc_list[position].getRecipe().getTotalNutrients().getSUGAR() != null) rc_list[position].getRecipe().getTotalNutrients().getSUGAR().getQuantity().toString() else "0.0"

        val protein = if (rc_list[position].getRecipe().getTotalNutrients().getPROCNT() != null) rc_list[position].getRecipe().getTotalNutrients().getPROCNT().getQuantity().toString() else "0.0"

        holder.rc_name_tv!!.text = rc_list[position].getRecipe().getLabel()
        Glide.with(context).load(rc_list[position].getRecipe().getImage()).into(holder.rec_iv!!)
        // Branches are tried in order; a program value that matches none of them leaves the
        // calorie view's text unchanged.
        if (Utils.program(context) == "CALORIE") {
            // Two decimal places, e.g. 245.678 calories shows as "245.68".
            holder.rc_calories_tv!!.text = String.format("%.2f", rc_list.get(position).getRecipe().calories)

        } else if (Utils.program(context) == "PLUS") {

            holder.rc_calories_tv!!.text = Utils.calcPlusPoints(protein_value,
                carbs_value,
                fat_value,
                fiber_value).toString()

        } else if (Utils.program(context) == "CLASSIC") {

            // CLASSIC takes the recipe's total calories as a string, together with the fat and
            // fiber totals.
            holder.rc_calories_tv!!.text = Utils.clacClassic(rc_list[position].getRecipe().getCalories().toString(), fat_value, fiber_value).toString()

        } else if (Utils.program(context) == "SMART" || Utils.program(context) == "FLEX") {

            // Like the other nutrients, the energy entry falls back to "0.0" when missing.
            holder.rc_calories_tv!!.text = Utils.calcSmartPoints(if (rc_list[position].getRecipe().getTotalNutrients().getENERCKCAL() != null) rc_list[position].getRecipe().getTotalNutrients().getENERCKCAL().getQuantity().toString() else "0.0", fasat, sugar, protein).toString()
        }


    }

    /**
     * Counts rc_list directly, so its size must match the data the cells are bound from.
     */
    override fun getItemCount(): Int {
        return rc_list.size
    }
}

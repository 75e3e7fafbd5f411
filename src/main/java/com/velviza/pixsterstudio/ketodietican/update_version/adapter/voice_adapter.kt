/*
 * Shows recognised foods in recycled cells and remembers which ones the user keeps. A parallel
 * list of flags, one per food and all set at first, is updated by the check box and by taps on the
 * row. get_selected_list then walks the foods and the flags together and builds a full food entry
 * for each food that is still checked.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Food
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Resturant.Datamodel_Firebase_voice_adapter
import java.util.Date

/**
 * Foods recognised from the user's spoken meal, each with a check box; every food starts
 * selected. Type 0 shows the voice result row, any other type the matched-ingredient row.
 */
class voice_adapter(var food_list: List<Food>, var context: Context, var type: Int) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * The flags are sized once from food_list at construction, so indexes line up only while
     * food_list keeps the same length. Assigning food_list a list of a different size leaves the
     * flags out of step.
     */
    private val selected: MutableList<Boolean> = MutableList(food_list.size) { true }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.voice_adapter_cell, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val food = food_list[position]
        val serving = String.format("%s %s", food.getServing_q(), food.getServing_unit())
        // Calories are rounded to whole numbers, so 152.6 shows as "153 Cal".
        val calories = String.format("%.0f Cal", food.getCalories_gram())
        // Both layouts are filled below, and only the visibility decides which one the user sees,
        // so the same cell serves both adapter types.
        if (type == 0) {
            holder.voice_adapter_main_layout.visibility = View.VISIBLE
            holder.layout_ingredient_matched.visibility = View.GONE
        } else {
            holder.voice_adapter_main_layout.visibility = View.GONE
            holder.layout_ingredient_matched.visibility = View.VISIBLE
        }
        holder.selected_itam_name_tv.text = food.getFood_name()
        holder.serving_tv.text = serving
        holder.point_tv.text = calories
        holder.tv_matched_ingredient_name.text = food.getFood_name()
        holder.tv_matched_ingredient_serving.text = serving
        holder.tv_ingredient_cal.text = calories
        holder.emj_icon.text = food.getEmoji()
        // Detaching the listener first keeps the restore on the next line from firing a listener
        // that was set up for an earlier binding of this recycled holder.
        holder.selected_check_cb.setOnCheckedChangeListener(null)
        holder.selected_check_cb.isChecked = selected[position]
        // adapterPosition is read when the box changes rather than captured at bind time, so the
        // flag goes to the row's current position even after items move.
        holder.selected_check_cb.setOnCheckedChangeListener { _, isChecked ->
            selected[holder.adapterPosition] = isChecked
        }
        holder.itemView.setOnClickListener {
            // A tap anywhere on the row toggles the box, which then updates the flag through the
            // listener above.
            holder.selected_check_cb.isChecked = !holder.selected_check_cb.isChecked
        }
    }

    override fun getItemCount(): Int {
        return food_list.size
    }

    /** The checked foods, in list order, as food entries for a meal or a recipe. */
    fun get_selected_list(): List<Datamodel_Firebase_voice_adapter> {
        // One empty serving list is created here and passed to every entry, so all returned
        // entries share the same list instance.
        val serving_list: MutableList<Custome_Food_Serving> = ArrayList()
        val list: MutableList<Datamodel_Firebase_voice_adapter> = ArrayList()
        for ((pos, food) in food_list.withIndex()) {
            // Unchecked foods are skipped; if nothing is checked, the result is an empty list.
            if (!selected[pos]) continue
            // Each entry gets "T", empty strings and the current time for both dates. Its numbers
            // come from the food, with 0.00 in the other numeric positions.
            list.add(Datamodel_Firebase_voice_adapter(
                food.getFood_name(),
                food.getFood_id(),
                food.getBrand_name(),
                food.getType(),
                food.getAdd_source(),
                food.getServing_unit(),
                "T",
                "",
                "", "",
                Date(),
                Date(),
                food.getServing_q(),
                food.getServing_weight_gram(),
                food.getNet_carb_gram(),
                0.00,
                food.getFat_gram(),
                0.00,
                food.getSaturated_fat_gram(),
                0.00,
                food.getPolyunsaturated_fat_gram(),
                0.00,
                food.getMonounsaturated_fat_gram(),
                0.00,
                food.getTrans_fat_gram(),
                0.00,
                food.getCarbs_gram(),
                0.00,
                food.getFiber_gram(),
                0.00,
                food.getSugar_gram(),
                0.00,
                food.getCholesterol_gram(),
                0.00,
                food.getSodium_gram(),
                0.00,
                food.getProtein_gram(),
                0.00,
                food.getVitamina_gram(),
                0.00,
                food.getVitaminc_gram(),
                0.00,
                food.getVitamind_gram(),
                0.00,
                food.getCalcium_gram(),
                0.00,
                0.00,
                food.getIron_gram(),
                0.00,
                food.getPotassium_gram(),
                food.getCalories_gram(),
                0.00,
                food.getCaffeine_gram(),
                0.00,
                food.getCopper_gram(),
                0.00,
                food.getA_sugar_gram(),
                0.00,
                food.getFolate_gram(),
                0.00,
                food.getManganese_gram(),
                0.00,
                food.getNiacin_gram(),
                0.00,
                food.getPantothenic_acid_gram(),
                0.00,
                food.getPhosphorus_gram(),
                0.00,
                food.getRiboflavin_gram(),
                0.00,
                food.getSelenium_gram(),
                0.00,
                food.getVitamin_b6_gram(),
                0.00,
                food.getVitamin_b12_gram(),
                0.00,
                food.getVitamine_gram(),
                0.00,
                food.getVitamink_gram(),
                0.00,
                food.getWater_gram(),
                0.00,
                food.getZinc_gram(),
                0.00,
                food.getDiabetic_carb(),
                food.getSugar_Alcohols(),
                food.getCaffeine_gram(),
                food.getVitamin_b1_gram(),
                food.getVitamin_b2_gram(),
                food.getVitamin_b3_gram(),
                serving_list,
                food.getEmoji()
            ))
        }
        return list
    }
}

/*
 * Shows recipe hits as paged cells that display per-serving carbs or net carbs, a favorite heart
 * and an image, and uses any hit without a recipe as an influencer promotion cell. Binding the
 * last row asks launch_detail_recipy_set for another page, whose results arrive through add_page.
 * Favorites are written to Database_App with every nutrient divided by the recipe's yield, and
 * check_fav decides whether the red heart shows. Taps on a cell or on the promotion go through
 * Utils.Premium: premium users reach the recipe detail callback or the see-more activity, and
 * others are sent to Inapp_latest after a PremiumComeTag is stored.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.Datamodel_recipy_fav
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.launch_detail_recipy
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.seeMoreInstaRecipeActivity
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Hit

class Recipy_search_adapter(var rc_list: MutableList<Hit>, var context: Context, var color_type: Int, var food_type: String, var launch_detail_recipy_set: launch_detail_recipy) : RecyclerView.Adapter<ViewHolder_rv_search>() {

    /**
     * Assigned in onCreateViewHolder, which must run before any bind uses it; the same instance is
     * handed to the holder.
     */
    lateinit var Database_App: Database_App
    lateinit var Pref: CustomSharedPreference


    /**
     * Because getItemViewType returns the position, holders are not shared between positions, so
     * this step runs for each row that gets a holder, along with its locale setup and a new
     * Database_App.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder_rv_search {
        Pref = CustomSharedPreference(context)
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), context)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recipy_single_cell, parent, false)
        Database_App = Database_App(context)


        return ViewHolder_rv_search(view, rc_list, launch_detail_recipy_set, Database_App, context)
    }

    fun update() {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder( holder: ViewHolder_rv_search, position: Int) {
        // Any exception while binding is logged with its position and swallowed, so a row can stay
        // partly bound instead of crashing the list.
        try {
            // Marking the holder non-recyclable keeps its views and listeners from being handed to
            // another row while the flag is set.
            holder.setIsRecyclable(false)

            // A Hit without a recipe stands for the influencer cell, so the recipe layout is
            // hidden and the promotion is shown.
            if (rc_list[position]!!.getRecipe() == null) {
                holder!!.layout_main.visibility = View.GONE
                holder.layout_influencer.visibility = View.VISIBLE
            } else {

                holder!!.layout_main.visibility = View.VISIBLE
                holder!!.layout_influencer.visibility = View.GONE
                // Every bind of the final position calls pager(); e.g. with 20 hits, each bind of
                // index 19 requests the next page.
                if (position == rc_list.size - 1) {
                    launch_detail_recipy_set.pager()
                }

                // The listener captures this bind's position and stores per-serving values: each
                // total is divided by yield, e.g. 60 g carbs with a yield of 4 becomes "15.0", and
                // a missing nutrient stores "0.0".
                holder!!.fav_button!!.setOnClickListener(View.OnClickListener {
                    val yield: Double = rc_list!![position].getRecipe().getYield()
                    val carb_value: String = if (rc_list!![position].getRecipe().getTotalNutrients().getCHOCDF() != null) ((rc_list!![position].getRecipe().getTotalNutrients().getCHOCDF().getQuantity() / yield).toString()) else "0.0"
                    val fat_value: String = if (rc_list!![position].getRecipe().getTotalNutrients().getFAT() != null) ((rc_list!![position].getRecipe().getTotalNutrients().getFAT().getQuantity() / yield).toString()) else "0.0"
                    val fiber_value: String = if (rc_list!![position].getRecipe().getTotalNutrients().getFIBTG() != null) ((rc_list!![position].getRecipe().getTotalNutrients().getFIBTG().getQuantity() / yield).toString()) else "0.0"
                    val fasat: String = if (rc_list!![position].getRecipe().getTotalNutrients().getFASAT() != null) ((rc_list!![position].getRecipe().getTotalNutrients().getFASAT().getQuantity() / yield).toString()) else "0.0"
                    val sugar: String = if (rc_list!![position].getRecipe().getTotalNutrients().getSUGAR() != null) ((rc_list!![position].getRecipe().getTotalNutrients().getSUGAR().getQuantity() / yield).toString()) else "0.0"
                    val pocntt: String = if (rc_list!![position].getRecipe().getTotalNutrients().getPROCNT() != null) ((rc_list!![position].getRecipe().getTotalNutrients().getPROCNT().getQuantity() / yield).toString()) else "0.0"
                    var datamodel_recipy_fav = Datamodel_recipy_fav()
                    datamodel_recipy_fav.name = rc_list!![position].getRecipe().getLabel()
                    datamodel_recipy_fav.r_brand = rc_list!![position].getRecipe().getSource()
                    datamodel_recipy_fav.r_uri = rc_list!![position].getRecipe().getUri()
                    // Calories are truncated to an Int before the division, e.g. 523.7 calories
                    // with a yield of 4.0 gives 523 / 4.0 = "130.75".
                    datamodel_recipy_fav.r_cal = (rc_list!![position].getRecipe().getCalories().toInt() / yield).toString()
                    datamodel_recipy_fav.r_carbs = carb_value
                    datamodel_recipy_fav.r_fat = fat_value
                    datamodel_recipy_fav.r_fiber = fiber_value
                    datamodel_recipy_fav.r_fasat = fasat
                    datamodel_recipy_fav.r_sugar = sugar
                    datamodel_recipy_fav.r_procnt = pocntt

                    datamodel_recipy_fav.r_image = rc_list!![position].getRecipe().getImage()

                    Database_App.insert_fav_recipy(datamodel_recipy_fav)

                    // Rebinding after the insert lets check_fav find the new entry and switch the
                    // heart to red.
                    notifyItemChanged(position)
                    notifyDataSetChanged()
                })


                val yield: Double = rc_list!![position].getRecipe().getYield()

                val carb_value: String = if (rc_list!![position].getRecipe().getTotalNutrients().getCHOCDF() != null) ((rc_list!![position].getRecipe().getTotalNutrients().getCHOCDF().getQuantity() / yield).toString()) else "0.0"
                // A favorite is matched by both uri and label; there is no branch for false, so
                // this is the only place the icon is changed.
                if (Database_App.check_fav(rc_list!![position].getRecipe().getUri(), rc_list!![position].getRecipe().getLabel())) {
                    Log.d("keto_measurement", "onBindViewHolder: " + Database_App.check_fav(rc_list!![position].getRecipe().getUri(), rc_list!![position].getRecipe().getLabel()))
                    holder!!.fav_button!!.setImageResource(R.drawable.ic_favorite_red_24dp)
                }

                val fat_value: String = if (rc_list!![position].getRecipe().getTotalNutrients().getFAT() != null) ((rc_list!![position].getRecipe().getTotalNutrients().getFAT().getQuantity() / yield).toString()) else "0.0"
                val fiber_value: String = if (rc_list!![position].getRecipe().getTotalNutrients().getFIBTG() != null) ((rc_list!![position].getRecipe().getTotalNutrients().getFIBTG().getQuantity() / yield).toString()) else "0.0"

                val fasat: String = if (rc_list!![position].getRecipe().getTotalNutrients().getFASAT() != null) ((rc_list!![position].getRecipe().getTotalNutrients().getFASAT().getQuantity() / yield).toString()) else "0.0"
                val sugar: String = if (rc_list!![position].getRecipe().getTotalNutrients().getSUGAR() != null) ((rc_list!![position].getRecipe().getTotalNutrients().getSUGAR().getQuantity() / yield).toString()) else "0.0"
                val pocntt: String = if (rc_list!![position].getRecipe().getTotalNutrients().getPROCNT() != null) ((rc_list!![position].getRecipe().getTotalNutrients().getPROCNT().getQuantity() / yield).toString()) else "0.0"



                holder!!.rc_name_tv!!.text = rc_list!![position].getRecipe().getLabel()

                Glide.with(context).load(rc_list!![position].getRecipe().getImage())
                    .apply(RequestOptions().placeholder(R.drawable.load_recipe).error(R.drawable.load_recipe))
                    .into(holder!!.rec_iv!!)

                // Net carbs subtract per-serving fiber from per-serving carbs, e.g. 15.0 - 3.0
                // shows "12.0 g" with the net carbs label; both "NC" and "NetCarb" select this
                // branch.
                if (Utils.carb_type(context) == "NC" || Utils.carb_type(context) == "NetCarb") {
                    holder!!.rc_calories_tv!!.text = String.format("%.1f", carb_value.toDouble() - fiber_value.toDouble()) + " g " + context.resources.getString(R.string.net_carbs) + " / Serving"
                } else {
                    holder!!.rc_calories_tv!!.text = String.format("%.1f", carb_value.toDouble()) + " g " + context.resources.getString(R.string.carbs) + " / Serving"
                }
            }

            // The listener is attached on every row but can only be tapped where the influencer
            // layout is visible. Premium users trigger an analytics event, open
            // seeMoreInstaRecipeActivity and then finish the context cast to that activity, with
            // any exception ignored. Other users get the "purchase_recipes_influencer" tag stored
            // before the purchase screen opens.
            holder!!.layout_influencer!!.setOnClickListener {
                if (Utils.Premium(context)) {
                    try {
                        Utils.analytics(context, "InstaRecipeSeemore", "InstaRecipeSeemore", "")
                        val intent1 = Intent(context, seeMoreInstaRecipeActivity::class.java)
                        context.startActivity(intent1)
                        (context as seeMoreInstaRecipeActivity).finish()
                    } catch (e: java.lang.Exception) {
                    }
                } else {
                    val Pref = CustomSharedPreference(context)
                    Pref.setkeyvalue("PremiumComeTag", "purchase_recipes_influencer")
                    val intent1 = Intent(context, Inapp_latest::class.java)
                    context.startActivity(intent1)
                }
            }


            // A tap on a recipe row hands the recipe to the launch callback for premium users;
            // otherwise "purchase_recipes_recipes" is stored as the PremiumComeTag before
            // Inapp_latest starts.
            holder!!.view.setOnClickListener(View.OnClickListener { v ->

                if (Utils.Premium(context)) {

                    launch_detail_recipy_set.launch(rc_list!![position].getRecipe())
                } else {
                    val Pref = CustomSharedPreference(context)
                    val intent1 = Intent(context, Inapp_latest::class.java)
                    Pref.setkeyvalue("PremiumComeTag", "purchase_recipes_recipes")

                    context.startActivity(intent1)


                }
            })
        } catch (e: Exception) {
            Log.e("keto_measurement", "onBindViewHolder: failed to bind position $position", e)
        }
    }

    /**
     * Counts the current rc_list, including promotion entries that have no recipe.
     */
    override fun getItemCount(): Int {
        return rc_list.size
    }

    /**
     * Appends in place to rc_list, so a caller holding that list sees the new hits too, then
     * redraws every row.
     */
    public fun add_page(list_get: List<Hit>) {
        rc_list.addAll(list_get)
        notifyDataSetChanged()
    }

    /**
     * Swaps in a new list reference; later add_page calls append to this list, not the old one.
     */
    public fun update_list(list: MutableList<Hit>) {
        rc_list = list
        notifyDataSetChanged()
    }

    fun add_loader() {
    }

    // Every position gets its own view type, so holders are never shared between rows
    override fun getItemViewType(position: Int): Int {
        return position
    }

    fun remove_loader() {
    }


}

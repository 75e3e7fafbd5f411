/*
 * Lists the user's custom foods and hands a tapped food to the food detail screen. The adapter
 * keeps its own copy of the items: update and addAll both replace the contents and redraw, and
 * clear_data empties them. Binding shows the name, the serving and a carb figure chosen by the
 * user's carb setting. The tap listener packs every nutrient into the intent as a string.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.MainActivity_food_show;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_food_Datamodel;

import java.util.ArrayList;
import java.util.List;

/** The user's custom foods; a tap opens the food's details to track it. */
public class custome_food_adapter extends RecyclerView.Adapter<custome_food_adapter.Holder> {

    private final Context context;
    /**
     * The list is typed as Object, but every element must be a Custome_food_Datamodel, because
     * onBindViewHolder casts each one and would throw a ClassCastException otherwise.
     */
    private final List<Object> list = new ArrayList<>();

    public custome_food_adapter(Context context) {
        this.context = context;
    }

    public void update(List<Object> items) {
        // The method clears the list and then copies the items in, so the caller's list is not
        // kept and later edits to it do not show until update is called again.
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void addAll(List<Object> items) {
        // This replaces the contents rather than appending to them, so calling it twice leaves
        // only the second batch.
        update(items);
    }

    public void clear_data() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.keto_search_food_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Custome_food_Datamodel food = (Custome_food_Datamodel) list.get(position);
        holder.name_textview.setText(food.getFood_name());
        holder.serving_textview.setText(food.getServing_q() + " " + food.getBase_serving_unit());
        // A carb setting of "C" shows total carbs; any other value shows net carbs, worked out
        // here as carbs minus fiber. For example, 10 g of carbs and 4 g of fiber show "10.0" under
        // the carbs label or "6.0" under the net carbs label.
        boolean total = Utils.carb_type(context).equals("C");
        // The carb figure goes into the view named for calories, and the label view beside it says
        // which carb measure is shown.
        holder.calories_textview.setText(String.format("%.1f", total ? food.getCarbs_gram() : food.getCarbs_gram() - food.getFiber_gram()));
        holder.carb_lable_tv.setText(total ? R.string.carbs : R.string.net_carbs);
        // The listener captures the food from this bind, so a recycled row opens whichever food it
        // was last bound to.
        holder.itemView.setOnClickListener(v -> {
            Intent i = new Intent(context, MainActivity_food_show.class);
            i.putExtra("item_name", food.getFood_name());
            i.putExtra("brand_name", food.getBrand_name());
            // Every numeric value is sent as a String through String.valueOf, so the receiving
            // screen has to parse each extra back into a number.
            i.putExtra("serving_qty", String.valueOf(food.getServing_q()));
            i.putExtra("serving_unit", food.getBase_serving_unit());
            i.putExtra("calories", String.valueOf(food.getCalories_gram()));
            i.putExtra("total_fat", String.valueOf(food.getFat_gram()));
            i.putExtra("saturatedfat", String.valueOf(food.getSaturated_fat_gram()));
            i.putExtra("polysaturatedfat", String.valueOf(food.getPolyunsaturated_fat_gram()));
            i.putExtra("monosaturatedfat", String.valueOf(food.getMonounsaturated_fat_gram()));
            i.putExtra("transfat", String.valueOf(food.getTrans_fat_gram()));
            i.putExtra("carbs", String.valueOf(food.getCarbs_gram()));
            i.putExtra("fiber", String.valueOf(food.getFiber_gram()));
            i.putExtra("sugar", String.valueOf(food.getSugar_gram()));
            i.putExtra("cholesterol", String.valueOf(food.getCholesterol_gram()));
            i.putExtra("sodium", String.valueOf(food.getSodium_gram()));
            i.putExtra("potassium", String.valueOf(food.getPotassium_gram()));
            i.putExtra("protein", String.valueOf(food.getProtein_gram()));
            i.putExtra("vitaminA", String.valueOf(food.getVitamina_gram()));
            i.putExtra("vitaminC", String.valueOf(food.getVitaminc_gram()));
            i.putExtra("calcium", String.valueOf(food.getCalcium_gram()));
            i.putExtra("iron", String.valueOf(food.getIron_gram()));
            i.putExtra("caffeine", String.valueOf(food.getCaffeine_gram()));
            i.putExtra("copper", String.valueOf(food.getCopper_gram()));
            i.putExtra("a_sugar", String.valueOf(food.getA_sugar_gram()));
            i.putExtra("Folate", String.valueOf(food.getFolate_gram()));
            i.putExtra("manganese", String.valueOf(food.getManganese_gram()));
            i.putExtra("niacin", String.valueOf(food.getNiacin_gram()));
            i.putExtra("pantothenic_acid", String.valueOf(food.getPantothenic_acid_gram()));
            i.putExtra("phosphorus", String.valueOf(food.getPhosphorus_gram()));
            i.putExtra("riboflavin", String.valueOf(food.getRiboflavin_gram()));
            i.putExtra("selenium", String.valueOf(food.getSelenium_gram()));
            i.putExtra("vitamin_b6", String.valueOf(food.getVitamin_b6_gram()));
            i.putExtra("vitamin_b12", String.valueOf(food.getVitamin_b12_gram()));
            i.putExtra("vitamin_d", String.valueOf(food.getVitamind_gram()));
            i.putExtra("vitamin_e", String.valueOf(food.getVitamine_gram()));
            i.putExtra("vitamin_k", String.valueOf(food.getVitamink_gram()));
            i.putExtra("water", String.valueOf(food.getWater_gram()));
            i.putExtra("zinc", String.valueOf(food.getZinc_gram()));
            i.putExtra("diabetic_carbs", String.valueOf(food.getDiabetic_carb()));
            i.putExtra("sugar_alcholos", String.valueOf(food.getSugar_Alcohols()));
            i.putExtra("vitamin_b1", String.valueOf(food.getVitamin_b1_gram()));
            i.putExtra("vitamin_b2", String.valueOf(food.getVitamin_b2_gram()));
            i.putExtra("vitamin_b3", String.valueOf(food.getVitamin_b3_gram()));
            // These fixed extras go with every custom food: a "cf" marker and add_source
            // "customFood". The food id is sent under both "id" and "item_id".
            i.putExtra("cf", "cf");
            i.putExtra("id", food.getId());
            i.putExtra("item_id", food.getId());
            i.putExtra("item_id_firebase", "123");
            // putParcelableArrayListExtra needs an ArrayList, so the serving list is copied into
            // one; its elements must be Parcelable.
            i.putParcelableArrayListExtra("serving_Array", new ArrayList<>(food.getCustome_food_serving()));
            i.putExtra("add_source", "customFood");
            context.startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name_textview, serving_textview, calories_textview, carb_lable_tv;

        Holder(View itemView) {
            super(itemView);
            name_textview = itemView.findViewById(R.id.name_textview);
            serving_textview = itemView.findViewById(R.id.serving_textview);
            calories_textview = itemView.findViewById(R.id.calories_textview);
            carb_lable_tv = itemView.findViewById(R.id.carb_lable_tv);
        }
    }
}

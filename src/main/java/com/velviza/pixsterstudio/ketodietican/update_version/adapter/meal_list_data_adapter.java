/*
 * Binds the foods of a meal or recipe into search-style cells from a list that the caller owns and
 * passes in. Changes to that list appear only after the caller notifies the adapter. The rows are
 * display-only and have no click handling.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import java.util.List;

/** The foods of the meal or recipe being edited: name, serving and carbs (total or net, as set). */
public class meal_list_data_adapter extends RecyclerView.Adapter<meal_list_data_adapter.Holder> {

    private final Context context;
    private final List<Datamodel_Firebase> list;

    public meal_list_data_adapter(Context context, List<Datamodel_Firebase> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.keto_search_food_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Datamodel_Firebase food = list.get(position);
        holder.name_textview.setText(food.getFood_name());
        holder.serving_textview.setText(food.getServing_q() + " " + food.getServing_unit());
        // "C" selects total carbs; any other setting shows the food's stored net carb value rather
        // than carbs minus fiber computed here.
        boolean total = Utils.carb_type(context).equals("C");
        // The value goes into the view named for calories, shown to one decimal place, so 3.27 g
        // shows as "3.3". The label beside it names the carb measure.
        holder.calories_textview.setText(String.format("%.1f", total ? food.getCarbs_gram() : food.getNet_carb_gram()));
        holder.carb_lable_tv.setText(total ? R.string.carbs : R.string.net_carbs);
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

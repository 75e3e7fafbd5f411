/*
 * Feeds a RecyclerView with a paged list of food entries, showing each as a capitalised name, a
 * serving line that always begins with "USDA, ", and a calorie or points figure, plus an optional
 * progress row at the end. Rows are indexes into the single list `foods`. addLoadingFooter appends
 * an empty placeholder and sets isLoadingAdded, which makes getItemViewType type the last position
 * as LOADING. removeLoadingFooter drops the last element again, so it has to run before the next
 * page is appended with addAll. A tap on a food row starts MainActivity_food_show with the entry's
 * fields as Intent extras.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.MainActivity_food_show;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.DatamodelApiVersion1;

import java.util.ArrayList;
import java.util.List;

public class PaginationAdapter_usda extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Holds every row, the loading placeholder included; adapter positions map straight onto its
     * indexes.
     */
    private List<DatamodelApiVersion1> foods;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Marks that the last element of foods is the placeholder rather than a food; every clearing
     * or footer-removing helper sets it back to false.
     */
    private boolean isLoadingAdded = false;

    public PaginationAdapter_usda(Context context) {
        this.context = context;
        foods = new ArrayList<>();
    }

    public List<DatamodelApiVersion1> getFoods() {
        return foods;
    }

    /**
     * Only replaces the reference; no notify call is made, and later helper calls work on the new
     * list.
     */
    public void setFoods(List<DatamodelApiVersion1> foods) {
        this.foods = foods;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only ITEM and LOADING come from getItemViewType; the progress layout is inflated with no
        // binding step afterwards.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.new_design_single_food, parent, false);
        viewHolder = new PaginationAdapter_usda.FoodVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read for every position, the loading row included; for that row it is the empty
        // placeholder, which is never used.
        DatamodelApiVersion1 result = foods.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final FoodVH foodVH = (FoodVH) holder;

                // Upper-cases just the first character, so "raw spinach" shows as "Raw spinach".
                if (Utils.check_null_string(result.getItem_name())){
                    foodVH.food_name_textview.setText(result.getItem_name().substring(0, 1).toUpperCase() + result.getItem_name().substring(1));
                }
                // Fallbacks for serving fields that Utils.check_null_string rejects: quantity "2"
                // and unit "tbsp" give "USDA, 2 tbsp", and two rejected fields give "USDA, 0.0 ".
                String serving_qty="0.0";
                String serving_unit="";
                if (Utils.check_null_string(result.getNf_serving_size_qty())){
                    serving_qty = result.getNf_serving_size_qty();
                }
                if (Utils.check_null_string(result.getNf_serving_size_unit())){
                    serving_unit = result.getNf_serving_size_unit();
                }
                result.getBrand_name().equals("Nutritionix");
                // The source label is the fixed text "USDA" whatever the entry's brand_name holds.
                foodVH.food_contain_textview.setText("USDA, "+serving_qty+" "+serving_unit);

                // Utils.program is called once per tested branch to choose the figure. Calories go
                // through Double.parseDouble and %.0f, so "89.4" shows as "89 Calorie" and "89.5"
                // as "90 Calorie". SMART and FLEX show the same smart points, and other values
                // leave the previous text in place.
                if (Utils.program(context).equals("CALORIE")){
                    String calories = "0";
                    if (Utils.check_null_string(result.getNf_calories())){
                        calories = result.getNf_calories();
                    }
                    foodVH.food_points_textview.setText(String.format("%.0f", Double.parseDouble(calories))+" Calorie");
                } else if (Utils.program(context).equals("PLUS")){
                    foodVH.food_points_textview.setText(result.getPlus_points()+" Points");
                } else if (Utils.program(context).equals("CLASSIC")){
                    foodVH.food_points_textview.setText(result.getClassic_points()+" Points");
                } else if (Utils.program(context).equals("SMART") || Utils.program(context).equals("FLEX")){
                    foodVH.food_points_textview.setText(result.getSmart_points()+" Points");
                }
                break;

            case LOADING:
//                Do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        // With a null list there are no rows; getItemViewType and the helpers still read foods
        // directly.
        return foods == null ? 0 : foods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // LOADING only for the final index while the flag is set: 10 foods plus the footer make
        // size 11, so index 10 is LOADING.
        return (position == foods.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(DatamodelApiVersion1 r) {
        // Notifies only the new last index; foods.size() is read after the add, so the first
        // element reports position 0.
        foods.add(r);
        notifyItemInserted(foods.size() - 1);
    }

    /**
     * Adds each element separately, so the RecyclerView gets one insert notice per element.
     */
    public void addAll(List<DatamodelApiVersion1> moveResults) {
        for (DatamodelApiVersion1 result : moveResults) {
            add(result);
        }
    }

    /**
     * Same loop as addAll, with the same per-element notices.
     */
    public void addAll_data(List<DatamodelApiVersion1> moveResults) {
        for (DatamodelApiVersion1 result : moveResults) {
            add(result);
        }
    }

    public void remove(DatamodelApiVersion1 r) {
        // Removes the first element equal to r as found by indexOf; when r is absent the list and
        // the view are left unchanged.
        int position = foods.indexOf(r);
        if (position > -1) {
            foods.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the flag before removing, then repeatedly removes the element at index 0, each with
     * its own removal notice, until getItemCount is 0.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Empties the list in one step and redraws everything with notifyDataSetChanged instead of
     * per-row notices.
     */
    public void clear_data() {
        isLoadingAdded = false;
        foods.clear();
        notifyDataSetChanged();
    }


    /**
     * The flag is set before add, so the row inserted by add is typed LOADING when it is bound.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new DatamodelApiVersion1());
    }

    /**
     * Takes off the last element whatever it is, so it assumes no food was appended after
     * addLoadingFooter; the null check only skips a null last element.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = foods.size() - 1;
        DatamodelApiVersion1 result = getItem(position);
        if (result != null) {
            foods.remove(position);
            notifyItemRemoved(position);
        }
    }

    public DatamodelApiVersion1 getItem(int position) {
        return foods.get(position);
    }

    /**
     * Looks up the row's three TextViews once and sets a single click listener per holder, which
     * survives rebinding.
     */
    protected class FoodVH extends RecyclerView.ViewHolder {

        private TextView food_name_textview;
        private TextView food_contain_textview;
        private TextView food_points_textview;

        public FoodVH(View itemView) {
            super(itemView);

            food_name_textview = itemView.findViewById(R.id.food_name_textview);
            food_contain_textview = itemView.findViewById(R.id.food_contain_textview);
            food_points_textview = itemView.findViewById(R.id.food_point_textview);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder has no position while its row is being removed or just after a
                    // full data change, and returning here avoids indexing foods with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Each extra reads the entry at the holder's current position at click time,
                    // so the right entry is sent even after rows have shifted. The keys are the
                    // names the started activity finds the values under.
                    Intent intent=new Intent(itemView.getContext(), MainActivity_food_show.class);
                    intent.putExtra("item_name", foods.get(getAdapterPosition()).getItem_name());
                    intent.putExtra("item_id", foods.get(getAdapterPosition()).getNx_item_id());
                    intent.putExtra("brand_name", foods.get(getAdapterPosition()).getBrand_name());
                    intent.putExtra("serving_qty", foods.get(getAdapterPosition()).getNf_serving_size_qty());
                    intent.putExtra("serving_unit", foods.get(getAdapterPosition()).getNf_serving_size_unit());
                    intent.putExtra("calories", foods.get(getAdapterPosition()).getNf_calories());
                    intent.putExtra("total_fat", foods.get(getAdapterPosition()).getNf_total_fat());
                    intent.putExtra("saturatedfat", foods.get(getAdapterPosition()).getNf_saturated_fat());
                    intent.putExtra("polysaturatedfat", foods.get(getAdapterPosition()).getNf_polyunsaturated_fat());
                    intent.putExtra("monosaturatedfat", foods.get(getAdapterPosition()).getNf_monounsaturated_fat());
                    intent.putExtra("transfat", foods.get(getAdapterPosition()).getNf_trans_fatty_acid());
                    intent.putExtra("carbs", foods.get(getAdapterPosition()).getNf_total_carbohydrate());
                    intent.putExtra("fiber", foods.get(getAdapterPosition()).getNf_dietary_fiber());
                    intent.putExtra("sugar", foods.get(getAdapterPosition()).getNf_sugars());
                    intent.putExtra("cholesterol", foods.get(getAdapterPosition()).getNf_cholesterol());
                    intent.putExtra("sodium", foods.get(getAdapterPosition()).getNf_sodium());
                    intent.putExtra("potassium", foods.get(getAdapterPosition()).getNf_potassium());
                    intent.putExtra("protein", foods.get(getAdapterPosition()).getNf_protein());
                    intent.putExtra("vitaminA", foods.get(getAdapterPosition()).getNf_vitamin_a_dv());
                    intent.putExtra("vitaminC", foods.get(getAdapterPosition()).getNf_vitamin_c_dv());
                    intent.putExtra("calcium", foods.get(getAdapterPosition()).getNf_calcium_dv());
                    intent.putExtra("iron", foods.get(getAdapterPosition()).getNf_iron_dv());
                    intent.putExtra("classic_points", foods.get(getAdapterPosition()).getClassic_points());
                    intent.putExtra("plus_points", foods.get(getAdapterPosition()).getPlus_points());
                    intent.putExtra("smart_points", foods.get(getAdapterPosition()).getSmart_points());

                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}

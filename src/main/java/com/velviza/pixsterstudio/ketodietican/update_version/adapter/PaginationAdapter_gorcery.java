/*
 * Feeds a RecyclerView with a paged list of food entries, each row showing a capitalised name, a
 * brand-and-serving line and a calorie or points figure, with an optional progress row at the end.
 * Every row comes from the one list `foods`. The progress row is an empty DatamodelApiVersion1
 * appended by addLoadingFooter, and while isLoadingAdded is set, getItemViewType treats the last
 * position as that row. The footer has to be taken off with removeLoadingFooter before the next
 * page is appended, because only the last position is checked. Tapping a food row opens
 * MainActivity_food_show and passes that entry's fields as Intent extras.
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

public class PaginationAdapter_gorcery extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Backing list for all rows, placeholder included; RecyclerView positions are plain indexes
     * into it.
     */
    private List<DatamodelApiVersion1> foods;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last element of foods is the placeholder from addLoadingFooter; clear,
     * clear_data and removeLoadingFooter reset it.
     */
    private boolean isLoadingAdded = false;

    public PaginationAdapter_gorcery(Context context) {
        this.context = context;
        foods = new ArrayList<>();
    }

    /**
     * Returns the live list itself, so changes made through it bypass the notify calls in the
     * helpers below.
     */
    public List<DatamodelApiVersion1> getFoods() {
        return foods;
    }

    /**
     * Swaps the list reference only and sends no notify call, so the RecyclerView keeps its old
     * row count until something notifies it.
     */
    public void setFoods(List<DatamodelApiVersion1> foods) {
        this.foods = foods;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType, so only ITEM and LOADING arrive here; the
        // item_progress layout gets no data bound to it later.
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
        viewHolder = new FoodVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fetched before the type check, so for the loading row this is the empty placeholder,
        // which the LOADING branch never reads.
        DatamodelApiVersion1 result = foods.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final FoodVH foodVH = (FoodVH) holder;

                // Upper-cases only the first character, e.g. "greek yogurt" is shown as "Greek
                // yogurt"; the rest of the name is kept as is.
                if (Utils.check_null_string(result.getItem_name())){
                    foodVH.food_name_textview.setText(result.getItem_name().substring(0, 1).toUpperCase() + result.getItem_name().substring(1));
                }
                // Defaults for rejected serving fields: quantity "1" and unit "cup" give "brand, 1
                // cup", while two rejected fields give "brand, 0.0 ".
                String serving_qty="0.0";
                String serving_unit="";
                if (Utils.check_null_string(result.getNf_serving_size_qty())){
                    serving_qty = result.getNf_serving_size_qty();
                }
                if (Utils.check_null_string(result.getNf_serving_size_unit())){
                    serving_unit = result.getNf_serving_size_unit();
                }
                foodVH.food_contain_textview.setText(result.getBrand_name()+", "+serving_qty+" "+serving_unit);

                // The string returned by Utils.program picks which figure is shown, and it is
                // fetched again for each branch tested. Calories are parsed as a double and
                // printed by %.0f with no decimals, e.g. "123.6" shows as "124 Calorie". SMART and
                // FLEX both show the smart points, and any other program leaves the TextView as it
                // was.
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
        // Returns 0 when the list reference is null, for example after setFoods(null).
        return foods == null ? 0 : foods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final index can be the loading row, and only while the flag is set: with 20
        // foods plus the footer, size is 21, so position 20 is LOADING and positions 0 to 19 are
        // ITEM.
        return (position == foods.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(DatamodelApiVersion1 r) {
        // Notifies just the appended index, so on an empty list the first add reports position 0.
        foods.add(r);
        notifyItemInserted(foods.size() - 1);
    }

    /**
     * Adds one element at a time, so the RecyclerView receives one insert notice per element
     * rather than one range notice.
     */
    public void addAll(List<DatamodelApiVersion1> moveResults) {
        for (DatamodelApiVersion1 result : moveResults) {
            add(result);
        }
    }

    /**
     * Behaves exactly like addAll, with one insert notice per element.
     */
    public void addAll_data(List<DatamodelApiVersion1> moveResults) {
        for (DatamodelApiVersion1 result : moveResults) {
            add(result);
        }
    }

    /**
     * indexOf finds the first element equal to r; if there is none, nothing changes and no notice
     * is sent.
     */
    public void remove(DatamodelApiVersion1 r) {
        int position = foods.indexOf(r);
        if (position > -1) {
            foods.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Resets the flag first so no row is typed as LOADING during removal, then removes the head
     * element repeatedly with one removal notice each; clear_data empties the list with a single
     * full refresh instead.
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
     * Setting the flag before add means the inserted last row is already typed as LOADING when it
     * is bound.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new DatamodelApiVersion1());
    }

    public void clear_data() {
        isLoadingAdded = false;
        foods.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes whatever element is last, so it relies on the footer still being at the end with
     * nothing added after addLoadingFooter; the null check only skips a null last element.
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
     * Caches the three TextViews of new_design_single_food and sets the click listener once per
     * holder, so rebinding does not add listeners.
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
                    // NO_POSITION is reported while the row is being removed or after a full data
                    // change that is not yet laid out; returning here prevents foods.get(-1).
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The entry is read at the holder's position at click time, not at bind time,
                    // so it follows later inserts and removals. Each field goes out under a fixed
                    // key, which is the name the opened activity receives it by.
                    Intent intent=new Intent(itemView.getContext(), MainActivity_food_show.class);
                    intent.putExtra("item_name", foods.get(getAdapterPosition()).getItem_name());
                    intent.putExtra("item_id", foods.get(getAdapterPosition()).getNx_item_id());
                    intent.putExtra("brand_name", foods.get(getAdapterPosition()).getBrand_name());
                    intent.putExtra("serving_qty", foods.get(getAdapterPosition()).getNf_serving_size_qty());
                    intent.putExtra("serving_unit", foods.get(getAdapterPosition()).getNf_serving_size_unit());
                    intent.putExtra("classic_points", foods.get(getAdapterPosition()).getClassic_points());
                    intent.putExtra("plus_points", foods.get(getAdapterPosition()).getPlus_points());
                    intent.putExtra("smart_points", foods.get(getAdapterPosition()).getSmart_points());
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

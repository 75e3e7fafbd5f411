/*
 * Backs a paged RecyclerView list of food records. Each row shows a name, a brand and serving
 * line, and a points or calorie figure chosen by the current program. Tapping a row opens
 * MainActivity_food_show with that record's fields as extras. Callers append pages with add or
 * addAll, and wrap each fetch in addLoadingFooter and removeLoadingFooter, which append and drop a
 * blank model at the end of foods. getItemViewType treats the last row as the footer only while
 * isLoadingAdded is true, so the flag and that trailing model must change together. removeAt also
 * deletes the matching tracked food from the local database.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.annotation.SuppressLint;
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
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.DatamodelApiVersion1;

import java.util.ArrayList;
import java.util.List;

import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.check_null_string;
import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.program;

public class PaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * True while a blank footer model sits at the end of foods. getItemViewType reads it to show
     * the last row as the progress row.
     */
    private boolean isLoadingAdded = false;
    private Context context;
    /**
     * Backing list for every row, including the footer model while loading. Adapter positions map
     * directly to indexes in this list.
     */
    private List<DatamodelApiVersion1> foods;
    private Database_App database_app;
    private CustomSharedPreference Pref;

    /**
     * Starts with an empty list and opens the database helper that removeAt uses. It then passes
     * the saved "language" preference to Utils.setAppLocale with this context.
     */
    public PaginationAdapter(Context context) {
        this.context = context;
        foods = new ArrayList<>();
        database_app = new Database_App(context);
        Pref = new CustomSharedPreference(context);
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), context);
    }

    public List<DatamodelApiVersion1> getFoods() {
        return foods;
    }

    /**
     * Replaces the list by reference with no notify call, so the caller must refresh the view.
     * Later add and remove calls change the caller's list. getItemCount treats null as empty.
     */
    public void setFoods(List<DatamodelApiVersion1> foods) {
        this.foods = foods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null if the view type is neither ITEM nor LOADING.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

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

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.new_design_single_food, parent, false);
        viewHolder = new FoodVH(v1);
        return viewHolder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // food is fetched before the view type is checked, so the footer's blank model is read
        // here too. Only the ITEM branch uses it.
        DatamodelApiVersion1 food = foods.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                FoodVH foodVH = (FoodVH) holder;

                // Only the first character is upper-cased and the rest is kept as it is. For
                // example, "apple pie" becomes "Apple pie".
                if (check_null_string(food.getItem_name())) {
                    String intDate = food.getItem_name();

                    String first = intDate.substring(0, 1).toUpperCase(); // Get first character and make it uppercase
                    String rest = intDate.substring(1); // Get remaining characters

                    String capitalized = first + rest;
                    foodVH.food_name_textview.setText(capitalized);
                }

                // The defaults make a missing quantity read "0.0" and a missing unit blank. For
                // example, quantity "1" with unit "cup" and brand X gives "X  1 cup", with two
                // spaces after the brand.
                String servingQty = "0.0", servingUnit = "";

                if (check_null_string(food.getNf_serving_size_qty())) {
                    servingQty = food.getNf_serving_size_qty();
                }
                if (check_null_string(food.getNf_serving_size_unit())) {
                    servingUnit = food.getNf_serving_size_unit();
                }
                if (check_null_string(food.getBrand_name())) {
                    foodVH.food_contain_textview.setText(food.getBrand_name() + "  " + servingQty + " " + servingUnit);
                } else
                    foodVH.food_contain_textview.setText(servingQty + " " + servingUnit);

                //-------------------------------Calorie Tracker--------------------------------
                if ((program(context).equals("CALORIE"))) {
                    // The calories value is parsed as a double and shown with no decimals. For
                    // example, "123.6" shows as "124 Calorie". A null or non-numeric value leaves
                    // the text blank.
                    try {
                        foodVH.food_points_textview.setText(String.format("%.0f", Double.parseDouble(food.getNf_calories())) + " Calorie");
                    } catch (NumberFormatException | NullPointerException e) {
                        foodVH.food_points_textview.setText("");
                    }
                }
                //---------------------------------------Default Program----------------------------------------

                else if ((program(context).equals("PLUS"))) {
                    // The PLUS, CLASSIC and SMART/FLEX programs each show their own points field
                    // with " Points" appended. A program value matching none of the four branches
                    // leaves the points text as the holder last had it.
                    foodVH.food_points_textview.setText(food.getPlus_points() + " Points");
                } else if ((program(context).equals("CLASSIC"))) {
                    foodVH.food_points_textview.setText(food.getClassic_points() + " Points");
                } else if (program(context).equals("SMART") || program(context).equals("FLEX")) {
                    foodVH.food_points_textview.setText(food.getSmart_points() + " Points");
                }

                break;

            case LOADING:
                // Do nothing
                break;
        }

    }

    @Override
    public int getItemCount() {
        // While loading, this count includes the footer model.
        return foods == null ? 0 : foods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last index can be LOADING. For example, with 21 entries and the flag set,
        // position 20 is the footer and positions 0–19 are food rows.
        return (position == foods.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

	/*
	Helpers
	_________________________________________________________________________________________________
	 */

    public void add(DatamodelApiVersion1 r) {
        // Appends the item and sends one insert notice at the new last index.
        foods.add(r);
        notifyItemInserted(foods.size() - 1);
    }

    /**
     * Each element goes through add in list order, so a page of n items sends n separate insert
     * notices.
     */
    public void addAll(List<DatamodelApiVersion1> moveResults) {
        for (DatamodelApiVersion1 result : moveResults) {
            add(result);

        }
    }

    /**
     * Behaves exactly like addAll.
     */
    public void addAll_data(List<DatamodelApiVersion1> moveResults) {
        for (DatamodelApiVersion1 result : moveResults) {
            add(result);

        }
    }

    /**
     * Deletes the tracked-food record with this item's id before taking it out of the list.
     * notifyItemRangeChanged then rebinds rows from position on, so the rows that moved up get
     * fresh positions.
     */
    public void removeAt(int position) {
        database_app.delete_track_food(foods.get(position).getId());
        foods.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, foods.size());
    }

    /**
     * indexOf finds the first equal entry. An item not in the list is ignored and no notice is
     * sent.
     */
    public void remove(DatamodelApiVersion1 r) {
        int position = foods.indexOf(r);
        if (position > -1) {
            foods.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * clear() removes rows one at a time, sending one removal notice per row. clear_data() empties
     * the list with a single full refresh instead. Both clear isLoadingAdded.
     */
    public void clear() {
        isLoadingAdded = false;
        // Each pass removes the current first entry, footer included, until getItemCount reaches
        // 0.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        // The flag is set before add so that the insert notice binds the new last row as LOADING
        // rather than as a food row.
        isLoadingAdded = true;
        // The footer is a blank model appended to the list, so foods.size() counts it. The index
        // of the last real item is then size minus two while loading.
        add(new DatamodelApiVersion1());
    }

    public void removeLoadingFooter() {
        // Clears the flag first, then drops the last entry. The list must not be empty here,
        // because getItem(-1) would throw. The removal assumes the footer is last, since a real
        // item is also non-null and would be removed the same way.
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

    public void clear_data() {
        isLoadingAdded = false;
        foods.clear();
        notifyDataSetChanged();
    }


	/*
	View Holders
	_________________________________________________________________________________________________
	 */


	/*
    Main list's content ViewHolder
	 */


    protected class FoodVH extends RecyclerView.ViewHolder {
        /**
         * Row views for the capitalised name, the brand and serving line, and the points or
         * calorie text. The last is bound to the food_point_textview id.
         */
        private TextView food_name_textview, food_contain_textview, food_points_textview;


        public FoodVH(View itemView) {
            super(itemView);
            food_name_textview = (TextView) itemView.findViewById(R.id.food_name_textview);
            food_contain_textview = (TextView) itemView.findViewById(R.id.food_contain_textview);
            food_points_textview = (TextView) itemView.findViewById(R.id.food_point_textview);


            // Puts the tapped record's name, item id, brand, serving size, three points values,
            // calories, fats, carbs, fiber, sugar, cholesterol, sodium, potassium, protein and
            // vitamin and mineral values into the intent. The string keys used here are the ones
            // the opened activity must read them by.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each extra reads the current adapter position. A tap during a removal
                    // animation gives NO_POSITION (-1), and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent go = new Intent(itemView.getContext(), MainActivity_food_show.class);
                    go.putExtra("item_name", foods.get(getAdapterPosition()).getItem_name());
                    go.putExtra("item_id", foods.get(getAdapterPosition()).getNx_item_id());
                    go.putExtra("brand_name", foods.get(getAdapterPosition()).getBrand_name());

                    go.putExtra("serving_qty", foods.get(getAdapterPosition()).getNf_serving_size_qty());
                    go.putExtra("serving_unit", foods.get(getAdapterPosition()).getNf_serving_size_unit());


                    go.putExtra("classic_points", foods.get(getAdapterPosition()).getClassic_points());
                    go.putExtra("plus_points", foods.get(getAdapterPosition()).getPlus_points());
                    go.putExtra("smart_points", foods.get(getAdapterPosition()).getSmart_points());

                    go.putExtra("calories", foods.get(getAdapterPosition()).getNf_calories());
                    go.putExtra("total_fat", foods.get(getAdapterPosition()).getNf_total_fat());
                    go.putExtra("saturatedfat", foods.get(getAdapterPosition()).getNf_saturated_fat());
                    go.putExtra("polysaturatedfat", foods.get(getAdapterPosition()).getNf_polyunsaturated_fat());
                    go.putExtra("monosaturatedfat", foods.get(getAdapterPosition()).getNf_monounsaturated_fat());
                    go.putExtra("transfat", foods.get(getAdapterPosition()).getNf_trans_fatty_acid());
                    go.putExtra("carbs", foods.get(getAdapterPosition()).getNf_total_carbohydrate());
                    go.putExtra("fiber", foods.get(getAdapterPosition()).getNf_dietary_fiber());
                    go.putExtra("sugar", foods.get(getAdapterPosition()).getNf_sugars());
                    go.putExtra("cholesterol", foods.get(getAdapterPosition()).getNf_cholesterol());
                    go.putExtra("sodium", foods.get(getAdapterPosition()).getNf_sodium());
                    go.putExtra("potassium", foods.get(getAdapterPosition()).getNf_potassium());
                    go.putExtra("protein", foods.get(getAdapterPosition()).getNf_protein());
                    go.putExtra("vitaminA", foods.get(getAdapterPosition()).getNf_vitamin_a_dv());
                    go.putExtra("vitaminC", foods.get(getAdapterPosition()).getNf_vitamin_c_dv());
                    go.putExtra("calcium", foods.get(getAdapterPosition()).getNf_calcium_dv());
                    go.putExtra("iron", foods.get(getAdapterPosition()).getNf_iron_dv());

                    // Launched from the row view's own context.
                    itemView.getContext().startActivity(go);
                }
            });
        }
    }

    /**
     * Holds the inflated item_progress view for the footer row. It needs no fields, because
     * onBindViewHolder does nothing for LOADING.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}

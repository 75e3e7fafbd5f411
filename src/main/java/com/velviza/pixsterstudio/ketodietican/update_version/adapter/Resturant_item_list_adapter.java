/*
 * Shows one row per Branded food item from a shared list and opens a food detail screen when a row
 * is tapped. onBindViewHolder reads nutrient values by fixed position from each item's
 * full-nutrient list and shows either calories or points, depending on the string Utils.program
 * returns. The row's click listener reads the same positions again and sends them, plus points
 * totals for three programs, as string extras to MainActivity_food_show. The adapter and its
 * holders share brandedList by reference, so the list and the adapter's notifications must change
 * together.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.MainActivity_food_show;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b.Branded;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b.FullNutrient_;

import java.util.List;

public class Resturant_item_list_adapter extends RecyclerView.Adapter<Resturant_item_list_adapter.Resturant_adapter>{
    /**
     * Used only to look up the active program through Utils.program during binding.
     */
    private Context mContext;
    /**
     * Kept by reference, not copied; both binding and the click handler index into it, so any
     * change to the list must be followed by a notify call on this adapter.
     */
    private List<Branded> brandedList;

    public Resturant_item_list_adapter(Context mContext, List<Branded> brandedList) {
        this.brandedList=brandedList;
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public Resturant_adapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false attaches the row to no parent; RecyclerView adds the view itself and uses
        // the parent only for layout params.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_exercise_show,viewGroup,false);
        return new  Resturant_adapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  Resturant_adapter holder, int i) {
        // This hides the divider on the last row and shows it on every other row.
        if(brandedList.size()==i+1)
        {
            holder.bottom_line_view.setVisibility(View.GONE);
        }
        else
        {
            holder.bottom_line_view.setVisibility(View.VISIBLE);
        }
        // The nutrient view is filled only when Utils.check_null_string accepts the food name;
        // otherwise the else branch shows the alternate "add" layout instead.
        if(Utils.check_null_string(brandedList.get(i).getFoodName())) {
            // Positions in getFullNutrients are fixed by this code: 0 protein, 1 fat, 2 carbs, 3
            // calories, 4 sugars, 5 fiber, 9 saturated fat; the list needs at least ten entries or
            // get throws IndexOutOfBoundsException.
            double protien =brandedList.get(i).getFullNutrients().get(0).getValue();
            double carbs=brandedList.get(i).getFullNutrients().get(2).getValue();
            double fiber=brandedList.get(i).getFullNutrients().get(5).getValue();
            double fat=brandedList.get(i).getFullNutrients().get(1).getValue();
            double calories=brandedList.get(i).getFullNutrients().get(3).getValue();
            double saturatedfat=brandedList.get(i).getFullNutrients().get(9).getValue();
            double sugars=brandedList.get(i).getFullNutrients().get(4).getValue();
            holder.contain_view_rl.setVisibility(View.VISIBLE);
            holder.add_view_rl.setVisibility(View.GONE);
            holder.activity_name_textview.setText(brandedList.get(i).getFoodName());
            // Serving quantity is formatted to two decimals in the default locale, so a quantity
            // of 1.5 with unit "cup" reads "1.50 cup".
            holder.activity_duration_textview.setText(String.format("%.2f", brandedList.get(i).getServingQty()) + " " + brandedList.get(i).getServingUnit());
            // Utils.program is called again for each comparison; if it returns none of CALORIE,
            // PLUS, CLASSIC, SMART or FLEX, neither text view is touched, so a recycled holder
            // keeps its previous visibility and text.
            if (Utils.program(mContext).equals("CALORIE")) {
                holder.calories_textview.setVisibility(View.VISIBLE);
                holder.activity_point_textview.setVisibility(View.GONE);
                // This branch shows getNfCalories, not the calories value at nutrient position 3
                // that the points formulas use.
                holder.calories_textview.setText(brandedList.get(i).getNfCalories() + " Cal");
            } else if (Utils.program(mContext).equals("PLUS")) {
                holder.calories_textview.setVisibility(View.GONE);
                holder.activity_point_textview.setVisibility(View.VISIBLE);
                // Nutrients are passed to the points helpers as strings made with String.valueOf,
                // e.g. 12.0 becomes "12.0".
                holder.activity_point_textview.setText(String.valueOf(Utils.calcPlusPoints(String.valueOf(protien),String.valueOf(carbs),String.valueOf(fat),String.valueOf(fiber))));
            } else if (Utils.program(mContext).equals("CLASSIC")) {
                holder.calories_textview.setVisibility(View.GONE);
                holder.activity_point_textview.setVisibility(View.VISIBLE);
                holder.activity_point_textview.setText(String.valueOf(Utils.clacClassic(String.valueOf(calories), String.valueOf(fat), String.valueOf(fiber))));

            } else if (Utils.program(mContext).equals("SMART") || Utils.program(mContext).equals("FLEX")) {
                holder.calories_textview.setVisibility(View.GONE);
                holder.activity_point_textview.setVisibility(View.VISIBLE);
                // SMART and FLEX share one formula, fed calories, saturated fat, sugars and
                // protein in that order.
                holder.activity_point_textview.setText(String.valueOf(Utils.calcSmartPoints(String.valueOf(calories), String.valueOf(saturatedfat), String.valueOf(sugars), String.valueOf(protien))));
            }
        }
        else{
            // Only the two layout visibilities change here; texts left from an earlier bind of
            // this holder stay hidden inside contain_view.
            holder.contain_view_rl.setVisibility(View.GONE);
            holder.add_view_rl.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return brandedList.size();
    }

    /**
     * Holds the row's views; being an inner class, it reaches brandedList directly from its click
     * listener.
     */
    public class Resturant_adapter extends RecyclerView.ViewHolder {
        private TextView activity_name_textview,activity_duration_textview,activity_point_textview,calories_textview;
        private View bottom_line_view;
        private RelativeLayout add_view_rl,contain_view_rl;

        public Resturant_adapter(@NonNull final View itemView) {
            super(itemView);
            activity_name_textview=itemView.findViewById(R.id.name_textview);
            activity_duration_textview=itemView.findViewById(R.id.duration_textview);
            activity_point_textview=itemView.findViewById(R.id.point_textview);
            calories_textview=itemView.findViewById(R.id.calories_textview);
            bottom_line_view=itemView.findViewById(R.id.bottom_line_view);
            add_view_rl=itemView.findViewById(R.id.add_view);
            contain_view_rl=itemView.findViewById(R.id.contain_view);
            // The listener is set once per holder, not per bind, so it must read the holder's
            // current position at click time instead of a captured index.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() can return NO_POSITION (-1) while the adapter is
                    // updating. A click at that moment is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent=new Intent(itemView.getContext(), MainActivity_food_show.class);
                    // Each extra calls getAdapterPosition again; all of them read the same item
                    // because the position cannot change while this handler runs on the main
                    // thread.
                    intent.putExtra("item_name",brandedList.get(getAdapterPosition()).getFoodName());
                    intent.putExtra("brand_name",brandedList.get(getAdapterPosition()).getBrandName());
                    intent.putExtra("serving_qty",String.format("%.2f",brandedList.get(getAdapterPosition()).getServingQty()));
                    intent.putExtra("serving_unit",brandedList.get(getAdapterPosition()).getServingUnit());
                    // All three points totals are computed on every click, whichever program is
                    // active, so the detail screen receives classic, plus and smart values
                    // together.
                    String  classic_total=Utils.clacClassic(String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(3).getValue()), String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(1).getValue()), String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(5).getValue()));
                    String plus_total=String.valueOf(Utils.calcPlusPoints(String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(0).getValue()),String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(2).getValue()),String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(1).getValue()),String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(5).getValue())));
                    String smart_total=String.valueOf(Utils.calcSmartPoints(String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(3).getValue()),String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(9).getValue()),String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(4).getValue()),String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(0).getValue())));
                    intent.putExtra("classic_points",classic_total);
                    intent.putExtra("plus_points",plus_total);
                    intent.putExtra("smart_points",smart_total);
                    intent.putExtra("calories", String.valueOf(brandedList.get(getAdapterPosition()).getNfCalories()));
                    intent.putExtra("total_fat",String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(1).getValue()));
                    intent.putExtra("saturatedfat",String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(9).getValue()));
                    // These keys always carry the string "0.0" because no matching value is read
                    // from the nutrient list.
                    intent.putExtra("polysaturatedfat","0.0");
                    intent.putExtra("monosaturatedfat","0.0");
                    // Positions 6, 7 and 8 are read only here, sent as sodium, cholesterol and
                    // trans fat.
                    intent.putExtra("transfat",String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(8).getValue()));
                    intent.putExtra("carbs",String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(2).getValue()));
                    intent.putExtra("fiber",String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(5).getValue()));
                    intent.putExtra("sugar",String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(4).getValue()));
                    intent.putExtra("cholesterol",String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(7).getValue()));
                    intent.putExtra("sodium",String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(6).getValue()));
                    intent.putExtra("potassium","0.0");
                    intent.putExtra("protein",String.valueOf(brandedList.get(getAdapterPosition()).getFullNutrients().get(0).getValue()));
                    intent.putExtra("vitaminA","0.0");
                    intent.putExtra("vitaminC","0.0");
                    intent.putExtra("calcium","0.0");
                    intent.putExtra("iron","0.0");
                    // Starts the detail screen from the row view's own context, not the adapter's
                    // stored mContext.
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }
}

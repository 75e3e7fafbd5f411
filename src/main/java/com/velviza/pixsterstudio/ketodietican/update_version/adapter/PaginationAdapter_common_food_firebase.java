/*
 * Feeds a RecyclerView with food rows from a list of Datamodel_Firebase_common_food, plus an
 * optional progress row at the end. Binding copies each food's values into shared scratch fields,
 * then shows the name, calories, protein and fat as colored HTML, a carb figure chosen by
 * Utils.carb_type, and a label from carb_value. Tapping a row packs that food's nutrients into an
 * Intent for MainActivity_food_show and, when webrecipy is "webrecipy", finishes the hosting
 * Food_main_activity. add, addAll, update, remove, clear and clear_data notify the RecyclerView of
 * their change; setFoods does not.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Food_main_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.MainActivity_food_show;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase_common_food;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b.FullNutrient;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b.FullNutrient_;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaginationAdapter_common_food_firebase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Context context;
    private List<Datamodel_Firebase_common_food> foods;
    /**
     * When true, getItemViewType reports the last position as the LOADING row instead of a food;
     * clear and removeLoadingFooter reset it to false.
     */
    private boolean isLoadingAdded = false;
    /**
     * Scratch values overwritten on every ITEM bind, so they only hold the most recently bound
     * food and carry no per-row state.
     */
    private String fat = "0",protien = "0",calories = "0";
    private Double carb_d=0.0,fiber_d=0.0;
    private CustomSharedPreference Pref;
    /**
     * type and webrecipy are forwarded unchanged as Intent extras on click; webrecipy also decides
     * whether the host activity is finished.
     */
    private int type;
    private String webrecipy;
    private String carb;

    public PaginationAdapter_common_food_firebase(Context context, String webrecipy, int type) {
        this.context = context;
        this.foods = new ArrayList<>();
        this.webrecipy = webrecipy;
        this.type = type;
        Pref = new CustomSharedPreference(context);
        // Passes the "language" preference value and this context to Utils.setAppLocale once,
        // before any row reads string resources.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"),context);
    }

    public List<Datamodel_Firebase_common_food> getFoods() {
        return foods;
    }

    /**
     * Replaces the backing list without any notify call, so visible rows stay as they were until
     * the caller triggers a refresh.
     */
    public void setFoods(List<Datamodel_Firebase_common_food> foods) {
        this.foods = foods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // A view type other than ITEM or LOADING matches no case and null is returned.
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
        View v1 = inflater.inflate(R.layout.keto_search_food_cell, parent, false);
        viewHolder = new FoodVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        foods.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final PaginationAdapter_common_food_firebase.FoodVH foodVH = (FoodVH) holder;
                // Upper-cases only the first character and keeps the rest, e.g. "apple" becomes
                // "Apple"; the name needs at least one character for substring(0, 1) to succeed.
                foodVH.name_textview.setText(foods.get(position).getFood_name().substring(0, 1).toUpperCase() + foods.get(position).getFood_name().substring(1));

                // Carbs and fiber stay doubles for the net-carb subtraction below, while protein,
                // fat and calories go through String.valueOf and are parsed again when formatted.
                carb_d = foods.get(position).getCarbs_gram();

                protien = String.valueOf(foods.get(position).getProtein_gram());

                fat = String.valueOf(foods.get(position).getFat_gram());

                calories = String.valueOf(foods.get(position).getCalories_gram());

                fiber_d = foods.get(position).getFiber_gram();

                String s_1;

                // Calories are rounded to whole numbers and protein and fat to one decimal, e.g.
                // 52.4 calories, 0.26 protein and 3.05 fat give "52", "0.3" and roughly "3.0" or
                // "3.1" depending on binary rounding, each wrapped in its own font color.
                s_1 = "<font color=#f5a623>" + String.format("%.0f", Double.parseDouble(calories)) + "</font>" + context.getResources().getString(R.string.calories) + " | " +
                        "<font color=#36a2fa>" + String.format("%.1f", Double.parseDouble(protien)) + "g</font> " + context.getResources().getString(R.string.protein) + "| " +
                        "<font color=#2cc18d>" + String.format("%.1f", Double.parseDouble(fat)) + "g</font> " + context.getResources().getString(R.string.fats);


                foodVH.duration_textview.setText(Html.fromHtml(s_1));

                // Net carbs (carbs minus fiber) are rated against calories; e.g. 200 calories with
                // 5 g carbs and 3 g fiber gives 2 * 100 / 200 = 1.0, shown as " Very
                // low-carbohydrate", while an empty result hides the label.
                if (!carb_value(check_double(calories), (carb_d - fiber_d)).equals("")){
                    foodVH.carb_type_tv.setText(carb_value(check_double(calories), (carb_d - fiber_d)));
                    foodVH.carb_type_tv.setVisibility(View.VISIBLE);
                }else {
                    foodVH.carb_type_tv.setVisibility(View.GONE);
                }

                // "C" shows total carbs with the carbs label; any other setting shows carbs minus
                // fiber with the net-carbs label, e.g. 5.0 and 3.0 give "2.0".
                if (Utils.carb_type(context).equals("C")){
                    foodVH.calories_textview.setText(String.format("%.1f",carb_d));
                    foodVH.carb_lable_tv.setText(context.getResources().getString(R.string.carbs));
                }else{
                    foodVH.calories_textview.setText(String.format("%.1f",(carb_d - fiber_d)));
                    foodVH.carb_lable_tv.setText(context.getResources().getString(R.string.net_carbs));

                }
                break;
            // The progress row holds no data, so nothing is bound.
            case LOADING:

                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return foods == null ? 0 : foods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the last index is -1, which matches no position, so every row is ITEM
        // in that case.
        return (position == foods.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    public void add(Datamodel_Firebase_common_food r) {
        foods.add(r);
        // The new element always lands at the end, so the insert is reported at size - 1 after
        // adding.
        notifyItemInserted(foods.size() - 1);
    }

    public void addAll(List<Datamodel_Firebase_common_food> mcList) {
        // Each element goes through add, giving one insert notification per food rather than a
        // single range notification.
        for (Datamodel_Firebase_common_food mc : mcList) {
            add(mc);
        }
    }


    public void update(List<Datamodel_Firebase_common_food> mcList) {
        // Keeps the caller's list itself as the backing list and redraws everything, so later
        // changes to that list affect this adapter.
        foods = mcList;
        notifyDataSetChanged();
    }

    public void remove(Datamodel_Firebase_common_food r) {
        // indexOf uses equals, so only the first matching food is removed; a food not in the list
        // is ignored without any notification.
        int position = foods.indexOf(r);
        if (position > -1) {
            foods.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        // Removes from the front one row at a time, sending a separate removal notification for
        // each until the count reaches zero.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }

    public Datamodel_Firebase_common_food getItem(int position) {
        return foods.get(position);
    }

    public void clear_data() {
        // Empties the current list in place with one full refresh; unlike clear, the loading flag
        // is left as it was.
        foods.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds one food row's text views and opens the detail screen for the food at the row's
     * current adapter position when the row is tapped.
     */
    protected class FoodVH extends RecyclerView.ViewHolder {
        private TextView name_textview, duration_textview, calories_textview, carb_type_tv, serving_textview,carb_lable_tv;

        public FoodVH(View itemView) {
            super(itemView);
            name_textview = itemView.findViewById(R.id.name_textview);
            duration_textview = itemView.findViewById(R.id.duration_textview);
            calories_textview = itemView.findViewById(R.id.calories_textview);
            carb_type_tv = itemView.findViewById(R.id.carb_type_tv);
            serving_textview = itemView.findViewById(R.id.serving_textview);
            carb_lable_tv = itemView.findViewById(R.id.carb_lable_tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(itemView.getContext(), MainActivity_food_show.class);

                    // Every nutrient is read at the click-time adapter position. If the row has
                    // been removed and the position is no longer valid, the click is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    intent.putExtra("item_name", foods.get(getAdapterPosition()).getFood_name());
                    intent.putExtra("item_id", "");
                    intent.putExtra("brand_name", "");


                    intent.putExtra("webrecipy", webrecipy);
                    intent.putExtra("type", type);

                    // BigDecimal.valueOf keeps the shortest decimal form, so 0.333 has scale 3 and
                    // is sent as the string "0.33", while 1.5 has scale 1 and is sent unformatted;
                    // the "serving_qty" extra is therefore a String in one branch and the getter's
                    // own type in the other.
                    if (BigDecimal.valueOf(foods.get(getAdapterPosition()).getServing_q()).scale() > 2) {
                        intent.putExtra("serving_qty", String.format("%.2f", foods.get(getAdapterPosition()).getServing_q()));
                    } else {
                        intent.putExtra("serving_qty", foods.get(getAdapterPosition()).getServing_q());
                    }

                    intent.putExtra("serving_unit", String.valueOf(foods.get(getAdapterPosition()).getServing_unit()));

                    // Nutrient values are sent as strings through String.valueOf, so the receiving
                    // activity must parse them back into numbers.
                    intent.putExtra("total_fat", String.valueOf(foods.get(getAdapterPosition()).getFat_gram()));
                    intent.putExtra("cholesterol", String.valueOf(foods.get(getAdapterPosition()).getCholesterol_gram()));
                    intent.putExtra("sodium", String.valueOf(foods.get(getAdapterPosition()).getSodium_gram()));

                    intent.putExtra("calories", String.valueOf(foods.get(getAdapterPosition()).getCalories_gram()));
                    intent.putExtra("saturatedfat", String.valueOf(foods.get(getAdapterPosition()).getSaturated_fat_gram()));
                    intent.putExtra("polysaturatedfat", String.valueOf(foods.get(getAdapterPosition()).getPolyunsaturated_fat_gram()));
                    intent.putExtra("monosaturatedfat", String.valueOf(foods.get(getAdapterPosition()).getMonounsaturated_fat_gram()));
                    intent.putExtra("transfat", String.valueOf(foods.get(getAdapterPosition()).getTrans_fat_gram()));


                    intent.putExtra("carbs", String.valueOf(foods.get(getAdapterPosition()).getCarbs_gram()));
                    intent.putExtra("fiber", String.valueOf(foods.get(getAdapterPosition()).getFiber_gram()));
                    intent.putExtra("sugar", String.valueOf(foods.get(getAdapterPosition()).getSugar_gram()));
                    intent.putExtra("potassium", String.valueOf(foods.get(getAdapterPosition()).getPotassium_gram()));
                    intent.putExtra("protein", String.valueOf(foods.get(getAdapterPosition()).getProtein_gram()));

                    intent.putExtra("vitaminA", String.valueOf(foods.get(getAdapterPosition()).getVitamina_gram()));
                    intent.putExtra("vitaminC", String.valueOf(foods.get(getAdapterPosition()).getVitaminc_gram()));
                    intent.putExtra("calcium", String.valueOf(foods.get(getAdapterPosition()).getCalcium_gram()));
                    intent.putExtra("iron", String.valueOf(foods.get(getAdapterPosition()).getIron_gram()));
                    intent.putExtra("caffeine", String.valueOf(foods.get(getAdapterPosition()).getCaffeine_gram()));

                    intent.putExtra("copper", String.valueOf(foods.get(getAdapterPosition()).getCopper_gram()));
                    intent.putExtra("a_sugar", String.valueOf(foods.get(getAdapterPosition()).getA_sugar_gram()));
                    intent.putExtra("Folate", String.valueOf(foods.get(getAdapterPosition()).getFolate_gram()));
                    intent.putExtra("manganese", String.valueOf(foods.get(getAdapterPosition()).getManganese_gram()));
                    intent.putExtra("niacin", String.valueOf(foods.get(getAdapterPosition()).getNiacin_gram()));

                    intent.putExtra("pantothenic_acid", String.valueOf(foods.get(getAdapterPosition()).getPantothenic_acid_gram()));
                    intent.putExtra("phosphorus", String.valueOf(foods.get(getAdapterPosition()).getPhosphorus_gram()));
                    intent.putExtra("riboflavin", String.valueOf(foods.get(getAdapterPosition()).getRiboflavin_gram()));
                    intent.putExtra("selenium", String.valueOf(foods.get(getAdapterPosition()).getSelenium_gram()));
                    intent.putExtra("vitamin_b6", String.valueOf(foods.get(getAdapterPosition()).getVitamin_b6_gram()));

                    intent.putExtra("vitamin_b12", String.valueOf(foods.get(getAdapterPosition()).getVitamin_b12_gram()));
                    intent.putExtra("vitamin_d", String.valueOf(foods.get(getAdapterPosition()).getVitamind_gram()));
                    intent.putExtra("vitamin_e", String.valueOf(foods.get(getAdapterPosition()).getVitamine_gram()));
                    intent.putExtra("vitamin_k", String.valueOf(foods.get(getAdapterPosition()).getVitamink_gram()));
                    intent.putExtra("water", String.valueOf(foods.get(getAdapterPosition()).getWater_gram()));

                    intent.putExtra("zinc", String.valueOf(foods.get(getAdapterPosition()).getZinc_gram()));
                    intent.putExtra("vitamin_b1", String.valueOf(foods.get(getAdapterPosition()).getVitamin_b1_gram()));
                    intent.putExtra("vitamin_b2", String.valueOf(foods.get(getAdapterPosition()).getVitamin_b2_gram()));
                    intent.putExtra("vitamin_b3", String.valueOf(foods.get(getAdapterPosition()).getVitamin_b3_gram()));

                    // The detail activity is started from the row view's context, which is not
                    // necessarily the adapter's stored context.
                    itemView.getContext().startActivity(intent);

                    // In the "webrecipy" flow the adapter's context must be a Food_main_activity,
                    // otherwise the cast fails; finishing it after starting the detail screen
                    // removes it from the back stack.
                    if (webrecipy.equals("webrecipy")) {
                        Food_main_activity food_main_activity = (Food_main_activity) context;
                        food_main_activity.finish();
                    }


                }
            });
        }
    }

    /**
     * Holds the inflated progress row; it has no fields because onBindViewHolder does nothing for
     * LOADING.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    // Index of the common nutrient with the given attribute id, or -1
    private int pos(List<FullNutrient> fullNutrients, String atr) {
        List<FullNutrient> fullNutrients1 = new ArrayList<>();
        int i = 0;
        for (FullNutrient full : fullNutrients == null ? fullNutrients1 : fullNutrients) {
            // Compares the id's string form, so atr "205" matches an attribute id of 205; a null
            // list is scanned as empty and returns -1.
            if (full.getAttrId().toString().equals(atr)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    // Index of the branded nutrient with the given attribute id, or -1
    private int pos_(List<FullNutrient_> fullNutrients, String atr) {
        List<FullNutrient_> fullNutrients1 = new ArrayList<>();
        int i = 0;
        for (FullNutrient_ full : fullNutrients == null ? fullNutrients1 : fullNutrients) {
            // Same scan as pos over the other nutrient type: the first match wins and a null list
            // yields -1.
            if (full.getAttrId().toString().equals(atr)) {
                return i;
            }
            i++;
        }
        return -1;
    }




    /**
     * Normalizes the text before parsing: commas and the Arabic decimal separator become dots and
     * Arabic-Indic digits become ASCII digits, e.g. "٣,٥" parses as 3.5; unparseable text returns
     * 0.
     */
    private double check_double(String count_string) {
        double n = 0;
        try {
            n = Double.parseDouble(count_string
                    .replace(",", ".").replace("\u0660", "0").replace("\u0661", "1").replace("\u0662", "2").replace("\u0663", "3").replace("\u0664", "4")
                    .replace("\u0665", "5").replace("\u0666", "6").replace("\u0667", "7").replace("\u0668", "8").replace("\u0669", "9").replace("\u066b", "."));
        } catch (NumberFormatException nfe) {
        }
        return n;
    }

    private String carb_value(double calories, double quantity) {

        double carb = 0;
        // Net carbs per 100 calories; with zero calories the double division gives Infinity or
        // NaN, which falls through to the empty label, except negative net carbs give negative
        // Infinity and rate as very low.
        carb = ((quantity * 100 / calories));
        // Bands: under 1.5 is very low, 1.5 up to but not including 2 is low, and 2 or more, or
        // NaN, returns an empty string that hides the label; e.g. 1.7 net carbs at 100 calories
        // gives 1.7, so " Low-carbohydrate".
        if (carb < 1.5) {
            return " Very low-carbohydrate";
        } else if (carb >= 1.5 && carb < 2) {
            return " Low-carbohydrate";
        } else {
            return "";
        }
    }


}

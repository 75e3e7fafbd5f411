/*
 * Feeds a RecyclerView with food search results. Each list entry is a Branded or Common item, or a
 * DatamodelApiVersion1 placeholder used as a loading footer. onBindViewHolder pulls serving size,
 * calories and nutrients by attribute id through pos or pos_, normalizes numbers with
 * check_double, and fills a FoodVH row with a name, an emoji icon, a colored macro line, a carb
 * figure and an optional carb-level label from carb_value. Tapping a row builds an Intent for
 * MainActivity_food_show that carries the food's nutrients as String extras. Callers page data in
 * with add or addAll and bracket each page load with addLoadingFooter and removeLoadingFooter, so
 * the placeholder stays last.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Food_main_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.MainActivity_food_show;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.DatamodelApiVersion1;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b.Branded;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b.Common;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b.FullNutrient;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b.FullNutrient_;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaginationAdapter_common extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds Branded, Common and placeholder DatamodelApiVersion1 objects side by side, so the
     * binding and click code test the runtime type with instanceof. add, remove and clear_data
     * change the list in place; only update and setFoods replace it.
     */
    private List<Object> foods;
    private Context context;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. LOADING is used only for the last position, and only while isLoadingAdded
     * is true.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * Scratch values shared by all rows rather than locals. Each bind branch resets them to zero
     * first, because a food that lacks one of the nutrient ids would otherwise show the value left
     * from the previously bound row. Carbs and fiber stay doubles for the subtraction, while the
     * others are Strings that pass through check_double before formatting.
     */
    private Double carb_d = 0.0, fiber_d = 0.0;
    private String fat = "0", protien = "0", calories = "0";
    private String carb;
    private boolean isLoadingAdded = false;
    /**
     * Passed unchanged into every detail Intent. A webrecipy equal to "webrecipy" also makes a
     * click finish the hosting activity after the detail screen starts.
     */
    private String webrecipy,insta_recipe;
    /**
     * Forwarded as the int extra "type" on each click and not read anywhere else in this adapter.
     */
    private int type;
    /**
     * Read only in the constructor, to look up the stored "language" value.
     */
    private CustomSharedPreference Pref;

    /**
     * Applies the locale stored under "language" through Utils.setAppLocale once, at construction,
     * so it runs before the first row is inflated or bound. The list starts empty and is filled
     * later through add, addAll or update.
     */
    public PaginationAdapter_common(Context context, String webrecipy,int type,String insta_recipe) {
        this.context = context;
        foods = new ArrayList<>();
        this.webrecipy = webrecipy;
        this.insta_recipe=insta_recipe;
        this.type=type;
        Pref = new CustomSharedPreference(context);
        String lang=Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(lang,context);
    }

    /**
     * Returns the live list, not a copy, so changes made through it skip the notify calls and the
     * RecyclerView is not told about them.
     */
    public List<Object> getFoods() {
        return foods;
    }

    /**
     * Swaps the backing list without any notify call, unlike update. The caller has to trigger a
     * refresh itself before the new rows appear.
     */
    public void setFoods(List<Object> foods) {
        this.foods = foods;
    }

    /**
     * getItemViewType produces only ITEM or LOADING, so the switch covers every type this adapter
     * hands out. ITEM rows use keto_search_food_cell, and LOADING rows use item_progress, which is
     * never bound.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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

    /**
     * Inflates the food row without attaching it to the parent, since RecyclerView attaches it
     * itself. It then wraps the row in a FoodVH, whose constructor looks up the views and installs
     * the click listener.
     */
    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.keto_search_food_cell, parent, false);
        viewHolder = new FoodVH(v1);
        return viewHolder;
    }

    /**
     * Only ITEM rows are bound. The two branches follow one pattern but take calories from
     * different places: Branded reads getNfCalories and searches with pos_, while Common takes
     * attribute id 208 from its nutrient list through pos. An ITEM row whose object is neither
     * type, such as a placeholder that is no longer last, sets no views and keeps whatever the
     * recycled view last showed.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Object result = foods.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                if (result instanceof Branded) {
                    FoodVH foodVH = (FoodVH) holder;

                    carb_d = 0.0;
                    fat = "0";
                    protien = "0";
                    calories = "0";
                    fiber_d=0.0;
                    // Defaults used when the quantity or unit checks fail. In that case the
                    // serving line still reads "0.0" with an empty unit.
                    String serving_qty="0.0", serving_unit="";
                    if(Utils.check_null_string(String.valueOf(((Branded) result).getServingQty()))){
                        BigDecimal bd = BigDecimal.valueOf(((Branded) result).getServingQty());

                        // BigDecimal.valueOf uses the double's shortest decimal text, so scale
                        // counts its decimal places. 0.333 has scale 3 and is printed as "0.33",
                        // while 1.5 has scale 1 and stays "1.5". String.format follows the default
                        // locale, which may write a comma or other digits; check_double later
                        // turns the text back into a number.
                        if(bd.scale() > 2) {
                            serving_qty = String.format("%.2f", ((Branded) result).getServingQty());
                        }else {
                            serving_qty = String.valueOf(((Branded) result).getServingQty());
                        }

                    }
                    if(Utils.check_null_string(String.valueOf(((Branded) result).getServingUnit()))){
                        serving_unit=String.valueOf(((Branded) result).getServingUnit());
                    }
                    if (Utils.check_null_string(result.getClass().getName())) {
                        // Upper-cases only the first character, so "greek yogurt" becomes "Greek
                        // yogurt", and the same capitalized text drives the emoji lookup. An empty
                        // food name makes substring(0, 1) throw, so a non-empty name is required.
                        String value = ((Branded) result).getFoodName().substring(0, 1).toUpperCase()+((Branded) result).getFoodName().substring(1);
                        seticon(value,foodVH);
                        foodVH.name_textview.setText(value);
                    }
                    // With a brand, the line reads the brand name followed by ", 1.5 cup"; without
                    // one, it shows only quantity and unit. Passing serving_qty through
                    // check_double prints it as a Java double, so "0,33" from a comma locale shows
                    // as 0.33.
                    if (Utils.check_null_string(((Branded) result).getBrandName())) {
                        foodVH.serving_textview.setText(((Branded) result).getBrandName()+", "+check_double(serving_qty) + " " + serving_unit);
                    }else {
                        foodVH.serving_textview.setText(check_double(serving_qty) + " " + serving_unit);
                    }

                    // Branded calories come straight from getNfCalories. They are later parsed
                    // with Double.parseDouble, which, unlike check_double, accepts only plain
                    // numeric text, so this branch needs a non-null numeric calorie value.
                    calories = String.valueOf(((Branded) result).getNfCalories());
                    // Each nutrient is looked up by attribute id: 205 goes into carb_d, 203 into
                    // protien, 204 into fat and 291 into fiber_d. pos_ returns -1 when an id is
                    // absent, and the field then keeps the zero set above. pos_ runs twice per
                    // nutrient, once for the test and once for the index, and each call scans the
                    // list from the start.
                    if(pos_(((Branded) foods.get(position)).getFullNutrients(),"205")!=-1) {
                        carb_d = ((Branded) foods.get(position)).getFullNutrients().get(pos_(((Branded) foods.get(position)).getFullNutrients(),"205")).getValue();
                    }
                    if(pos_(((Branded) foods.get(position)).getFullNutrients(),"203")!=-1) {
                        protien = String.valueOf(((Branded) foods.get(position)).getFullNutrients().get(pos_(((Branded) foods.get(position)).getFullNutrients(),"203")).getValue());
                    }
                    if(pos_(((Branded) foods.get(position)).getFullNutrients(),"204")!=-1) {
                        fat = String.valueOf(((Branded) foods.get(position)).getFullNutrients().get(pos_(((Branded) foods.get(position)).getFullNutrients(),"204")).getValue());
                    }
                    if(pos_(((Branded) foods.get(position)).getFullNutrients(),"291")!=-1) {
                        fiber_d = ((Branded) foods.get(position)).getFullNutrients().get(pos_(((Branded) foods.get(position)).getFullNutrients(),"291")).getValue();
                    }
                    // Builds an HTML snippet in which only the numbers and their "g" suffix are
                    // colored, rendered by Html.fromHtml. Calories are rounded to whole numbers,
                    // protein and fat to one decimal: 152.6, 3.26 and 8 become "153", "3.3g" and
                    // "8.0g", each followed by the localized cal, protein and fats labels.
                    String formattedString = "<font color=#f5a623>" +  String.format("%.0f", check_double(calories)) + " </font>"+context.getResources().getString(R.string.cal)+" | <font color=#36a2fa>" + String.format("%.1f", check_double(protien))+"g</font> "+context.getResources().getString(R.string.protein)+" | <font color=#2cc18d>" +  String.format("%.1f", check_double(fat)) + "g</font> "+context.getResources().getString(R.string.fats);
                    foodVH.duration_textview.setText(Html.fromHtml(formattedString));

                    // Utils.carb_type decides the figure. "C" shows total carbs under the carbs
                    // label; any other value shows carbs minus fiber under the net carbs label.
                    // With 12.0 g carbs and 4.0 g fiber, that gives "12.0" or "8.0".
                    if (Utils.carb_type(context).equals("C")) {
                        foodVH.calories_textview.setText(String.format("%.1f",carb_d));
                        foodVH.carb_lable_tv.setText(context.getResources().getString(R.string.carbs));
                    } else {
                        foodVH.calories_textview.setText(String.format("%.1f",carb_d - fiber_d));
                        foodVH.carb_lable_tv.setText(context.getResources().getString(R.string.net_carbs));
                    }

                    //Carb type text here
                    carb=carb_value(Double.parseDouble(calories),carb_d-fiber_d);
                    // The carb-level label always uses net carbs (carb_d minus fiber_d), whichever
                    // mode the figure above shows. An empty result from carb_value sets the view
                    // to GONE, so it takes no space in the row.
                    if(!carb.equals("")){
                        // Calls carb_value again with the same arguments, which returns the same
                        // string already held in carb.
                        foodVH.carb_type_tv.setText(carb_value(Double.parseDouble(calories),carb_d - fiber_d));
                        foodVH.carb_type_tv.setVisibility(View.VISIBLE);
                    }else {
                        foodVH.carb_type_tv.setVisibility(View.GONE);
                    }

                } else  if (result instanceof Common) {
                    // Common rows use the layout and steps of the Branded branch, but they have no
                    // brand, read their nutrient list through pos, and take calories from
                    // attribute id 208 instead of a dedicated field.
                    FoodVH foodVH = (FoodVH) holder;

                    carb_d = 0.0;
                    fat = "0";
                    protien = "0";
                    calories = "0";
                    fiber_d=0.0;

                    String serving_qty="0.0", serving_unit="";
                    if(Utils.check_null_string(String.valueOf(((Common) result).getServingQty()))){
                        BigDecimal bd = BigDecimal.valueOf(((Common) result).getServingQty());

                        if(bd.scale() > 2) {
                            serving_qty = String.format("%.2f", ((Common) result).getServingQty());
                        }else {
                            serving_qty = String.valueOf(((Common) result).getServingQty());
                        }

                    }
                    if(Utils.check_null_string(String.valueOf(((Common) result).getServingUnit()))){
                        serving_unit=String.valueOf(((Common) result).getServingUnit());
                    }

                    // The name is capitalized twice with the same expression, once for the text
                    // and once for the emoji lookup. An empty food name makes substring throw here
                    // too.
                    if (Utils.check_null_string(result.getClass().getName())) {
                        foodVH.name_textview.setText(((Common) result).getFoodName().substring(0, 1).toUpperCase()+((Common) result).getFoodName().substring(1));
                        String value = ((Common) result).getFoodName().substring(0, 1).toUpperCase()+((Common) result).getFoodName().substring(1);
                        seticon(value,foodVH);
                    }
                     // Looked up once and reused, so calories stay "0" when id 208 is missing.
                     final  int  pos=pos(((Common) result).getFullNutrients(),"208");

                    // Common rows show only quantity and unit, never a brand prefix.
                    foodVH.serving_textview.setText(check_double(serving_qty) + " " + serving_unit);

                    // The calorie value is already rounded to a whole number here, so check_double
                    // has to read back the locale-formatted text. If the default locale writes
                    // Arabic-Indic digits, check_double maps them back, so "١٥٣" returns as 153.0.
                    if (pos != -1){
                        calories = String.format("%.0f", check_double(String.valueOf(((Common) result).getFullNutrients().get(pos).getValue())));

                    }
                    // Same ids as the Branded branch, read into the same fields through pos
                    // instead of pos_. Absent ids leave the zeros set at the start of this branch.
                    if(pos(((Common) foods.get(position)).getFullNutrients(),"205")!=-1) {
                        carb_d = ((Common) foods.get(position)).getFullNutrients().get(pos(((Common) foods.get(position)).getFullNutrients(),"205")).getValue();
                    }
                   if(pos(((Common) foods.get(position)).getFullNutrients(),"203")!=-1) {
                        protien = String.valueOf(((Common) foods.get(position)).getFullNutrients().get(pos(((Common) foods.get(position)).getFullNutrients(),"203")).getValue());
                    }
                   if(pos(((Common) foods.get(position)).getFullNutrients(),"204")!=-1) {
                        fat = String.valueOf(((Common) foods.get(position)).getFullNutrients().get(pos(((Common) foods.get(position)).getFullNutrients(),"204")).getValue());
                    }
                   if(pos(((Common) foods.get(position)).getFullNutrients(),"291")!=-1) {
                        fiber_d = ((Common) foods.get(position)).getFullNutrients().get(pos(((Common) foods.get(position)).getFullNutrients(),"291")).getValue();
                    }

                    // Same markup as the Branded row. Calories were already rounded above, so the
                    // second "%.0f" leaves them unchanged.
                    String formattedString = "<font color=#f5a623>" +  String.format("%.0f", check_double(calories)) + " </font>"+context.getResources().getString(R.string.cal)+" | <font color=#36a2fa>" + String.format("%.1f", check_double(protien))+"g</font> "+context.getResources().getString(R.string.protein)+" | <font color=#2cc18d>" +  String.format("%.1f", check_double(fat)) + "g</font> "+context.getResources().getString(R.string.fats);
                    foodVH.duration_textview.setText(Html.fromHtml(formattedString));

                    //Carb type text here
                    carb=carb_value(check_double(calories),carb_d-fiber_d);
                    // Unlike the Branded branch, calories go through check_double here, so a
                    // non-numeric calorie string counts as 0.0 instead of throwing. With zero
                    // calories, the division in carb_value yields an infinity or NaN, and the
                    // label then depends on the sign of the net carbs.
                    if(!carb.equals("")){
                        foodVH.carb_type_tv.setText(carb_value(check_double(calories),carb_d - fiber_d));
                        foodVH.carb_type_tv.setVisibility(View.VISIBLE);
                    }else {
                        foodVH.carb_type_tv.setVisibility(View.GONE);
                    }

                    // Set after the label here but before it in the Branded branch. The two views
                    // are independent, so the order does not change what is shown.
                    if (Utils.carb_type(context).equals("C")) {
                        foodVH.calories_textview.setText(String.format("%.1f",carb_d));
                        foodVH.carb_lable_tv.setText(context.getResources().getString(R.string.carbs));
                    } else {
                        foodVH.calories_textview.setText(String.format("%.1f",carb_d - fiber_d));
                        foodVH.carb_lable_tv.setText(context.getResources().getString(R.string.net_carbs));
                    }

                }
                break;
            // Placeholder rows keep the progress layout as inflated and need no binding.
            case LOADING:
//                Do nothing
                break;
        }
    }

    /**
     * Shows an emoji for the food name in the icon view: the found emoji when Utils.searchForEmoji
     * returns text, otherwise a fixed default. A null result and an empty result get two slightly
     * different default strings. Every lookup is logged at warning level with the name and the
     * result.
     */
    private void seticon(String value,FoodVH food_vh) {
        String emj=Utils.searchForEmoji(context,value);
        Log.w("emjname",value+" "+emj );
        if(emj==null){
            emj="\uD83C\uDF7D\uFE0F\uFE0F";
            food_vh.icon_food.setText(emj);
        }else if(emj.equals("")){
            food_vh.icon_food.setText("\uD83C\uDF7D\uFE0F");
        }else {
            food_vh.icon_food.setText(emj);
        }

    }


    /**
     * A null list counts as empty here. getItemViewType and the add and remove methods use foods
     * directly, so they need a non-null list.
     */
    @Override
    public int getItemCount() {
        return foods == null ? 0 : foods.size();
    }

    /**
     * Only the last position can be LOADING, and only while isLoadingAdded is true, so a list of
     * three with the footer gives ITEM, ITEM, LOADING. If items are appended after
     * addLoadingFooter without removing the footer first, the placeholder is no longer last and is
     * bound as an ITEM that matches neither branch.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == foods.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends at the end and reports that single new index: a list of 4 becomes 5, and
     * notifyItemInserted(4) is sent.
     */
    public void add(Object r) {
        foods.add(r);
        notifyItemInserted(foods.size() - 1);
    }

    /**
     * Adds one element at a time, so the RecyclerView receives one insertion event per element. An
     * empty input list changes nothing.
     */
    public void addAll(List<Object> moveResults) {
        for (Object result : moveResults) {
            add(result);
        }
    }

    /**
     * Replaces the list reference, not its contents, so later add and clear_data calls modify the
     * caller's list object. notifyDataSetChanged makes every visible row rebind, and the loading
     * flag is left as it was.
     */
    public void update(List<Object> results) {
        this.foods = results;
        notifyDataSetChanged();
    }

    /**
     * Same as addAll but typed for DatamodelApiVersion1 lists. Such objects match neither Branded
     * nor Common, so their rows bind no data unless one of them sits last while the footer flag is
     * set.
     */
    public void addAll_data(List<DatamodelApiVersion1> moveResults) {
        for (DatamodelApiVersion1 result : moveResults) {
            add(result);
        }
    }

    /**
     * Removes the first element equal to r and reports that index. An object not in the list is
     * ignored and no event is sent.
     */
    public void remove(Object r) {
        int position = foods.indexOf(r);
        if (position > -1) {
            foods.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the loading flag first, then removes from the front one element at a time, so each
     * removal is reported separately. The loop ends because every pass shrinks the list by one,
     * and with a null list getItemCount is 0 and nothing happens.
     */
    public void clear() {

        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * The placeholder is counted too, so a list holding only the loading footer is not empty.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * Sets the flag before adding, so getItemViewType already reports LOADING when the inserted
     * last row is created. An empty DatamodelApiVersion1 serves as the placeholder. Calling this
     * twice adds two placeholders, and only the last shows as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new DatamodelApiVersion1());
    }

    /**
     * Removes whatever element is last, assuming it is the placeholder, so this has to run before
     * the next page is appended. The flag is cleared even when the list was empty or the flag was
     * already false.
     */
    public void removeLoadingFooter() {
        if (isLoadingAdded && !foods.isEmpty()) {
            int position = foods.size() - 1;
            foods.remove(position);
            notifyItemRemoved(position);
        }
        isLoadingAdded = false;
    }

    /**
     * Indexes the list directly; a position outside the list throws IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return foods.get(position);
    }


    /**
     * Row holder for food items. View lookups happen once per inflated row and are reused on every
     * rebind. The click listener reads its position at click time, so it follows the row's current
     * item after the list changes.
     */
    protected class FoodVH extends RecyclerView.ViewHolder {
        private TextView name_textview;
        private TextView duration_textview;
        private TextView calories_textview;
        private TextView carb_type_tv;
        private TextView serving_textview;
        private TextView carb_lable_tv;
        private TextView icon_food;

        public FoodVH(View itemView) {
            super(itemView);

            // Every view, including the icon, is cast to TextView, which is why seticon writes an
            // emoji string rather than setting an image.
            name_textview = (TextView) itemView.findViewById(R.id.name_textview);
            duration_textview = (TextView) itemView.findViewById(R.id.duration_textview);
            calories_textview = (TextView) itemView.findViewById(R.id.calories_textview);
            carb_type_tv = (TextView) itemView.findViewById(R.id.carb_type_tv);
            serving_textview = (TextView) itemView.findViewById(R.id.serving_textview);
            carb_lable_tv= (TextView) itemView.findViewById(R.id.carb_lable_tv);
            icon_food= (TextView) itemView.findViewById(R.id.icon_food);


            // Builds the detail Intent: shared extras first, then one String extra for each
            // nutrient id that is present, so a missing id leaves its key out of the Intent.
            // getAdapterPosition returns -1 for a row no longer in the adapter, and foods.get(-1)
            // then throws into the catch below.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception while building or starting the intent is logged, and a tap
                    // on a bad row does nothing else.
                    try {


                        // The position is fetched again for every access.
                        // foods.get(getAdapterPosition()) keeps resolving to the same element as
                        // long as the list does not change during the click.
                        if (foods.get(getAdapterPosition()) instanceof Branded) {
                            Intent item_ = new Intent(itemView.getContext(), MainActivity_food_show.class);

                            // Kept for the emoji lookup at the end. It is the raw name, not the
                            // capitalized text shown in the row.
                            String value_name = ((Branded) foods.get(getAdapterPosition())).getFoodName();
                            item_.putExtra("item_name", ((Branded) foods.get(getAdapterPosition())).getFoodName());
                            // Branded items pass their getNixItemId and brand name; Common items
                            // send empty strings for both keys instead.
                            item_.putExtra("item_id", String.valueOf(((Branded) foods.get(getAdapterPosition())).getNixItemId()));
                            item_.putExtra("brand_name", ((Branded) foods.get(getAdapterPosition())).getBrandName());
                            item_.putExtra("webrecipy", webrecipy);
                            item_.putExtra("insta_recipe",insta_recipe);
                            item_.putExtra("type", type);

                            // Same two-decimal rule as the row text, so 0.6667 becomes "0.67".
                            // Here the formatted value is sent without check_double, so a locale
                            // comma stays in the extra.
                            BigDecimal bd = BigDecimal.valueOf(((Branded) foods.get(getAdapterPosition())).getServingQty());

                            if(bd.scale() > 2) {
                                item_.putExtra("serving_qty", String.format("%.2f", ((Branded) foods.get(getAdapterPosition())).getServingQty()));
                            }else {
                                item_.putExtra("serving_qty", String.valueOf(((Branded) foods.get(getAdapterPosition())).getServingQty()));
                            }
                            item_.putExtra("serving_unit", ((Branded) foods.get(getAdapterPosition())).getServingUnit());
                            // Branded calories are always sent as "calories"; Common items send
                            // them only when id 208 is present.
                            item_.putExtra("calories", String.valueOf(((Branded) foods.get(getAdapterPosition())).getNfCalories()));

                            // Each nutrient follows the same pattern: test pos_ for the id, look
                            // it up again, and send String.valueOf of its value. For example, a
                            // value of 9.5 under id 204 becomes the extra total_fat with "9.5".
                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"204")!=-1) {
                                item_.putExtra("total_fat", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"204")).getValue()));
                            }
                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"606")!=-1) {
                                item_.putExtra("saturatedfat", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"606")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"601")!=-1) {
                                item_.putExtra("cholesterol", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"601")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"307")!=-1) {
                                item_.putExtra("sodium", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"307")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"646")!=-1) {
                                item_.putExtra("polysaturatedfat", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"646")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"645")!=-1) {
                                item_.putExtra("monosaturatedfat", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"645")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"605")!=-1) {
                                item_.putExtra("transfat", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"605")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"205")!=-1) {
                                item_.putExtra("carbs", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"205")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"291")!=-1) {
                                item_.putExtra("fiber", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"291")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"269")!=-1) {
                                item_.putExtra("sugar", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"269")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"306")!=-1) {
                                item_.putExtra("potassium", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"306")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"203")!=-1) {
                                item_.putExtra("protein", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"203")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"318")!=-1) {
                                item_.putExtra("vitaminA", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"318")).getValue()));
                            }
                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"401")!=-1) {
                                item_.putExtra("vitaminC", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"401")).getValue()));
                                // Logs the vitaminC value at debug level in addition to sending
                                // it.
                                Log.d("test_user", "onClick: "+String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"401")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"301")!=-1) {
                                item_.putExtra("calcium", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"301")).getValue()));

                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"303")!=-1) {
                                item_.putExtra("iron", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"303")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"262")!=-1) {
                                item_.putExtra("caffeine", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"262")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"312")!=-1) {
                                item_.putExtra("copper", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"312")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"539")!=-1) {
                                item_.putExtra("a_sugar", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"539")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"417")!=-1) {
                                item_.putExtra("Folate", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"417")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"315")!=-1) {
                                item_.putExtra("manganese", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"315")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"406")!=-1) {
                                item_.putExtra("niacin", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"406")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"410")!=-1) {
                                item_.putExtra("pantothenic_acid", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"410")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"305")!=-1) {
                                item_.putExtra("phosphorus", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"305")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"405")!=-1) {
                                item_.putExtra("riboflavin", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"405")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"317")!=-1) {
                                item_.putExtra("selenium", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"317")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"415")!=-1) {
                                item_.putExtra("vitamin_b6", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"415")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"418")!=-1) {
                                item_.putExtra("vitamin_b12", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"418")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"324")!=-1) {
                                item_.putExtra("vitamin_d", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"324")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"323")!=-1) {
                                item_.putExtra("vitamin_e", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"323")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"430")!=-1) {
                                item_.putExtra("vitamin_k", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"430")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"255")!=-1) {
                                item_.putExtra("water", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"255")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"309")!=-1) {
                                item_.putExtra("zinc", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"309")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"404")!=-1) {
                                item_.putExtra("vitamin_b1", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"404")).getValue()));
                            }

                            // Ids 405 and 406 are each sent twice, under riboflavin and vitamin_b2
                            // and under niacin and vitamin_b3, with the same value each time.
                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"405")!=-1) {
                                item_.putExtra("vitamin_b2", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"405")).getValue()));
                            }

                            if(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"406")!=-1) {
                                item_.putExtra("vitamin_b3", String.valueOf(((Branded) foods.get(getAdapterPosition())).getFullNutrients().get(pos_(((Branded) foods.get(getAdapterPosition())).getFullNutrients(),"406")).getValue()));
                            }


                            // The emoji extra is chosen like the row icon, except that null and
                            // empty results both send the same default string.
                            String emj=Utils.searchForEmoji(context,value_name);
                            if(emj==null){
                                item_.putExtra("emoji", "\uD83C\uDF7D\uFE0F\uFE0F");
                            }else if(emj.equals("")){
                                item_.putExtra("emoji", "\uD83C\uDF7D\uFE0F\uFE0F");
                            }else {
                                item_.putExtra("emoji", emj);
                            }
                            // startActivity runs before the optional finish below, so the detail
                            // screen is launched while the host activity is still running.
                            itemView.getContext().startActivity(item_);
                            // When the adapter was created with "webrecipy", the hosting
                            // Food_main_activity is finished after the detail screen starts. The
                            // context must be that activity, or the cast throws, and the catch
                            // below logs the error.
                            if (webrecipy.equals("webrecipy")) {
                                ((Food_main_activity) context).finish();
                            }
                        } else if (foods.get(getAdapterPosition()) instanceof Common){
                            Intent item_ = new Intent(itemView.getContext(), MainActivity_food_show.class);

                            item_.putExtra("item_name", ((Common) foods.get(getAdapterPosition())).getFoodName());
                            // Empty strings rather than omitted extras, so both keys are present
                            // for Common items too.
                            item_.putExtra("item_id", "");
                            item_.putExtra("brand_name", "");
                            item_.putExtra("webrecipy", webrecipy);
                            item_.putExtra("insta_recipe",insta_recipe);
                            item_.putExtra("type", type);

                            String value_name = ((Common) foods.get(getAdapterPosition())).getFoodName();

                            BigDecimal bd = BigDecimal.valueOf(((Common) foods.get(getAdapterPosition())).getServingQty());

                            if(bd.scale() > 2) {
                                item_.putExtra("serving_qty", String.format("%.2f", ((Common) foods.get(getAdapterPosition())).getServingQty()));
                            }else {
                                item_.putExtra("serving_qty", String.valueOf(((Common) foods.get(getAdapterPosition())).getServingQty()));
                            }

                            Log.d("keto_measurement", " common Adapter onClick: serving_weight_grams_api :" + String.valueOf(((Common) foods.get(getAdapterPosition())).getServingWeightGrams()));
                            // Logged at debug level and then sent. Branded clicks send no
                            // serving_weight_grams_api extra at all.
                            item_.putExtra("serving_weight_grams_api", String.valueOf(((Common) foods.get(getAdapterPosition())).getServingWeightGrams()));
                            item_.putExtra("serving_unit", ((Common) foods.get(getAdapterPosition())).getServingUnit());
                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"204")!=-1) {
                                item_.putExtra("total_fat", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"204")).getValue()));
                            }
                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"601")!=-1) {
                                item_.putExtra("cholesterol", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"601")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"307")!=-1) {
                                item_.putExtra("sodium", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"307")).getValue()));
                            }

                            // For Common items, calories come from id 208 here at full precision,
                            // while the row showed them rounded to a whole number.
                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"208")!=-1) {
                                item_.putExtra("calories", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"208")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"606")!=-1) {
                                item_.putExtra("saturatedfat", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"606")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"646")!=-1) {
                                item_.putExtra("polysaturatedfat", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"646")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"645")!=-1) {
                                item_.putExtra("monosaturatedfat", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"645")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"605")!=-1) {
                                item_.putExtra("transfat", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"605")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"205")!=-1) {
                                item_.putExtra("carbs", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"205")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"291")!=-1) {
                                item_.putExtra("fiber", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"291")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"269")!=-1) {
                                item_.putExtra("sugar", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"269")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"306")!=-1) {
                                item_.putExtra("potassium", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"306")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"203")!=-1) {
                                item_.putExtra("protein", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"203")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"318")!=-1) {
                                item_.putExtra("vitaminA", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"318")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"401")!=-1) {
                                Log.d("test_user", "onClick: "+String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"401")).getValue()));

                                item_.putExtra("vitaminC", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"401")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"301")!=-1) {
                                item_.putExtra("calcium", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"301")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"303")!=-1) {
                                item_.putExtra("iron", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"303")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"262")!=-1) {
                                item_.putExtra("caffeine", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"262")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"312")!=-1) {
                                item_.putExtra("copper", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"312")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"539")!=-1) {
                                item_.putExtra("a_sugar", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"539")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"417")!=-1) {
                                item_.putExtra("Folate", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"417")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"315")!=-1) {
                                item_.putExtra("manganese", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"315")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"406")!=-1) {
                                item_.putExtra("niacin", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"406")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"410")!=-1) {
                                item_.putExtra("pantothenic_acid", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"410")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"305")!=-1) {
                                item_.putExtra("phosphorus", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"305")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"405")!=-1) {
                                item_.putExtra("riboflavin", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"405")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"317")!=-1) {
                                item_.putExtra("selenium", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"317")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"415")!=-1) {
                                item_.putExtra("vitamin_b6", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"415")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"418")!=-1) {
                                item_.putExtra("vitamin_b12", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"418")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"324")!=-1) {
                                item_.putExtra("vitamin_d", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"324")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"323")!=-1) {
                                item_.putExtra("vitamin_e", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"323")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"430")!=-1) {
                                item_.putExtra("vitamin_k", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"430")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"255")!=-1) {
                                item_.putExtra("water", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"255")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"309")!=-1) {
                                item_.putExtra("zinc", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"309")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"404")!=-1) {
                                item_.putExtra("vitamin_b1", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"404")).getValue()));
                            }

                            // As in the Branded branch, ids 405 and 406 also go out under
                            // vitamin_b2 and vitamin_b3.
                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"405")!=-1) {
                                item_.putExtra("vitamin_b2", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"405")).getValue()));
                            }

                            if(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"406")!=-1) {
                                item_.putExtra("vitamin_b3", String.valueOf(((Common) foods.get(getAdapterPosition())).getFullNutrients().get(pos(((Common) foods.get(getAdapterPosition())).getFullNutrients(),"406")).getValue()));
                            }


                            // Same emoji rule as the Branded click: null and empty results both
                            // send the default string.
                            String emj=Utils.searchForEmoji(context,value_name);
                            if(emj==null){
                                item_.putExtra("emoji", "\uD83C\uDF7D\uFE0F\uFE0F");
                            }else if(emj.equals("")){
                                item_.putExtra("emoji", "\uD83C\uDF7D\uFE0F\uFE0F");
                            }else {
                                item_.putExtra("emoji", emj);
                            }
                            itemView.getContext().startActivity(item_);
                            if (webrecipy.equals("webrecipy")) {
                                ((Food_main_activity) context).finish();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("PaginationAdapter_common", "Could not open food details", e);
                    }
                }
            });


        }
    }


    /**
     * Holder for the footer row. It keeps no view references because the progress layout is never
     * bound.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }


        /**
         * Empties the current list in place, so a list passed in through update or setFoods is
         * emptied as well. The loading flag is reset too.
         */
        public void clear_data() {
        isLoadingAdded = false;

        // One notifyDataSetChanged covers the whole removal, instead of the one removal event per
        // item that clear sends.
        foods.clear();
        notifyDataSetChanged();

    }

    // Index of the nutrient with the given attribute id, or -1 if absent
    private int pos(List<FullNutrient> fullNutrients,String value) {
        // A null list is scanned as empty and yields -1. The first element whose id text equals
        // value wins, so ids 203, 204, 205 searched for "205" give index 2. getAttrId must be
        // non-null, since toString is called on it.
        List<FullNutrient> inflowInfo = fullNutrients == null ? new ArrayList<FullNutrient>() : fullNutrients;
        int k=0;

        for (FullNutrient inflowInfolist : inflowInfo) {
            if (inflowInfolist.getAttrId().toString().equals(value))
                return k;
            k++;
        }
        return -1;
    }
    /**
     * Same search as pos, for the FullNutrient_ lists of Branded items. List<FullNutrient> and
     * List<FullNutrient_> are unrelated types, so each needs its own method.
     */
    private int pos_(List<FullNutrient_> fullNutrients,String value) {
        List<FullNutrient_> inflowInfo = fullNutrients == null ? new ArrayList<FullNutrient_>() : fullNutrients;
        int k=0;

        for (FullNutrient_ inflowInfolist : inflowInfo) {
            if (inflowInfolist.getAttrId().toString().equals(value))
                return k;
            k++;
        }
        return -1;
    }

    /**
     * Turns formatted or localized number text into a double, returning 0.0 when the text still
     * cannot be parsed, as with "abc". Only NumberFormatException is caught, so a null argument
     * throws NullPointerException from replace.
     */
    private double check_double(String value) {

        double value_d = 0.0;
        try {
            String value1 = value;

            // The comma becomes a decimal point first, so "8,5" parses as 8.5. Text with both a
            // grouping comma and a point, such as "1,234.5", turns into "1.234.5" and falls back
            // to 0.0.
            value1 = value1.replace(",", ".");
            // Arabic-Indic digits and the Arabic decimal separator are mapped to their ASCII
            // forms, so "١٢٫٥" becomes "12.5" and parses as 12.5.
            value1 = value1.replace("٠", "0");
            value1 = value1.replace("١", "1");
            value1 = value1.replace("٢", "2");
            value1 = value1.replace("٣", "3");
            value1 = value1.replace("٤", "4");
            value1 = value1.replace("٥", "5");
            value1 = value1.replace("٦", "6");
            value1 = value1.replace("٧", "7");
            value1 = value1.replace("٨", "8");
            value1 = value1.replace("٩", "9");
            value1 = value1.replace("٫", ".");

            // Double.parseDouble trims surrounding whitespace and accepts forms such as "NaN" and
            // "1e3", so those pass through as numbers rather than falling back to 0.0.
            value_d = Double.parseDouble(value1);

            return value_d;
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * Labels a food by its carb grams per calorie, scaled by 100. A ratio below 1.5 gives " Very
     * low-carbohydrate", from 1.5 up to but not including 2 gives " Low-carbohydrate", and
     * anything higher gives an empty string, which callers treat as no label. Both labels carry a
     * leading space and are fixed English text, not string resources.
     */
    private String carb_value(double emumber,double carbs){
       String result="";
        // Worked examples: 2 g net carbs and 150 calories give 200 / 150 = 1.33, very low; 2.7 g
        // and 150 give 1.8, low; 3 g and 100 give 3.0, no label. With zero calories, positive
        // carbs give Infinity and zero carbs give NaN; both fail every comparison and produce no
        // label.
        double per=(carbs*100)/emumber;
        // A negative ratio also falls below 1.5 and is labeled very low. That happens when fiber
        // exceeds carbs, and with zero calories it becomes -Infinity.
        if(per<1.5){
            result= " Very low-carbohydrate";
        }else if(per>=1.5&&per<2) {
            result= " Low-carbohydrate";
        }
        return result;
    }

}

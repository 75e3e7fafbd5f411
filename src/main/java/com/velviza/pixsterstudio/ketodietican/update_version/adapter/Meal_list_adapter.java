/*
 * Shows a list of saved meals as RecyclerView rows, each with its name, a carb figure, its
 * ingredients, a coloured calories, protein and fat line and an emoji. Rows are built in
 * onCreateViewHolder and filled in onBindViewHolder. Each Myview holder adds two listeners. A long
 * press opens a full-screen popup whose edit and delete options send the row's adapter position to
 * the meal_edit_delete_interface callback. A tap copies every nutrient of the meal into string
 * extras and starts MainActivity_food_show. update swaps in a new list, while removeAt changes the
 * held list in place.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.MainActivity_food_show;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Interface.meal_edit_delete_interface;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_Meal;

import java.util.ArrayList;
import java.util.List;

public class Meal_list_adapter extends RecyclerView.Adapter<Meal_list_adapter.Myview> {
    /**
     * The caller's list object itself, held by reference and not copied, so removeAt changes the
     * caller's list as well.
     */
    private List<Datamodel_firebase_Meal> meal_data;
    private meal_edit_delete_interface meal_edit_delete_interface;
    private Context mContext;
    /**
     * Scratch strings that every bind overwrites with the current row's values; they carry nothing
     * from one row to the next.
     */
    private String fat = "0";
    private String protien = "0";
    private String calories = "0";
    private Database_App database_app;
    private App mApp;
    private List<Datamodel_Firebase> meal_contain_list = new ArrayList<>();
    private CustomSharedPreference Pref;

    private String carb;

    /**
     * Only stores its arguments and builds the preference helper. mApp and database_app stay null
     * until the first onCreateViewHolder call.
     */
    public Meal_list_adapter(Context context, List<Datamodel_firebase_Meal> meal_data, com.velviza.pixsterstudio.ketodietican.update_version.Interface.meal_edit_delete_interface meal_edit_delete_interface) {
        mContext = context;
        this.meal_data = meal_data;
        this.meal_edit_delete_interface = meal_edit_delete_interface;
        Pref = new CustomSharedPreference(mContext);

    }

    @Override
    public Myview onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_list, parent, false);
        // A new Database_App is built for every holder created. mApp is assigned here because the
        // holders' tap listeners read it, and every holder is created through this method.
        database_app = new Database_App(mContext);
        mApp = (App) mContext.getApplicationContext();
        return new Myview(view);
    }

    @Override
    public void onBindViewHolder(Myview myview, int position) {
        myview.Meal_name.setText(meal_data.get(position).getMeal_name());
        // The carb-type setting picks the figure: "C" shows total carbs, any other value shows net
        // carbs. The (int) cast truncates, so 12.9 g is shown as "12".
        if(Utils.carb_type(mContext).equals("C"))
        {
            myview.meal_points.setText("" +(int) meal_data.get(position).getCarbs_gram());
            myview.total_tv.setText(R.string.carbs);
        }
        else
        {
            myview.meal_points.setText("" + (int)meal_data.get(position).getNet_carb_gram());
            myview.total_tv.setText(R.string.net_carbs);
        }


        // The ingredient names are joined with a bare comma, so ["egg","bacon"] becomes
        // "egg,bacon". A null list sets empty text, which also clears whatever a recycled row
        // showed before.
        if (meal_data.get(position).getIngrediant_name()!=null)
        {
            String s = TextUtils.join(",", meal_data.get(position).getIngrediant_name());
            myview.meal_contain_textview.setText(s);
        }
        else
        {
            myview.meal_contain_textview.setText("");
        }


        calories =String.valueOf(meal_data.get(position).getCalories_gram());
        protien= String.valueOf(meal_data.get(position).getProtein_gram());
        fat = String.valueOf(meal_data.get(position).getFat_gram());

        // Calories are rounded to whole numbers with %.0f, so 245.6 becomes "246". Protein and fat
        // keep one decimal, so 3 becomes "3.0g". Each value sits in a font colour tag that
        // Html.fromHtml turns into coloured spans.
        String s = "<font color=#AB4DFF>" + String.format("%.0f",Double.parseDouble(calories)) + "</font> " + mContext.getResources().getString(R.string.calories) + " | <font color=#36a2fa>" + String.format("%.1f",Double.parseDouble(protien)) + "g</font> " + mContext.getResources().getString(R.string.protein) + " | <font color=#2cc18d>" + String.format("%.1f",Double.parseDouble(fat))+ "g</font> " + mContext.getResources().getString(R.string.fats);
        myview.duration_textview.setText(Html.fromHtml(s));

        // Emoji choice: a null emoji is looked up from the meal name, and any exception from that
        // lookup falls back to a fixed default. An empty emoji also gets the default, and any
        // other value is shown as stored. The tap handler repeats this same rule for its "emoji"
        // extra.
        if (meal_data.get(position).getEmoji()==null) {
            try {
                myview.food_emoji.setText(Utils.searchForEmoji(mContext,meal_data.get(position).getMeal_name()));
            }catch (Exception e){
                myview.food_emoji.setText("\uD83C\uDF7D️");
            }
        }else{
            if (meal_data.get(position).getEmoji().equals("")) {
                myview.food_emoji.setText("\uD83C\uDF7D️");
            } else {
                myview.food_emoji.setText(meal_data.get(position).getEmoji());
            }
        }



    }
    /**
     * Replaces the held list reference and rebinds every row. Later changes the caller makes to
     * this list appear only after another notify call.
     */
    public void update(List<Datamodel_firebase_Meal> meal_data) {

        this.meal_data = meal_data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // meal_data must not be null here, so passing null to update or the constructor makes this
        // throw.
        return meal_data.size();
    }

    /**
     * Removes one meal from the shared list and notifies the view. A negative position, such as
     * RecyclerView.NO_POSITION (-1), removes the last element instead. That case needs a non-empty
     * list, because otherwise remove(-1) throws.
     */
    public void removeAt(int position)
    {
        if (position < 0) {

            meal_data.remove(meal_data.size() -1);
            // These indices are computed from the size after the removal. The notifyDataSetChanged
            // that follows rebinds every row in any case.
            notifyItemRemoved(meal_data.size() - 1);
            notifyItemRangeChanged(meal_data.size() - 1, meal_data.size());
            notifyDataSetChanged();
        } else {
            // With 5 items, removeAt(2) leaves 4. It notifies removal at 2, then a range change
            // starting at 2 with a count of 4, then a full refresh.
            meal_data.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, meal_data.size());
            notifyDataSetChanged();
        }
    }


    /**
     * Inner, non-static class, so its listeners read the adapter's current meal_data, mApp, Pref
     * and callback rather than copies taken when the holder was made.
     */
    public  class Myview extends RecyclerView.ViewHolder {
        TextView Meal_name, meal_points, meal_contain_textview, total_tv,duration_textview,food_emoji;

        public Myview(View itemView) {
            super(itemView);
            Meal_name = (TextView) itemView.findViewById(R.id.meal_name_textview);
            meal_points = (TextView) itemView.findViewById(R.id.point_meal_textview);
            meal_contain_textview = (TextView) itemView.findViewById(R.id.meal_contain_textview);
            total_tv = (TextView) itemView.findViewById(R.id.total_tv);
            duration_textview =  itemView.findViewById(R.id.duration_textview);
            food_emoji =  itemView.findViewById(R.id.food_emoji);


            // The fixed width is in pixels. It is applied once when the holder is created, not on
            // each bind, so a language change reaches only newly created rows.
            if(!Pref.getLanguagekeyvalue("language").equals("en")){
                duration_textview.setWidth(320);
            }
             itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    LayoutInflater inflater;
                    inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.popup_meal_edit_delete, null);
                    // The last argument, true, makes the popup focusable. With MATCH_PARENT on
                    // both sides, the popup covers the whole window.
                    final PopupWindow pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    pw.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                    pw.showAtLocation(popupView, Gravity.CENTER, 0, 0);

                    // The shadow view fills the popup behind the options, and tapping it dismisses
                    // the popup the same way Cancel does.
                    final View shadowView = popupView.findViewById(R.id.shadowView);
                    shadowView.setVisibility(View.VISIBLE);

                    LinearLayout edit_layout = (LinearLayout) popupView.findViewById(R.id.edit_layout);
                    LinearLayout delete_layout = (LinearLayout) popupView.findViewById(R.id.delete_layout);
                    Button cancel_button = (Button) popupView.findViewById(R.id.cancel_button);


                    edit_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the option is tapped, not when the long
                            // press happened, so it reflects any list change made while the popup
                            // was open.
                            meal_edit_delete_interface.edit_meal(getAdapterPosition());
                            pw.dismiss();
                        }
                    });

                    delete_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The adapter only reports the position. Removing the meal is left to
                            // the callback, which can call removeAt.
                            meal_edit_delete_interface.delete_meal(getAdapterPosition());
                            pw.dismiss();
                        }
                    });
                    shadowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();
                        }
                    });
                    cancel_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();
                        }
                    });
                    // Returning true consumes the long press, so the row's click listener does not
                    // also run on release.
                    return true;
                }
             });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // During removal or a pending layout, the holder can have no position. Without
                    // this check, meal_data.get(-1) would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // The list size is stored in the App object, and its meal name is reset to
                    // empty, before the screen is launched.
                    mApp.setTotal_meal_items(meal_data.size());
                    mApp.setMeal_name("");
                    // Extras are looked up by their exact key strings on the receiving side, so
                    // renaming any key here, including spellings such as "sugar_alcholos", breaks
                    // that lookup. Each number is sent as a String made with String.valueOf.
                    Intent i = new Intent(itemView.getContext(),MainActivity_food_show.class);
                    i.putExtra("item_name",meal_data.get( getAdapterPosition()).getMeal_name());
                    i.putExtra("brand_name","");
                    i.putExtra("serving_qty", String.valueOf(meal_data.get(getAdapterPosition()).getServing()));
                    // The brand is always empty and the unit is always the literal "Serving" for
                    // meals launched from this list.
                    i.putExtra("serving_unit","Serving");
                    i.putExtra("calories",String.valueOf(meal_data.get(getAdapterPosition()).getCalories_gram()));
                    i.putExtra("total_fat",String.valueOf(meal_data.get(getAdapterPosition()).getFat_gram()));
                    i.putExtra("saturatedfat",String.valueOf(meal_data.get(getAdapterPosition()).getSaturated_fat_gram()));
                    i.putExtra("polysaturatedfat",String.valueOf(meal_data.get(getAdapterPosition()).getPolyunsaturated_fat_gram()));
                    i.putExtra("monosaturatedfat",String.valueOf(meal_data.get(getAdapterPosition()).getMonounsaturated_fat_gram()));
                    i.putExtra("transfat",String.valueOf(meal_data.get(getAdapterPosition()).getTrans_fat_gram()));
                    i.putExtra("carbs", String.valueOf(meal_data.get(getAdapterPosition()).getCarbs_gram()));
                    i.putExtra("fiber",String.valueOf(meal_data.get(getAdapterPosition()).getFiber_gram()));
                    i.putExtra("sugar", String.valueOf(meal_data.get(getAdapterPosition()).getSugar_gram()));
                    i.putExtra("cholesterol",String.valueOf(meal_data.get(getAdapterPosition()).getCholesterol_gram()));
                    i.putExtra("sodium", String.valueOf(meal_data.get(getAdapterPosition()).getSodium_gram()));
                    i.putExtra("potassium", String.valueOf(meal_data.get(getAdapterPosition()).getPotassium_gram()));
                    i.putExtra("protein", String.valueOf(meal_data.get(getAdapterPosition()).getProtein_gram()));
                    i.putExtra("vitaminA", String.valueOf(meal_data.get(getAdapterPosition()).getVitamina_gram()));
                    i.putExtra("vitaminC", String.valueOf(meal_data.get(getAdapterPosition()).getVitaminc_gram()));
                    i.putExtra("calcium", String.valueOf(meal_data.get(getAdapterPosition()).getCalcium_gram()));
                    i.putExtra("iron", String.valueOf(meal_data.get(getAdapterPosition()).getIron_gram()));
                    i.putExtra("caffeine", String.valueOf(meal_data.get(getAdapterPosition()).getCaffeine_gram()));
                    i.putExtra("copper", String.valueOf(meal_data.get(getAdapterPosition()).getCopper_gram()));
                    i.putExtra("a_sugar", String.valueOf(meal_data.get(getAdapterPosition()).getA_sugar_gram()));
                    i.putExtra("Folate", String.valueOf(meal_data.get(getAdapterPosition()).getFolate_gram()));
                    i.putExtra("manganese", String.valueOf(meal_data.get(getAdapterPosition()).getManganese_gram()));
                    i.putExtra("niacin", String.valueOf(meal_data.get(getAdapterPosition()).getNiacin_gram()));
                    i.putExtra("pantothenic_acid", String.valueOf(meal_data.get(getAdapterPosition()).getPantothenic_acid_gram()));
                    i.putExtra("phosphorus", String.valueOf(meal_data.get(getAdapterPosition()).getPhosphorus_gram()));
                    i.putExtra("riboflavin", String.valueOf(meal_data.get(getAdapterPosition()).getRiboflavin_gram()));
                    i.putExtra("selenium", String.valueOf(meal_data.get(getAdapterPosition()).getSelenium_gram()));
                    i.putExtra("vitamin_b6", String.valueOf(meal_data.get(getAdapterPosition()).getVitamin_b6_gram()));
                    i.putExtra("vitamin_b12", String.valueOf(meal_data.get(getAdapterPosition()).getVitamin_b12_gram()));
                    i.putExtra("vitamin_d", String.valueOf(meal_data.get(getAdapterPosition()).getVitamind_gram()));
                    i.putExtra("vitamin_e", String.valueOf(meal_data.get(getAdapterPosition()).getVitamine_gram()));
                    i.putExtra("vitamin_k", String.valueOf(meal_data.get(getAdapterPosition()).getVitamink_gram()));
                    i.putExtra("water", String.valueOf(meal_data.get(getAdapterPosition()).getWater_gram()));
                    i.putExtra("zinc", String.valueOf(meal_data.get(getAdapterPosition()).getZinc_gram()));
                    i.putExtra("diabetic_carbs", String.valueOf(meal_data.get(getAdapterPosition()).getDiabetic_carb()));
                    i.putExtra("sugar_alcholos", String.valueOf(meal_data.get(getAdapterPosition()).getSugar_Alcohols()));
                    i.putExtra("vitamin_b1", String.valueOf(meal_data.get(getAdapterPosition()).getVitamin_b1_gram()));
                    i.putExtra("vitamin_b2", String.valueOf(meal_data.get(getAdapterPosition()).getVitamin_b2_gram()));
                    i.putExtra("vitamin_b3", String.valueOf(meal_data.get(getAdapterPosition()).getVitamin_b3_gram()));
                    // The key and value are both the fixed string "cf", and "item_id" is always
                    // "custom_meal", for every row.
                    i.putExtra("cf","cf");
                    // 5555 is an int literal, so Java picks the int overload of putExtra, and the
                    // receiving side must read it as an int extra.
                    i.putExtra("double_value",5555);
                    i.putExtra("id",meal_data.get(getAdapterPosition()).getId());
                    i.putExtra("item_id","custom_meal");
                    // The "instruction" extra carries the meal's net carb grams, not any text.
                    i.putExtra("instruction", String.valueOf(meal_data.get(getAdapterPosition()).getNet_carb_gram()));
                    if (meal_data.get(getAdapterPosition()).getEmoji()==null) {
                        try {
                            i.putExtra("emoji",Utils.searchForEmoji(mContext,meal_data.get(getAdapterPosition()).getMeal_name()));
                        }catch (Exception e){
                            i.putExtra("emoji","\uD83C\uDF7D️");
                        }
                    }else{
                        if (meal_data.get(getAdapterPosition()).getEmoji().equals("")) {
                            i.putExtra("emoji","\uD83C\uDF7D️");
                        } else {
                            i.putExtra("emoji", String.valueOf(meal_data.get(getAdapterPosition()).getEmoji()));
                        }
                    }

                    // Starts the activity from the row view's context.
                    itemView.getContext().startActivity(i);
                }
            });
        }
    }
}

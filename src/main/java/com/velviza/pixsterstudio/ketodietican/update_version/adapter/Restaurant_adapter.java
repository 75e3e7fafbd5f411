/*
 * Lays out one card per restaurant from two maps keyed by restaurant name: one gives a drawable
 * resource name for the logo, the other gives the dishes. The constructor fixes the row order once
 * by copying the item map's keys. Binding looks up both maps by that key.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Resturant_list_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Restaurant.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The keto-friendly restaurants: each row shows the restaurant's logo and name and its keto dishes with how to
 * order them and their calories and macros. Tapping a row opens the restaurant's menu (Resturant_list_activity).
 */
public class Restaurant_adapter extends RecyclerView.Adapter<Restaurant_adapter.Myview> {
    private Context mContext;
    private List<String> brands;
    private Map<String, String> brand_images;
    private Map<String, List<Item>> brand_items;

    public Restaurant_adapter(Context mContext, Map<String, String> brand_images, Map<String, List<Item>> brand_items) {
        this.mContext = mContext;
        // Row order is the key order of the map passed in. Because this copy is taken only once,
        // later changes to that map's keys are not reflected.
        this.brands = new ArrayList<>(brand_items.keySet());
        this.brand_images = brand_images;
        this.brand_items = brand_items;
    }

    @NonNull
    @Override
    public Myview onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_restaurant, viewGroup, false);
        return new Myview(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myview myview, int i) {
        String brand = brands.get(i);
        myview.brand_name_tv.setText(brand);
        // The logo is looked up by name at run time; getIdentifier returns 0 when no drawable has
        // that name.
        myview.brand_iv.setImageResource(mContext.getResources().getIdentifier(brand_images.get(brand), "drawable", mContext.getPackageName()));
        // Rows are recycled, so the previous restaurant's dish views must be cleared before this
        // one's are added.
        myview.items_ll.removeAllViews();
        for (Item item : brand_items.get(brand)) {
            TextView item_tv = new TextView(mContext);
            // Each dish becomes one three-line TextView: the name, the ordering instruction, then
            // a line such as 350 <cal> · <net carbs> 6 g · <fats> 25 g · <protein> 22 g, with the
            // labels taken from string resources.
            item_tv.setText(item.getItemName() + "\n" + item.getInstuction() + "\n" + item.getCalories() + " "
                    + mContext.getString(R.string.cal) + " · " + mContext.getString(R.string.net_carbs) + " " + item.getNetCarb()
                    + " g · " + mContext.getString(R.string.fats) + " " + item.getFat() + " g · "
                    + mContext.getString(R.string.protein) + " " + item.getProtien() + " g");
            // setPadding takes pixels, so the 12-pixel top gap is not scaled by screen density.
            item_tv.setPadding(0, 12, 0, 0);
            myview.items_ll.addView(item_tv);
        }
        myview.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, Resturant_list_activity.class);
            intent.putExtra("Brand_name", brand);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    public class Myview extends RecyclerView.ViewHolder {
        private ImageView brand_iv;
        private TextView brand_name_tv;
        private LinearLayout items_ll;

        public Myview(@NonNull View itemView) {
            super(itemView);
            brand_iv = itemView.findViewById(R.id.brand_iv);
            brand_name_tv = itemView.findViewById(R.id.brand_name_tv);
            items_ll = itemView.findViewById(R.id.items_ll);
        }
    }
}

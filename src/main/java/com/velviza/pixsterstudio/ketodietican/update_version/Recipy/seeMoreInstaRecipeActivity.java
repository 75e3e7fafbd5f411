/*
 * Lists recipes fetched once from Firestore, the Insta_recipe documents whose show field is true,
 * and opens one in the food screen on a tap. onCreate wires the empty insta_list to the adapter,
 * and the query's success callback then refills that list and notifies the adapter. The adapter
 * reads the same list for its count and rows. open turns a recipe's nutrient values into string
 * extras for MainActivity_food_show.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.MainActivity_food_show;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_insta_recipe;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The influencers' recipes (the Firestore collection Insta_recipe, those marked to show), opened by
 * premium users from the recipe list's influencer entry. A tap opens the recipe to track it.
 */
public class seeMoreInstaRecipeActivity extends AppCompatActivity {

    /**
     * Shared by the query callback and the adapter; it changes only in the success callback, which
     * runs on the main thread where the adapter reads it.
     */
    private final List<Datamodel_firebase_insta_recipe> insta_list = new ArrayList<>();
    private InstaRecipeAdapter insta_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_insta_recipe);
        RecyclerView insta_rv = findViewById(R.id.insta_rv);
        insta_rv.setLayoutManager(new LinearLayoutManager(this));
        insta_adapter = new InstaRecipeAdapter();
        insta_rv.setAdapter(insta_adapter);
        // Only success is handled: on failure no listener runs and the list stays empty. A result
        // replaces the list rather than adding to it.
        FirebaseFirestore.getInstance().collection("Insta_recipe").whereEqualTo("show", true).get().addOnSuccessListener(result -> {
            insta_list.clear();
            for (DocumentSnapshot document : result.getDocuments()) {
                // Each document's fields are mapped by name onto the data model.
                insta_list.add(document.toObject(Datamodel_firebase_insta_recipe.class));
            }
            insta_adapter.notifyDataSetChanged();
        });
    }

    private void open(Datamodel_firebase_insta_recipe recipe) {
        // Every number is sent as the text String.valueOf gives, so 12.5 arrives as "12.5". The
        // serving unit is always "Serving".
        Intent i = new Intent(this, MainActivity_food_show.class);
        i.putExtra("item_name", recipe.getMeal_name());
        i.putExtra("brand_name", recipe.getSource());
        i.putExtra("serving_qty", String.valueOf(recipe.getServing_q()));
        i.putExtra("serving_unit", "Serving");
        i.putExtra("calories", String.valueOf(recipe.getCalories_gram()));
        i.putExtra("total_fat", String.valueOf(recipe.getFat_gram()));
        i.putExtra("saturatedfat", String.valueOf(recipe.getSaturated_fat_gram()));
        i.putExtra("polysaturatedfat", String.valueOf(recipe.getPolyunsaturated_fat_gram()));
        i.putExtra("monosaturatedfat", String.valueOf(recipe.getMonounsaturated_fat_gram()));
        i.putExtra("transfat", String.valueOf(recipe.getTrans_fat_gram()));
        i.putExtra("carbs", String.valueOf(recipe.getCarbs_gram()));
        i.putExtra("fiber", String.valueOf(recipe.getFiber_gram()));
        i.putExtra("sugar", String.valueOf(recipe.getSugar_gram()));
        i.putExtra("cholesterol", String.valueOf(recipe.getCholesterol_gram()));
        i.putExtra("sodium", String.valueOf(recipe.getSodium_gram()));
        i.putExtra("potassium", String.valueOf(recipe.getPotassium_gram()));
        i.putExtra("protein", String.valueOf(recipe.getProtein_gram()));
        i.putExtra("vitaminA", String.valueOf(recipe.getVitamina_gram()));
        i.putExtra("vitaminC", String.valueOf(recipe.getVitaminc_gram()));
        i.putExtra("calcium", String.valueOf(recipe.getCalcium_gram()));
        i.putExtra("iron", String.valueOf(recipe.getIron_gram()));
        i.putExtra("diabetic_carbs", String.valueOf(recipe.getDiabetic_carb()));
        i.putExtra("sugar_alcholos", String.valueOf(recipe.getSugar_Alcohols()));
        // The meal name is sent a second time under insta_recipe, besides item_name.
        i.putExtra("insta_recipe", recipe.getMeal_name());
        startActivity(i);
    }

    /** One row a recipe: photo, name and its carbs or net carbs as the user counts them. */
    private class InstaRecipeAdapter extends RecyclerView.Adapter<InstaRecipeAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows reuse recipy_single_cell, inflated without attaching so the RecyclerView places
            // them itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recipy_single_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Datamodel_firebase_insta_recipe recipe = insta_list.get(position);
            holder.rc_name_tv.setText(recipe.getMeal_name());
            // Utils.carb_type picks the figure: "C" shows total carbs and any other value shows
            // net carbs. The value is formatted to one decimal, so 4.26 reads "4.3 g".
            if (Utils.carb_type(seeMoreInstaRecipeActivity.this).equals("C")) {
                holder.rc_calories_tv.setText(String.format("%.1f g %s", recipe.getCarbs_gram(), getString(R.string.carbs)));
            } else {
                holder.rc_calories_tv.setText(String.format("%.1f g %s", recipe.getNet_carb_gram(), getString(R.string.net_carbs)));
            }
            // The same load_recipe image is shown while loading and when loading fails.
            Glide.with(seeMoreInstaRecipeActivity.this).load(recipe.getPhotoURL())
                    .apply(new RequestOptions().placeholder(R.drawable.load_recipe).error(R.drawable.load_recipe))
                    .into(holder.rec_iv);
            // The listener is set on every bind, so a recycled row opens the recipe it now shows.
            holder.itemView.setOnClickListener(v -> open(recipe));
        }

        @Override
        public int getItemCount() {
            return insta_list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final CircleImageView rec_iv;
            final TextView rc_name_tv, rc_calories_tv;

            Holder(View view) {
                super(view);
                rec_iv = view.findViewById(R.id.rec_iv);
                rc_name_tv = view.findViewById(R.id.rc_name_tv);
                rc_calories_tv = view.findViewById(R.id.rc_calories_tv);
                // The shared recipe row has a favourite button and an influencer area; this list
                // hides both once per holder.
                view.findViewById(R.id.fav_button).setVisibility(View.GONE);
                view.findViewById(R.id.layout_influencer).setVisibility(View.GONE);
            }
        }
    }
}

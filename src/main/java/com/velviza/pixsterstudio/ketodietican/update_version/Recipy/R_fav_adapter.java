/*
 * Binds favourite recipes to list rows showing image, name and carbs per serving, and handles two
 * taps. The heart button deletes the favourite by URI and reloads from the database; tapping the
 * row fetches the full Recipe by URI through Retrofit_client_edamam for premium users and hands
 * the first result to the launch_detail_recipy callback, while other users are sent to
 * Inapp_latest. A fav_recipy_fragment shows and hides a loader around that fetch.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Retrofit_client_edamam;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Recipe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class R_fav_adapter extends RecyclerView.Adapter<R_fav_adapter.Myview> {


    private List<Datamodel_recipy_fav> fav_list = new ArrayList<>();
    private Context context;
    private Database_App database_app;
    private launch_detail_recipy launch_detail_recipy;
    private fav_recipy_fragment favRecipyFragment;

    /**
     * The caller's list object itself is kept, so the clear and addAll in the delete handler
     * change that same list.
     */
    public R_fav_adapter(Context context, List<Datamodel_recipy_fav> fav_list, launch_detail_recipy detail_recipy, fav_recipy_fragment favRecipyFragment) {
        this.fav_list = fav_list;
        this.context = context;
        database_app=new Database_App(context);
        launch_detail_recipy= detail_recipy;
        this.favRecipyFragment=favRecipyFragment;

    }

    @NonNull
    @Override
    public Myview onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipy_single_cell_old, parent, false);
            return new Myview(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myview holder, final int position) {
            Glide.with(context).load(fav_list.get(position).getR_image())
                    .into(holder.rec_iv);
            holder.rc_name_tv.setText(fav_list.get(position).getName());
            // Every row is a favourite, so the heart is always set to the filled red icon.
            holder.fav_button.setImageResource(R.drawable.ic_favorite_red_24dp);

        // With carb type "NC" or "NetCarb", net carbs are carbs minus fiber: carbs "12.5" and
        // fiber "4" give "8.5 Net Carbs/Serving"; otherwise the row reads "12.5 Carbs/Serving".
        // String.format uses the default locale, so the decimal separator may be a comma.
        if (Utils.carb_type(context).equals("NC")||Utils.carb_type(context).equals("NetCarb")) {
            holder.rc_calories_tv.setText(String.format("%.1f",Double.parseDouble(fav_list.get(position).getR_carbs())-Double.parseDouble(fav_list.get(position).getR_fiber())) +" Net Carbs/Serving");

        } else {
            holder.rc_calories_tv.setText(String.format("%.1f",Double.parseDouble(fav_list.get(position).getR_carbs())) +" Carbs/Serving");
        }
        // Deletes the favourite by its URI, lets a Fav_activity host swap in a new adapter through
        // update, then refills this adapter's own list from the database and redraws it.
        holder.fav_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                database_app.delete_fav_recipy(fav_list.get(position).getR_uri());
                if(context instanceof Fav_activity){
                    ((Fav_activity)context).update();
                }
                fav_list.clear();
                fav_list.addAll(database_app.get_recipy_fav_list());
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
            return fav_list.size();
    }

    public class Myview extends RecyclerView.ViewHolder {
        private ImageView rec_iv;
        private TextView rc_name_tv,rc_calories_tv;

        private ImageButton fav_button;


        public Myview(@NonNull final View itemView) {
            super(itemView);
            fav_button=itemView.findViewById(R.id.fav_button);
            rec_iv=itemView.findViewById(R.id.rec_iv);
            rc_name_tv=itemView.findViewById(R.id.rc_name_tv);
            rc_calories_tv=itemView.findViewById(R.id.rc_calories_tv);

            // The position is read with getAdapterPosition at tap time; premium users fetch the
            // recipe, others open Inapp_latest.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Utils.Premium(context)) {
                        get_Data_response(fav_list.get(getAdapterPosition()).getR_uri());
                    }
                    else {
                        Intent intent=new Intent(context, Inapp_latest.class);
                        context.startActivity(intent);
                    }
                }
            });

        }
    }
    /**
     * Shows the loader, then enqueues an asynchronous request with the app id, key and recipe URI;
     * Retrofit on Android delivers the callbacks on the main thread, and each outcome dismisses
     * the loader.
     */
    private void get_Data_response(String uri) {
        favRecipyFragment.show_loader();
        Log.d("keto_measurement","get_Data_response uri : "+uri.toString());
        Call<List<Recipe>> call = Retrofit_client_edamam.getInstance().getApi().recipy_item_single("YOUR_EDAMAM_APP_ID", "YOUR_EDAMAM_APP_KEY",
                uri);
        call.enqueue(new Callback<List<Recipe>>() {
            @Override
            public void onResponse(@NonNull Call<List<Recipe>> call, @NonNull Response<List<Recipe>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        favRecipyFragment.dismiss_loader();
                        Log.d("keto_measurement","get_Data_response response.body() : "+response.body().toString());
                        // An empty result only logs; the loader was already dismissed above and no
                        // detail opens.
                        if (response.body().size() == 0) {
                            Log.d("keto_measurement","get_Data_response uri size 0: ");
                        }
                        else {
                            favRecipyFragment.dismiss_loader();
                            // Only the first recipe is shown; in Fav_activity the callback is the
                            // activity itself, whose launch adds the detail fragment.
                            launch_detail_recipy.launch(response.body().get(0));
                        }
                    }
                    else {

                        favRecipyFragment.dismiss_loader();
                        Log.d("keto_measurement","get_Data_response body null ");
                    }
                } else {

                    favRecipyFragment.dismiss_loader();
                    Log.d("keto_measurement","get_Data_response body unseccessfull ");
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Recipe>> call, @NonNull Throwable t) {
                // A network or conversion failure also dismisses the loader and only logs the
                // message.
                favRecipyFragment.dismiss_loader();
                Log.d("keto_measurement","get_Data_response onFailure: "+t.getMessage());
            }
        });

    }
}

/*
 * Loads one page of keto recipes from the recipe search through Retrofit each time the view is
 * built, then fills the list when the asynchronous response arrives. The adapter receives a blank
 * hit first, then the hits that pass the block-list check, and it gets the host activity as its
 * launch_detail_recipy callback.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.Recipy_activity_java;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.launch_detail_recipy;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Retrofit_client_edamam;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.Recipy_search_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Edamom;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Hit;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "Recipes" tab of the recipe screen: keto recipes from the recipe search, without those of
 * blocked sites, under the influencer entry that opens the influencers' recipes. The host activity
 * opens a tapped recipe's details and pages (launch_detail_recipy).
 */
public class Recipy_fragment extends Fragment {

    private RecyclerView recipy_rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipy, container, false);
        recipy_rv = view.findViewById(R.id.recipy_rv);
        recipy_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This runs on every view creation, so returning to the tab after its view was destroyed
        // sends a new request.
        get_recipes();
        return view;
    }

    private void get_recipes() {
        Retrofit_client_edamam.getInstance().getApi().recipy_item_list("keto", "YOUR_EDAMAM_APP_ID", "YOUR_EDAMAM_APP_KEY", 0, 20)
                .enqueue(new Callback<Edamom>() {
                    @Override
                    public void onResponse(Call<Edamom> call, Response<Edamom> response) {
                        // The callback can arrive after the fragment has left its activity, in
                        // which case getActivity is null and the response is dropped; an empty
                        // body or one without a hits list is dropped the same way.
                        if (getActivity() == null || response.body() == null || response.body().getHits() == null) return;
                        List<String> block_list = ((App) getActivity().getApplicationContext()).getBlock_Website();
                        // A hit without a recipe is the adapter's influencer entry ("See more").
                        List<Hit> hits = new ArrayList<>();
                        hits.add(new Hit());
                        for (Hit hit : response.body().getHits()) {
                            // A hit whose source stringContainsItemFromList matches against the
                            // app's block list is left out. For example, 5 hits with 2 blocked
                            // sources give the adapter 4 entries: the blank one, then 3.
                            if (!Recipy_activity_java.stringContainsItemFromList(hit.getRecipe().getSource(), block_list)) {
                                hits.add(hit);
                            }
                        }
                        // The host activity must implement launch_detail_recipy, or this cast
                        // throws.
                        recipy_rv.setAdapter(new Recipy_search_adapter(hits, getActivity(), 0, "Recipe",
                                (launch_detail_recipy) getActivity()));
                    }

                    @Override
                    public void onFailure(Call<Edamom> call, Throwable t) {
                        // The same detached-fragment guard applies here: no toast is shown without
                        // an activity to show it in.
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "Could not load recipes. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

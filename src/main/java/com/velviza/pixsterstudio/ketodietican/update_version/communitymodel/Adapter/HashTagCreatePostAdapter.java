/*
 * Shows hashtag names as selectable rows for creating a post, keeping the selection as a list of
 * tag names seeded from the App's stored selection. Each tap toggles the tapped tag's name, passes
 * the whole selection to RecyclerOnclick.ClickNext and redraws every row so the check marks
 * follow.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.HashTagModel;

import java.util.ArrayList;
import java.util.List;

public class HashTagCreatePostAdapter extends RecyclerView.Adapter<HashTagCreatePostAdapter.ViewHolder> {


    List<HashTagModel> hashTagModelList;
    Context context;

    RecyclerOnclick recyclerOnclick;
    /**
     * Tags are selected by name, not position. The list starts as a copy of
     * App.getHashTagSelected, and changes reach the caller only through ClickNext.
     */
    List<String> hashTagSelected = new ArrayList<>();
    List<Integer> selectedPosition = new ArrayList<>();
    App app;


    public HashTagCreatePostAdapter(Context context, List<HashTagModel> hashTagModelList) {
        this.context = context;
        this.hashTagModelList = hashTagModelList;
        this.app = ((App) context.getApplicationContext());
        if (app.getHashTagSelected() != null) {

            hashTagSelected.addAll(app.getHashTagSelected());
        }

    }


    public interface RecyclerOnclick {
        void ClickNext(List<String> hashTagSelected);
    }

    public void ClickIt(RecyclerOnclick recyclerOnclick) {
        this.recyclerOnclick = recyclerOnclick;
    }


    @NonNull
    @Override
    public HashTagCreatePostAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hash_tag_recycler_view_layout, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull HashTagCreatePostAdapter.ViewHolder holder, int position) {
        // The holder is marked not recyclable, so RecyclerView does not put it back in its reuse
        // pool.
        holder.setIsRecyclable(false);

        if (hashTagModelList != null) {


            holder.hash_tag_text.setText(hashTagModelList.get(position).getHastag_name());
            holder.hash_tag_view.setOnClickListener(view -> {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);
                // The toggle is by name, so if the same name appears at several positions, all of
                // them are selected or cleared together.
                if (hashTagSelected.contains(hashTagModelList.get(holder.getAbsoluteAdapterPosition()).getHastag_name())) {
                    hashTagSelected.remove(hashTagModelList.get(holder.getAbsoluteAdapterPosition()).getHastag_name());
                } else {
                    hashTagSelected.add(hashTagModelList.get(holder.getAbsoluteAdapterPosition()).getHastag_name());
                }
                // The callback must be set through ClickIt before the first tap, because it is
                // called without a null check.
                recyclerOnclick.ClickNext(hashTagSelected);
                notifyDataSetChanged();
            });

            // Selected positions are recomputed on every bind by scanning the whole list. For
            // example, a selection of "keto" on the list ["low", "keto"] gives [1], so only row 1
            // shows the check mark.
            selectedPosition = new ArrayList<>();

            for (int i = 0; i < hashTagModelList.size(); i++) {
                if (hashTagSelected.contains(hashTagModelList.get(i).getHastag_name())) {
                    selectedPosition.add(i);
                }
            }

            if (selectedPosition.contains(holder.getAbsoluteAdapterPosition())) {
                holder.hash_tag_selected.setVisibility(View.VISIBLE);
            } else {
                holder.hash_tag_selected.setVisibility(View.GONE);
            }
        }


    }


    @Override
    public int getItemCount() {

        return hashTagModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView hash_tag_text;
        private ImageView hash_tag_selected;
        private CardView hash_tag_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            hash_tag_text = itemView.findViewById(R.id.hash_tag_text);
            hash_tag_selected = itemView.findViewById(R.id.hash_tag_selected);
            hash_tag_view = itemView.findViewById(R.id.hash_tag_view);
        }
    }

}

/*
 * Shows each hashtag title on a card in a list, and a tap on a card opens CategoriesActivity with
 * that item's hashtag name passed as the "Categories" extra. The card is made unclickable as soon
 * as it is tapped and becomes clickable again once the window regains focus, which normally
 * happens on return from the opened activity. A RecyclerOnclick callback can be stored through
 * ClickIt, but the tap handler shown here starts the activity itself.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CategoriesActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.HashTagModel;

import java.util.List;

public class HashTagGroupAdapter extends RecyclerView.Adapter<HashTagGroupAdapter.ViewHolder> {
    /**
     * Used both to inflate nothing and to start CategoriesActivity, so it must be able to launch
     * activities.
     */
    Context context;
    List<HashTagModel> hashTagModelList;

    public HashTagGroupAdapter(Context context, List<HashTagModel> hashTagModelList) {
        this.context = context;
        this.hashTagModelList = hashTagModelList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hash_tag_recycler_view_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        // With a null list the row is left unbound, keeping whatever text the inflated or recycled
        // card already shows.
        if (hashTagModelList != null) {
            // The visible text is the title, while the extra sent on tap is the separate hashtag
            // name field.
            holder.hash_tag_text.setText(hashTagModelList.get(position).getTitle());

            holder.hash_tag_view.setClickable(true);
            holder.hash_tag_view.setOnClickListener(view -> {

                // Disabling the card after the first tap stops repeated taps from starting several
                // activities; it is enabled again when the window regains focus or the row is rebound.
                holder.hash_tag_view.setClickable(false);
                holder.hash_tag_view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        // Only a gain of focus re-enables the card, and the listener removes
                        // itself there so each tap leaves at most one pending listener.
                        if (hasFocus) {
                            holder.hash_tag_view.setClickable(true);
                            holder.hash_tag_view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                        }
                    }
                });

                Intent intent = new Intent(context, CategoriesActivity.class);
                // The position is read at tap time rather than taken from the bound position, so a
                // row that has moved since binding still sends its current item.
                intent.putExtra("Categories", hashTagModelList.get(holder.getAbsoluteAdapterPosition()).getHastag_name());
                context.startActivity(intent);

            });
        }

    }

    @Override
    public int getItemCount() {
        return hashTagModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView hash_tag_text;
        private CardView hash_tag_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            hash_tag_text = itemView.findViewById(R.id.hash_tag_text);
            hash_tag_view = itemView.findViewById(R.id.hash_tag_view);
        }
    }

    public interface RecyclerOnclick {
        void ClickNext(String hast_tag_name);
    }

    RecyclerOnclick recyclerOnclick;

    public void ClickIt(RecyclerOnclick recyclerOnclick) {
        this.recyclerOnclick = recyclerOnclick;
    }
}

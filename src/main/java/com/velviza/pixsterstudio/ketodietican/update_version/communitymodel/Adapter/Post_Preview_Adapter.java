/*
 * Shows post preview images in a RecyclerView, loading each item's URL with Glide. The type passed
 * to the constructor sets the layout of every row. Type 1 hides the before/after panel and
 * stretches the image to fill its parent with no margins. Any other value shows the panel with the
 * item's weight, unit and label.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostPreviewModelClass;

import java.util.ArrayList;

public class Post_Preview_Adapter extends RecyclerView.Adapter<Post_Preview_Adapter.MyViewHolder> {
    private Activity activity;
    /**
     * Fixed for the adapter's whole lifetime. The value 1 means image-only rows.
     */
    int posttype;
    LayoutInflater layoutInflater;
    ArrayList<PostPreviewModelClass> images;

    public Post_Preview_Adapter(Activity activity, ArrayList<PostPreviewModelClass> images, int type) {
        this.activity = activity;
        this.images = images;
        this.posttype = type;
        // Built once from the activity and reused for every row.
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public Post_Preview_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.post_raw, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Post_Preview_Adapter.MyViewHolder holder, int position) {

        // Holders are never recycled, so the layout params replaced in the type-1 branch cannot
        // carry over into a row bound for another position.
        holder.setIsRecyclable(false);
        if (posttype != 1) {
            holder.beforeafterLayout.setVisibility(View.VISIBLE);
            // Weight and unit are joined with one space; for example, weight 72 with unit "kg"
            // shows "72 kg".
            holder.previewWeight.setText(images.get(position).getWeight() + " " + images.get(position).getUnit());
            holder.label.setText(images.get(position).getLabel());
        } else {
            holder.beforeafterLayout.setVisibility(View.GONE);
            // The new params fill the parent with zero margins, replacing whatever size and
            // margins the inflated layout gave the image.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            holder.page_preview.setLayoutParams(layoutParams);
        }

        // String.valueOf turns a null URL into the text "null" instead of passing null to Glide.
        Glide.with(activity.getApplicationContext()).load(String.valueOf(images.get(position).getUrl())).into(holder.page_preview);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView simply shows no rows.
        return images == null ? 0 : images.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView page_preview;
        ConstraintLayout beforeafterLayout;
        TextView previewWeight, label;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            page_preview = itemView.findViewById(R.id.page_preview);
            beforeafterLayout = itemView.findViewById(R.id.beforeafterLayout);
            previewWeight = itemView.findViewById(R.id.previewWeight);
            label = itemView.findViewById(R.id.label);
        }
    }
}

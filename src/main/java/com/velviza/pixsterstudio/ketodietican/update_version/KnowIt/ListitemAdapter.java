/*
 * Fills a RecyclerView with know_it_class items, where one type value fixed at construction picks
 * the row layout and bind branch for every row. onBindViewHolder picks a title by the saved
 * "language" preference and loads each item's bigThumb image through Glide. Tapping a row puts
 * that item's data on the App object, then opens pixsterStoriesActvity for type 1 or
 * knowItItemViewActivity for types 2 and 3. The list, context, preferences and App reference are
 * shared by the adapter and its inner holder classes.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.KnowIt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.stories.data.Story;

import java.util.ArrayList;
import java.util.List;

public class ListitemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<know_it_class> knowItClassList;
    private Context context;
    /**
     * Applies to all rows alike: 1, 2 and 3 each select a layout, holder and bind branch, and any
     * other value maps to view type 4.
     */
    private int type;
    /**
     * Scratch values overwritten on every bind call; they carry nothing from one row to the next.
     */
    private String title, bigThumb;
    private App mApp;
    private CustomSharedPreference Pref;

    public ListitemAdapter(List<know_it_class> knowItClassList, Context context, int type) {
        this.knowItClassList = knowItClassList;
        this.context = context;
        this.type = type;
        // Pref and mApp are set only when a context is given, and both binding and click handling
        // read them.
        if (this.context != null) {
            Pref = new CustomSharedPreference(context);
            mApp = (App) context.getApplicationContext();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored, so every row gets the same view type; for example an adapter built
        // with type 2 returns 2 for positions 0, 1 and 2 alike.
        if (type == 1)
            return 1;
        else if (type == 2)
            return 2;
        else if (type == 3)
            return 3;
        else
            return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type equals the adapter's type, so each case pairs a layout with the holder
        // class that onBindViewHolder casts to for that same type.
        switch (viewType) {
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_personalized_insights, parent, false);
                return new ONE_TYPE_VIEWHOLDER(view1);
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_personalized_insights_dummy1, parent, false);
                return new SECOND_TYPE_VIEWHOLDER(view2);
            case 3:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_personalized_insights_dummy2, parent, false);
                return new THIRD_TYPE_VIEWHOLDER(view3);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            //stories
            case 1:
                title = knowItClassList.get(position).getTitle();
                // The English title from getTitle stays unless the saved language is fr, de or es;
                // for example "de" picks getTitleG, while "it" keeps getTitle.
                if (Pref.getkeyvalue("language").equals("fr")) {
                    title = knowItClassList.get(position).getTitleF();
                } else if (Pref.getkeyvalue("language").equals("de")) {
                    title = knowItClassList.get(position).getTitleG();
                } else if (Pref.getkeyvalue("language").equals("es")) {
                    title = knowItClassList.get(position).getTitleS();
                }
                // The image URL is read from the same item as the title, so text and picture
                // always match the bound position.
                bigThumb = knowItClassList.get(position).getBigThumb();
                ONE_TYPE_VIEWHOLDER viewHolder1 = (ONE_TYPE_VIEWHOLDER) holder;
                viewHolder1.tv_title.setText(title);
                // With DiskCacheStrategy.AUTOMATIC Glide chooses what to keep in its disk cache,
                // and the placeholder shows until the image arrives.
                Glide.with(context).load(bigThumb)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.ic_image_empty2)
                        .into(viewHolder1.iv_main_image);
                break;
            //beginners guide
            case 2:
                // Same language-based title choice as the stories branch, applied to beginner
                // guide items.
                title = knowItClassList.get(position).getTitle();
                if (Pref.getkeyvalue("language").equals("fr")) {
                    title = knowItClassList.get(position).getTitleF();
                } else if (Pref.getkeyvalue("language").equals("de")) {
                    title = knowItClassList.get(position).getTitleG();
                } else if (Pref.getkeyvalue("language").equals("es")) {
                    title = knowItClassList.get(position).getTitleS();
                }
                bigThumb = knowItClassList.get(position).getBigThumb();
                SECOND_TYPE_VIEWHOLDER viewHolder2 = (SECOND_TYPE_VIEWHOLDER) holder;
                viewHolder2.tv_title.setText(title);
                Glide.with(context).load(bigThumb)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.ic_image_empty2)
                        .into(viewHolder2.iv_main_image);
                break;
            //started with IF articles
            case 3:
                // Same language-based title choice again, for the third section's articles.
                title = knowItClassList.get(position).getTitle();
                if (Pref.getkeyvalue("language").equals("fr")) {
                    title = knowItClassList.get(position).getTitleF();
                } else if (Pref.getkeyvalue("language").equals("de")) {
                    title = knowItClassList.get(position).getTitleG();
                } else if (Pref.getkeyvalue("language").equals("es")) {
                    title = knowItClassList.get(position).getTitleS();
                }
                bigThumb = knowItClassList.get(position).getBigThumb();
                THIRD_TYPE_VIEWHOLDER viewHolder3 = (THIRD_TYPE_VIEWHOLDER) holder;
                viewHolder3.tv_title.setText(title);
                // Unlike the other two branches, this one shows ic_image_empty4 as its
                // placeholder.
                Glide.with(context).load(bigThumb)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.ic_image_empty4)
                        .into(viewHolder3.iv_main_image);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing on size().
        return knowItClassList == null ? 0 : knowItClassList.size();
    }

    public class ONE_TYPE_VIEWHOLDER extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private ImageView iv_main_image;
        private View view;

        public ONE_TYPE_VIEWHOLDER(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            iv_main_image = itemView.findViewById(R.id.iv_main_image);

            // The listener is attached once per holder and reads getAdapterPosition at click time,
            // so a recycled holder acts on whichever row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Two lists go to mApp: the item's stories as they are, and a new list with
                    // each entry wrapped in a new Story object.
                    mApp.setStoryMapList(knowItClassList.get(getAdapterPosition()).getStories());
                    List<Story> new_list = new ArrayList<>();
                    // One Story is built per entry, so new_list has as many elements as
                    // getStories() returns; three entries give three Story objects.
                    for (int i = 0; i < knowItClassList.get(getAdapterPosition()).getStories().size(); i++) {
                        new_list.add(new Story(knowItClassList.get(getAdapterPosition()).getStories().get(i)));
                    }
                    mApp.setStoryMapList_new(new_list);
                    // The intent carries no extras; the opened screen gets the clicked row's data
                    // only through the values put on mApp in this handler.
                    context.startActivity(new Intent(context, pixsterStoriesActvity.class));
                    mApp.setKnowItTitle("Stories");
                }
            });
        }
    }

    public class SECOND_TYPE_VIEWHOLDER extends RecyclerView.ViewHolder {

        private TextView tv_title, tv_subtitle, tv_read_more;
        private ImageView iv_main_image;
        private View view;

        public SECOND_TYPE_VIEWHOLDER(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            tv_read_more = itemView.findViewById(R.id.tv_read_more);
            iv_main_image = itemView.findViewById(R.id.iv_main_image);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs an article_open event before the article screen is started.
                    Utils.analytics(context, "article_open", "article_open", "");
                    // The intent carries no extras; the article screen receives the item through
                    // mApp instead.
                    context.startActivity(new Intent(context, knowItItemViewActivity.class));
                    // Item, section title and position are stored on mApp after startActivity is
                    // called, within this same click handler.
                    mApp.setKnowItClass(knowItClassList.get(getAdapterPosition()));
                    mApp.setKnowItTitle("Beginner");
                    // The stored position is the row's index in knowItClassList at the moment of
                    // the click.
                    mApp.setItemPosition(getAdapterPosition());
                }
            });


        }
    }

    public class THIRD_TYPE_VIEWHOLDER extends RecyclerView.ViewHolder {

        private TextView tv_title, tv_subtitle, tv_read_more;
        private ImageView iv_main_image;
        private View view;

        public THIRD_TYPE_VIEWHOLDER(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            tv_read_more = itemView.findViewById(R.id.tv_read_more);
            iv_main_image = itemView.findViewById(R.id.iv_main_image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the same article_open event as the beginner guide rows.
                    Utils.analytics(context, "article_open", "article_open", "");
                    context.startActivity(new Intent(context, knowItItemViewActivity.class));
                    // Stores the tapped item on mApp, which is the only way it reaches
                    // knowItItemViewActivity, since the intent has no extras.
                    mApp.setKnowItClass(knowItClassList.get(getAdapterPosition()));
                    // This section title is the only difference from the beginner guide holder's
                    // click handling.
                    mApp.setKnowItTitle("Started with IF");
                    mApp.setItemPosition(getAdapterPosition());
                }
            });
        }
    }
}

/*
 * Builds each page in code as a vertical layout whose structure ECPagerView relies on: the head
 * frame first, the list second, and the position as the page's tag.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Makes one card a page: a head (the card's image with the caller's head views on top) and below it
 * the card's list, shown only while the card is expanded. The caller fills both in instantiateCard.
 */
public abstract class ECPagerViewAdapter extends PagerAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference and shared with ECPagerView through getDataset; indices must match page
     * positions, and a size change needs notifyDataSetChanged before the pager sees it.
     */
    private final List<ECCardData> dataset;

    public ECPagerViewAdapter(Context context, List<ECCardData> dataset) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataset = dataset;
    }

    public abstract void instantiateCard(LayoutInflater inflater, ViewGroup container, ListView card, ECCardData data);

    List<ECCardData> getDataset() {
        return dataset;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ECCardData data = dataset.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        FrameLayout head = new FrameLayout(context);
        // Without a head resource the frame stays empty and wraps whatever instantiateCard adds.
        if (data.getHeadBackgroundResource() != null) {
            TopCropImageView image = new TopCropImageView(context);
            image.setImageResource(data.getHeadBackgroundResource());
            head.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ListView card = new ListView(context);
        card.setVisibility(View.GONE);
        page.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the list take all the height left below the head once it
        // is shown.
        page.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Runs after both children are attached, so the subclass works on views already in the
        // page; container here is the head frame.
        instantiateCard(inflater, head, card, data);
        page.setTag(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return dataset.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity is enough.
        return view == object;
    }
}

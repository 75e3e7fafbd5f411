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
 * Pages of the card pager. Each card is a head (its head background, filled by instantiateCard)
 * over the card's list, which stays hidden until the card is opened.
 */
public abstract class ECPagerViewAdapter extends PagerAdapter {
    private final Context context;
    private final List<ECCardData> dataset;

    public ECPagerViewAdapter(Context context, List<ECCardData> dataset) {
        this.context = context;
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
        page.setTag(position);
        FrameLayout head = new FrameLayout(context);
        if (data.getHeadBackgroundResource() != null) {
            head.setBackgroundResource(data.getHeadBackgroundResource());
        }
        page.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView card = new ListView(context);
        card.setVisibility(View.GONE);
        page.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        instantiateCard(LayoutInflater.from(context), head, card, data);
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
        return view == object;
    }
}

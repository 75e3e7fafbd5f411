/*
 * Wraps a ViewPager built in code and ties page selection to collapsing any expanded card,
 * switching the background and notifying the listener. Expansion finds the current page by its
 * position tag and shows the page's second child, the hidden list; expandedCard holds that list
 * until collapse hides it.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

/**
 * Horizontal pager of guide cards. The centred card can be expanded to show its list (toggle) and
 * collapsed again; selecting a card reports it and switches the background.
 */
public class ECPagerView extends FrameLayout {

    public interface OnCardSelectedListener {
        void cardSelected(int position, int previousPosition, int positionOffsetPixels);
    }

    private final ViewPager pager;
    private ECPagerViewAdapter adapter;
    private ECBackgroundSwitcherView backgroundSwitcher;
    private OnCardSelectedListener onCardSelectedListener;
    private ListView expandedCard;
    /**
     * Starts at 0, the first page, and is updated after each report so the listener gets the
     * position the pager moved from.
     */
    private int previousPosition;
    /**
     * The last scroll offset the pager reported, passed along with each selection.
     */
    private int lastOffsetPixels;

    public ECPagerView(Context context) {
        this(context, null);
    }

    public ECPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setPageTransformer(false, new AlphaScalePageTransformer());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                lastOffsetPixels = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                // A list expanded on the old page is hidden before the new card is reported, so
                // expansion does not carry over to the new page.
                collapse();
                cardSelected(position);
            }
        });
    }

    public void setPagerViewAdapter(ECPagerViewAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
    }

    public void setBackgroundSwitcherView(ECBackgroundSwitcherView backgroundSwitcher) {
        this.backgroundSwitcher = backgroundSwitcher;
        // A background is filled in here only when the adapter was set first; otherwise the first
        // background appears at the next page selection.
        if (adapter != null && adapter.getCount() > 0) {
            backgroundSwitcher.updateCurrentBackground(adapter.getDataset().get(pager.getCurrentItem()));
        }
    }

    public void setOnCardSelectedListener(OnCardSelectedListener listener) {
        this.onCardSelectedListener = listener;
    }

    private void cardSelected(int position) {
        if (backgroundSwitcher != null) {
            backgroundSwitcher.updateCurrentBackground(adapter.getDataset().get(position));
        }
        if (onCardSelectedListener != null) {
            onCardSelectedListener.cardSelected(position, previousPosition, lastOffsetPixels);
        }
        previousPosition = position;
    }

    /** Expands the centred card, or collapses it when it is expanded. */
    public void toggle() {
        if (collapse()) return;
        // Pages carry their position as an Integer tag, and findViewWithTag compares with equals,
        // so the boxed current item finds the page; a page not yet built gives null.
        View page = pager.findViewWithTag(pager.getCurrentItem());
        if (page == null) return;
        // Relies on the adapter's layout, where child 0 is the head and child 1 is the list.
        expandedCard = (ListView) ((ViewGroup) page).getChildAt(1);
        expandedCard.setVisibility(VISIBLE);
    }

    /** Collapses the expanded card; false when no card was expanded. */
    public boolean collapse() {
        if (expandedCard == null) return false;
        expandedCard.setVisibility(GONE);
        expandedCard = null;
        return true;
    }
}

package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of guide cards. toggle() opens the centred card's list or closes it again; collapse()
 * closes an open card and tells whether one was open.
 */
public class ECPagerView extends FrameLayout {
    public interface OnCardSelectedListener {
        void cardSelected(int position, int previousPosition, int positionOffsetPixels);
    }

    private final ViewPager pager;
    private ECPagerViewAdapter adapter;
    private ECBackgroundSwitcherView backgroundSwitcherView;
    private OnCardSelectedListener onCardSelectedListener;
    private int current = 0;
    private boolean expanded = false;

    public ECPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setPageTransformer(false, new AlphaScalePageTransformer());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                collapse();
                int previous = current;
                current = position;
                showBackground(position);
                if (onCardSelectedListener != null) {
                    onCardSelectedListener.cardSelected(position, previous, 0);
                }
            }
        });
    }

    public void setPagerViewAdapter(ECPagerViewAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        showBackground(pager.getCurrentItem());
    }

    public void setBackgroundSwitcherView(ECBackgroundSwitcherView backgroundSwitcherView) {
        this.backgroundSwitcherView = backgroundSwitcherView;
        showBackground(pager.getCurrentItem());
    }

    public void setOnCardSelectedListener(OnCardSelectedListener onCardSelectedListener) {
        this.onCardSelectedListener = onCardSelectedListener;
    }

    public void toggle() {
        if (!collapse()) {
            setCardListVisible(true);
        }
    }

    public boolean collapse() {
        if (!expanded) {
            return false;
        }
        setCardListVisible(false);
        return true;
    }

    private void setCardListVisible(boolean visible) {
        View page = pager.findViewWithTag(pager.getCurrentItem());
        if (page instanceof LinearLayout && ((LinearLayout) page).getChildCount() > 1) {
            ((LinearLayout) page).getChildAt(1).setVisibility(visible ? View.VISIBLE : View.GONE);
            expanded = visible;
        }
    }

    private void showBackground(int position) {
        if (adapter == null || backgroundSwitcherView == null || position >= adapter.getCount()) {
            return;
        }
        Integer background = adapter.getDataset().get(position).getMainBackgroundResource();
        if (background == null) {
            background = adapter.getDataset().get(position).getHeadBackgroundResource();
        }
        if (background != null) {
            backgroundSwitcherView.setImageResource(background);
        }
    }
}

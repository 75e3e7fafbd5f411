/*
 * Fades and shrinks ViewPager pages as they move away from the centre position.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AlphaScalePageTransformer implements ViewPager.PageTransformer {
    private static final float INACTIVE_ALPHA = 0.5f;
    private static final float INACTIVE_SCALE = 0.8f;

    /**
     * Position 0 is the centred page and ±1 a page one full width away. Between them, scale and
     * alpha move linearly from 1 down to 0.8 and 0.5. At position 0.5, scale is 0.8 + 0.2 × 0.5 =
     * 0.9 and alpha is 0.5 + 0.5 × 0.5 = 0.75.
     */
    @Override
    public void transformPage(View page, float position) {
        // Pages more than one width away on either side get the values the formula gives at ±1, so
        // nothing jumps at the boundary.
        if (position < -1) {
            page.setAlpha(INACTIVE_ALPHA);
            page.setScaleX(INACTIVE_SCALE);
            page.setScaleY(INACTIVE_SCALE);
        } else if (position <= 1) {
            float scaleFactor = INACTIVE_SCALE + (1 - INACTIVE_SCALE) * (1 - Math.abs(position));
            float alpha = INACTIVE_ALPHA + (1 - INACTIVE_ALPHA) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setAlpha(alpha);
        } else {
            page.setAlpha(INACTIVE_ALPHA);
            page.setScaleX(INACTIVE_SCALE);
            page.setScaleY(INACTIVE_SCALE);
        }
    }
}

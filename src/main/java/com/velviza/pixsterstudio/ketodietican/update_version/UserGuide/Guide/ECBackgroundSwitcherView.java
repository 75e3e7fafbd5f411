/*
 * Shows a card background behind the pager by cross-fading between the two image views of an
 * ImageSwitcher; ECPagerView calls updateCurrentBackground whenever a card becomes current.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

/**
 * Full-screen background behind the pager; cross-fades to the selected card's background (its main
 * background, or its head image when it has none).
 */
public class ECBackgroundSwitcherView extends ImageSwitcher {

    public ECBackgroundSwitcherView(Context context) {
        this(context, null);
    }

    public ECBackgroundSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageSwitcher asks this factory for its two child views; both fill the switcher and crop
        // to cover it, so any image size fills it.
        setFactory(() -> {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        });
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    void updateCurrentBackground(ECCardData data) {
        Integer res = data.getMainBackgroundResource() != null ? data.getMainBackgroundResource() : data.getHeadBackgroundResource();
        // With neither resource set, the current image stays.
        if (res == null) return;
        new BitmapWorkerTask(getResources(), res) {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap also leaves the shown image; otherwise the hidden view gets the
                // new image and showNext fades it in while the old one fades out.
                if (bitmap != null) {
                    ((ImageView) getNextView()).setImageBitmap(bitmap);
                    showNext();
                }
            }
        }.execute(res);
    }
}

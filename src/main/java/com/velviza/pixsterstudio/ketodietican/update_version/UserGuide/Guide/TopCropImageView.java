/*
 * An image view that scales its drawable to fill the view's width and pins it to the top-left
 * corner, so any height beyond the view is cut off at the bottom.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TopCropImageView extends AppCompatImageView {
    public TopCropImageView(Context context) {
        super(context);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // The MATRIX scale type makes the view draw with the image matrix that setFrame computes.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The super call comes first so that getWidth reflects the new frame before the scale is
        // computed.
        boolean frameSet = super.setFrame(l, t, r, b);
        Drawable d = getDrawable();
        if(d != null) {
            Matrix m = getImageMatrix();
            // For example, a 1080-pixel-wide view showing a 540-pixel-wide drawable gives a scale
            // of 2.0 on both axes.
            float widthScale = (float)getWidth() / (float)d.getIntrinsicWidth();
            m.setScale(widthScale, widthScale, 0, 0);
            setImageMatrix(m);
        }
        return frameSet;
    }
}

/*
 * Decode options that turn off density scaling, so decoded bitmaps keep their pixel size.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.graphics.BitmapFactory;

public class BitmapFactoryOptions extends BitmapFactory.Options {

    public BitmapFactoryOptions() {
        super();
        inScaled = false;
    }
}

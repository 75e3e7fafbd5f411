/*
 * Decodes a bitmap resource on a background thread, checking the shared BackgroundBitmapCache
 * first.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

public class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {

    private final Resources mResources;
    private final BackgroundBitmapCache cache;
    private final int mProvidedBitmapResId;

    public BitmapWorkerTask(Resources resources, int highRes) {
        mResources = resources;
        cache = BackgroundBitmapCache.getInstance();
        mProvidedBitmapResId = highRes;
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        // Only the first argument is read, and it serves as the cache key, so execute needs at
        // least one argument.
        Integer imageResId = params[0];

        Bitmap bmp = cache.getBitmapFromBgMemCache(imageResId);

        // On a cache miss, the resource given to the constructor is decoded, not params[0], and
        // the result is stored under params[0]. Later tasks using the same key then reuse that
        // bitmap.
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(mResources, mProvidedBitmapResId, new BitmapFactoryOptions());
            cache.addBitmapToBgMemoryCache(imageResId, bmp);
        }

        return bmp;
    }
}

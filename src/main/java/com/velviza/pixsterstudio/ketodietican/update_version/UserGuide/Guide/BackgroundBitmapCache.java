package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide memory cache of decoded background bitmaps, keyed by resource id, sized to an eighth
 * of the heap.
 */
public class BackgroundBitmapCache {

    private static BackgroundBitmapCache instance;
    private final LruCache<Integer, Bitmap> bgMemCache;

    private BackgroundBitmapCache() {
        int cacheKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        bgMemCache = new LruCache<Integer, Bitmap>(cacheKb) {
            @Override
            protected int sizeOf(Integer key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized BackgroundBitmapCache getInstance() {
        if (instance == null) {
            instance = new BackgroundBitmapCache();
        }
        return instance;
    }

    public void addBitmapToBgMemoryCache(Integer key, Bitmap bitmap) {
        // A failed decode gives null, which is not kept.
        if (bitmap != null && getBitmapFromBgMemCache(key) == null) {
            bgMemCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromBgMemCache(Integer key) {
        return bgMemCache.get(key);
    }
}

package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Shared memory cache of decoded card backgrounds, keyed by resource id; an eighth of the heap. */
public class BackgroundBitmapCache {
    private static BackgroundBitmapCache instance;
    private final LruCache<Integer, Bitmap> mBackgroundsCache;

    private BackgroundBitmapCache() {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mBackgroundsCache = new LruCache<Integer, Bitmap>(cacheSize) {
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

    /** A null bitmap (failed decode) is not kept. */
    public void addBitmapToBgMemoryCache(Integer key, Bitmap bitmap) {
        if (key != null && bitmap != null && getBitmapFromBgMemCache(key) == null) {
            mBackgroundsCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromBgMemCache(Integer key) {
        return mBackgroundsCache.get(key);
    }
}

// Stand-in for the Fitbit Android SDK (not served by any registry here): a loader that delivers "not connected" (logged out).
package com.fitbit.api.loaders;

import android.content.Context;
import android.content.Loader;

public class NotConnectedLoader<T> extends Loader<ResourceLoaderResult<T>> {
    public NotConnectedLoader(Context context) { super(context); }

    @Override protected void onStartLoading() { forceLoad(); }

    @Override protected void onForceLoad() { deliverResult(ResourceLoaderResult.onLoggedOut()); }
}

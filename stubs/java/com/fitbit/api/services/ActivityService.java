// Stand-in for the Fitbit Android SDK (not served by any registry here): daily activity requests (always "not connected").
package com.fitbit.api.services;

import android.app.Activity;
import android.content.Loader;

import com.fitbit.api.loaders.NotConnectedLoader;
import com.fitbit.api.loaders.ResourceLoaderResult;
import com.fitbit.api.models.DailyActivitySummary;

import java.util.Date;

public final class ActivityService {
    private ActivityService() {}

    public static Loader<ResourceLoaderResult<DailyActivitySummary>> getDailyActivitySummaryLoader(Activity activity, Date date) {
        return new NotConnectedLoader<>(activity);
    }
}

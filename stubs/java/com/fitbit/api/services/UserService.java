// Stand-in for the Fitbit Android SDK (not served by any registry here): user profile requests (always "not connected").
package com.fitbit.api.services;

import android.app.Activity;
import android.content.Loader;

import com.fitbit.api.loaders.NotConnectedLoader;
import com.fitbit.api.loaders.ResourceLoaderResult;
import com.fitbit.api.models.UserContainer;

public final class UserService {
    private UserService() {}

    public static Loader<ResourceLoaderResult<UserContainer>> getLoggedInUserLoader(Activity activity) {
        return new NotConnectedLoader<>(activity);
    }
}

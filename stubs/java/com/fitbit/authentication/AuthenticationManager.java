// Stand-in for the Fitbit Android SDK (not served by any registry here): not connected: a login ends at once with an error, and no account is ever logged in.
package com.fitbit.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class AuthenticationManager {
    static final String NOT_CONNECTED = "Fitbit is not connected: no Fitbit service is reachable here.";

    private AuthenticationManager() {}

    public static boolean isLoggedIn() { return false; }

    /** Reports the failed login to the activity when it is an AuthenticationHandler. */
    public static void login(Activity activity) {
        if (activity instanceof AuthenticationHandler)
            new Handler(Looper.getMainLooper()).post(() -> ((AuthenticationHandler) activity)
                    .onAuthFinished(new AuthenticationResult(AuthenticationResult.ResultType.ERROR, NOT_CONNECTED)));
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, AuthenticationHandler handler) { return false; }

    public static void logout(Activity activity) {}
}

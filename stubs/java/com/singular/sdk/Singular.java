// Stand-in for the Singular SDK (not served by any registry here): not connected; events are logged and reported as not sent.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

public final class Singular {
    private Singular() {}

    /** No Singular service is reachable here: stays uninitialised. */
    public static boolean init(Context context, SingularConfig config) { return false; }

    public static boolean isInitialized() { return false; }

    public static boolean event(String name) {
        Log.i("Singular", "not connected, event not sent: " + name);
        return false;
    }

    public static boolean customRevenue(String eventName, String currency, double amount) {
        Log.i("Singular", "not connected, revenue not sent: " + eventName + " " + amount + " " + currency);
        return false;
    }
}

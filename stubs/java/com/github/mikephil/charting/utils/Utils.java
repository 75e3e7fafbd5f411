// Stand-in for MPAndroidChart (not served by any registry here): small helpers.
package com.github.mikephil.charting.utils;

import android.os.Build;

public final class Utils {
    private Utils() {}

    public static int getSDKInt() { return Build.VERSION.SDK_INT; }
}

/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}

/*
 * Reads and writes boolean flags in one private preferences file, which is looked up again through
 * the application on each call.
 */
package com.fenlenex.hxt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlenex.hxt.MyApplication;

/** App-wide flags kept in SharedPreferences. */
public class SPUtil {
    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("hxt_settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A key never written reads as false.
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background.
        prefs().edit().putBoolean(key, value).apply();
    }
}

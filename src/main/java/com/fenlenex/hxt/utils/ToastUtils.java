/*
 * Shows a short toast with the application context, so no activity is needed.
 */
package com.fenlenex.hxt.utils;

import android.widget.Toast;

import com.fenlenex.hxt.MyApplication;

public class ToastUtils {
    public static void toastText(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}

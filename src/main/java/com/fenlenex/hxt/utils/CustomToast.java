package com.fenlenex.hxt.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** A short toast shown in the middle of the screen. */
public class CustomToast {
    private final Toast toast;

    public CustomToast(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void show() {
        toast.show();
    }
}

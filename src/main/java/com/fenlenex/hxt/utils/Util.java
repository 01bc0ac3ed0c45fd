package com.fenlenex.hxt.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {
    /** A list time, e.g. "05-20 14:30", from Unix seconds. */
    public static String times2(long seconds) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** A full time, e.g. "2021-05-20 14:30", from Unix seconds. */
    public static String times3(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideKeyBord(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** A decimal amount with two places, e.g. 0.8734 -> "0.87". */
    public static String getAmountDouStr(double amount) {
        return new DecimalFormat("0.00").format(amount);
    }

    /** A number rounded to a whole, e.g. 48.6 -> "49". */
    public static String getAmountStr0(double amount) {
        return String.valueOf(Math.round(amount));
    }

    /**
     * The MAC of a device from its id: the inverse of SearchBluetoothActivity's id, which reads
     * the MAC's octets in reverse order as one hex number and writes it in decimal. "513" gives
     * "01:02:00:00:00:00".
     */
    public static String deviceId2Mac(String deviceId) {
        String hex = String.format("%12s", new BigInteger(deviceId).toString(16).toUpperCase(Locale.ROOT)).replace(' ', '0');
        StringBuilder mac = new StringBuilder();
        for (int i = hex.length(); i > 0; i -= 2) {
            if (mac.length() > 0) mac.append(':');
            mac.append(hex, i - 2, i);
        }
        return mac.toString();
    }

    /** A reading's chart label: day of month and time, as "18 13:05". */
    public static String getDateNoMonth(long millis) {
        return new SimpleDateFormat("dd HH:mm", Locale.ROOT).format(new Date(millis));
    }

    /**
     * The kind of device a Bluetooth name ("OC_...") announces: 2 for the gateway ("GW" in its
     * name), which is set up over Wi-Fi first; 1 for the devices added at once (humidity sensor,
     * aroma diffuser).
     */
    public static int getTypeByBleName(String bleName) {
        return bleName.toUpperCase(Locale.ROOT).contains("GW") ? 2 : 1;
    }
}

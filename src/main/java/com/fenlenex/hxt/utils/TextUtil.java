package com.fenlenex.hxt.utils;

import android.text.TextUtils;

public class TextUtil {
    /** A mainland mobile number: 11 digits starting with 1 and a digit from 3 to 9. */
    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }
}

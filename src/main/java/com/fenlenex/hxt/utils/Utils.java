package com.fenlenex.hxt.utils;

public class Utils {
    /** "13812345678" -> "138****5678"; anything shorter than a mobile number is returned as it is. */
    public static String getHideMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}

/*
 * Keeps the session's token, user id and profile strings in a private preferences file, one key
 * each, and wipes them all at logout. Whether a user counts as logged in depends only on the token
 * being non-empty.
 */
package com.fenlenex.hxt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenlenex.hxt.MyApplication;

/** The signed-in user's session, kept in SharedPreferences. */
public class UserUtils {
    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("hxt_user", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // A missing key reads as the empty string, not null, so callers can test with isEmpty.
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean isLogin() {
        // A stored user id or name without a token still counts as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public static void logout() {
        // clear removes every key in this file, including avatar and sex, which have no getters
        // here.
        prefs().edit().clear().apply();
    }

    public static String getToken() {
        return get("token");
    }

    public static void setToken(String token) {
        put("token", token);
    }

    public static String getUserId() {
        return get("userId");
    }

    public static void setUserId(String userId) {
        put("userId", userId);
    }

    public static String getUserMobile() {
        return get("mobile");
    }

    public static void setUserMobile(String mobile) {
        put("mobile", mobile);
    }

    public static String getUserName() {
        return get("name");
    }

    public static void setUserName(String name) {
        put("name", name);
    }

    public static void setUserAvatar(String avatar) {
        put("avatar", avatar);
    }

    public static void setUserSex(int sex) {
        // Sex is the one value stored as an int rather than a string.
        prefs().edit().putInt("sex", sex).apply();
    }
}

/*
 * Holds string route paths for screens, grouped by their first path segment (auth, index, mine,
 * activity), plus one root-level path for the main screen.
 */
package com.fenlenex.hxt.utils.router;

/**
 * Declared final and holds only constants, so it is never subclassed or meant to carry state.
 */
public final class RouterPath {
    public static final String ACT_LOGIN = "/auth/LoginActivity";
    public static final String ACT_REGISTER = "/auth/RegisterActivity";
    public static final String ACT_RESET_PSW = "/auth/ResetPswActivity";
    public static final String ACT_SPLASH = "/auth/SplashActivity";

    /**
     * A single-segment path with no group segment, unlike every other entry here.
     */
    public static final String ACT_MAIN = "/MainActivity";

    public static final String ACT_ADD_EQUIP = "/index/AddEquipActivity";
    public static final String ACT_ADD_EQUIP_NEXT = "/index/AddEquipNextActivity";
    public static final String ACT_ADD_EQUIP_RESULT = "/index/AddEquipResultActivity";
    public static final String ACT_EQUIP_DETAILS = "/index/EquipDetailsActivity";
    public static final String ACT_MESSAGE_CENTER = "/index/MessageCenterActivity";
    public static final String ACT_MESSAGE_LIST = "/index/MessageListActivity";
    /**
     * Listed with the index entries but uses the activity group segment rather than index.
     */
    public static final String ACT_PLANT_DETAIL = "/activity/PlantDetailActivity";

    public static final String ACT_FEED_BACK = "/mine/FeedBackActivity";
    public static final String ACT_USER_DETAILS = "/mine/UserDetailsActivity";
    public static final String ACT_USER_CHANGE_MOBILE = "/mine/UserChangeMobileActivity";
    public static final String ACT_USER_INFO = "/mine/UserInfoActivity";
}

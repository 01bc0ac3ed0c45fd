/*
 * Holds app-wide settings as static values: two region flags, the ten-second request timeout, the
 * API base address, the WeChat app id and three request codes.
 */
package com.fenlenex.hxt;

public class AppConfig {

    public static String PROVINCE = "0";
    public static String VILLAGE = "1";
    //请求超时时间
    public static final long TIME_OUT = 10 * 1000L;
    public static final String BASE_URL = "https://api.server.example/";
    // WeChat open platform app id (the app's own id registered with WeChat)
    public static final String WX_APP_ID = "wx0000000000000000";

    public static final int SELECT_PIC_TYPE = 10001;
    public static final int SELECT_EDIT_AGREEMENT = 10002;
    public static final int EDIT_EQUIP_INFO = 10003;

}

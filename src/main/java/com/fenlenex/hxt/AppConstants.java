/*
 * Integer codes that identify dialog actions (cancel, confirm) and action-sheet choices (camera,
 * album) for callers to compare against.
 */
package com.fenlenex.hxt;

public class AppConstants {

    /**
     * 取消
     */
    public static final int ACTION_CANCEL = 10003;
    /**
     * 确认
     */
    public static final int ACTION_CONFIRM = 10004;

    /**
     * 拍照
     */
    public static final int ACTION_SHEET_CAMERA = 10001;

    /**
     * 相册
     */
    public static final int ACTION_SHEET_PHOTO = 10002;
}

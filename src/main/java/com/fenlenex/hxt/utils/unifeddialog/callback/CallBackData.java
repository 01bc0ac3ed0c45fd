/*
 * Two static callback slots, so code anywhere can fire a DialogButtonTwoBack that was registered
 * elsewhere with a DialogModelEntity. doCallBack and doCallBackto do nothing while their slot is
 * null.
 */
package com.fenlenex.hxt.utils.unifeddialog.callback;

import com.fenlenex.hxt.utils.unifeddialog.DialogModelEntity;

public class CallBackData {

    /**
     * Static slots hold one listener each, and a new registration replaces the previous one.
     */
    private static DialogButtonTwoBack dialogButtonTwoBack;
    private static DialogButtonTwoBack dialogButtonTwoBackto;

    public static void setDialogButtonTwoBack(DialogButtonTwoBack dialogButtonTwoBack) {
        CallBackData.dialogButtonTwoBack = dialogButtonTwoBack;
    }

    public static void doCallBack(DialogModelEntity dialogModelEntity) {
        if (dialogButtonTwoBack != null) {
            dialogButtonTwoBack.buttonTwoBalck(dialogModelEntity);
        }
    }


    /**
     * Writes the static slot rather than instance state, so constructing a newer instance
     * overrides the callback set by any earlier one.
     */
    public CallBackData(DialogButtonTwoBack dialogButtonTwoBackto) {
        CallBackData.dialogButtonTwoBackto = dialogButtonTwoBackto;
    }

    public static void doCallBackto(DialogModelEntity dialogModelEntity) {
        if (dialogButtonTwoBackto != null) {
            dialogButtonTwoBackto.buttonTwoBalck(dialogModelEntity);
        }
    }
}

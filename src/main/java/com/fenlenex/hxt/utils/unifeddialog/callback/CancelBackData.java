/*
 * One static DialogButtonBack slot that setDialogCancelBack replaces. doCallBack and doSureBack
 * forward to its cancel or sure method, or do nothing when it is unset.
 */
package com.fenlenex.hxt.utils.unifeddialog.callback;

public class CancelBackData {

    private static DialogButtonBack dialogButtonBack;

    public static void setDialogCancelBack(DialogButtonBack dialogButtonBack) {
        CancelBackData.dialogButtonBack = dialogButtonBack;
    }

    public static void doCallBack() {
        if (dialogButtonBack != null) {
            dialogButtonBack.buttonCancelBalck();
        }
    }

    public static void doSureBack() {
        if (dialogButtonBack != null) {
            dialogButtonBack.buttonSureBalck();
        }
    }
}

/*
 * Callback with one method per dialog button, cancel and confirm.
 */
package com.fenlenex.hxt.utils.unifeddialog.callback;

/**
 * 点击事件返回
 */

public interface DialogButtonBack {

    /**
     * 弹出框点击取消事件的回调
     */
    void buttonCancelBalck();

    void buttonSureBalck();

}

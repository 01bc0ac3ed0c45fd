package com.fenlenex.hxt.utils.unifeddialog.callback;

/**
 * 点击事件返回
 */
public interface DialogButtonEnsureBack {

    /**
     * 弹出框点击确定的回调
     */
    void buttonSureBalck();

}

/*
 * UniversalDialog calls this on cancel clicks, before it dismisses.
 */
package com.fenlenex.hxt.utils.unifeddialog.callback;

/**
 * 点击事件返回
 */
public interface DialogButtonCancleBack {

    void buttonCancleBalck();

}

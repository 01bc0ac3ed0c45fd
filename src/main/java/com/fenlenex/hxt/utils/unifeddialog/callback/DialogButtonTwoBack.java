package com.fenlenex.hxt.utils.unifeddialog.callback;

import com.fenlenex.hxt.utils.unifeddialog.DialogModelEntity;

/**
 * 点击事件返回
 */

public interface DialogButtonTwoBack {

    /**
     * 弹出框点击确定的回调
     */
    void buttonTwoBalck(DialogModelEntity dialogModelEntity);

}

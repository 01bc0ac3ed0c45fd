/* Stand-in replacement for the popup library (see XPopup): a popup shown as a plain dialog. */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class BasePopupView {
    protected final Dialog dialog;

    protected BasePopupView(Context context) {
        dialog = new Dialog(context);
        // This stub's popup never closes on a back press or an outside tap, whereas XPopup by
        // default dismisses a popup on both.
        dialog.setCancelable(false);
    }

    protected abstract View createContentView(Context context);

    public BasePopupView show() {
        dialog.setContentView(createContentView(dialog.getContext()));
        dialog.show();
        return this;
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public void delayDismiss(long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, delay);
    }
}

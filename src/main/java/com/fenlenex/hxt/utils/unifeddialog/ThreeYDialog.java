/*
 * Wraps an Android Dialog whose layout a subclass supplies through provideLayoutId and wires up in
 * initView. The dialog is built in setStyle or, if that was never called, on the first show, both
 * after the subclass constructor has finished. build inflates the layout, sets full width and
 * wrap-content height, picks gravity and animation from the style, then calls initView.
 */
package com.fenlenex.hxt.utils.unifeddialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.utils.dialog.YDialog;

/**
 * YDialog's shape (a full-width dialog whose style picks gravity and animation), but built lazily
 * in setStyle/show: subclasses assign their fields after this constructor returns.
 */
public abstract class ThreeYDialog {
    private final Context context;
    /**
     * Stays centred when setStyle is never called.
     */
    private int style = YDialog.CENTER;
    private Dialog dialog;

    public ThreeYDialog(Context context) {
        this.context = context;
    }

    protected abstract void initView(View layout);

    public abstract int provideLayoutId();

    public void setStyle(int style) {
        this.style = style;
        // Each call inflates a fresh layout and replaces the previous dialog object. dismiss
        // afterwards acts only on the new one.
        build();
    }

    private void build() {
        View layout = LayoutInflater.from(context).inflate(provideLayoutId(), null);
        dialog = new Dialog(context, R.style.dialog_progress);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // BOTTOM maps to bottom gravity, TOP to top, and any other style to centre; for example,
        // YDialog.CENTER gives Gravity.CENTER.
        lp.gravity = style == YDialog.BOTTOM ? Gravity.BOTTOM : style == YDialog.TOP ? Gravity.TOP : Gravity.CENTER;
        // Only the bottom style uses dialogAnim; top and centre both use dialogAnimCenter.
        lp.windowAnimations = style == YDialog.BOTTOM ? R.style.dialogAnim : R.style.dialogAnimCenter;
        window.setAttributes(lp);
        // initView runs last, once the content view and window are set, so it can find views
        // inside the inflated layout.
        initView(layout);
    }

    public void show() {
        if (dialog == null) build();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if the dialog was never built.
        if (dialog != null) dialog.dismiss();
    }
}

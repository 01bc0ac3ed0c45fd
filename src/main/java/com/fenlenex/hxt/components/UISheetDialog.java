/*
 * Builds a bottom-sheet Dialog and wires its rows to one of two listeners. Pick rows close the
 * sheet and report through OnAlertEventListener, while input rows report through
 * OnItemViewClickMixEvent and leave the sheet open. Call builder() before show(), hidTitle(),
 * hidCancel() or the cancel setters, because those use the dialog and layout it creates. Listeners
 * may be set before or after builder(), since the click handlers read the fields only when tapped.
 */
package com.fenlenex.hxt.components;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.fenlenex.hxt.AppConstants;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.pages.callbacks.OnAlertEventListener;
import com.fenlenex.hxt.pages.callbacks.OnItemViewClickMixEvent;

/**
 * Bottom sheet with a title row and a cancel row. Kind 2: the 拍照/相册 action sheet, reporting
 * ACTION_SHEET_CAMERA / ACTION_SHEET_PHOTO and dismissing itself. Kind 1: a text input reporting
 * ACTION_CANCEL, or ACTION_CONFIRM with the entered String; its caller dismisses it.
 * The code names the dialog (AppConfig.SELECT_PIC_TYPE / EDIT_EQUIP_INFO); kind 1 reports it as the type.
 */
public class UISheetDialog {
    private final Context context;
    private final int kind;
    private final int code;
    /**
     * Null until builder() runs; dismiss() is the only method that allows for that.
     */
    private Dialog dialog;
    private View layout;
    private OnAlertEventListener onAlertEventListener;
    private OnItemViewClickMixEvent onItemViewClickMixEvent;

    public UISheetDialog(Context context, int kind, int code) {
        this.context = context;
        this.kind = kind;
        this.code = code;
    }

    public UISheetDialog builder() {
        layout = LayoutInflater.from(context).inflate(R.layout.dialog_ui_sheet, null);
        // Only kind 1 shows the input block; any other kind value shows the pick block.
        layout.findViewById(kind == 1 ? R.id.layout_sheet_input : R.id.layout_sheet_pick).setVisibility(View.VISIBLE);
        // The pick rows get listeners whatever the kind, but only the visible block can be tapped.
        layout.findViewById(R.id.tv_sheet_camera).setOnClickListener(v -> pick(AppConstants.ACTION_SHEET_CAMERA));
        layout.findViewById(R.id.tv_sheet_album).setOnClickListener(v -> pick(AppConstants.ACTION_SHEET_PHOTO));
        EditText input = layout.findViewById(R.id.ed_sheet_input);
        layout.findViewById(R.id.tv_sheet_input_cancel).setOnClickListener(v -> mix(AppConstants.ACTION_CANCEL, null));
        // The text is read when Confirm is tapped, not when builder() runs, and is passed on
        // untrimmed.
        layout.findViewById(R.id.tv_sheet_input_confirm).setOnClickListener(v -> mix(AppConstants.ACTION_CONFIRM, input.getText().toString()));
        // The bottom cancel row only closes the sheet and reports nothing to either listener.
        layout.findViewById(R.id.tv_sheet_cancel).setOnClickListener(v -> dismiss());

        dialog = new Dialog(context, R.style.dialog_progress);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width, as tall as its content, pinned to the bottom edge, with dialogAnim for enter
        // and exit.
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialogAnim;
        window.setAttributes(lp);
        return this;
    }

    private void pick(int action) {
        // The sheet is closed before the listener runs, so whatever the listener opens appears
        // with the sheet already gone.
        dismiss();
        if (onAlertEventListener != null) onAlertEventListener.clickEvent(action);
    }

    private void mix(int action, String text) {
        // code goes in as the second argument so one listener can tell which sheet answered; with
        // no listener set, the tap is dropped silently.
        if (onItemViewClickMixEvent != null) onItemViewClickMixEvent.clickEvent(action, code, text);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void hidTitle() {
        layout.findViewById(R.id.tv_sheet_title).setVisibility(View.GONE);
    }

    public void hidCancel() {
        layout.findViewById(R.id.tv_sheet_cancel).setVisibility(View.GONE);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setOnAlertEventListener(OnAlertEventListener listener) {
        onAlertEventListener = listener;
    }

    public void setOnItemViewClickMixEvent(OnItemViewClickMixEvent listener) {
        onItemViewClickMixEvent = listener;
    }
}

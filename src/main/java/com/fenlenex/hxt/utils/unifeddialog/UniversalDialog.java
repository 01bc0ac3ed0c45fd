/*
 * Centered two-button dialog that shows an optional title and a message. The constructors only
 * store the texts and callbacks. initView later looks up four text views in the given view and
 * binds the texts and click handlers to them. Each button runs its callback when one was supplied
 * and then dismisses the dialog.
 */
package com.fenlenex.hxt.utils.unifeddialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.utils.dialog.YDialog;
import com.fenlenex.hxt.utils.unifeddialog.callback.DialogButtonCancleBack;
import com.fenlenex.hxt.utils.unifeddialog.callback.DialogButtonEnsureBack;

/**
 * 通用弹窗
 */
public class UniversalDialog extends ThreeYDialog {

    private TextView tvDialogTitle;
    private TextView tvDialogContent;
    private TextView tvDialogCancle;
    private TextView tvDialogEnsure;
    /**
     * A null or empty title hides the title view entirely.
     */
    String title;
    /**
     * A null or empty content leaves the content view's existing text in place.
     */
    String content;
    DialogButtonCancleBack dialogButtonCancleBack;
    DialogButtonEnsureBack dialogButtonEnsureBack;

    public UniversalDialog(Context context, String title, String content, DialogButtonEnsureBack dialogButtonEnsureBack, DialogButtonCancleBack dialogButtonCancleBack) {
        super(context);
        this.title = title;
        this.content = content;
        this.dialogButtonEnsureBack = dialogButtonEnsureBack;
        this.dialogButtonCancleBack = dialogButtonCancleBack;
        // Both constructors request centered placement right after super, before any view is
        // bound.
        setStyle(YDialog.CENTER);
    }

    /**
     * No cancel callback is stored here, so the cancel button only dismisses the dialog.
     */
    public UniversalDialog(Context context, String title, String content, DialogButtonEnsureBack dialogButtonEnsureBack) {
        super(context);
        this.title = title;
        this.content = content;
        this.dialogButtonEnsureBack = dialogButtonEnsureBack;
        setStyle(YDialog.CENTER);
    }


    @Override
    protected void initView(View view) {
        tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        tvDialogContent = view.findViewById(R.id.tv_dialog_content);
        tvDialogCancle = view.findViewById(R.id.tv_dialog_cancle);
        tvDialogEnsure = view.findViewById(R.id.tv_dialog_ensure);
        // TextUtils.isEmpty treats null and "" alike. GONE removes the title's space from the
        // layout instead of leaving a blank gap.
        if (!TextUtils.isEmpty(title)) {
            tvDialogTitle.setText(title);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            tvDialogContent.setText(content);
        }
        // The callback runs before dismiss, so it executes while the dialog is still showing.
        tvDialogCancle.setOnClickListener(v -> {
            if (dialogButtonCancleBack != null) {
                dialogButtonCancleBack.buttonCancleBalck();
            }
            dismiss();
        });
        tvDialogEnsure.setOnClickListener(v -> {
            if (dialogButtonEnsureBack != null) {
                dialogButtonEnsureBack.buttonSureBalck();
            }
            dismiss();
        });
    }

    /**
     * Supplies the layout whose views initView expects to find by these ids.
     */
    @Override
    public int provideLayoutId() {
        return R.layout.univesal_dialog;
    }

}

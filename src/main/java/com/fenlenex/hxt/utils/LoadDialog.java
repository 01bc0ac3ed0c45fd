/*
 * A loading dialog that is fully set up in its constructor, with show(Activity) as a guarded way
 * to display it.
 */
package com.fenlenex.hxt.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenlenex.hxt.R;

/** A modal loading dialog with an optional text under the spinner. */
public class LoadDialog extends Dialog {
    public LoadDialog(Context context, boolean cancelable, String tips) {
        super(context);
        setContentView(R.layout.dialog_load);
        // cancelable decides whether Back closes the dialog; the next line turns off outside taps
        // in every case.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        TextView tipsTv = findViewById(R.id.tv_tips);
        if (TextUtils.isEmpty(tips)) {
            tipsTv.setVisibility(View.GONE);
        } else {
            tipsTv.setText(tips);
        }
    }

    public void show(Activity activity) {
        // Skipped for a finishing or destroyed activity, whose window can no longer take a dialog
        // and would make show() throw.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            show();
        }
    }
}

package com.fenlenex.hxt.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenlenex.hxt.R;

/** Shows one of the app's articles ("2" = the service agreement) with cancel and agree buttons. */
public class ShowArticleDialog extends Dialog {
    public interface Delegate {
        void cancel();

        void agree();
    }

    public ShowArticleDialog(Context context, String type) {
        super(context);
        setContentView(R.layout.dialog_article);
        setCancelable(false);
        // The app has one article, type "2", the service agreement.
        TextView content = findViewById(R.id.tv_article_content);
        content.setText(R.string.article_service);
    }

    public ShowArticleDialog showCancel(Delegate delegate) {
        findViewById(R.id.tv_article_cancel).setOnClickListener(v -> {
            dismiss();
            delegate.cancel();
        });
        findViewById(R.id.tv_article_agree).setOnClickListener(v -> {
            dismiss();
            delegate.agree();
        });
        return this;
    }
}

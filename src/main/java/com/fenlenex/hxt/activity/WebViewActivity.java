/*
 * Shows a web page in the screen's WebView, taking the title-bar text and the address from the
 * starting intent's extras.
 */
package com.fenlenex.hxt.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;

/** Shows the web page of the "url" extra under the "title" extra. */
public class WebViewActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitleText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

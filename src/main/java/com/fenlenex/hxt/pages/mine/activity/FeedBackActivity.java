/*
 * Collects free-text feedback and posts it to the server. onViewClicked checks edContent, then
 * sends it through mNetBuilder with the feedback API call. On success it shows a thank-you toast
 * and closes the screen; on failure it only shows the server's error message and keeps the text
 * for another try.
 */
package com.fenlenex.hxt.pages.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.utils.ParamsMap;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.utils.router.RouterPath;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Consumer;

/**
 * 意见反馈
 */
@Route(path = RouterPath.ACT_FEED_BACK)
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    @Override
    protected void initImmersionBar() {
        // The status bar follows the toolbar and uses dark icons, and keyboardEnable lets the
        // layout adjust when the soft keyboard opens over the input field.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.bgColor_white)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitleText("意见反馈");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The check trims the text, so input made only of spaces or line breaks is
                // refused, but the request below sends the text exactly as typed.
                if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    ToastUtils.toastText("内容不能为空");
                    return;
                }
                mNetBuilder.request(ApiManager.getInstance().feedback(
                        ParamsMap.create()
                                .putParams("content", edContent.getText().toString())
                                .build()), new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtils.toastText("感谢您的宝贵意见！");
                        // finish runs only on success, so a failed send leaves the screen open
                        // with the typed content intact.
                        finish();
                    }
                }, new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException e) {
                        ToastUtils.toastText(e.getErrMsg());
                    }
                });
                break;
        }
    }
}

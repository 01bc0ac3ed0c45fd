/*
 * Loads and shows one message. The title bar text comes from the "title" extra, and the message id
 * from the "id" extra goes to the detail request. That request's reply fills the title, body and
 * time views. A failed request shows the server's error and closes the screen.
 */
package com.fenlenex.hxt.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.value.MessageDetailValue;

import io.reactivex.functions.Consumer;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_message_title)
    TextView    messageTitleTv;
    @BindView(R.id.tv_content)
    TextView    contentTv;
    @BindView(R.id.tv_time)
    TextView    timeTv;
    private int id;
    @Override
    protected void initialize() {
        super.initialize();
        setTitleText(getIntent().getStringExtra("title"));
        // A missing "id" extra defaults to 0, which is still sent to the server.
        id = getIntent().getIntExtra("id", 0);
        showLoading();
        mNetBuilder.request(ApiManager.getInstance().messageDetail(id), new Consumer<MessageDetailValue>() {
            @Override
            public void accept(MessageDetailValue messageDetailValue) throws Exception {
                closeLoading();
                messageTitleTv.setText(messageDetailValue.getTitle());
                contentTv.setText(messageDetailValue.getContent());
                // createtime is passed through Util.times3 before display.
                timeTv.setText(Util.times3(messageDetailValue.getCreatetime()));
            }
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException he) {
                super.onRequestFail(he);
                // Loading is closed before finish, so the indicator does not outlive the failed
                // request.
                closeLoading();
                showToast(he.getErrMsg());
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }
}

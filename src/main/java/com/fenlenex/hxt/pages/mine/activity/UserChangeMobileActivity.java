/*
 * Changes the account's phone number in two steps: btn_get_code sends a verification code to the
 * typed number, then btn_confirm submits the number, code and password to editPhone. A main-thread
 * Handler applies UI state. REFRESH_UI marks btnConfirm selected when all three fields hold text,
 * and REFRESH_CODE enables or disables btnGetCode from isEnableClick. After a code is sent, a
 * MyCount timer counts 60 seconds on btnGetCode and re-enables it when done. On success the new
 * number is stored locally and returned to the caller.
 */
package com.fenlenex.hxt.pages.mine.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.fenlenex.hxt.utils.TextUtil;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.utils.UserUtils;
import com.fenlenex.hxt.utils.router.RouterPath;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Consumer;

/**
 * 用户换绑手机号
 */
@Route(path = RouterPath.ACT_USER_CHANGE_MOBILE)
public class UserChangeMobileActivity extends BaseActivity {
    /**
     * Message codes read from msg.what; each distinct value selects one branch of handleMessage.
     */
    private static final int REFRESH_CODE = 1;
    private static final int REFRESH_UI = 2;
    @BindView(R.id.ed_mobile)
    EditText edMobile;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;
    @BindView(R.id.ed_psw)
    EditText edPsw;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    /**
     * Read only when a REFRESH_CODE message is handled: it is set false once a code is sent and
     * true when the countdown ends. Its default false has no effect before the first send.
     */
    private boolean isEnableClick;
    /**
     * Created without a Looper argument during activity construction, so messages run on the main
     * thread after the current callback returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_CODE:
                    if (isEnableClick) {
                        btnGetCode.setEnabled(true);
                    } else {
                        btnGetCode.setEnabled(false);
                    }
                    break;
                case REFRESH_UI:
                    // Only the selected look changes, and the confirm click repeats its own
                    // checks. Example: mobile and code filled but password "  " trims to empty, so
                    // the button is not selected.
                    if (!TextUtils.isEmpty(edMobile.getText().toString().trim()) && !TextUtils.isEmpty(edCode.getText().toString().trim()) && !TextUtils.isEmpty(edPsw.getText().toString().trim())) {
                        btnConfirm.setSelected(true);
                    } else {
                        btnConfirm.setSelected(false);
                    }
                    break;
            }
        }
    };
    private MyCount myCount;
    private long codeDeadline;
    private TextWatcher myTextWatcher;

    @Override
    protected void initImmersionBar() {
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
        setTitleText("修改手机号");
        myTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One watcher is shared by all three fields, so any edit re-evaluates the whole
                // form rather than just the field that changed.
                handler.sendEmptyMessage(REFRESH_UI);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edMobile.addTextChangedListener(myTextWatcher);
        edCode.addTextChangedListener(myTextWatcher);
        edPsw.addTextChangedListener(myTextWatcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile;
    }

    @OnClick({R.id.btn_confirm, R.id.btn_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // Validation uses the trimmed number, while sendCode receives the text as typed.
                if (!TextUtil.isMobile(edMobile.getText().toString().trim())) {
                    ToastUtils.toastText("手机号码格式不正确！");
                    return;
                }
                mNetBuilder.request(ApiManager.getInstance().sendCode(edMobile.getText().toString()), new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtils.toastText("发送成功");
                        // The button is locked only after the server accepts the send, so a failed
                        // send leaves it clickable for a retry.
                        isEnableClick = false;
                        handler.sendEmptyMessage(REFRESH_CODE);
                        // The timer runs 60000 ms in total with a tick every 1000 ms, and each
                        // successful send stores a new MyCount in myCount.
                        myCount = new MyCount(60000, 1000);
                        codeDeadline = SystemClock.elapsedRealtime() + 60000;
                        myCount.start();
                    }
                }, new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException e) {
                        ToastUtils.toastText(e.getErrMsg());
                    }
                });
                break;
            case R.id.btn_confirm:
                // Checks run in order (mobile, code, password), and the first failure shows its
                // toast and returns, so no request is made until all three pass.
                if (!TextUtil.isMobile(edMobile.getText().toString().trim())) {
                    ToastUtils.toastText("手机号码格式不正确！");
                    return;
                }
                if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
                    ToastUtils.toastText("验证码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(edPsw.getText().toString().trim())) {
                    ToastUtils.toastText("密码不能为空！");
                    return;
                }
                mNetBuilder.request(ApiManager.getInstance().editPhone(ParamsMap.create()
                        .putParams("mobile", edMobile.getText().toString())
                        .putParams("password", edPsw.getText().toString())
                        .putParams("verification", edCode.getText().toString())
                        .build()), new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtils.toastText("修改手机号成功");
                        // The stored number and the returned "mobile" extra both use trimmed text,
                        // while the request sent the fields as typed.
                        UserUtils.setUserMobile(edMobile.getText().toString().trim());
                        setResult(RESULT_OK, new Intent().putExtra("mobile", edMobile.getText().toString().trim()));
                        finish();
                    }
                }, new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException e) {
                        ToastUtils.toastText(e.getErrMsg());
                    }
                });
                break;
            default:
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The timer is cancelled before the default back handling, so no later tick writes to
        // btnGetCode.
        if (myCount != null) {
            myCount.cancel();
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A countdown cancelled on pause goes on for the time it has left, or finishes at once.
        if (myCount != null && !isEnableClick) {
            myCount.cancel();
            myCount = new MyCount(codeDeadline - SystemClock.elapsedRealtime(), 1000);
            myCount.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops countdown ticks while the screen is not in the foreground; onResume restarts the
        // timer for the time it has left.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCount != null) {
            myCount.cancel();
        }
    }

    /**
     * An inner class, so it reaches btnGetCode, isEnableClick and handler of the enclosing
     * activity directly.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, then re-enables the button through a handler message instead of
            // calling setEnabled here.
            btnGetCode.setText("获取验证码");
            isEnableClick = true;
            handler.sendEmptyMessage(REFRESH_CODE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time: 45300 ms left gives 45 followed by the
            // resend text.
            btnGetCode.setText(millisUntilFinished / 1000 + "s后重发");
        }
    }
}

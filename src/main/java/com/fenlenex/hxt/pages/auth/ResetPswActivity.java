/*
 * Runs one screen for two password flows, chosen by the intent's type extra. A type of 0 is forgot
 * password with a typed phone number; any other value is change password for the logged-in user's
 * stored number. Both flows request an SMS code and then submit the code with the new password;
 * only the forgot flow also sends the number. Edits post to a handler that marks the confirm
 * button selected when the required fields are non-blank. The code button runs a 60-second
 * countdown, and codeDeadline lets onPause cancel the timer and onResume restart it.
 */
package com.fenlenex.hxt.pages.auth;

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

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.utils.ParamsMap;
import com.fenlenex.hxt.utils.TextUtil;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.utils.UserUtils;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Consumer;

public class ResetPswActivity extends BaseActivity {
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
    @BindView(R.id.tv_user_mobile)
    TextView tvMobile;

    /**
     * Shared by all three input fields; it only posts REFRESH_UI.
     */
    private TextWatcher myTextWatcher;

    /**
     * Controls the code button through REFRESH_CODE: false while a countdown runs, true when it
     * ends. The button is not touched before the first REFRESH_CODE, so the layout decides its
     * first state.
     */
    private boolean isEnableClick;

    private boolean isAgree;

    private MyCount myCount;
    /**
     * End of the running countdown on the elapsedRealtime clock. Example: sent at 2,000,000 gives
     * 2,060,000, and a resume at 2,050,000 restarts with 10,000 ms.
     */
    private long codeDeadline;

    private static final int REFRESH_CODE = 1;
    private static final int REFRESH_UI = 2;
    /**
     * Handles messages on the looper of the thread that created the activity, after the posting
     * callback returns.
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
                    // In change-password mode edMobile is hidden and the shown number is used, so
                    // only forgot-password mode requires edMobile to be non-blank.
                    if ((type != 0 || !TextUtils.isEmpty(edMobile.getText().toString().trim())) && !TextUtils.isEmpty(edCode.getText().toString().trim()) && !TextUtils.isEmpty(edPsw.getText().toString().trim())) {
                        // The selected state only affects the look; onViewClicked never reads it.
                        btnConfirm.setSelected(true);
                    } else {
                        btnConfirm.setSelected(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initImmersionBar() {
        // Dark status-bar text, toolbar below the status bar, a white navigation bar with dark
        // icons, and layout adjustment for the soft keyboard.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.bgColor_white)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Set once in initialize and then read by both the handler and the click code.
     */
    private int type;

    @Override
    protected void initialize() {
        super.initialize();
        // A missing extra yields 0, which selects forgot-password mode.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setTitleText("忘记密码");
            edMobile.setVisibility(View.VISIBLE);
            tvMobile.setVisibility(View.GONE);
        } else {
            setTitleText("修改密码");
            edMobile.setVisibility(View.GONE);
            tvMobile.setVisibility(View.VISIBLE);
            // The stored number is shown here and read back from this view when a code is
            // requested in change mode.
            tvMobile.setText(UserUtils.getUserMobile());

        }
        myTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.sendEmptyMessage(REFRESH_UI);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        };

        // The watcher is attached in both modes, including to the hidden mobile field.
        edMobile.addTextChangedListener(myTextWatcher);
        edCode.addTextChangedListener(myTextWatcher);
        edPsw.addTextChangedListener(myTextWatcher);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Because of the type == 0 term, the hidden field's content is ignored in change
                // mode; the code and password checks apply in both modes.
                if (!TextUtil.isMobile(edMobile.getText().toString().trim()) && type == 0) {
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
                // The indicator is closed in both the success and failure callbacks of whichever
                // request is sent.
                showLoading();
                if (type == 0) {
                    mNetBuilder.request(
                            ApiManager.getInstance().forgetPassword(ParamsMap
                                    .create()
                                    .putParams("mobile", edMobile.getText().toString())
                                    .putParams("verification", edCode.getText().toString())
                                    .putParams("password", edPsw.getText().toString())
                                    .build()),
                            new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    closeLoading();
                                    ToastUtils.toastText("密码重置成功");
                                    finish();
                                }
                            }, new SimpleNetCallback() {
                                @Override
                                public void onRequestFail(HttpException httpException) {
                                    closeLoading();
                                    ToastUtils.toastText(httpException.getErrMsg());
                                }
                            }
                    );
                } else {
                    mNetBuilder.request(
                            ApiManager.getInstance().editPassword(ParamsMap
                                    .create()
                                    .putParams("verification", edCode.getText().toString())
                                    .putParams("password", edPsw.getText().toString())
                                    .build()),
                            new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    closeLoading();
                                    ToastUtils.toastText("密码重置成功");
                                    // Both modes show the same success toast and then close the
                                    // screen.
                                    finish();
                                }
                            }, new SimpleNetCallback() {
                                @Override
                                public void onRequestFail(HttpException httpException) {
                                    closeLoading();
                                    ToastUtils.toastText(httpException.getErrMsg());
                                }
                            }
                    );
                }
                break;
            case R.id.btn_get_code:
                String mobile;
                // The number comes from the input field in forgot mode and from the displayed text
                // in change mode, untrimmed in both cases.
                if (type == 0) {
                    mobile = edMobile.getText().toString();
                } else {
                    mobile = tvMobile.getText().toString();
                }
                // The same format check covers both sources, so a stored number that fails it also
                // blocks the request.
                if (!TextUtil.isMobile(mobile)) {
                    ToastUtils.toastText("手机号码格式不正确！");
                    return;
                }
                // Unlike the confirm action, a code request shows no loading indicator.
                mNetBuilder.request(
                        ApiManager.getInstance().sendCode(mobile),
                        new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                ToastUtils.toastText("发送成功");
                                // The button is disabled first; then a 60,000 ms timer ticking
                                // every 1,000 ms starts, and its end is recorded for onResume.
                                isEnableClick = false;
                                handler.sendEmptyMessage(REFRESH_CODE);
                                myCount = new MyCount(60000, 1000);
                                codeDeadline = SystemClock.elapsedRealtime() + 60000;
                                myCount.start();
                            }
                        }, new SimpleNetCallback() {
                            // Failure only shows the server's message and leaves the button as it
                            // was.
                            @Override
                            public void onRequestFail(HttpException httpException) {
                                ToastUtils.toastText(httpException.getErrMsg());
                            }
                        }
                );
                break;
        }
    }

    /**
     * Each instance counts once; a resume builds a new one for the remaining time.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Resets the label, marks the countdown as over so onResume skips it, and re-enables
            // the button through the handler.
            btnGetCode.setText("获取验证码");
            isEnableClick = true;
            handler.sendEmptyMessage(REFRESH_CODE);
        }

        @Override

        public void onTick(long millisUntilFinished) {
            // Seconds are floored: 30,999 ms left shows 30.
            btnGetCode.setText(millisUntilFinished / 1000 + "s后重发");
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Stops ticking before the screen is left through back navigation.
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
        // Cancelled on pause; onResume starts the countdown again for the time it has left.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Usually already cancelled by onPause; a repeated cancel has no further effect.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_psw;
    }

}

/*
 * Runs the sign-up screen, where a phone number, an SMS verification code and a password are
 * entered. Registration is sent only after local checks pass and the agreement icon has been
 * ticked. Each text edit posts a message to the handler, which marks the register button selected
 * once all three fields are non-blank. A successful code request starts a 60-second MyCount that
 * relabels and disables the code button. codeDeadline holds the absolute end time, so onPause can
 * cancel the timer and onResume can restart it for what remains.
 */
package com.fenlenex.hxt.pages.auth;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.WebViewActivity;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.utils.ParamsMap;
import com.fenlenex.hxt.utils.TextUtil;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.value.LoginResponseValue;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Consumer;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ed_mobile)
    EditText edMobile;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;
    @BindView(R.id.ed_psw)
    EditText edPsw;
    @BindView(R.id.img_agree)
    ImageView imgAgree;
    @BindView(R.id.btn_protocol)
    TextView btnProtocol;
    @BindView(R.id.btn_register)
    TextView btnRegister;

    /**
     * One watcher is shared by all three input fields and only posts REFRESH_UI, so every edit
     * re-checks all three fields together.
     */
    private TextWatcher myTextWatcher;

    /**
     * Drives the code button's enabled state through REFRESH_CODE: false while a countdown runs,
     * true once it finishes. It starts false, but the button is untouched until the first
     * REFRESH_CODE, so its initial state comes from the layout.
     */
    private boolean isEnableClick;

    /**
     * Flipped by the agreement icon; a registration attempt is refused while this is false.
     */
    private boolean isAgree;

    private MyCount myCount;
    /**
     * End of the current countdown in SystemClock.elapsedRealtime() milliseconds, a clock that
     * keeps running while the screen is paused. Example: a code sent at 1,000,000 gives 1,060,000,
     * and resuming at 1,045,000 restarts the timer with 15,000 ms.
     */
    private long codeDeadline;

    private static final int REFRESH_CODE = 1;
    private static final int REFRESH_UI = 2;
    /**
     * Built with the no-argument constructor while the activity is created, so its messages are
     * handled on that thread's looper after the current callback returns.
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
                    // Being selected only changes the button's look; onViewClicked never reads it
                    // and runs its own stricter checks, which add mobile format and agreement.
                    if (!TextUtils.isEmpty(edMobile.getText().toString().trim()) && !TextUtils.isEmpty(edCode.getText().toString().trim()) && !TextUtils.isEmpty(edPsw.getText().toString().trim())) {
                        btnRegister.setSelected(true);
                    } else {
                        btnRegister.setSelected(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initImmersionBar() {
        // Dark status-bar text, toolbar padded below the status bar, a white navigation bar with
        // dark icons, and keyboardEnable so the layout adjusts when the soft keyboard opens.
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

        // The watcher is attached only after it exists; all three fields share the same instance.
        edMobile.addTextChangedListener(myTextWatcher);
        edCode.addTextChangedListener(myTextWatcher);
        edPsw.addTextChangedListener(myTextWatcher);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_protocol, R.id.btn_register, R.id.img_agree, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_get_code:
                // An invalid number shows a toast and sends no request, so the countdown never
                // starts.
                if (!TextUtil.isMobile(edMobile.getText().toString().trim())) {
                    ToastUtils.toastText("手机号码格式不正确！");
                    return;
                }
                mNetBuilder.request(
                        ApiManager.getInstance().sendCode(edMobile.getText().toString()),
                        new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                ToastUtils.toastText("发送成功");
                                // The button is disabled first; then a fresh 60,000 ms timer with
                                // 1,000 ms ticks starts, and codeDeadline uses the same 60,000 so
                                // onResume can work out the remainder.
                                isEnableClick = false;
                                handler.sendEmptyMessage(REFRESH_CODE);
                                myCount = new MyCount(60000, 1000);
                                codeDeadline = SystemClock.elapsedRealtime() + 60000;
                                myCount.start();
                            }
                        }, new SimpleNetCallback() {
                            @Override
                            public void onRequestFail(HttpException httpException) {
                                ToastUtils.toastText(httpException.getErrMsg());
                            }
                        }
                );
                break;
            case R.id.btn_protocol:
                // Opens the agreement page in the in-app web view, passing its address and title
                // as extras.
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", "https://api.sample-host.example/protocol.html").putExtra("title", "隐私政策与服务协议"));
                break;
            case R.id.btn_register:
                // Checks run in the order number, code, password, agreement. The first failure
                // shows its toast and returns, so one tap produces at most one message.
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
                if (!isAgree) {
                    ToastUtils.toastText("请同意用户协议");
                    return;
                }

                // The untrimmed field texts are sent under the keys mobile, password and
                // verification.
                mNetBuilder.request(
                        ApiManager.getInstance().register(ParamsMap
                                .create()
                                .putParams("mobile", edMobile.getText().toString())
                                .putParams("password", edPsw.getText().toString())
                                .putParams("verification", edCode.getText().toString())
                                .build()),
                        new Consumer<LoginResponseValue>() {
                            @Override
                            public void accept(LoginResponseValue userInfo) throws Exception {
                                // The returned LoginResponseValue is not read; the screen simply
                                // closes.
                                ToastUtils.toastText("注冊成功");
                                finish();
                            }
                        }, new SimpleNetCallback() {
                            @Override
                            public void onRequestFail(HttpException httpException) {
                                ToastUtils.toastText(httpException.getErrMsg());
                            }
                        }
                );
                break;
            case R.id.img_agree:
                // Each tap flips the flag and swaps the icon, so the image keeps matching isAgree.
                isAgree = !isAgree;
                if (isAgree) {
                    imgAgree.setImageResource(R.mipmap.login_icon_select);
                } else {
                    imgAgree.setImageResource(R.mipmap.login_icon_select_base);
                }
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }

    /**
     * Each instance counts down once; resuming after a pause builds a new one with the remaining
     * time instead of reusing this one.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, sets the flag that lets onResume skip restarting, and re-enables
            // the button through the handler.
            btnGetCode.setText("获取验证码");
            isEnableClick = true;
            handler.sendEmptyMessage(REFRESH_CODE);
        }

        @Override

        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds: 59,400 ms left shows 59, and 800 ms left shows
            // 0.
            btnGetCode.setText(millisUntilFinished / 1000 + "s后重发");
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Stops the ticks before the screen is left through back navigation.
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
        // The countdown is cancelled on pause; onResume starts it again for the time it has left.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause has usually cancelled the timer already; cancelling again has no further effect.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

}

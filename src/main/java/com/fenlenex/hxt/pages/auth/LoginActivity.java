/*
 * Logs in with a mobile number and password. The input is checked on the device and sent through
 * loginByPwd. On success the token, user id and mobile are stored, MainActivity opens and this
 * screen finishes. The stored mobile fills the field again on the next visit.
 */
package com.fenlenex.hxt.pages.auth;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.pages.MainActivity;
import com.fenlenex.hxt.utils.ParamsMap;
import com.fenlenex.hxt.utils.TextUtil;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.utils.UserUtils;

/**
 * Mobile and password login; the session is kept in UserUtils and the main screen opens. Links to
 * registration and to forgot-password.
 */
public class LoginActivity extends BaseActivity {
    private EditText edMobile;
    private EditText edPsw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initialize() {
        super.initialize();
        edMobile = findViewById(R.id.ed_mobile);
        edPsw = findViewById(R.id.ed_psw);
        // Prefills whatever mobile UserUtils holds, which login() sets after a successful login.
        edMobile.setText(UserUtils.getUserMobile());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        findViewById(R.id.btn_register).setOnClickListener(v -> startActivity(new Intent(mContext, RegisterActivity.class)));
        findViewById(R.id.btn_forget).setOnClickListener(v -> startActivity(new Intent(mContext, ResetPswActivity.class).putExtra("type", 0)));
    }

    private void login() {
        // Both values are trimmed, so surrounding spaces never reach the server, and a password of
        // only spaces counts as empty below.
        String mobile = edMobile.getText().toString().trim();
        String password = edPsw.getText().toString().trim();
        // The mobile is checked first, so when both fields are wrong only the mobile toast appears
        // and nothing is sent.
        if (!TextUtil.isMobile(mobile)) {
            ToastUtils.toastText("手机号码格式不正确！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toastText("密码不能为空！");
            return;
        }
        mNetBuilder.request(ApiManager.getInstance().loginByPwd(ParamsMap.create()
                        .putParams("mobile", mobile)
                        .putParams("password", password)
                        .build()),
                value -> {
                    // The session is saved before MainActivity starts, so it is already in place
                    // when that screen opens.
                    UserUtils.setToken(value.getToken());
                    UserUtils.setUserId(value.getUserId());
                    UserUtils.setUserMobile(mobile);
                    startActivity(new Intent(mContext, MainActivity.class));
                    // Finishing removes login from the back stack, so Back on the main screen does
                    // not return here.
                    finish();
                }, new SimpleNetCallback() {
                    @Override
                    public void onStart() {
                        // The loading dialog opens when the request starts, and onComplete closes
                        // it.
                        showLoading();
                    }

                    @Override
                    public void onComplete() {
                        closeLoading();
                    }

                    @Override
                    public void onRequestFail(HttpException httpException) {
                        // The HttpException message is shown exactly as received.
                        ToastUtils.toastText(httpException.getErrMsg());
                    }
                });
    }
}

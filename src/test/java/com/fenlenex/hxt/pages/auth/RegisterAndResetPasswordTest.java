/*
 * Covers registration and password reset, both reached through the login screen's links. The
 * successful paths request an SMS code and follow the 60-second resend countdown across leaving
 * and returning to the screen. They then type the code the stub store recorded, submit, and use
 * logsIn to confirm which password now works. The refusal paths check the order of the client-side
 * checks: mobile format, then code, then password, then agreement. They also check that a wrong
 * code or an unregistered mobile reported by the server leaves the screen open and the account as
 * it was.
 */
package com.fenlenex.hxt.pages.auth;

import static com.fenlenex.hxt.testing.Accounts.logsIn;
import static com.fenlenex.hxt.testing.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterAndResetPasswordTest extends AppTest {

    /** Follows one of the login screen's links and starts the screen it opens. */
    private static <T extends android.app.Activity> T openFromLogin(int link, Class<T> screen) {
        // Builds a fresh LoginActivity and clicks the link. It then checks that the recorded
        // intent targets the expected class and builds that class from the same intent, so any
        // extras set by login reach it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, link);
        Intent intent = nextStarted(login);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }


    @Test
    public void registerWithSmsCodeThenTheNewAccountLogsIn() {
        RegisterActivity register = openFromLogin(R.id.btn_register, RegisterActivity.class);
        TextView getCode = register.findViewById(R.id.btn_get_code);
        type(register, R.id.ed_mobile, "13700000001");
        click(register, R.id.btn_get_code);
        waitForToast("发送成功");
        // Right after sending, the button is disabled and counting from 60s. After 30 000 ms it
        // shows 30s.
        assertFalse(getCode.isEnabled());
        assertEquals("60s后重发", getCode.getText().toString());
        advance(30_000);
        assertEquals("30s后重发", getCode.getText().toString());
        // Leaving the screen for a moment does not stop the countdown.
        leaveAndReturn(register);
        // The remaining 30 000 ms re-enable the button with its original label.
        advance(30_000);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        // This is the code the stub store last sent to this mobile.
        type(register, R.id.ed_code, stub.store.lastSmsCode("13700000001"));
        type(register, R.id.ed_psw, "pass01");
        // With mobile, code and password filled, the register button is already selected before
        // the agreement is ticked.
        assertTrue(register.findViewById(R.id.btn_register).isSelected());
        click(register, R.id.img_agree);
        click(register, R.id.btn_register);
        waitFor("registered", register::isFinishing);
        assertEquals("注冊成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("13700000001", "pass01"));
    }

    @Test
    public void registerRefusesBadMobileMissingFieldsUntickedAgreementAndWrongCode() {
        RegisterActivity register = openFromLogin(R.id.btn_register, RegisterActivity.class);
        // A seven-digit mobile fails the format check both when asking for a code and when
        // registering.
        type(register, R.id.ed_mobile, "1370000");
        click(register, R.id.btn_get_code);
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        click(register, R.id.btn_register);
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());

        type(register, R.id.ed_mobile, "13700000002");
        click(register, R.id.btn_register);
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        // "000000" passes the local empty check, so the server is the one to reject it later.
        type(register, R.id.ed_code, "000000");
        click(register, R.id.btn_register);
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.ed_psw, "pass02");
        click(register, R.id.btn_register);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());

        // Only once every local check passes is the request sent. The wrong-code toast comes back
        // from the server, so it is awaited.
        click(register, R.id.img_agree);
        click(register, R.id.btn_register);
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
        // The failed registration created no account.
        assertFalse(logsIn("13700000002", "pass02"));
    }

    @Test
    public void forgotPasswordFromLoginReplacesThePassword() {
        stub.store.register("13700000003", "old003");
        ResetPswActivity reset = openFromLogin(R.id.btn_forget, ResetPswActivity.class);
        assertEquals("忘记密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, reset.findViewById(R.id.tv_user_mobile).getVisibility());
        type(reset, R.id.ed_mobile, "13700000003");
        click(reset, R.id.btn_get_code);
        waitForToast("发送成功");
        // After leaving and returning, a full 60 000 ms re-enables the button.
        leaveAndReturn(reset);
        advance(60_000);
        assertTrue(reset.findViewById(R.id.btn_get_code).isEnabled());
        type(reset, R.id.ed_code, stub.store.lastSmsCode("13700000003"));
        type(reset, R.id.ed_psw, "new003");
        click(reset, R.id.btn_confirm);
        waitFor("reset", reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(logsIn("13700000003", "old003"));
        assertTrue(logsIn("13700000003", "new003"));
    }

    @Test
    public void forgotPasswordRefusesUnknownMobileAndWrongCode() {
        ResetPswActivity reset = openFromLogin(R.id.btn_forget, ResetPswActivity.class);
        type(reset, R.id.ed_mobile, "13700000004");
        type(reset, R.id.ed_code, "123456");
        type(reset, R.id.ed_psw, "new004");
        click(reset, R.id.btn_confirm);
        // The first confirm is refused because the mobile is not registered yet. Registering it
        // afterwards lets a code be sent.
        waitForToast("该手机号未注册");

        stub.store.register("13700000004", "old004");
        click(reset, R.id.btn_get_code);
        waitForToast("发送成功");
        // The x prefix makes the code wrong but not empty, so it gets past the local check and
        // reaches the server.
        type(reset, R.id.ed_code, "x" + stub.store.lastSmsCode("13700000004"));
        click(reset, R.id.btn_confirm);
        waitForToast("验证码错误");
        assertFalse(reset.isFinishing());
        // The old password still works after the refused reset.
        assertTrue(logsIn("13700000004", "old004"));
    }
}

/*
 * Checks the splash screen's start-up sequence and the login screen. The splash shows a consent
 * dialog until isAgreePro is stored as true. It then requests three permissions with request code
 * 100, and 1000 ms after they are granted it starts LoginActivity, or MainActivity when a user is
 * already signed in. Denied permissions lead through an alert to the app's settings page, and
 * returning with them granted moves on to login. Login is checked for its local mobile and
 * password checks, the server's refusal of a wrong password, and a successful login that stores
 * the user.
 */
package com.fenlenex.hxt.pages.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.pages.MainActivity;
import com.fenlenex.hxt.testing.AppTest;
import com.fenlenex.hxt.utils.SPUtil;
import com.fenlenex.hxt.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartAndLoginTest extends AppTest {
    /**
     * These three are requested by the splash and reported back to it below. The grant and deny
     * arrays follow this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    private static void grantPermissions() {
        // Granting through the application's shadow lets the app's own permission checks succeed
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    @Test
    public void firstStartAsksConsentThenPermissionsThenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Agreeing stores isAgreePro as true and closes the dialog.
        consent.findViewById(R.id.positive_button).performClick();
        assertTrue(SPUtil.getBoolean("isAgreePro"));
        assertFalse(consent.isShowing());

        // The system asks for the three permissions; the user grants them.
        assertEquals(3, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        // The permission request is recorded as an activity start carrying the request-permissions
        // action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(splash).getAction());
        grantPermissions();
        int granted = PackageManager.PERMISSION_GRANTED;
        // The result is delivered by hand with request code 100 and all three permissions granted.
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[]{granted, granted, granted});
        // Nothing starts right away. Login follows only after advance(1000).
        assertNull(nextStarted(splash));
        advance(1000);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingConsentClosesTheAppAndAgreeingIsRemembered() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The neutral button refuses consent: the splash finishes and isAgreePro stays false.
        ShadowDialog.getLatestDialog().findViewById(R.id.neutral_button).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SPUtil.getBoolean("isAgreePro"));

        // A second start, once agreed, goes on without the dialog.
        SPUtil.putBoolean("isAgreePro", true);
        grantPermissions();
        // Resetting clears the first start's dialog, so a null latest dialog shows the second
        // start opened none.
        ShadowDialog.reset();
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        advance(1000);
        assertEquals(LoginActivity.class.getName(), nextStarted(second).getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsSendTheUserToSettingsAndAreAskedAgainOnReturn() {
        SPUtil.putBoolean("isAgreePro", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(splash).getAction());
        int denied = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[]{denied, denied, denied});
        // The positive button of the denial alert leads to settings. The main looper is idled so
        // pending work runs before the started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted(splash).getAction());

        // The user grants them in the settings and comes back.
        grantPermissions();
        // Returning with the permissions now granted lets the splash go on to login 1000 ms later.
        leaveAndReturn(splash);
        advance(1000);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loggedInStartGoesStraightToMain() {
        signIn("13900000003", "secret3");
        SPUtil.putBoolean("isAgreePro", true);
        grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(1000);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // With a user signed in, MainActivity stays open when built directly.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void loginWithRegisteredUserOpensMain() {
        stub.store.register("13900000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_mobile)).setText("13900000001");
        ((EditText) login.findViewById(R.id.ed_psw)).setText("secret1");
        // A successful login finishes the screen, starts MainActivity, and leaves UserUtils
        // reporting the typed mobile.
        click(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(UserUtils.isLogin());
        assertEquals("13900000001", UserUtils.getUserMobile());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        stub.store.register("13900000002", "secret2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.ed_mobile);
        EditText password = login.findViewById(R.id.ed_psw);

        // An empty mobile fails the format check first. Once the mobile is filled, the empty
        // password is reported.
        click(login, R.id.btn_login);
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        mobile.setText("13900000002");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        click(login, R.id.btn_login);
        // A wrong password is rejected by the server, so the toast is awaited. The screen stays
        // open and no user is stored.
        waitFor("the server's answer", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserUtils.isLogin());
    }
}

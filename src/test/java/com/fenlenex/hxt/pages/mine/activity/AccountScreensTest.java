/*
 * Covers the account screens reached from profile details, run against the stub server. These are
 * password change by SMS code, editing and re-reading the profile, its required fields and failed
 * load, an avatar upload through EasyPhotos, mobile change, feedback, sign-out, account
 * cancellation and an expired session. Each test signs in a fresh number and drives the screens by
 * typing and clicking. It then checks the outcome where it was stored, through ApiManager,
 * stub.store or logsIn, not only on screen. Screens started for a result are built from the
 * recorded intent, and their result is passed back by hand with receiveResult.
 */
package com.fenlenex.hxt.pages.mine.activity;

import static com.fenlenex.hxt.testing.Accounts.logsIn;
import static com.fenlenex.hxt.testing.Accounts.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.NetBuilder;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.pages.auth.LoginActivity;
import com.fenlenex.hxt.pages.auth.ResetPswActivity;
import com.fenlenex.hxt.testing.AppTest;
import com.fenlenex.hxt.utils.UserUtils;
import com.fenlenex.hxt.value.UserInfoValue;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import okhttp3.OkHttpClient;

public class AccountScreensTest extends AppTest {
    /** A 1x1 PNG, the picture picked from the album. */
    private static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");


    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the intent targets the expected class before building from it, so a wrong screen
     * fails at the assertion.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** 个人资料 → 编辑资料, through its route, loaded from the server. */
    private static UserInfoActivity openProfileEditor(String maskedMobile) {
        // Reaches the editor the way a user does; the screen shows the masked mobile (first three
        // digits, four stars, last four: 13600000001 becomes 136****0001) once the server profile
        // has loaded, so waiting on it means the fields are filled.
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        click(details, R.id.layout_user_info);
        UserInfoActivity info = start(UserInfoActivity.class, nextStarted(details));
        waitFor("the profile", () -> maskedMobile.equals(text(info, R.id.tv_user_mobile)));
        return info;
    }

    private static UserInfoValue serverProfile() {
        // Reads the profile straight from the API, independent of any screen.
        return await(ApiManager.getInstance().userInfo());
    }

    @Test
    public void changePasswordFromProfileDetails() {
        signIn("13600000001", "old001");
        // 个人信息's 修改密码 row opens the same screen.
        UserInfoActivity info = openProfileEditor("136****0001");
        // The editor's 修改密码 row is checked only for opening ResetPswActivity with that title; the
        // actual change is then done from the details screen's row.
        click(info, R.id.layout_modify_password);
        assertEquals("修改密码", text(start(ResetPswActivity.class, nextStarted(info)), R.id.tv_title));
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        click(details, R.id.layout_change_psw);
        ResetPswActivity reset = start(ResetPswActivity.class, nextStarted(details));
        assertEquals("修改密码", text(reset, R.id.tv_title));
        // The reset screen fills in the signed-in mobile itself; the typed code is the last SMS
        // code the stub recorded, read only after the send toast.
        assertEquals("13600000001", text(reset, R.id.tv_user_mobile));
        click(reset, R.id.btn_get_code);
        waitForToast("发送成功");
        type(reset, R.id.ed_code, stub.store.lastSmsCode("13600000001"));
        type(reset, R.id.ed_psw, "new001");
        click(reset, R.id.btn_confirm);
        waitFor("password changed", reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The old password failing and the new one working show that the change reached the
        // server.
        assertFalse(logsIn("13600000001", "old001"));
        assertTrue(logsIn("13600000001", "new001"));
    }

    @Test
    public void editProfileAndSaveThenReopenShowsIt() {
        signIn("13600000002", "pw002");
        UserInfoActivity info = openProfileEditor("136****0002");
        type(info, R.id.ed_user_nick_name, "小绿");
        type(info, R.id.ed_user_home_name, "阳台花园");
        type(info, R.id.ed_user_sign, "多浇水");
        // img_man sets the gender, which the reopened editor must show as selected, with
        // img_female not selected.
        click(info, R.id.img_man);
        click(info, R.id.btn_right);
        waitFor("saved", info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The second editor loads from the server, so matching fields prove the save was stored
        // and not just kept on screen.
        UserInfoActivity again = openProfileEditor("136****0002");
        assertEquals("小绿", text(again, R.id.ed_user_nick_name));
        assertEquals("阳台花园", text(again, R.id.ed_user_home_name));
        assertEquals("多浇水", text(again, R.id.ed_user_sign));
        assertTrue(again.findViewById(R.id.img_man).isSelected());
        assertFalse(again.findViewById(R.id.img_female).isSelected());
    }

    @Test
    public void profileRefusesEmptyNicknameFamilyAndSign() {
        signIn("13600000003", "pw003");
        UserInfoActivity info = openProfileEditor("136****0003");
        // Checks run in the order nickname, family, sign, and each save attempt toasts only the
        // first empty one, so filling them one at a time walks through all three.
        type(info, R.id.ed_user_nick_name, "");
        click(info, R.id.btn_right);
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        type(info, R.id.ed_user_nick_name, "n");
        click(info, R.id.btn_right);
        assertEquals("请填写家庭名称", ShadowToast.getTextOfLatestToast());
        type(info, R.id.ed_user_home_name, "f");
        click(info, R.id.btn_right);
        assertEquals("请填写个性签名", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        // Nothing was saved: the server nickname is still the masked mobile.
        assertEquals("136****0003", serverProfile().getNickname());

        // A profile the server fails to load is not left open to edit.
        stub.failNext("GET user", "服务器繁忙");
        UserInfoActivity failed = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitForToast("服务器繁忙");
        assertTrue(failed.isFinishing());
    }

    @Test
    public void changeAvatarFromAlbumUploadsAndShowsIt() throws Exception {
        signIn("13600000004", "pw004");
        UserInfoActivity info = openProfileEditor("136****0004");
        // The avatar button opens a sheet; choosing album must close it and start
        // EasyPhotosActivity for a result.
        click(info, R.id.btn_change_user_avatar);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_sheet_album).performClick();
        assertFalse(sheet.isShowing());

        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        EasyPhotosActivity picker = start(EasyPhotosActivity.class, pick.intent);
        // The picker in turn asks the system album with either ACTION_PICK or ACTION_GET_CONTENT,
        // and both are accepted.
        Intent album = nextStarted(picker);
        assertTrue(Intent.ACTION_PICK.equals(album.getAction()) || Intent.ACTION_GET_CONTENT.equals(album.getAction()));
        File photo = File.createTempFile("picked", ".png");
        Files.write(photo.toPath(), PHOTO);
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        // The picker's result is relayed to the editor by hand; this is what starts the upload.
        shadowOf(info).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        waitForToast("上传头像成功");
        String avatar = serverProfile().getAvatar();
        // Downloads the stored avatar from the URL in the server profile; equal bytes show the
        // file was uploaded unchanged.
        okhttp3.Response stored = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(avatar).build()).execute();
        assertArrayEquals(PHOTO, stored.body().bytes());
        ImageView shown = info.findViewById(R.id.img_user_avatar);
        waitFor("the avatar shown", () -> {
            Request request = (Request) shown.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            return request != null && request.isComplete();
        });
    }

    @Test
    public void changeMobileWithCodeShowsMaskedNumberAndTheNewMobileLogsIn() {
        signIn("13600000005", "pw005");
        UserInfoActivity info = openProfileEditor("136****0005");
        click(info, R.id.layout_user_mobile);
        ShadowActivity.IntentForResult forResult = shadowOf(info).getNextStartedActivityForResult();
        // The mobile row starts UserChangeMobileActivity for a result with request code 111.
        assertEquals(111, forResult.requestCode);
        UserChangeMobileActivity change = start(UserChangeMobileActivity.class, forResult.intent);
        type(change, R.id.ed_mobile, "13600000015");
        click(change, R.id.btn_get_code);
        waitForToast("发送成功");
        // After a code is sent, the screen is paused and resumed and a minute passes; the get-code
        // button must be enabled again by then.
        leaveAndReturn(change);
        advance(60_000);
        assertTrue(change.findViewById(R.id.btn_get_code).isEnabled());
        type(change, R.id.ed_code, stub.store.lastSmsCode("13600000015"));
        type(change, R.id.ed_psw, "pw005");
        click(change, R.id.btn_confirm);
        waitFor("mobile changed", change::isFinishing);
        assertEquals("修改手机号成功", ShadowToast.getTextOfLatestToast());
        // The relayed result carries the new number; the editor shows it masked, and UserUtils
        // holds it in full.
        shadowOf(info).receiveResult(forResult.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("136****0015", text(info, R.id.tv_user_mobile));
        assertEquals("13600000015", UserUtils.getUserMobile());
        assertTrue(logsIn("13600000015", "pw005"));
        // Only the new number logs in with the unchanged password.
        assertFalse(logsIn("13600000005", "pw005"));
    }

    @Test
    public void changeMobileRefusesWrongPasswordTakenNumberAndWrongCode() {
        // Registering 13600000016 first makes it a taken number.
        stub.store.register("13600000016", "other");
        signIn("13600000006", "pw006");
        UserChangeMobileActivity change = Robolectric.buildActivity(UserChangeMobileActivity.class).setup().get();
        type(change, R.id.ed_mobile, "13600000016");
        // The refusals come one at a time: a wrong password gives 密码错误, then the correct password
        // with a taken number gives 该手机号已注册, then a free number with code 123456 gives 验证码错误.
        type(change, R.id.ed_code, "123456");
        type(change, R.id.ed_psw, "wrong");
        click(change, R.id.btn_confirm);
        waitForToast("密码错误");
        type(change, R.id.ed_psw, "pw006");
        click(change, R.id.btn_confirm);
        waitForToast("该手机号已注册");
        type(change, R.id.ed_mobile, "13600000026");
        click(change, R.id.btn_confirm);
        waitForToast("验证码错误");
        assertFalse(change.isFinishing());
        // None of the refused attempts changed the mobile on the server.
        assertEquals("13600000006", serverProfile().getMobile());
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsText() {
        signIn("13600000007", "pw007");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Whitespace-only text counts as empty; it is refused and not stored, since the stored
        // list later holds only the second text.
        type(feedback, R.id.ed_content, "  ");
        click(feedback, R.id.btn_submit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.ed_content, "希望增加夜间模式");
        click(feedback, R.id.btn_submit);
        waitFor("sent", feedback::isFinishing);
        assertEquals("感谢您的宝贵意见！", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("希望增加夜间模式"), stub.store.feedbackOf("13600000007"));
    }

    @Test
    public void signOutGoesToLoginAndForgetsTheSession() {
        signIn("13600000008", "pw008");
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        // Sign-out clears the local session, finishes the details screen and opens LoginActivity,
        // all without waiting on the server.
        click(details, R.id.bt_exit);
        assertFalse(UserUtils.isLogin());
        assertTrue(details.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());
    }

    @Test
    public void cancelAccountConfirmsCallsTheServerThenGoesToLogin() {
        signIn("13600000009", "pw009");
        String userId = UserUtils.getUserId();
        String token = UserUtils.getToken();
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        // The cancellation dialog: cancelling closes it and keeps the user logged in; ensuring
        // calls the server and then signs out.
        click(details, R.id.layout_zhuxiao);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("提醒", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        confirm.findViewById(R.id.tv_dialog_cancle).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(UserUtils.isLogin());

        click(details, R.id.layout_zhuxiao);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ensure).performClick();
        waitFor("signed out", details::isFinishing);
        assertFalse(UserUtils.isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        // The server has ended that session too.
        UserUtils.setUserId(userId);
        UserUtils.setToken(token);
        Throwable[] error = new Throwable[1];
        ApiManager.getInstance().userInfo().subscribe(v -> { }, e -> error[0] = e);
        waitFor("the server's answer", () -> error[0] != null);
        assertEquals("HTTP 401 ", error[0].getMessage());
    }

    @Test
    public void expiredLoginClearsTheSessionAndOpensLoginOnce() {
        signIn("13600000010", "pw010");
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        // Expiring the sessions makes the next request get a 401; the feedback submit triggers it,
        // and both open screens, including the earlier details screen, must finish while login
        // opens.
        stub.store.expireSessions("13600000010");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(feedback, R.id.ed_content, "还在吗");
        click(feedback, R.id.btn_submit);
        waitForToast("登录已过期");
        assertFalse(UserUtils.isLogin());
        assertTrue(details.isFinishing());
        assertTrue(feedback.isFinishing());
        LoginActivity login = start(LoginActivity.class, nextStarted(feedback));

        // With the login screen open, a further 401 neither warns again nor opens another.
        ShadowToast.reset();
        boolean[] done = new boolean[1];
        // With the login screen in front, a request through NetBuilder that meets a 401 must
        // complete with no toast and no further activity started.
        new NetBuilder(login, null).request(ApiManager.getInstance().userInfo(), v -> { }, new SimpleNetCallback() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        waitFor("the second answer", () -> done[0]);
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

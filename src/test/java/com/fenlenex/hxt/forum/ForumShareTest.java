/*
 * Drives the share sheet of a post in the 社区 list: copying its link, and handing the post to
 * WeChat and, by send intents, to two other apps. The post carries a picture uploaded to the stub
 * store the way the app uploads one, so the shares have a real image to attach. openSheet()
 * reopens the sheet for each target, assertWeChatRequest() reads the request the WeChat SDK
 * starts, and assertPicture() follows a shared URI back to a file on disk.
 */
package com.fenlenex.hxt.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.forum.fragment.ForumListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ForumShareTest extends ForumTestBase {
    @Test
    public void shareSheetCopiesTheLinkAndHandsThePostOn() throws Exception {
        signIn("13710000031", "pw");
        // A real uploaded picture, so that the shares below have an image to attach.
        String picture = uploadPicture();
        int id = stub.store.addPost("13710000031", "share title", "share content", picture);
        ForumListFragment forum = openForumTab();
        RecyclerView list = forum.getView().findViewById(R.id.rv_list);
        View shareButton = row(list, indexOf(forum.mList, id)).findViewById(R.id.layout_forward);

        Dialog sheet = openSheet(shareButton);
        sheet.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is the share page URL with the post id as its query.
        assertEquals("https://app.example/share-forum.html?id=" + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(sheet.isShowing());

        // Without WeChat on the phone the SDK is not asked.
        openSheet(shareButton).findViewById(R.id.ll_wechat).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Nothing at all is started, checked on the application, which is where the WeChat request
        // is read below.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager makes the app treat WeChat as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        openSheet(shareButton).findViewById(R.id.ll_wechat).performClick();
        // Scene 0 for the plain WeChat target, and 1 for the friend target.
        assertWeChatRequest(id, 0);
        openSheet(shareButton).findViewById(R.id.ll_friend).performClick();
        assertWeChatRequest(id, 1);

        openSheet(shareButton).findViewById(R.id.ll_qq).performClick();
        Intent qq = nextStarted(forum.getActivity());
        assertEquals(Intent.ACTION_SEND, qq.getAction());
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        // For this target only the package and the picture are checked; the next share must also
        // carry the post content as text.
        assertPicture(qq);

        openSheet(shareButton).findViewById(R.id.ll_weibo).performClick();
        Intent weibo = nextStarted(forum.getActivity());
        assertEquals(Intent.ACTION_SEND, weibo.getAction());
        assertEquals("com.sina.weibo", weibo.getPackage());
        assertEquals("share content", weibo.getStringExtra(Intent.EXTRA_TEXT));
        assertPicture(weibo);
    }

    private static Dialog openSheet(View shareButton) {
        shareButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** The SDK hands the request to WeChat's entry activity as extras. */
    private static void assertWeChatRequest(int id, int scene) {
        // Started activities are read from the application here, not from the screen.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("https://app.example/share-forum.html?id=" + id, request.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("share title", request.getStringExtra("_wxobject_title"));
        assertEquals("share content", request.getStringExtra("_wxobject_description"));
        assertEquals(scene, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // Some thumbnail data must be attached, whatever its size.
        assertNotNull(request.getByteArrayExtra("_wxobject_thumbdata"));
    }

    private static void assertPicture(Intent share) throws Exception {
        assertEquals("image/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(uri);
        // The app's file provider serves files by their path under its root.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".luckProvider", uri.getAuthority());
        // The URI path begins with the provider's root name, so cutting at the second slash leaves
        // the file's absolute path; for example, /root/data/x.png becomes /data/x.png.
        File file = new File(uri.getPath().substring(uri.getPath().indexOf('/', 1)));
        // A non-empty file shows that the shared file has content.
        assertTrue(file.length() > 0);
    }
}

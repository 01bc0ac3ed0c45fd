/*
 * Drives the post composer end to end: it checks the title and content toasts, adds two pictures
 * from the gallery and a third from the camera, submits, and then checks the forum list fragment.
 * The gallery pictures come in through PictureSelector's static result listener. The camera
 * picture comes in through an activity result that reads the shared temp file. An earlier post is
 * stored first, so finding the new post at index 0 shows it was put ahead of existing ones. The
 * three image URLs are downloaded with OkHttp and compared byte for byte with the files, so their
 * order is checked too.
 */
package com.fenlenex.hxt.forum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.forum.activity.SendForumActivity;
import com.fenlenex.hxt.forum.fragment.ForumListFragment;
import com.fenlenex.hxt.forum.value.ForumValue;
import com.fenlenex.hxt.widget.selectpic.ImagePictureSelectorUtils;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SendForumTest extends ForumTestBase {
    @Test
    public void writingAPostWithTwoPicturesUploadsThemAndListsIt() throws Exception {
        signIn("13710000051", "pw");
        stub.store.addPost("13710000051", "t", "an earlier post", "");
        ForumListFragment forum = openForumTab();
        SendForumActivity send = open(Robolectric.buildActivity(SendForumActivity.class));

        // The first submit has an empty title and stops at the title check. The second has a title
        // but no content and stops at the content check, so the title is validated first.
        click(send, R.id.tv_submit);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.tv_tiezi_title)).setText("new title");
        click(send, R.id.tv_submit);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.tv_tiezi_content)).setText("new post with pictures");

        // The add tile opens PictureSelector's gallery, which hands the picked pictures to the callback.
        RecyclerView grid = send.findViewById(R.id.recyclerView);
        // While nothing is picked, position 0 is the add tile. The selector activity is only
        // recorded as started, never run, so its result is delivered by calling the listener
        // directly.
        row(grid, 0).performClick();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), nextStarted(send).getComponent().getClassName());
        File red = pictureFile("red.png", 0xFF0000);
        File blue = pictureFile("blue.png", 0x0000FF);
        PictureSelectionConfig.listener.onResult(Arrays.asList(picked(1, red), picked(2, blue)));
        // Two thumbnails plus the add tile make 3 adapter items.
        waitFor("two thumbnails and the add tile", () -> grid.getAdapter().getItemCount() == 3);
        // A camera shot (request 100) in the shared temp file joins them.
        File green = pictureFile("green.png", 0x00FF00);
        // The camera path reads the picture from the static tempFile, so tempFile is set before
        // request code 100 is delivered with RESULT_OK and null data.
        ImagePictureSelectorUtils.tempFile = green;
        shadowOf(send).callOnActivityResult(100, Activity.RESULT_OK, null);
        waitFor("three thumbnails and the add tile", () -> grid.getAdapter().getItemCount() == 4);

        click(send, R.id.tv_submit);
        waitFor("the post sent", send::isFinishing);
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        waitAnimated("the new post in the list", () -> "new post with pictures".equals(forum.mList.get(0).getContent()));
        ForumValue post = forum.mList.get(0);
        assertEquals("new title", post.getTitle());
        assertEquals(3, post.getImageList().size());
        // The URLs keep the pick order: red and blue from the gallery, then green from the camera.
        assertArrayEquals(Files.readAllBytes(red.toPath()), download(post.getImageList().get(0)));
        assertArrayEquals(Files.readAllBytes(blue.toPath()), download(post.getImageList().get(1)));
        assertArrayEquals(Files.readAllBytes(green.toPath()), download(post.getImageList().get(2)));
        View row = row(forum.getView().findViewById(R.id.rv_list), 0);
        // The row's nine_pic container holds one child per image, 3 here.
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.nine_pic)).getChildCount());
    }

    /** A picked picture as the library's media loader makes it. */
    private static LocalMedia picked(long id, File file) {
        // The content URI ends in the id. The file's absolute path and name fill the path fields,
        // and the file length is passed along with a PNG mime type and the image type, so each
        // call differs only by id and file.
        return new LocalMedia(id, "content://media/external/images/media/" + id, file.getAbsolutePath(),
                file.getName(), "Pictures", 0, PictureConfig.TYPE_IMAGE, "image/png", 40, 30, file.length(), 1, id);
    }

    private static byte[] download(String url) throws Exception {
        // Each call uses a new OkHttpClient and reads the whole body. Try-with-resources closes
        // the response once the bytes are read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }
}

/*
 * Checks rules that the stub server enforces, mostly through ApiManager calls without the UI.
 * Likes are counted across users but marked per user, and a second like by the same user takes the
 * first back. Only authors may delete posts and comments, and a like on a post deleted in the
 * meantime is refused with the server's message. A second test shows that a picture that can't be
 * read stops a new post before anything is saved.
 */
package com.fenlenex.hxt.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.forum.activity.ForumDetailActivity;
import com.fenlenex.hxt.forum.activity.SendForumActivity;
import com.fenlenex.hxt.forum.value.ForumDetailValue;
import com.fenlenex.hxt.widget.WidgetSelectPicView;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;


public class ForumRulesTest extends ForumTestBase {
    private static final String A = "13710000071";
    private static final String B = "13710000072";

    @Test
    public void likesCountPerUserAndOnlyAuthorsMayDelete() {
        stub.store.register(A, "pw");
        int post = stub.store.addPost(A, "t", "rules", "");
        int comment = stub.store.addComment(A, post, "a comment");

        signIn(B, "pw");
        await(ApiManager.getInstance().forumOrCommentLike(1, post));
        // One like in all, and it is B's.
        assertLike(post, 1, 1);
        // A wrote both the post and the comment, so B's deletes are refused with the server's
        // messages.
        assertEquals("只能删除自己的帖子", failure(ApiManager.getInstance().deleteForum(post)));
        assertEquals("只能删除自己的评论", failure(ApiManager.getInstance().deleteComment(comment)));

        signIn(A, "pw");
        // The same post as A sees it: B's like is counted but not marked as A's.
        assertLike(post, 1, 0);
        await(ApiManager.getInstance().forumOrCommentLike(1, post));
        // A's like adds to B's for 2 in all, now marked for A.
        assertLike(post, 2, 1);
        await(ApiManager.getInstance().forumOrCommentLike(1, post));
        // A second like by A takes it back, which leaves only B's.
        assertLike(post, 1, 0);

        // A post deleted while someone has it open: their like is refused with the server's word.
        signIn(B, "pw");
        ForumDetailActivity detail = open(Robolectric.buildActivity(ForumDetailActivity.class, new Intent().putExtra("id", post)));
        waitFor("the post", () -> "rules".equals(text(detail.findViewById(android.R.id.content), R.id.tv_content)));
        signIn(A, "pw");
        // A deletes the post while B's detail screen still shows it.
        await(ApiManager.getInstance().deleteForum(post));
        signIn(B, "pw");
        click(detail, R.id.layout_like);
        waitFor("the refusal", () -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPictureThatCannotBeUploadedStopsThePost() {
        signIn("13710000073", "pw");
        SendForumActivity send = open(Robolectric.buildActivity(SendForumActivity.class));
        ((EditText) send.findViewById(R.id.tv_tiezi_title)).setText("title");
        ((EditText) send.findViewById(R.id.tv_tiezi_content)).setText("content");
        LocalMedia gone = new LocalMedia();
        // Nothing exists at this path, so the upload has nothing to send.
        gone.setPath("/no/such/picture.png");
        ((WidgetSelectPicView) send.findViewById(R.id.selectPic)).getMAdapter().addList(Collections.singletonList(gone));

        click(send, R.id.tv_submit);
        waitFor("the upload failure", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open, and no post reached the server, as the user's own post list
        // shows.
        assertFalse(send.isFinishing());
        assertTrue(await(ApiManager.getInstance().userForumList(1)).getRecords().isEmpty());
    }

    /**
     * Reads the post back as the signed-in user: likeNum is the total, and isLike tells whether
     * that user liked it.
     */
    private static void assertLike(int post, int likeNum, int isLike) {
        ForumDetailValue value = await(ApiManager.getInstance().forumDetail(post));
        assertEquals(likeNum, value.getLikeNum());
        assertEquals(isLike, value.getIsLike());
    }

}

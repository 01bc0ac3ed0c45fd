/*
 * Exercises the forum post detail screen as two users: ME owns the post and OTHER writes the 12
 * seeded comments, so the test can check which actions each one sees. It first shows that taps
 * made while the post is still loading do nothing. It then reads the first comment page, loads the
 * second, posts a comment and a reply, likes someone else's comment and deletes one's own reply,
 * and it ends by deleting the post from the forum list. send(), confirm() and serverComment()
 * drive the comment dialog and the confirmation dialog, and read comments back from the stub
 * server.
 */
package com.fenlenex.hxt.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.forum.activity.ForumDetailActivity;
import com.fenlenex.hxt.forum.fragment.ForumListFragment;
import com.fenlenex.hxt.forum.value.ForumCommentValue;
import com.fenlenex.hxt.utils.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ForumDetailTest extends ForumTestBase {
    private static final String ME = "13710000041";
    private static final String OTHER = "13710000042";

    @Test
    public void detailPagesCommentsAndLetsTheUserCommentReplyLikeAndDelete() {
        stub.store.register(OTHER, "pw");
        signIn(ME, "pw");
        int id = stub.store.addPost(ME, "detail title", "detail content", "");
        // Comments c0 to c11 are added oldest first, and the screen lists them newest first.
        for (int i = 0; i < 12; i++) stub.store.addComment(OTHER, id, "c" + i);

        ForumDetailActivity early;
        // The server is held up: share and like, tapped before the post has loaded, do nothing.
        synchronized (stub.store) {
            early = open(Robolectric.buildActivity(ForumDetailActivity.class, new Intent().putExtra("id", id)));
            early.findViewById(R.id.layout_forward).performClick();
            // Runs the main looper so that whatever the share tap posted has run before the like
            // tap.
            shadowOf(Looper.getMainLooper()).idle();
            early.findViewById(R.id.layout_like).performClick();
        }
        // The loading dialog is still the latest one, so neither tap opened a share sheet or any
        // other dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadDialog);
        // This screen is also in the opened list, so it is torn down after the test as well.
        early.finish();

        ForumDetailActivity detail = open(Robolectric.buildActivity(ForumDetailActivity.class, new Intent().putExtra("id", id)));
        View screen = detail.findViewById(android.R.id.content);
        RecyclerView comments = detail.findViewById(R.id.rc_comment);
        // The first page holds 10 of the 12 comments.
        waitFor("the post and its first comments", () -> "detail title".equals(text(screen, R.id.tv_title2))
                && comments.getAdapter().getItemCount() == 10);
        // The count shows the post's total of 12, not the 10 rows on screen.
        assertEquals("12", text(screen, R.id.tv_comment_count));
        assertEquals("c11", text(row(comments, 0), R.id.tv_content));

        SmartRefreshLayout refresh = detail.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // waitAnimated lets the load-more animation run until the second page arrives: 10 + 2 = 12
        // rows.
        waitAnimated("the next page of comments", () -> comments.getAdapter().getItemCount() == 12);
        assertEquals("c0", text(row(comments, 11), R.id.tv_content));
        advance(1000); // the load-more footer closes

        click(detail, R.id.layout_comment);
        send("my comment");
        waitAnimated("my comment on top", () -> "my comment".equals(text(row(comments, 0), R.id.tv_content)));
        assertEquals("13", text(screen, R.id.tv_comment_count));

        // A tap on someone's comment answers that user.
        row(comments, 1).performClick();
        // The author's number 13710000042 shows masked to its first three and last four digits,
        // 137****0042.
        assertEquals("回复137****0042：", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_comment)).getHint().toString());
        send("thanks");
        // The reply is listed with a prefix naming the user it answers, ahead of the typed text.
        waitAnimated("the reply on top", () -> "回复 137****0042: thanks".equals(text(row(comments, 0), R.id.tv_content)));

        // Others' comments can be liked, not deleted; one's own the other way round.
        View theirs = row(comments, 2);
        assertEquals("c11", text(theirs, R.id.tv_content));
        assertEquals(View.GONE, theirs.findViewById(R.id.img_delete).getVisibility());
        theirs.findViewById(R.id.layout_like).performClick();
        waitFor("the comment like", () -> "1".equals(text(row(comments, 2), R.id.tv_like_num)));
        assertEquals(R.mipmap.icon_forum_liked, imageRes(row(comments, 2), R.id.img_like));
        // The like is checked on the server too, read back through the comment list API.
        assertEquals(1, serverComment(id, "c11").getIsLike());
        assertEquals(1, serverComment(id, "c11").getLikeNum());

        // Remembered so that the wait below sees exactly one row go.
        int shown = comments.getAdapter().getItemCount();
        // Row 0 is the reply "thanks", written by ME, so it offers delete and no like.
        View mine = row(comments, 0);
        assertEquals(View.GONE, mine.findViewById(R.id.layout_like).getVisibility());
        mine.findViewById(R.id.img_delete).performClick();
        confirm();
        waitFor("the deleted comment gone", () -> comments.getAdapter().getItemCount() == shown - 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // With the reply gone, the earlier own comment is back on top.
        assertEquals("my comment", text(row(comments, 0), R.id.tv_content));
        assertNull(serverComment(id, "thanks"));

        // One's own post is deleted from the 社区 list; others' posts offer no delete.
        int theirPost = stub.store.addPost(OTHER, "t", "their post", "");
        ForumListFragment forum = openForumTab();
        RecyclerView list = forum.getView().findViewById(R.id.rv_list);
        assertEquals(View.GONE, row(list, indexOf(forum.mList, theirPost)).findViewById(R.id.img_delete).getVisibility());
        row(list, indexOf(forum.mList, id)).findViewById(R.id.img_delete).performClick();
        confirm();
        waitFor("the post gone", () -> indexOf(forum.mList, id) < 0);
        // Only the server's first page is checked, which is where the newest posts sit.
        assertEquals(-1, indexOf(await(ApiManager.getInstance().forumList(1)).getRecords(), id));
    }

    /**
     * Clears toasts first so the wait cannot match an earlier success toast; the dialog must
     * already be closed right after publish is tapped, before the success toast is awaited.
     */
    private static void send(String comment) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.ed_comment)).setText(comment);
        ShadowToast.reset();
        input.findViewById(R.id.btn_fabu_pl).performClick();
        assertFalse(input.isShowing());
        waitFor("the comment sent", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps the positive button of the newest dialog, which must be a MaterialDialog.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Reads the server's comment pages from 1 upward and returns the first comment whose content
     * matches exactly, or null once a page comes back empty.
     */
    private static ForumCommentValue serverComment(int forumId, String content) {
        for (int page = 1; ; page++) {
            List<ForumCommentValue> records = await(ApiManager.getInstance().forumCommentList(forumId, page)).getRecords();
            if (records.isEmpty()) return null;
            for (ForumCommentValue c : records) if (content.equals(c.getContent())) return c;
        }
    }
}

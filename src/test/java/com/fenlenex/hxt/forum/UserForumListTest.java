/*
 * Checks the screen that lists the signed-in user's own posts by default, and the posts they liked
 * when it is started with the extra type 1. Posts by two users and one like are created up front,
 * then one activity is opened per mode. Own posts are expected with the most recently added first.
 * Deleting one after confirming the dialog must shrink both the screen's list and what
 * userForumList(1) returns from the server.
 */
package com.fenlenex.hxt.forum;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.UserForumListActivity;
import com.fenlenex.hxt.data.network.ApiManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UserForumListTest extends ForumTestBase {
    private static final String ME = "13710000061";
    private static final String OTHER = "13710000062";

    @Test
    public void myPostsAndMyLikesListTheRightPostsAndMyPostsCanBeDeleted() {
        // Registering a second user gives the liked and unliked posts an owner other than the
        // signed-in one.
        stub.store.register(OTHER, "pw");
        signIn(ME, "pw");
        int first = stub.store.addPost(ME, "t", "my first", "");
        int second = stub.store.addPost(ME, "t", "my second", "");
        int liked = stub.store.addPost(OTHER, "t", "theirs I like", "");
        stub.store.addPost(OTHER, "t", "theirs", "");
        // The like is awaited so it is stored before the likes screen loads.
        await(ApiManager.getInstance().forumOrCommentLike(1, liked));

        UserForumListActivity posts = open(Robolectric.buildActivity(UserForumListActivity.class));
        assertEquals("我的帖子", ((TextView) posts.findViewById(R.id.tv_title)).getText().toString());
        waitFor("my posts", () -> posts.mList.size() == 2);
        // The post added later is listed first.
        assertEquals(second, posts.mList.get(0).getId());
        assertEquals(first, posts.mList.get(1).getId());

        UserForumListActivity likes = open(Robolectric.buildActivity(UserForumListActivity.class, new Intent().putExtra("type", 1)));
        assertEquals("我的点赞", ((TextView) likes.findViewById(R.id.tv_title)).getText().toString());
        waitFor("my likes", () -> likes.mList.size() == 1);
        assertEquals(liked, likes.mList.get(0).getId());
        RecyclerView likeList = likes.findViewById(R.id.rv_list);
        // A liked row shows the icon_forum_liked resource on its like image.
        assertEquals(R.mipmap.icon_forum_liked, imageRes(row(likeList, 0), R.id.img_forum_like));

        RecyclerView postList = posts.findViewById(R.id.rv_list);
        row(postList, 0).findViewById(R.id.img_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the deleted post gone", () -> posts.mList.size() == 1);
        assertEquals(first, posts.mList.get(0).getId());
        // Querying the API directly proves the post is gone on the server and not just from the
        // screen's list.
        assertEquals(1, await(ApiManager.getInstance().userForumList(1)).getRecords().size());
    }
}

/*
 * Covers the 社区 tab's post list: paging and pull to refresh, likes kept in step between the list,
 * the detail screen and the server, and opening the picture viewer from a post. In the first two
 * tests posts are seeded straight into the stub store by one user while another is signed in. The
 * list is read through the fragment's mList, and its rows through row(), which scrolls a position
 * into view first.
 */
package com.fenlenex.hxt.forum;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.LookBigPicActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.forum.value.ForumDetailValue;
import com.fenlenex.hxt.forum.activity.ForumDetailActivity;
import com.fenlenex.hxt.forum.fragment.ForumListFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForumListTest extends ForumTestBase {
    @Test
    public void forumTabListsPostsPageByPageAndOpensDetail() {
        stub.store.register("13710000001", "pw");
        // Posts t0 to t11 are added oldest first, and only the last carries picture URLs: two,
        // joined by a comma.
        int[] ids = new int[12];
        for (int i = 0; i < 12; i++) ids[i] = stub.store.addPost("13710000001", "t" + i, "page post " + i, i == 11 ? "http://a/1.jpg,http://a/2.jpg" : "");
        // One comment on the newest post, for the count shown in its row.
        stub.store.addComment("13710000001", ids[11], "nice");
        signIn("13710000002", "pw");

        ForumListFragment forum = openForumTab();
        RecyclerView list = forum.getView().findViewById(R.id.rv_list);
        // 10 of the 12 posts make the first page, newest first.
        assertEquals(10, forum.mList.size());
        View first = row(list, 0);
        assertEquals("page post 11", forum.mList.get(0).getContent());
        assertEquals("1", text(first, R.id.tv_comment_count));
        // The author 13710000001 appears masked as 137****0001.
        assertEquals("137****0001", text(first, R.id.tv_nickname));
        assertEquals(View.VISIBLE, first.findViewById(R.id.nine_pic).getVisibility());
        // Two URLs give two children in the picture grid.
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.nine_pic)).getChildCount());

        SmartRefreshLayout refresh = forum.getView().findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        // Rows 10 and 11 are the two oldest posts, 1 and 0, so the second page carries on the
        // order without repeats.
        waitAnimated("the second page", () -> forum.mList.size() > 10);
        assertEquals("page post 1", forum.mList.get(10).getContent());
        assertEquals("page post 0", forum.mList.get(11).getContent());

        int newest = stub.store.addPost("13710000001", "t", "fresh post", "");
        advance(1000); // the load-more footer closes
        refresh.autoRefresh();
        // The refresh replaces the list instead of adding to it: the fresh post comes first and
        // the size is back to 10, although the server now holds 13 posts.
        waitAnimated("the refreshed first page", () -> forum.mList.get(0).getId() == newest);
        assertEquals(10, forum.mList.size());

        // After the refresh, row 1 holds post 11, one place below the fresh post.
        row(list, 1).performClick();
        Intent detail = nextStarted(forum.getActivity());
        assertEquals(ForumDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids[11], detail.getIntExtra("id", 0));
    }

    @Test
    public void likeAndUnlikeFromListAndDetailFollowTheServer() {
        stub.store.register("13710000011", "pw");
        int id = stub.store.addPost("13710000011", "t", "like me", "");
        signIn("13710000012", "pw");
        ForumListFragment forum = openForumTab();
        RecyclerView list = forum.getView().findViewById(R.id.rv_list);
        // pos is taken once, and it holds because no post is added while this test runs.
        int pos = indexOf(forum.mList, id);

        row(list, pos).findViewById(R.id.layout_like).performClick();
        // The wait is on the list's model, and the row is fetched afterwards so that it shows the
        // rebound values.
        waitFor("the like", () -> forum.mList.get(pos).getIsLike() == 1);
        View liked = row(list, pos);
        assertEquals("1", text(liked, R.id.tv_like_count));
        assertEquals(R.mipmap.icon_forum_liked, imageRes(liked, R.id.img_forum_like));
        // The server confirms one like in all, marked as the signed-in user's.
        ForumDetailValue server = await(ApiManager.getInstance().forumDetail(id));
        assertEquals(1, server.getLikeNum());
        assertEquals(1, server.getIsLike());

        ForumDetailActivity detail = open(Robolectric.buildActivity(ForumDetailActivity.class, new Intent().putExtra("id", id)));
        View content = detail.findViewById(android.R.id.content);
        waitFor("the post", () -> "like me".equals(text(content, R.id.tv_content)));
        assertEquals("1", text(content, R.id.tv_like_count));
        assertEquals(R.mipmap.icon_forum_liked, imageRes(content, R.id.img_forum_like));
        click(detail, R.id.layout_like);
        // Tapping like on a post that is already liked removes the like, and both the icon and the
        // server confirm it.
        waitFor("the unlike", () -> "0".equals(text(content, R.id.tv_like_count)));
        assertEquals(R.mipmap.icon_forum_like_count, imageRes(content, R.id.img_forum_like));
        server = await(ApiManager.getInstance().forumDetail(id));
        assertEquals(0, server.getLikeNum());
        assertEquals(0, server.getIsLike());
        // the list hears of it too
        assertEquals(0, forum.mList.get(pos).getIsLike());
        assertEquals("0", text(row(list, pos), R.id.tv_like_count));
    }

    @Test
    public void tappingAPictureOpensTheBigPictureViewerAtIt() {
        signIn("13710000021", "pw");
        String one = stub.url() + "oss/one.jpg";
        int single = stub.store.addPost("13710000021", "t", "one picture", one);
        int three = stub.store.addPost("13710000021", "t", "three pictures", "http://a/1.jpg,http://a/2.jpg,http://a/3.jpg");
        ForumListFragment forum = openForumTab();
        RecyclerView list = forum.getView().findViewById(R.id.rv_list);

        // A post with one picture shows it in its own view rather than in the grid.
        View picture = row(list, indexOf(forum.mList, single)).findViewById(R.id.iv_single_pic);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        Intent intent = nextStarted(forum.getActivity());
        assertEquals(LookBigPicActivity.class.getName(), intent.getComponent().getClassName());
        LookBigPicActivity big = open(Robolectric.buildActivity(LookBigPicActivity.class, intent));
        // The viewer counts from 1 for display, so a lone picture reads 1/1 while the pager sits
        // at item 0.
        assertEquals("1/1", ((TextView) big.findViewById(R.id.tvPhotoCount)).getText().toString());
        ViewPager2 pager = big.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());

        ViewGroup grid = row(list, indexOf(forum.mList, three)).findViewById(R.id.nine_pic);
        // Child 1 is the second of three pictures, so the viewer opens at item 1 and reads 2/3.
        grid.getChildAt(1).performClick();
        LookBigPicActivity second = open(Robolectric.buildActivity(LookBigPicActivity.class, nextStarted(forum.getActivity())));
        assertEquals("2/3", ((TextView) second.findViewById(R.id.tvPhotoCount)).getText().toString());
        assertEquals(1, ((ViewPager2) second.findViewById(R.id.viewPager)).getCurrentItem());
    }
}

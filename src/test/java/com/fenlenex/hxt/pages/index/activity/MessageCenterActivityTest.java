/*
 * Checks the two message screens against the stub. MessageCenterActivity pairs a TabLayout of
 * custom tab views with a ViewPager holding a system page and a remind page. The test checks that
 * tab selection and pager position follow each other in both directions, and that each page loads
 * its own list. MessageListActivity is checked on its own: refresh and load-more both settle back
 * to idle while its list stays empty.
 */
package com.fenlenex.hxt.pages.index.activity;

import static com.fenlenex.hxt.activity.MessageActivityTest.page;
import static com.fenlenex.hxt.activity.MessageActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.pages.index.adapter.MessageListAdapter;
import com.fenlenex.hxt.pages.index.fragment.MessageListFragment;
import com.fenlenex.hxt.testing.AppTest;
import com.fenlenex.hxt.utils.UserUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageCenterActivityTest extends AppTest {

    /**
     * Reads a child of a tab's custom view; each tab carries a textview label and a textview_bg
     * underline, and these two show which tab is selected (bold label, visible underline).
     */
    private static View tabView(TabLayout tabs, int index, int id) {
        return tabs.getTabAt(index).getCustomView().findViewById(id);
    }

    @Test
    public void messageCenterShowsBothListsThroughItsTabs() {
        signIn("13900006011", "secret");
        // One reminder is stored for the signed-in user before the screen opens, so the remind
        // page expects exactly one item; the system page's single item, 欢迎加入, is not seeded here.
        stub.store.addMessage(Integer.parseInt(UserUtils.getUserId()), "remind", "湿度过高", "阳台的多肉湿度 80%");

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertEquals("消息通知", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("系统消息", ((TextView) tabView(tabs, 0, R.id.textview)).getText().toString());
        assertEquals("消息提醒", ((TextView) tabView(tabs, 1, R.id.textview)).getText().toString());
        // The first tab starts styled as selected: bold, underline shown.
        assertEquals(Typeface.BOLD, ((TextView) tabView(tabs, 0, R.id.textview)).getTypeface().getStyle());
        assertEquals(View.VISIBLE, tabView(tabs, 0, R.id.textview_bg).getVisibility());

        // The pages are looked up under the keys system and remind; their lists load
        // asynchronously, so the test waits on mList before reading titles.
        MessageListFragment system = page(activity.getSupportFragmentManager(), "system");
        waitFor("the system list", () -> system.mList.size() == 1);
        assertEquals("欢迎加入", title(system, 0));

        // A tap on the second tab turns the pager and loads the reminders.
        tabs.getTabAt(1).select();
        // Selecting the second tab must turn the pager to page 1, move the underline to that tab
        // and drop the bold from the first.
        assertEquals(1, pager.getCurrentItem());
        MessageListFragment remind = page(activity.getSupportFragmentManager(), "remind");
        waitFor("the remind list", () -> remind.mList.size() == 1);
        assertEquals("湿度过高", title(remind, 0));
        assertEquals(View.VISIBLE, tabView(tabs, 1, R.id.textview_bg).getVisibility());
        assertEquals(View.INVISIBLE, tabView(tabs, 0, R.id.textview_bg).getVisibility());
        assertEquals(Typeface.NORMAL, ((TextView) tabView(tabs, 0, R.id.textview)).getTypeface().getStyle());

        // Turning the pager back selects the first tab again.
        pager.setCurrentItem(0);
        // The reverse path: a page change made on the pager selects the matching tab and gives it
        // back its underline.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, tabView(tabs, 0, R.id.textview_bg).getVisibility());
    }

    @Test
    public void messageListActivityOpensWithItsListAndRefresh() {
        signIn("13900006012", "secret");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        assertEquals("消息通知", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertTrue(list.getAdapter() instanceof MessageListAdapter);

        // Refresh and load more only move its page counter and close again; the list stays empty.
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // Two seconds of clock let the refresh, and below the load-more, finish and return the
        // layout to RefreshState.None.
        refresh.autoRefresh();
        advance(2000);
        assertEquals(RefreshState.None, refresh.getState());
        refresh.autoLoadMore();
        advance(2000);
        assertEquals(RefreshState.None, refresh.getState());
        // Neither gesture adds items to the adapter.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}

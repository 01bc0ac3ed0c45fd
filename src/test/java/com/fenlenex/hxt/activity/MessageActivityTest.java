/*
 * Tests the message screen's two tabs, their paged lists and the detail screen, all against the
 * stub server's message store. The static helpers find a tab's MessageListFragment by its "type"
 * argument, lay out its RecyclerView so that rows can be read by position, and click a tab through
 * its title view's parent. Messages are added per user id, either before or while a user is signed
 * in. The tests check that lists and details only ever show that user's messages.
 */
package com.fenlenex.hxt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.pages.index.fragment.MessageListFragment;
import com.fenlenex.hxt.testing.AppTest;
import com.fenlenex.hxt.utils.UserUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MessageActivityTest extends AppTest {

    /**
     * Finds the fragment whose "type" argument matches. If no fragment has that type, the test
     * fails with an AssertionError instead of returning null.
     */
    public static MessageListFragment page(androidx.fragment.app.FragmentManager fm, String type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof MessageListFragment && type.equals(f.getArguments().getString("type"))) {
                return (MessageListFragment) f;
            }
        }
        throw new AssertionError("no " + type + " page");
    }

    /**
     * findViewHolderForAdapterPosition only returns holders for rows that are laid out. The
     * explicit 480 × 2000 measure and layout makes the rows of both loaded pages available.
     */
    public static <V extends View> V row(MessageListFragment page, int position, int id) {
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        // Laid out tall enough to hold every row of two pages.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    public static String title(MessageListFragment page, int position) {
        return ((TextView) row(page, position, R.id.tv_message_title)).getText().toString();
    }

    /**
     * The server stamps a message somewhere between the two given second counts. Formatting both
     * ends with the screen's pattern gives the strings the shown time may equal, even if a minute
     * boundary passes between them.
     */
    static List<String> times(String pattern, long... seconds) {
        String[] out = new String[seconds.length];
        for (int i = 0; i < seconds.length; i++) out[i] = new SimpleDateFormat(pattern).format(new Date(seconds[i] * 1000));
        return Arrays.asList(out);
    }

    /**
     * The click is performed on the title view's parent, which is the tab itself.
     */
    public static void clickTab(SlidingTabLayout tabs, int index) {
        ((View) tabs.getTitleView(index).getParent()).performClick();
    }

    @Test
    public void bothTabsListTheirOwnMessagesPageByPage() {
        // Adds a reminder under another user first. The remind tab must still come up empty for
        // the user who signs in next.
        signIn("13900006002", "other");
        stub.store.addMessage(Integer.parseInt(UserUtils.getUserId()), "remind", "别人的提醒", "不是我的");
        signIn("13900006001", "secret");
        int me = Integer.parseInt(UserUtils.getUserId());

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals("消息通知", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        SlidingTabLayout tabs = activity.findViewById(R.id.slideTabLayout);
        assertEquals("系统消息", tabs.getTitleView(0).getText().toString());
        assertEquals("消息提醒", tabs.getTitleView(1).getText().toString());

        // The system tab holds the stub's welcome notice only.
        MessageListFragment system = page(activity.getSupportFragmentManager(), "system");
        // A newly signed-in user has one system message, the stub's welcome notice.
        waitFor("the system list", () -> system.mList.size() == 1);
        assertEquals("欢迎加入", title(system, 0));

        // The remind tab loads when it is opened: none yet, so the empty view shows.
        clickTab(tabs, 1);
        MessageListFragment remind = page(activity.getSupportFragmentManager(), "remind");
        View empty = remind.getView().findViewById(R.id.img_empty);
        waitFor("the empty remind list", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, remind.mList.size());

        long before = System.currentTimeMillis() / 1000;
        // Adds twelve reminders in order, so 提醒12 is the newest.
        for (int i = 1; i <= 12; i++) stub.store.addMessage(me, "remind", "提醒" + i, "湿度过低" + i);
        long after = System.currentTimeMillis() / 1000;

        // Pull to refresh: the first page, newest first.
        SmartRefreshLayout refresh = remind.getView().findViewById(R.id.refresh_layout);
        // autoRefresh starts the refresh, and the advance(1000) lets its scheduled work run. The
        // first page holds 10 messages, newest first, and the empty view is hidden.
        refresh.autoRefresh();
        advance(1000);
        waitFor("the first page", () -> remind.mList.size() == 10);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("提醒12", title(remind, 0));
        // Each row's content is the message text with the "查看详情 >" suffix appended.
        assertEquals("湿度过低12查看详情 >", ((TextView) row(remind, 0, R.id.tv_message_content)).getText().toString());
        assertTrue(times("yyyy年MM月dd日  HH:mm", before, after)
                .contains(((TextView) row(remind, 0, R.id.tv_message_date)).getText().toString()));

        // Load more: the last two, then no more.
        refresh.autoLoadMore();
        advance(1000);
        waitFor("the second page", () -> remind.mList.size() == 12);
        assertEquals("提醒1", title(remind, 11));
        assertEquals(2, remind.curPage);
        assertFalse(remind.hasMore);
    }

    @Test
    public void tappingAMessageOpensItsDetail() {
        signIn("13900006003", "secret");
        stub.store.addMessage(Integer.parseInt(UserUtils.getUserId()), "remind", "湿度过低", "客厅绿萝的湿度 20%，低于 30%");
        long now = System.currentTimeMillis() / 1000;

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        clickTab(activity.findViewById(R.id.slideTabLayout), 1);
        MessageListFragment remind = page(activity.getSupportFragmentManager(), "remind");
        waitFor("the remind list", () -> remind.mList.size() == 1);
        // Tapping a row starts MessageDetailActivity. The detail screen is then built from the
        // exact intent that was started, so it reads the same extras.
        row(remind, 0, R.id.layout_root).performClick();

        Intent intent = nextStarted(activity);
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        waitFor("the detail", () -> content.length() > 0);
        assertEquals("客厅绿萝的湿度 20%，低于 30%", content.getText().toString());
        assertEquals("湿度过低", ((TextView) detail.findViewById(R.id.tv_message_title)).getText().toString());
        // The detail screen's header shows the remind tab's title, and its time uses the
        // "yyyy-MM-dd HH:mm" pattern.
        assertEquals("消息提醒", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(times("yyyy-MM-dd HH:mm", now, System.currentTimeMillis() / 1000)
                .contains(((TextView) detail.findViewById(R.id.tv_time)).getText().toString()));
    }

    @Test
    public void anotherUsersMessageIsRefusedAndTheDetailCloses() {
        signIn("13900006004", "secret");
        MessageActivity mine = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MessageListFragment system = page(mine.getSupportFragmentManager(), "system");
        waitFor("the system list", () -> system.mList.size() == 1);
        // Takes the id of the first user's welcome notice. The second user then asks for it
        // directly.
        int welcomeId = system.mList.get(0).getId();

        signIn("13900006005", "secret");
        Intent open = new Intent().putExtra("id", welcomeId).putExtra("title", "系统消息");
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        // The server refuses a message that belongs to someone else. The detail screen shows the
        // "消息不存在" toast, finishes, and leaves its content empty.
        waitFor("the refusal", detail::isFinishing);
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }
}

/*
 * Hosts MessageFragment alone in a bare FragmentActivity and checks its title, its two tabs, and
 * that each tab's MessageListFragment loads only its own messages. One remind message is stored
 * for the signed-in user. The system list is expected to hold a single welcome entry without any
 * setup here. The page, title and clickTab helpers from MessageActivityTest read the pages through
 * the child fragment manager.
 */
package com.fenlenex.hxt.fragment;

import static com.fenlenex.hxt.activity.MessageActivityTest.clickTab;
import static com.fenlenex.hxt.activity.MessageActivityTest.page;
import static com.fenlenex.hxt.activity.MessageActivityTest.title;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.pages.index.fragment.MessageListFragment;
import com.fenlenex.hxt.testing.AppTest;
import com.fenlenex.hxt.utils.UserUtils;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageFragmentTest extends AppTest {

    @Test
    public void messageFragmentShowsBothListsThroughItsTabs() {
        signIn("13900006021", "secret");
        // addMessage takes the user id as an int, so the string from UserUtils is parsed.
        stub.store.addMessage(Integer.parseInt(UserUtils.getUserId()), "remind", "湿度过低", "书房的文竹湿度 15%");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        // commitNow adds the fragment before it returns. waitFor then holds until the fragment's
        // view exists.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor("the fragment's view", () -> fragment.getView() != null);

        assertEquals("消息通知", ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
        SlidingTabLayout tabs = fragment.getView().findViewById(R.id.slideTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("系统消息", tabs.getTitleView(0).getText().toString());
        assertEquals("消息提醒", tabs.getTitleView(1).getText().toString());

        // Pages are looked up by the tags "system" and "remind".
        MessageListFragment system = page(fragment.getChildFragmentManager(), "system");
        waitFor("the system list", () -> system.mList.size() == 1);
        assertEquals("欢迎加入", title(system, 0));

        clickTab(tabs, 1);
        // The remind page is looked up only after its tab has been clicked.
        MessageListFragment remind = page(fragment.getChildFragmentManager(), "remind");
        waitFor("the remind list", () -> remind.mList.size() == 1);
        assertEquals("湿度过低", title(remind, 0));
    }
}

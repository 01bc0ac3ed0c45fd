/*
 * Writes a profile to the stub server, then opens MainActivity's last tab, 我的. It checks that
 * MineFragment shows the nickname, family name and avatar loaded from the server, and that each
 * row opens its screen. Profile details opens by route carrying the loaded UserInfoValue; the
 * terms row opens a dialog; the protocol row opens a web page; and UserForumListActivity opens
 * with type 0 for the user's posts and 1 for liked ones.
 */
package com.fenlenex.hxt.pages.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.UserForumListActivity;
import com.fenlenex.hxt.activity.WebViewActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.pages.MainActivity;
import com.fenlenex.hxt.pages.mine.activity.UserDetailsActivity;
import com.fenlenex.hxt.testing.AppTest;
import com.fenlenex.hxt.utils.ParamsMap;
import com.fenlenex.hxt.value.UserInfoValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MineTabTest extends AppTest {
    @Test
    public void mineTabShowsTheServerProfileAndOpensItsScreens() {
        signIn("13600000031", "pw031");
        String avatar = stub.url() + "plants/img/1.png";
        // The profile is written in two calls, text fields first and the avatar on its own; the
        // avatar URL is on the stub's own host, so Glide can complete a real load.
        await(ApiManager.getInstance().editUserInfo(ParamsMap.create().putParams("nickname", "花匠")
                .putParams("gender", 1).putParams("family", "阳台花园").putParams("describe", "多浇水").build()));
        await(ApiManager.getInstance().editUserInfo(ParamsMap.create().putParams("avatar", avatar).build()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("我的", tabs.getTabAt(tabs.getTabCount() - 1).getText());
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        MineFragment mine = null;
        // MineFragment is found by type among the activity's fragments after its tab is selected;
        // the last match wins.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        View view = mine.getView();
        TextView name = view.findViewById(R.id.tv_user_name);
        // The profile loads asynchronously, so the nickname is awaited before the other fields are
        // read.
        waitFor("the profile", () -> "花匠".equals(name.getText().toString()));
        assertEquals("阳台花园", ((TextView) view.findViewById(R.id.tv_home_name)).getText().toString());
        ImageView avatarView = view.findViewById(R.id.img_user_avatar);
        waitFor("the avatar", () -> {
            // Glide keeps the view's request in the tag glide_custom_view_target_tag; a complete
            // request means the avatar load has ended.
            Request request = (Request) avatarView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            return request != null && request.isComplete();
        });

        // 个人资料 goes by route, with the profile just loaded.
        view.findViewById(R.id.layout_user).performClick();
        // The route navigation needs the clock advanced before its started intent can be read.
        advance(0);
        Intent details = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("花匠", ((UserInfoValue) details.getSerializableExtra("userInfo")).getNickname());

        view.findViewById(R.id.layout_fuwu).performClick();
        Dialog article = ShadowDialog.getLatestDialog();
        assertTrue(article.isShowing());
        // The terms dialog is agreed to and the clock advanced, so that it is out of the way
        // before the next row is tapped.
        article.findViewById(R.id.tv_article_agree).performClick();
        advance(0);

        view.findViewById(R.id.layout_protocol).performClick();
        Intent web = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策与服务协议", web.getStringExtra("title"));

        // advance(0) between taps lets each start settle before the next row is clicked; the two
        // forum rows differ only in the type extra.
        advance(0);
        view.findViewById(R.id.layout_user_forum).performClick();
        Intent posts = nextStarted(main);
        assertEquals(UserForumListActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals(0, posts.getIntExtra("type", 0));
        advance(0);
        view.findViewById(R.id.layout_user_like).performClick();
        assertEquals(1, nextStarted(main).getIntExtra("type", 0));
    }
}

/*
 * Checks the plant-catalogue tab of MainActivity: its category list, page-by-page loading of a
 * category's plants through the SmartRefreshLayout, and the detail screen a plant opens. It also
 * checks that switching category while a page is still loading leaves only the new category's
 * plants. Twenty-five ferns are added to the 其他 type, so that category ends up with 27 plants: 20
 * on the first page, 7 on the second, and an empty third page. The last block holds the stub
 * store's lock, so the page it triggers cannot be served until the category has been switched.
 */
package com.fenlenex.hxt.fragment;

import static com.fenlenex.hxt.testing.Lists.count;
import static com.fenlenex.hxt.testing.Lists.loadMore;
import static com.fenlenex.hxt.testing.Lists.noMoreData;
import static com.fenlenex.hxt.testing.Lists.row;
import static com.fenlenex.hxt.testing.Lists.settle;
import static com.fenlenex.hxt.testing.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.PlantDetailActivity;
import com.fenlenex.hxt.pages.MainActivity;
import com.fenlenex.hxt.testing.AppTest;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlantsFragmentTest extends AppTest {
    @Test
    public void categoryTabLoadsItsPlantsPageByPageAndOpensDetail() {
        signIn("13900000501", "secret");
        for (int i = 1; i <= 25; i++) stub.addPlant("蕨" + i, "其他", 30, 50);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tab is matched by its text rather than by position. getText returns a
            // CharSequence, hence contentEquals.
            if ("植物志".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        RecyclerView categories = main.findViewById(R.id.rc_category);
        RecyclerView plants = main.findViewById(R.id.rc_plant);
        // The 首页 tab's lists have refresh layouts too: take the one around the plants.
        SmartRefreshLayout refresh = (SmartRefreshLayout) plants.getParent();
        // 热门推荐 (every type) comes first, selected, with its first page.
        waitFor("the first page of every plant", () -> count(plants) == 20);
        // There are six categories, with 热门推荐 at index 0 and 其他植物 at index 5.
        assertEquals(6, count(categories));
        assertEquals("热门推荐", text(categories, 0, R.id.tv_category));
        assertEquals("绿萝", text(plants, 0, R.id.tv_plant_name));
        assertEquals("建议温度40%-70%", text(plants, 0, R.id.tv_hum));

        row(categories, 5).performClick();
        assertEquals("其他植物", text(categories, 5, R.id.tv_category));
        // 文竹 leads and 蕨18 sits at index 19, so two rows come before 蕨1 on the 20-row first page.
        settle(refresh, "the first page of 其他", () -> count(plants) == 20 && "文竹".equals(text(plants, 0, R.id.tv_plant_name)));
        assertEquals("蕨18", text(plants, 19, R.id.tv_plant_name));
        // The second page appends the last 7 ferns, 蕨19 to 蕨25, giving 27 rows.
        loadMore(refresh, () -> count(plants) == 27);
        assertEquals("蕨25", text(plants, 26, R.id.tv_plant_name));
        // The third page is empty: the list stays and no further page is asked for.
        loadMore(refresh, () -> noMoreData(refresh));
        assertEquals(27, count(plants));
        assertFalse(refresh.autoLoadMore());

        // Robolectric only records the started intent, so the detail screen is built from that
        // same intent.
        row(plants, 0).performClick();
        Intent detail = nextStarted(main);
        assertEquals(PlantDetailActivity.class.getName(), detail.getComponent().getClassName());
        PlantDetailActivity screen = Robolectric.buildActivity(PlantDetailActivity.class, detail).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        waitFor("the detail", () -> "文竹".contentEquals(title.getText()));
        // The ids and expected texts are paired by position.
        int[] ids = {R.id.tv_desc, R.id.tv_leixing, R.id.tv_yuanchandi, R.id.tv_shengchengdi, R.id.tv_huaqi, R.id.tv_yanse,
                R.id.tv_size, R.id.tv_turang, R.id.tv_guangzhao, R.id.tv_jiaoshui, R.id.tv_shifei, R.id.tv_jianzhi};
        String[] expected = {"永恒", "百合科", "南非", "中国南方", "夏季", "白色", "小型", "腐叶土", "半阴", "保持微湿", "每月施薄肥", "剪除黄枝"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) screen.findViewById(ids[i])).getText().toString());
        }

        // Another category picked while a page of this one is still on its way shows only its own plants.
        row(categories, 1).performClick();
        settle(refresh, "the first page of 绿植", () -> "绿萝".equals(text(plants, 0, R.id.tv_plant_name)));
        // The 绿植 row count is kept so the final check can tell a clean list from one with 其他 rows
        // appended.
        int green = count(plants);
        row(categories, 5).performClick();
        settle(refresh, "其他 again", () -> "文竹".equals(text(plants, 0, R.id.tv_plant_name)));
        // While the lock is held, advance(50) steps the clock until the layout reports Loading. At
        // that point the next 其他 page has been asked for but cannot be answered, so the switch to
        // 绿植 inside the block lands first.
        synchronized (stub.store) {
            assertTrue(refresh.autoLoadMore());
            waitFor("the next page asked for", () -> {
                advance(50);
                return refresh.getState() == RefreshState.Loading;
            });
            row(categories, 1).performClick();
        }
        // The late 其他 page must not be appended: the count matches the earlier 绿植 count and 绿萝
        // stays first.
        settle(refresh, "绿植 alone", () -> count(plants) == green && "绿萝".equals(text(plants, 0, R.id.tv_plant_name)));
    }
}

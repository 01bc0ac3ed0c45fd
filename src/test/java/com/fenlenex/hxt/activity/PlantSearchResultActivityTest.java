/*
 * Drives the plant search screen end to end against the stub server. open() signs in, seeds 25
 * ferns named 蕨1 to 蕨25 and waits for the unfiltered opening list, and go() types a query and
 * fires the keyboard's Go action, which is what submits it. The first test covers the blank-query
 * toast, paging through matches and the detail launch. The second covers the empty-result image,
 * and the third opens the detail screen directly for an id the stub lacks.
 */
package com.fenlenex.hxt.activity;

import static com.fenlenex.hxt.testing.Lists.count;
import static com.fenlenex.hxt.testing.Lists.loadMore;
import static com.fenlenex.hxt.testing.Lists.noMoreData;
import static com.fenlenex.hxt.testing.Lists.row;
import static com.fenlenex.hxt.testing.Lists.settle;
import static com.fenlenex.hxt.testing.Lists.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.testing.AppTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PlantSearchResultActivityTest extends AppTest {
    /**
     * Set only by open(), so a test that uses them must call it first.
     */
    private PlantSearchResultActivity search;
    private RecyclerView list;
    private SmartRefreshLayout refresh;

    private void open() {
        signIn("13900000502", "secret");
        // Twenty-five rows are five more than the 20 a page holds here, so the second page brings
        // exactly 5.
        for (int i = 1; i <= 25; i++) stub.addPlant("蕨" + i, "其他", 30, 50);
        search = Robolectric.buildActivity(PlantSearchResultActivity.class).setup().get();
        list = search.findViewById(R.id.rv_list);
        refresh = search.findViewById(R.id.refresh_layout);
        // It opens on every plant, before anything is typed.
        settle(refresh, "the opening list", () -> count(list) == 20);
    }

    private void go(String query) {
        EditText key = search.findViewById(R.id.et_key);
        key.setText(query);
        key.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    @Test
    public void searchRefusesAnEmptyQueryListsMatchesPageByPageAndOpensDetail() {
        open();
        // A query of only spaces is refused like an empty one, with the toast below instead of a
        // search.
        go("  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        go("蕨");
        settle(refresh, "the first page of matches", () -> count(list) == 20 && "蕨1".equals(text(list, 0, R.id.tv_plant_name)));
        // 20 rows plus the 5 ferns left make 25, and the footer then reports that no data remains.
        loadMore(refresh, () -> count(list) == 25 && noMoreData(refresh));
        assertEquals("蕨25", text(list, 24, R.id.tv_plant_name));

        go("竹");
        // Only ferns were seeded, so these two matches come from plants the stub already holds.
        settle(refresh, "the matches of 竹", () -> count(list) == 2);
        assertEquals("龟背竹", text(list, 0, R.id.tv_plant_name));
        assertEquals("文竹", text(list, 1, R.id.tv_plant_name));
        row(list, 1).performClick();
        Intent detail = nextStarted(search);
        assertEquals(PlantDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is 文竹, whose id in the stub is 11, passed under the "plant_id" extra.
        assertEquals(11, detail.getIntExtra("plant_id", 0));
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyImageUntilMatchesCome() {
        open();
        View empty = search.findViewById(R.id.img_empty);
        go("不存在的植物");
        settle(refresh, "an empty result", () -> count(list) == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        go("薄荷");
        settle(refresh, "the match", () -> count(list) == 1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void detailOfAnUnknownPlantShowsTheServerMessageAndCloses() {
        signIn("13900000502", "secret");
        // Id 999 matches no plant, so the screen toasts the server's message and finishes itself.
        PlantDetailActivity detail = Robolectric.buildActivity(PlantDetailActivity.class,
                new Intent().putExtra("plant_id", 999)).setup().get();
        waitFor("the refusal", detail::isFinishing);
        assertEquals("植物不存在", ShadowToast.getTextOfLatestToast());
    }
}

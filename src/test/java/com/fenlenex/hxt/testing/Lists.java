package com.fenlenex.hxt.testing;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlenex.hxt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.function.BooleanSupplier;

/** Reading and paging the app's RecyclerView / SmartRefreshLayout lists. */
public final class Lists extends AppTest {
    private Lists() {
    }

    /** The laid-out row at a position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> {
            advance(20);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Waits, letting animations run, until the condition holds and the layout is idle again. */
    public static void settle(SmartRefreshLayout refresh, String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            advance(50);
            return refresh.getState() == RefreshState.None && condition.getAsBoolean();
        });
    }

    /** Pulls up for the next page and waits until the condition holds. */
    public static void loadMore(SmartRefreshLayout refresh, BooleanSupplier loaded) {
        assertTrue(refresh.autoLoadMore());
        settle(refresh, "the next page", loaded);
    }

    /** Whether the footer says there is nothing more to load. */
    public static boolean noMoreData(SmartRefreshLayout refresh) {
        TextView title = refresh.getRefreshFooter().getView().findViewById(R.id.srl_classics_title);
        return refresh.getContext().getString(R.string.srl_footer_nothing).contentEquals(title.getText());
    }
}

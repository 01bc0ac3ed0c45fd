package com.fenlenex.hxt.widget.selectpic;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid that measures to its full content height (RecyclerView's auto-measure), for grids inside scrolling screens. */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}

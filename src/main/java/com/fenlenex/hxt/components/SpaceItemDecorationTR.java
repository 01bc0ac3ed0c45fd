package com.fenlenex.hxt.components;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Space above and to the right of each cell of a grid. */
public class SpaceItemDecorationTR extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecorationTR(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = space;
        outRect.right = space;
    }
}

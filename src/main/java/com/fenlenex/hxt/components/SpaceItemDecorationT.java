package com.fenlenex.hxt.components;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A gap of the given pixels above every row of a list. */
public class SpaceItemDecorationT extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecorationT(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = space;
    }
}

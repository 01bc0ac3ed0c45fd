/*
 * Gives every list row, the last one included, the same bottom gap of space pixels.
 */
package com.fenlenex.hxt.components;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Space below each item of a list. */
public class SpaceItemDecorationB extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecorationB(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // RecyclerView zeroes outRect before each call, so the other three sides stay 0.
        outRect.bottom = space;
    }
}

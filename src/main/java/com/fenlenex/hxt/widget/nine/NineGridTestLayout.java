/*
 * Lays out image views in a three-column grid of square cells with a 4 dp gap. setUrlList rebuilds
 * the children; each loads its URL and, on a tap, opens the viewer with the whole list and its own
 * index. onMeasure sizes the cells from the available width, and onLayout places each child by row
 * and column. setIsShowAll must be called before setUrlList to change how many pictures appear.
 */
package com.fenlenex.hxt.widget.nine;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlenex.hxt.activity.LookBigPicActivity;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.widget.ImageViewKt;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's pictures in rows of three, at most nine unless all are to be shown; a tap opens the
 * big-picture viewer at that picture.
 */
public class NineGridTestLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX = 9;
    private final int gap;
    private boolean showAll;

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Util.dip2px(context, 4);
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setUrlList(List<String> urlList) {
        // The copy is an ArrayList, as putStringArrayListExtra needs, and every click listener
        // shares it.
        ArrayList<String> urls = new ArrayList<>(urlList);
        removeAllViews();
        // With showAll off, 12 URLs give 9 pictures, but the viewer still receives all 12.
        int count = showAll ? urls.size() : Math.min(MAX, urls.size());
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageViewKt.load(image, urls.get(i));
            // An effectively final copy of i, which the lambda needs.
            int position = i;
            image.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), LookBigPicActivity.class)
                    .putStringArrayListExtra("images", urls)
                    .putExtra("position", position)));
            addView(image);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 300 px with no padding and an 8 px gap gives (300 − 16) / 3 = 94
        // px cells, rounded down.
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
        // Rounds up; 4 children give 2 rows and 0 children give none.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // Clamped to zero when padding and gaps exceed the width.
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        // Height comes from the rows alone; heightMeasureSpec is ignored.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The column is i % 3 and the row is i / 3, so child 4 sits in column 1, row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (child.getMeasuredWidth() + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}

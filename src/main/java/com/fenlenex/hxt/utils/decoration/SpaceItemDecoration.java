/*
 * Gives each RecyclerView item spacing through its offsets. In a vertical list every item gets
 * top, left and right space and the last item also gets bottom space; in a horizontal list every
 * item gets top, left and bottom space and the last item also gets right space.
 */
package com.fenlenex.hxt.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight ;
    private int topBottom ;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
        // other manager fails here.
        if(((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL ){
            // Each item's top gap already separates it from the item before it, so only the last
            // item needs a bottom gap: with 5 items, position 4 gets both.
            if(parent.getChildAdapterPosition(view) == (layoutManager.getItemCount() -1)){
                outRect.bottom = topBottom;
            }

            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
        }else{
            if(parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1 ){
                outRect.right = leftRight;
            }

            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }
    }
}

/*
 * Callback receiving a ScrollView with its new and previous scroll offsets.
 */
package com.fenlenex.hxt.pages.callbacks;

import android.widget.ScrollView;

public interface OnScrollChangedListener {

    void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);

}

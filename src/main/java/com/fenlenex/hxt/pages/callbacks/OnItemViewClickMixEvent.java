/*
 * Callback passing a position, an int type and an untyped object.
 */
package com.fenlenex.hxt.pages.callbacks;

public interface OnItemViewClickMixEvent {
    void clickEvent(int position, int type, Object obj);
}

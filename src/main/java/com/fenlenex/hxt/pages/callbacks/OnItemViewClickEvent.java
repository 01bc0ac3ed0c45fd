/*
 * Single-method callback that reports one int position to its implementer.
 */
package com.fenlenex.hxt.pages.callbacks;

public interface OnItemViewClickEvent {

    void clickEvent(int position);

}

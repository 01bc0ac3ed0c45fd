/*
 * Single-method callback that hands an int id to its implementer.
 */
package com.fenlenex.hxt.pages.callbacks;

public interface OnAlertEventListener {
    void clickEvent(int id);
}

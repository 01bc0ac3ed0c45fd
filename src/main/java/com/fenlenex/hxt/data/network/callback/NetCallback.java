/*
 * Lifecycle callbacks for one request: start, success, completion, plus the inherited failure.
 */
package com.fenlenex.hxt.data.network.callback;

public interface NetCallback extends ErrorNetCallback {

    void onStart();
    void onComplete();
    void onRequestSuccess();
}

/*
 * Contract for being told that a request failed, given as an HttpException.
 */
package com.fenlenex.hxt.data.network.callback;

import com.fenlenex.hxt.data.network.error.HttpException;

public interface ErrorNetCallback {

    /**
     * 错误的回调
     */
    void onRequestFail(HttpException error);
}

/*
 * Empty implementation of all four NetCallback methods, so callers override only the events they
 * need, usually onRequestFail.
 */
package com.fenlenex.hxt.data.network.callback;

import com.fenlenex.hxt.data.network.error.HttpException;

public class SimpleNetCallback implements NetCallback {

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onRequestSuccess() {

    }

    @Override
    public void onRequestFail(HttpException error) {

    }
}

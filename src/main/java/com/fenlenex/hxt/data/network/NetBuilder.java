/*
 * Subscribes to a Flowable and reports its lifecycle to optional NetCallback listeners. Each
 * subscription is added to a shared CompositeDisposable, so one onDestroy call can cancel every
 * outstanding request. request() starts a call and onDestroy() cancels all of them.
 */
package com.fenlenex.hxt.data.network;

import android.content.Context;

import com.fenlenex.hxt.data.network.callback.NetCallback;
import com.fenlenex.hxt.data.network.error.ErrorConsumer;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NetBuilder {
    private final Context mContext;
    private final CompositeDisposable mCompositeDisposable;

    public NetBuilder(Context context, CompositeDisposable compositeDisposable) {
        this.mContext = context;
        this.mCompositeDisposable = compositeDisposable;
    }

    /**
     * For a one-item stream, onStart runs on the calling thread before subscription, then
     * onSubscribe and onRequestSuccess run for the item, then doFinally runs onComplete. On error,
     * ErrorConsumer handles it and onComplete still follows. onComplete also runs if the
     * disposable is cancelled, and null callbacks are skipped.
     */
    public <T> Disposable request(Flowable<T> flowable, Consumer<? super T> onSubscribe, NetCallback... netCallbacks) {
        for (NetCallback callback : netCallbacks) {
            if (callback != null) {
                callback.onStart();
            }
        }
        final Disposable disposable;
        disposable = flowable
                .doFinally(() -> {
                    for (NetCallback callback : netCallbacks) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                })
                .subscribe(t -> {
                    if (onSubscribe != null) {
                        onSubscribe.accept(t);
                    }
                    for (NetCallback callback : netCallbacks) {
                        if (callback != null) {
                            callback.onRequestSuccess();
                        }
                    }
                }, new ErrorConsumer(mContext, netCallbacks));
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
        return disposable;
    }

    public void add(Disposable disposable) {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }


    /**
     * clear() disposes every tracked subscription but keeps the container usable, so later
     * request() calls still register.
     */
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}

/*
 * RxJava error consumer that turns a failed request into either a forced re-login or an
 * HttpException handed to each registered ErrorNetCallback. A throwable whose message is exactly
 * "HTTP 401 " starts the expired-login flow. Network exceptions, HttpExceptions and everything
 * else are each mapped and passed to the callbacks in array order. The callbacks are fixed at
 * construction, and the consumer keeps no other state.
 */
package com.fenlenex.hxt.data.network.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenlenex.hxt.MyApplication;
import com.fenlenex.hxt.data.network.callback.ErrorNetCallback;
import com.fenlenex.hxt.pages.auth.LoginActivity;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.utils.UserUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class ErrorConsumer implements Consumer<Throwable> {

    /**
     * Context used to start LoginActivity on the expired-login path.
     */
    private final Context mContext;
    /**
     * Varargs callbacks, notified in array order; an empty array means errors are only logged.
     */
    private final ErrorNetCallback[] mErrorNetCallbacks;

    public ErrorConsumer(Context context, ErrorNetCallback... errorNetCallbacks) {
        mContext = context;
        mErrorNetCallbacks = errorNetCallbacks;
    }

    @Override
    public void accept(Throwable throwable) {
        // A null throwable is ignored, and no callback runs.
        if (throwable == null) {
            return;
        }
        String errorMsg = throwable.getMessage();
        // Exact match, including the trailing space; any other message takes the else branch, even
        // another 401 text.
        if (TextUtils.equals(errorMsg, "HTTP 401 ")) {
            List<Activity> list = MyApplication.getInstance().getList();
            // If a LoginActivity is already open, the method returns here, so several failing
            // requests do not repeat the toast, logout and navigation.
            for (Activity activity : list) {
                if (activity instanceof LoginActivity) {
                    return;
                }
            }
            // The expired-login path shows a toast, logs out, calls close() on the application and
            // starts LoginActivity; no callback is notified on this path.
            ToastUtils.toastText("登录已过期");
            UserUtils.logout();
            MyApplication.getInstance().close();
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }
        else {
            if (!TextUtils.isEmpty(errorMsg)) {
                // Only the non-401 branch logs, and it skips empty or null messages.
                Logger.e(errorMsg);
            }
            //网络异常
            if ((throwable instanceof UnknownHostException) || (throwable instanceof ConnectException)
                    || (throwable instanceof SocketTimeoutException)) {
                // Unknown host, refused connection and timeout all become one error with code
                // APP_NET_BREAK and a fixed message.
                HttpException httpException = new HttpException("APP_NET_BREAK", "网络出错！");
                for (ErrorNetCallback errorNetCallback : mErrorNetCallbacks) {
                    errorNetCallback.onRequestFail(httpException);
                }
            }
            else if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                // HttpExceptions whose code is "000006" are dropped without notifying any
                // callback; other codes are passed on unchanged.
                if (!"000006".equals(httpException.getErrCode())) {
                    for (ErrorNetCallback errorNetCallback : mErrorNetCallbacks) {
                        errorNetCallback.onRequestFail(httpException);
                    }
                }
            }
            else { //其他错误
                // Any other throwable becomes an HttpException with an empty code and the
                // throwable's own message, which may be null.
                HttpException httpException = new HttpException("", throwable.getMessage());
                for (ErrorNetCallback errorNetCallback : mErrorNetCallbacks) {
                    errorNetCallback.onRequestFail(httpException);
                }
            }
        }
    }
}

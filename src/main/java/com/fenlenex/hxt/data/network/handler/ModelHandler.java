/*
 * Unwraps a BaseResp into its data for an RxJava map, and throws an HttpException when the
 * response code is not 1.
 */
package com.fenlenex.hxt.data.network.handler;

import com.fenlenex.hxt.data.Resp.BaseResp;
import com.fenlenex.hxt.data.network.error.HttpException;

import io.reactivex.functions.Function;

/**
 * 结果转换
 */
public class ModelHandler<T> implements Function<BaseResp, T> {
    @Override
    public T apply(BaseResp response) throws Exception {

        // code 不为 1 时按失败处理，抛出异常
        if (1 != response.code) {
            // Removes every '?' from the message (the regex escapes it), so "bad id?" becomes "bad
            // id"; the numeric code is turned into the error-code string.
            String msg = response.msg.replaceAll("\\?", "");
            throw new HttpException(response.code + "",msg);
        }

        // 没有数据时返回一个空对象
        if (response.data == null) {
            response.data = (T) new Object();
        }

        return (T) response.data;
    }
}

/*
 * OkHttp interceptor that forwards each request and then parses HTTP 200 bodies as BaseResp to
 * test for code 6. Any failure during the call or the check is turned into a ConnectException.
 */
package com.fenlenex.hxt.data.network.interceptor;

import com.fenlenex.hxt.data.Resp.BaseResp;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 检查响应中的 token 过期错误码，请求异常统一转为 ConnectException
 */
public class TokenInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        try {
            Request request = chain.request();
            response = chain.proceed(request);
            isTokenExpired(response);
        }
        catch (Exception e) {
            // Every exception, whether from proceed or from the body check, is rethrown as a
            // ConnectException that carries only the message, so the original exception type is
            // lost.
            throw new ConnectException(e.getMessage());
        }

        return response;
    }

    private boolean isTokenExpired(Response response) {
        ResponseBody body = response.body();
        // Only HTTP 200 responses that have a body are inspected; all others return false.
        if (response.code() == 200 && body != null) {
            try {
                BufferedSource source = body.source();
                // Buffers the entire body into memory so it can be read here.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                // Reads from a clone of the buffer, which leaves the original bytes unconsumed for
                // whoever reads the response body next.
                String responseBodyString = buffer.clone().readString(UTF8);
                BaseResp baseResp = new Gson().fromJson(responseBodyString, BaseResp.class);
                //判断是否返回错误码是token过期
                if (6 == baseResp.code) {
                    return true;
                }
            }
            catch (Exception e) {
                // Unparseable or non-JSON bodies land here and are treated as not expired.
                e.printStackTrace();
            }
        }
        return false;
    }


}

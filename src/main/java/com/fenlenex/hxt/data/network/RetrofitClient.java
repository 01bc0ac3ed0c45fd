/*
 * Builds the process-wide Retrofit setup once and hands ApiManager a single ApiServer proxy
 * through getApiServer. The setup is an OkHttp client with equal timeouts and a chain of request
 * interceptors, plus a Gson converter and an RxJava 2 adapter. Construction happens in the holder
 * class on the first getInstance call.
 */
package com.fenlenex.hxt.data.network;

import android.util.Log;

import com.fenlenex.hxt.AppConfig;
import com.fenlenex.hxt.data.network.interceptor.DynamicTimeoutInterceptor;
import com.fenlenex.hxt.data.network.interceptor.HeaderInterceptor;
import com.fenlenex.hxt.data.network.interceptor.TokenInterceptor;
import com.fenlenex.hxt.utils.UserUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static RetrofitClient getInstance() {
        return RetrofitClientInner.mInstance;
    }

    private final ApiServer mApiServer;

    private RetrofitClient() {
        // All three timeouts use AppConfig.TIME_OUT, read as milliseconds.
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .readTimeout(AppConfig.TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(AppConfig.TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(AppConfig.TIME_OUT, TimeUnit.MILLISECONDS);
        // Attaches the logged-in user's credentials as a JSON Authorization header
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builderRequest = chain.request().newBuilder();
                try {
                    // Signed-out requests go without the header. The value is a JSON object string
                    // with terminal, userId and token fields. If building it throws JSONException,
                    // the stack trace is printed and the request proceeds without the header,
                    // since addHeader is never reached.
                    if (UserUtils.isLogin()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("terminal", 1);
                        jsonObject.put("userId", UserUtils.getUserId());
                        jsonObject.put("token", UserUtils.getToken());
                        builderRequest.addHeader("Authorization", jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return chain.proceed(builderRequest.build());
            }
        });
        // Application interceptors run in the order added, so these three see the request after
        // the Authorization header is attached.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new TokenInterceptor());
        builder.addInterceptor(new DynamicTimeoutInterceptor());
        OkHttpClient client = builder.build();

        // A system property named hxt.baseUrl overrides AppConfig.BASE_URL, and Retrofit throws if
        // the base URL's path does not end in a slash. createAsync makes each call enqueue on
        // OkHttp's dispatcher instead of blocking the subscribing thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("hxt.baseUrl", AppConfig.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .client(client).build();
        mApiServer = retrofit.create(ApiServer.class);
    }

    private static void logMessage(String message) {
        Log.d("NetLog", message);
    }

    public ApiServer getApiServer() {
        return mApiServer;
    }

    private static class RetrofitClientInner {
        /**
         * Initialised once by the JVM when the holder class is first loaded.
         */
        private static final RetrofitClient mInstance = new RetrofitClient();
    }
}

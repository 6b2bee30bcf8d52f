/*
 * OkHttp interceptor that logs each request's method and URL, then the response status, final URL
 * and elapsed milliseconds, and passes the response back unchanged.
 */
package com.pos.wallet.module;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Log.d(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // The nanoTime difference divided by 1,000,000 gives whole milliseconds, truncated, so
        // 1,234,567,890 ns logs as 1234ms; if proceed throws, this second line is never logged.
        Log.d(TAG, response.code() + " " + response.request().url() + " (" + (System.nanoTime() - start) / 1000000L + "ms)");
        return response;
    }
}

/*
 * Turns HttpRequestThread messages into HttpCallback calls on the thread whose Looper was current
 * when the handler was created.
 */
package com.veltefen.face.api.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class ResponseHandler extends Handler {
    public HttpCallback callback;

    public ResponseHandler(HttpCallback responseCallback) {
        callback = responseCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        // A -1 message, or a null or empty body, goes to onFailure.
        if (msg.what != -1) {
            String result = (String) msg.obj;
            if (!TextUtils.isEmpty(result)) {
                callback.onResponse(result);
                return;
            }
        }
        callback.onFailure();
    }

}

/*
 * Callback that reports success with a JSON string, failure, or cancellation.
 */
package com.zaldadex.jiafutong.listener;

public interface OnResponseListener {
    void onSuccess(String json);
    void onFailure();
    void onCancel();
}

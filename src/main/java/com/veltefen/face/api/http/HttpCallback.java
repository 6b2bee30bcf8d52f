package com.veltefen.face.api.http;

/**
 * onError receives a non-empty response body; onFailure covers exceptions and empty bodies.
 */
public interface HttpCallback {
    void onFailure();

    void onError(String message);
}

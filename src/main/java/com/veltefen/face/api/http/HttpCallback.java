package com.veltefen.face.api.http;

/**
 * onResponse receives a non-empty response body; onFailure covers exceptions and empty bodies.
 */
public interface HttpCallback {
    void onFailure();

    void onResponse(String body);
}

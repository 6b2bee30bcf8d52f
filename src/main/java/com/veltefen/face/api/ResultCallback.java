/*
 * Reports a request outcome as a transport failure, an error message, or a parsed result.
 */
package com.veltefen.face.api;

public interface ResultCallback<T> {
    void onFailure();

    void onError(String message);

    void onSuccess(T result);
}

/*
 * Result callback: onSuccess gets a faceToken string, onFailed an error code and a message.
 */
package com.veltefen.face.inter;

public interface OnGetResultListener {
    void onSuccess(String faceToken);

    void onFailed(String errorCode, String errorMessage);
}

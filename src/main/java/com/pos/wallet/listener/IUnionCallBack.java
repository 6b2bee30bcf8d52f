/*
 * Two-outcome callback: onSuccess takes a result string, onError takes a code and a result.
 */
package com.pos.wallet.listener;

public interface IUnionCallBack {
    void onSuccess(String result);

    void onError(String code, String result);
}

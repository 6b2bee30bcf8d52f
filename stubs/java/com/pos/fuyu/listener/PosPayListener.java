// Stand-in for PosPayListener (Fuyou mobile-POS SDK com.pos.fuyu), written from the app's callers; no POS device is here, so a payment answers unpaid.
package com.pos.fuyu.listener;

import com.pos.fuyu.module.ResultModule;

public interface PosPayListener {
    boolean wait(String msg);

    void fail(String errorCode, String errorInfo);

    void success(String txnType, String result, ResultModule module);

    void interrupt();

    default void onPayError(int errorCode, String errorInfo) {
    }
}

/*
 * Reads the resultStatus and result entries of a string map into two fields exposed by getters.
 */
package com.zaldadex.jiafutong.model.data.order.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果
 */
public class AuthResult {
    private String resultStatus;
    private String result;

    /**
     * A null map leaves both fields null, as does a missing key; other keys are ignored. For
     * {resultStatus=A, result=B, x=C}, the getters return A and B.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

/*
 * Copies the resultStatus entry of a string map into a field read by its getter.
 */
package com.zaldadex.jiafutong.model.data.order.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class PayResult {
    private String resultStatus;

    /**
     * A null map, or one without a resultStatus key, leaves the field null; every other key is
     * skipped.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

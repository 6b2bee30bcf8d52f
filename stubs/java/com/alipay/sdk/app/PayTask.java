// Stand-in for PayTask (Alipay SDK), written from the app's callers; a payment answers unpaid (6001) unless a test sets it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The resultStatus a payment gets: 6001 (cancelled, unpaid) unless a test sets it. */
    public static String payResultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", payResultStatus);
        result.put("result", "9000".equals(payResultStatus) ? orderInfo : "");
        result.put("memo", "9000".equals(payResultStatus) ? "" : "用户中途取消");
        return result;
    }

    public String getVersion() {
        return "15.8.40";
    }
}

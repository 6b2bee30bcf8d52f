// Stand-in for AuthTask (Alipay SDK), written from the app's callers; an authorisation answers cancelled (6001) unless a test sets the user.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    /** The Alipay user an authorisation gives: none (cancelled, 6001) unless a test sets it. */
    public static String authorisedUserId;

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", authorisedUserId != null ? "9000" : "6001");
        result.put("result", authorisedUserId != null ? "success=true&result_code=200&user_id=" + authorisedUserId + "&" + authInfo.replaceFirst(".*(target_id=[^&]*).*", "$1") : "");
        result.put("memo", authorisedUserId != null ? "" : "用户中途取消");
        return result;
    }
}

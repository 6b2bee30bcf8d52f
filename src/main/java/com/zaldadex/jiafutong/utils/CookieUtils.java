/*
 * Turns on cookie acceptance and stores each given cookie string under the url in the shared
 * WebView cookie store. It then flushes the store to persistent storage.
 */
package com.zaldadex.jiafutong.utils;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieUtils {

    public static void syncCookie(Context context, String url, String... cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        cookieManager.flush();
    }
}

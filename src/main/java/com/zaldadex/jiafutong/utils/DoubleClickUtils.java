/*
 * Throttles clicks app-wide with one shared timestamp; calls at 0, 600 and 1100 ms return false,
 * true, false, since rejected calls leave the timestamp unchanged.
 */
package com.zaldadex.jiafutong.utils;

/**
 * 防止短时间内重复点击
 */
public class DoubleClickUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

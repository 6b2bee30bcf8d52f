/*
 * Time helpers built around a 30-minute window. They format times through AppDateUtils and compute
 * remaining time from an order timestamp. They also render a minutes-and-seconds countdown and
 * compare time strings.
 */
package com.zaldadex.jiafutong.utils;

import java.util.Locale;

public class TimeUtile {

    private static final long PAY_WINDOW_MILLIS = 30 * 60 * 1000L;

    public static String formatTime(long millis, String pattern) {
        return AppDateUtils.formatDate(millis, pattern);
    }

    public static long getRemainingTime(String orderTime, String pattern) {
        long start = Long.parseLong(AppDateUtils.date2TimeStamp(orderTime, pattern));
        // Goes negative once the window has passed. Parsing errors are thrown to the caller.
        return start + PAY_WINDOW_MILLIS - System.currentTimeMillis();
    }

    public static String formatRemainingTime(long millis) {
        long seconds = millis / 1000;
        // 125000 ms gives "02分05秒"; leftover milliseconds are dropped.
        return String.format(Locale.getDefault(), "%02d分%02d秒", seconds / 60, seconds % 60);
    }

    public static boolean compareTime(String startTime, String endTime) {
        // Compares lexicographically, so both strings need the same fixed-width format. Equal
        // times give true.
        return endTime.compareTo(startTime) >= 0;
    }
}

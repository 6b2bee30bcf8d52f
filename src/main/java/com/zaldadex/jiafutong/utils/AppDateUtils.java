/*
 * Formats, shifts and parses dates, creating a new SimpleDateFormat in the default locale on every
 * call, so no formatter instance is shared. On failure the methods return "0" or the input instead
 * of throwing.
 */
package com.zaldadex.jiafutong.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppDateUtils {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatOffsetDate(Date date, int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls over month and year ends. For example, 2020-01-30 plus 3 days gives
        // 2020-02-02.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar.getTime(), pattern);
    }

    public static String getOldDateByMonth(Date date, int months, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding months clamps the day. For example, 2021-03-31 with months = -1 gives 2021-02-28.
        // A null pattern falls back to yyyy-MM-dd.
        calendar.add(Calendar.MONTH, months);
        return formatDate(calendar.getTime(), pattern == null ? "yyyy-MM-dd" : pattern);
    }

    public static long dateToMillis(String date) {
        // Reads the date as midnight in the default time zone. An unparsable date yields "0", so
        // the result is 0.
        return Long.parseLong(date2TimeStamp(date, "yyyy-MM-dd"));
    }

    public static String date2TimeStamp(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime());
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            return formatDate(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date), toPattern);
        } catch (ParseException | NullPointerException e) {
            // Gives back the input untouched when parsing fails or an argument is null.
            return date;
        }
    }
}

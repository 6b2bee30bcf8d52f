/*
 * Does decimal arithmetic on amounts held as strings. Each input becomes a BigDecimal through
 * of(), and results are rounded half-up to the requested scale. Results come back through
 * toPlainString, so large or tiny values never appear in exponent form.
 */
package com.zaldadex.jiafutong.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtils {

    private static BigDecimal of(String value) {
        try {
            // Null or empty text counts as 0. Blank text trims to an empty string, which fails to
            // parse and also becomes 0, as does any other non-number.
            return new BigDecimal(TextUtils.isEmpty(value) ? "0" : value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static String formatAmount(String amount) {
        return formatAmount(amount, 2);
    }

    public static String formatAmount(String amount, int scale) {
        // For example, "1.005" at scale 2 becomes "1.01", and "7" becomes "7.00".
        return of(amount).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatWan(String amount) {
        // Divides by 10000 to two places. For example, "123456" becomes "12.35".
        return of(amount).divide(new BigDecimal("10000"), 2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String add(String a, String b, int scale) {
        return of(a).add(of(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String subtract(String a, String b, int scale) {
        return of(a).subtract(of(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String multiply(String a, String b, int scale) {
        return of(a).multiply(of(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String divide(String a, String b, int scale) {
        BigDecimal divisor = of(b);
        // A zero or unparsable divisor returns zero at the requested scale instead of throwing,
        // for example "0.00" for scale 2.
        if (divisor.signum() == 0) {
            return BigDecimal.ZERO.setScale(scale, RoundingMode.HALF_UP).toPlainString();
        }
        return of(a).divide(divisor, scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static int compare(String a, String b) {
        // compareTo ignores scale, so "1.0" and "1.00" compare as equal.
        return of(a).compareTo(of(b));
    }

    public static boolean isGreaterThan(String a, String b) {
        return compare(a, b) > 0;
    }

    public static boolean isGreaterOrEqual(String a, String b) {
        return compare(a, b) >= 0;
    }

    public static boolean isLessThan(String a, String b) {
        return compare(a, b) < 0;
    }

    public static boolean isEqualTo(String a, String b) {
        return compare(a, b) == 0;
    }
}

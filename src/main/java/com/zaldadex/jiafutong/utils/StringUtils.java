/*
 * String helpers for validation, cleanup, decimal formatting and masking, plus an EditText watcher
 * that groups bank card digits in fours. Every masking helper goes through mask, which keeps a set
 * number of leading and trailing characters and replaces the middle with stars.
 */
package com.zaldadex.jiafutong.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Matches ASCII and full-width punctuation. Space, underscore, hyphen and the ASCII double
     * quote are not in the set.
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\]");

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static boolean isUnionPayCard(String cardNo) {
        // Spaces are removed first, so "6222 0000" counts. Only the "62" prefix is checked.
        return cardNo != null && cardNo.replace(" ", "").startsWith("62");
    }

    public static boolean containsSpecialChar(String str) {
        return str != null && SPECIAL_CHAR.matcher(str).find();
    }

    public static String clearLimitStr(String str) {
        // Removes every character the set matches; null gives an empty string.
        return str == null ? "" : SPECIAL_CHAR.matcher(str).replaceAll("");
    }

    public static String formatText(String str) {
        // \s removes spaces, tabs and line breaks anywhere in the string.
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    /**
     * Counts only the characters before the first dot, so "12345.6" passes with a maximum of 5 and
     * "123456" fails. Empty or null input counts as valid.
     */
    public static boolean isAmountValid(String amount, int maxIntegerLength) {
        if (TextUtils.isEmpty(amount)) return true;
        int dot = amount.indexOf('.');
        return (dot < 0 ? amount.length() : dot) <= maxIntegerLength;
    }

    public static String formatDecimal(String value, int scale) {
        try {
            // Uses HALF_UP rounding, so "1.005" at scale 2 gives "1.01". Null or empty input is
            // treated as "0" and gives "0.00".
            return new BigDecimal(TextUtils.isEmpty(value) ? "0" : value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // Text that cannot be parsed is returned unchanged.
            return value;
        }
    }

    private static String mask(String str, int head, int tail) {
        // Strings no longer than head + tail are returned unmasked, and null becomes an empty
        // string.
        if (str == null || str.length() <= head + tail) return str == null ? "" : str;
        StringBuilder sb = new StringBuilder(str.substring(0, head));
        for (int i = head; i < str.length() - tail; i++) sb.append('*');
        return sb.append(str.substring(str.length() - tail)).toString();
    }

    public static String formatCardNo(String cardNo) {
        if (cardNo == null) return "";
        // Keeps only the last four characters, so "6222020012345678" becomes "**** **** ****
        // 5678".
        String masked = mask(cardNo.replace(" ", ""), 0, 4);
        // A space follows each group of four characters, except a group that ends the string.
        return masked.replaceAll("(.{4})(?!$)", "$1 ");
    }

    public static String formatPhone(String phone) {
        // "13812345678" becomes "138****5678".
        return mask(phone, 3, 4);
    }

    public static String formatName(String name) {
        // Hides everything but the last character, so "abc" becomes "**c". Two-character or
        // shorter input is not masked.
        return mask(name, 0, 1);
    }

    public static String formatIdCard(String idCard) {
        // An 18-character number keeps its first and last four characters, with ten stars between
        // them.
        return mask(idCard, 4, 4);
    }

    public static void formatBankCardInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The replace below fires this watcher again, and the flag makes that nested call
                // return at once.
                if (formatting) return;
                formatting = true;
                String digits = s.toString().replace(" ", "");
                String formatted = digits.replaceAll("(.{4})(?!$)", "$1 ");
                // Rewrites only when the grouping changed; "62220" becomes "6222 0".
                if (!formatted.equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
                formatting = false;
            }
        });
    }

    public static void setCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}

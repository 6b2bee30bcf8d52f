/*
 * Null-safe format checks for ID card numbers, digit strings and email addresses.
 */
package com.zaldadex.jiafutong.utils;

public class RegexUtil {

    public static boolean isIdCard(String idCard) {
        // Accepts 15 digits, or 17 digits followed by a digit or X/x. No checksum is checked.
        return idCard != null && idCard.matches("^\\d{15}$|^\\d{17}[0-9Xx]$");
    }

    public static boolean isNumber(String str) {
        // An empty string fails because at least one digit is required.
        return str != null && str.matches("^\\d+$");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}

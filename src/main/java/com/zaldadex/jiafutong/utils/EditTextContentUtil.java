/*
 * Accepts 8 to 16 letters or digits with at least one of each; null fails.
 */
package com.zaldadex.jiafutong.utils;

public class EditTextContentUtil {

    public static boolean isPasswordValid(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{8,16}$");
    }
}

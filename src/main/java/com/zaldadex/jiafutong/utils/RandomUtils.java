/*
 * Builds random strings of digits and ASCII letters using SecureRandom.
 */
package com.zaldadex.jiafutong.utils;

import java.security.SecureRandom;

public class RandomUtils {

    private static final String NUMBERS_AND_LETTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String getRandomNumbersAndLetters(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62-character alphabet. Length 0 gives an
            // empty string, and a negative length throws.
            sb.append(NUMBERS_AND_LETTERS.charAt(random.nextInt(NUMBERS_AND_LETTERS.length())));
        }
        return sb.toString();
    }
}

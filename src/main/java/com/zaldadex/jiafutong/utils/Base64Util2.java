/*
 * Encodes and decodes Base64 with the DEFAULT flag, which wraps encoded output into
 * newline-separated lines.
 */
package com.zaldadex.jiafutong.utils;

import android.util.Base64;

public class Base64Util2 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}

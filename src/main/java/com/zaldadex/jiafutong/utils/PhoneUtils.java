/*
 * Small device and input helpers: a mobile number pattern check, the ANDROID_ID, the OS release, a
 * tablet test based on screen size, and the first non-loopback IPv4 address.
 */
package com.zaldadex.jiafutong.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.regex.Pattern;

public class PhoneUtils {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more. For example, "13812345678"
     * matches and "12812345678" does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String phone) {
        // Surrounding whitespace is trimmed before matching, and null gives false.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static String getDeviceId(Context context) {
        // A null context or a missing id both give an empty string.
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isTablet(Context context) {
        // Large and xlarge screen layouts count as tablets; small and normal do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address means IPv4. Interfaces are scanned in enumeration order and
                    // the first match wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string when no such address exists or enumeration throws.
        return "";
    }
}

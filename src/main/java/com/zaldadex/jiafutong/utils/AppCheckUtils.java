/*
 * Reports whether the package id hard-coded below is installed, by asking the package manager for
 * that package's info.
 */
package com.zaldadex.jiafutong.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppCheckUtils {

    public static boolean isAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

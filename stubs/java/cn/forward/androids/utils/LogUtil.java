// Stand-in for LogUtil (library Androids by 1993hzw), written from the app's callers.
package cn.forward.androids.utils;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "Androids";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

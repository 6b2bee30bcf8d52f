/*
 * Gives an Activity a window with no title bar, the screen kept on and portrait locked; call it
 * before setContentView, because requestWindowFeature fails once content is set.
 */
package com.veltefen.face.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {
    public static void initWindow(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}

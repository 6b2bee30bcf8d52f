/*
 * Hides the system soft keyboard for the window holding the given view, and does nothing when the
 * activity or view is null or no input method service comes back.
 */
package com.zaldadex.jiafutong.keyboard;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @描述：键盘工具类
 */
public class KeyboardTool {

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            IBinder iBinder = view.getWindowToken();
            // Flag 0 asks for the keyboard to be hidden however it was shown.
            inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
        }
    }

}

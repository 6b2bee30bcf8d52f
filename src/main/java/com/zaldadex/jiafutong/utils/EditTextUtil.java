/*
 * Focuses an EditText, moves its cursor and opens the soft keyboard after a delay;
 * focusAndShowKeyboard drives the other two methods.
 */
package com.zaldadex.jiafutong.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zaldadex.jiafutong.appl.MyApp;

import java.util.Timer;
import java.util.TimerTask;

public class EditTextUtil {
    public static void focusAndShowKeyboard(EditText editText){
        if(editText!=null){
            editText.requestFocus();
            // The cursor index is the trimmed length, which never exceeds the raw length; leading
            // or trailing spaces leave it short of the end.
            editText.setSelection(getTrimmedText(editText).length());
            // The keyboard request runs 500 ms later on a Timer thread, after focus has already
            // been requested.
            showSoftInput(editText,true,500);
        }
    }
    public static String getTrimmedText(EditText editText){
        return editText.getText().toString().trim();
    }
    private static void showSoftInput(final EditText editText,boolean isDelay,int delayMillis){
        if(isDelay){
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    // The Timer is cancelled inside its only task, so its background thread ends
                    // after this run.
                    timer.cancel();
                    InputMethodManager inputManager = (InputMethodManager) MyApp.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null)
                        inputManager.showSoftInput(editText, 0);
                }
            }, delayMillis);
        }else{
            ((InputMethodManager) MyApp.mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
        }


    }
}

/*
 * Shows a custom keyboard in a non-focusable PopupWindow at the bottom of the anchor view's
 * window, for EditTexts whose system soft input is turned off. When a finger lifts from a bound
 * field, the system keyboard is hidden, the shared MyKeyboardView is attached to that field and
 * the popup is shown. If the field would sit behind the keyboard, the anchor view is moved up by a
 * negative topMargin. When the popup is dismissed, the listener resets that margin to 0 if a shift
 * was made. The anchor view's layout params must be MarginLayoutParams, because both the show and
 * dismiss paths cast to that type.
 */
package com.zaldadex.jiafutong.keyboard;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zaldadex.jiafutong.R;
import com.pos.fuyu.utils.PopNoRecordProxy;

import java.lang.reflect.Method;

/**
 * 键盘工具:调用此工具可以很方便弹出和收回键盘
 */
public class KeyboardUtil {
    private Activity activity;
    private PopupWindow popupWindow;
    /**
     * One keyboard view serves every bound field, and attach points it at whichever field was
     * touched last.
     */
    private MyKeyboardView keyboardView;

    // showAtLocation的锚点视图；键盘遮挡输入框时通过修改它的topMargin上移布局
    private View anchorView;

    private int screenHeight;               //屏幕高度
    /**
     * Fixed 260dp estimate in pixels, not measured from the inflated view, so the shift maths in
     * showKeyboardFor depends on it matching the layout.
     */
    private int keyboardHeight;            //键盘高度
    private int inputMargin;               //输入框到键盘之间的距离

    /**
     * Set only by showKeyboardFor when it moves the layout, and cleared only by the dismiss
     * listener.
     */
    private boolean layoutShifted = false; // 布局是否已上移
    /**
     * Forces showKeyboardFor to reattach even to the same field, so attach reloads the layout and
     * reshuffles random digits after a manual dismissal.
     */
    private boolean popupDismissed;        // 键盘是否被手动收起过

    /**
     * Restores topMargin only when a shift happened, so dismissing an unshifted keyboard does not
     * reset layout params.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (layoutShifted) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLayoutShifted(false);
                        //恢复布局位置
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) anchorView.getLayoutParams();
                        params.topMargin = 0;
                        anchorView.setLayoutParams(params);
                    }
                });
            }
        }
    };

    /**
     * 构造方法
     *
     * @param activity 当前Activity
     * @param anchorView   接收popupwindow的视图，popupwindow所在的父容器视图
     */
    public KeyboardUtil(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent; the popup constructor below supplies the width and height.
        LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.include_keyboardview, null);
        RelativeLayout keyboardTopRl = (RelativeLayout) contentView.findViewById(R.id.keyboard_top_rl);
        keyboardView = contentView.findViewById(R.id.keyboard_view);

        //不可获取焦点的弹出窗口
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        PopNoRecordProxy.instance().noScreenRecord(popupWindow);

        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setOnDismissListener(dismissListener);
        //设置软键盘模式
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Example at density 2.625: the 44dp top bar is 116px, the keyboard is 683px and the
        // default inputMargin is 232px.
        int keyboardTopHeight = dpToPx(44);
        keyboardHeight = dpToPx(260);
        inputMargin = 2 * keyboardTopHeight;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

        // Tapping the top bar hides the keyboard through dismissPopup, which also sets
        // popupDismissed.
        keyboardTopRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    // 收起键盘，若键盘正在显示则返回true
    public boolean dismissPopup() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Set only here; the DONE and CANCEL keys in MyKeyboardView dismiss the popup directly
            // and leave this flag unchanged.
            popupDismissed = true;
            return true;
        }
        return false;
    }

    /**
     * Replaces each field's existing touch listener. Returning false lets the EditText still
     * handle the touch, for example to place the cursor. An empty inputs array binds nothing.
     */
    public void bindKeyboard(int keyboardType, String inputTag, final EditText... inputs) {
        for (final EditText et : inputs) {
            disableSoftInput(et);
            et.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        showKeyboardFor(keyboardType, inputTag, et);
                    }
                    return false;
                }
            });
        }
    }

    public void bindNumericKeyboard(final EditText... inputs) {
        // Tag "0" makes MyKeyboardView insert typed characters unchanged, with no XOR step.
        bindKeyboard(MyKeyboardView.TYPE_RANDOM_NUMBER, "0", inputs);
    }

    // 通过反射禁止输入框获取焦点时弹出系统键盘
    private static void disableSoftInput(EditText inView) {
        // Any failure only prints a stack trace. The field may then raise the system keyboard,
        // which showKeyboardFor hides again on each tap.
        try {
            Class<EditText> valueClass = EditText.class;
            Method softInputMethod = valueClass.getMethod("setShowSoftInputOnFocus", boolean.class);
            softInputMethod.setAccessible(true);
            softInputMethod.invoke(inView, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Value in pixels; it is read only at the next showKeyboardFor call.
     */
    public void setInputMargin(int inputMargin) {
        this.inputMargin = inputMargin;
    }

    /**
     * Overwrites any touch listener set by bindKeyboard on the same field, so such fields close
     * the custom keyboard instead of opening it.
     */
    public void bindDismissOnTouch(final EditText... inputs) {
        for (final EditText et : inputs) {
            et.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        dismissPopup();
                    }
                    return false;
                }
            });
        }
    }

    //键盘的显示和隐藏都是由popupWindow管理的
    public void showKeyboardFor(int keyboardType, String inputTag, EditText et) {
        // Hides the system keyboard first so it and the popup are never shown together.
        KeyboardTool.hideKeyboard(activity, et);

        // Reattaches on a field change or after a manual dismissal; otherwise the current layout,
        // case and shuffle are kept.
        if (keyboardView.getEditText() != et || popupDismissed) {
            keyboardView.attach(et, inputTag, popupWindow, keyboardType);
            popupDismissed = false;
        }

        if (null != popupWindow && !popupWindow.isShowing()) {
            // Gravity.BOTTOM with zero offsets places the popup at the bottom of the anchor view's
            // window.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }

        int keyboardTop = screenHeight - keyboardHeight;    //键盘头部部分位置
        int[] viewLocation = new int[2];                    //输入框位置：x,y
        et.getLocationOnScreen(viewLocation);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) anchorView.getLayoutParams();
        //输入框会被键盘遮挡时，上移布局
        if (viewLocation[1] + inputMargin > keyboardTop) {
            int shift = viewLocation[1] - params.topMargin - keyboardTop + inputMargin;
            params.topMargin = -shift;
            anchorView.setLayoutParams(params);
            layoutShifted = true;
        }
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 44dp at density 2.625 is 115.5
        // + 0.5, giving 116.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setLayoutShifted(boolean layoutShifted) {
        // Called from the dismiss listener's runnable on the UI thread.
        this.layoutShifted = layoutShifted;
    }

}

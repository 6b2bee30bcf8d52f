// Stand-in for PopNoRecordProxy (Fuyou mobile-POS SDK com.pos.fuyu), written from the app's callers; no POS device is here, so a payment answers unpaid.
package com.pos.fuyu.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopNoRecordProxy {
    private static final PopNoRecordProxy instance = new PopNoRecordProxy();

    public static PopNoRecordProxy instance() {
        return instance;
    }

    public void noScreenRecord(PopupWindow popupWindow) {
        View content = popupWindow.getContentView();
        if (content == null) return;
        content.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                View root = v.getRootView();
                ViewGroup.LayoutParams params = root.getLayoutParams();
                if (!(params instanceof WindowManager.LayoutParams)) return;
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
                if ((lp.flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) return;
                lp.flags |= WindowManager.LayoutParams.FLAG_SECURE;
                WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) wm.updateViewLayout(root, lp);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}

/*
 * Lazily created singleton that keeps at most one loading HUD on screen through this manager:
 * show() always calls dismiss() before building a new HUD with a dim level of 0.5, and dismiss()
 * clears the reference whether or not the HUD was visible.
 */
package com.veltefen.face.util;

import android.app.Activity;
import android.content.Context;

import com.veltefen.face.progressHUD.ProgressHUD;

public class LoadingManager {
    private static LoadingManager instance;
    private ProgressHUD progressHUD;

    public static synchronized LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }
        return instance;
    }

    public void show(Context context, String label, boolean cancellable) {
        dismiss();
        // Nothing is shown for a finishing Activity; the reference stays null after the dismiss
        // above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        progressHUD = ProgressHUD.create(context).setStyle(ProgressHUD.ProgressStyle.SPIN_INDETERMINATE)
                .setLabel(label).setCancellable(cancellable).setDimAmount(0.5f).show();
    }

    public void dismiss() {
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        progressHUD = null;
    }
}

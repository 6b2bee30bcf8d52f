/*
 * Builds a loading dialog entirely in code, with no layout file: a spinner above an optional white
 * label on a translucent dark panel. Each setter returns the same instance, so calls chain from
 * create() to show(). setDimAmount only stores its value, and show() applies it to the window, so
 * a dim level set after show() waits for the next show(). show() and dismiss() check isShowing
 * first, so repeated calls do nothing extra.
 */
package com.veltefen.face.progressHUD;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressHUD {

    public enum ProgressStyle {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final TextView labelView;
    private float dimAmount = 0f;

    private ProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels and truncated: a density of 2.0 gives 32 px, and 2.625 gives
        // 42 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding, padding, padding);
        // ARGB with alpha 0xB0 (176 of 255, about 69%) over black, which makes the panel
        // translucent.
        container.setBackgroundColor(Color.parseColor("#B0000000"));
        container.addView(new ProgressBar(context));
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setVisibility(View.GONE);
        container.addView(labelView);
        dialog.setContentView(container);
        // Makes the default dialog frame transparent so only the container's panel is drawn;
        // getWindow() may return null, which is why it is checked.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static ProgressHUD create(Context context) {
        return new ProgressHUD(context);
    }

    public ProgressHUD setStyle(ProgressStyle style) {
        return this;
    }

    public ProgressHUD setLabel(String label) {
        labelView.setText(label);
        // A null or empty label hides the view, leaving the spinner alone.
        labelView.setVisibility(label == null || label.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public ProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public ProgressHUD setAnimationSpeed(int speed) {
        return this;
    }

    public ProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public ProgressHUD show() {
        if (!dialog.isShowing()) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(dimAmount);
            }
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

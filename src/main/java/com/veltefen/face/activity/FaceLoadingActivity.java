/*
 * Hosts a full-screen activity that builds a non-cancellable spinner dialog with a verifying label
 * and dismisses that dialog if it is still showing when the activity is destroyed.
 */
package com.veltefen.face.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.veltefen.face.R;
import com.veltefen.face.util.WindowUtils;
import com.veltefen.face.progressHUD.ProgressHUD;

public class FaceLoadingActivity extends FragmentActivity {
    public ProgressHUD progressHud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtils.initWindow(this);
        // The HUD is created but not shown in this class; the second setCancellable call wins, so
        // the dialog cannot be cancelled.
        progressHud = ProgressHUD.create(this).setStyle(ProgressHUD.ProgressStyle.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.eid_face_faceverifying)).setCancellable(true).setAnimationSpeed(2).setCancellable(false).setDimAmount(0.5f);

        if (!this.isTaskRoot()) {
            //如果这个Activity不是Task的根，如果是从Launcher启动的，则结束该Activity
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // On API 23 and up, dark status-bar icons are requested and the layout extends beneath the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Checking isShowing avoids dismissing a dialog that was never shown.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }
}

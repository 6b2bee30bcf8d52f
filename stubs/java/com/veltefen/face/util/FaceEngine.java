// Stand-in for FaceEngine (the face capture/liveness engine behind com.veltefen.face), written from the app's callers; it captures one picture with the device's camera app.
package com.veltefen.face.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.veltefen.face.callback.CaptureListener;

public class FaceEngine {
    private static final String TAG = "FaceEngineCapture";
    private static int detectionTime = 30;
    private static boolean liveness;

    public static void setDetectionTime(int time) {
        detectionTime = time;
    }

    public static void setModel(boolean liveness, boolean videoCollect, boolean outLiveness, boolean cameraIsOnCreation, int colorDepth) {
        FaceEngine.liveness = liveness;
    }

    public static void startCapture(Activity activity, CaptureListener listener) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            listener.onError();
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment old = fm.findFragmentByTag(TAG);
        if (old != null) fm.beginTransaction().remove(old).commitNow();
        CaptureFragment fragment = new CaptureFragment();
        fragment.listener = listener;
        fm.beginTransaction().add(fragment, TAG).commitNow();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        try {
            fragment.startActivityForResult(intent, CaptureFragment.REQUEST_CAPTURE);
        } catch (Exception e) {
            fm.beginTransaction().remove(fragment).commitNow();
            listener.onError();
        }
    }

    public static class CaptureFragment extends Fragment {
        static final int REQUEST_CAPTURE = 0x0FACE;
        CaptureListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CAPTURE || listener == null) return;
            CaptureListener l = listener;
            listener = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK) {
                l.onCancel();
                return;
            }
            Object bitmap = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
            if (bitmap instanceof Bitmap) l.onCaptured((Bitmap) bitmap);
            else l.onError();
        }
    }
}

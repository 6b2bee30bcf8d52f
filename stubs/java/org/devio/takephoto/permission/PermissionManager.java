// Stand-in for PermissionManager (library TakePhoto 4.x by crazycodeboy), written from the app's callers.
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PermissionManager {
    public static final int PERMISSION_REQUEST_TAKE_PHOTO = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        boolean capture = "onPickFromCapture".equals(name);
        if (!capture && !"onPickFromGallery".equals(name)) return TPermissionType.NOT_NEED;
        Activity activity = contextWrap.getActivity();
        boolean storage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean camera = !capture || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (storage && camera) return TPermissionType.GRANTED;
        ArrayList<String> perms = new ArrayList<>();
        if (!camera) perms.add(Manifest.permission.CAMERA);
        if (!storage) perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] array = perms.toArray(new String[0]);
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(array, PERMISSION_REQUEST_TAKE_PHOTO);
        } else {
            ActivityCompat.requestPermissions(activity, array, PERMISSION_REQUEST_TAKE_PHOTO);
        }
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_TAKE_PHOTO) return TPermissionType.WAIT;
        boolean camera = true;
        boolean storage = true;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (Manifest.permission.CAMERA.equals(permissions[i])) camera = granted;
            else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) storage = granted;
        }
        if (camera && storage) return TPermissionType.GRANTED;
        if (storage) return TPermissionType.ONLY_CAMERA_DENIED;
        if (camera) return TPermissionType.ONLY_STORAGE_DENIED;
        return TPermissionType.DENIED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        String tip = null;
        switch (type) {
            case DENIED:
                tip = "没有相机和存储权限";
                break;
            case ONLY_CAMERA_DENIED:
                tip = "没有相机权限";
                break;
            case ONLY_STORAGE_DENIED:
                tip = "没有存储权限";
                break;
            case GRANTED:
                if (invokeParam == null) break;
                try {
                    TakePhoto delegate = (TakePhoto) invokeParam.getProxy();
                    delegate.permissionNotify(TPermissionType.GRANTED);
                    invokeParam.getMethod().invoke(delegate, invokeParam.getArgs());
                } catch (Exception e) {
                    tip = e.toString();
                }
                break;
            default:
                break;
        }
        if (tip != null) {
            listener.takeFail(null, tip);
            Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_LONG).show();
        }
    }
}

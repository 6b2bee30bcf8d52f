/*
 * Runtime-permission helpers built on AndroidX ActivityCompat and ContextCompat.
 * checkMorePermissions collects the permissions that are not yet granted. It then calls exactly
 * one callback method: all granted, denied with a rationale to show, or denied with no rationale.
 * requestMorePermissions starts the system request, and onRequestMorePermissionsResult reruns the
 * same check on the result. toAppSetting opens the app's system settings page so the user can
 * grant permissions by hand.
 */
package com.zaldadex.jiafutong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /**
     * Keeps the input order, and a permission listed twice that is not granted appears twice.
     */
    private static List<String> deniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Returns true as soon as any one denied permission should show a rationale. The context must
     * be an Activity, or the cast throws ClassCastException.
     */
    private static boolean shouldShowRationale(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) return true;
        }
        return false;
    }

    /**
     * Example: with {CAMERA, STORAGE} and only CAMERA granted, the callback receives just STORAGE.
     * The second branch runs when the system asks for a rationale. Otherwise the third branch
     * runs, including before any request has been made.
     */
    public static void checkMorePermissions(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = deniedPermissions(context, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
        } else if (shouldShowRationale(context, denied)) {
            callBack.onUserHasAlreadyTurnedDown(denied.toArray(new String[0]));
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(denied.toArray(new String[0]));
        }
    }

    /**
     * The context must be an Activity. The result arrives in that Activity's
     * onRequestPermissionsResult under requestCode.
     */
    public static void requestMorePermissions(Context context, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    public static void onRequestMorePermissionsResult(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        checkMorePermissions(context, permissions, callBack);
    }

    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

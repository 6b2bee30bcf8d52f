/*
 * Starts camera capture and gallery picking, and resolves a returned image Uri to a readable file
 * path. takePicture records the file it created in shared static state, and getPath checks that
 * record first, so a camera result maps straight back to its path. Each new takePicture call
 * replaces the record. Other Uris are resolved through the file scheme, then the media store DATA
 * column, and last by copying the content into the cache directory. notifyMediaScan uses getPath
 * and broadcasts a media-scan request for the resulting file.
 */
package com.zaldadex.jiafutong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoUtils {

    public static final int REQUEST_CODE_CAMERA = 3000;
    public static final int REQUEST_CODE_ALBUM = 3001;
    private static final String AUTHORITY = "com.jiahe.jiafutong.fileProvider";

    /**
     * Last camera output Uri and its path, shared by all callers; only the most recent capture is
     * remembered.
     */
    private static Uri lastUri;
    private static String lastPath;

    public static Uri takePicture(Activity activity, Fragment fragment, String name) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal files when external storage is unavailable. The timestamp suffix
        // keeps repeated captures with the same name apart.
        File file = new File(dir == null ? activity.getFilesDir() : dir, name + "_" + System.currentTimeMillis() + ".jpg");
        lastPath = file.getAbsolutePath();
        // If no FileProvider with this authority is declared in the manifest, getUriForFile throws
        // IllegalArgumentException.
        lastUri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, lastUri);
        // Grants the camera app permission to write to the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With a fragment, the result goes to the fragment's onActivityResult; otherwise it goes
        // to the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
        return lastUri;
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The result arrives under REQUEST_CODE_ALBUM, with the picked Uri as the result Intent's
        // data.
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    public static void notifyMediaScan(Context context, Uri uri) {
        String path = getPath(context, uri);
        // Nothing is broadcast when no path can be resolved.
        if (path != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (uri.equals(lastUri)) return lastPath;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // The DATA column path is used only when that file can be read directly.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each fallback copy gets a new timestamped file in the cache directory, so repeated picks
        // keep adding files.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null when the content cannot be opened or copied.
            return null;
        }
    }
}

// Stand-in for TakePhotoImpl (library TakePhoto 4.x by crazycodeboy), written from the app's callers.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    static final int RC_PICK_PICTURE_FROM_GALLERY = 1005;
    static final int RC_PICK_PICTURE_FROM_CAPTURE = 1006;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private String capturePath;
    private PermissionManager.TPermissionType permissionType;

    /**
     * Takes an Activity only; the library's TakePhotoImpl also has a Fragment constructor.
     */
    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) return;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, RC_PICK_PICTURE_FROM_GALLERY);
        } catch (Exception e) {
            listener.takeFail(null, e.toString());
        }
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) return;
        Uri uri = outPutUri;
        if ("file".equals(outPutUri.getScheme())) {
            capturePath = outPutUri.getPath();
            File dir = new File(capturePath).getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(capturePath));
            }
        } else {
            capturePath = null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, RC_PICK_PICTURE_FROM_CAPTURE);
        } catch (Exception e) {
            listener.takeFail(null, e.toString());
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here, so no dialog shows while compressing; the library
        // shows one when it is true.
        compressConfig = config;
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        permissionType = type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_PICTURE_FROM_GALLERY && requestCode != RC_PICK_PICTURE_FROM_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        String path;
        TImage.FromType from;
        if (requestCode == RC_PICK_PICTURE_FROM_CAPTURE) {
            path = capturePath;
            from = TImage.FromType.CAMERA;
        } else {
            path = data == null ? null : pathOf(data.getData());
            from = TImage.FromType.OTHER;
        }
        if (path == null || !new File(path).exists()) {
            listener.takeFail(TResult.of(TImage.of(path, from)), "no picture");
            return;
        }
        TImage image = TImage.of(path, from);
        // Compression runs here on the calling thread, before takeSuccess, while the library
        // compresses on a worker thread and reports back through a handler. If compression fails
        // here, the image still reaches takeSuccess with isCompressed false, where the library
        // calls takeFail.
        if (compressConfig != null) compress(image);
        listener.takeSuccess(TResult.of(image));
    }

    private String pathOf(Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String p = c.getString(0);
                if (p != null && new File(p).exists()) return p;
            }
        } catch (Exception ignored) {
        }
        File out = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private void compress(TImage image) {
        File src = new File(image.getOriginalPath());
        if (src.length() <= compressConfig.getMaxSize()) {
            image.setCompressPath(image.getOriginalPath());
            image.setCompressed(true);
            return;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), o);
        int sample = 1;
        int max = compressConfig.getMaxPixel();
        while (max > 0 && (o.outWidth / sample > max || o.outHeight / sample > max)) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), o);
        if (bitmap == null) return;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        while (bos.size() > compressConfig.getMaxSize() && quality > 10) {
            bos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        File out = new File(activity.getCacheDir(), "compress_" + src.getName());
        try (OutputStream os = new FileOutputStream(out)) {
            bos.writeTo(os);
            image.setCompressPath(out.getPath());
            image.setCompressed(true);
        } catch (Exception ignored) {
        }
    }
}

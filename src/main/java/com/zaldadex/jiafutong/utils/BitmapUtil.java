/*
 * Loads images at reduced size, corrects their EXIF rotation, re-encodes them as JPEG, and crops
 * them to circles. compressBitmapToFile chains the path-based steps: decodeSampledBitmapFromPath
 * picks a sample size through calculateInSampleSize, readExifRotation supplies the angle,
 * rotateBitmap turns the pixels, and the result is written back. decodeSampledBitmapFromUri
 * follows the same two-pass pattern for URIs. It first fills only the bounds through
 * decodeBoundsFromUri, then decodes pixels through decodeBitmapFromUri with the chosen sample
 * size.
 */
package com.zaldadex.jiafutong.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    private static String photoTag = "PMSManagerPhoto";

    /*
     * inSampleSize代表的是缩放的比例，inSampleSize为2代表我们将它的长宽都缩小为原来的二分之一，注意是两个边都变为原来的二分之一。
     * */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Reads the outWidth and outHeight that a bounds-only decode has filled in; an image that
        // already fits keeps a sample size of 1. Example with a 3000x4000 image and a 480x800
        // request: widthRatio rounds 6.25 to 6, heightRatio is 5, and the smaller, 5, is returned.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);


            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    public static String compressBitmapToFile(String path) {
        // The output path is the input path itself, so the original file is replaced by the
        // compressed JPEG.
        String pathName = new File(path).getPath();
        File file = null;
        Bitmap bitmap = decodeSampledBitmapFromPath(path);
        int degree = readExifRotation(path);
        // Rotation runs before the null check; rotateBitmap hands back null for a null bitmap, so
        // a failed decode still reaches the early return below.
        if(degree != 0){
            bitmap = rotateBitmap(degree,bitmap);
        }
        // A failed decode leaves the file untouched and returns the input path.
        if (bitmap == null) {
            return path;
        }
        try {

            file = new File(pathName);

            // An existing file is deleted first; when it does not exist, its parent directories
            // are created so the stream can open.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {
                file.delete();
            }

            FileOutputStream out = new FileOutputStream(file);
            // Quality is 50 of 100, applied to the sampled and possibly rotated pixels, not the
            // original file bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from opening the stream, returns the input path instead
            // of throwing.
            return path;
        }


        return file.getPath();
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int outWidth = 0;
        //1、获取Bitmap的宽度／高度
        if (bitmap.getWidth() < bitmap.getHeight()) {
            outWidth = bitmap.getWidth();
        } else {
            outWidth = bitmap.getHeight();
        }
        //2、创建要输出的Bitmap（width＝ height，Config为ARGB_8888）
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // ARGB_8888 keeps an alpha channel, so pixels outside the circle stay transparent.
        Bitmap targetBitmap = Bitmap.createBitmap(outWidth, outWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        //3、画一个Oval
        canvas.drawCircle(outWidth / 2, outWidth / 2, outWidth / 2, paint);
        //4、取源图片和Oval的相交部分画入targetBitmap
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The circle is drawn first so that SRC_IN keeps source pixels only where the circle
        // already has alpha. The source is drawn at 0,0, so the circle takes its top-left square,
        // not its centre.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return targetBitmap;
    }

    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri imageUri, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Fills only options.outWidth and outHeight; no pixel memory is allocated on this pass.
        decodeBoundsFromUri(context, imageUri, options);


        options.inSampleSize = 1;

        // Raises the sample size by one until width and height divided by it (integer division)
        // are both no more than 1.4 times the request. Example: outWidth 2000 and reqWidth 500
        // give a limit of 700; the loop sees 2000, then 1000, then 666 at size 3, where width
        // stops, and height is then checked the same way. Sizes left at zero or below by the
        // bounds pass end the loop at size 1.
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            if (options.outWidth / options.inSampleSize > reqWidth && options.outWidth / options.inSampleSize > reqWidth * 1.4) {
                options.inSampleSize++;
            } else if (options.outHeight / options.inSampleSize > reqHeight && options.outHeight / options.inSampleSize > reqHeight * 1.4) {
                options.inSampleSize++;
            } else {
                break;
            }
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel and drops alpha, half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            // Any Throwable, OutOfMemoryError included, is caught, so a failed decode returns null
            // instead of throwing.
            return decodeBitmapFromUri(context, imageUri, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static int readExifRotation(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int result = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotate values give an angle; normal, mirrored or missing tags and
            // read errors all give 0.
            switch (result) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static Bitmap decodeSampledBitmapFromPath(String path) {


        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: BitmapFactory fills outWidth and outHeight and returns no bitmap.
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Second pass decodes the pixels with the computed sample size and returns null if the
        // file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap decodeBitmapFromUri(Context context, Uri uri, BitmapFactory.Options options) {

        Bitmap bitmap = null;

        if (uri == null) {
            return bitmap;
        }

        String scheme = uri.getScheme();

        // Only content and file URIs are opened through the ContentResolver; android.resource and
        // every other scheme are just logged and give null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) ||
                ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream stream = null;
            try {
                stream = context.getContentResolver().openInputStream(uri);
                // decodeStream uses the caller's options, so the sample size and RGB_565 config
                // set earlier apply here.
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            } catch (Exception e) {
                Log.e("readBitmapData", "Unable to open content: " + uri, e);
            } finally {
                // The stream is closed in finally whether decoding succeeded or threw.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.e("readBitmapData", "Unable to close content: " + uri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.e("readBitmapData", "Unable to close content: " + uri);
        } else {
            Log.e("readBitmapData", "Unable to close content: " + uri);
        }

        return bitmap;
    }

    private static void decodeBoundsFromUri(Context context, Uri uri, BitmapFactory.Options options) {

        // Results reach the caller only through the outWidth and outHeight fields of options,
        // which stay unchanged for a null URI, an unsupported scheme or a stream that cannot be
        // opened.
        if (uri == null) {
            return;
        }

        String scheme = uri.getScheme();

        if (ContentResolver.SCHEME_CONTENT.equals(scheme) ||
                ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream stream = null;
            try {
                stream = context.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(stream, null, options);
            } catch (Exception e) {
                Log.w("readBitmapScale", "Unable to open content: " + uri, e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.e("readBitmapScale", "Unable to close content: " + uri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.e("readBitmapScale", "Unable to close content: " + uri);
        } else {
            Log.e("readBitmapScale", "Unable to close content: " + uri);
        }
    }

    public static Bitmap rotateBitmap(int angle,Bitmap bitmap) {
        if(bitmap == null){
            return bitmap;
        }
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // A null bitmap is passed back as null. createBitmap with this matrix returns a new bitmap
        // whose width and height swap for 90 and 270 degrees; the final true enables filtering,
        // and the source is not recycled.
        matrix.postRotate(angle);
        //产生新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

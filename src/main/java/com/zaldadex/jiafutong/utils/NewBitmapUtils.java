/*
 * Loads, shrinks and saves JPEG images on external storage. decodeSampledBitmap reads an image's
 * size, picks an integer sample factor aiming at about 480 wide or 800 tall, and decodes at that
 * factor. compressBitmap then re-encodes the image down to about 100 KB of JPEG. saveImageFromPath
 * and saveImageToAppDir pass the result to writeBitmapFile, which writes it into an hkrt folder
 * and returns the path. saveToGallery writes a time-stamped file, and clearCacheDir deletes the
 * shared hkrt folder.
 */
package com.zaldadex.jiafutong.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import com.zaldadex.jiafutong.appl.MyApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewBitmapUtils {

  /**
   * Children are deleted before their folder because File.delete fails on a non-empty directory;
   * if listFiles returns null, only the folder delete is tried.
   */
  private static void deleteRecursive(File fileOrDirectory) {

    if (fileOrDirectory.isFile()) {
      fileOrDirectory.delete();
    } else if (fileOrDirectory.isDirectory()) {
      File[] files = fileOrDirectory.listFiles();
      if (files == null || files.length == 0) {
        fileOrDirectory.delete();
      } else {
        for (File child : files) {
          deleteRecursive(child);
        }
        fileOrDirectory.delete();
      }
    }
  }

  public static String saveBitmap(String filename, Bitmap b) {

    // A null context writes to the hkrt folder at the root of external storage, not the app's own
    // pictures folder.
    return writeBitmapFile(null, filename, b);
  }

  private static Bitmap compressBitmap(Bitmap bitmap) {

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ByteArrayInputStream isBm;
    // options is the JPEG quality. The first loop pass repeats 100, then tries 90, 80 and so on.
    // Since the check is length / 1024 > 100, files up to 103423 bytes pass and end the loop.
    int options = 100;
    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
    while (baos.toByteArray().length / 1024 > 100) {
      baos.reset();
      bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
      options -= 10;

    }
    isBm = new ByteArrayInputStream(baos.toByteArray());
    // The returned bitmap comes back from the compressed bytes, so it carries the JPEG loss; the
    // log shows its in-memory size, not the file size.
    bitmap = BitmapFactory.decodeStream(isBm, null, null);
    LogUtils.debug("压缩后图片的大小====", (bitmap.getByteCount() / 1024) + "kb");
    byte[] temp = baos.toByteArray();
    Bitmap b = BitmapFactory.decodeByteArray(temp, 0, temp.length);
    return bitmap;
  }

  public static String saveImageFromPath(Context context, String picPath) {
    // The saved copy keeps the source's name after the last slash, so saving the same name again
    // overwrites the file.
    String fileName = picPath.substring(picPath.lastIndexOf("/") + 1);
    Bitmap bitmap = decodeSampledBitmap(picPath);
    return writeBitmapFile(context, fileName, bitmap);
  }

  public static String saveImageToAppDir(String picPath) {
    String fileName = picPath.substring(picPath.lastIndexOf("/") + 1);
    Bitmap bitmap = decodeSampledBitmap(picPath);
    LogUtils.debug("图片w", picPath);
    return writeBitmapFile(null, fileName, bitmap);
  }

  public static void clearCacheDir() {

    // This is the same folder that writeBitmapFile and saveToGallery use when given no context.
    String path = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/hkrt/";
    deleteRecursive(new File(path));
  }

  private static Bitmap decodeSampledBitmap(String path) {
    Bitmap bitmap=null;
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // This first pass only fills outWidth and outHeight; the decode returns no pixels.
    options.inJustDecodeBounds = true;
    // Up to Android 9 the path is read as a file path; above that it is parsed as a content Uri
    // and opened through MyApp.mContext's ContentResolver.
    if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.P) {
       bitmap = BitmapFactory.decodeFile(path, options);
    }else{
      ContentResolver resolver = MyApp.mContext.getContentResolver();
      try {
        ParcelFileDescriptor parcelFileDescriptor=resolver.openFileDescriptor(Uri.parse(path), "r" );
        if(parcelFileDescriptor!=null) {
           bitmap = BitmapFactory.decodeFileDescriptor( parcelFileDescriptor.getFileDescriptor (), null, options );
          parcelFileDescriptor.close();
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Calculate inSampleSize
    options.inJustDecodeBounds = false;
    int oriWidth = options.outWidth;
    int oriHeight = options.outHeight;
    int inSampleSize = 1;


    // The factor is truncated: 1920x1080 gives 1920/480 = 4, and a 1000-wide landscape image gives
    // 2.08, so 2. A portrait 1080x2400 gives 2400/800 = 3. Square images, and images within the
    // bounds, stay at 1.
    if (oriWidth > oriHeight && oriWidth > 480) {
      float hh = oriWidth / 480f;
      inSampleSize = (int) (hh);

    } else if (oriWidth < oriHeight && oriHeight > 800) {
      float ww = oriHeight / 800f;
      inSampleSize = (int) (ww);

    } else {

      inSampleSize = 1;

    }
    if (inSampleSize <= 0) {
      inSampleSize = 1;
    }
    options.inSampleSize = inSampleSize;//设置压缩比例，原图缩略图的比例
    // Decode bitmap with inSampleSize set
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
      bitmap = BitmapFactory.decodeFile(path, options);
    } else {
      try {
        ParcelFileDescriptor pfd = MyApp.mContext.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
        if (pfd != null) {
          bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
          pfd.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    LogUtils.debug("图片", path);
    // A failed decode leaves bitmap null, and compressBitmap calls methods on it, so the path must
    // be readable.
    return compressBitmap(bitmap);
  }

  public static String saveToGallery(Context context, Bitmap bitmap) {
    String filename;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
    // The name has one-second precision, so two saves in the same second share a name and the
    // second overwrites the first.
    filename =String.format("JPEG_%s.jpg", dateFormat.format(new Date()));
    String path;
    if (context == null) {
      // With no context the file goes to the hkrt folder; with one, to the public Pictures folder.
      path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hkrt/";
    } else {
      path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
              .getAbsolutePath() + "/";
    }
    String strFilePath = path + filename;
    File dirs = new File(path);
    if (!dirs.exists()) {
      // mkdir creates only the last folder level, so its parent must already exist.
      dirs.mkdir();
    }
    File file = new File(strFilePath);
    try {
      file.createNewFile();
      FileOutputStream fos = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
      fos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // 最后通知图库更新
    Uri uri = Uri.fromFile(file);
    if (context != null) {
      // Only a save with a context triggers a media scan, so a save without one is not indexed by
      // the gallery.
      context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
    // The path is returned even when the write threw.
    return strFilePath;
  }

  private static String writeBitmapFile(Context context, String filename,
                                        Bitmap bitmap) {

    String path;
    if (context == null) {
      path = Environment.getExternalStorageDirectory()
              .getAbsolutePath() + "/hkrt/";
    } else {
      // This is the app's own pictures folder plus hkrt.
      path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/hkrt/";
    }
    LogUtils.debug("图片", filename);
    String strFilePath = path + filename;
    File dirs = new File(path);
    if (!dirs.exists()) {
      dirs.mkdir();
    }
    File file = new File(strFilePath);
    try {
      file.createNewFile();
      FileOutputStream fos = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
      fos.close();
    } catch (IOException e) {
      e.printStackTrace();
      // Null tells callers the write failed; they get a path only when every step succeeded.
      return null;
    }
    return strFilePath;

  }
}

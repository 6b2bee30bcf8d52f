/*
 * Converts a bitmap to PNG bytes, optionally recycling the bitmap afterwards. The quality value
 * 100 has no effect for lossless PNG.
 */
package com.zaldadex.jiafutong.utils.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress, so the bytes are already complete. The bitmap cannot
            // be used afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}

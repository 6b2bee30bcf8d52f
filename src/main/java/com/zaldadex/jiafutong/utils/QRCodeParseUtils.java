/*
 * Decodes barcode text from a bitmap or an image file with ZXing's MultiFormatReader. It returns
 * null when there is no bitmap or nothing can be decoded.
 */
package com.zaldadex.jiafutong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class QRCodeParseUtils {

    public static String syncDecodeQRCode(String imagePath) {
        return syncDecodeQRCode(BitmapFactory.decodeFile(imagePath));
    }

    static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) return null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Pixels are copied row by row as ARGB ints for the luminance source; a 500×500 image
            // needs 250,000 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            // Not-found and every other decode error map to null.
            return null;
        }
    }
}

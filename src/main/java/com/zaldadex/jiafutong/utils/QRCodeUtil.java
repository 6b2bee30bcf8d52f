/*
 * Renders text as a black-on-white QR code or CODE_128 barcode bitmap with ZXing's
 * MultiFormatWriter. Both public methods call encode with fixed sizes: 500×500 for QR and 800×200
 * for the barcode.
 */
package com.zaldadex.jiafutong.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    public static Bitmap createQRCode(String content) {
        return encode(content, BarcodeFormat.QR_CODE, 500, 500);
    }

    public static Bitmap createBarCode(String content) {
        return encode(content, BarcodeFormat.CODE_128, 800, 200);
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height) {
        // Null or empty content returns null without encoding.
        if (content == null || content.isEmpty()) return null;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // The UTF-8 charset lets non-ASCII text be encoded, and the margin hint sets a quiet
            // zone of 1.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            // The matrix can differ from the requested size, so the later steps use the matrix's
            // own width and height.
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Row-major index: pixel (x, y) lands at y*width + x, so (2, 1) in a 500-wide
                    // matrix is index 502.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // Returns null only for WriterException; other exceptions reach the caller.
            return null;
        }
    }
}

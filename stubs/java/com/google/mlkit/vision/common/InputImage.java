// Stand-in for InputImage (ML Kit barcode scanning), written from the app's callers; decodes with zxing core.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Copies pixels out when created, as greyscale from the first plane of a media image or as ARGB
 * from a bitmap; the rotation is only stored, while ML Kit applies it when detecting.
 */
public class InputImage {
    private final int width;
    private final int height;
    private final int rotation;
    private final byte[] luminance;
    private final int[] argb;

    private InputImage(int width, int height, int rotation, byte[] luminance, int[] argb) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.luminance = luminance;
        this.argb = argb;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new InputImage(w, h, rotationDegrees, null, pixels);
    }

    public static InputImage fromFilePath(Context context, Uri imageUri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("cannot decode " + imageUri);
            return fromBitmap(bitmap, 0);
        }
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int w = image.getWidth(), h = image.getHeight();
        int rowStride = plane.getRowStride();
        byte[] y = new byte[w * h];
        for (int row = 0; row < h; row++) {
            buffer.position(row * rowStride);
            buffer.get(y, row * w, w);
        }
        return new InputImage(w, h, rotationDegrees, y, null);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotation;
    }

    public byte[] getLuminance() {
        return luminance;
    }

    public int[] getArgb() {
        return argb;
    }
}

// Stand-in for BarcodeScanner (ML Kit barcode scanning), written from the app's callers; decodes with zxing core.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class BarcodeScanner implements Closeable {
    BarcodeScanner() {
    }

    public Task<List<Barcode>> process(final InputImage image) {
        return Task.call(() -> {
            LuminanceSource source = image.getLuminance() != null
                    ? new PlanarYUVLuminanceSource(image.getLuminance(), image.getWidth(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false)
                    : new RGBLuminanceSource(image.getWidth(), image.getHeight(), image.getArgb());
            List<Barcode> list = new ArrayList<>();
            try {
                Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
                // At most one code is reported, its format is the zxing enum ordinal rather than
                // ML Kit's Barcode format constants, and the image's rotation is not applied.
                list.add(new Barcode(result.getText(), result.getBarcodeFormat().ordinal()));
            } catch (NotFoundException ignored) {
            }
            return list;
        });
    }

    @Override
    public void close() {
    }
}

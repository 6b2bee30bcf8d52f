/*
 * Decodes barcode text from an image Uri on a new background thread through QRCodeParseUtils, and
 * reports the text or a failure to the listener.
 */
package com.zaldadex.jiafutong.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class QRCodeDecoder {

    public interface OnScanResultListener {
        void onScanSuccess(String result);

        void onScanFailed();
    }

    public static void decodeQRCode(final Context context, final Uri uri, final OnScanResultListener listener) {
        new Thread(() -> {
            String result = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                result = QRCodeParseUtils.syncDecodeQRCode(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener runs on the background thread, not the main thread. Any exception or
            // undecodable image ends in onScanFailed.
            if (result == null) listener.onScanFailed();
            else listener.onScanSuccess(result);
        }).start();
    }
}

// Stand-in for BarcodeScanning (ML Kit barcode scanning), written from the app's callers; decodes with zxing core.
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}

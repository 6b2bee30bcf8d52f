// Stand-in for Barcode (ML Kit barcode scanning), written from the app's callers; decodes with zxing core.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    private final String rawValue;
    private final int format;

    public Barcode(String rawValue, int format) {
        this.rawValue = rawValue;
        this.format = format;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        return rawValue;
    }

    public int getFormat() {
        return format;
    }
}

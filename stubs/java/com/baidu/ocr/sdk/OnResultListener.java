// Stand-in for OnResultListener (Baidu OCR SDK), written from the app's callers; results come from a JSON file beside the picture.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}

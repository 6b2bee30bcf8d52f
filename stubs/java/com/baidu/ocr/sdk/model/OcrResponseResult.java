// Stand-in for OcrResponseResult (Baidu OCR SDK), written from the app's callers; results come from a JSON file beside the picture.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult extends ResponseResult {
}

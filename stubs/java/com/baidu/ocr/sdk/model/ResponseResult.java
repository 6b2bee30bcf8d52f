// Stand-in for ResponseResult (Baidu OCR SDK), written from the app's callers; results come from a JSON file beside the picture.
package com.baidu.ocr.sdk.model;

public class ResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    @Override
    public String toString() {
        return String.valueOf(jsonRes);
    }
}

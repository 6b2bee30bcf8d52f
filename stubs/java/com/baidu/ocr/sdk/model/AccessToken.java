// Stand-in for AccessToken (Baidu OCR SDK), written from the app's callers; results come from a JSON file beside the picture.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

// Stand-in for OCR (Baidu OCR SDK), written from the app's callers; results come from a JSON file beside the picture.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.Word;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class OCR {
    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AccessToken accessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        handler.post(() -> {
            if (ak == null || ak.isEmpty() || sk == null || sk.isEmpty()) {
                listener.onError(new OCRError(110, "ak or sk is empty"));
                return;
            }
            // The token is built locally from the key and a hash of the secret, so the credentials
            // are never checked; the Baidu SDK instead asks Baidu's authorization service for a
            // token over the network and reports a failed request through onError.
            accessToken = new AccessToken(ak + "." + Integer.toHexString(sk.hashCode()));
            listener.onResult(accessToken);
        });
    }

    public String getLicense() {
        return accessToken == null ? null : accessToken.getAccessToken();
    }

    public void recognizeBankCard(BankCardParams params, final OnResultListener<BankCardResult> listener) {
        deliver(params.getImageFile(), listener, json -> {
            BankCardResult result = new BankCardResult();
            result.setJsonRes(json.toString());
            result.setBankCardNumber(json.optString("bankCardNumber", null));
            result.setBankName(json.optString("bankName", null));
            result.setBankCardType(json.optInt("bankCardType", 0));
            return result;
        });
    }

    public void recognizeIDCard(final IDCardParams params, final OnResultListener<IDCardResult> listener) {
        deliver(params.getImageFile(), listener, json -> {
            IDCardResult result = new IDCardResult();
            result.setJsonRes(json.toString());
            result.setIdCardSide(params.getIdCardSide());
            result.setName(word(json, "name"));
            result.setGender(word(json, "gender"));
            result.setEthnic(word(json, "ethnic"));
            result.setBirthday(word(json, "birthday"));
            result.setAddress(word(json, "address"));
            result.setIdNumber(word(json, "idNumber"));
            result.setSignDate(word(json, "signDate"));
            result.setExpiryDate(word(json, "expiryDate"));
            result.setIssueAuthority(word(json, "issueAuthority"));
            return result;
        });
    }

    public void recognizeBusinessLicense(OcrRequestParams params, final OnResultListener<OcrResponseResult> listener) {
        deliver(params.getImageFile(), listener, json -> {
            OcrResponseResult result = new OcrResponseResult();
            result.setJsonRes(json.toString());
            return result;
        });
    }

    public void release() {
        accessToken = null;
    }

    private static Word word(JSONObject json, String key) {
        return json.has(key) ? new Word(json.optString(key)) : null;
    }

    private interface Parser<T> {
        T parse(JSONObject json) throws Exception;
    }

    private <T> void deliver(final File image, final OnResultListener<T> listener, final Parser<T> parser) {
        new Thread(() -> {
            T result = null;
            OCRError error = null;
            if (accessToken == null) {
                error = new OCRError(110, "access token is not initialized");
            } else if (image == null || !image.exists()) {
                error = new OCRError(216200, "image file not found");
            } else {
                // Nothing is uploaded: for an image at card.jpg the result is read from
                // card.jpg.json, whereas the Baidu SDK sends the image to its cloud recognition
                // service.
                File beside = new File(image.getPath() + ".json");
                try (InputStream in = new FileInputStream(beside)) {
                    byte[] bytes = new byte[(int) beside.length()];
                    int off = 0;
                    while (off < bytes.length) {
                        int n = in.read(bytes, off, bytes.length - off);
                        if (n < 0) break;
                        off += n;
                    }
                    result = parser.parse(new JSONObject(new String(bytes, 0, off, StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    error = new OCRError(282000, "recognize failed: " + e.getMessage(), e);
                }
            }
            final T r = result;
            final OCRError err = error;
            handler.post(() -> {
                if (err != null) listener.onError(err);
                else listener.onResult(r);
            });
        }).start();
    }
}

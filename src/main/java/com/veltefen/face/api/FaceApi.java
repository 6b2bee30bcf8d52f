/*
 * Sends the two signed JSON requests of the flow: authenticate posts an authentication body, and
 * saveImage posts a JPEG face image. Each method builds a request bean, signs a payload built from
 * it, sets the signature, serializes it with a shared Gson and posts it on a new HttpRequestThread
 * to a URL ending in the app ID. Responses come back through a ResponseHandler, are parsed into a
 * bean and are passed to the ResultCallback as success, failure or a parse error.
 */
package com.veltefen.face.api;

import android.graphics.Bitmap;
import android.util.Base64;

import com.veltefen.face.api.http.HttpCallback;
import com.veltefen.face.api.http.HttpRequestThread;
import com.veltefen.face.api.http.ResponseHandler;
import com.veltefen.face.bean.ApiSaveImage;
import com.veltefen.face.bean.BaseBean;
import com.veltefen.face.bean.ImageBean;
import com.veltefen.face.bean.api.ApiAuthen;
import com.veltefen.face.bean.api.ApiBase;
import com.veltefen.face.bean.api.base.SignatureAlgorithm;
import com.veltefen.face.util.SdkConfig;
import com.veltefen.face.util.SignPayloadBuilder;
import com.veltefen.face.util.crypto.SignatureUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FaceApi {

    public static Gson getGson() {
        return gson;
    }

    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Returns null for a null bitmap or on an I/O error; otherwise it encodes the bitmap as JPEG
     * at quality 100, then as Base64 with NO_WRAP so the string has no line breaks.
     */
    private static String encodeBitmap(Bitmap bitmap){
        String encodeFile = null;
        ByteArrayOutputStream byteArrayBitmapStream = null;
        try {
            if (bitmap != null) {
                byteArrayBitmapStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
                byteArrayBitmapStream.flush();
                byteArrayBitmapStream.close();
                encodeFile = Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (byteArrayBitmapStream != null) {
                try {
                    byteArrayBitmapStream.flush();
                    byteArrayBitmapStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return encodeFile;
    }
    /**
     * 保存人脸图片
     */
    public static void saveImage(Bitmap bitmap, final ResultCallback callback) {
        ApiSaveImage apiSaveImage = new ApiSaveImage();
        // The image is set before signing because the signed payload is built from the filled
        // request; the sign field is set only afterwards.
        apiSaveImage.setImage(encodeBitmap(bitmap));
        String signature = SignatureUtils.sign(apiSaveImage.getSecurity_factor().getSign_factor(),
                SignPayloadBuilder.build(apiSaveImage), SignatureAlgorithm.fromString(apiSaveImage.getSign_type()));
        apiSaveImage.setSign(signature);
        // The endpoint is the query-code URL plus SdkConfig.appId.
        HttpRequestThread queryCodeThread = new HttpRequestThread(ApiConstants.queryCodeUrl + SdkConfig.appId, gson.toJson(apiSaveImage), new ResponseHandler(new HttpCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            // An unparsable body becomes parseErrorMessage.
            @Override
            public void onResponse(String body) {
                try {
                    callback.onSuccess(getGson().fromJson(body, ImageBean.class));
                } catch (Exception e) {
                    callback.onError(SdkConfig.parseErrorMessage);
                }
            }
        }));
        queryCodeThread.start();
    }

    /**
     * 校验
     */
    public static void authenticate(final ResultCallback callback) {
        // Same sign-then-post sequence as saveImage, without an image.
        ApiBase apiAuthen = new ApiAuthen();
        String signature = SignatureUtils.sign(apiAuthen.getSecurity_factor().getSign_factor(),
                SignPayloadBuilder.build(apiAuthen), SignatureAlgorithm.fromString(apiAuthen.getSign_type()));
        apiAuthen.setSign(signature);
        // The ResponseHandler is built on the calling thread, so that thread needs a Looper, and
        // both callbacks run on it.
        HttpRequestThread authorityThread = new HttpRequestThread(ApiConstants.authorityUrl + SdkConfig.appId, gson.toJson(apiAuthen), new ResponseHandler(new HttpCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onResponse(String body) {
                try {
                    callback.onSuccess(getGson().fromJson(body, BaseBean.class));
                } catch (Exception e) {
                    callback.onError(SdkConfig.parseErrorMessage);
                }
            }
        }));
        authorityThread.start();
    }
}

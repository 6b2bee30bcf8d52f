/*
 * Runs the face-collection flow for a host app: static setters store title-bar styling or pass
 * detection options to FaceEngine, and start drives the flow. start checks its inputs, fills
 * SdkConfig from an assets properties file when values are missing, requires three permissions and
 * shows a loading dialog. It then chains an authentication request, a face capture and an image
 * upload, and each step starts only after the previous one reports success. The listener is kept
 * in a static field that all the nested callbacks share; every failure goes through
 * setFailedMessage, while success hands the token id to onSuccess.
 */
package com.veltefen.face;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.veltefen.face.api.ApiConstants;
import com.veltefen.face.api.FaceApi;
import com.veltefen.face.api.ResultCallback;
import com.veltefen.face.bean.BaseBean;
import com.veltefen.face.bean.ImageBean;
import com.veltefen.face.util.FaceEngine;
import com.veltefen.face.util.LoadingManager;
import com.veltefen.face.util.SdkConfig;
import com.veltefen.face.callback.CaptureListener;
import com.veltefen.face.inter.OnGetResultListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 采集插件的封装类
 */
public class FaceSdkManager {

    //用于存储自定义标题栏的背景颜色
    public static String title_bg_Color;
    //用于存储自定义标题栏的文字颜色
    public static String title_text_Color;
    //用于设置自定义标题栏的返回按钮图标资源id
    public static int title_back_source_id;
    /**
     * Replaced on each start call and read by every asynchronous callback, so the results of an
     * earlier unfinished flow reach whichever listener was set last.
     */
    private static OnGetResultListener mListener;

    /**
     * 设置检测时间
     *
     * @param time 时间
     */
    public static void setDetectionTime(int time) {
        FaceEngine.setDetectionTime(time);
    }

    /**
     * 设置自定义标题栏背景颜色
     *
     * @param faceTitleBgColor 颜色
     */
    public static void setFaceTitleBgColor(String faceTitleBgColor) {
        title_bg_Color = faceTitleBgColor;
    }

    /**
     * 设置自定义标题栏图标资源id
     *
     * @param faceTitleResource 图标资源id
     */
    public static void setFaceTitleResource(int faceTitleResource) {
        title_back_source_id = faceTitleResource;
    }

    /**
     * 设置自定义标题栏文字颜色
     *
     * @param faceTitleTextColor 颜色
     */
    public static void setFaceTitleTextColor(String faceTitleTextColor) {
        title_text_Color = faceTitleTextColor;
    }

    /**
     * 设置是否开启模式
     */
    public static void setModel(boolean liveness, boolean videoCollect, boolean outLiveness, boolean cameraIsOnCreation, int colorDepth) {
        FaceEngine.setModel(liveness, videoCollect, outLiveness, cameraIsOnCreation, colorDepth);
    }

    /**
     * 开始调用采集插件，在主线程
     */
    public static void start(final Activity activity, OnGetResultListener listener) {
        // Without a listener no failure can be reported, so this case only logs; the listener is
        // stored before the other checks so that they can report through it.
        if (listener == null) {
            Log.e("face", "方法参数不能为空");
            return;
        }
        mListener = listener;

        if (activity == null) {
            setFailedMessage(SdkConfig.nullActivityMessage, null);
            return;
        }

        // If any of the five values is empty, all five are reloaded from eid_auth.properties,
        // overwriting values set earlier; a key absent from the file leaves its field null.
        if (TextUtils.isEmpty(SdkConfig.appId) || TextUtils.isEmpty(SdkConfig.appKey) || TextUtils.isEmpty(SdkConfig.serverIp)
                || TextUtils.isEmpty(SdkConfig.serverPort) || TextUtils.isEmpty(SdkConfig.bizType)) {
            try {
                AssetManager assetManager = activity.getAssets();
                Properties properties = new Properties();
                try (InputStream in = assetManager.open("eid_auth.properties")) {
                    properties.load(in);
                }
                SdkConfig.appId = properties.getProperty("veltefen_id");
                SdkConfig.appKey = properties.getProperty("veltefen_key");
                SdkConfig.serverIp = properties.getProperty("veltefen_ip");
                SdkConfig.serverPort = properties.getProperty("veltefen_port");
                SdkConfig.bizType = properties.getProperty("eid_auth_biz_type");
            } catch (IOException e) {
                // A missing file or a read error ends the flow with configErrorMessage.
                e.printStackTrace();
                setFailedMessage(SdkConfig.configErrorMessage, null);
                return;
            }
        }

        // After loading, the ID, key, IP and port must all be non-empty; bizType is not required
        // at this point.
        if (TextUtils.isEmpty(SdkConfig.appId) || TextUtils.isEmpty(SdkConfig.appKey) || TextUtils.isEmpty(SdkConfig.serverIp)
                || TextUtils.isEmpty(SdkConfig.serverPort) ) {
            setFailedMessage(SdkConfig.configErrorMessage, null);
            return;
        }


        // Permissions are only checked here, never requested; the caller must obtain storage,
        // audio and camera access first.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            setFailedMessage(SdkConfig.permissionDeniedMessage, null);
            return;
        }
        // The dialog stays up across the network and capture steps; each ending path dismisses it,
        // failures through setFailedMessage and success at the token delivery.
        LoadingManager.getInstance().show(activity, "", false);
        FaceApi.authenticate(new ResultCallback<BaseBean>() {
            @Override
            public void onFailure() {
                setFailedMessage(SdkConfig.networkErrorMessage, null);
            }

            @Override
            public void onError(String message) {
                setFailedMessage(message, null);
            }

            @Override
            public void onSuccess(BaseBean result) {
                // Only the code "00" from ApiConstants counts as success; any other code reports
                // the server's detail text and sequence id.
                if (result.getResult().equals(ApiConstants.successCode)) {
                    FaceEngine.startCapture(activity, new CaptureListener() {
                        @Override
                        public void onCaptured(Bitmap captureFace) {
                            FaceApi.saveImage(captureFace, new ResultCallback<ImageBean>() {
                                @Override
                                public void onFailure() {
                                    setFailedMessage(SdkConfig.networkErrorMessage, null);
                                }

                                @Override
                                public void onError(String message) {
                                    setFailedMessage(message, null);
                                }

                                @Override
                                public void onSuccess(ImageBean result) {
                                    // Success needs both code "00" and a non-empty token id; a
                                    // successful code with an empty token still fails with
                                    // emptyTokenMessage.
                                    if (result.getResult().equals(ApiConstants.successCode)){
                                        if (!TextUtils.isEmpty(result.getToken_id())) {
                                            // This path bypasses setFailedMessage, so it dismisses
                                            // the dialog itself before notifying the listener.
                                            LoadingManager.getInstance().dismiss();
                                            mListener.onSuccess(result.getToken_id());
                                        }else {
                                            setFailedMessage(SdkConfig.emptyTokenMessage, result.getBiz_sequence_id());
                                        }
                                    }else {
                                        setFailedMessage(result.getResult_detail(), result.getBiz_sequence_id());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            setFailedMessage(SdkConfig.captureCancelledMessage, null);
                        }

                        @Override
                        public void onError() {
                            setFailedMessage(SdkConfig.captureFailedMessage, null);
                        }

                    });
                } else {
                    setFailedMessage(result.getResult_detail(), result.getBiz_sequence_id());
                }
            }
        });
    }

    /**
     * Common failure exit: hides the loading dialog, then passes the message and optional sequence
     * id to the stored listener, which start sets before any call reaches here.
     */
    private static void setFailedMessage(String message, String sequenceId) {
        LoadingManager.getInstance().dismiss();
        mListener.onFailed(message, sequenceId);
    }

}

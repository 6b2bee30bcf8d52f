package com.veltefen.face.callback;

import android.graphics.Bitmap;

/**
 * 用于返回截图数据
 */
public interface CaptureListener {
    /**
     * 人脸采集功能返回截图的数据
     *
     * @param captureFace 返回的采集数据
     */
    void onCaptured(Bitmap captureFace);

    /**
     * 采集取消
     */
    void onCancel();

    /**
     * 采集失败，回调错误
     */
    void onError();

}

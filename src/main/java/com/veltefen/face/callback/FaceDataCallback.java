/*
 * A single callback reporting one detection outcome: flags, message, score, error code and byte
 * payloads.
 */
package com.veltefen.face.callback;

import java.util.HashMap;

/**
 * 用于返回人脸数据的结果
 */
public interface FaceDataCallback {
    void onDetectResult(boolean isSuccess, boolean needBackToCamera, String failMessage, double score, int errorCode, byte[] faceData, byte[] infraredData, HashMap<Integer, byte[]> secureDatas);
}

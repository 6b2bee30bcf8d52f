/*
 * A single callback delivering three byte arrays with string extras and a flag.
 */
package com.veltefen.face.callback;

/**
 * 用于返回加密数据的结果
 */
public interface SecureDataCallback {
    void onSecureData(byte[] FaceInfo,String faceInfoExtra,byte[] FaceDynamicInfo, String faceDynamicInfoExtra, byte[] FaceSecurityInfo, boolean outLiveness);
}

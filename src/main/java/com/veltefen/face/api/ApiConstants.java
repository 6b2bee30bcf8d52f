/*
 * Holds the success code and the endpoint URLs. The URLs are concatenated once at class load from
 * SdkConfig's IP and port, which must already be set.
 */
package com.veltefen.face.api;

import com.veltefen.face.util.SdkConfig;

public class ApiConstants {

    public static String successCode = "00";
    /**
     * authority接口
     */
    public static String authorityUrl = SdkConfig.serverIp + ":" + SdkConfig.serverPort + "/vals-ap/identity/authority/sync/";
    /**
     * querycode接口
     */
    public static String queryCodeUrl = SdkConfig.serverIp + ":" + SdkConfig.serverPort + "/vals-ap/identity/querycode/sync/";

}

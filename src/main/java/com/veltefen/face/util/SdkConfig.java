/*
 * Process-wide mutable settings read statically; ApiBase copies appId, bizType and appKey when it
 * is constructed, so these must be assigned before any request object is created.
 */
package com.veltefen.face.util;

public class SdkConfig {
    public static String appId;
    public static String appKey;
    public static String serverIp;
    public static String serverPort;
    public static String bizType;

    /**
     * Fixed seven-digit code strings, one for each case named by the field.
     */
    public static String permissionDeniedMessage = "0600001";
    public static String captureFailedMessage = "0600002";
    public static String networkErrorMessage = "0600003";
    public static String nullActivityMessage = "0600004";
    public static String configErrorMessage = "0600005";
    public static String emptyTokenMessage = "0600006";
    public static String captureCancelledMessage = "0600007";
    public static String parseErrorMessage = "0600008";
}

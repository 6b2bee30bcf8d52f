/*
 * Common request fields, each filled when the object is constructed: a fixed version and sign
 * type, the app id and biz type copied from SdkConfig, a timestamp and a random sequence id. The
 * sign field stays null until setSign is called. SdkConfig.appKey travels in a transient
 * SecurityFactor, which Gson's default settings leave out of serialized JSON.
 */
package com.veltefen.face.bean.api;

import com.veltefen.face.util.SdkConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ApiBase {
    private String version = "1.0.0";
    /**
     * Copied at construction, so SdkConfig must be set first; later changes to SdkConfig don't
     * reach objects that already exist.
     */
    private String appid = SdkConfig.appId;
    private String biz_type = SdkConfig.bizType;
    /**
     * Local time as 14 digits, year through seconds.
     */
    private String biz_time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    /**
     * A random UUID's 32 hex digits with the dashes removed.
     */
    private String biz_sequence_id = UUID.randomUUID().toString().replace("-", "");
    private String sign_type = "HMAC-SHA256";
    private String sign;
    private transient SecurityFactor security_factor = new SecurityFactor(SdkConfig.appKey);

    public String getVersion() {
        return version;
    }

    public String getAppid() {
        return appid;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public String getBiz_time() {
        return biz_time;
    }

    public String getBiz_sequence_id() {
        return biz_sequence_id;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public SecurityFactor getSecurity_factor() {
        return security_factor;
    }

    public static class SecurityFactor {
        private final String sign_factor;

        public SecurityFactor(String signFactor) {
            this.sign_factor = signFactor;
        }

        public String getSign_factor() {
            return sign_factor;
        }
    }
}

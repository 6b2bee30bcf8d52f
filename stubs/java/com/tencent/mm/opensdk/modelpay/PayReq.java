// Stand-in for PayReq (WeChat OpenSDK), written from the app's callers; results come back through the app's wxapi activities.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public static final int COMMAND_TYPE = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return COMMAND_TYPE;
    }

    @Override
    public boolean checkArgs() {
        // extData is not checked here, whereas the SDK also rejects an extData longer than 1024
        // characters.
        return appId != null && appId.length() > 0 && partnerId != null && partnerId.length() > 0
                && prepayId != null && prepayId.length() > 0 && nonceStr != null && nonceStr.length() > 0
                && timeStamp != null && timeStamp.length() > 0 && packageValue != null && packageValue.length() > 0
                && sign != null && sign.length() > 0;
    }
}

// Stand-in for WXApiImplV10 (WeChat OpenSDK), written from the app's callers; results come back through the app's wxapi activities.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXApiImplV10 implements IWXAPI {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** The answer a payment gets; it stays unpaid (user cancel) unless a test sets it. */
    public static int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private final Context context;
    private String appId;

    WXApiImplV10(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return isWXAppInstalled();
    }

    @Override
    public void unregisterApp() {
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Unlike the WeChat SDK, which passes the request to the WeChat app and gets its answer from
     * there, this stub never contacts WeChat: it builds the answer itself (payments get
     * payErrCode, everything else ERR_OK) and starts the app's own wxapi entry activity with it.
     */
    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !req.checkArgs() || !isWXAppInstalled()) return false;
        BaseResp resp;
        String entry;
        if (req instanceof PayReq) {
            PayResp payResp = new PayResp();
            payResp.prepayId = ((PayReq) req).prepayId;
            payResp.extData = ((PayReq) req).extData;
            payResp.errCode = payErrCode;
            resp = payResp;
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            entry = ".wxapi.WXEntryActivity";
        }
        resp.transaction = req.transaction;
        resp.openId = req.openId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + entry));
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || intent.getExtras() == null) return false;
        Bundle bundle = intent.getExtras();
        if (!bundle.containsKey("_wxapi_baseresp_errcode")) return false;
        int type = bundle.getInt("_wxapi_command_type");
        if (type == PayReq.COMMAND_TYPE) handler.onResp(new PayResp(bundle));
        else if (type == SendMessageToWX.COMMAND_TYPE) handler.onResp(new SendMessageToWX.Resp(bundle));
        else return false;
        return true;
    }

    @Override
    public void detach() {
    }
}

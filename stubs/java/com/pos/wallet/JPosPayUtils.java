// Stand-in for JPosPayUtils (the UnionPay mobile-POS payment device behind com.pos.wallet), written from the app's callers; no device is here, so a payment answers unpaid.
package com.pos.wallet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pos.wallet.listener.IUnionCallBack;
import com.pos.wallet.module.TradeInfo;

public class JPosPayUtils {
    private static JPosPayUtils instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean bound = true;

    private JPosPayUtils(Context context) {
    }

    public static synchronized JPosPayUtils getInstance(Context context) {
        if (instance == null || !instance.bound) instance = new JPosPayUtils(context);
        return instance;
    }

    public void pay(TradeInfo info, final IUnionCallBack callBack) {
        handler.post(() -> callBack.onError("NO_DEVICE", "未连接支付设备，交易未完成"));
    }

    public void unbindDevice() {
        bound = false;
    }
}

// Stand-in for PosTool (Fuyou mobile-POS SDK com.pos.fuyu), written from the app's callers; no POS device is here, so a payment answers unpaid.
package com.pos.fuyu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pos.fuyu.listener.PosPayListener;
import com.pos.fuyu.module.TradeModule;

public class PosTool {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    private PosTool(Context context) {
        this.context = context;
    }

    public static PosTool get(Context context) {
        return new PosTool(context);
    }

    public void pay(TradeModule module, final PosPayListener listener) {
        handler.post(() -> {
            if (context == null) {
                listener.interrupt();
                return;
            }
            listener.fail("NO_DEVICE", "未连接POS设备，交易未完成");
        });
    }

    public void unbind() {
        context = null;
    }
}

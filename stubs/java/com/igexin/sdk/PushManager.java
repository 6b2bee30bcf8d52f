// Stand-in for PushManager (Getui push SDK), written from the app's callers; no push service is reachable, so only the host (a test's own call) delivers a payload.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private Class<? extends Service> pushService;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        pushService = userServiceClass;
    }

    public void initialize(Context context) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentServiceClass) {
        intentService = userIntentServiceClass;
    }

    public String getClientid(Context context) {
        return null;
    }

    /** The push service's part, for the host (a test's own call): hands one pass-through payload to the registered intent service. */
    public void deliver(Context context, byte[] payload) throws Exception {
        if (intentService == null) return;
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(payload);
        intentService.newInstance().onReceiveMessageData(context, message);
    }
}

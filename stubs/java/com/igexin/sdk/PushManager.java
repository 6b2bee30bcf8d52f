// Stand-in for PushManager (Getui push SDK), written from the app's callers; no push service is reachable, so nothing is delivered.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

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
}

// Stand-in for PushService (Getui push SDK), written from the app's callers; no push service is reachable, so only the host (a test's own call) delivers a payload.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for Bugly (Tencent Bugly crash report + upgrade), written from the app's callers; an upgrade is offered only where the host (a test's own call) sets one.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
        com.tencent.bugly.beta.Beta.init(context, isDebug);
    }
}

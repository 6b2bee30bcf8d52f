// Stand-in for SaveExecutor (library LitePal by guolindev), written from the app's callers.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SaveCallback callback;
    private Boolean result;

    public synchronized void listen(SaveCallback callback) {
        this.callback = callback;
        if (result != null) deliver(result);
    }

    public synchronized void finish(boolean success) {
        result = success;
        if (callback != null) deliver(success);
    }

    private void deliver(final boolean success) {
        final SaveCallback cb = callback;
        handler.post(() -> cb.onFinish(success));
    }
}

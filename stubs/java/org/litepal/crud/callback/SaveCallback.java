// Stand-in for SaveCallback (library LitePal by guolindev), written from the app's callers.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}

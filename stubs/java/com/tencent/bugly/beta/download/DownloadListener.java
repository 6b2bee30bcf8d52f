// Stand-in for DownloadListener (Tencent Bugly crash report + upgrade), written from the app's callers; an upgrade is offered only where the host (a test's own call) sets one.
package com.tencent.bugly.beta.download;

public interface DownloadListener {
    void onReceive(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task, int code, String extMsg);
}

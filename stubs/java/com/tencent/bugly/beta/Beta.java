// Stand-in for Beta (Tencent Bugly crash report + upgrade), written from the app's callers; an upgrade is offered only where the host (a test's own call) sets one.
package com.tencent.bugly.beta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.io.File;

public class Beta {
    private static final DownloadTask strategyTask = new DownloadTask();
    private static DownloadListener downloadListener;
    private static Context appContext;
    private static UpgradeInfo upgradeInfo;

    public static void init(Context context, boolean isDebug) {
        appContext = context.getApplicationContext();
    }

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    /** The host's part (a test's own call): the upgrade strategy Bugly's server would send; null takes it back. */
    public static void offerUpgrade(UpgradeInfo info) {
        upgradeInfo = info;
    }

    public static DownloadTask getStrategyTask() {
        return strategyTask;
    }

    public static DownloadTask startDownload() {
        if (downloadListener != null) downloadListener.onFailed(strategyTask, -1, "no upgrade strategy");
        return strategyTask;
    }

    public static void cancelDownload() {
        strategyTask.stop();
    }

    public static void installApk(File file) {
        if (appContext == null || file == null || !file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}

// Stand-in for DownloadTask (Tencent Bugly crash report + upgrade), written from the app's callers; an upgrade is offered only where the host (a test's own call) sets one.
package com.tencent.bugly.beta.download;

import java.io.File;

public class DownloadTask {
    public static final int INIT = 0;
    public static final int DOWNLOADING = 2;
    public static final int COMPLETE = 1;
    public static final int FAILED = 5;
    public static final int DELETED = 4;
    public static final int PAUSED = 3;

    private int status = INIT;
    private long savedLength;
    private long totalLength;
    private File saveFile;

    public int getStatus() {
        return status;
    }

    public long getSavedLength() {
        return savedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public File getSaveFile() {
        return saveFile;
    }

    public void stop() {
        if (status == DOWNLOADING) status = PAUSED;
    }
}

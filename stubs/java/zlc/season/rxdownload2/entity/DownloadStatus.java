// Stand-in for DownloadStatus (library RxDownload2 by ssseasonnn), written from the app's callers.
package zlc.season.rxdownload2.entity;

public class DownloadStatus {
    private final long totalSize;
    private final long downloadSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }
}

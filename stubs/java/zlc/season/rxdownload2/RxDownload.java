// Stand-in for RxDownload (library RxDownload2 by ssseasonnn), written from the app's callers.
package zlc.season.rxdownload2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {
    private static final RxDownload instance = new RxDownload();

    public static RxDownload getInstance() {
        return instance;
    }

    public <Upstream> ObservableTransformer<Upstream, DownloadStatus> transform(final String url, final String saveName, final String savePath) {
        return upstream -> upstream.flatMap(any -> download(url, saveName, savePath));
    }

    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        // Fetches the whole file in one pass, with none of RxDownload2's resuming or
        // multi-threaded range downloading.
        return Observable.create(emitter -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            long total = connection.getContentLength();
            File dir = new File(savePath);
            dir.mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, saveName))) {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) > 0 && !emitter.isDisposed()) {
                    out.write(buf, 0, n);
                    done += n;
                    emitter.onNext(new DownloadStatus(done, total));
                }
            }
            emitter.onComplete();
        });
    }
}

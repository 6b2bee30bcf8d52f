// Stand-in for DownloadFileUrlConnectionImpl (library PdfViewPager by voghDev), written from the app's callers.
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileUrlConnectionImpl implements DownloadFile {
    private final Handler uiThread = new Handler(Looper.getMainLooper());
    private final Listener listener;

    public DownloadFileUrlConnectionImpl(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void download(final String url, final String destinationPath) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.connect();
                int total = connection.getContentLength();
                File file = new File(destinationPath);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n, done = 0;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        final int progress = done;
                        uiThread.post(() -> listener.onProgressUpdate(progress, total));
                    }
                }
                uiThread.post(() -> listener.onSuccess(url, destinationPath));
            } catch (final Exception e) {
                uiThread.post(() -> listener.onFailure(e));
            }
        }).start();
    }
}

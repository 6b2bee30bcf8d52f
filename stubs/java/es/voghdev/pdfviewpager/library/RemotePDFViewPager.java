// Stand-in for RemotePDFViewPager (library PdfViewPager by voghDev), written from the app's callers.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;

import java.io.File;

public class RemotePDFViewPager extends ViewPager {
    protected Context context;
    protected DownloadFile.Listener listener;

    public RemotePDFViewPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        init(new DownloadFileUrlConnectionImpl(listener), pdfUrl);
    }

    public RemotePDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void init(DownloadFile downloadFile, String pdfUrl) {
        String name = Uri.parse(pdfUrl == null ? "" : pdfUrl).getLastPathSegment();
        File file = new File(context.getCacheDir(), name == null ? "download.pdf" : name);
        downloadFile.download(pdfUrl, file.getAbsolutePath());
    }
}

// Stand-in for es.voghdev.pdfviewpager.library.RemotePDFViewPager (PdfViewPager, not served).
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

/**
 * A pager for a PDF on the web: on creation it downloads the URL into the cache directory (under
 * the URL's file name) and tells the listener; the caller then sets a PDFPagerAdapter on it.
 */
public class RemotePDFViewPager extends ViewPager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RemotePDFViewPager(Context context, final String pdfUrl, final DownloadFile.Listener listener) {
        super(context);
        final File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(pdfUrl));
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(pdfUrl, destination, listener);
            }
        }, "RemotePDFViewPager");
        worker.start();
    }

    private void download(final String pdfUrl, final File destination, final DownloadFile.Listener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(pdfUrl).openConnection();
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + pdfUrl);
            }
            final int total = connection.getContentLength();
            int done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (100L * done / total) : -1;
                    if (percent != lastPercent || total <= 0) {
                        lastPercent = percent;
                        final int progress = done;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgressUpdate(progress, total);
                            }
                        });
                    }
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(pdfUrl, destination.getAbsolutePath());
                }
            });
        } catch (final IOException | RuntimeException e) {
            destination.delete();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(e);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

// Stand-in for com.downloader.request.DownloadRequest (PRDownloader, not served).
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download: fetched with HttpURLConnection on a background thread into dirPath/fileName, with
 * the listeners called on the main looper.
 */
public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final long PROGRESS_INTERVAL_MS = 1000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(final OnDownloadListener listener) {
        int id = NEXT_ID.getAndIncrement();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        });
        return id;
    }

    private void download(final OnDownloadListener listener) {
        if (onStartOrResumeListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onStartOrResumeListener.onStartOrResume();
                }
            });
        }
        HttpURLConnection connection = null;
        File target = new File(dirPath, fileName);
        File partial = new File(dirPath, fileName + ".temp");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail(listener, Error.server(code, connection.getResponseMessage()));
                return;
            }
            long total = connection.getContentLengthLong();
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dirPath);
            }
            long done = 0;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (onProgressListener != null && now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        final Progress progress = new Progress(done, total);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            if (target.exists() && !target.delete() || !partial.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete();
                }
            });
        } catch (IOException | RuntimeException e) {
            partial.delete();
            fail(listener, Error.connection(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(final OnDownloadListener listener, final Error error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}

// Stand-in for com.downloader.PRDownloader (PRDownloader, not served).
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

/** Downloads a URL into a file on a background thread. */
public final class PRDownloader {
    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}

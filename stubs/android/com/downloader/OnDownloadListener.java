// Stand-in for com.downloader.OnDownloadListener (PRDownloader, not served).
package com.downloader;

/** Told when the file has been written, or why it could not be. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}

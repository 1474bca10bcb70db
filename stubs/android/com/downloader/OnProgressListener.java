// Stand-in for com.downloader.OnProgressListener (PRDownloader, not served).
package com.downloader;

/** Told when more bytes have arrived. */
public interface OnProgressListener {
    void onProgress(Progress progress);
}

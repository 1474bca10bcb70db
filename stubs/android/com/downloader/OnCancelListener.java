// Stand-in for com.downloader.OnCancelListener (PRDownloader, not served).
package com.downloader;

/** Told when the download is cancelled. */
public interface OnCancelListener {
    void onCancel();
}

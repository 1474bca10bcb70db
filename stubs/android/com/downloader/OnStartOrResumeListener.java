// Stand-in for com.downloader.OnStartOrResumeListener (PRDownloader, not served).
package com.downloader;

/** Told when the download starts (or resumes). */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}

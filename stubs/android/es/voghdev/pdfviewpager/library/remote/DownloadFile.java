// Stand-in for es.voghdev.pdfviewpager.library.remote.DownloadFile (PdfViewPager, not served).
package es.voghdev.pdfviewpager.library.remote;

/** Downloading a remote PDF. */
public interface DownloadFile {
    /** Told of the download's progress and outcome, on the main thread. */
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}

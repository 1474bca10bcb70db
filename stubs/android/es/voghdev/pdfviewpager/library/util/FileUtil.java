// Stand-in for es.voghdev.pdfviewpager.library.util.FileUtil (PdfViewPager, not served).
package es.voghdev.pdfviewpager.library.util;

/** File-name helpers. */
public final class FileUtil {
    private FileUtil() {
    }

    /** The last path segment of the URL ("https://h/a/b.pdf?x=1" gives "b.pdf"). */
    public static String extractFileNameFromURL(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}

package com.weldetor.Model;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

/**
 * Turns a content, document or file Uri into a filesystem path, or returns null when it cannot.
 */
public class PathUtil {

    /**
     * Gets actual path from uri, depending on version of Android device.
     *
     * @param context
     *            , of the activity
     * @param uri
     *            , to be resolved to actual path
     * @return path, resolved from given uri
     * @throws URISyntaxException
     */

    @SuppressLint("NewApi")
    public static String getPath(final Context context, Uri uri)
            throws URISyntaxException {

        // Document Uris exist only from API 19, so the document branches are skipped below that.
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;
        String selection = null;
        String[] selectionArgs = null;
        // Uri is different in versions after KITKAT (Android 4.4), we need to
        // deal with different Uris.
        if (needToCheckUri && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // For external storage the document id looks like "primary:dir/file.jpg", so
                // split[1] is "dir/file.jpg"; an id with no colon throws here.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Downloads ids must be numeric; any other id gives null.
                try {
                    uri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The media id from the document id (e.g. "image:42" gives 42) becomes the row
                // filter for the table chosen above.
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }
        // This also handles Uris rewritten by the branches above, since uri was reassigned.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver()
                        .query(uri, projection, selection, selectionArgs, null);
                // Any exception, including a null cursor, is swallowed and the method falls
                // through to return null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Reached for unknown schemes, failed queries or empty results.
        return null;
    }

    /**
     * @param uri
     *            , to be checked if external storage document
     * @return true if external storage document, false otherwise
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri
                .getAuthority());
    }

    /**
     * @param uri
     *            , to be checked if downloads document
     * @return true if downloads document, false otherwise
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }

    /**
     * @param uri
     *            , to be checked if media document
     * @return true if media document, false otherwise
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri
                .getAuthority());
    }

}

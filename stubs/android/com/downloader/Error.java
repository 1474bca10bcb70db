// Stand-in for com.downloader.Error (PRDownloader, not served).
package com.downloader;

/** Why a download failed: the server refused it, or the connection or file failed. */
public class Error {
    private boolean isServerError;
    private boolean isConnectionError;
    private int responseCode;
    private String serverErrorMessage;
    private Throwable connectionException;

    public boolean isServerError() {
        return isServerError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public static Error server(int responseCode, String message) {
        Error e = new Error();
        e.isServerError = true;
        e.responseCode = responseCode;
        e.serverErrorMessage = message;
        return e;
    }

    public static Error connection(Throwable cause) {
        Error e = new Error();
        e.isConnectionError = true;
        e.connectionException = cause;
        return e;
    }

    @Override
    public String toString() {
        if (isServerError) {
            return "Error{server: " + responseCode + " " + serverErrorMessage + '}';
        }
        return "Error{connection: " + connectionException + '}';
    }
}

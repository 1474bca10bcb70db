// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database, not served).
package com.google.firebase.database;

/** Why a read was cancelled. */
public class DatabaseError {
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}

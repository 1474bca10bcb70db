// Stand-in for com.google.firebase.database.DatabaseException (Firebase Realtime Database, not served).
package com.google.firebase.database;

/** Thrown for an unusable URL or path. */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}

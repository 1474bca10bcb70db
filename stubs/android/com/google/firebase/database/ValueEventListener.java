// Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database, not served).
package com.google.firebase.database;

/** Receives the whole data at a location (or query) once, or on every change. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

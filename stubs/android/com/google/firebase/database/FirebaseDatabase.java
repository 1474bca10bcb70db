// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not served).
package com.google.firebase.database;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;

/**
 * The app's one database, held in memory for the life of the process. The code names its database
 * by several placeholder URLs; they all denote this one database, so getReferenceFromUrl takes any
 * http(s) URL and uses only its path.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Repo repo = new Repo();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repo, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException | NullPointerException e) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
        String scheme = uri.getScheme();
        if (uri.getAuthority() == null || scheme == null
                || !(scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http"))) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
        // The placeholder hosts (e.g. YOUR_PROJECT_ID-...) are no valid host names, so the
        // authority is what must be present.
        return getReference(uri.getPath() == null ? "" : uri.getPath());
    }
}

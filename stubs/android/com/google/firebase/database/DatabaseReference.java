// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** A location in the database: read it through Query, write it here. */
public class DatabaseReference extends Query {
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new SecureRandom();
    private static long lastPushTime = 0L;
    private static final int[] lastRandChars = new int[12];

    DatabaseReference(Repo repo, List<String> path) {
        super(repo, path);
    }

    /** "a/b/c" -> [a, b, c]; empty segments are dropped. */
    static List<String> segments(String pathString) {
        List<String> result = new ArrayList<>();
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                result.add(part);
            }
        }
        return result;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(segments(pathString));
        return new DatabaseReference(repo, childPath);
    }

    /** A child with a new key that sorts after the keys pushed before it. */
    public DatabaseReference push() {
        return child(nextPushId(System.currentTimeMillis()));
    }

    private static synchronized String nextPushId(long now) {
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now = now / 64;
        }
        StringBuilder id = new StringBuilder(new String(timeChars));
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) {
                lastRandChars[i] = RANDOM.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandChars[i] == 63) {
                lastRandChars[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id.append(PUSH_CHARS.charAt(lastRandChars[i]));
        }
        return id.toString();
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(repo, path.subList(0, path.size() - 1));
    }

    /** Replaces the data here: a String, Boolean, number, Map, List or an object's properties. */
    public Task<Void> setValue(Object value) {
        repo.set(path, Values.toNode(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        repo.set(path, null);
        return Tasks.forResult(null);
    }

    /** Writes each entry (its key may be a relative path) and leaves the other children alone. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> nodes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            nodes.put(segments(e.getKey()), Values.toNode(e.getValue()));
        }
        repo.update(path, nodes);
        return Tasks.forResult(null);
    }

    String pathString() {
        StringBuilder sb = new StringBuilder();
        for (String part : path) {
            sb.append('/').append(part);
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    @Override
    public String toString() {
        return pathString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference
                && ((DatabaseReference) other).path.equals(path)
                && ((DatabaseReference) other).repo == repo;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}

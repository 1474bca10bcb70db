// Part of the stand-in for Firebase Realtime Database (not served): the in-memory tree and its
// listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * One database held in memory. Writes apply at once; listeners hear of them on the main looper,
 * as the real client raises its events there. Each registration remembers what it last reported
 * and is told only when its view of the data changes.
 */
final class Repo {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object root = null;
    private final List<Registration> registrations = new ArrayList<>();

    /** The node at path (null when nothing is stored there). */
    synchronized Object get(List<String> path) {
        return Values.childAt(root, path);
    }

    /** Replaces the node at path (null removes it), then tells the listeners. */
    void set(List<String> path, Object node) {
        synchronized (this) {
            root = withChild(root, path, 0, node);
        }
        dispatch();
    }

    /** Writes several relative paths below path in one change. */
    void update(List<String> path, Map<List<String>, Object> nodes) {
        synchronized (this) {
            Object newRoot = root;
            for (Map.Entry<List<String>, Object> e : nodes.entrySet()) {
                List<String> full = new ArrayList<>(path);
                full.addAll(e.getKey());
                newRoot = withChild(newRoot, full, 0, e.getValue());
            }
            root = newRoot;
        }
        dispatch();
    }

    /** A copy of node with the value at path[index..] replaced; emptied nodes become null. */
    private static Object withChild(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = Values.newNode();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) e.getKey(), e.getValue());
            }
        }
        String key = path.get(index);
        Object child = withChild(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    void addValueListener(Query query, ValueEventListener listener, boolean once) {
        Registration r = new Registration(query, listener, null);
        Object view;
        synchronized (this) {
            view = query.view(root);
            r.lastView = view;
            if (!once) {
                registrations.add(r);
            }
        }
        postValue(r, view);
    }

    void addChildListener(Query query, ChildEventListener listener) {
        Registration r = new Registration(query, null, listener);
        Object view;
        synchronized (this) {
            view = query.view(root);
            r.lastView = view;
            registrations.add(r);
        }
        postChildEvents(r, null, view);
    }

    synchronized void remove(Query query, Object listener) {
        Iterator<Registration> it = registrations.iterator();
        while (it.hasNext()) {
            Registration r = it.next();
            if ((r.valueListener == listener || r.childListener == listener)
                    && r.query.getRef().pathString().equals(query.getRef().pathString())) {
                r.removed = true;
                it.remove();
            }
        }
    }

    private void dispatch() {
        List<Object[]> changes = new ArrayList<>();
        synchronized (this) {
            for (Registration r : registrations) {
                Object view = r.query.view(root);
                if (!Objects.equals(view, r.lastView)) {
                    changes.add(new Object[] {r, r.lastView, view});
                    r.lastView = view;
                }
            }
        }
        for (Object[] c : changes) {
            Registration r = (Registration) c[0];
            if (r.valueListener != null) {
                postValue(r, c[2]);
            } else {
                postChildEvents(r, c[1], c[2]);
            }
        }
    }

    private void postValue(final Registration r, Object view) {
        final DataSnapshot snapshot = new DataSnapshot(r.query.getRef(), view);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!r.removed) {
                    r.valueListener.onDataChange(snapshot);
                }
            }
        });
    }

    /** Compares the children before and after, in the query's order, and reports the differences. */
    private void postChildEvents(final Registration r, Object before, Object after) {
        Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : new LinkedHashMap<>();
        Map<?, ?> now = after instanceof Map ? (Map<?, ?>) after : new LinkedHashMap<>();
        final List<Runnable> events = new ArrayList<>();
        final DatabaseReference ref = r.query.getRef();
        for (Map.Entry<?, ?> e : old.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                final DataSnapshot s = new DataSnapshot(ref.child((String) e.getKey()), e.getValue());
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        r.childListener.onChildRemoved(s);
                    }
                });
            }
        }
        String previous = null;
        for (Map.Entry<?, ?> e : now.entrySet()) {
            final String key = (String) e.getKey();
            final DataSnapshot s = new DataSnapshot(ref.child(key), e.getValue());
            final String prev = previous;
            if (!old.containsKey(key)) {
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        r.childListener.onChildAdded(s, prev);
                    }
                });
            } else if (!Objects.equals(old.get(key), e.getValue())) {
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        r.childListener.onChildChanged(s, prev);
                    }
                });
            }
            previous = key;
        }
        if (events.isEmpty()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable event : events) {
                    if (r.removed) {
                        return;
                    }
                    event.run();
                }
            }
        });
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object lastView;
        volatile boolean removed;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }
}

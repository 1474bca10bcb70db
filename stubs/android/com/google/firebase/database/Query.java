// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not served).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A location plus an optional order (by a child's value or by key), an equalTo filter and a limit.
 * Each call returns a new query; the location's children are filtered, sorted and cut when read.
 */
public class Query {
    private static final int ORDER_NONE = 0;
    private static final int ORDER_CHILD = 1;
    private static final int ORDER_KEY = 2;

    final Repo repo;
    final List<String> path;
    private int orderBy = ORDER_NONE;
    private List<String> orderPath = Collections.emptyList();
    private boolean hasEqual = false;
    private Object equalValue = null;
    private int limit = 0;
    private boolean limitLast = false;

    Query(Repo repo, List<String> path) {
        this.repo = repo;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    private Query copy() {
        Query q = new Query(repo, path);
        q.orderBy = orderBy;
        q.orderPath = orderPath;
        q.hasEqual = hasEqual;
        q.equalValue = equalValue;
        q.limit = limit;
        q.limitLast = limitLast;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(repo, path);
    }

    public Query orderByChild(String childPath) {
        Query q = copy();
        q.orderBy = ORDER_CHILD;
        q.orderPath = DatabaseReference.segments(childPath);
        return q;
    }

    public Query orderByKey() {
        Query q = copy();
        q.orderBy = ORDER_KEY;
        return q;
    }

    public Query equalTo(String value) {
        return withEqual(value);
    }

    public Query equalTo(boolean value) {
        return withEqual(value);
    }

    public Query equalTo(double value) {
        return withEqual(value);
    }

    private Query withEqual(Object value) {
        Query q = copy();
        q.hasEqual = true;
        q.equalValue = value;
        return q;
    }

    public Query limitToFirst(int count) {
        Query q = copy();
        q.limit = count;
        q.limitLast = false;
        return q;
    }

    public Query limitToLast(int count) {
        Query q = copy();
        q.limit = count;
        q.limitLast = true;
        return q;
    }

    /** Delivers the current data once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.addValueListener(this, listener, true);
    }

    /** Delivers the current data now and again after every change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.addValueListener(this, listener, false);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        repo.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.remove(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.remove(this, listener);
    }

    /** What this query sees of the tree whose root is root. */
    Object view(Object root) {
        Object node = Values.childAt(root, path);
        if (orderBy == ORDER_NONE && !hasEqual && limit == 0) {
            return node;
        }
        if (!(node instanceof Map)) {
            return null;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) e;
            if (!hasEqual || matches(entry)) {
                children.add(entry);
            }
        }
        if (orderBy == ORDER_CHILD) {
            Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    int c = Values.compareValues(Values.childAt(a.getValue(), orderPath),
                            Values.childAt(b.getValue(), orderPath));
                    return c != 0 ? c : Values.KEY_ORDER.compare(a.getKey(), b.getKey());
                }
            });
        }
        if (limit > 0 && children.size() > limit) {
            children = limitLast
                    ? children.subList(children.size() - limit, children.size())
                    : children.subList(0, limit);
        }
        if (children.isEmpty()) {
            return null;
        }
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children) {
            result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    private boolean matches(Map.Entry<String, Object> child) {
        if (orderBy == ORDER_CHILD) {
            Object value = Values.childAt(child.getValue(), orderPath);
            return Values.typeRank(value) == Values.typeRank(equalValue)
                    && Values.compareValues(value, equalValue) == 0;
        }
        return child.getKey().equals(String.valueOf(equalValue));
    }
}

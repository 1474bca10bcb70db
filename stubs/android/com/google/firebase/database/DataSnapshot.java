// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The data at a location (or what a query selected there) at one moment. */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** The children, in key order (or in the query's order). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    /** String, Boolean, Long, Double, Map&lt;String, Object&gt; or List&lt;Object&gt;; null if absent. */
    public Object getValue() {
        return Values.toJava(node);
    }

    /** The data mapped onto an object of the given class (by its field names). */
    public <T> T getValue(Class<T> valueType) {
        return Values.toObject(node, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}

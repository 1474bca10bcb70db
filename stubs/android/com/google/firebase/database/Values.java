// Part of the stand-in for Firebase Realtime Database (not served): how values are stored and read.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stored tree holds String, Boolean, Long, Double and TreeMap nodes (children by key, in the
 * database's key order); a node is never empty (an empty node is null). Nodes are never changed
 * once stored, so snapshots can share them. Objects are written as their Gson JSON, as the real
 * client writes a bean's properties; lists become children "0", "1", ...
 */
final class Values {
    static final Gson GSON = new Gson();

    /** Keys that are 32-bit integers come first, numerically; then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                int c = ia.compareTo(ib);
                return c != 0 ? c : Integer.compare(a.length(), b.length());
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private Values() {
    }

    static Integer asInt(String key) {
        if (key.isEmpty() || key.length() > 11) {
            return null;
        }
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static TreeMap<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    /** Converts what the app passes to setValue/updateChildren into a stored node (null = nothing). */
    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return normalize((Number) value);
        }
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        if (value instanceof Map) {
            TreeMap<String, Object> node = newNode();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = toNode(e.getValue());
                if (child != null) {
                    node.put(String.valueOf(e.getKey()), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Collection) {
            return listNode(new ArrayList<Object>((Collection<?>) value));
        }
        if (value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
            return listNode(items);
        }
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object listNode(List<Object> items) {
        TreeMap<String, Object> node = newNode();
        for (int i = 0; i < items.size(); i++) {
            Object child = toNode(items.get(i));
            if (child != null) {
                node.put(Integer.toString(i), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            TreeMap<String, Object> node = newNode();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                Object child = fromJson(e.getValue());
                if (child != null) {
                    node.put(e.getKey(), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (json.isJsonArray()) {
            TreeMap<String, Object> node = newNode();
            int i = 0;
            for (JsonElement item : json.getAsJsonArray()) {
                Object child = fromJson(item);
                if (child != null) {
                    node.put(Integer.toString(i), child);
                }
                i++;
            }
            return node.isEmpty() ? null : node;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            String text = p.getAsString();
            if (text.contains(".") || text.contains("e") || text.contains("E")) {
                return normalize(p.getAsDouble());
            }
            try {
                return Long.valueOf(text);
            } catch (NumberFormatException e) {
                return normalize(p.getAsDouble());
            }
        }
        return p.getAsString();
    }

    /** Whole numbers are stored as Long, the rest as Double. */
    private static Object normalize(Number n) {
        if (n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte) {
            return n.longValue();
        }
        double d = n.doubleValue();
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.007199254740992E15) {
            return (long) d;
        }
        return d;
    }

    /**
     * The value as the app reads it: a leaf as is, a node as a HashMap, or as an ArrayList when its
     * keys are the indexes of a list (all integers, and no more than half of the slots empty).
     */
    static Object toJava(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        boolean indexes = true;
        for (Object k : map.keySet()) {
            Integer i = asInt((String) k);
            if (i == null || i < 0) {
                indexes = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (indexes && max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(toJava(map.get(Integer.toString(i))));
            }
            return list;
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            result.put((String) e.getKey(), toJava(e.getValue()));
        }
        return result;
    }

    static <T> T toObject(Object node, Class<T> type) {
        if (node == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(toJava(node)), type);
    }

    /** Reads the node at a relative path ("a/b") below node. */
    static Object childAt(Object node, List<String> path) {
        Object current = node;
        for (String key : path) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(key);
        }
        return current;
    }

    /** Rank of a value's type in the database's ordering: null, false, true, numbers, strings, nodes. */
    static int typeRank(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 2 : 1;
        }
        if (v instanceof Number) {
            return 3;
        }
        if (v instanceof String) {
            return 4;
        }
        return 5;
    }

    static int compareValues(Object a, Object b) {
        int ra = typeRank(a);
        int rb = typeRank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (ra == 3) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (ra == 4) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }
}

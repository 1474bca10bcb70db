/*
 * Part of the CRM server stand-in (see CrmServer): the records it keeps, in memory, as JSON objects
 * grouped by entity name ("company", "user", "session", "otp", "sms", "lead", ...). A new CrmServer
 * starts from the seed (Seed) again.
 */
package crmserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private final Map<String, List<JsonObject>> rows = new HashMap<>();
    private final Map<String, Long> lastId = new HashMap<>();

    /** The live list of an entity's records (created empty on first use). */
    public synchronized List<JsonObject> all(String entity) {
        List<JsonObject> l = rows.get(entity);
        if (l == null) {
            l = new ArrayList<>();
            rows.put(entity, l);
        }
        return l;
    }

    public synchronized void clear() {
        rows.clear();
        lastId.clear();
    }

    public synchronized JsonObject add(String entity, JsonObject row) {
        all(entity).add(row);
        return row;
    }

    /** A new number for the entity, above every number handed out or seeded (see seen). */
    public synchronized long nextId(String entity) {
        Long n = lastId.get(entity);
        long next = (n == null ? 0 : n) + 1;
        lastId.put(entity, next);
        return next;
    }

    /** Tells nextId that a seeded record already uses this number. */
    public synchronized void seen(String entity, long id) {
        Long n = lastId.get(entity);
        if (n == null || n < id) lastId.put(entity, id);
    }

    /** The first record whose field equals value (as a string, ignoring case), or null. */
    public synchronized JsonObject first(String entity, String field, String value) {
        for (JsonObject o : all(entity)) if (is(o, field, value)) return o;
        return null;
    }

    /** The last record whose field equals value, or null. */
    public synchronized JsonObject last(String entity, String field, String value) {
        List<JsonObject> l = all(entity);
        for (int i = l.size() - 1; i >= 0; i--) if (is(l.get(i), field, value)) return l.get(i);
        return null;
    }

    public synchronized List<JsonObject> where(String entity, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(entity)) if (is(o, field, value)) out.add(o);
        return out;
    }

    public synchronized boolean remove(String entity, JsonObject row) {
        return all(entity).remove(row);
    }

    static boolean is(JsonObject o, String field, String value) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonPrimitive() && value != null && e.getAsString().equalsIgnoreCase(value);
    }

    /** The field as a string, "" when absent. */
    public static String s(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}

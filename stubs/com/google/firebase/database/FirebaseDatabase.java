// Stand-in for the Firebase Realtime Database library (com.google.firebase:firebase-database),
// which Maven Central does not serve. Written from the app's calls only.
//
// The database is a tree kept in memory in this process (nested maps). Its starting contents
// are read once, lazily, from the class-path resource "database.json" (stubs/database.json).
// Values are normalised as the real service returns them: whole numbers become Long, other
// numbers Double; Strings and Booleans stay; a node is a Map<String, Object>; null removes.
// Listeners get their node's snapshot once after they are added and again after every write
// at, under or above their node, always posted to the Android main thread, until they are removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final String RESOURCE = "database.json";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final Object LOCK = new Object();

    // Guarded by LOCK.
    private static Map<String, Object> root;
    private static final List<Registration> registrations = new ArrayList<Registration>();
    private static long lastPushTime;
    private static int pushSequence;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(splitPath(path));
    }

    // ---- the tree (package-private, used by DatabaseReference and DataSnapshot) ----

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    static void addListener(List<String> path, ValueEventListener listener) {
        DataSnapshot snapshot;
        synchronized (LOCK) {
            registrations.add(new Registration(path, listener));
            snapshot = new DataSnapshot(deepCopy(lookup(tree(), path)));
        }
        deliver(listener, snapshot);
    }

    static void removeListener(List<String> path, ValueEventListener listener) {
        synchronized (LOCK) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration r = registrations.get(i);
                if (r.listener == listener && r.path.equals(path)) {
                    registrations.remove(i);
                }
            }
        }
    }

    private static boolean isRegistered(ValueEventListener listener) {
        synchronized (LOCK) {
            for (Registration r : registrations) {
                if (r.listener == listener) {
                    return true;
                }
            }
            return false;
        }
    }

    static void write(List<String> path, Object value) {
        Object normalised = normalise(value);
        List<Registration> toNotify = new ArrayList<Registration>();
        List<DataSnapshot> snapshots = new ArrayList<DataSnapshot>();
        synchronized (LOCK) {
            Map<String, Object> tree = tree();
            put(tree, path, 0, normalised);
            for (Registration r : registrations) {
                if (isPrefix(r.path, path) || isPrefix(path, r.path)) {
                    toNotify.add(r);
                    snapshots.add(new DataSnapshot(deepCopy(lookup(tree, r.path))));
                }
            }
        }
        for (int i = 0; i < toNotify.size(); i++) {
            deliver(toNotify.get(i).listener, snapshots.get(i));
        }
    }

    /** A key made of the time and a sequence number, so keys sort in the order they were made. */
    static String newPushKey() {
        synchronized (LOCK) {
            long now = System.currentTimeMillis();
            if (now > lastPushTime) {
                lastPushTime = now;
                pushSequence = 0;
            } else {
                pushSequence++;
            }
            return String.format("-%015d%08d", lastPushTime, pushSequence);
        }
    }

    static List<String> splitPath(String path) {
        List<String> keys = new ArrayList<String>();
        if (path != null) {
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    /** The value at path under node, or null. */
    static Object lookup(Object node, List<String> path) {
        Object current = node;
        for (String key : path) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(key);
        }
        return current;
    }

    /** Maps are copied all the way down; the other values are immutable and shared. */
    static Object deepCopy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(e.getKey()), deepCopy(e.getValue()));
            }
            return copy;
        }
        return value;
    }

    // ---- private helpers ----

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static void deliver(final ValueEventListener listener, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isRegistered(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    /** Sets value at path[index..] under node; removes on null and drops nodes left empty. */
    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> node, List<String> path, int index, Object value) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, value);
            }
            return;
        }
        Object child = node.get(key);
        if (!(child instanceof Map)) {
            if (value == null) {
                return;
            }
            child = new LinkedHashMap<String, Object>();
            node.put(key, child);
        }
        Map<String, Object> childMap = (Map<String, Object>) child;
        put(childMap, path, index + 1, value);
        if (childMap.isEmpty()) {
            node.remove(key);
        }
    }

    /** Turns what the app writes into what the database holds; null for nothing. */
    private static Object normalise(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return number(((Number) value).doubleValue());
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalise(e.getValue());
                if (child != null) {
                    map.put(String.valueOf(e.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        throw new IllegalArgumentException(
                "This database stand-in stores only String, Boolean, numbers and Map, not "
                        + value.getClass().getName());
    }

    /** Whole numbers as Long, the rest as Double. */
    private static Object number(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d)
                && d >= Long.MIN_VALUE && d < 9.223372036854775807E18) {
            return (long) d;
        }
        return d;
    }

    private static Map<String, Object> tree() {
        if (root == null) {
            root = load();
        }
        return root;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> load() {
        InputStream in = FirebaseDatabase.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException("Firebase stand-in: class-path resource "
                    + RESOURCE + " (stubs/database.json) not found");
        }
        try {
            Reader reader = new InputStreamReader(in, "UTF-8");
            try {
                Object parsed = fromJson(new JsonParser().parse(reader));
                return parsed instanceof Map
                        ? (Map<String, Object>) parsed : new LinkedHashMap<String, Object>();
            } finally {
                reader.close();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Firebase stand-in: cannot read " + RESOURCE, e);
        }
    }

    private static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                Object child = fromJson(e.getValue());
                if (child != null) {
                    map.put(e.getKey(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        JsonPrimitive p = element.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            BigDecimal exact = p.getAsBigDecimal();
            try {
                return exact.longValueExact();
            } catch (ArithmeticException notWholeOrTooBig) {
                return exact.doubleValue();
            }
        }
        return p.getAsString();
    }
}

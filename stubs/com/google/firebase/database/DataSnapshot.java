// Stand-in for the Firebase Realtime Database library (com.google.firebase:firebase-database),
// which Maven Central does not serve. Written from the app's calls only.
// A snapshot holds its own copy of a node, taken when the event was raised; later writes do
// not change it.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    // Long, Double, String, Boolean, Map<String, Object> (never mutated), or null.
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The snapshot of a child; path may hold several keys separated by '/'. */
    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.lookup(value, FirebaseDatabase.splitPath(path)));
    }

    /** Long, Double, String, Boolean, a fresh Map copy for a node, or null where nothing is. */
    public Object getValue() {
        return FirebaseDatabase.deepCopy(value);
    }
}

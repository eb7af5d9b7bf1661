// Stand-in for the Firebase Realtime Database library (com.google.firebase:firebase-database),
// which Maven Central does not serve. Written from the app's calls only.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<String>(path);
        childPath.addAll(FirebaseDatabase.splitPath(pathString));
        return new DatabaseReference(childPath);
    }

    /** A child with a new unique key; keys made later sort after keys made earlier. */
    public DatabaseReference push() {
        List<String> childPath = new ArrayList<String>(path);
        childPath.add(FirebaseDatabase.newPushKey());
        return new DatabaseReference(childPath);
    }

    /** Writes (or, for null, removes) the value here and tells the listeners concerned. */
    public void setValue(Object value) {
        FirebaseDatabase.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.addListener(path, listener);
        return listener;
    }

    /** Stops the listener added here; it gets no snapshot after this, not even one already on its way. */
    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.removeListener(path, listener);
    }
}

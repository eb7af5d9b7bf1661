// Stand-in for the Firebase Realtime Database library (com.google.firebase:firebase-database),
// which Maven Central does not serve. Written from the app's calls only.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

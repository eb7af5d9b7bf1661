// Stand-in for the Firebase Realtime Database library (com.google.firebase:firebase-database),
// which Maven Central does not serve. Written from the app's calls only.
// The app only takes this type as the parameter of ValueEventListener.onCancelled; the
// in-memory stand-in never cancels a listener, so it is never created here.
package com.google.firebase.database;

public class DatabaseError {
}

// Stand-in for the Firebase Realtime Database's Query (not served here): the children of one
// node of the in-process database, in key order.
package com.google.firebase.database;

public class Query {

    final FirebaseDatabase database;
    /** Keys from the root, joined by "/"; "" is the root. */
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Hears of this node's children: those already there first, then each added, changed or removed. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(path, listener);
    }
}

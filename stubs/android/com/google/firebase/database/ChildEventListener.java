// Stand-in for the Firebase Realtime Database's ChildEventListener (not served here): what a
// listener on a node's children hears.
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    /**
     * Firebase's listener also has onChildMoved and onCancelled.
     */
    void onChildRemoved(DataSnapshot snapshot);
}

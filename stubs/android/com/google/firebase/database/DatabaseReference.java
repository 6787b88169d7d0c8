// Stand-in for the Firebase Realtime Database's DatabaseReference (not served here): a place in
// the in-process database that can be written.
package com.google.firebase.database;

import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference extends Query {

    private static final AtomicLong pushCount = new AtomicLong();

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    /** The place under this one named by a key or by keys joined by "/". */
    public DatabaseReference child(String pathString) {
        // No key check here; Firebase rejects keys holding . # $ [ or ].
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A new child with a unique key; keys made later sort after those made earlier. */
    public DatabaseReference push() {
        // Firebase's push keys end in random characters; these end in a six-digit counter.
        return child(String.format("-%013d%06d", System.currentTimeMillis(), pushCount.incrementAndGet() % 1000000));
    }

    /** The last key of this place; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Stores value here (an object by its getters; null removes it). */
    public void setValue(Object value) {
        database.set(path, value);
    }
}

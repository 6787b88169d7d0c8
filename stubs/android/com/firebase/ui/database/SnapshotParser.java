// Stand-in for FirebaseUI's SnapshotParser (not served here): turns a child of the database into
// the adapter's item.
package com.firebase.ui.database;

import com.google.firebase.database.DataSnapshot;

public interface SnapshotParser<T> {

    T parseSnapshot(DataSnapshot snapshot);
}

// Stand-in for FirebaseUI's FirebaseRecyclerOptions (not served here): the query a
// FirebaseRecyclerAdapter lists and how it reads each child.
package com.firebase.ui.database;

import com.google.firebase.database.Query;

public final class FirebaseRecyclerOptions<T> {

    final Query query;
    final SnapshotParser<T> parser;

    private FirebaseRecyclerOptions(Query query, SnapshotParser<T> parser) {
        this.query = query;
        this.parser = parser;
    }

    public static final class Builder<T> {

        private Query query;
        private SnapshotParser<T> parser;

        public Builder<T> setQuery(Query query, SnapshotParser<T> parser) {
            this.query = query;
            this.parser = parser;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            // Without setQuery this builds options holding a null query, whereas FirebaseUI's
            // build throws.
            return new FirebaseRecyclerOptions<>(query, parser);
        }
    }
}

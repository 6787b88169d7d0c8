// Stand-in for FirebaseUI's FirebaseRecyclerAdapter (not served here): lists the children of a
// query of the in-process database in key order, and follows their changes while listening.
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final FirebaseRecyclerOptions<T> options;
    private final List<DataSnapshot> snapshots = new ArrayList<>();

    private final ChildEventListener listener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            int index = 0;
            // Each child is slotted in by key and previousChildName is ignored, so a query ordered
            // by value still lists in key order. FirebaseUI instead places a child after
            // previousChildName, following the query's own order.
            while (index < snapshots.size() && snapshots.get(index).getKey().compareTo(snapshot.getKey()) < 0) {
                index++;
            }
            snapshots.add(index, snapshot);
            notifyItemInserted(index);
        }

        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            int index = indexOf(snapshot.getKey());
            if (index >= 0) {
                snapshots.set(index, snapshot);
                notifyItemChanged(index);
            }
        }

        @Override
        public void onChildRemoved(DataSnapshot snapshot) {
            int index = indexOf(snapshot.getKey());
            if (index >= 0) {
                snapshots.remove(index);
                notifyItemRemoved(index);
            }
        }
    };

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    /** Lists the query's children and follows them from now on. */
    public void startListening() {
        options.query.addChildEventListener(listener);
    }

    /** Stops following the query and empties the list. */
    public void stopListening() {
        options.query.removeEventListener(listener);
        snapshots.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, options.parser.parseSnapshot(snapshots.get(position)));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);

    private int indexOf(String key) {
        for (int i = 0; i < snapshots.size(); i++) {
            if (snapshots.get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }
}

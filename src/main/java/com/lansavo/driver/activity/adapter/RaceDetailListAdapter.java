/*
 * Feeds a RecyclerView on the race-history detail screen with one row per element of the given
 * list, inflating the same today_detail_race layout as the race adapter into a bare holder.
 */
package com.lansavo.driver.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.history.Detail_History_RaceActivity;

import java.util.ArrayList;

public class RaceDetailListAdapter extends RecyclerView.Adapter<RaceDetailListAdapter.RaceDetailListViewHolder> {
    Context context;
    ArrayList items;

    public RaceDetailListAdapter(Detail_History_RaceActivity context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RaceDetailListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used for the inflater, not the stored one, and attachToRoot is
        // false so the RecyclerView adds the row when it lays it out.
        return new RaceDetailListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.today_detail_race, parent, false));
    }

    @Override
    public void onBindViewHolder(RaceDetailListViewHolder vh, int i) {

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and a null list would throw here.
        return this.items.size();
    }

    public class RaceDetailListViewHolder extends RecyclerView.ViewHolder {
        public RaceDetailListViewHolder(View itemView) {
            super(itemView);
        }
    }
}

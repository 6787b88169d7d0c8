/*
 * Feeds a RecyclerView on the trip-detail history screen with one row per element of the given
 * list, inflating today_detail_trip_race_item into a bare holder for each row.
 */
package com.lansavo.driver.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.history.Details_History_Rase_TripActivity;

import java.util.ArrayList;

public class TripRaceAdapter extends RecyclerView.Adapter<TripRaceAdapter.TripRaceViewHolder> {
    Context context;
    ArrayList items;

    public TripRaceAdapter(Details_History_Rase_TripActivity context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TripRaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike the race adapters, the inflater comes from the stored activity context rather
        // than the parent's, and attachToRoot is false because the RecyclerView adds the row
        // itself.
        return new TripRaceViewHolder(LayoutInflater.from(context).inflate(R.layout.today_detail_trip_race_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TripRaceViewHolder cat, int i) {
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return this.items.size();
    }

    public class TripRaceViewHolder extends RecyclerView.ViewHolder {

        public TripRaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}

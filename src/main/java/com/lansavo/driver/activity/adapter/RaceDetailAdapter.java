/*
 * Supplies a RecyclerView on the race-history detail screen with one row per element of the list
 * it is given, each row inflated from the today_detail_race layout and held by a plain holder.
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

public class RaceDetailAdapter extends RecyclerView.Adapter<RaceDetailAdapter.RaceDetailViewHolder> {
    Context context;
    ArrayList items;

    public RaceDetailAdapter(Detail_History_RaceActivity context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RaceDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the row's XML size rules apply,
        // while leaving the RecyclerView to attach the row itself.
        return new RaceDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.today_detail_race, parent, false));
    }

    @Override
    public void onBindViewHolder(RaceDetailViewHolder vh, int i) {

    }

    @Override
    public int getItemCount() {
        // items must be non-null, because the row count is read straight from its size.
        return this.items.size();
    }

    public class RaceDetailViewHolder extends RecyclerView.ViewHolder {
        public RaceDetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}

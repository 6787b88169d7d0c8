/*
 * Binds a list of SummaryItem entries to item_provider_analytic cells, putting the title and the
 * value into separate text views. Both texts are set as given, with no formatting, and the count
 * follows the list passed in.
 */
package com.lansavo.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.data.model.SummaryItem;

import java.util.ArrayList;

/**
 * The statistics cells: value over title.
 */
public class ProviderAnalyticAdapter extends RecyclerView.Adapter<ProviderAnalyticAdapter.AnalyticViewHolder> {

    /**
     * The list is kept as passed, so changes to it appear after the adapter is notified.
     */
    private ArrayList<SummaryItem> items;

    public ProviderAnalyticAdapter(ArrayList<SummaryItem> items) {
        this.items = items;
    }

    @Override
    public AnalyticViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnalyticViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_provider_analytic, parent, false));
    }

    @Override
    public void onBindViewHolder(AnalyticViewHolder holder, int position) {
        // Title and value are read from the same item, so a cell never mixes two entries.
        holder.titleView.setText(items.get(position).getTitle());
        holder.valueView.setText(items.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cells.
        return items.size();
    }

    static class AnalyticViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, valueView;

        AnalyticViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvAnalyticTitle);
            valueView = itemView.findViewById(R.id.tvAnalyticValue);
        }
    }
}

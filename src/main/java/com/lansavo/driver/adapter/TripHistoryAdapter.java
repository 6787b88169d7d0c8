/*
 * Binds a flat trip list in which some positions are date headers, marked by their indexes in
 * headerPositions. A header shows its trip's header date reformatted to day, month and year. Any
 * other row shows the trip time, trip number, rider name and total in the session currency.
 * Tapping that row opens TripHistoryDetailActivity_Driver with the trip's id and unit. Both view
 * types share TripViewHolder and differ only in the inflated layout.
 */
package com.lansavo.driver.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.TripHistoryActivity_Driver;
import com.lansavo.driver.TripHistoryDetailActivity_Driver;
import com.lansavo.driver.data.model.Trip;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.utils.ErrorLogger;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The trip history: a date header at each position of headerPositions, the trips of that date
 * below it. A trip row opens the trip's detail.
 */
public class TripHistoryAdapter extends RecyclerView.Adapter<TripHistoryAdapter.TripViewHolder> {

    /**
     * Header rows use item_trip_history_header; every other position is a trip row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TRIP = 1;

    private TripHistoryActivity_Driver activity;
    private ArrayList<Trip> trips;
    /**
     * Indexes into trips that render as headers; the caller keeps it in step with that list.
     */
    private TreeSet<Integer> headerPositions;
    private DataManager formats = DataManager.getInstance();

    public TripHistoryAdapter(TripHistoryActivity_Driver activity, ArrayList<Trip> trips, TreeSet<Integer> headerPositions) {
        this.activity = activity;
        this.trips = trips;
        this.headerPositions = headerPositions;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with header positions {0, 3}, positions 0 and 3 are headers and 1, 2 and 4 are
        // trips.
        return headerPositions.contains(position) ? TYPE_HEADER : TYPE_TRIP;
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_trip_history_header : R.layout.item_trip_history;
        return new TripViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TripViewHolder holder, int position) {
        // Every position, header or not, indexes into trips, so a header position also needs a
        // Trip entry carrying its header date.
        final Trip trip = trips.get(position);
        try {
            if (getItemViewType(position) == TYPE_HEADER) {
                // The header date is parsed with dateTimeFormat and shown as day, month and year.
                holder.dateView.setText(formats.dayMonthYearFormat.format(formats.dateTimeFormat.parse(trip.getHeaderDate())));
                // Headers stop here and get no number, name, total or click.
                return;
            }
            // A trip row shows only the time of its trip date, because the header above shows the
            // day.
            holder.dateView.setText(formats.shortTimeFormat.format(formats.dateTimeFormat.parse(trip.getTripDate())));
        } catch (ParseException e) {
            // On a parse failure the date is not set by this bind, and binding carries on with the
            // other fields.
            ErrorLogger.logException("TripHistoryAdapter", e);
        }
        // The price format follows the session's current currency code on every bind.
        NumberFormat priceFormat = activity.appHelper.getPriceFormat(activity.sessionManager.getCurrencyCode());
        holder.numberView.setText(activity.getResources().getString(R.string.text_trip_number) + trip.getUniqueId());
        holder.nameView.setText(trip.getUserFirstName() + " " + trip.getUserLastName());
        holder.totalView.setText(priceFormat.format(trip.getTotal()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TripHistoryDetailActivity_Driver.class);
                // The detail screen receives the trip id and its distance unit as extras.
                intent.putExtra("trip_id", trip.getId());
                intent.putExtra("unit", trip.getUnit());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count includes header positions, because they are entries in the same list.
        return trips.size();
    }

    static class TripViewHolder extends RecyclerView.ViewHolder {

        TextView dateView, numberView, nameView, totalView;

        TripViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvHistoryDate);
            numberView = itemView.findViewById(R.id.tvHistoryTripNo);
            nameView = itemView.findViewById(R.id.tvHistoryClientName);
            totalView = itemView.findViewById(R.id.tvHistoryTotal);
        }
    }
}

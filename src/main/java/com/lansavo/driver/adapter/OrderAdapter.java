/*
 * Binds a list of Trip objects to item_order rows showing the trip number, the trip date and the
 * provider income. Each row's income is formatted in the session's currency, using a NumberFormat
 * that the owning EarningActivity_Driver's appHelper builds from its sessionManager. The adapter
 * reads the list it is given and does not copy it, so changes to that list appear once the adapter
 * is notified.
 */
package com.lansavo.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansavo.driver.EarningActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.data.model.Trip;

import java.text.NumberFormat;
import java.util.List;

/**
 * The trips of the report: trip number, date and the provider's income.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    /**
     * The activity is needed for its appHelper, sessionManager and resources while binding rows.
     */
    private EarningActivity_Driver activity;
    private List<Trip> orders;

    public OrderAdapter(EarningActivity_Driver activity, List<Trip> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        Trip trip = orders.get(position);
        // The price format is built on every bind, so a change of the session's currency code
        // shows on the next rebind.
        NumberFormat priceFormat = activity.appHelper.getPriceFormat(activity.sessionManager.getCurrencyCode());
        // The row reads as the trip-number label followed directly by the unique id, with no
        // separator added here.
        holder.numberView.setText(activity.getResources().getString(R.string.text_trip_number) + trip.getUniqueId());
        holder.dateView.setText(trip.getTripDate());
        // The date string from the trip is shown as it is, without parsing or reformatting.
        holder.incomeView.setText(priceFormat.format(trip.getProviderIncome()));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView numberView, dateView, incomeView;

        OrderViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tvOrderNumber);
            dateView = itemView.findViewById(R.id.tvOrderDate);
            incomeView = itemView.findViewById(R.id.tvOrderIncome);
        }
    }
}

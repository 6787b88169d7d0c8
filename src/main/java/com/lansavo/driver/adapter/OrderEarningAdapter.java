/*
 * Binds groups of TextTriple lines to item_order_earning cards. Each card's title comes from the
 * first line's primary text. Every line of the group, including the first, adds a label and amount
 * row built from its secondary and tertiary texts. The inner rows are rebuilt on each bind, so a
 * card's row count always matches its group.
 */
package com.lansavo.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.data.model.TextTriple;

import java.util.ArrayList;

/**
 * The earnings groups: each row is a group, its title (primary) over label and amount lines
 * (secondary, tertiary).
 */
public class OrderEarningAdapter extends RecyclerView.Adapter<OrderEarningAdapter.GroupViewHolder> {

    /**
     * Outer list: one entry per card; inner list: the lines of that card, in display order.
     */
    private ArrayList<ArrayList<TextTriple>> groups;

    public OrderEarningAdapter(ArrayList<ArrayList<TextTriple>> groups) {
        this.groups = groups;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_earning, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        ArrayList<TextTriple> group = groups.get(position);
        // Recycled holders still hold the previous group's rows, so they are cleared before new
        // ones are added.
        holder.rowsLayout.removeAllViews();
        // An empty group shows a blank title and, because the loop below does nothing, no rows.
        holder.titleView.setText(group.isEmpty() ? "" : group.get(0).getPrimary());
        // Example: a group of three triples gives the first one's primary as the title and three
        // label and value rows.
        for (TextTriple line : group) {
            // Rows are inflated with attachToRoot false and added by addView, so each gets
            // rowsLayout's layout params.
            View row = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_earning_line, holder.rowsLayout, false);
            ((TextView) row.findViewById(R.id.tvEarningLabel)).setText(line.getSecondary());
            ((TextView) row.findViewById(R.id.tvEarningValue)).setText(line.getTertiary());
            holder.rowsLayout.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        LinearLayout rowsLayout;

        GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvEarningGroupTitle);
            rowsLayout = itemView.findViewById(R.id.llEarningLines);
        }
    }
}

/*
 * Lists weeks in a RecyclerView, showing each week's first and last date and highlighting the week
 * marked selected. The class is abstract: a subclass supplies onWeekSelected. A tap on a row calls
 * it with that WeekItem, then moves the selection to that row and redraws the whole list. The
 * selection lives in each WeekItem's selected flag, so the caller's list and the adapter share it.
 */
package com.lansavo.driver.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lansavo.driver.R;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.data.model.WeekItem;
import com.lansavo.driver.parser.DataManager;

import java.util.ArrayList;

public abstract class WeekListAdapter extends RecyclerView.Adapter<WeekListAdapter.WeekViewHolder> {

    private ArrayList<WeekItem> weeks;
    private Context context;
    /**
     * The shared DataManager singleton, captured once; its dayMonthYearFormat renders both dates.
     */
    private DataManager formats;

    @Override
    public void onBindViewHolder(WeekViewHolder holder, int position) {
        bindWeekItem(holder, position);
    }

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public WeekListAdapter(ArrayList<WeekItem> weeks, Context context) {

        this.weeks = weeks;
        this.context = context;
        this.formats = DataManager.getInstance();
    }

    public class WeekViewHolder extends RecyclerView.ViewHolder {

        private MyFontTextView startDateView;
        private MyFontTextView endDateView;
        private LinearLayout weekLayout;


        public WeekViewHolder(View itemView) {
            super(itemView);

            startDateView = itemView.findViewById(R.id.tvWeekStartDate);
            endDateView= itemView.findViewById(R.id.tvWeekEndDate);
            weekLayout = itemView.findViewById(R.id.llWeekMain);
        }
    }

    public WeekViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_list, parent, false);
        return new WeekViewHolder(itemView);
    }

    public void bindWeekItem(final WeekListAdapter.WeekViewHolder holder, final int position) {

        final WeekItem weekItem = weeks.get(position);
        // getWeekDates must hold at least two dates: index 0 is shown as the start and index 1 as
        // the end.
        holder.startDateView.setText(formats.dayMonthYearFormat.format(weekItem.getWeekDates().get(0)));
        holder.endDateView.setText(formats.dayMonthYearFormat.format(weekItem.getWeekDates().get(1)));

        // Both branches set a colour, light gray for the selected week and the theme background
        // otherwise, so a recycled row never keeps the previous row's highlight.
        if (weekItem.selected) {

            // From API 23 the theme-aware Resources.getColor is used; earlier versions go through
            // ContextCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.weekLayout.setBackgroundColor(context.getResources().getColor(R.color.color_app_gray_light, context.getTheme()));

            } else {
                holder.weekLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_app_gray_light));

            }
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.weekLayout.setBackgroundColor(context.getResources().getColor(R.color.color_app_theme_bg, context.getTheme()));

            } else {
                holder.weekLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_app_theme_bg));

            }
        }

        holder.weekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The subclass is told first and the flags change afterwards, so inside
                // onWeekSelected the previously chosen week still reads as selected.
                WeekListAdapter.this.onWeekSelected(weekItem);
                // position is the value captured when this row was bound.
                WeekListAdapter.this.selectWeek(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.weeks.size();
    }

    /**
     * Clears every flag except the one at position, so at most one week stays selected; tapping
     * row 2 of 4 leaves only index 2 true. notifyDataSetChanged then rebinds all rows so their
     * backgrounds update.
     */
    private void selectWeek(int position) {

        for (int i = 0; i < weeks.size(); i++) {

            if (i == position)
                weeks.get(i).selected = true;
            else
                weeks.get(i).selected = false;

        }

        notifyDataSetChanged();

    }

    /**
     * Implemented by the subclass to react to the tapped week.
     */
    public abstract void onWeekSelected(WeekItem weekItem);

}

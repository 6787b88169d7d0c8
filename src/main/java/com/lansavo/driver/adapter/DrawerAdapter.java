/*
 * Builds the navigation drawer menu from two resource arrays, titles and icons, that are read at
 * the same index. addDot and removeDot flag menu entries by their title text, and a flag only
 * takes effect when the row is bound again, so the caller has to notify the adapter after changing
 * flags. A flagged entry normally shows a dot, but the bank detail entry is collapsed out of the
 * menu instead. The item count comes from the titles array alone.
 */
package com.lansavo.driver.adapter;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lansavo.driver.MainDrawerActivity;
import com.lansavo.driver.R;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.utils.SessionManager;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Duplicates are allowed because addDot does not check for them, and removeDot removes one
     * occurrence at a time, so a title added twice needs two removals before its dot disappears.
     */
    private ArrayList<String> dotItems = new ArrayList<>();
    private TypedArray titles;
    private TypedArray icons;
    private MainDrawerActivity activity;
    private SessionManager prefs;

    public DrawerAdapter(MainDrawerActivity activity) {
        // The two arrays are paired by index, so reordering one without the other puts the wrong
        // icon next to a title.
        titles = activity.getResources().obtainTypedArray(R.array.drawer_menu_item);
        icons = activity.getResources().obtainTypedArray(R.array.drawer_menu_icons);
        this.activity = activity;
        prefs = SessionManager.getInstance(activity);
    }

    public void removeDot(String menuTitle) {
        if (dotItems.contains(menuTitle))
            dotItems.remove(menuTitle);
    }

    public void addDot(String menuTitle) {
        dotItems.add(menuTitle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false);
        return new DrawerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DrawerViewHolder viewHolder = (DrawerViewHolder) holder;

        viewHolder.titleView.setText(titles.getString(position));
        viewHolder.iconView.setImageResource(icons.getResourceId(position, 0));
        // Matching uses the text read back from the view, so flags must be the resolved title
        // strings in the current locale, not resource ids.
        viewHolder.dotView.setVisibility(dotItems.contains(viewHolder.titleView.getText().toString()) ? View.VISIBLE : View.GONE);

        // A flagged bank detail entry is hidden from the menu.
        if (TextUtils.equals(activity.getResources().getString(R.string.text_bank_detail), viewHolder.titleView.getText().toString())
                && dotItems.contains(viewHolder.titleView.getText().toString())) {
            // Zero width and height together with GONE make the row take no space in the list.
            ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
            params.width = 0;
            params.height = 0;
            viewHolder.itemView.setVisibility(View.GONE);
            viewHolder.itemView.setLayoutParams(params);
        } else {
            // Restores full size because a recycled holder may have been collapsed while it was
            // showing the bank detail entry.
            ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
            params.width = activity.getResources().getDimensionPixelOffset(R.dimen.menu_img_width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.itemView.setVisibility(View.VISIBLE);
            viewHolder.itemView.setLayoutParams(params);
        }

    }

    @Override
    public int getItemCount() {
        return titles.length();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    protected class DrawerViewHolder extends RecyclerView.ViewHolder {

        MyFontTextView titleView;
        ImageView iconView;
        ImageView dotView;

        public DrawerViewHolder(View itemView) {
            super(itemView);

            titleView = (MyFontTextView) itemView.findViewById(R.id.tvDrawerItemTitle);
            iconView = (ImageView) itemView.findViewById(R.id.ivDrawerItemIcon);
            dotView = (ImageView) itemView.findViewById(R.id.ivDot);
        }
    }
}

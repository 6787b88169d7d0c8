/*
 * Lists language names from a string-array resource, reusing the city-name row layout. Each
 * position reads the array entry at the same index, and the item count equals the array length.
 */
package com.lansavo.driver.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansavo.driver.R;

public class LanguageAdapter extends RecyclerView.Adapter {

    private TypedArray languageNames;

    /**
     * Only the TypedArray is kept; the context is not stored after this lookup.
     */
    public LanguageAdapter(Context context) {
        languageNames = context.getResources().obtainTypedArray(R.array.language_name);
    }

    public LanguageViewHolder createLanguageHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_name, parent, false);
        return new LanguageViewHolder(view);
    }

    public void bindLanguage(LanguageViewHolder holder, int position) {
        holder.nameView.setText(languageNames.getString(position));
    }

    @Override
    public int getItemCount() {
        return languageNames.length();
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        LanguageViewHolder(View itemView) {
            super(itemView);

            // The id comes from the shared city-name layout this adapter inflates.
            nameView = (TextView) itemView.findViewById(R.id.tvItemCityName);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLanguage((LanguageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLanguageHolder(parent, viewType);
    }
}

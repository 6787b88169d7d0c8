/*
 * Lists city names in a RecyclerView and narrows them with a case-insensitive name-prefix search
 * through Android's Filter. The filter takes a copy of the list on the first getFilter call and
 * matches every later query against that copy. It publishes results by swapping the adapter's list
 * reference and redrawing. Because the copy is taken only once, cities added to the original list
 * afterwards are never searched, and getCities returns whichever list is currently displayed.
 */
package com.lansavo.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.lansavo.driver.R;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.data.model.City;

import java.util.ArrayList;

public class CityCodeAdapter extends RecyclerView.Adapter implements Filterable {

    private ArrayList<City> cities;
    private Filter cityFilter;

    public CityCodeAdapter(ArrayList<City> cities) {
        this.cities = cities;
    }

    public CityViewHolder createCityHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_name_code, parent, false);
        return new CityViewHolder(view);
    }

    public void bindCity(CityViewHolder holder, int position) {

        holder.nameView.setText(cities.get(position).getCityName());

    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then kept, so its snapshot is the search base for the whole lifetime
        // of the adapter.
        if (cityFilter == null)
            cityFilter = new CityFilter(cities);
        return cityFilter;
    }

    /**
     * After a search this holds only the matching cities, in the same order as the visible rows.
     */
    public ArrayList<City> getCities() {
        return cities;
    }

    protected class CityViewHolder extends RecyclerView.ViewHolder {

        MyFontTextView nameView;
        View divider;

        public CityViewHolder(View itemView) {
            super(itemView);
            nameView = (MyFontTextView) itemView.findViewById(R.id.tvItemCountryName);
            divider = itemView.findViewById(R.id.viewDiveCity);
        }
    }

    private class CityFilter extends Filter {

        /**
         * Separate from the adapter's own cities field, which it shadows, so publishing filtered
         * results never shrinks the search base.
         */
        private ArrayList<City> cities = new ArrayList<City>();

        public CityFilter(ArrayList<City> originalCities) {
            synchronized (this) {
                cities.addAll(originalCities);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString();
            FilterResults results = new FilterResults();

            // Both sides are upper-cased before startsWith, so "sa" and "SA" both match
            // "Santiago", but "tiago" does not because the match must begin at the start of the
            // name. An empty query returns the whole snapshot.
            if (filterString.length() > 0) {

                ArrayList<City> filterList = new ArrayList<City>();

                for (City city : cities) {
                    if (city.getCityName().toUpperCase().startsWith(filterString.toUpperCase()))
                        filterList.add(city);
                }

                results.count = filterList.size();
                results.values = filterList;

            } else {
                synchronized (this) {
                    results.values = cities;
                    results.count = cities.size();
                }
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // A query with no matches publishes nothing, so the list keeps showing the previous
            // results instead of going empty.
            if (results.count != 0) {
                CityCodeAdapter.this.cities = (ArrayList<City>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCity((CityViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityHolder(parent, viewType);
    }
}

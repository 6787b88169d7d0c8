/*
 * Lists countries with their phone codes in a RecyclerView and narrows them by a case-insensitive
 * prefix of the country name. The first getFilter call copies the current list into the filter,
 * and every query runs against that copy. Publishing replaces the adapter's list reference and
 * redraws all rows. getCountries returns the list on screen, so after a search it holds only the
 * matches, in row order.
 */
package com.lansavo.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.data.model.Country;

import java.util.ArrayList;

public class CountryCodeAdapter extends RecyclerView.Adapter implements Filterable {

    private ArrayList<Country> countries;
    private Filter countryFilter;

    public CountryCodeAdapter(ArrayList<Country> countries) {
        this.countries = countries;
    }

    public CountryViewHolder createCountryHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_code, parent, false);
        return new CountryViewHolder(view);
    }

    public void bindCountry(CountryViewHolder holder, int position) {

        // Each row shows both the code and the name, but the filter looks only at names, so typing
        // digits from a phone code finds nothing unless a country name starts with them.
        holder.codeView.setText(countries.get(position).getCountryPhoneCode());
        holder.nameView.setText(countries.get(position).getCountryName());

    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public Filter getFilter() {
        if (countryFilter == null)
            countryFilter = new CountryFilter(countries);
        // Built once; later edits to the list passed to the constructor are not seen by searches,
        // because the filter works on its own copy.
        return countryFilter;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    protected class CountryViewHolder extends RecyclerView.ViewHolder {

        TextView codeView;
        TextView nameView;
        View divider;

        public CountryViewHolder(View itemView) {
            super(itemView);
            codeView = (TextView) itemView.findViewById(R.id.tvCountryCodeDigit);
            nameView = (TextView) itemView.findViewById(R.id.tvCountryName);
            divider = itemView.findViewById(R.id.viewDiveCountry);
        }
    }

    private class CountryFilter extends Filter {

        /**
         * This snapshot, not the adapter's field, is searched each time, so narrowing the query
         * and then widening it again can bring back entries that an earlier search hid.
         */
        private ArrayList<Country> countries = new ArrayList<Country>();

        public CountryFilter(ArrayList<Country> originalCountries) {
            synchronized (this) {
                countries.addAll(originalCountries);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString();
            FilterResults results = new FilterResults();

            // Example: the query "ger" upper-cases to "GER" and matches "Germany" but not
            // "Algeria". An empty query returns the full snapshot and its size.
            if (filterString != null && filterString.length() > 0) {

                ArrayList<Country> filterList = new ArrayList<Country>();

                for (Country country : countries) {
                    if (country.getCountryName().toUpperCase().startsWith(filterString.toUpperCase()))
                        filterList.add(country);
                }

                results.count = filterList.size();
                results.values = filterList;

            } else {
                synchronized (this) {
                    results.values = countries;
                    results.count = countries.size();
                }
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // A count of zero leaves the previous list in place, so a query with no match does not
            // clear the screen.
            if (results.count != 0) {
                CountryCodeAdapter.this.countries = (ArrayList<Country>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCountry((CountryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCountryHolder(parent, viewType);
    }
}

/*
 * Shows a searchable list of countries in a title-less, full-width dialog and reports the tapped
 * row to a subclass. The constructor inflates the layout, fills the recycler through a
 * CountryCodeAdapter built on the given list, and sizes the window. onCreate runs when the dialog
 * is first created, after construction, and attaches the search watcher and the row tap listener.
 * Typed text goes to the adapter's filter, and a tap hands the row position and the adapter's
 * current country list to onCountrySelected.
 */
package com.lansavo.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.adapter.CountryCodeAdapter;
import com.lansavo.driver.listeners.ItemClickCallback;
import com.lansavo.driver.listeners.ItemClickListener;
import com.lansavo.driver.data.model.Country;

import java.util.ArrayList;

public abstract class CountryCodeDialog extends Dialog {

    /**
     * The context.
     */
    private Context context;

    /**
     * The title view.
     */
    private TextView titleView;

    /**
     * The search field.
     */
    private MyFontEdittextView searchField;

    /**
     * The recycler.
     */
    private RecyclerView recycler;

    /**
     * The country items.
     */
    private ArrayList<Country> items;

    /**
     * The adapter for the countries.
     */
    private CountryCodeAdapter adapter;

    /**
     * Instantiates a new country code dialog.
     *
     * @param context the context
     * @param items   the items
     */
    public CountryCodeDialog(Context context, ArrayList<Country> items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before the findViewById calls below, since they look up views
        // inside it.
        setContentView(R.layout.dialog_country_code);
        this.items = items;
        recycler = (RecyclerView) findViewById(R.id.rcvCountryCode);
        searchField = (MyFontEdittextView) findViewById(R.id.etCountrySearch);
        titleView = (TextView) findViewById(R.id.tvDialogTitle);
        titleView.setText(context.getResources().getString(R.string.text_country_codes));
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CountryCodeAdapter(items);
        recycler.setAdapter(adapter);
        // Kept for onCreate, where the tap listener needs a context.
        this.context = context;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width with a height that wraps the content; the transparent background lets the
        // layout's own background show without the default window frame.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (adapter != null) {
                    // Each text change, including deletions, filters again using the whole current
                    // field text rather than only the changed range.
                    adapter.getFilter().filter(s);
                } else {
                    Log.d("filter", "no filter availible");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recycler.addOnItemTouchListener(new ItemClickListener(context, recycler,
                new ItemClickCallback() {

                    @Override
                    public void onLongClick(View view, int position) {
                    }

                    @Override
                    public void onClick(View view, int position) {
                        // The position belongs to the tapped row in the adapter, so it is paired
                        // with the adapter's list instead of the items field, and a subclass
                        // should index that list. Selecting a country does not dismiss the dialog
                        // here.
                        onCountrySelected(position, adapter.getCountries());
                    }
                }));

    }

    /**
     * Gets called when a country is selected.
     *
     * @param index     the index
     * @param countries the countries
     */
    public abstract void onCountrySelected(int index, ArrayList<Country> countries);
}

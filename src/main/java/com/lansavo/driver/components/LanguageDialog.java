/*
 * Lets the user pick an app language from a title-less, full-width list and passes the chosen name
 * and code to a subclass. The constructor reads two resource arrays, one of codes and one of
 * names. A tap indexes both arrays with the row position, so they must share the same order and
 * length, and the adapter's rows must follow that order. Both arrays are recycled when the dialog
 * stops.
 */
package com.lansavo.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.adapter.LanguageAdapter;
import com.lansavo.driver.listeners.ItemClickCallback;
import com.lansavo.driver.listeners.ItemClickListener;

/**
 * The language selection dialog.
 */
public abstract class LanguageDialog extends Dialog {

    /**
     * The context.
     */
    private Context context;

    /**
     * The title view.
     */
    private TextView titleView;

    /**
     * The languages.
     */
    private TypedArray languageCodes, languageNames;


    /**
     * The recycler.
     */
    private RecyclerView recycler;


    /**
     * The adapter for the languages.
     */
    private LanguageAdapter adapter;

    /**
     * Instantiates a new language dialog.
     *
     * @param context the context
     */
    public LanguageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_language);
        // These TypedArrays stay open for the dialog's lifetime because taps read from them; they
        // are released only in onStop.
        languageCodes = context.getResources().obtainTypedArray(R.array.language_code);
        languageNames = context.getResources().obtainTypedArray(R.array.language_name);

        recycler = (RecyclerView) findViewById(R.id.rcvCountryCode);

        titleView = (TextView) findViewById(R.id.tvCountryDialogTitle);
        titleView.setText(context.getResources().getString(R.string.text_change_language));
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LanguageAdapter(context);
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        this.context = context;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate, which runs after the constructor has set context and recycler.
        recycler.addOnItemTouchListener(new ItemClickListener(context, recycler,
                new ItemClickCallback() {

                    @Override
                    public void onLongClick(View view, int position) {
                    }

                    @Override
                    public void onClick(View view, int position) {
                        // The same position picks the entry from each array; for example, position
                        // 2 gives the third name and the third code.
                        onLanguageSelected(languageNames.getString(position), languageCodes.getString(position));
                    }
                }));

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once recycled, the arrays may not be read, so this instance is not meant to take a
        // selection after it stops; a new dialog is needed to show the list again.
        languageCodes.recycle();
        languageNames.recycle();
    }

    /**
     * Language selected.
     *
     * @param language the language
     * @param code     the code
     */
    public abstract void onLanguageSelected(String language, String code);
}

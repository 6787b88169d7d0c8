package com.lansavo.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lansavo.driver.R;
import com.lansavo.driver.adapter.WeekListAdapter;
import com.lansavo.driver.data.model.WeekItem;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.WeekCalculator;

import java.util.ArrayList;

/**
 * The week selection dialog.
 */
public abstract class WeekSelectDialog extends Dialog implements OnClickListener {

    /**
     * The currently shown year.
     */
    private int currentYear;

    /**
     * The initial year.
     */
    private int initialYear;

    /**
     * The year view.
     */
    private MyFontTextView yearView;

    /**
     * The week selection ok button.
     */
    private MyFontButton okButton;

    /**
     * The cancel button.
     */
    private MyFontButton cancelButton;

    /**
     * The view for navigating to the previous year.
     */
    private ImageView previousYearButton;

    /**
     * The view for navigating to the next year.
     */
    private ImageView nextYearButton;

    /**
     * The list of weeks.
     */
    private ArrayList<WeekItem> weeks;

    /**
     * The calculator for calculating the weeks in a year.
     */
    private WeekCalculator weekCalculator;

    /**
     * The recycle view.
     */
    private RecyclerView weeksRecycler;

    /**
     * The adapter.
     */
    private WeekListAdapter weekAdapter;

    /**
     * The selected week.
     */
    private WeekItem selectedWeek;

    /**
     * The context.
     */
    private Context context;

    /**
     * The repository.
     */
    private DataManager repository;

    /**
     * Instantiates a new week selection dialog.
     *
     * @param context     the context
     * @param initialYear the initial year
     */
    public WeekSelectDialog(Context context, int initialYear) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_week);
        this.context = context;
        repository = DataManager.getInstance();
        weeks = new ArrayList<>();
        weekCalculator = new WeekCalculator();
        // The weeks for initialYear must exist before bindViews, which hands this list to the
        // adapter.
        weeks = weekCalculator.getWeeks(initialYear);
        bindViews();
        this.initialYear = initialYear;
        // Navigation is limited to initialYear - 1 and initialYear. With initialYear 2020, only
        // 2019 and 2020 can be shown.
        this.currentYear = this.initialYear;
        yearView.setText(initialYear + "");

        //Setup dialog dimension
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The back key and outside touches do not close it, so only OK or Cancel end the
        // selection.
        setCancelable(false);
    }

    /**
     * Binds views
     */
    private void bindViews() {
        yearView = (MyFontTextView) findViewById(R.id.tvDialogYear);
        okButton = (MyFontButton) findViewById(R.id.btnWeekOk);
        cancelButton = (MyFontButton) findViewById(R.id.btnWeekCancel);
        previousYearButton = (ImageView) findViewById(R.id.ivPreviousYear);
        nextYearButton = (ImageView) findViewById(R.id.ivNextYear);

        weeksRecycler = (RecyclerView) findViewById(R.id.rcvDialogWeeks);
        setupWeeks();

        //Setup listeners
        previousYearButton.setOnClickListener(this);
        nextYearButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Setup weeks list recycler
     */
    private void setupWeeks() {
        weeksRecycler.setLayoutManager(new LinearLayoutManager(context));
        weekAdapter = new WeekListAdapter(weeks, context) {
            @Override
            public void onWeekSelected(WeekItem week) {
                // The choice is only stored here. The dialog's own onWeekSelected fires when OK is
                // pressed.
                selectedWeek = week;
            }
        };
        weeksRecycler.setAdapter(weekAdapter);
        weekAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivNextYear:
                showNextYear();
                break;
            case R.id.ivPreviousYear:
                showPreviousYear();
                break;
            case R.id.btnWeekOk:
                // Pressing OK without a selected week only shows a toast and keeps the dialog
                // open. Neither OK nor Cancel dismisses it.
                if (selectedWeek != null) {
                    onWeekSelected(selectedWeek);
                } else {
                    AppUtils.showToast("Please select week", context);
                }
                break;
            case R.id.btnWeekCancel:
                onCancel();
                break;
        }
    }

    /**
     * Shows the previous year
     */
    private void showPreviousYear() {
        // Stops one year before initialYear, so going back further does nothing.
        if (currentYear == initialYear - 1) {
            return;
        } else {
            currentYear--;

            loadYear(currentYear);
        }
    }

    /**
     * Shows the next year
     */
    private void showNextYear() {
        // Stops at initialYear and never goes past it.
        if (currentYear == initialYear) {
            return;
        } else {
            currentYear++;

            loadYear(currentYear);
        }
    }

    /**
     * Loads the given year.
     *
     * @param year the year
     */
    private void loadYear(int year) {
        weeks.clear();
        // Changing the year drops the selection, so a week from the previously shown year cannot
        // be confirmed.
        selectedWeek = null;
        yearView.setText(year + "");
        weeks.addAll(weekCalculator.getWeeks(year));
        weekAdapter.notifyDataSetChanged();
    }

    /**
     * Gets called when a week is confirmed.
     *
     * @param week the week
     */
    public abstract void onWeekSelected(WeekItem week);

    /**
     * Cancel.
     */
    public abstract void onCancel();
}

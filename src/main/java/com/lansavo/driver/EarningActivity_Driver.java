/*
 * Builds the earnings screen from two DayEarningFragment pages held in a TabPagerAdapter. The
 * second page is marked weekly through its arguments, and setupWithViewPager links the pages to
 * the tab strip. A weekly page calls back into showWeekDialog, which loads that fragment's report
 * for the first date of the chosen week. On each resume the activity registers itself for network
 * and provider changes. It answers them by showing or dismissing the offline and GPS dialogs and
 * by going online or offline.
 */
package com.lansavo.driver;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lansavo.driver.adapter.TabPagerAdapter;
import com.lansavo.driver.components.WeekSelectDialog;
import com.lansavo.driver.data.model.WeekItem;
import com.lansavo.driver.fragment.DayEarningFragment;

import java.util.Calendar;

/**
 * Earnings: a day tab and a week tab, each a DayEarningFragment; the week tab picks its week in a
 * WeekSelectDialog.
 */
public class EarningActivity_Driver extends BaseActivity {

    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_driver);
        initToolbar();
        showTitle(getResources().getString(R.string.text_earning));

        // The week page is the only one given arguments; the day page is created bare, so the
        // "weekly" flag is the only difference between the two.
        DayEarningFragment weekFragment = new DayEarningFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("weekly", true);
        weekFragment.setArguments(arguments);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Tab order follows the order of addFragment calls: the day page is index 0 and the week
        // page is index 1.
        adapter.addFragment(new DayEarningFragment(), getResources().getString(R.string.text_day));
        adapter.addFragment(weekFragment, getResources().getString(R.string.text_week));
        ViewPager viewPager = findViewById(R.id.vpEarning);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabEarning)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set on every resume, so this screen reacts to network and provider changes
        // only while it is shown.
        setNetworkListener(this);
        setProviderListener(this);
    }

    /**
     * Shows the week picker for the week tab; the picked week's report loads into it.
     */
    public void showWeekDialog(final DayEarningFragment fragment) {
        // The picker is limited to the current calendar year, taken when the dialog opens.
        new WeekSelectDialog(this, Calendar.getInstance().get(Calendar.YEAR)) {
            @Override
            public void onWeekSelected(WeekItem week) {
                // The dialog closes before the report request starts, so the fragment update is
                // not hidden behind it.
                dismiss();
                // The first entry of the week's dates stands for the whole week, both as the shown
                // date and, formatted by responseHandler.dateFormat, as the request date.
                fragment.showTripDate(week.getWeekDates().get(0));
                fragment.loadEarnings(responseHandler.dateFormat.format(week.getWeekDates().get(0)));
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        }.show();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean isGpsOn) {
        if (isGpsOn) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    /**
     * Approval and decline map straight to going online and offline, with no confirmation on this
     * screen.
     */
    @Override
    public void onProviderApproved() {
        goOnline();
    }

    @Override
    public void onProviderDeclined() {
        goOffline();
    }
}

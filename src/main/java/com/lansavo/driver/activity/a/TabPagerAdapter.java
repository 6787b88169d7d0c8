package com.lansavo.driver.activity.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v4.app.s;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends s {

    /**
     * Parallel to titles: index i in both lists describes the same page, so addFragment is the
     * only place that should add to either list.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<String>();

    public TabPagerAdapter(m fm) {
        super(fm);
    }

    // fragment shown on the given page
    @Override
    public Fragment a(int position) {
        // Throws IndexOutOfBoundsException for any position not yet added.
        return this.fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    // title of the given page
    @Override
    public CharSequence c(int position) {
        return this.titles.get(position);
    }

    // number of pages
    @Override
    public int b() {
        return this.fragments.size();
    }
}

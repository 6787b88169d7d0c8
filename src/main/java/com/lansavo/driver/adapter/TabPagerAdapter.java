package com.lansavo.driver.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v4.app.q;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends q {

    /**
     * Fragments and titles are parallel lists kept in step only by addFragment, so index i of one
     * belongs with index i of the other.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(m fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        // A position past the number of added fragments throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}

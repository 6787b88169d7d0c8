/*
 * Backs a ViewPager's tabs with fragments and titles kept in two parallel lists, which addFragment
 * fills in step so that index i of each describes the same page.
 */
package com.lansavo.driver.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<String>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than building a new one, and any position at or past
        // getCount throws IndexOutOfBoundsException.
        return this.fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    // title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    // number of pages
    @Override
    public int getCount() {
        return this.fragments.size();
    }
}

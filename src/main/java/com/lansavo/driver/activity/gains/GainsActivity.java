/*
 * Builds the earnings screen as two swipeable pages, a day page and a week page. A TabPagerAdapter
 * on a ViewPager holds the pages, and the TabLayout shows them as tabs. Fragments are registered
 * with the adapter before it is set on the pager, and the tab layout is linked last. The back
 * control finishes the activity.
 */
package com.lansavo.driver.activity.gains;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.adapter.TabPagerAdapter;

public class GainsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleView;
    RelativeLayout backIcon;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gains);
        initViews();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.gains);
        backIcon = (RelativeLayout) findViewById(R.id.back_icon);


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The support fragment manager is used because DayFragment and WeekFragment extend the
        // support library Fragment class.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new DayFragment(), "Journée");
        pagerAdapter.addFragment(new WeekFragment(), "Semaine");
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds its tabs from the adapter already on the pager, so this call
        // follows setAdapter.
        tabLayout.setupWithViewPager(viewPager);


        backIcon.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if(backIcon==v){
            finish();
        }

    }
}

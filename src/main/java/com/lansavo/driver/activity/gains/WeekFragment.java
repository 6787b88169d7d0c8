/*
 * Supplies the week page of the earnings screen by inflating a fixed layout with no listeners;
 * attachToRoot is false so the pager's container adds the view.
 */
package com.lansavo.driver.activity.gains;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavo.driver.R;

public class WeekFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.week_semaine, container, false);
    }
}

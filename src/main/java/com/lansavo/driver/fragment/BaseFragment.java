/*
 * Abstract fragment base that casts the host to MainDrawerActivity in onCreate, so subclasses can
 * call into it from onCreateView onward; subclasses must also implement click handling.
 */
package com.lansavo.driver.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lansavo.driver.MainDrawerActivity;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public String tag = getClass().getSimpleName();

    protected MainDrawerActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainDrawerActivity) getActivity();
    }
}

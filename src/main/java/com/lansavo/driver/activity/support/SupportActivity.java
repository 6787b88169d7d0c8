/*
 * Shows the support screen: onCreate inflates the layout, then initViews reveals the shared title
 * bar with the support text and wires the back control so that a click on it closes the activity.
 */
package com.lansavo.driver.activity.support;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.R;

public class SupportActivity extends AppCompatActivity implements View.OnClickListener {

    TextView titleView;
    RelativeLayout backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        initViews();
    }
    /**
     * Must run after setContentView, because both lookups search the layout that call inflated.
     */
    public void initViews(){
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.support);

        backView = (RelativeLayout) findViewById(R.id.back_icon);
        backView.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Compared by reference, since backView is the only view that registers this activity as
        // its click listener.
        if (view == backView) {
            finish();
        }
    }
}

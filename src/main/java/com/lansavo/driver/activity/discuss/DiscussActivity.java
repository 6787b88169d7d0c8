/*
 * Shows the discussion screen with a header title, a back control that closes the activity and a
 * send area that opens the settings screen.
 */
package com.lansavo.driver.activity.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.setting.SettingActivity;

public class DiscussActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleView;
    RelativeLayout backIcon;
    RelativeLayout sendLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);
        initViews();
    }

    /**
     * This must run after setContentView, because findViewById returns null before the layout is
     * inflated and the setOnClickListener calls would then fail.
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.discuss);
        backIcon = (RelativeLayout) findViewById(R.id.back_icon);
        sendLayout = (RelativeLayout) findViewById(R.id.rr_send);

        backIcon.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both sources are matched by view identity in separate ifs, so a click on any other view
        // does nothing.
        if (backIcon == v) {
            finish();
        }
        if (v == sendLayout) {
            startActivity(new Intent(DiscussActivity.this, SettingActivity.class));
        }
    }
}

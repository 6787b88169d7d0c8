/*
 * Shows the account settings screen: a back control closes it and saveText opens the support
 * screen. initViews must run after setContentView because it looks up its views in that layout.
 */
package com.lansavo.driver.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.support.SupportActivity;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    TextView titleView;
    TextView saveText;
    RelativeLayout backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.account_setting);
        backIcon = (RelativeLayout) findViewById(R.id.back_icon);
        saveText = (TextView) findViewById(R.id.txt_sauvegaeder);
        backIcon.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields initViews set. The two checks are
        // independent, and a tap on saveText leaves this screen open beneath the support screen.
        if (v == backIcon) {
            finish();
        }
        if(v == saveText)
            startActivity(new Intent(SettingActivity.this,SupportActivity.class));
    }
}

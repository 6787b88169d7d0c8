/*
 * Shows the feedback screen. Its submit button opens the discussion screen and its back control
 * finishes the activity. initViews, called from onCreate after the layout is set, finds the views
 * and makes this activity their click listener.
 */
package com.lansavo.driver.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.discuss.DiscussActivity;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleView;
    Button submitButton;
    RelativeLayout backIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.feedback);
        submitButton = (Button) findViewById(R.id.submit);
        backIcon = (RelativeLayout) findViewById(R.id.back_icon);
        // Both listeners point to this activity, so onClick tells the two sources apart by
        // comparing the clicked view with the stored fields.
        submitButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v==submitButton){
            // Submit only navigates; no form content is read or sent here.
            startActivity(new Intent(FeedbackActivity.this, DiscussActivity.class));
        }
        if(v==backIcon){
            finish();
        }
    }
}

/*
 * Shows the emergency-contacts screen. onCreate sets the layout, and initViews titles the header
 * and routes taps on the add-contacts text and the back icon through one onClick. The add-contacts
 * tap starts another activity on top of this one, while the back icon finishes this activity and
 * returns to whatever started it.
 */
package com.lansavo.driver.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.feedback.FeedbackActivity;

public class Emergency_ContactsActivity extends AppCompatActivity implements View.OnClickListener{
    TextView addContactsView, titleView;
    RelativeLayout backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency__contacts);
        initViews();
    }

    public void initViews(){
        titleView= (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.contact_emergency_contacts);
        addContactsView = (TextView) findViewById(R.id.add_contacts);
        backIcon = (RelativeLayout)findViewById(R.id.back_icon);
        addContactsView.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matching is by object identity against the fields stored in initViews, so both fields
        // must already be set when a click arrives.
        if(v == addContactsView){
            Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
            startActivity(feedbackIntent);
        }
        if(v == backIcon){
            finish();
        }
    }
}

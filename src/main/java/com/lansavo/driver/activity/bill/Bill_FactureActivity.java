/*
 * Shows the bill screen. onCreate sets the layout, then initViews titles the shared header and
 * wires two tap targets to one click handler: the payment row starts the gains screen, and the
 * back icon closes this activity.
 */
package com.lansavo.driver.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.gains.GainsActivity;

public class Bill_FactureActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout paymentLayout, backIcon;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill__facture);
        initViews();
    }

    public void initViews(){
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.bill);
        paymentLayout = (RelativeLayout) findViewById(R.id.rr_payment_layout);
        backIcon = (RelativeLayout)findViewById(R.id.back_icon);
        paymentLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the tapped view's reference with the fields set in
        // initViews, so initViews must run before any click can be handled.
        if(v == paymentLayout){
            Intent gainsIntent = new Intent(this, GainsActivity.class);
            startActivity(gainsIntent);
        }
        if(v == backIcon){
            finish();
        }
    }
}

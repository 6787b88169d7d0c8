/*
 * Shows the vehicle management screen with a back control and a save control in the header. The
 * save control is made visible here. Saving shows a short confirmation toast and then opens the
 * race history screen; back finishes the activity.
 */
package com.lansavo.driver.activity.manageVehicles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.history.Detail_History_RaceActivity;

public class Manage_VehiclesActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleView;

    RelativeLayout backIcon;
    RelativeLayout saveIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage__vehicles);
        initViews();
    }

    public void initViews() {
        backIcon = (RelativeLayout) findViewById(R.id.back_icon);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.gerer_les_vehicules);
        saveIcon = (RelativeLayout) findViewById(R.id.save_icon);
        // The save branch in onClick can fire only once this view is visible, since hidden views
        // receive no taps.
        saveIcon.setVisibility(View.VISIBLE);


        backIcon.setOnClickListener(this);
        saveIcon.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if(v==backIcon){
            finish();
        }
        if(v==saveIcon){
            // A toast is not tied to this activity's window, so it stays up for its short duration
            // while the history screen starts.
            Toast.makeText(this, "Enregistrer terminé", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Manage_VehiclesActivity.this, Detail_History_RaceActivity.class));
        }

    }
}

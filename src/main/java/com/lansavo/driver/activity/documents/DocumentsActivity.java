/*
 * Shows the documents screen. The back control finishes the activity, and the download button
 * opens the vehicle management screen. Both controls use this activity as their single click
 * listener, which initViews sets up after onCreate sets the layout.
 */
package com.lansavo.driver.activity.documents;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.manageVehicles.Manage_VehiclesActivity;

public class DocumentsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleView;
    RelativeLayout backIcon;
    Button downloadButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        initViews();
    }

    /**
     * The views are looked up in the layout that onCreate sets, so this method must follow
     * setContentView.
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.télécharger);
        backIcon = (RelativeLayout) findViewById(R.id.back_icon);
        downloadButton = (Button) findViewById(R.id.btn_download);

        backIcon.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Finishing removes only this screen, so the previous activity on the back stack is shown
        // again.
        if(v==backIcon){
            finish();
        }
        if(v==downloadButton){
            // Starting the next screen keeps this one on the back stack, so pressing back there
            // returns here.
            startActivity(new Intent(DocumentsActivity.this,Manage_VehiclesActivity.class));
        }

    }
}
